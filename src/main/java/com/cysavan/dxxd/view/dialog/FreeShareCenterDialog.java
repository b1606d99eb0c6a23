/*
 * Shows a centred share dialog with two share rows and a close icon. Clicking a share row builds a
 * WeChat webpage message from the title, contentId, description, thumbPath and type fields. It
 * attaches a 150x150 thumbnail and sends the message through the app-wide API held by YLApp. The
 * two rows differ only in the target scene. ButterKnife binds the views in onCreateDialog and the
 * returned Unbinder is released in onDestroyView, so the bound fields are valid only between those
 * two calls.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class FreeShareCenterDialog extends DialogFragment {

  Unbinder unbinder;
  @BindView(R.id.close)
  ImageView         close;
  @BindView(R.id.share2people_img)
  ImageView         share2peopleImg;
  @BindView(R.id.share2people_fl)
  FrameLayout       share2peopleFl;
  @BindView(R.id.share2people)
  AutoRelativeLayout share2people;
  @BindView(R.id.share2pengyouquan_img)
  ImageView         share2pengyouquanImg;
  @BindView(R.id.share2pengyouquan_fl)
  FrameLayout       share2pengyouquanFl;
  @BindView(R.id.share2pengyouquan)
  AutoRelativeLayout share2pengyouquan;
  /**
   * Share inputs. A null description falls back to the built-in Chinese text, and a null thumbPath
   * falls back to the launcher icon.
   */
  private String title, contentId, description, thumbPath;


  /**
   * Only the exact string "Video" selects the video route of the share link; any other value, null
   * included, selects the channel route.
   */
  private String type;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog mDialog = new Dialog(getActivity());
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_free_share_center, null, false);

    mDialog.setContentView(v);
    mDialog.setCanceledOnTouchOutside(true);
    // Binds against the inflated content view, so the annotated fields are set as soon as
    // onCreateDialog runs.
    unbinder = ButterKnife.bind(this, v);

    return mDialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields and click listeners. A second unbind would throw, so this pairs
    // one-to-one with the bind in onCreateDialog.
    unbinder.unbind();
  }

  @OnClick({R.id.share2people, R.id.share2pengyouquan, R.id.close})
  public void onViewClicked(View view) {
    // Every branch falls through to dismiss() at the end. The close case therefore needs no action
    // of its own, and a share row closes the dialog whether or not sending succeeded.
    switch (view.getId()) {
      case R.id.share2people:
        try {
          final String title = this.title;
          // The link is a fixed page with contentId appended after either the video or the channel
          // route. For example, type "Video" with contentId 42 ends the link in the video route
          // followed by 42.
          String webpageUrl = "Video".equals(type) ? "https://wx.share-site.example/app/free-share/index.html?#/video/" + contentId : "https://wx.share-site.example/app/free-share/index.html?#/channel/" + contentId;

          final String thumbPath = this.thumbPath;

          WXWebpageObject webpage = new WXWebpageObject();
          webpage.webpageUrl = webpageUrl;
          WXMediaMessage msg = new WXMediaMessage(webpage);
          msg.title = title;
          msg.description = description != null ? description : "快下载东学西读，看英语短视频吧";

          Bitmap thumbBitmap, thumb;
          // Both branches scale the source to 150x150 and recycle the full-size original straight
          // away, since only the scaled copy is passed to compressBitmap. If decodeFile cannot
          // read thumbPath it returns null, createScaledBitmap then throws, and the catch below
          // skips the share.
          if (thumbPath == null) {
            thumbBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
            thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            thumbBitmap.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(thumb, true);
          } else {
            thumbBitmap = BitmapFactory.decodeFile(thumbPath);
            thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            thumbBitmap.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(thumb, true);
          }
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          req.transaction = buildTransaction("music");
          req.message = msg;
          // WXSceneSession sends to a single chat. The other row uses WXSceneTimeline, and that is
          // the only difference between the two branches.
          req.scene = SendMessageToWX.Req.WXSceneSession;
          ((YLApp) getActivity().getApplicationContext()).getWxApi().sendReq(req);

        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.share2pengyouquan:
        try {

          final String title = this.title;
          String webpageUrl = "Video".equals(type) ? "https://wx.share-site.example/app/free-share/index.html?#/video/" + contentId : "https://wx.share-site.example/app/free-share/index.html?#/channel/" + contentId;

          final String thumbPath = this.thumbPath;

          WXWebpageObject webpage = new WXWebpageObject();
          webpage.webpageUrl = webpageUrl;
          WXMediaMessage msg = new WXMediaMessage(webpage);
          msg.title = title;
          msg.description = description != null ? description : "快下载东学西读，看英语短视频吧";

          Bitmap thumbBitmap, thumb;
          if (thumbPath == null) {
            thumbBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
            thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            thumbBitmap.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(thumb, true);
          } else {
            thumbBitmap = BitmapFactory.decodeFile(thumbPath);
            thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            thumbBitmap.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(thumb, true);
          }
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          req.transaction = buildTransaction("music");
          req.message = msg;
          req.scene = SendMessageToWX.Req.WXSceneTimeline;
          ((YLApp) getActivity().getApplicationContext()).getWxApi().sendReq(req);

        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.close:
        break;
    }
    dismiss();
  }

  /**
   * 构建一个用于唯一标识一个请求的 transaction 字符串
   */
  private String buildTransaction(final String type) {
    // Appends the current millisecond time to the prefix, so "music" becomes "music" followed by
    // the millis, and a null prefix gives the bare millis. Two calls in the same millisecond with
    // the same prefix give the same string.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }
}
