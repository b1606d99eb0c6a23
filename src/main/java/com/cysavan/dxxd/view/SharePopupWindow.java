/*
 * Shows a bottom share sheet that sends the item in a WXShareBean to a WeChat chat or to Moments
 * as an image, music or web-page message, or passes a Weibo tap to a listener. The constructor
 * inflates the sheet and makes this object the click handler. show(activity) wraps that view in a
 * new PopupWindow, dims the activity window and picks a random styleIndex. onClick builds and
 * sends the SDK request that matches the bean's type and then dismisses the sheet.
 * dismissPopup(activity) lets the caller close the sheet and restore the window alpha directly.
 */
package com.cysavan.dxxd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * The visible window is sharePopup, built in show(); this object only handles clicks and holds the
 * bean and listener.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener{
    private final Context context;
    private final View contentView;
    /**
     * Set by show() and nulled by dismissPopup(); once it is null, onClick's final check and any
     * further dismissPopup() calls do nothing.
     */
    private PopupWindow sharePopup;
    private int styleIndex;
    private WXShareBean shareBean;
    private ShareListener listener;

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Only Weibo is routed to the caller; chat and Moments messages are sent by this class itself.
     */
    public interface ShareListener{
        void onWeiboShare();
    }

    public SharePopupWindow(Context context, WXShareBean bean) {
        super(context);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent and reused by every PopupWindow that show() creates.
        contentView = inflater.inflate(R.layout.dialog_share, null);
        RelativeLayout pengyouquan = (RelativeLayout)contentView.findViewById(R.id.share2pengyouquan);
        RelativeLayout people = (RelativeLayout)contentView.findViewById(R.id.share2people);
        RelativeLayout weibo = (RelativeLayout)contentView.findViewById(R.id.share2wb);
        TextView close = (TextView)contentView.findViewById(R.id.close_dialog);
        people.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        weibo.setOnClickListener(this);
        close.setOnClickListener(this);
        // Stored as given; with a null bean, both WeChat branches throw inside their try blocks,
        // which only log the error.
        shareBean = bean;
    }

    /**
     * The activity must have an attached decor view for showAtLocation to anchor to; call this
     * before dismissPopup(), which otherwise finds nothing to close.
     */
    public void show(final Activity activity){
        //生成一个popupwindow的引用对象
        sharePopup = new PopupWindow(contentView);
        int width = activity.getWindow().getDecorView().getWidth();
        //设置popupwindow的宽和高
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupwindow的焦点
        sharePopup.setFocusable(true);

        //设置点击外部会取消popupwindow，但得设置setOutsideTouchable点击才会起作用
        sharePopup.setOutsideTouchable(true);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键。无法dismiss弹框
        sharePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        //设置popupwindow显示的位置
        sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置popupwindow的动画
        sharePopup.setAnimationStyle( android.R.style.Animation_InputMethod);
        // update() applies the animation style set after showing, except on API 24 (N), where it
        // is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            sharePopup.update();
        }

        //设置popupwindow变暗
        WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
        // An alpha of 0.7 makes the activity window partly transparent until the dismiss listener
        // sets it back to 1.
        lp.alpha=0.7f;
        activity.getWindow().setAttributes(lp);

        //添加popupwindow关闭事件
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置popupwindow关闭屏幕变亮
                WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
                lp.alpha=1f;
                activity.getWindow().setAttributes(lp);
                // Also clears FLAG_DIM_BEHIND, so the window ends fully undimmed.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        //随机显示分享图片
        styleIndex = (int) (Math.random()*9);
        // Math.random()*9 truncates to a value from 0 to 8, e.g. 0.95*9 = 8.55 becomes 8; any
        // index not below YLApp.holdImageIds2.length is replaced with 8.
        if (styleIndex >= YLApp.holdImageIds2.length) {
            styleIndex = 8;
        }
    }

    /**
     * Does nothing unless the sheet is showing; afterwards sharePopup is null, so a new show() is
     * needed before the sheet can appear again.
     */
    public void dismissPopup(Activity activity){
        if(sharePopup!=null&&sharePopup.isShowing()){
            sharePopup.dismiss();
            sharePopup = null;
            //设置popupwindow关闭屏幕变亮
            WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
            lp.alpha=1f;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button matches no case and falls to default, so it only triggers the dismiss
        // at the end.
        switch (v.getId()){
            case R.id.share2people:
                // Any exception while building or sending is caught and logged, and the sheet is
                // still dismissed afterwards.
                try {
                    String title = shareBean.getTitle();
                    String url = shareBean.getUrl();
                    String courseId = shareBean.getCourseId();
                    String dataUrl = shareBean.getMusicUrl();
                    String localPath = shareBean.getAbsolutePath();
                    WXMediaMessage msg = new WXMediaMessage();
                    // Type 1 shares the local file as an image, 2 as music (the bean URL as page,
                    // getMusicUrl as stream), 3 as a web page; any other type leaves mediaObject
                    // unset, yet sendReq is still called.
                    switch (shareBean.getType()) {
                        case 1:
                            WXImageObject imgObj = new WXImageObject();
                            imgObj.imagePath = localPath;
                            msg.mediaObject = imgObj;
                            break;
                        case 2:
                            WXMusicObject music = new WXMusicObject();
                            music.musicUrl = url;//原音乐播放连接
                            // The low-band URLs copy the normal ones: the page URL for the page
                            // and the stream URL for data.
                            music.musicLowBandUrl = music.musicUrl;
                            music.musicDataUrl = dataUrl;//音乐的播放地址
                            music.musicLowBandDataUrl = music.musicDataUrl;
                            msg.mediaObject = music;
                            break;
                        case 3:
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            msg.mediaObject = webpage;
                            break;
                    }
                    msg.title = title;
                    // Only a null description falls back to the fixed default text.
                    msg.description = shareBean.getDescription() == null ? "学无用的英文，做自由的灵魂，一起睁眼看世界" : shareBean.getDescription();

                    Bitmap bmp;
                    // With no local path, the launcher icon becomes the thumbnail; if decodeFile
                    // returns null, the scaling call throws into the catch.
                    if (localPath == null) {
                        bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    } else {
                        bmp = BitmapFactory.decodeFile(localPath);
                    }
                    // Always 150 by 150 pixels, so a 600x300 source is scaled by 1/4 across and
                    // 1/2 down.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    bmp.recycle();    //回收bitmap空间
                    msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);    //设置缩略图
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The tag is "music" plus the current milliseconds, whatever the bean's type.
                    req.transaction = buildTransaction("music");//描述一下要传送的是音乐
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;//好友
                    ((YLApp) context.getApplicationContext()).getWxApi().sendReq(req);//像微信发送请求
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same steps as the chat branch except the target scene, WXSceneTimeline.
            case R.id.share2pengyouquan:
                try {
                    String title = shareBean.getTitle();
                    String url = shareBean.getUrl();
                    String courseId = shareBean.getCourseId();
                    String dataUrl = shareBean.getMusicUrl();
                    String localPath = shareBean.getAbsolutePath();
                    WXMediaMessage msg = new WXMediaMessage();
                    switch (shareBean.getType()) {
                        case 1:
                            WXImageObject imgObj = new WXImageObject();
                            imgObj.imagePath = localPath;
                            msg.mediaObject = imgObj;
                            break;
                        case 2:
                            WXMusicObject music = new WXMusicObject();
                            music.musicUrl = url;//原音乐播放连接
                            music.musicLowBandUrl = music.musicUrl;
                            music.musicDataUrl = dataUrl;//音乐的播放地址
                            music.musicLowBandDataUrl = music.musicDataUrl;
                            msg.mediaObject = music;
                            break;
                        case 3:
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            msg.mediaObject = webpage;
                            break;
                    }
                    msg.title = title;
                    msg.description = shareBean.getDescription() == null ? "学无用的英文，做自由的灵魂，一起睁眼看世界" : shareBean.getDescription();

                    Bitmap bmp;
                    if (localPath == null) {
                        bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    } else {
                        bmp = BitmapFactory.decodeFile(localPath);
                    }
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    bmp.recycle();    //回收bitmap空间
                    msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);    //设置缩略图
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("music");//描述一下要传送的是音乐
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                    ((YLApp) context.getApplicationContext()).getWxApi().sendReq(req);//像微信发送请求
                } catch (Exception e) {
                e.printStackTrace();
                }
                break;
            case R.id.share2wb:
                // With no listener set, a Weibo tap only dismisses the sheet.
                if(listener!=null){
                    listener.onWeiboShare();
                }
                break;
            default:
                break;
        }
        // Runs after every case; dismiss() fires the listener from show(), which restores the
        // alpha.
        if(sharePopup!=null&&sharePopup.isShowing()){
            sharePopup.dismiss();
        }
    }

    /**
     * A null type gives the bare timestamp; calls within the same millisecond repeat a tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
