/*
 * Binds the album purchase screen. The constructor looks up each view of the layout by id and
 * stores it in the matching field of the AlbumPurchaseActivity. It then routes clicks on the
 * loading image and the loading frame to the activity's onViewClicked. A required lookup fails at
 * bind time if a view is missing or of the wrong type, and the error names the quoted field.
 * unbind() clears every field and both listeners, and it may be called only once.
 */
package com.cysavan.dxxd.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Implements ButterKnife's Unbinder; one instance holds the bindings of one activity instance
 * until unbind().
 */
public class AlbumPurchaseActivity_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, and a null here means the bindings are already cleared.
     */
    private AlbumPurchaseActivity target;
    /**
     * The two clickable views are kept so unbind() can still remove their listeners after the
     * activity fields are nulled.
     */
    private View loadingImgView;
    private View loadingView;

    @UiThread
    public AlbumPurchaseActivity_ViewBinding(AlbumPurchaseActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType finds the view by id and casts it. If the id is absent or the
        // class differs, it throws an IllegalStateException naming the field, such as field
        // 'swipeLayout'.
        target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appbar'", AppBarLayout.class);
        target.backImg = Utils.findRequiredViewAsType(view, R.id.back_img, "field 'backImg'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'titleText'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.albumImgBg = Utils.findRequiredViewAsType(view, R.id.album_img_bg, "field 'albumImgBg'", ImageView.class);
        target.albumImg = Utils.findRequiredViewAsType(view, R.id.album_img, "field 'albumImg'", ImageView.class);
        target.tvAlbumTag = Utils.findRequiredViewAsType(view, R.id.tv_album_tag, "field 'tvAlbumTag'", TextView.class);
        target.tvAlbumName = Utils.findRequiredViewAsType(view, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
        target.tvAlbumDescribe = Utils.findRequiredViewAsType(view, R.id.tv_album_describe, "field 'tvAlbumDescribe'", TextView.class);
        target.tvAlbumPlayNum = Utils.findRequiredViewAsType(view, R.id.tv_album_play_num, "field 'tvAlbumPlayNum'", TextView.class);
        target.ivUpArrow = Utils.findRequiredViewAsType(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        target.rlUpArrow = Utils.findRequiredViewAsType(view, R.id.rl_up_arrow, "field 'rlUpArrow'", RelativeLayout.class);
        target.rlOne = Utils.findRequiredViewAsType(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
        target.rlTwo = Utils.findRequiredViewAsType(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
        target.rlThree = Utils.findRequiredViewAsType(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
        target.rlFour = Utils.findRequiredViewAsType(view, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
        // The four view_* views are bound as plain View, so no cast is checked for them.
        target.viewOne = Utils.findRequiredView(view, R.id.view_one, "field 'viewOne'");
        target.viewTwo = Utils.findRequiredView(view, R.id.view_two, "field 'viewTwo'");
        target.viewThree = Utils.findRequiredView(view, R.id.view_three, "field 'viewThree'");
        target.viewFour = Utils.findRequiredView(view, R.id.view_four, "field 'viewFour'");
        // The list is the view with id rv_album_purchase, stored in the field recyclerView; the
        // field name and the id name differ.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_album_purchase, "field 'recyclerView'", RecyclerView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(view, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(view, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvFlashSale = Utils.findRequiredViewAsType(view, R.id.tv_flash_sale, "field 'tvFlashSale'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // This view and several below are AutoLayout classes, so the layout must declare exactly
        // those types or the cast fails at bind time.
        target.rlBg = Utils.findRequiredViewAsType(view, R.id.rl_bg, "field 'rlBg'", AutoRelativeLayout.class);
        target.topContent = Utils.findRequiredViewAsType(view, R.id.top_content, "field 'topContent'", AutoRelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvOne = Utils.findRequiredViewAsType(view, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.tvThree = Utils.findRequiredViewAsType(view, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(view, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.headerAlbumPurchase = Utils.findRequiredViewAsType(view, R.id.header_album_purchase, "field 'headerAlbumPurchase'", AutoLinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.rlAddPay = Utils.findRequiredViewAsType(view, R.id.rl_add_pay, "field 'rlAddPay'", AutoRelativeLayout.class);
        target.emptyLay = Utils.findRequiredViewAsType(view, R.id.empty_lay, "field 'emptyLay'", AutoLinearLayout.class);
        target.noNetRefresh = Utils.findRequiredViewAsType(view, R.id.no_net_refresh, "field 'noNetRefresh'", TextView.class);
        target.netLay = Utils.findRequiredViewAsType(view, R.id.net_lay, "field 'netLay'", AutoLinearLayout.class);
        // The loading image is first found as a plain View so the same object can take the click
        // listener, and is then cast for the field.
        View clickable = Utils.findRequiredView(view, R.id.loading_img, "field 'loadingImg' and method 'onViewClicked'");
        target.loadingImg = Utils.castView(clickable, R.id.loading_img, "field 'loadingImg'", ImageView.class);
        // Saved before clickable is reused for the next view; without this unbind() could not
        // reach this listener.
        loadingImgView = clickable;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so rapid taps reach onViewClicked once.
        clickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views call the same onViewClicked with the clicked View, so that handler
                // can tell them apart only by v.
                target.onViewClicked(v);
            }
        });
        // clickable now points to the loading frame; the earlier view is already saved in
        // loadingImgView.
        clickable = Utils.findRequiredView(view, R.id.loading, "field 'loading' and method 'onViewClicked'");
        target.loading = Utils.castView(clickable, R.id.loading, "field 'loading'", AutoFrameLayout.class);
        loadingView = clickable;
        clickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumPurchaseActivity target = this.target;
        // A second unbind() throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else, so any later unbind() reports the bindings as
        // cleared.
        this.target = null;
        target.swipeLayout = null;
        target.collapsingToolbar = null;
        target.appbar = null;
        target.backImg = null;
        target.titleText = null;
        target.ivShare = null;
        target.albumImgBg = null;
        target.albumImg = null;
        target.tvAlbumTag = null;
        target.tvAlbumName = null;
        target.tvAlbumDescribe = null;
        target.tvAlbumPlayNum = null;
        target.ivUpArrow = null;
        target.rlUpArrow = null;
        target.rlOne = null;
        target.rlTwo = null;
        target.rlThree = null;
        target.rlFour = null;
        target.viewOne = null;
        target.viewTwo = null;
        target.viewThree = null;
        target.viewFour = null;
        target.recyclerView = null;
        target.tvDiscountPrice = null;
        target.tvOriginalPrice = null;
        target.tvFlashSale = null;
        target.tvPay = null;
        target.rlBg = null;
        target.topContent = null;
        target.toolbar = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.tvThree = null;
        target.tvFour = null;
        target.headerAlbumPurchase = null;
        target.coordinatorLayout = null;
        target.rlAddPay = null;
        target.emptyLay = null;
        target.noNetRefresh = null;
        target.netLay = null;
        target.loadingImg = null;
        target.loading = null;

        // Listeners are removed through the stored views, which are still reachable after the
        // activity fields are nulled. After this, the views no longer call back into the activity.
        loadingImgView.setOnClickListener(null);
        loadingImgView = null;
        loadingView.setOnClickListener(null);
        loadingView = null;
    }
}
