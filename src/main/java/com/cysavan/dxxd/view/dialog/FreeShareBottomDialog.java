/*
 * Shows a bottom sheet that shares a web page through the WeChat SDK, either to the timeline or to
 * a chat, and dismisses after any tap. Callers set the title, description, thumbnail path and
 * content id through setters before the user taps. The link uses contentId, with the video path
 * when type is "Video" and the channel path otherwise. Each share branch builds a WXMediaMessage
 * with a 150 by 150 thumbnail, wraps it in a request keyed by buildTransactionId, and sends it
 * through the application's IWXAPI. The two branches differ only in the scene.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.autolayout.AutoRelativeLayout;

public class FreeShareBottomDialog extends DialogFragment {

    @BindView(R.id.share2pengyouquan_img)
    ImageView share2pengyouquanImg;
    @BindView(R.id.share2pengyouquan_fl)
    FrameLayout share2pengyouquanFl;
    @BindView(R.id.share2pengyouquan)
    AutoRelativeLayout share2pengyouquan;
    @BindView(R.id.share2people_img)
    ImageView share2peopleImg;
    @BindView(R.id.share2people_fl)
    FrameLayout share2peopleFl;
    @BindView(R.id.share2people)
    AutoRelativeLayout share2people;
    @BindView(R.id.close_dialog)
    TextView closeDialog;
    Unbinder unbinder;

    /**
     * Share parameters are read when a button is tapped, not when the dialog is created, so the
     * setters can run at any time before then. They live only in fields, not in arguments.
     */
    private String title;
    private String description;
    private String thumbPath;
    private String contentId;
    private String type;

    /**
     * The arguments bundle is empty; all share data comes through the setters.
     */
    public static FreeShareBottomDialog newInstance() {
        Bundle bundle = new Bundle();
        FreeShareBottomDialog fragment = new FreeShareBottomDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE is requested before setContentView, as the platform requires.
        Dialog dialog = new Dialog(getActivity(), R.style.FreeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_free_share_bottom, null, false);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        // The sheet sits at the bottom of the screen and spans its full width; the height comes
        // from the layout.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();   // 获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;              // 设置位置在底部
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);

        /*插入ButterKnife*/
        unbinder = ButterKnife.bind(this, contentView);
        // The bind above also connects the @OnClick handler, so the buttons respond only after
        // this method has run; the bindings are released in onDestroyView.
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        unbinder.unbind();
    }

    /**
     * Every path ends in dismiss. Failures while building or sending a share are printed and do
     * not stop the dialog from closing.
     */
    @OnClick({R.id.share2pengyouquan, R.id.share2people, R.id.close_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share2pengyouquan:
                try {
                    String title = this.title;
                    // A null type, or any value other than "Video", selects the channel path.
                    String linkUrl = "Video".equals(type) ? "https://h5.example/app/free-share/index.html?#/video/" + contentId :
                            "https://h5.example/app/free-share/index.html?#/channel/" + contentId;
                    String thumbPath = this.thumbPath;
                    WXMediaMessage msg = new WXMediaMessage();

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = linkUrl;
                    msg.mediaObject = webpage;


                    // 分享标题
                    msg.title = title;

                    // 分享的描述
                    msg.description = description != null ? description :
                            "快下载东学西读，看英语短视频吧";

                    // With no path, the launcher icon is decoded from resources; otherwise the
                    // file is decoded. Either bitmap is scaled to 150 by 150 with filtering, the
                    // source is recycled because only the scaled copy is used, and
                    // BitmapUtils.compressBitmap turns the copy into bytes.
                    if (thumbPath == null) {
                        Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    } else {
                        Bitmap bmp = BitmapFactory.decodeFile(thumbPath);// 设置缩略图
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    }

                    // The request's transaction comes from buildTransactionId; the timeline scene
                    // below posts the share to the timeline instead of a single chat.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // transaction字段用于唯一标识一个请求
                    req.transaction = buildTransactionId("music");
                    req.message = msg;
                    // 发送到朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    // 调用api接口发送数据到微信
                    final IWXAPI wxApi = ((YLApp) getActivity().getApplicationContext()).getWxApi();
                    // The IWXAPI comes from the application object, so the application context
                    // must be a YLApp for the cast to succeed.
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share2people:
                try {
                    String title = this.title;
                    String linkUrl = "Video".equals(type) ? "https://h5.example/app/free-share/index.html?#/video/" + contentId :
                            "https://h5.example/app/free-share/index.html?#/channel/" + contentId;
                    String thumbPath = this.thumbPath;
                    WXMediaMessage msg = new WXMediaMessage();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = linkUrl;
                    msg.mediaObject = webpage;

                    // 分享标题
                    msg.title = title;

                    // 分享的描述
                    msg.description = description != null ? description :
                            "快下载东学西读，看英语短视频吧";

                    if (thumbPath == null) {
                        Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    } else {
                        Bitmap bmp = BitmapFactory.decodeFile(thumbPath);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // transaction字段用于唯一标识一个请求
                    req.transaction = buildTransactionId("music");
                    // Apart from the scene below, which sends to a chat the user picks, this
                    // request is built exactly like the timeline one.
                    req.message = msg;
                    // 发送到朋友列表
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    // 调用api接口发送数据到微信
                    final IWXAPI wxApi = ((YLApp) getActivity().getApplicationContext()).getWxApi();
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Close needs no work of its own; the dismiss after the switch handles it.
            case R.id.close_dialog:
                break;
        }
        dismiss();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    // transaction字段用于唯一标识一个请求，这里用当前时间来表示
    private String buildTransactionId(String type) {
        // For example, "music" with 12345 milliseconds gives "music12345", and a null type gives
        // "12345". Two calls in the same millisecond return the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
}
