package com.cysavan.dxxd.note;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that hands the click to a View.OnClickListener. The text keeps its own colour
 * and gets no underline, so a linked name looks like the text around it.
 */
public class ListenerSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public ListenerSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
