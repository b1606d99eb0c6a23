/*
 * Shows an album's introduction in a centred, full-width dialog and reports clicks on its
 * subscribe control to a caller-supplied listener. The caller must pass both beans to setData
 * before the dialog is created, because onCreateDialog reads them to fill the title, description,
 * cover image, teacher avatar, teacher name and subscription state. A later updateSubscription
 * call swaps in a new program bean and restyles only the subscribe control. It works only after
 * onCreateDialog has looked up the views.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.RadioFMInfoBean;
import com.cysavan.dxxd.bean.RadioFreeFMBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.MixtureTextView;

/*
 *this class :专辑简介弹出页
 */
public class RadioFMInfoShowDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private View contentView;
    private TextView titleView;
    private ImageView headImage;
    private TextView nameView;
    private RelativeLayout subscriptionLayout;
    private TextView subscriptionView;
    private MixtureTextView descView;
    private ImageView coverImage;
    private OnInfoClickListener listener;
    /**
     * Read only inside onCreateDialog; if setData was not called first, the NullPointerException
     * is swallowed by the catch below and the views keep their inflated defaults.
     */
    RadioFMInfoBean infoBean;
    /**
     * Supplies the teacher avatar, teacher name and album subscription flag, and is replaced by
     * updateSubscription.
     */
    RadioFreeFMBean.ProgramListBean programBean;

    /**
     * Returns null when the fragment has no activity. Otherwise every view reference is captured
     * before the try block, so the click listeners and window setup still run even if populating
     * the data fails partway.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            dialog = new Dialog(activity, R.style.FreeDialog);
            /*弹出框的布局*/
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_radio_fm_info, null);
            titleView = contentView.findViewById(R.id.tv_title);
            headImage = contentView.findViewById(R.id.iv_user_headimg);
            nameView = contentView.findViewById(R.id.tv_name);
            subscriptionLayout = contentView.findViewById(R.id.rl_subscription);
            subscriptionView = contentView.findViewById(R.id.tv_subscription);
            descView = contentView.findViewById(R.id.tv_content);
            coverImage = contentView.findViewById(R.id.iv_content_image);
            dialog.setContentView(contentView);
            // Any exception here, such as an empty cover or teacher list from get(0), stops the
            // remaining population steps silently; fields set before the failure keep their
            // values.
            try {
                titleView.setText(infoBean.getTitle());
                ImageLoadUtils.loadImage(YLApp.getAppContext(), infoBean.getExt_cover_url().get(0).getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                        // The target is built on coverImage but overrides onResourceReady to set
                        // the drawable's current frame, so no Glide animation is applied.
                        requestBuilder.into(new ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable>(coverImage) {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                    com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                                coverImage.setImageDrawable(resource.getCurrent());
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
                    }
                }, new int[]{infoBean.getExt_cover_url().get(0).getBucket_sid()});
                descView.setText(infoBean.getDesc());
                // Uses the first teacher only; R.mipmap.icon_hepburn is shown if the avatar
                // request fails.
                ImageLoadUtils.loadImage(YLApp.getAppContext(), programBean.getTeacher().get(0).getAvatar(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                        requestBuilder.error(R.mipmap.icon_hepburn)
                                .into(headImage);
                    }
                }, new int[]{programBean.getTeacher().get(0).getAvatar_bucket_sid()});
                nameView.setText(programBean.getTeacher().get(0).getName());
                // Only a value of exactly 1 selects the "已订阅" style; 0 or any other value falls to
                // the "订阅" style.
                if (1 == programBean.getAlbum().getHas_subscribed()) {
                    Drawable top = getResources().getDrawable(R.mipmap.radio_fm_subscription_ok);
                    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                    // sized to the drawable's minimum size; the first argument places the icon
                    // left of the text.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    subscriptionView.setCompoundDrawables(top, null, null, null);
                    subscriptionView.setTextColor(getResources().getColor(R.color.yplan_theme_color));
                    subscriptionLayout.setBackgroundResource(R.drawable.radio_fm_grey_circle_corner);
                    subscriptionView.setText("已订阅");
                } else {
                    Drawable top = getResources().getDrawable(R.mipmap.radio_fm_subscription_no);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    subscriptionView.setCompoundDrawables(top, null, null, null);
                    subscriptionView.setTextColor(getResources().getColor(R.color.white));
                    subscriptionLayout.setBackgroundResource(R.drawable.radio_fm_blue_circle_corner);
                    subscriptionView.setText("订阅");
                }
            } catch (Exception e) {
            }
            // Both the layout and its inner text view forward clicks, so a tap on either reaches
            // the listener.
            subscriptionLayout.setOnClickListener(this);
            subscriptionView.setOnClickListener(this);
            final Window window = dialog.getWindow();
            /*位置在 中间*/
            window.setGravity(Gravity.CENTER);
            /*尺寸*/
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // With CENTER gravity, a y of -20 moves the window 20 pixels up from the exact centre.
            layoutParams.y = -20;
            // The activity's screen width in pixels, so the dialog spans the full display.
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1f; // 透明度 0~1
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            setCancelable(true);
            return dialog;
        }
        return null;
    }

    /**
     * Passes the clicked view on without dismissing, so the dialog stays open after a subscribe
     * tap; the click is ignored when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onInfoClick(v);
        }
    }

    public void setClickListener(OnInfoClickListener listener) {
        this.listener = listener;
    }


    public void setData(RadioFMInfoBean infoBean, RadioFreeFMBean.ProgramListBean programBean) {
        this.infoBean = infoBean;
        this.programBean = programBean;
    }

    /**
     * The bean is assigned before any view access, so if this runs before onCreateDialog,
     * programBean is still updated but the style change fails on the null views and the exception
     * is only printed.
     */
    public void updateSubscription(RadioFreeFMBean.ProgramListBean programListBean) {
        try {
            this.programBean = programListBean;
            if (1 == programBean.getAlbum().getHas_subscribed()) {
                Drawable top = getResources().getDrawable(R.mipmap.radio_fm_subscription_ok);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                subscriptionView.setCompoundDrawables(top, null, null, null);
                subscriptionView.setTextColor(getResources().getColor(R.color.yplan_theme_color));
                subscriptionLayout.setBackgroundResource(R.drawable.radio_fm_grey_circle_corner);
                subscriptionView.setText("已订阅");
            } else {
                Drawable top = getResources().getDrawable(R.mipmap.radio_fm_subscription_no);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                subscriptionView.setCompoundDrawables(top, null, null, null);
                subscriptionView.setTextColor(getResources().getColor(R.color.white));
                subscriptionLayout.setBackgroundResource(R.drawable.radio_fm_blue_circle_corner);
                subscriptionView.setText("订阅");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnInfoClickListener {
        void onInfoClick(View view);
    }
}
