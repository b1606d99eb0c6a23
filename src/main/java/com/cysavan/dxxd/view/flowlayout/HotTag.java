package com.cysavan.dxxd.view.flowlayout;

/**
 * One tag of a SearchHotLayout: its text and whether it starts checked.
 */
public class HotTag {

    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }
}
