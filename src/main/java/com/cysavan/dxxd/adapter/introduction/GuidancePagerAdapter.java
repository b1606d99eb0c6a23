/*
 * Shows the fixed steps of a lesson as list rows, taking each row's title, description, duration
 * and icon from parallel arrays indexed by adapter position. The selected index decides which row
 * shows its description and time. The unlocked index decides which icons are highlighted and which
 * rows show a lock. The study minutes replace the duration text of the third row.
 */
package com.cysavan.dxxd.adapter.introduction;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;

import java.util.List;

public class GuidancePagerAdapter extends BaseQuickAdapter<Object,BaseViewHolder>{

    private String[] titles = new String[] { "导读", "课前热身", "名师讲解", "课后练习" };
    private String[] descriptions = new String[] { "了解课程相关的背景知识", "熟悉本课重点单词", "一句一句讲文章、重点单词、复杂句式",
            "做练习巩固学到的生词好句" };
    private String[] durations = new String[] { "1min", "1min", "20min", "5min" };
    private int[] icons = new int[] { R.drawable.guidance_note, R.drawable.guidance_preview, R.drawable.guidance_teacher, R.drawable.guidance_result };
    private int selectedIndex = 0;
    /**
     * Rows up to this index count as unlocked; setUnlockedIndex only ever raises it.
     */
    private int unlockedIndex = 0;

    /**
     * The row whose time text comes from studyMinutes instead of durations.
     */
    private int dynamicTimeIndex = 2;
    private int studyMinutes;

    public GuidancePagerAdapter(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The item object is not used; the adapter position indexes the arrays directly, so more
        // than four rows, or any header row, would index past them.
        int pos = helper.getAdapterPosition();

        helper.setText(R.id.name, titles[pos]);
        helper.setText(R.id.title, descriptions[pos]);
        // Taps on the content view go to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.content);


        if(dynamicTimeIndex == pos) {
            // studyMinutes + 1 is added as a number before the text is joined, so 19 shows as
            // 20min.
            helper.setText(R.id.time, studyMinutes + 1 + "min");
        } else {
            helper.setText(R.id.time, durations[pos]);
        }

        ImageView icon = helper.getView(R.id.icon);
        icon.setImageResource(icons[pos]);
        icon.setSelected(pos <= unlockedIndex);
        helper.setVisible(R.id.title, pos == selectedIndex);
        helper.setVisible(R.id.time, pos == selectedIndex);
        helper.setVisible(R.id.lock_image, pos > unlockedIndex);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * An index not above the current one is ignored, and no redraw is requested; the change shows
     * on the next notify, such as from setSelectedIndex or setStudyMinutes.
     */
    public void setUnlockedIndex(int index) {
        if(unlockedIndex < index) {
            this.unlockedIndex = index;
        }
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
        notifyDataSetChanged();
    }
}
