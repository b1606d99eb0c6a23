/*
 * Shows a translation bubble for a word at a point set relative to an anchor view, and dims the
 * activity while it is open. The constructor inflates the layout and fills in the word.
 * showAt(anchor, offsetX, offsetY) sets the content, computes the anchor's screen position plus
 * the offsets, shows the popup with its top-left corner there, and returns the content view.
 * onDismiss restores the alpha, notifies the DismissCallback and turns focus off until the next
 * show().
 */
package com.cysavan.dxxd.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.utils.ScreenUtils;

public class TranslatePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener{
    private LinearLayout transLayout;
    //退出监听
    private DismissCallback dismissListener;
    private Activity activity;
    private String word;
    private TextView wordView ;
    private View contentView;
    private View upArrow;
    private View downArrow;
    public TranslatePopupWindow(Activity activity,String word) {
          // Assigned before init so that init can put it into wordView; a null word leaves the
          // layout's own text in place.
          this.word = word;
          init(activity,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    /**
     * 初始化PopupWindow窗口，背景透明，窗口透明度为0.7
     */
    private void init(final Activity ctx,int width, int height){
        this.activity = ctx;
        LayoutInflater inflate = LayoutInflater.from(ctx);
        // This is the view that showAt later passes through setupContent to setContentView.
        contentView = inflate.inflate(R.layout.layout_translate_popwindow, null);
        LinearLayout linearLayout = (LinearLayout)contentView.findViewById(R.id.pop_ll_trans);
        transLayout = (LinearLayout)linearLayout.findViewById(R.id.ll_trans);
        wordView = (TextView)linearLayout.findViewById(R.id.pop_tv_word);
        if(word!=null){
            wordView.setText(word);
        }
        upArrow = contentView.findViewById(R.id.up_arrow);
        downArrow = contentView.findViewById(R.id.down_arrow);
        int height1 = ctx.getWindowManager().getDefaultDisplay().getHeight();
        int width1 = ctx.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(this);

    }

    private int popupWidth;
    private int anchorX;
    private View anchorView;
    private int[] location;
    private float offsetX;
    private float offsetY;

    public void setupContent(View content, View anchor, float offsetX, float offsetY){
        this.anchorView = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Height is WRAP_CONTENT (-2) from init, so it stays negative and wraps; a positive height
        // such as 400 would become 350.
        int height = this.getHeight() < 0 ? this.getHeight() : this.getHeight() - 50;
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        this.setContentView(content);
        // location is computed once here and read by show(), so show() must come after
        // setupContent.
        location = computeLocation(anchor, this.contentView, offsetX, offsetY);
    }

    public void show() {
        this.setFocusable(true);
        // The x and y values are offsets from the root view's top-left corner, because of
        // START|TOP gravity.
        this.showAtLocation(anchorView.getRootView(), Gravity.START|Gravity.TOP , location[0], location[1]);
        this.update();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        // Dims the activity window to 0.7 alpha; onDismiss sets it back to 1.
        lp.alpha=0.7f;
        window.setAttributes(lp);
    }

    protected int[] computeLocation(View anchor, View content, float offsetX, float offsetY) {
        int[] position = new int[2];
        int[] location = new int[2];
        final int marginExtra = 0;

        // The casts truncate, so an anchor at (100,400) with offsets (20.7,-10) yields (120,390).
        anchor.getLocationOnScreen(location);
        location[0] += (int)offsetX;
        location[1] += (int)offsetY;

        int anchorHeight = anchor.getHeight();
        int anchorWidth = anchor.getWidth();

        anchorX = location[0];
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());

        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = content.getMeasuredHeight();
        int contentWidth = content.getMeasuredWidth();

        popupWidth = popupWidth > 0 ? popupWidth : contentWidth+getWidth();

        boolean onTop;
        if (screenHeight - location[1] - anchorHeight < contentHeight){
            onTop = true;
        } else {
            onTop = false;
        }

        position[0] = (screenWidth- popupWidth)/2;

        position[1] = onTop ? (location[1] - contentHeight + marginExtra - 50) : (location[1] + anchorHeight + marginExtra);

        // 返回的是锚点在屏幕上的位置加上偏移量
        return location;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=1f;
        activity.getWindow().setAttributes(lp);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        // show() sets focus back to true, so the next appearance is still focusable.
        this.setFocusable(false);
    }
    //退出回调
    public interface DismissCallback{
        void onDismissed();
    }
    public void setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Returns the content view so the caller can fill the translation area after the popup
     * appears.
     */
    public View showAt(View anchor, float offsetX, float offsetY){
        this.setupContent(this.contentView,anchor,offsetX,offsetY);
        this.show();
        return this.contentView;
    }

}
