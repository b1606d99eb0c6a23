/*
 * Connects the views of the tips-comment screen to a TipsCommentActivity so that clicks on six of
 * them are forwarded to the activity's click(View) method. The activity is set through setActivity
 * or setVariable, which records a dirty bit and asks for a rebind. executeBindings later takes the
 * bits under a lock and attaches or removes a shared OnClickListenerImpl. The static inflate and
 * bind methods build an instance from the activity_tips_comment layout, and bind rejects any view
 * whose tag does not name that layout.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.TipsCommentActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActivityTipsCommentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 13 of the array that mapBindings fills. These views are found by
     * id rather than by a binding tag and get no bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll, 7);
        sViewsWithIds.put(R.id.rl_title_bar, 8);
        sViewsWithIds.put(R.id.tv_tips_total, 9);
        sViewsWithIds.put(R.id.imv_order, 10);
        sViewsWithIds.put(R.id.swipe, 11);
        sViewsWithIds.put(R.id.rv_tips_comment, 12);
        sViewsWithIds.put(R.id.ll_comment, 13);
    }

    /**
     * One listener object is created lazily and reused on every rebind; only the activity it
     * forwards to is replaced.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    @Nullable
    private TipsCommentActivity mActivity;
    // views
    @NonNull
    public final EditText editComment;
    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvOrder;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final LinearLayout llComment;
    @NonNull
    public final RelativeLayout rlComment;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final RecyclerView rvTipsComment;
    @NonNull
    public final TwinklingRefreshLayout swipe;
    @NonNull
    public final TextView tvPublish;
    @NonNull
    public final TextView tvTipsOrder;
    @NonNull
    public final TextView tvTipsTotal;
    @NonNull
    public final View viewBg;

    /**
     * Bit 0x1 marks a changed activity and bit 0x2 a full refresh. Starting at -1L sets every bit,
     * so hasPendingBindings reports true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityTipsCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 14 slots: 0 to 6 hold views carrying binding tags, and 7 to 13 are resolved
        // through sViewsWithIds. Each tagged view then has its tag cleared with setTag(null).
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.editComment = (EditText) bindings[5];
        this.editComment.setTag(null);
        this.imvAudio = (ImageView) bindings[2];
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvOrder = (ImageView) bindings[10];
        this.ll = (LinearLayout) bindings[7];
        this.llComment = (LinearLayout) bindings[13];
        this.rlComment = (RelativeLayout) bindings[0];
        this.rlComment.setTag(null);
        this.rlTitleBar = (RelativeLayout) bindings[8];
        this.rvTipsComment = (RecyclerView) bindings[12];
        this.swipe = (TwinklingRefreshLayout) bindings[11];
        this.tvPublish = (TextView) bindings[6];
        this.tvPublish.setTag(null);
        this.tvTipsOrder = (TextView) bindings[3];
        this.tvTipsOrder.setTag(null);
        this.tvTipsTotal = (TextView) bindings[9];
        this.viewBg = (View) bindings[4];
        this.viewBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x2 is inside the 0x3 mask that
                // executeBindings tests, so a full refresh still rewrites every listener.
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
            setActivity((TipsCommentActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable TipsCommentActivity Activity) {
        this.mActivity = Activity;
        // The flag is set under the same lock that executeBindings uses to read and clear it, so a
        // change made during a rebind lands in the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public TipsCommentActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together, so a setActivity call that arrives after this
        // point schedules a further pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        TipsCommentActivity activity = mActivity;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the local listener stays null, and the six
                // setOnClickListener calls below then remove the click handlers.
                if (activity != null) {
                    // read activity::click
                    OnClickListenerImpl activityClickAndroidViewViewOnClickListener1 = (mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener;
                    activityClickAndroidViewViewOnClickListener = activityClickAndroidViewViewOnClickListener1.setValue(activity);
                }
        }
        // The 0x3 mask is true for an activity change (0x1) or a full refresh (0x2). For example,
        // after setActivity on a clean binding the flags are 0x1, and 0x1 & 0x3 is nonzero, so all
        // six views are rewired.
        if ((dirtyFlags & 0x3L) != 0) {

            this.editComment.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvPublish.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvTipsOrder.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.viewBg.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TipsCommentActivity value;
        public OnClickListenerImpl setValue(TipsCommentActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The same click(View) method receives taps from all six views, so it must tell them
            // apart by the View argument.
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivityTipsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                 @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTipsCommentBinding>inflate(inflater, R.layout.activity_tips_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTipsCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipsCommentBinding inflate(@NonNull LayoutInflater inflater,
                 @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the same tag check as the other
        // bind path.
        return bind(inflater.inflate(R.layout.activity_tips_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTipsCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipsCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal the layout marker string. A view inflated from a
        // different layout throws a RuntimeException that includes the tag it actually had.
        if (!"layout/activity_tips_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTipsCommentBinding(bindingComponent, view);
    }

}
