package com.cysavan.dxxd.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ReadBehavior extends CoordinatorLayout.Behavior<View> {
    //CoordinatorLayout.Behavior needs a constructor with a Context and AttributeSet parameters
    public ReadBehavior(Context context, AttributeSet attrs) {
        // Adds nothing beyond the base class; keep this public signature unchanged.
        super (context, attrs);
    }
}
