/*
 * Makes the network calls behind the quotes screen and handles saving or sharing a quote's view as
 * an image. Each of the three request methods sends a JSON body on the IO scheduler, observes on
 * the main thread and registers its Disposable through addDisposable. On success it sets
 * message.what to 0, 1 or 2 and sends the message back. Saving and sharing first record the
 * pending action in shareTitle, shareTarget and saveToAlbum, then ask for storage permission. Once
 * permission is granted, SharePresenterImpl.share runs, and the onSaved callback reads those
 * fields to either write the image to the album or pass its path to shareToWeChat.
 */
package com.cysavan.dxxd.activity.quotes;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.QuotesListBean;
import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.share.ShareImageView;
import com.cysavan.dxxd.image.SharePresenterImpl;
import com.cysavan.dxxd.api.FreeCourseCommentApi;
import com.cysavan.dxxd.api.HomeApi;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.FileUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotesPresenter extends BasePresenter implements ShareImageView {
    /**
     * The screen's context, used for the toast, the album save and the WeChat API lookup in
     * onSaved, and returned by getContext.
     */
    private Context context;
    private SharePresenterImpl sharePresenter;

    public QuotesPresenter(Context context) {
        this.context = context;
        // This presenter acts as its own ShareImageView, so the share presenter's callbacks, such
        // as onSaved and onError, arrive here.
        sharePresenter = new SharePresenterImpl(this);
    }

    //获取日历列表
    public void loadQuotes(final MvpMessage message, int page) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The request body is {"page": n}, for example {"page":1} on the first call.
        jsonObject.put("page", page);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        TeachingClient.getInstance().createService(HomeApi.class).getQuotesList(body).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<QuotesListBean>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(List<QuotesListBean> quotesListBeans) {
                message.what = 0;
                message.obj = quotesListBeans;
                message.send();
            }

            // A failed request ends here without sending a message, so setPresenter is not called.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //点赞日历
    public void likeQuote(final MvpMessage message, String verse_word_id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // verse_word_id is the quote's id, taken from QuotesListBean.getId.
        jsonObject.put("verse_word_id", verse_word_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).verseThumbsUp(body).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                // what = 1 makes setPresenter raise the count and mark the view selected; the
                // server's reply object travels along in obj.
                message.what = 1;
                message.obj = o;
                message.send();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //取消点赞
    public void cancelLike(final MvpMessage message, String verse_word_id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("verse_word_id", verse_word_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).removeVerseThumbsUp(body).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                // what = 2 makes setPresenter lower the count, never below zero, and clear the
                // view's selected state.
                message.what = 2;
                message.obj = o;
                message.send();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * These fields carry the pending action from the share or save call to onSaved; each new
     * action overwrites them, so only the latest request's values are used.
     */
    private String shareTitle = null;
    private boolean saveToAlbum = false;

    protected void shareToPeople(View shareView, Context context, String quotesMessage) {
        this.shareTitle = quotesMessage;
        // saveToAlbum is reset so that onSaved shares instead of saving; the context must be an
        // Activity, or the cast throws ClassCastException.
        saveToAlbum = false;
        this.shareTarget = "people";
        requestStoragePermission((Activity) context, shareView);

    }

    private String shareTarget = null;
    protected void shareToMoments(View shareView, Context context, String quotesMessage) {
        this.saveToAlbum = false;
        this.shareTitle = quotesMessage;
        // This tag selects the timeline scene in shareToWeChat.
        this.shareTarget = "pengyouquan";
        requestStoragePermission((Activity) context, shareView);
    }

    //发起分享到微信请求
    public void shareToWeChat(final String tag, WXShareBean wshareBean, Context context) {
        try {
            String title = wshareBean.getTitle();
            String absolutePath = wshareBean.getAbsolutePath();
            // The message carries the saved image by its file path, with the quote text as its
            // title and a fixed description.
            WXMediaMessage wxMediaMessage = new WXMediaMessage();//新建一个消息对象
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = absolutePath;
            wxMediaMessage.mediaObject = imageObject;
            wxMediaMessage.title = title;
            wxMediaMessage.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("image");
            req.message = wxMediaMessage;
            // Only the two tags set by shareToPeople and shareToMoments choose a scene; any other
            // tag leaves req.scene at its default.
            switch (tag) {
                case "people":
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                case "pengyouquan":
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
            }
            ((YLApp) context.getApplicationContext()).getWxApi().sendReq(req);//发送到微信
        } catch (Exception e) {
            // Any failure here, such as a null bean or an application that is not YLApp, is
            // printed and the share goes no further.
            e.printStackTrace();
        }
    }

    protected void saveLocal(Activity activity, View shareView) {
        // saveToAlbum is checked first in onSaved, so a shareTarget left over from an earlier
        // share does not lead to a WeChat send.
        saveToAlbum = true;
        requestStoragePermission(activity, shareView);
    }

    private void requestStoragePermission(final Activity activity, final View view) {
        // Request code 100 identifies this storage request; the rationale callback shows the
        // library's dialog when an explanation is due first.
        com.yanzhenjie.permission.AndPermission.with(activity)
                .requestCode(100)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        com.yanzhenjie.permission.AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Once the permission is granted, sharing goes ahead; a denial shows the
                        // settings dialog with request code 400 instead.
                        sharePresenter.share(view);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(activity, 400).show();
                        } else {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(activity, 400).show();
                        }
                    }
                })
                .start();
    }

    private String buildTransaction(final String type) {
        // Builds the transaction id from the clock: with type "image" and a clock reading of 12345
        // the result is "image12345", and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onImagesLoaded(List<ShareImageBean> bmpPartPaths) {
    }

    @Override
    public void onSaved(String saveSharePicFile) {
        // If saveToAlbum is false and no share target was ever set, the saved file is left alone.
        if (saveToAlbum) {
            FileUtil.saveImageToAlbum(context, saveSharePicFile);
            Toast.makeText(context, "图片已保存至相册", Toast.LENGTH_SHORT).show();
        } else if (shareTarget != null) {
            WXShareBean shareBean = new WXShareBean();
            shareBean.setTitle(shareTitle);
            shareBean.setAbsolutePath(saveSharePicFile);
            shareToWeChat(shareTarget, shareBean, context);
        }
    }

    //错误信息
    @Override
    public void onError(Throwable throwable) {
        // Failures reported by the share presenter are only printed.
        throwable.printStackTrace();
    }

    //获取上下文
    @Override
    public Context getContext() {
        return context;
    }
}
