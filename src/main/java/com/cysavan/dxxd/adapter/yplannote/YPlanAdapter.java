package com.cysavan.dxxd.adapter.yplannote;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.YPlanNoteBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the Y-plan notes list: the lesson's English title, the note and the time it was
 * written (epoch milliseconds). The clear button reaches the screen's item-child click listener.
 */
public class YPlanAdapter extends BaseQuickAdapter<YPlanNoteBean, BaseViewHolder> {

    public YPlanAdapter(@LayoutRes int layoutResId, @Nullable List<YPlanNoteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YPlanNoteBean item) {
        helper.setText(R.id.title, item.getTitle_en());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getUpdate_time())));
        helper.addOnClickListener(R.id.clear);
    }
}
