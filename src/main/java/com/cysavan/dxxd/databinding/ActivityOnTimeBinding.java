/*
 * Binds the activity_on_time layout to an OnTimeActivity, so that eight of its views send their
 * clicks to that activity's click method. The constructor maps the inflated view tree into an
 * array by slot, casts the slots into typed fields and then marks everything dirty.
 * executeBindings later reads and clears mDirtyFlags under the object lock, then installs the
 * shared listener or removes it. setActivity sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. The static inflate and bind methods create instances, and bind
 * rejects any root view whose tag does not name this layout.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.OnTimeActivity;

public class ActivityOnTimeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for views that have an id but no binding expression; these take
     * slots 9 to 18, after the tagged views in slots 0 to 8, so the constructor's slot count of 19
     * must exceed the highest slot used here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title_bar, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.imv_no_open, 11);
        sViewsWithIds.put(R.id.imv_ten_close, 12);
        sViewsWithIds.put(R.id.imv_twenty_close, 13);
        sViewsWithIds.put(R.id.imv_thirty_close, 14);
        sViewsWithIds.put(R.id.imv_sixty_close, 15);
        sViewsWithIds.put(R.id.imv_ninety_close, 16);
        sViewsWithIds.put(R.id.rl_play_over, 17);
        sViewsWithIds.put(R.id.cb_play_over, 18);
    }

    /**
     * A single listener kept across rebinds; setValue points it at the current activity instead of
     * a new object being made on each pass.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    /**
     * Starts at -1, every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private OnTimeActivity mActivity;
    @NonNull
    public final CheckBox cbPlayOver;
    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvNinetyClose;
    @NonNull
    public final ImageView imvNoOpen;
    @NonNull
    public final ImageView imvSixtyClose;
    @NonNull
    public final ImageView imvTenClose;
    @NonNull
    public final ImageView imvThirtyClose;
    @NonNull
    public final ImageView imvTwentyClose;
    @NonNull
    public final LinearLayout llTimeOff;
    @NonNull
    public final RelativeLayout rlNinetyClose;
    @NonNull
    public final RelativeLayout rlNoOpen;
    @NonNull
    public final RelativeLayout rlPlayOver;
    @NonNull
    public final RelativeLayout rlSixtyClose;
    @NonNull
    public final RelativeLayout rlTenClose;
    @NonNull
    public final RelativeLayout rlThirtyClose;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final RelativeLayout rlTwentyClose;
    @NonNull
    public final TextView tvTime;

    public ActivityOnTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills 19 slots: slots 0 to 8 come from the views' layout
        // tags and slots 9 to 18 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.cbPlayOver = (CheckBox) bindings[18];
        this.imvAudio = (ImageView) bindings[2];
        // Each view that receives a binding (slots 0 to 8) has the tag that marked its slot
        // cleared once it is mapped.
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvNinetyClose = (ImageView) bindings[16];
        this.imvNoOpen = (ImageView) bindings[11];
        this.imvSixtyClose = (ImageView) bindings[15];
        this.imvTenClose = (ImageView) bindings[12];
        this.imvThirtyClose = (ImageView) bindings[14];
        this.imvTwentyClose = (ImageView) bindings[13];
        this.llTimeOff = (LinearLayout) bindings[0];
        this.llTimeOff.setTag(null);
        this.rlNinetyClose = (RelativeLayout) bindings[8];
        this.rlNinetyClose.setTag(null);
        this.rlNoOpen = (RelativeLayout) bindings[3];
        this.rlNoOpen.setTag(null);
        this.rlPlayOver = (RelativeLayout) bindings[17];
        this.rlSixtyClose = (RelativeLayout) bindings[7];
        this.rlSixtyClose.setTag(null);
        this.rlTenClose = (RelativeLayout) bindings[4];
        this.rlTenClose.setTag(null);
        this.rlThirtyClose = (RelativeLayout) bindings[6];
        this.rlThirtyClose.setTag(null);
        this.rlTitleBar = (RelativeLayout) bindings[9];
        this.rlTwentyClose = (RelativeLayout) bindings[5];
        this.rlTwentyClose.setTag(null);
        this.tvTime = (TextView) bindings[10];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first executeBindings even if setActivity is never called; with a null activity
        // that pass gives the eight views a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 is the all-dirty bit and lies inside the 0x3 mask, so
            // the next pass rebinds every listener whatever else was pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false so the caller knows the variable is
        // not in this layout, and a value of the wrong type throws ClassCastException from the
        // cast.
        if (1 == variableId) {
            setActivity((OnTimeActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable OnTimeActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 1 changed, then schedules
        // executeBindings to rewire the listeners.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public OnTimeActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside the lock means a setter that runs during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnTimeActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the activity bit and the all-dirty bit; after setActivity alone the
        // flags are 0x1, 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // read activity::click

                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // For a non-null activity setValue returns the cached listener itself; for a null
                // activity this block is skipped and the local stays null.
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All eight views get the same listener instance, or null when there is no activity,
            // so the activity's click method must tell the views apart by the View it is handed.
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlNinetyClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlNoOpen.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlSixtyClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlTenClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlThirtyClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlTwentyClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityOnTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component; each inflate and bind overload without one ends in
        // a version that takes it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOnTimeBinding>inflate(inflater, R.layout.activity_on_time, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOnTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result straight to bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_on_time, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOnTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/activity_on_time_0"; any other tag, or
        // none, throws here before anything is mapped.
        if (!"layout/activity_on_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOnTimeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/


    public static class OnClickListenerImpl implements View.OnClickListener {
        private OnTimeActivity value;

        public OnClickListenerImpl setValue(OnTimeActivity value) {
            this.value = value;
            // Returns null for a null activity so the caller can pass the result straight to
            // setOnClickListener and detach the views.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Only reached while the listener is attached, which happens only after setValue was
            // given a non-null activity.
            this.value.click(arg0);
        }
    }
}
