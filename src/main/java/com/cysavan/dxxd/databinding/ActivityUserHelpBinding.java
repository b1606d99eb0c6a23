/*
 * Binds the help-screen layout to a UserHelpActivity so that a tap on the rlHelp container calls
 * the activity's click method. The static inflate and bind factories find the views, and the
 * constructor caches them and marks all state dirty. setActivity stores the activity and sets a
 * dirty bit. executeBindings later reads and clears those bits under the object lock, then
 * attaches or removes one reused OnClickListenerImpl on rlHelp.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.UserHelpActivity;

public class ActivityUserHelpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slot in the bindings array;
     * slots 0 and 1 are filled from layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.widget.RelativeLayout rlHelp;
    @Nullable
    public final android.view.View title;
    @NonNull
    public final android.webkit.WebView webview;
    // variables
    @Nullable
    private UserHelpActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityUserHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 is rlHelp, 2 is title and 3 is webview, so the count must
        // be the highest index used plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        // Resets the tag that mapBindings used to find this view; title and webview are found by
        // id and keep their tags.
        this.boundRoot.setTag(null);
        this.rlHelp = (android.widget.RelativeLayout) bindings[1];
        this.rlHelp.setTag(null);
        this.title = (android.view.View) bindings[2];
        this.webview = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        // Leaves only bit 1 set, so the first executeBindings runs the listener step even before
        // any activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bit 0, which is harmless because bit 1 alone
                // passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, since the flags
            // start at -1 and invalidateAll leaves them at 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell it was not applied. A value for id 1 that is not a
        // UserHelpActivity throws ClassCastException.
        if (1 == variableId) {
            setActivity((UserHelpActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable UserHelpActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets bit 0; just after construction this gives 0x2 | 0x1 = 0x3 if no rebind has run
            // in between.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public UserHelpActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so a setActivity call during the rebind
        // sets a fresh bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserHelpActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener stays null, and the step below removes any
                // listener set earlier.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever either bit is set; for example, flags 0x1 give 0x1 & 0x3 = 0x1, which
            // is non-zero.
            this.rlHelp.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityUserHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, honours root and attachToRoot, and returns the
        // binding for it.
        return (ActivityUserHelpBinding)DataBindingUtil.<ActivityUserHelpBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_user_help, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserHelpBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag and wraps the view through bind.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_user_help, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserHelpBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserHelpBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag for this layout; any other view, or one with a null
        // tag, throws here.
        if (!"layout/activity_user_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserHelpBinding(bindingComponent, view);
    }
    /**
     * One instance is cached per binding and pointed at the current activity through setValue on
     * each rebind.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UserHelpActivity value;
        public OnClickListenerImpl setValue(UserHelpActivity value) {
            this.value = value;
            // Returning null for a null activity lets executeBindings pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tapped view to the activity most recently passed to setValue.
            this.value.click(view);
        }
    }
}
