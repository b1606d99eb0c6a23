/*
 * Holds one answer option as a key and its text, plus a selection state; all three can be set.
 */
package com.cysavan.dxxd.bean;

public class ExamChoiceOptionBean {
    private String optionKey;
    private String optionValue;
    /**
     * Starts at 1, not Java's int default of 0, so a fresh option reports 1 until setSelectState
     * is called.
     */
    private int selectState = 1;

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
