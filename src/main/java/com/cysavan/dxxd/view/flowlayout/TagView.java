/*
 * Keeps a checked state only while checking is enabled: setChecked stores false when checkEnable
 * is off, and turning checking off clears the state. Each real change refreshes the drawable
 * state, and onCreateDrawableState adds state_checked while checked.
 */
package com.cysavan.dxxd.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Text tag of a SearchHotLayout. When checking is enabled it keeps a checked state, which its
 * background selector can show through state_checked.
 */
public class TagView extends TextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checkEnable;
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
        if (!checkEnable) {
            setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Example: with checkEnable false, setChecked(true) stores false, and toggle has no
        // effect.
        boolean value = checkEnable && checked;
        // Refreshes the drawable state only on a real change.
        if (this.checked != value) {
            this.checked = value;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot, so state_checked fits when it is merged in.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
