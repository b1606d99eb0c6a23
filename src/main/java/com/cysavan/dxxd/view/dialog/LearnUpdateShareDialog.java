/*
 * Builds a bottom share sheet with two share targets and a close button, and sends a webpage
 * message through the application's WX API object. onCreateDialog inflates the layout and binds
 * its views and clicks through ButterKnife, and onDestroyView releases that binding. Every click
 * goes first to an optional extra listener. It then builds and sends a share request, or does
 * nothing for the close button, and the dialog is dismissed in all three cases. The share fields
 * (type, contentId, thumbPath, description, title) are read only at click time, so they must hold
 * their values before a share button is tapped.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class LearnUpdateShareDialog extends DialogFragment {

    @BindView(R.id.share2people_img)
    ImageView share2peopleImg;
    @BindView(R.id.share2people_fl)
    FrameLayout share2peopleFl;
    @BindView(R.id.share2people)
    AutoRelativeLayout share2people;
    @BindView(R.id.share2pengyouquan_img)
    ImageView share2pengyouquanImg;
    @BindView(R.id.share2pengyouquan_fl)
    FrameLayout share2pengyouquanFl;
    @BindView(R.id.share2pengyouquan)
    AutoRelativeLayout share2pengyouquan;
    @BindView(R.id.close_dialog)
    TextView closeDialog;
    /**
     * Returned by ButterKnife.bind in onCreateDialog and released in onDestroyView, which clears
     * the bound views and click listeners.
     */
    Unbinder unbinder;
    /**
     * Compared with "Video" to pick the video path of the share link. Any other value, including
     * null, gives the channel path.
     */
    private String type;
    private String contentId;
    /**
     * Local file path of the thumbnail. When it is null, the launcher icon is used instead.
     */
    private String thumbPath;
    /**
     * When null, the fixed default description text is sent.
     */
    private String description;
    private String title;
    /**
     * Runs before the share logic for each of the three clickable views, so it sees the click even
     * when the share later fails.
     */
    private View.OnClickListener extraClickListener;



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FreeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除title
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_free_share_bottom, null, false);
        dialog.setContentView(inflate);

        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the window span the screen as a bottom
        // sheet. The attributes take effect only once written back with setAttributes.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        // Binds to the inflated view rather than getView(), because the UI lives inside this
        // Dialog and no onCreateView is supplied.
        unbinder = ButterKnife.bind(this, inflate);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding class throws IllegalStateException if unbind is called a second time on the
        // same Unbinder.
        unbinder.unbind();
    }

    @OnClick({R.id.share2people, R.id.share2pengyouquan, R.id.close_dialog})
    public void onViewClicked(View view) {
        if (this.extraClickListener != null) {
            this.extraClickListener.onClick(view);
        }
        // The close button matches no case and reaches only dismiss.
        switch (view.getId()) {
            case R.id.share2people:
                // Any exception while decoding, scaling or sending is printed and swallowed, so
                // control still reaches dismiss below.
                try {

                    final String title = this.title;
                    // "Video".equals(type) is null-safe. For example, type "Video" with contentId
                    // 42 appends "video/42" to the share page address, and any other type appends
                    // "channel/42".
                    final String resUrl = "Video".equals(type) ?
                            "https://share.example/free-share/index.html?#/video/" + contentId :
                            "https://share.example/free-share/index.html?#/channel/" + contentId;
                    final String img = this.thumbPath;
                    final WXMediaMessage message = new WXMediaMessage();
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = resUrl;
                    message.mediaObject = webpage;
                    message.title = title;
                    message.description = description != null ? description : "快下载东学西读，看英语短视频吧";

                    // Both branches end with a 150 by 150 thumbnail, scaled with filtering turned
                    // on.
                    if (img == null) {
                        Bitmap anImage = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        Bitmap thumb = Bitmap.createScaledBitmap(anImage, 150, 150, true);
                        // createScaledBitmap can return the same bitmap when it is already 150 by
                        // 150. The source is therefore recycled only when a new bitmap was made;
                        // otherwise the thumbnail itself would be recycled before compression.
                        if (thumb != anImage) {
                            anImage.recycle();
                        }
                        message.thumbData = BitmapUtils.compressBitmap(thumb, true);
                    } else {
                        // decodeFile returns null for a missing or unreadable file. The launcher
                        // icon is used then.
                        Bitmap anImage = BitmapFactory.decodeFile(img);
                        if (anImage == null) {
                            anImage = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        }
                        Bitmap thumb = Bitmap.createScaledBitmap(anImage, 150, 150, true);
                        if (thumb != anImage) {
                            anImage.recycle();
                        }
                        message.thumbData = BitmapUtils.compressBitmap(thumb, true);
                    }

                    // The request is sent through the WX API held by the application object. If
                    // the application context is not a YLApp the cast throws, and the catch
                    // absorbs it.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Gives "music" followed by the current millisecond count, e.g. "music1234" at
                    // 1234 ms.
                    req.transaction = createTransactionId("music");
                    req.message = message;
                    // WXSceneSession targets a single chat. The other share case builds an
                    // identical message and differs only in its scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    ((YLApp) getActivity().getApplicationContext()).getWxApi().sendReq(req);
                } catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.share2pengyouquan:
                try {

                    final String title = this.title;
                    final String resUrl = "Video".equals(type) ?
                            "https://share.example/free-share/index.html?#/video/" + contentId :
                            "https://share.example/free-share/index.html?#/channel/" + contentId;
                    final String img = this.thumbPath;
                    final WXMediaMessage message = new WXMediaMessage();
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = resUrl;
                    message.mediaObject = webpage;
                    message.title = title;
                    message.description = description != null ? description : "快下载东学西读，看英语短视频吧";

                    if (img == null) {
                        Bitmap anImage = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        Bitmap thumb = Bitmap.createScaledBitmap(anImage, 150, 150, true);
                        if (thumb != anImage) {
                            anImage.recycle();
                        }
                        message.thumbData = BitmapUtils.compressBitmap(thumb, true);
                    } else {
                        Bitmap anImage = BitmapFactory.decodeFile(img);
                        if (anImage == null) {
                            anImage = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        }
                        Bitmap thumb = Bitmap.createScaledBitmap(anImage, 150, 150, true);
                        if (thumb != anImage) {
                            anImage.recycle();
                        }
                        message.thumbData = BitmapUtils.compressBitmap(thumb, true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = createTransactionId("music");
                    req.message = message;
                    // WXSceneTimeline posts to the timeline instead of a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    ((YLApp) getActivity().getApplicationContext()).getWxApi().sendReq(req);
                } catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
        // Runs after every click, including a failed share, so the sheet closes after any tap on
        // the three views.
        dismiss();
    }

    /**
     * A null type yields only the millisecond count.
     */
    private String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
