/*
 * Binds the activity_person_choice layout, a LinearLayout root holding the RecyclerView rv, and
 * keeps an optional PersonChoiceActivity variable. No view reads that variable, so executeBindings
 * only takes and clears the dirty flags, and setActivity just stores the reference. The
 * constructor maps two slots and requests one pass, and the static bind rejects any root whose tag
 * does not name this layout.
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
import android.widget.LinearLayout;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.PersonChoiceActivity;

public class ActivityPersonChoiceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView takes slot 1; the root, slot 0, is found from its layout tag.
        sViewsWithIds.put(R.id.rv, 1);
    }

    /**
     * Every bit set until the constructor's invalidateAll assigns 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private PersonChoiceActivity mActivity;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rv;

    public ActivityPersonChoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root in 0 and rv in 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv = (RecyclerView) bindings[1];
        setRootTag(root);
        // Sets 0x2 and schedules a pass, and that pass only zeroes the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, since 0x2 is the all-dirty bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 1 is accepted; other ids return false, and a value of the wrong type throws at
        // the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((PersonChoiceActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable PersonChoiceActivity Activity) {
        // Stores the reference only: no dirty bit is set, no observer is notified and no rebind is
        // requested, since no view here reads it.
        this.mActivity = Activity;
    }

    @Nullable
    public PersonChoiceActivity getActivity() {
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
            // The copied value is never read; zeroing the field is what makes hasPendingBindings
            // return false after the pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPersonChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPersonChoiceBinding>inflate(inflater, R.layout.activity_person_choice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPersonChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_person_choice, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPersonChoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonChoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_person_choice_0" is accepted; any other tag, or
        // none, throws before the binding is built.
        if (!"layout/activity_person_choice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonChoiceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
