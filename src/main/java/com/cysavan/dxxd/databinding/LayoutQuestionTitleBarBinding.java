/*
 * Binds the question-screen title bar layout to a ThinkTopicActivity so that taps on its back and
 * audio images both reach the activity's click method. The factories inflate or wrap a view, check
 * its layout tag and construct the binding, which caches the views and marks everything dirty.
 * setActivity stores the activity and sets bit 0. executeBindings takes and clears the flags under
 * the lock, then gives both images the same reused listener, or null when no activity is set.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ThinkTopicActivity;

public class LayoutQuestionTitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rlTitleBar and tvAlbumName are found by id, in slots 3 and 4; slots 0 to 2 come from layout
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title_bar, 3);
        sViewsWithIds.put(R.id.tv_album_name, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView imvAudio;
    @NonNull
    public final android.widget.ImageView imvBack;
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final android.widget.RelativeLayout rlTitleBar;
    @NonNull
    public final android.widget.TextView tvAlbumName;
    // variables
    @Nullable
    private ThinkTopicActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public LayoutQuestionTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 is imvBack, 2 is imvAudio, and 3 and 4 are the id-found
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imvAudio = (android.widget.ImageView) bindings[2];
        this.imvAudio.setTag(null);
        this.imvBack = (android.widget.ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        // The tagged views get their tags reset; rlTitleBar and tvAlbumName keep theirs.
        this.boundRoot.setTag(null);
        this.rlTitleBar = (android.widget.RelativeLayout) bindings[3];
        this.tvAlbumName = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Leaves the flags at 0x2, so the first rebind assigns the click listeners even if
        // setActivity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone passes the 0x3 mask, so overwriting a pending bit 0 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until a rebind has cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled and any other id returns false. A value for id 1 that is not a
        // ThinkTopicActivity throws ClassCastException.
        if (1 == variableId) {
            setActivity((ThinkTopicActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable ThinkTopicActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets bit 0; if an invalidate is also pending the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ThinkTopicActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing inside one lock keeps a concurrent setActivity bit for the next pass
        // instead of dropping it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThinkTopicActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the activity is null the listener stays null, which removes the click
                // handling from both images below.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both images share one listener; onClick passes the tapped view on, so the activity
            // can tell back from audio.
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static LayoutQuestionTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutQuestionTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout with the given root and attachToRoot and returns
        // the binding.
        return (LayoutQuestionTitleBarBinding)DataBindingUtil.<LayoutQuestionTitleBarBinding>inflate(inflater, com.cysavan.dxxd.R.layout.layout_question_title_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutQuestionTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutQuestionTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the result through bind.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.layout_question_title_bar, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutQuestionTitleBarBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutQuestionTitleBarBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of this layout, marked by this exact tag; otherwise, or with a
        // null tag, this throws.
        if (!"layout/layout_question_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutQuestionTitleBarBinding(bindingComponent, view);
    }
    /**
     * One instance per binding, reused across rebinds by resetting its target through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ThinkTopicActivity value;
        public OnClickListenerImpl setValue(ThinkTopicActivity value) {
            this.value = value;
            // A null activity yields null, which executeBindings hands straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Sends the tapped view to the activity most recently given to setValue.
            this.value.click(view);
        }
    }
}
