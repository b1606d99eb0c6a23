/*
 * Holds the about-us info screen's WebView and an AboutUsInfoActivity variable for the
 * activity_about_us_info layout. setActivity stores the activity, marks bit 0 dirty and schedules
 * a rebind. executeBindings only takes and clears the dirty flags and applies nothing to the
 * views, so within this class the activity is only handed back by getActivity. The static inflate
 * and bind methods create the binding, and bind rejects any view whose tag is not this layout's
 * root tag.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AboutUsInfoActivity;

/**
 * Binds the activity_about_us_info layout to an AboutUsInfoActivity; the page itself is shown in
 * webview. Index 0 is the root (tag "layout/activity_about_us_info_0"); the rest are found by id.
 */
public class ActivityAboutUsInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The WebView is located by its id and lands in slot 1 of the two-slot array that
        // mapBindings returns.
        sViewsWithIds.put(R.id.webview, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.webkit.WebView webview;
    // variables
    @Nullable
    private AboutUsInfoActivity mActivity;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityAboutUsInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, found by its layout tag; the 0 passed to super means no observable
        // fields are watched, which matches onFieldChange returning false.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.webview = (android.webkit.WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with only the invalidate-all bit; hasPendingBindings
                // reports true until executeBindings clears it.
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
        // Only variable id 1, the activity, is accepted; other ids return false, and an object of
        // another type throws ClassCastException on the cast.
        if (1 == variableId) {
            setActivity((AboutUsInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable AboutUsInfoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AboutUsInfoActivity getActivity() {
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
            // Clearing the flags is the whole pass: nothing in this method reads mActivity, so a
            // rebind changes no view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityAboutUsInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAboutUsInfoBinding)DataBindingUtil.<ActivityAboutUsInfoBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_about_us_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks that the root carries the expected tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_about_us_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsInfoBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, such as activity_about_us with tag
        // "layout/activity_about_us_0", throws here.
        if (!"layout/activity_about_us_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsInfoBinding(bindingComponent, view);
    }
}
