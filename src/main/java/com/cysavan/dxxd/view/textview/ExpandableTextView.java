package com.cysavan.dxxd.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;

/**
 * Vertical layout holding a text child (id expandable_text) and an expand/collapse control (id
 * expand_collapse). Long text is cut to MAX_COLLAPSED_LINES lines and the control toggles the
 * full text; short text hides the control. In lists, the expanded state of each row is kept in
 * the caller's SparseBooleanArray under the row position, so recycled views show the right state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    private TextView textView;
    private View toggleView;
    private boolean collapsed = true;
    private boolean expandable;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.expandable_text);
        toggleView = findViewById(R.id.expand_collapse);
        if (textView == null) {
            // Layout without its own children: the text and the toggle are added here.
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageView toggle = new ImageView(getContext());
            toggle.setId(R.id.expand_collapse);
            toggle.setImageResource(android.R.drawable.arrow_down_float);
            addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            toggleView = toggle;
        }
        if (toggleView != null) {
            toggleView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        applyState();
    }

    /**
     * Shows text for the row at position; the row's collapsed state is read from (and later
     * written to) collapsedStatus, collapsed when absent.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        collapsed = collapsedStatus.get(position, true);
        textView.setText(text);
        textView.setMaxLines(Integer.MAX_VALUE);
        if (toggleView != null) {
            toggleView.setVisibility(GONE);
        }
        expandable = false;
        // The full line count is known only after layout.
        textView.post(new Runnable() {
            @Override
            public void run() {
                expandable = textView.getLineCount() > MAX_COLLAPSED_LINES;
                applyState();
            }
        });
    }

    private void applyState() {
        if (!expandable) {
            textView.setMaxLines(Integer.MAX_VALUE);
            if (toggleView != null) {
                toggleView.setVisibility(GONE);
            }
            return;
        }
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        if (toggleView != null) {
            toggleView.setVisibility(VISIBLE);
            toggleView.setRotation(collapsed || toggleView instanceof TextView ? 0 : 180);
            if (toggleView instanceof TextView) {
                ((TextView) toggleView).setText(collapsed ? "全文" : "收起");
            }
        }
    }
}
