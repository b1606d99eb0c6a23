/*
 * Shows a two-item sort menu under an anchor view, reports the chosen sort type through
 * OnSortListener, then closes. Building the popup inflates and measures its layout and dims the
 * host activity's window; the dismiss listener restores it. show places the popup, and setListener
 * must be called before an item is tapped.
 */
package com.cysavan.dxxd.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.utils.AnalyticsUtils;

/**
 * @Description 专辑排序弹窗
 */
public class AlbumSortPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    /**
     * Filled by measureContent; show uses popupWidth to right-align the popup with the anchor.
     */
    private int popupWidth;
    private int popupHeight;

    private OnSortListener listener;

    private TextView defaultText;
    private TextView timeOrderText;

    public interface OnSortListener{
        void onSort(int type);
    }

    public AlbumSortPopupWindow(Activity activity){
        this.activity = activity;
        initView();
    }

    private void initView(){
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.order_more_popwindow, null);

        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The host window is dimmed at construction time, before show is called; onDismiss sets
        // alpha back to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A zero-alpha color gives the popup a background drawable with no visible fill.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        //测量自身大小
        measureContent();

        defaultText = (TextView) contentView.findViewById(R.id.tv_default);
        timeOrderText = (TextView) contentView.findViewById(R.id.tv_time_order);

        defaultText.setOnClickListener(this);
        timeOrderText.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    //必须要测量自己布局的大小，否则获取高度宽度均为0
    private void measureContent(){
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.popupWidth = contentView.getMeasuredWidth();    //先测量宽度
        this.popupHeight = contentView.getMeasuredHeight();  //再测量高度
    }

    public void show(View anchor){
        // A GONE anchor has no meaningful screen position, so the popup is placed at the screen's
        // top-left corner instead.
        if(anchor.getVisibility() == View.GONE){
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int [] location = new int[2];
            anchor.getLocationOnScreen(location);

            // Right edges line up and the popup sits just below the anchor: an anchor at x 600,
            // width 100, top 200, height 50 with a popup 300 wide gives x 400, y 250.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() - popupWidth,
                    location[1] + anchor.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        // Type 0 is the default order and type 1 is time order.
        switch (v.getId()){
            case R.id.tv_default:
                // The analytics id is set on the tapped view before the listener runs.
                AnalyticsUtils.setViewId(v, "albumrate_defaultrank");
                listener.onSort(0);
                dismiss();
                break;
            case R.id.tv_time_order:
                AnalyticsUtils.setViewId(v, "albumrate_timerank");
                listener.onSort(1);
                dismiss();
                break;
        }
    }

    public void setListener(OnSortListener listener) {
        this.listener = listener;
    }
}
