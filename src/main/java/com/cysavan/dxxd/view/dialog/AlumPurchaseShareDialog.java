/*
 * Shows a bottom-anchored, full-width share sheet with two share targets, a close button and, for
 * most share types, a commission row. setShareInfo should run before the dialog is created,
 * because onCreateDialog reads shareType and amount once when it builds the views. Each of the
 * three clickable views dismisses the dialog and passes itself to the listener, which tells the
 * choices apart by the view.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;

/**
 * 专栏分享
 */
public class AlumPurchaseShareDialog extends DialogFragment implements View.OnClickListener {
    LinearLayout momentsShare;
    LinearLayout wechatShare;
    LinearLayout moneyLayout;
    TextView moneyText;
    TextView moneyDescribe;
    TextView closeButton;

    private Dialog dialog;
    private View contentView;
    private OnShareClickListener shareListener;
    /**
     * Type 6 hides the commission row; every other value shows it.
     */
    private int shareType = 0;
    /**
     * Order amount; the commission shown is half of it.
     */
    double amount = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        dialog = new Dialog(activity, R.style.FreeDialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_album_purchase_share, null);
        momentsShare = contentView.findViewById(R.id.llay_album_share_moments);
        wechatShare = contentView.findViewById(R.id.llay_album_share_wechat);
        moneyLayout = contentView.findViewById(R.id.ll_album_share_money);
        moneyText = contentView.findViewById(R.id.tv_money);
        moneyDescribe = contentView.findViewById(R.id.tv_money_describe);
        closeButton = contentView.findViewById(R.id.close);


        dialog.setContentView(contentView);

        if(6 == shareType){
            moneyLayout.setVisibility(View.GONE);
        }else{
            moneyLayout.setVisibility(View.VISIBLE);
            // amount/2 is a double joined as text without formatting: 99 gives "49.5", 100 gives
            // "50.0".
            moneyText.setText("分享赚￥" + amount/2);
            moneyDescribe.setText("每一位好友通过你分享的链接购买成功，你便可以获得订单金额50%，即￥" + amount/2 + "的佣金奖励！");
        }

        momentsShare.setOnClickListener(this);
        wechatShare.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -20;
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        setCancelable(true);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before notifying, so the sheet closes even without a listener; the close
        // button is forwarded too.
        dismiss();
        if (shareListener != null) {
            shareListener.onShareClick(view);
        }
    }

    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnShareClickListener {
        void onShareClick(View shareWay);
    }

    /**
     * Takes effect only if called before onCreateDialog builds the views.
     */
    public void setShareInfo(int type,double money) {
        shareType = type;
        amount = money;
    }
}
