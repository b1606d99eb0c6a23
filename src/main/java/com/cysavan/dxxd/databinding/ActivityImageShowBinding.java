/*
 * Wraps the image-show layout: the root, an ImageShowViewPager and a tip LinearLayout, the last
 * two found through the id table and exposed as fields. The layout has no expressions bound to the
 * activity. setActivity only stores the reference, without touching the flags or requesting a
 * rebind. executeBindings does nothing but clear the flags, so the dirty bits serve only to make
 * hasPendingBindings report a pass until one has run.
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
import android.widget.LinearLayout;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ImageShowActivity;
import com.cysavan.dxxd.view.viewpager.ImageShowViewPager;

public class ActivityImageShowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 and 2 come from these ids; slot 0 is the root, the only view found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.ll_tip, 2);
    }

    @NonNull
    public final LinearLayout llTip;
    @Nullable
    private ImageShowActivity mActivity;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageShowViewPager viewPager;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityImageShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 3-slot array in one walk of the view tree; the casts below fail with
        // ClassCastException if the layout puts other view types in those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llTip = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root loses its marker tag, since the other two views were found by id and were
        // not tagged.
        this.mboundView0.setTag(null);
        this.viewPager = (ImageShowViewPager) bindings[1];
        setRootTag(root);
        // Narrows the all-ones starting flags to 0x2 and schedules a pass, which only clears the
        // flags again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This bit is never tested; it only keeps hasPendingBindings true until the scheduled
            // pass runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has run, since
            // setActivity here never sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is stored via setActivity; any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setActivity((ImageShowActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference without setting flags or requesting a rebind, so views are not
     * refreshed by this call.
     */
    public void setActivity(@Nullable ImageShowActivity Activity) {
        this.mActivity = Activity;
    }

    @Nullable
    public ImageShowActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending flags under the lock and updates no views, since nothing in this
        // layout reads the activity.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs bind, so the root must still carry this layout's
        // marker tag.
        return bind(inflater.inflate(R.layout.activity_image_show, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it if asked, and
        // returns the binding for its root.
        return android.databinding.DataBindingUtil.<ActivityImageShowBinding>inflate(inflater, R.layout.activity_image_show, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityImageShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageShowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged with anything but this layout's marker, or with no tag, is rejected with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_image_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImageShowBinding(bindingComponent, view);
    }
}
