/*
 * Binds the inflated photo preview layout to a PhotoActivity. It finds seven views once, keeps
 * references to them as fields, and sends clicks on the back image and the finish text to the
 * activity's click method. setActivity and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. executeBindings later reads and clears those bits under the object's lock, then
 * installs or removes the shared listener. The static inflate and bind methods create instances,
 * and bind rejects any root whose tag does not match this layout.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.PhotoActivity;

public class ActivityPhotoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // These views are found by resource id, and each is mapped to its slot in the array that
        // mapBindings returns. Slots 0 to 2 are left for the root, the back image and the finish
        // text, which are found by their binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_title_bar, 3);
        viewsWithIds.put(R.id.tv_title_count, 4);
        viewsWithIds.put(R.id.vp_photo_preview, 5);
        viewsWithIds.put(R.id.rv_selected_photo, 6);
    }
    // views
    @NonNull
    public final ImageView imvBack;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final RecyclerView rvSelectedPhoto;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvTitleCount;
    @NonNull
    public final ViewPager vpPhotoPreview;
    // variables
    @Nullable
    private PhotoActivity mActivity;
    private OnClickListenerImpl activityClickListener;

    public ActivityPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the total slot count: three tagged views (0 to 2) plus the four id entries (3 to
        // 6). Each cast below must match the view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.imvBack = (ImageView) bindings[1];
        // Only views found by their binding tag have that tag cleared after mapping; the
        // id-located views keep theirs.
        this.imvBack.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlTitleBar = (RelativeLayout) bindings[3];
        this.rvSelectedPhoto = (RecyclerView) bindings[6];
        this.tvFinish = (TextView) bindings[2];
        this.tvFinish.setTag(null);
        this.tvTitleCount = (TextView) bindings[4];
        this.vpPhotoPreview = (ViewPager) bindings[5];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets the click listeners. If no
        // activity has been set yet, they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) means a full invalidation. Assigning it instead of OR-ing loses
                // nothing, because executeBindings does the same work for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the check takes the same lock the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity, and any other id returns false. A value of another type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setActivity((PhotoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable PhotoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0 records that the activity changed. notifyPropertyChanged(1) tells observers,
            // and requestRebind schedules executeBindings instead of running it now.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public PhotoActivity getActivity() {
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
            // Copying and zeroing the flags in one locked step means a setActivity call during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoActivity activity = mActivity;
        OnClickListenerImpl activityClickListenerValue = null;

        // Mask 0x3 covers both the activity bit and the invalidation bit. Example: after the
        // constructor the flags are 0x2, and 0x2 & 0x3 is non-zero, so the listeners are bound.
        if ((dirtyFlags & 0x3L) != 0) {

            if (activity != null) {
                // One listener is created lazily and reused across passes; only its target
                // activity is replaced.
                if (activityClickListener == null) {
                    activityClickListener = new OnClickListenerImpl();
                }
                activityClickListenerValue = activityClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null activity the value stays null, so both views lose their click listener
            // instead of keeping one aimed at an old activity.
            this.imvBack.setOnClickListener(activityClickListenerValue);
            this.tvFinish.setOnClickListener(activityClickListenerValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates the layout into root and builds the binding; root is nullable
        // here.
        return android.databinding.DataBindingUtil.<ActivityPhotoBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_photo, null, false), component);
    }
    @NonNull
    public static ActivityPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout it came from. A view from another layout, or one
        // with no tag, fails here with a RuntimeException.
        if (!"layout/activity_photo_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ActivityPhotoBinding(bindingComponent, view);
    }
    
    // inner class
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PhotoActivity value;
        public OnClickListenerImpl setValue(PhotoActivity value) {
            this.value = value;
            // Returns null for a null activity so the caller installs no listener; otherwise it
            // returns this same shared instance.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // Both bound views call the same method, which receives the clicked view and must tell
            // the back image from the finish text itself.
            this.value.click(view); 
        }
}
}
