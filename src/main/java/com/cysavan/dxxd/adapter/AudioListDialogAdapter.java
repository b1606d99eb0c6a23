/*
 * Lists course names in a dialog and marks the course at selectedPosition with the play icon and a
 * teal color. setSelectedPosition stores the new index and redraws every row so the old mark
 * disappears.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumCourseListBean;

import java.util.List;

public class AudioListDialogAdapter extends BaseQuickAdapter {

    /**
     * A data index that excludes header rows. It starts at 0, so the first course is marked before
     * any call.
     */
    private int selectedPosition;

    public AudioListDialogAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (AlbumCourseListBean.CourseListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, AlbumCourseListBean.CourseListBean item) {
        helper.setText(R.id.item_course_name, item.getName());
        // Subtracting the header count turns the adapter position into a data index. For example,
        // with one header, adapter position 3 is course 2.
        if (selectedPosition == helper.getAdapterPosition() - getHeaderLayoutCount()) {
            helper.getView(R.id.play_now_img).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.item_course_name,Color.rgb(21,184,202));
        }else {
            helper.getView(R.id.play_now_img).setVisibility(View.GONE);
            // Both branches set the icon and the color because a reused holder may still carry the
            // selected look.
            helper.setTextColor(R.id.item_course_name, Color.parseColor("#000000"));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old row and the new row must change.
        notifyDataSetChanged();
    }
}
