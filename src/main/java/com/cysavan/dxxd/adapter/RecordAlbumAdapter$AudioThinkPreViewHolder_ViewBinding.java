/*
 * Looks up the five views of a record-album row by id and stores them in the holder's fields,
 * failing at once if any is missing or has another type. unbind clears those fields and may run
 * only once per binding.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class RecordAlbumAdapter$AudioThinkPreViewHolder_ViewBinding implements Unbinder {
    private RecordAlbumAdapter.AudioThinkPreViewHolder target;

    @UiThread
    public RecordAlbumAdapter$AudioThinkPreViewHolder_ViewBinding(RecordAlbumAdapter.AudioThinkPreViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the view is absent or of the wrong
        // class.
        target.imvAlbum = Utils.findRequiredViewAsType(source, R.id.imv_album, "field 'imvAlbum'", ImageView.class);
        target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
        target.albumCourseList = Utils.findRequiredViewAsType(source, R.id.album_course_list, "field 'albumCourseList'", TextView.class);
        target.albumRecord = Utils.findRequiredViewAsType(source, R.id.album_record, "field 'albumRecord'", TextView.class);
        target.itemLlRecordAlbum = Utils.findRequiredViewAsType(source, R.id.item_ll_record_album, "field 'itemLlRecordAlbum'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordAlbumAdapter.AudioThinkPreViewHolder target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvAlbum = null;
        target.albumName = null;
        target.albumCourseList = null;
        target.albumRecord = null;
        target.itemLlRecordAlbum = null;
    }
}
