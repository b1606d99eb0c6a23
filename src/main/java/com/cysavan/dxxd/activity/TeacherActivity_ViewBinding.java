/*
 * Binds TeacherActivity's view fields to views found in the inflated layout, and routes taps on
 * five of those views to the activity's single onViewClicked method. The constructor fills every
 * field and attaches the click listeners. It keeps each clickable view in its own field so that
 * unbind can later detach the listeners. unbind clears the activity's fields, removes those
 * listeners and may run only once per binding.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, where it becomes
     * null, and unbind uses that null to detect a second call.
     */
    private TeacherActivity target;

    /**
     * Despite the name, this holds the clicked view itself, not a listener, so that unbind can
     * call setOnClickListener(null) on it. The other four fields below work the same way.
     */
    private View backImgClickListener;
    private View backImgNoNetClickListener;
    private View playImgNoNetClickListener;
    private View playImgClickListener;
    private View noNetRefreshClickListener;

    @UiThread
    public TeacherActivity_ViewBinding(TeacherActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. The quoted text only describes the field in that error message.
        target.albumCourseList = Utils.findRequiredViewAsType(source, R.id.album_course_list, "field 'albumCourseList'", RecyclerView.class);
        View view;
        // The lookup is split into find and cast because the same view feeds both a field and a
        // click handler, and the description names both.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backImgClickListener = view;
        // Butter Knife's debouncing listener drops a repeat tap that arrives before the previous
        // one has been re-enabled on the main thread. This stops one burst of taps from calling
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five handlers call the same method, so the activity must tell the taps apart
                // by the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img_no_net, "field 'back_img_no_net' and method 'onViewClicked'");
        target.back_img_no_net = Utils.castView(view, R.id.back_img_no_net, "field 'back_img_no_net'", ImageView.class);
        backImgNoNetClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_img_no_net, "field 'play_img_no_net' and method 'onViewClicked'");
        target.play_img_no_net = Utils.castView(view, R.id.play_img_no_net, "field 'play_img_no_net'", ImageView.class);
        playImgNoNetClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.teacherBg = Utils.findRequiredViewAsType(source, R.id.teacher_bg, "field 'teacherBg'", ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onViewClicked'");
        target.playImg = Utils.castView(view, R.id.play_img, "field 'playImg'", ImageView.class);
        playImgClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleRe = Utils.findRequiredViewAsType(source, R.id.title_re, "field 'titleRe'", AutoFrameLayout.class);
        target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", CircleImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.teacherMore = Utils.findRequiredViewAsType(source, R.id.teacher_more, "field 'teacherMore'", TextView.class);
        target.emptyNet = Utils.findRequiredViewAsType(source, R.id.empty_net, "field 'emptyNet'", AutoRelativeLayout.class);
        target.titleShow = Utils.findRequiredViewAsType(source, R.id.title_show, "field 'titleShow'", TextView.class);
        // Kept as a plain View, so no cast or type check is made.
        target.lineShow = Utils.findRequiredView(source, R.id.line_show, "field 'lineShow'");
        // This view gets a click handler but no activity field. Its only reference is
        // noNetRefreshClickListener.
        view = Utils.findRequiredView(source, R.id.no_net_refresh, "method 'onViewClicked'");
        noNetRefreshClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so even a partial run leaves the
        // binding marked as used.
        this.target = null;

        // Nulling each field drops the activity's references to the view hierarchy.
        target.albumCourseList = null;
        target.backImg = null;
        target.back_img_no_net = null;
        target.play_img_no_net = null;
        target.teacherBg = null;
        target.nestedScrollView = null;
        target.titleText = null;
        target.playImg = null;
        target.titleRe = null;
        target.teacherIcon = null;
        target.teacherName = null;
        target.teacherMore = null;
        target.emptyNet = null;
        target.titleShow = null;
        target.lineShow = null;

        // Each listener is removed before its view is dropped, because the anonymous listeners
        // capture the activity and would otherwise keep calling into it.
        backImgClickListener.setOnClickListener(null);
        backImgClickListener = null;
        backImgNoNetClickListener.setOnClickListener(null);
        backImgNoNetClickListener = null;
        playImgNoNetClickListener.setOnClickListener(null);
        playImgNoNetClickListener = null;
        playImgClickListener.setOnClickListener(null);
        playImgClickListener = null;
        noNetRefreshClickListener.setOnClickListener(null);
        noNetRefreshClickListener = null;
    }
}
