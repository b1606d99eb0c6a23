/*
 * Connects the album record layout to an AlbumRecordActivity. Six views are found once and exposed
 * as fields, and the back and play images forward their clicks to the activity. Changes are
 * recorded as bits in mDirtyFlags and applied later in executeBindings, which runs after
 * setActivity or invalidateAll requests a rebind. Instances come from the static inflate and bind
 * methods, and bind checks the root tag first.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumRecordActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ActivityRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // These views are found by resource id and fill slots 3 to 5. Slots 0 to 2 are the tagged
        // root layout, back image and play image.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_title_bar, 3);
        viewsWithIds.put(R.id.rv_record_album, 4);
        viewsWithIds.put(R.id.empty, 5);
    }
    // views
    @NonNull
    public final TextView empty;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvPlay;
    @NonNull
    private final AutoLinearLayout rootLayout;
    @NonNull
    public final AutoRelativeLayout rlTitleBar;
    @NonNull
    public final RecyclerView rvRecordAlbum;
    // variables
    @Nullable
    private AlbumRecordActivity mActivity;
    private OnClickListenerImpl activityClickListener;

    public ActivityRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has six slots: three tagged views and three id entries. The casts below assume
        // the layout holds these view types at those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.empty = (TextView) bindings[5];
        this.imvBack = (ImageView) bindings[1];
        // Binding tags are cleared once the views are mapped. The id-located rlTitleBar,
        // rvRecordAlbum and empty are left as they are.
        this.imvBack.setTag(null);
        this.imvPlay = (ImageView) bindings[2];
        this.imvPlay.setTag(null);
        this.rootLayout = (AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlTitleBar = (AutoRelativeLayout) bindings[3];
        this.rvRecordAlbum = (RecyclerView) bindings[4];
        setRootTag(root);
        // Starts with the full-invalidation bit set so the first pass binds the listeners, or sets
        // null ones if no activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the initial all-ones value and any pending activity bit; both bits
                // lead to the same work in executeBindings.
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
        // Only id 1, the activity, is accepted; any other id returns false without changing state.
        if (1 == variableId) {
            setActivity((AlbumRecordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable AlbumRecordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets bit 0 under the lock; the rebind request then schedules executeBindings for
            // later.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AlbumRecordActivity getActivity() {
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
            // Taking and resetting the flags in one locked step keeps this pass from wiping out a
            // concurrent setActivity.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumRecordActivity activity = mActivity;
        OnClickListenerImpl activityClickListenerValue = null;

        // Either bit triggers binding. Example: setActivity alone leaves the flags at 0x1, and 0x1
        // & 0x3 = 0x1, so the listeners are rebound.
        if ((dirtyFlags & 0x3L) != 0) {

            if (activity != null) {
                if (activityClickListener == null) {
                    activityClickListener = new OnClickListenerImpl();
                }
                // setValue points the single reused listener at the activity and hands it back,
                // since the activity is non-null here.
                activityClickListenerValue = activityClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imvBack.setOnClickListener(activityClickListenerValue);
            // Both images share one listener, and a null value clears both of their listeners.
            this.imvPlay.setOnClickListener(activityClickListenerValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return android.databinding.DataBindingUtil.<ActivityRecordBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, then validates and wraps the view through bind.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_record, null, false), component);
    }
    @NonNull
    public static ActivityRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses to wrap a view not inflated from the record layout; the message includes
        // whatever tag was found.
        if (!"layout/activity_record_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ActivityRecordBinding(bindingComponent, view);
    }
    
    // inner class
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AlbumRecordActivity value;
        public OnClickListenerImpl setValue(AlbumRecordActivity value) {
            this.value = value;
            // A null target yields null so no listener gets installed; otherwise the same instance
            // comes back.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // The activity's click method receives the tapped view and has to branch on it to tell
            // back from play.
            this.value.click(view); 
        }
}
}
