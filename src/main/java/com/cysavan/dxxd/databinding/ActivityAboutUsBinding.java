/*
 * Wires the about-us screen's views to an AboutUsActivity so that taps on the three RelativeLayout
 * rows call its click method. The constructor collects the views, clears their lookup tags and
 * invalidates everything. setActivity records the activity and marks bit 0 dirty. Each pending
 * rebind then runs executeBindings, which takes and clears the dirty bits under the lock and then
 * sets or clears the shared click listener. The static inflate and bind methods are the entry
 * points, and bind refuses a view whose tag is not this layout's root tag.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AboutUsActivity;

/**
 * Binds the activity_about_us layout to an AboutUsActivity, whose click method handles taps on the
 * three rows. Index 0 is the root (tag "layout/activity_about_us_0"), and the views that call
 * click carry the tags "binding_1", "binding_2", "binding_3"; the rest are found by id.
 */
public class ActivityAboutUsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_version_code, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.widget.RelativeLayout rlProtocol;
    @NonNull
    public final android.widget.RelativeLayout rlVisitWebsite;
    @NonNull
    public final android.widget.RelativeLayout rlWechatPublicCode;
    @NonNull
    public final android.widget.TextView tvVersionCode;
    // variables
    @Nullable
    private AboutUsActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityAboutUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once it is mapped, and setRootTag below then attaches
        // this binding to the root in its place.
        this.boundRoot.setTag(null);
        this.rlVisitWebsite = (android.widget.RelativeLayout) bindings[1];
        this.rlVisitWebsite.setTag(null);
        this.rlWechatPublicCode = (android.widget.RelativeLayout) bindings[2];
        this.rlWechatPublicCode.setTag(null);
        this.rlProtocol = (android.widget.RelativeLayout) bindings[3];
        this.rlProtocol.setTag(null);
        this.tvVersionCode = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with only the invalidate-all bit, which the 0x3 mask in
                // executeBindings still counts as work to do.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity; any other id returns false, so the caller knows it was
        // not consumed, and an object of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setActivity((AboutUsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable AboutUsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets bit 0 and schedules a rebind, so the new activity's listener reaches the rows
            // on the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AboutUsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setActivity that arrives during
            // the pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutUsActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the activity bit and the invalidate-all bit; one listener object is
        // created lazily and then reused, only repointed at the current activity.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener stays null, so the three rows below have their
                // click listeners cleared.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.rlVisitWebsite.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlWechatPublicCode.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlProtocol.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAboutUsBinding)DataBindingUtil.<ActivityAboutUsBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_about_us, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_about_us, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from activity_about_us_info, for example, fails here because its tag is
        // "layout/activity_about_us_info_0".
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AboutUsActivity value;
        public OnClickListenerImpl setValue(AboutUsActivity value) {
            this.value = value;
            // Returning null for a null activity lets executeBindings clear the rows' listeners
            // instead of installing one that would throw on a tap.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.click(view);
        }
    }
}
