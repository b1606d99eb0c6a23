/*
 * Connects the activity_medal layout to a MedalActivity. The static inflate and bind methods
 * create the object, and the constructor takes four views out of the inflated tree and schedules a
 * first bind. setActivity records the activity, sets its dirty bit and requests a rebind.
 * executeBindings reads and clears the flags under the object lock and, when the activity or the
 * whole binding is dirty, gives imvBack and imvAudio the same listener forwarding to the
 * activity's click; rvMedal is only exposed and nothing here fills it.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MedalActivity;

/**
 * Binds the activity_medal layout to a MedalActivity, whose click method handles the back and
 * player buttons of the title bar. Index 0 is the root (tag "layout/activity_medal_0"), and the
 * views that call click carry the tags "binding_1", "binding_2"; the rest are found by id.
 */
public class ActivityMedalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The RecyclerView is the one view found by id; it is placed at index 3 of the array
        // mapBindings returns.
        sViewsWithIds.put(R.id.rv_medal, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.widget.ImageView imvAudio;
    @NonNull
    public final android.widget.ImageView imvBack;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvMedal;
    // variables
    @Nullable
    private MedalActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityMedalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 view slots: 0 the root, 1 imvBack and 2 imvAudio from their binding tags, 3 rvMedal by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.imvBack = (android.widget.ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvAudio = (android.widget.ImageView) bindings[2];
        this.imvAudio.setTag(null);
        // Not cleared like the others, since it was matched by id and carries no binding tag.
        this.rvMedal = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them; bit 0x2 alone asks for a full
                // pass.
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
        // Only id 1, the activity, is known; any other id returns false and changes nothing.
        if (1 == variableId) {
            setActivity((MedalActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable MedalActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Set under the lock that executeBindings uses to read and clear the flags, so no
            // change is lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public MedalActivity getActivity() {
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
            dirtyFlags = mDirtyFlags;
            // Cleared before the views are touched, so a setActivity during this pass marks a new
            // bit and gets another rebind.
            mDirtyFlags = 0;
        }
        MedalActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        // 0x3 covers the activity bit 0x1 and the invalidate-all bit 0x2. Example: right after
        // construction the flags are 0x2, so the test passes and the listeners are set even when
        // no activity was given yet, in which case they are set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null activity leaves the listener null, which removes earlier listeners below.
                // The single OnClickListenerImpl is created on first need and reused.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share one listener; click receives the tapped view, so it can tell them
            // apart.
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityMedalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMedalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMedalBinding)DataBindingUtil.<ActivityMedalBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_medal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMedalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMedalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then bind checks the root tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_medal, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMedalBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMedalBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; otherwise the exception reports the
        // tag found, which may be null.
        if (!"layout/activity_medal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMedalBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MedalActivity value;
        public OnClickListenerImpl setValue(MedalActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the listeners instead of
            // installing one whose onClick would call click on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.click(view);
        }
    }
}
