/*
 * Looks up MainActivity's view pager, its four radio buttons and their radio group by id in the
 * source view and assigns them to the activity's fields; unbind later nulls all six fields and
 * drops the target.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must contain all six views.
        target.fragmentViewPager = Utils.findRequiredViewAsType(source, R.id.fragmentViewPager, "field 'fragmentViewPager'", ViewPager.class);
        target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", RadioButton.class);
        target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", RadioButton.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", RadioButton.class);
        target.me = Utils.findRequiredViewAsType(source, R.id.me, "field 'me'", RadioButton.class);
        target.mainRadioGroup = Utils.findRequiredViewAsType(source, R.id.mainRadioGroup, "field 'mainRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Unbind works only once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields removes the activity's references to these views.
        target.fragmentViewPager = null;
        target.home = null;
        target.news = null;
        target.note = null;
        target.me = null;
        target.mainRadioGroup = null;
    }
}
