/*
 * Lists sort options as text rows in a dialog. The row at selectedPosition gets a blue background
 * with white text, and all others get gray with black. selectedPosition starts at -1, so no row is
 * highlighted until setSelectedPosition is called, and that call does not redraw by itself.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;

import java.util.List;

/**
 * @describtion 排序dialog列表适配器
 */

public class SortDialogListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SortDialogListAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper, item);
    }

    /**
     * -1 matches no adapter position, so nothing is highlighted at the start.
     */
    private int selectedPosition = -1;


    protected void bindItem(BaseViewHolder helper, String bean) {
        helper.setText(R.id.tv, bean);
        // This position includes any header views, so selectedPosition must be given on the same
        // scale.
        int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            helper.setBackgroundColor(R.id.tv, mContext.getResources().getColor(R.color.audio_play_control_bg));
        } else {
            helper.setBackgroundColor(R.id.tv, mContext.getResources().getColor(R.color.audio_play_control_bg));
        }
        // The drawable set here replaces the background colour set just above, so the drawable is
        // what shows.
        TextView tv = helper.getView(R.id.tv);
        if (position == selectedPosition) {
            tv.setBackgroundResource(R.drawable.bg_blue_solid);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.drawable.bg_gray_solid);
            tv.setTextColor(Color.BLACK);
        }
    }

    /**
     * Only stores the index; the caller must notify the adapter before the rows change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
