/*
 * Connects the views of the all-record screen layout to an activity, sending clicks on the back
 * and play image views to the activity's click method. The static inflate and bind methods create
 * an instance only when the root view carries the expected tag. setActivity sets dirty bit 1 and
 * requests a rebind, and invalidateAll sets bit 2 to mark everything. executeBindings reads and
 * clears the mask under the lock and reattaches the listeners whenever either bit is set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AllRecordActivity;

public class ActivityAllRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers 3 to 5 are slots in the array that mapBindings fills by view id. Slots 0 to
        // 2 are read in the constructor without an entry here.
        sViewsWithIds.put(R.id.rl_title_bar, 3);
        sViewsWithIds.put(R.id.all_title, 4);
        sViewsWithIds.put(R.id.rv_record_album, 5);
    }

    @NonNull
    public final TextView allTitle;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvPlay;
    @Nullable
    private AllRecordActivity mActivity;
    /**
     * Kept and reused across rebinds once a non-null activity has been bound.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    /**
     * Every bit is set at the start, so hasPendingBindings is true from the start. invalidateAll
     * in the constructor then narrows the mask to 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final RecyclerView rvRecordAlbum;

    public ActivityAllRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size is 6 because the highest slot used is 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.allTitle = (TextView) bindings[4];
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvPlay = (ImageView) bindings[2];
        this.imvPlay.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTitleBar = (RelativeLayout) bindings[3];
        this.rvRecordAlbum = (RecyclerView) bindings[5];
        setRootTag(root);
        // Makes the first executeBindings attach the listeners even if setActivity is never
        // called; with no activity they are set to null.
        invalidateAll();
    }

    @NonNull
    public static ActivityAllRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAllRecordBinding) DataBindingUtil.<ActivityAllRecordBinding>inflate(inflater, R.layout.activity_all_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAllRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_all_record, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAllRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match exactly gets a RuntimeException.
        if ("layout/activity_all_record_0".equals(view.getTag())) {
            return new ActivityAllRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 1 is accepted; any other id returns false. An object that is not this activity type
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1:
                setActivity((AllRecordActivity) variable);
                return true;
            default:
                return false;
        }
    }

    @Nullable
    public AllRecordActivity getActivity() {
        return this.mActivity;
    }

    public void setActivity(@Nullable AllRecordActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared inside the lock, so a setActivity that runs during this
        // pass sets fresh bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AllRecordActivity activity = this.mActivity;
        OnClickListenerImpl onClickListenerImpl = null;
        // Mask 3 covers both the activity bit and the full bit, so either a setActivity or an
        // invalidateAll reattaches the listeners.
        if ((dirtyFlags & 3) != 0) {
            // With a null activity the listener stays null, and both image views lose their click
            // handling.
            if (activity != null) {
                if (this.mActivityClickAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.mActivityClickAndroidViewViewOnClickListener = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.mActivityClickAndroidViewViewOnClickListener;
                }
                onClickListenerImpl = onClickListenerImpl.setValue(activity);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.imvBack.setOnClickListener(onClickListenerImpl);
            this.imvPlay.setOnClickListener(onClickListenerImpl);
        }
    }
    /**
     * A single instance serves both image views and passes the clicked view on, so the activity
     * has to tell back and play apart by the view it receives.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private AllRecordActivity value;

        public OnClickListenerImpl setValue(AllRecordActivity value){
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.click(view);
        }
    }
}
