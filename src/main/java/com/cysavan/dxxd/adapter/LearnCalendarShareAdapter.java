/*
 * Renders calendar-day cells whose text is a day string. A cell is marked selected when that
 * string is in the days list given to setDays. With showToday on, cells after the today index are
 * dimmed, and the today cell shows "今" on its own background. setDays must be called before the
 * first bind, because convertDay calls days.contains.
 */
package com.cysavan.dxxd.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LearnCalendarShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * After setDays, holds day-of-month strings without leading zeros, matching the cell texts.
     */
    private ArrayList<String> days;
    private boolean showToday;
    /**
     * A 1-based index compared with adapter position plus one; it stays -1 until setTodayIndex is
     * called.
     */
    private int todayIndex = -1;
    /**
     * Captured once from the first bound cell and restored on every bind. This undoes the dimmed
     * color and today background that a recycled cell may carry.
     */
    private boolean defaultsCaptured;
    private ColorStateList defaultTextColors;
    private Drawable.ConstantState defaultBackground;

    public LearnCalendarShareAdapter(int layoutResId, @Nullable ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        convertDay(holder, s);
    }

    protected void convertDay(BaseViewHolder holder, String s) {
        holder.setText(R.id.text, s);
        TextView textView = holder.getView(R.id.text);
        if (days.contains(s)) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        if (!defaultsCaptured) {
            defaultsCaptured = true;
            defaultTextColors = textView.getTextColors();
            Drawable bg = textView.getBackground();
            defaultBackground = bg == null ? null : bg.getConstantState();
        }
        textView.setTextColor(defaultTextColors);
        // A new drawable is made per bind so cells do not share one background instance.
        textView.setBackgroundDrawable(defaultBackground == null ? null : defaultBackground.newDrawable());
        if (showToday) {
            // For example, with todayIndex 3, positions 0 and 1 stay plain, position 2 becomes
            // "今", and positions 3 and up are dimmed. With the default -1, every cell is dimmed.
            if (todayIndex < holder.getAdapterPosition() + 1) {
                textView.setTextColor(Color.parseColor("#99000000"));
            } else if (todayIndex == holder.getAdapterPosition() + 1) {
                textView.setText("今");
                textView.setBackgroundResource(R.drawable.learn_save_today_bg);
            }
        }
    }

    /**
     * Rewrites the given list in place. Each "yyyy-MM-dd" entry becomes its day of month, so a day
     * of "05" turns into "5". Entries that fail to parse stay unchanged.
     */
    public void setDays(ArrayList<String> days) {
        for (int i = 0; i < days.size(); i++) {
            String date = days.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                // Parsing and the Calendar use the same zone so the day of month is not shifted by
                // the device's zone.
                TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
                sdf.setTimeZone(timeZone);
                d = sdf.parse(date);
                Calendar cd = Calendar.getInstance(timeZone);
                //这里可以取领时间年份
                cd.setTime(d);
                int year = cd.get(Calendar.YEAR);
                int month = cd.get(Calendar.MONTH) + 1;
                int day = cd.get(Calendar.DAY_OF_MONTH);
                days.set(i, day + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        this.days = days;
    }

    public void setShowToday(boolean showToday) {
        this.showToday = showToday;
    }

    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
    }
}
