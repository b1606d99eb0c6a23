/*
 * Binds the program rows of a free radio station's dialog list. Each row shows a 1-based number,
 * the title, the first teacher with start and end clock times, and a status. The status comes from
 * comparing the current time with the program's start and duration. The selected program then
 * overrides the status text and turns all four texts the accent colour, while other rows get black
 * and translucent black. The static formatTime turns epoch milliseconds into HH:mm in the device's
 * default time zone.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.RadioFreeFMBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 免费电台热门推荐-电台节目列表Dialog适配器
 */

public class FreeFMListProgramDialogAdapter extends BaseQuickAdapter {

    //时间格式化
    public static String formatTime(long startTime) {
        // Callers must pass milliseconds; times held in seconds are multiplied by 1000 before they
        // reach here.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(startTime);
        return new SimpleDateFormat("HH:mm").format(calendar1.getTime());
    }

    public FreeFMListProgramDialogAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a ProgramListBean; any other type fails this cast with
        // ClassCastException.
        bindProgram(helper, (RadioFreeFMBean.ProgramListBean) item);
    }

    //设置节目
    @SuppressLint("ResourceAsColor")
    protected void bindProgram(BaseViewHolder helper, RadioFreeFMBean.ProgramListBean programListBean) {
        //设置标题
        helper.setText(R.id.tv_program_content, programListBean.getTitle());
        //设置序号
        helper.setText(R.id.tv_program_num, helper.getAdapterPosition() + 1 + ".");

        // start_time and end_time are Unix seconds held as strings, scaled to milliseconds for
        // formatTime.
        String lesson_start_time = formatTime(Long.parseLong(programListBean.getStart_time()) * 1000);
        String lesson_end_time = formatTime(Long.parseLong(programListBean.getEnd_time()) * 1000);

        // Any failure here, such as an empty teacher list, logs and shows the times without a
        // teacher.
        try {
            //设置老师和时间
            helper.setText(R.id.tv_program_name_time, programListBean.getTeacher().get(0).getName() + " | " + lesson_start_time + "~" + lesson_end_time);
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_program_name_time, lesson_start_time + "~" + lesson_end_time);
        }
        // Now is taken in seconds to match start_time and duration. With start 1000 and duration
        // 600, now 1601 is replay and now 999 is upcoming. Now 1000 through 1600 counts as live,
        // because the end test is strict.
        long nowSeconds = System.currentTimeMillis() / 1000;
        // A reused row may still be hidden from an upcoming program; only that branch hides it.
        helper.getView(R.id.tv_program_type).setVisibility(View.VISIBLE);

        //已播放
        if ((Long.parseLong(programListBean.getDuration()) + Long.parseLong(programListBean.getStart_time())) < nowSeconds) {
            //设置可回放
            helper.setText(R.id.tv_program_type, "可回放");
            //未播放
        } else if (nowSeconds < Long.parseLong(programListBean.getStart_time())) {
            helper.setText(R.id.tv_program_type, "");
            helper.getView(R.id.tv_program_type).setVisibility(View.GONE);
            //播放中
        } else {
            helper.setText(R.id.tv_program_type, "直播中");
        }

        //选中字体变蓝
        if (programListBean.isSelete()) {
            //设置正在播放
            helper.setText(R.id.tv_program_type, "正在播放");

            // The selected row replaces whatever status was set above with 正在播放, so this block
            // must run after the status checks; for an upcoming program the status view stays
            // hidden even so.
            helper.setTextColor(R.id.tv_program_num, Color.parseColor("#1fb8ca"));
            helper.setTextColor(R.id.tv_program_content, Color.parseColor("#1fb8ca"));
            helper.setTextColor(R.id.tv_program_name_time, Color.parseColor("#1fb8ca"));
            helper.setTextColor(R.id.tv_program_type, Color.parseColor("#1fb8ca"));
        } else {
            // Unselected rows reset all four colours because rows are recycled; #99000000 is black
            // with alpha 0x99, roughly 60% opacity, for the secondary texts.
            helper.setTextColor(R.id.tv_program_num, Color.parseColor("#000000"));
            helper.setTextColor(R.id.tv_program_content, Color.parseColor("#000000"));
            helper.setTextColor(R.id.tv_program_name_time, Color.parseColor("#99000000"));
            helper.setTextColor(R.id.tv_program_type, Color.parseColor("#99000000"));
        }
    }
}
