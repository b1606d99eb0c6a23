/*
 * Builds a more-actions popup with write, share and delete items and shows it immediately next to
 * the given anchor. The three constructor flags decide which items are visible,
 * PopupPositionHelper picks a spot below or above the anchor and flips the arrows, and the host
 * window stays dimmed until dismissal. Any tapped item is passed to the OnItemClickListener, which
 * tells them apart by view id, and the popup closes.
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

/**
 * @Description 更多操作弹窗（写、删除、分享）
 */
public class TipsPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private int popupWidth;
    private int popupHeight;

    private View anchor;

    private OnItemClickListener listener;

    private TextView writeText;
    private TextView shareText;
    private TextView deleteText;
    private View writeView;
    private View deleteView;

    private boolean allowWrite;
    private boolean allowDelete;
    private boolean allowShare;

    public interface OnItemClickListener{
        void onItemClick(View v);
    }

    /**
     * The popup is already on screen when the constructor returns, so setListener is called
     * afterwards but must run before any item is tapped.
     */
    public TipsPopupWindow(Activity activity, View anchor, boolean allowWrite, boolean allowDelete, boolean allowShare){
        this.activity = activity;
        this.allowWrite = allowWrite;
        this.allowDelete = allowDelete;
        this.allowShare = allowShare;
        this.anchor = anchor;
        initView();
    }

    private void initView(){
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.tips_more_popwindow, null);

        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        //测量自身大小
        measureContent();

        writeText = (TextView) contentView.findViewById(R.id.tv_write);
        writeView = contentView.findViewById(R.id.view_write);
        deleteView = contentView.findViewById(R.id.view_delete);
        deleteText = (TextView) contentView.findViewById(R.id.tv_delete);
        shareText = (TextView) contentView.findViewById(R.id.tv_share);

        /* 箭头 */
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);

        writeText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        // GONE rather than INVISIBLE removes hidden items from the layout, so the popup shrinks to
        // the visible ones.
        if(allowWrite){
            this.writeText.setVisibility(View.VISIBLE);
            this.writeView.setVisibility(View.VISIBLE);
        }else{
            this.writeText.setVisibility(View.GONE);
            this.writeView.setVisibility(View.GONE);
        }

        // allowShare controls both shareText and deleteView, while allowDelete below controls only
        // deleteText.
        if(allowShare){
            this.shareText.setVisibility(View.VISIBLE);
            this.deleteView.setVisibility(View.VISIBLE);
        }else{
            this.shareText.setVisibility(View.GONE);
            this.deleteView.setVisibility(View.GONE);
        }

        if(allowDelete){
            this.deleteText.setVisibility(View.VISIBLE);
        }else{
            this.deleteText.setVisibility(View.GONE);
        }

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        // The helper measures contentView again, after the visibility changes above, so its size
        // reflects only the shown items; it also sets which arrow is visible.
        int[] location = PopupPositionHelper.calculatePosition(anchor, contentView, upArrow, downArrow);
        // Shifts the popup 20 px left of the right-aligned spot; for example screen width 1080 and
        // popup width 300 give x 780 - 20 = 760.
        location[0] = location[0] - 20;

        // TOP | START makes x and y offsets from the top and start edges.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    //必须要测量自己布局的大小，否则获取高度宽度均为0
    private void measureContent(){
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.popupWidth = contentView.getMeasuredWidth();    //先测量宽度
        this.popupHeight = contentView.getMeasuredHeight();  //再测量高度
    }

    @Override
    public void onClick(View v) {
        // Every item shares this handler; the popup is dismissed after the listener returns.
        listener.onItemClick(v);
        dismiss();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
