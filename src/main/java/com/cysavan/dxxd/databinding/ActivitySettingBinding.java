/*
 * Binds the settings screen layout to a SettingActivity. The constructor pulls every view out of
 * the inflated tree into fields. The activity variable then becomes one shared click listener that
 * routes taps on five views to the activity's click method. Changes are recorded as bits in
 * mDirtyFlags under a lock: setActivity and invalidateAll set bits and request a rebind, and
 * executeBindings later reads and clears them and reapplies the listeners. The static inflate and
 * bind methods are the entry points, and bind rejects a view whose tag does not match this layout.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.cysavan.dxxd.R.id.layout, 6);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_shark, 7);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_shark_title, 8);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.cb_shark, 9);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_play, 10);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_play_title, 11);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.cb_play, 12);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_play_last, 13);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_play_last_title, 14);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.cb_play_last, 15);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_remind, 16);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_remind_title, 17);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.cb_remind, 18);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_help_title, 19);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_mark_title, 20);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_clear_cache_title, 21);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.imv_arrow_birth, 22);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_cache_size, 23);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_about_me_title, 24);
    }

    // views
    @Nullable
    public final android.view.View layout;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    @NonNull
    public final android.widget.CheckBox cbPlay;
    @NonNull
    public final android.widget.CheckBox cbPlayLast;
    @NonNull
    public final android.widget.CheckBox cbRemind;
    @NonNull
    public final android.widget.CheckBox cbShark;
    @NonNull
    public final android.widget.ImageView imvArrowBirth;
    @NonNull
    public final android.widget.RelativeLayout rlAboutMe;
    @NonNull
    public final android.widget.RelativeLayout rlClearCache;
    @NonNull
    public final android.widget.RelativeLayout rlHelp;
    @NonNull
    public final android.widget.RelativeLayout rlMark;
    @NonNull
    public final android.widget.RelativeLayout rlPlay;
    @NonNull
    public final android.widget.RelativeLayout rlPlayLast;
    @NonNull
    public final android.widget.RelativeLayout rlRemind;
    @NonNull
    public final android.widget.RelativeLayout rlShark;
    @NonNull
    public final android.widget.TextView tvAboutMeTitle;
    @NonNull
    public final android.widget.TextView tvCacheSize;
    @NonNull
    public final android.widget.TextView tvClearCacheTitle;
    @NonNull
    public final android.widget.TextView tvHelpTitle;
    @NonNull
    public final android.widget.TextView tvLoginOut;
    @NonNull
    public final android.widget.TextView tvMarkTitle;
    @NonNull
    public final android.widget.TextView tvPlayLastTitle;
    @NonNull
    public final android.widget.TextView tvPlayTitle;
    @NonNull
    public final android.widget.TextView tvRemindTitle;
    @NonNull
    public final android.widget.TextView tvSharkTitle;
    // variables
    @Nullable
    private com.cysavan.dxxd.activity.SettingActivity mActivity;
    /**
     * Created on the first executeBindings pass that has an activity, then reused on later passes
     * with only its target activity replaced.
     */
    private com.cysavan.dxxd.databinding.ActivitySettingBinding.OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // all bits set until the first invalidateAll()
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 25 is the slot count, one more than the highest index used, 24.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.cbPlay = (android.widget.CheckBox) bindings[12];
        this.cbPlayLast = (android.widget.CheckBox) bindings[15];
        this.cbRemind = (android.widget.CheckBox) bindings[18];
        this.cbShark = (android.widget.CheckBox) bindings[9];
        this.imvArrowBirth = (android.widget.ImageView) bindings[22];
        this.layout = (android.view.View) bindings[6];
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this bound view; only the views in slots 0
        // to 5 get this step.
        this.mboundView0.setTag(null);
        this.rlAboutMe = (android.widget.RelativeLayout) bindings[4];
        this.rlAboutMe.setTag(null);
        this.rlClearCache = (android.widget.RelativeLayout) bindings[3];
        this.rlClearCache.setTag(null);
        this.rlHelp = (android.widget.RelativeLayout) bindings[1];
        this.rlHelp.setTag(null);
        this.rlMark = (android.widget.RelativeLayout) bindings[2];
        this.rlMark.setTag(null);
        this.rlPlay = (android.widget.RelativeLayout) bindings[10];
        this.rlPlayLast = (android.widget.RelativeLayout) bindings[13];
        this.rlRemind = (android.widget.RelativeLayout) bindings[16];
        this.rlShark = (android.widget.RelativeLayout) bindings[7];
        this.tvAboutMeTitle = (android.widget.TextView) bindings[24];
        this.tvCacheSize = (android.widget.TextView) bindings[23];
        this.tvClearCacheTitle = (android.widget.TextView) bindings[21];
        this.tvHelpTitle = (android.widget.TextView) bindings[19];
        this.tvLoginOut = (android.widget.TextView) bindings[5];
        this.tvLoginOut.setTag(null);
        this.tvMarkTitle = (android.widget.TextView) bindings[20];
        this.tvPlayLastTitle = (android.widget.TextView) bindings[14];
        this.tvPlayTitle = (android.widget.TextView) bindings[11];
        this.tvRemindTitle = (android.widget.TextView) bindings[17];
        this.tvSharkTitle = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Since the flags start with all bits set, this schedules a first pass so the listeners
        // are applied even if setActivity is never called, in which case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces all bits with 0x2, the bit meaning everything, which the 0x3 mask in
                // executeBindings includes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, which covers a change that requestRebind has scheduled
            // but executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is this layout's only variable. Any other id returns false so the caller knows the
        // layout does not declare it, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (1 == variableId) {
            setActivity((com.cysavan.dxxd.activity.SettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.cysavan.dxxd.activity.SettingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed; it is ORed in so bits set by other calls
            // survive until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks for id 1, then requestRebind schedules executeBindings
        // rather than running it here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.activity.SettingActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter called during the pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cysavan.dxxd.activity.SettingActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the activity bit and the everything bit. Example: after setActivity(a)
        // the flags are 0x1, 0x1 & 0x3 is nonzero, so the listener is retargeted to a.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener stays null, and the five views below have
                // their click listeners removed.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views share one listener, so the activity's click method receives the
            // tapped view and must tell the views apart itself.
            this.rlAboutMe.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlClearCache.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlHelp.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlMark.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvLoginOut.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cysavan.dxxd.activity.SettingActivity value;
        /**
         * Returns null for a null activity, so executeBindings gives the views no listener at all
         * rather than one with nothing to call.
         */
        public OnClickListenerImpl setValue(com.cysavan.dxxd.activity.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when none is passed.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySettingBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so no parent layout params apply, then relies on
        // bind to check the root tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout must carry the tag "layout/activity_setting_0"; any other view,
        // including one with no tag, throws before a binding is built.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
