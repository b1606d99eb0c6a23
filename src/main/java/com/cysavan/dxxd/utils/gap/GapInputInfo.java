package com.cysavan.dxxd.utils.gap;

import android.widget.TextView;

/**
 * One gap of a gap-filling question: the text filled into it and where it stands in the
 * question's displayed text.
 */
public class GapInputInfo {

    /** 该空的序号 */
    public int index;
    /** 填入的文字，空着时为 "" */
    public String text = "";
    /** 在题目文字中的起止位置 */
    public int start;
    public int end;

    public GapInputInfo(int index) {
        this.index = index;
    }

    /** 点击某个空 */
    public interface GapInputListener {
        void onGapClicked(TextView view, int gapPosition, GapInputInfo clickedInfo);
    }
}
