/*
 * Shows a graduation letter for one plan and lets the user share it as an image. initData reads
 * yplanId from the launch bundle and asks the presenter for the letter. setPresenter receives the
 * result as message 0 and fills both the on-screen text views and a second copy inside
 * scrollViewGraduateShare; message 1 handles a failure. A share click first renders that
 * ScrollView into shareBitmap and shareThumb, then hands them to WeChat or Weibo, so those fields
 * are set only after a share click. Weibo results return through onNewIntent to the handler
 * created by the last Weibo share.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepGraduateBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.common.DebouncedClickListener;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Y计划 深度学习结业
 */

public class DeepLearningGraduateActivity extends BaseActivity implements MvpView,WbShareCallback {

    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;

    @BindView(R.id.iv_graduate_back)
    ImageView ivGraduateBack;
    @BindView(R.id.tv_gradute_name)
    TextView tvGraduteName;
    @BindView(R.id.tv_gradute_content)
    TextView tvGraduteContent;
    @BindView(R.id.tv_gradute_reply_name)
    TextView tvGraduteReplyName;
    @BindView(R.id.llay_graduate_share_moments)
    LinearLayout llayGraduateShareMoments;
    @BindView(R.id.llay_graduate_share_wechat)
    LinearLayout llayGraduateShareWechat;
    @BindView(R.id.llay_graduate_share_sina)
    LinearLayout llayGraduateShareSina;
    private ImmersionBar immersionBar;
    /**
     * Empty until initData copies the "yplanId" string from the launch bundle; the refresh button
     * resends the same id.
     */
    String yplanId = "";
    DeepGraduateBean graduate;

    /**
     * Created anew on each Weibo share click, and used by onNewIntent to read the share result.
     */
    WbShareHandler wbShareHandler;

    /**
     * Its contents become the shared image; the three _share text views below receive the same
     * text as the on-screen ones.
     */
    @BindView(R.id.scrollView_graduate_share)
    ScrollView scrollViewGraduateShare;
    @BindView(R.id.tv_gradute_name_share)
    TextView tvGraduteNameShare;
    @BindView(R.id.tv_gradute_content_share)
    TextView tvGraduteContentShare;
    @BindView(R.id.tv_gradute_reply_name_share)
    TextView tvGraduteReplyNameShare;

    /**
     * Full-size capture and its 100x100 scaled copy, both replaced on every share click by
     * saveScreenshot.
     */
    Bitmap shareBitmap;
    Bitmap shareThumb;

    @Override
    protected Presenter createPresenter() {
        return createGraduatePresenter();
    }

    /**
     * Packs the caller's bundle under the "bundle" key, which initData reads back; the bundle must
     * carry a "yplanId" string.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DeepLearningGraduateActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_learning_graduate;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initData created the bar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // Only shows the offline panel here; the request below is still sent, and the panel is
        // hidden again only when message 0 arrives.
        if (!NetworkUtils.isConnected(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE);
        }
        // All five views share one listener, which dispatches on the clicked view's id.
        btnRefreshNetwork.setOnClickListener(clickListener);
        ivGraduateBack.setOnClickListener(clickListener);
        llayGraduateShareMoments.setOnClickListener(clickListener);
        llayGraduateShareWechat.setOnClickListener(clickListener);
        llayGraduateShareSina.setOnClickListener(clickListener);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        yplanId = bundle.getString("yplanId");
        ((DeepGraduatePresenter) presenter).submitGraduate(MvpMessage.obtain(this), yplanId);
    }

    protected DeepGraduatePresenter createGraduatePresenter() {
        return new DeepGraduatePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage mvpMessage) {
        // what 0 carries a DeepGraduateBean, and what 1 carries the failure; any other value is
        // ignored.
        switch (mvpMessage.what) {
            // 结业数据
            case 0:
                graduate = (DeepGraduateBean) mvpMessage.obj;
                tvGraduteName.setText(YLApp.getUserInfo().getNickname() + "同学，");


                // Builds the letter body with a three-tab indent before each paragraph and a blank
                // line between paragraphs. For example, paragraphs {"A","B"} give
                // "\t\t\tA\n\n\t\t\tB", and an empty array leaves only the three tabs.
                String content = "\t\t\t";
                int length = graduate.getParagraphs().length;

                for (int i = 0; i < length; i++) {
                    if (i < length - 1) {
                        content += graduate.getParagraphs()[i] + "\n\n\t\t\t";
                    } else {
                        content += graduate.getParagraphs()[i];
                    }
                }
                tvGraduteContent.setText(content);
                tvGraduteReplyName.setText(graduate.getInscribe());
                tvGraduteNameShare.setText(YLApp.getUserInfo().getNickname() + "同学，");
                tvGraduteContentShare.setText(content);
                tvGraduteReplyNameShare.setText(graduate.getInscribe());

                // A successful result hides the offline panel, so a successful refresh clears it.
                layoutNoNetwork.setVisibility(View.GONE);
                // Posts an event with the values 16385 and 5 on the default bus for any
                // subscriber.
                EventBus.getDefault().post(new Event<>(16385, 5));
                break;

            case 1:
                if (mvpMessage.obj instanceof Throwable) {
                    // Only an HttpException whose code() returns 402 sends the user to login and closes this
                    // screen. Every other failure is ignored here.
                    if (mvpMessage.obj instanceof retrofit2.HttpException && 402 == ((retrofit2.HttpException) mvpMessage.obj).code()) {
                        LoginActivity.start(this, null);
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * As a field initializer, the listener exists from construction onward, before initData
     * attaches it.
     */
    private View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                // Refresh repeats the initial request with the stored yplanId, and the result
                // comes back through setPresenter.
                case R.id.btn_refresh_network:
                    ((DeepGraduatePresenter) presenter).submitGraduate(MvpMessage.obtain(DeepLearningGraduateActivity.this), yplanId);
                    break;
                case R.id.iv_graduate_back:
                    finish();
                    break;
                case R.id.llay_graduate_share_moments:
                    // The capture must come first, because shareToWeChat reads shareThumb and
                    // shareBitmap, which only saveScreenshot sets.
                    saveScreenshot(scrollViewGraduateShare);
                    // false selects the timeline scene for the moments button; the wechat button
                    // below passes true for a chat session.
                    shareToWeChat(shareThumb, shareBitmap, false);
                    break;
                case R.id.llay_graduate_share_wechat:
                    saveScreenshot(scrollViewGraduateShare);
                    shareToWeChat(shareThumb, shareBitmap, true);
                    break;
                case R.id.llay_graduate_share_sina:
                    saveScreenshot(scrollViewGraduateShare);
                    // 初始化分享到微博
                    wbShareHandler = new WbShareHandler(DeepLearningGraduateActivity.this);
                    wbShareHandler.registerApp();
                    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(shareBitmap);
                    //设置缩略图
                    imageObject.setThumbImage(shareThumb);
                    weiboMultiMessage.imageObject = imageObject;
                    // When the Weibo client is not installed, a text title and description are
                    // attached alongside the image.
                    if (!WbSdk.isWbInstall(YLApp.getAppContext())) {
                        TextObject textObject = new TextObject();
                        textObject.text = "分享图片";
                        textObject.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
                        weiboMultiMessage.textObject = textObject;
                    }
                    wbShareHandler.shareMessage(weiboMultiMessage, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Sums the children's heights so the bitmap covers the whole scrollable content, not only
        // the visible part. For example, children of 800 and 400 px give a 1200 px tall bitmap at
        // the view's width.
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the ScrollView onto the canvas renders all its children at full height into the
        // bitmap.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截图保存到外部存储，并生成缩略图
     **/
    private void saveScreenshot(ScrollView view) {
        shareBitmap = captureScrollView(view);
        try {
            String status = Environment.getExternalStorageState();
            // Writes only to mounted external storage; otherwise the thrown exception is caught
            // below like any write error.
            if (status.equals(Environment.MEDIA_MOUNTED)) {

                File sdCardDir = Environment.getExternalStorageDirectory();
                // Each save overwrites the same test.png in the external storage root.
                File bmpFile = new File(sdCardDir, "test.png");
                FileOutputStream fileOutputStream = new FileOutputStream(bmpFile);
                try {
                    // PNG is lossless, so the quality value 50 has no effect.
                    shareBitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } else {
                throw new Exception("创建文件失败!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the thumbnail is built even when writing the file failed.
        // Scaling to 100x100 does not keep the aspect ratio.
        shareThumb = Bitmap.createScaledBitmap(shareBitmap, 100, 100, true);
    }

    private void shareToWeChat(Bitmap bitmapThumb, Bitmap bitmapTimeline, boolean isSession) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(bitmapTimeline);
        // The thumbnail is turned into bytes through BitmapUtils.compressBitmap, while the full
        // bitmap is passed as the image object.
        msg.thumbData = BitmapUtils.compressBitmap(bitmapThumb, true);
        msg.title = "东学西读";
        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        if (isSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        ((YLApp) getApplicationContext()).getWxApi().sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type; for example, "image" at 12345 ms
        // gives "image12345", and a null type yields the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The returning intent goes to the handler with this activity as callback, which then calls
     * one of the three onWbShare methods below.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微博客户端返回的分享结果
        wbShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
