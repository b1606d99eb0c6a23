/*
 * Wires the dialog's fields and click handling to views found in the inflated layout, and undoes
 * that wiring on unbind. The constructor looks up each required view by id and assigns it to the
 * dialog's field. For the three clickable views it also keeps a reference and installs a listener
 * that forwards to onViewClicked. unbind nulls the dialog's fields, removes those listeners, and
 * may run only once.
 */
package com.cysavan.dxxd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class LearnUpdateShareDialog_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind; a null value marks the bindings as cleared.
     */
    private LearnUpdateShareDialog target;

    /**
     * Kept so unbind can detach the listeners after the dialog's own fields are nulled.
     */
    private View viewShare2people;
    private View viewShare2pengyouquan;
    private View viewCloseDialog;

    @UiThread
    public LearnUpdateShareDialog_ViewBinding(final LearnUpdateShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // string names the field in that error message.
        target.share2peopleImg = Utils.findRequiredViewAsType(source, R.id.share2people_img, "field 'share2peopleImg'", ImageView.class);
        target.share2peopleFl = Utils.findRequiredViewAsType(source, R.id.share2people_fl, "field 'share2peopleFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.share2people, "field 'share2people' and method 'onViewClicked'");
        target.share2people = Utils.castView(view, R.id.share2people, "field 'share2people'", AutoRelativeLayout.class);
        viewShare2people = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.share2pengyouquanImg = Utils.findRequiredViewAsType(source, R.id.share2pengyouquan_img, "field 'share2pengyouquanImg'", ImageView.class);
        target.share2pengyouquanFl = Utils.findRequiredViewAsType(source, R.id.share2pengyouquan_fl, "field 'share2pengyouquanFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.share2pengyouquan, "field 'share2pengyouquan' and method 'onViewClicked'");
        target.share2pengyouquan = Utils.castView(view, R.id.share2pengyouquan, "field 'share2pengyouquan'", AutoRelativeLayout.class);
        viewShare2pengyouquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onViewClicked'");
        target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", TextView.class);
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnUpdateShareDialog target = this.target;
        // Clearing target before the rest makes a second unbind throw IllegalStateException,
        // rather than failing on the already nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.share2peopleImg = null;
        target.share2peopleFl = null;
        target.share2people = null;
        target.share2pengyouquanImg = null;
        target.share2pengyouquanFl = null;
        target.share2pengyouquan = null;
        target.closeDialog = null;

        // Removing the listeners drops the anonymous classes' hold on target, so these views no
        // longer reference the dialog.
        viewShare2people.setOnClickListener(null);
        viewShare2people = null;
        viewShare2pengyouquan.setOnClickListener(null);
        viewShare2pengyouquan = null;
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
    }
}
