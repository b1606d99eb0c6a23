/*
 * Binds the inflated answer-editing layout to an EditAnswerActivity. It gathers the layout's views
 * into public fields, and once an activity is set it sends clicks on the back image and the
 * publish text to that activity's click method. Pending work is kept as bits in mDirtyFlags:
 * setActivity and invalidateAll set bits and ask for a rebind, then executeBindings takes and
 * clears them before installing the listeners. Instances come from the static inflate or bind
 * methods, which check the root view's layout tag first.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.EditAnswerActivity;

public class ActivityEditAnswerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id fill slots 3 to 7 of the binding array; slots 0 to 2 hold the
        // root, back image and publish text, which mapBindings finds by their layout tags instead.
        sViewsWithIds.put(R.id.rl_title_bar, 3);
        sViewsWithIds.put(R.id.et_info, 4);
        sViewsWithIds.put(R.id.ll_num_count, 5);
        sViewsWithIds.put(R.id.tv_number, 6);
        sViewsWithIds.put(R.id.tv_feel_count_sum, 7);
    }
    // views
    @NonNull
    public final EditText etInfo;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final LinearLayout llNumCount;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final TextView tvFeelCountSum;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvPublish;
    // variables
    @Nullable
    private EditAnswerActivity mActivity;
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityEditAnswerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, indices 0 to 7, cover the highest index used by the id table and the tagged
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etInfo = (EditText) bindings[4];
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.llNumCount = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTitleBar = (RelativeLayout) bindings[3];
        this.tvFeelCountSum = (TextView) bindings[7];
        this.tvNumber = (TextView) bindings[6];
        this.tvPublish = (TextView) bindings[2];
        this.tvPublish.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs the listener step, which leaves
        // both click views with a null listener until an activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: any pending 0x1 bit is covered, because
                // executeBindings does the same work for either bit in the 0x3 mask.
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
        if (1 == variableId) {
            setActivity((EditAnswerActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable EditAnswerActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Locked because executeBindings reads and resets mDirtyFlags under the same lock, so
            // a bit set while it swaps the flags is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public EditAnswerActivity getActivity() {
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
            // Copying and clearing in one locked step means a change that arrives during this pass
            // stays pending for the next one instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditAnswerActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Worked case: after setActivity alone the flags are 0x1, and 0x1 & 0x3 = 1; after
        // invalidateAll they are 0x2, and 0x2 & 0x3 = 2, so either way the listeners are
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // The one OnClickListenerImpl is made on first use and kept, so a later activity
                // only replaces its target; with no activity the local stays null.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener here removes any earlier click handling from both views.
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvPublish.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private EditAnswerActivity value;
        public OnClickListenerImpl setValue(EditAnswerActivity value) {
            this.value = value;
            // Returning null for a null activity means the views get no listener at all, not one
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Both bound views share this listener, so the activity's click method receives the
            // clicked view as its argument.
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivityEditAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityEditAnswerBinding)DataBindingUtil.<ActivityEditAnswerBinding>inflate(inflater, R.layout.activity_edit_answer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind for its tag
        // check.
        return bind(inflater.inflate(R.layout.activity_edit_answer, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditAnswerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; a view from another layout, or one with no
        // tag, fails here with the tag it actually has in the message.
        if (!"layout/activity_edit_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditAnswerBinding(bindingComponent, view);
    }
}
