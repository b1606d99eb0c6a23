/*
 * Binds AlbumCommentActivity's nine @BindView fields to views in a given view hierarchy and clears
 * them again. The constructor looks up each view by id and type. unbind nulls the same fields and
 * drops the activity reference, and works only once per binding.
 */
package com.cysavan.dxxd.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;

public class AlbumCommentActivity_ViewBinding implements Unbinder {
    private AlbumCommentActivity target;

    @UiThread
    public AlbumCommentActivity_ViewBinding(AlbumCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a field is never left silently null.
        target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imvAudio = Utils.findRequiredViewAsType(source, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
        target.tvTipsTotal = Utils.findRequiredViewAsType(source, R.id.tv_tips_total, "field 'tvTipsTotal'", TextView.class);
        target.tvTipsOrder = Utils.findRequiredViewAsType(source, R.id.tv_tips_order, "field 'tvTipsOrder'", TextView.class);
        target.rvAlbumComment = Utils.findRequiredViewAsType(source, R.id.rv_album_comment, "field 'rvAlbumComment'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomSwipeToRefresh.class);
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumCommentActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means the binding no longer holds the activity.
        this.target = null;

        target.imvBack = null;
        target.tvTitle = null;
        target.imvAudio = null;
        target.tvTipsTotal = null;
        target.tvTipsOrder = null;
        target.rvAlbumComment = null;
        target.refresh = null;
        target.editComment = null;
        target.tvPublish = null;
    }
}
