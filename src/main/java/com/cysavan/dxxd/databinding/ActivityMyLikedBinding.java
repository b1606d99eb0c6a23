/*
 * Exposes the tab strip and the NoScrollViewPager of the activity_my_liked layout as typed fields,
 * filled from a 3-slot array built from the inflated tree. An activity reference can be set and
 * read back. Setting it raises no flag, and executeBindings does nothing except clear the pending
 * bits. Callers obtain instances through the static inflate and bind methods, which require the
 * root to carry this layout's tag.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MyLikedActivity;
import com.cysavan.dxxd.uiview.NoScrollViewPager;

public class ActivityMyLikedBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The pager and tab strip are found by id and placed in slots 2 and 1; the root takes slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Nullable
    private MyLikedActivity mActivity;

    /**
     * The all-bits start value is overwritten with 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyLikedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        // The cast to NoScrollViewPager fails with ClassCastException if the layout declares a
        // different view class at this id.
        this.viewPager = (NoScrollViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this class uses and schedules a pass; hasPendingBindings
                // reports true until that pass clears it.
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
        // Accepts only variable id 1, the activity, and returns false for all other ids so callers
        // can tell the value was ignored.
        if (1 == variableId) {
            setActivity((MyLikedActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable MyLikedActivity Activity) {
        // Stores the reference only, with no dirty bit and no rebind request.
        this.mActivity = Activity;
    }
    @Nullable
    public MyLikedActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-clear under the lock; with no bound expressions, the pass ends there.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMyLikedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyLikedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMyLikedBinding)DataBindingUtil.<ActivityMyLikedBinding>inflate(inflater, R.layout.activity_my_liked, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyLikedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyLikedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then validated by bind.
        return bind(inflater.inflate(R.layout.activity_my_liked, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyLikedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyLikedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with a missing or different layout tag throws here instead of producing a binding
        // with wrong casts.
        if (!"layout/activity_my_liked_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyLikedBinding(bindingComponent, view);
    }

}
