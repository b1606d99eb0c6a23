/*
 * Shows a centered confirmation asking whether to remove a named book from the desk. bindData
 * builds a new inner Dialog each time it is called and must run before show(), hide() or
 * isDialogShowing(). The yes and close buttons do not dismiss anything themselves; each tap is
 * only handed to the listener, which decides what happens.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.DeskDataBean;

public class DeskCleanDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private View contentView;
    private Dialog dialog;
    private TextView contentText;
    private TextView yesButton;
    private TextView closeButton;

    public interface OnDeskCleanClickListener{
        void onDeskCleanClick(View view);
    }

    private OnDeskCleanClickListener clickListener;

    public DeskCleanDialog(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Each call replaces the inner dialog, so a dialog that is already showing is no longer
     * reachable through hide().
     */
    public void bindData(DeskDataBean dataBean) {
        dialog = new Dialog(context, R.style.bottom_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R
                .layout.layout_desk_clean_dialog, null);

       contentText = (TextView)contentView.findViewById(R.id.text_content);
       yesButton = (TextView)contentView.findViewById(R.id.yes);
       closeButton  = (TextView)contentView.findViewById(R.id.close);

        dialog.setContentView(contentView);

        // The book name is wrapped in title marks, so a name X gives "确定要将《X》移出书桌吗?". A null name
        // appends the text "null".
        String book = dataBean.getName();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("确定要将《").append(book).append("》移出书桌吗?");

        contentText.setText(stringBuffer);

        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -20;
        lp.y = cMakeBottom;
        // 宽度为屏幕宽度的0.8
        lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.8);
        // Only the width is fixed, at 80% of the screen; the height follows the content.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        w.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        yesButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }

    public boolean isDialogShowing() {

        return dialog.isShowing();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps do nothing and the dialog stays open until the user touches
        // outside it.
        if (clickListener != null) {
            clickListener.onDeskCleanClick(view);
        }
    }

    public void setClickListener(OnDeskCleanClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
