/*
 * Holds the seven views of an inflated activity_address tree and routes taps on noNetRefresh and
 * tvAddAddress to one AddressActivity. Every static inflate or bind path ends in the constructor,
 * which resolves the views and calls invalidateAll. setActivity marks bit 0x1 and requests a
 * rebind. executeBindings later swaps the flags out under the lock and gives both tapped views the
 * same listener, or null when no activity is set.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AddressActivity;

/**
 * Binds the activity_address layout to an AddressActivity, whose click method handles the retry
 * button and the add-address button. Index 0 is the root (tag "layout/activity_address_0"), and
 * the views that call click carry the tags "binding_1", "binding_2"; the rest are found by id.
 */
public class ActivityAddressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 3 to 6. The two tagged views take slots 1 and 2 and the root takes
        // slot 0, for 7 slots in all.
        sViewsWithIds.put(R.id.rv_address, 3);
        sViewsWithIds.put(R.id.tv_no_address, 4);
        sViewsWithIds.put(R.id.no_data, 5);
        sViewsWithIds.put(R.id.no_net, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.widget.LinearLayout noData;
    @NonNull
    public final android.widget.LinearLayout noNet;
    @NonNull
    public final android.widget.TextView noNetRefresh;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvAddress;
    @NonNull
    public final android.widget.TextView tvAddAddress;
    @NonNull
    public final android.widget.TextView tvNoAddress;
    // variables
    @Nullable
    private AddressActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.noNetRefresh = (android.widget.TextView) bindings[1];
        // The two click targets lose their lookup tags here, while the views found by id get no
        // setTag call.
        this.noNetRefresh.setTag(null);
        this.tvAddAddress = (android.widget.TextView) bindings[2];
        this.tvAddAddress.setTag(null);
        this.rvAddress = (android.support.v7.widget.RecyclerView) bindings[3];
        this.tvNoAddress = (android.widget.TextView) bindings[4];
        this.noData = (android.widget.LinearLayout) bindings[5];
        this.noNet = (android.widget.LinearLayout) bindings[6];
        setRootTag(root);
        // This replaces the -1L start value with 0x2, so the first executeBindings runs the
        // listener step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, because 0x2 already covers the work of
                // the activity bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a pass is owed, and there are no included bindings to ask as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 1 yields false. A wrong object type for id 1 throws ClassCastException
     * from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((AddressActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable AddressActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(1) reports the change to observers of this binding, while
        // requestRebind only schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AddressActivity getActivity() {
        return mActivity;
    }

    /**
     * No observable fields are tracked, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is read after the lock is released. A setActivity arriving now has also set a new
        // dirty bit, so the next pass picks it up.
        AddressActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        // 0x3 is the activity bit OR the invalidate-all bit. For example, flags of 0x1 after a
        // lone setActivity still pass.
        if ((dirtyFlags & 0x3L) != 0) {

                // Reusing one listener object means both views share it. setValue repoints it, and
                // a null activity skips the call.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views receive the same listener object, which passes the tapped view on to
            // click.
            this.noNetRefresh.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvAddAddress.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddressBinding)DataBindingUtil.<ActivityAddressBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent means the root's layout_ attributes get no container, and bind then
        // checks the tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_address, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddressBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddressBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from activity_address before the constructor casts their
        // children.
        if (!"layout/activity_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddressBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AddressActivity value;
        public OnClickListenerImpl setValue(AddressActivity value) {
            this.value = value;
            // A null activity yields no listener at all, rather than one that would call click on
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls the activity held at the last setValue.
            this.value.click(view);
        }
    }
}
