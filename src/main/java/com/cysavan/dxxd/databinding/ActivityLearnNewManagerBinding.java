/*
 * Connects the activity_learn_new_manager layout to a LearnNewManagerActivity. The static inflate
 * and bind methods create the object, and the constructor takes three views out of the inflated
 * tree and schedules a first bind. Each setter stores its value, sets its dirty bit and asks for a
 * rebind. executeBindings reads and clears the bits under the object lock and, when the activity
 * or the whole binding is dirty, gives tvJoinWechat a listener that forwards to the activity; the
 * name and wechat bits reach no view expression.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.LearnNewManagerActivity;

/**
 * Binds the activity_learn_new_manager layout to a LearnNewManagerActivity, whose click method
 * handles tvJoinWechat. name and wechat are the study manager's name and WeChat id; the activity
 * writes them into the text views itself. Index 0 is the root (tag
 * "layout/activity_learn_new_manager_0"), and the views that call click carry the tags
 * "binding_1"; the rest are found by id.
 */
public class ActivityLearnNewManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_wechat_id, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.widget.TextView tvJoinWechat;
    @NonNull
    public final android.widget.TextView tvWechatId;
    // variables
    @Nullable
    private LearnNewManagerActivity mActivity;
    @Nullable
    private java.lang.String mName;
    @Nullable
    private java.lang.String mWechat;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = name, bit 2 = wechat, bit 3 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityLearnNewManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the number of observable fields this binding watches; with none,
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // 3 is the number of view slots: 0 the root, 1 the tagged tvJoinWechat, 2 tvWechatId from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        // Views picked up by their binding tags have those tags cleared; tvWechatId was matched by
        // id and keeps its tag.
        this.boundRoot.setTag(null);
        this.tvJoinWechat = (android.widget.TextView) bindings[1];
        this.tvJoinWechat.setTag(null);
        this.tvWechatId = (android.widget.TextView) bindings[2];
        // Links this binding to the root view after its layout tag was cleared above.
        setRootTag(root);
        // Schedules the first executeBindings, so the click listener is installed, or cleared,
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: a full rebind covers every variable, so the single bit
                // 0x8 is enough, and the initial -1 is dropped.
                mDirtyFlags = 0x8L;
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
        if (1 == variableId) {
            setActivity((LearnNewManagerActivity) variable);
        }
        else if (5 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setWechat((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable LearnNewManagerActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Set under the lock that executeBindings uses to read and clear the flags, so a bit
            // set during a bind is not lost between the read and the clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public LearnNewManagerActivity getActivity() {
        return mActivity;
    }

    public void setName(@Nullable java.lang.String Name) {
        // Marks bit 0x2; executeBindings tests only 0x9, so a new name changes no view here.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getName() {
        return mName;
    }

    public void setWechat(@Nullable java.lang.String Wechat) {
        this.mWechat = Wechat;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getWechat() {
        return mWechat;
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
            // Clearing while still holding the lock means a setter called during the rest of this
            // pass sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        LearnNewManagerActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        // 0x9 is the activity bit 0x1 plus the invalidate-all bit 0x8. Example: after the
        // constructor the flags are 0x8, and 0x8 & 0x9 = 0x8, so the listener is bound; after only
        // setName they are 0x2, and 0x2 & 0x9 = 0, so this pass does nothing.
        if ((dirtyFlags & 0x9L) != 0) {

                // With no activity the listener stays null, and the setOnClickListener call below
                // removes any earlier one. One OnClickListenerImpl is created on first need and
                // then reused, only re-pointed at the current activity.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // Uses the same mask, so a replaced or removed activity also updates the view.
            this.tvJoinWechat.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityLearnNewManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLearnNewManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the layout id, which creates the binding for the
        // inflated root; attachToRoot means the same as in LayoutInflater.inflate.
        return (ActivityLearnNewManagerBinding)DataBindingUtil.<ActivityLearnNewManagerBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_learn_new_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLearnNewManagerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLearnNewManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the root's tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_learn_new_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLearnNewManagerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLearnNewManagerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout tag marks a root inflated from activity_learn_new_manager; any other view,
        // including one with no tag, is rejected with an exception naming the tag found.
        if (!"layout/activity_learn_new_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLearnNewManagerBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LearnNewManagerActivity value;
        public OnClickListenerImpl setValue(LearnNewManagerActivity value) {
            this.value = value;
            // Returns null for a null activity so the caller installs no listener, and otherwise
            // this same instance.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Only installed with a non-null value, so the activity's click receives the clicked
            // view.
            this.value.click(view);
        }
    }
}
