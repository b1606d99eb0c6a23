/*
 * Shows a bottom-anchored share sheet whose buttons send a web-page link from a WXShareBean to a
 * WeChat chat or to Moments, or pass Weibo and save-locally taps to a listener. The constructor
 * inflates the sheet and makes this object the click handler for every button. show(activity)
 * wraps that view in a separate PopupWindow, dims the activity window and registers a dismiss
 * listener that undims it. onClick logs a ShareType analytics event, then either sends the SDK
 * request or calls the listener, and finally dismisses the sheet. The listener must be set before
 * a Weibo or save tap for the caller to hear about it.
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
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although this class extends PopupWindow, the window that appears on screen is sharePopup; this
 * object only handles clicks and holds the bean and listener that those clicks read.
 */
public class LearnSharePopupWindow extends PopupWindow implements View.OnClickListener{
    private final View contentView;
    private final Context context;
    /**
     * Null until the first show() and replaced on each later call, which is why onClick checks it
     * before dismissing.
     */
    private PopupWindow sharePopup;
    private WXShareBean shareBean;
    private LearnShareListener listener;

    public LearnSharePopupWindow(Context context, WXShareBean bean) {
        super(context);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent, so every PopupWindow that show() creates reuses this same
        // view.
        contentView = inflater.inflate(R.layout.dialog_share_learn, null);
        RelativeLayout pengyouquan = (RelativeLayout)contentView.findViewById(R.id.share2pengyouquan);
        RelativeLayout people = (RelativeLayout)contentView.findViewById(R.id.share2people);
        RelativeLayout weibo = (RelativeLayout)contentView.findViewById(R.id.share2wb);
        RelativeLayout save = (RelativeLayout)contentView.findViewById(R.id.saveLocal);
        TextView close = (TextView)contentView.findViewById(R.id.close_dialog);
        people.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        weibo.setOnClickListener(this);
        save.setOnClickListener(this);
        close.setOnClickListener(this);
        // Stored as given; with a null bean, both WeChat branches throw inside their try blocks,
        // which only log the error and send nothing.
        shareBean = bean;
    }

    /**
     * Needs an Activity whose decor view is attached, because the popup is anchored to it; the
     * dimming set here is undone only by the dismiss listener registered at the end.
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
        // Calls update() so the animation style set after showing is applied, on every API level
        // except 24 (N), where the call is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            sharePopup.update();
        }

        //设置popupwindow变暗
        WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
        // An alpha of 0.7 makes the whole activity window partly transparent while the sheet is
        // up; the dismiss listener below sets it back to 1.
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
                // Also clears FLAG_DIM_BEHIND, so the window ends up fully undimmed even if that
                // flag had been set.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every case ends with break, so control always reaches the dismiss check at the end; the
        // close button has no case of its own and only dismisses.
        switch (v.getId()){
            case R.id.share2people:
                // Analytics sits in its own try block so that a JSON failure does not stop the
                // share that follows.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ShareType","微信");
                    AnalyticsUtils.track("ShareType",jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any exception while building or sending is caught here and only logged, and the
                // popup is still dismissed afterwards.
                try {
                    String title = shareBean.getTitle();
                    String url = shareBean.getUrl();
                    String courseId = shareBean.getCourseId();
                    String dataUrl = shareBean.getMusicUrl();
                    String localPath = shareBean.getAbsolutePath();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    // Only a null description falls back to the fixed default text; an empty
                    // string is kept as it is.
                    if(shareBean.getDescription() == null){
                        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
                    }else {
                        msg.description = shareBean.getDescription();
                    }
                    Bitmap bmp;
                    // With no local path, the launcher icon becomes the thumbnail; otherwise the
                    // file is decoded, and if decodeFile returns null, the scaling call below
                    // throws into the catch.
                    if(localPath == null){
                        bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    }else{
                        bmp = BitmapFactory.decodeFile(localPath);
                    }
                    // Always 150 by 150 pixels whatever the source's shape: a 600x300 image is
                    // scaled by 1/4 across and 1/2 down, with filtering on.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    // The source bitmap is recycled right away, unless it is the scaled copy
                    // itself, because only the scaled copy is used after this.
                    if (thumbBmp != bmp) {
                        bmp.recycle();
                    }
                    msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The tag is "webpage" followed by the current time in milliseconds.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends the message to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    ((YLApp)context.getApplicationContext()).getWxApi().sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same steps as the chat branch; only the analytics label and the target scene
            // (WXSceneTimeline) differ.
            case R.id.share2pengyouquan:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ShareType","朋友圈");
                    AnalyticsUtils.track("ShareType",jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String title = shareBean.getTitle();
                    String url = shareBean.getUrl();
                    String courseId = shareBean.getCourseId();
                    String dataUrl = shareBean.getMusicUrl();
                    String localPath = shareBean.getAbsolutePath();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    if(shareBean.getDescription() == null){
                        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
                    }else {
                        msg.description = shareBean.getDescription();
                    }
                    Bitmap bmp;
                    if(localPath == null){
                        bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    }else{
                        bmp = BitmapFactory.decodeFile(localPath);
                    }
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    if (thumbBmp != bmp) {
                        bmp.recycle();
                    }
                    msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    ((YLApp)context.getApplicationContext()).getWxApi().sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share2wb:
                // The listener is called before analytics here; with no listener set, the tap is
                // only logged and the sheet is dismissed.
                if(listener!=null){
                    listener.onWeiboShare();
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ShareType", "微博");
                    AnalyticsUtils.track("ShareType", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.saveLocal:
                if(listener!=null){
                    listener.onSaveLocal();
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ShareType", "图片");
                    AnalyticsUtils.track("ShareType", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        // Runs after every case; dismiss() fires the listener registered in show(), which restores
        // the window alpha.
        if(sharePopup!=null&&sharePopup.isShowing()){
            sharePopup.dismiss();
        }
    }
    /**
     * A null type gives the bare millisecond timestamp; two calls within the same millisecond
     * produce the same tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void setShareListener(LearnShareListener listener) {
        this.listener = listener;
    }



    /**
     * Callbacks for the two channels this class does not send itself; onClick calls each one on
     * the UI thread before dismissing the sheet.
     */
    public interface LearnShareListener{
        void onWeiboShare();
        void onSaveLocal();
    }

}
