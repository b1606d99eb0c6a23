/*
 * Binds the free-course test layout, a screen with a video, three step lists and a title bar, to
 * its activity. Clicks on the close image, the create-course text and the next row go to the
 * activity's click method. The constructor checks nothing itself: bind verifies the root's marker
 * tag first. One mapBindings pass then fills thirteen slots, of which twelve become public fields
 * and the root stays private. Activity changes and full invalidation set bits 0x1 and 0x2 in a
 * flag word. executeBindings consumes those bits under the object lock and attaches or clears the
 * three click listeners.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FreeCourseTestActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ActivityFreeCourseTestBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots 4 to 12, the views with no binding expression; slots 0 to 3 are the
     * root and the three clickable views, which mapBindings finds by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_title, 4);
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.play_img_bg, 6);
        sViewsWithIds.put(R.id.ll_step1, 7);
        sViewsWithIds.put(R.id.step1_gv, 8);
        sViewsWithIds.put(R.id.ll_step2, 9);
        sViewsWithIds.put(R.id.step2_lv, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.rv_step3, 12);
    }

    @NonNull
    public final ImageView imvClose;
    @NonNull
    public final LinearLayout llStep1;
    @NonNull
    public final LinearLayout llStep2;
    @NonNull
    public final AutoFrameLayout llTitle;
    @NonNull
    public final ImageView playImgBg;
    @NonNull
    public final RelativeLayout rlNext;
    @NonNull
    public final RecyclerView rvStep3;
    @NonNull
    public final GridView step1Gv;
    @NonNull
    public final ListView step2Lv;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvCreateCourse;
    @NonNull
    public final VideoView videoView;
    @Nullable
    private FreeCourseTestActivity mActivity;
    @NonNull
    private final AutoLinearLayout mboundView0;
    /**
     * One listener instance is shared by all three clickable views and retargeted on each pass
     * instead of being recreated.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityFreeCourseTestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once into a 13-slot array indexed by tag number or by the id table above;
        // a slot whose view type differs from the cast below makes the constructor throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imvClose = (ImageView) bindings[1];
        // Only the tagged views have their marker tag cleared here (slots 0 to 3); views found by
        // id keep whatever tag they had.
        this.imvClose.setTag(null);
        this.llStep1 = (LinearLayout) bindings[7];
        this.llStep2 = (LinearLayout) bindings[9];
        this.llTitle = (AutoFrameLayout) bindings[4];
        this.mboundView0 = (AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playImgBg = (ImageView) bindings[6];
        this.rlNext = (RelativeLayout) bindings[3];
        this.rlNext.setTag(null);
        this.rvStep3 = (RecyclerView) bindings[12];
        this.step1Gv = (GridView) bindings[8];
        this.step2Lv = (ListView) bindings[10];
        this.title = (TextView) bindings[11];
        this.tvCreateCourse = (TextView) bindings[2];
        this.tvCreateCourse.setTag(null);
        this.videoView = (VideoView) bindings[5];
        setRootTag(root);
        // The field initializer sets every flag bit, and this call narrows them to 0x2 and
        // schedules the first pass, so listeners are applied once even before an activity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting is enough: 0x2 by itself satisfies the 0x3 check in executeBindings, so
            // a 0x1 bit dropped here loses no update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included layouts exist, so only this binding's own flag word decides whether a
            // pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 maps to the activity; for other ids nothing is stored and false tells the
        // caller the variable was not consumed.
        if (1 == variableId) {
            setActivity((FreeCourseTestActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable FreeCourseTestActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x1 marks the activity as stale, and the rebind requested just below applies it
            // later, not on this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FreeCourseTestActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field-change callbacks never mark this binding dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step lets a concurrent setActivity leave
            // new bits and its own rebind request instead of being erased by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FreeCourseTestActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Example: a first pass after setActivity(a) sees 0x3, so the shared listener is aimed at
        // a; with the activity still null the local listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // read activity::click
                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue hands back the same object for a non-null activity, which is why the
                // three views end up sharing one listener.
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null here clears all three click handlers, which happens when the activity
            // is null on this pass.
            this.imvClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlNext.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvCreateCourse.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityFreeCourseTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFreeCourseTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so layout parameters from a container are not applied; the result
        // still goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_free_course_test, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFreeCourseTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFreeCourseTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout with the given parent and attach
        // choice and returns the binding created for its root.
        return android.databinding.DataBindingUtil.<ActivityFreeCourseTestBinding>inflate(inflater, R.layout.activity_free_course_test, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityFreeCourseTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFreeCourseTestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, throwing a RuntimeException that
        // names the tag found, including null.
        if (!"layout/activity_free_course_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreeCourseTestBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Activity that receives clicks; onClick uses it without a null check, and executeBindings
         * attaches this listener only after setValue was given a non-null activity.
         */
        private FreeCourseTestActivity value;

        public OnClickListenerImpl setValue(FreeCourseTestActivity value) {
            this.value = value;
            // A null activity yields null so that executeBindings removes the listeners rather
            // than attaching one with nothing behind it.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.click(view);
        }
    }
}
