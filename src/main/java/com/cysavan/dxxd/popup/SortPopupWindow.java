/*
 * Shows a two-item sort menu under an anchor view, sends the chosen sort type to OnSortListener
 * and closes. It behaves like the album sort popup but uses its own layout, does not dim the
 * activity and records no analytics ids. The constructor only builds and measures the popup; show
 * displays it, and setListener must be called before an item is tapped.
 */
package com.cysavan.dxxd.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavan.dxxd.R;

/**
 * @Description 桌子详情排序弹窗
 */

public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private int popupWidth;
    private int popupHeight;

    private OnSortListener listener;

    private TextView defaultText;
    private TextView timeOrderText;

    public interface OnSortListener{
        void onSort(int type);
    }

    public SortPopupWindow(Activity activity){
        this.activity = activity;
        initView();
    }

    private void initView(){
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.desk_more_popwindow, null);

        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        //测量自身大小
        measureContent();

        defaultText = (TextView) contentView.findViewById(R.id.tv_default);
        timeOrderText = (TextView) contentView.findViewById(R.id.tv_time_order);

        defaultText.setOnClickListener(this);
        timeOrderText.setOnClickListener(this);
    }

    //必须要测量自己布局的大小，否则获取高度宽度均为0
    private void measureContent(){
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.popupWidth = contentView.getMeasuredWidth();    //先测量宽度
        this.popupHeight = contentView.getMeasuredHeight();  //再测量高度
    }

    /**
     * Aligns the popup's right edge with the anchor's right edge, directly below it; for example
     * an anchor at x 20, width 500 and a popup 200 wide gives x 320.
     */
    public void show(View anchor){
        // A GONE anchor gives no usable location, so the popup falls back to the screen's top-left
        // corner.
        if(anchor.getVisibility() == View.GONE){
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int [] location = new int[2];
            anchor.getLocationOnScreen(location);

            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() - popupWidth,
                    location[1] + anchor.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the default item sends 0 and the time-order item sends 1; both close the popup
        // afterwards.
        switch (v.getId()){
            case R.id.tv_default:
                listener.onSort(0);
                dismiss();
                break;
            case R.id.tv_time_order:
                listener.onSort(1);
                dismiss();
                break;
        }
    }

    public void setListener(OnSortListener listener) {
        this.listener = listener;
    }
}
