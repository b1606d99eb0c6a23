/*
 * Connects the audio tips dialog layout to an AudioAllTipsActivity. Five views, the choice, pause,
 * play-back and play-go images and the push-button text, all send their clicks through one shared
 * listener to the activity's click method. The factories inflate or wrap a view, check its layout
 * tag and build the binding, and the constructor caches the views and marks all state dirty.
 * setActivity stores the activity and sets bit 0. executeBindings reads and clears the flags under
 * the lock, then attaches the listener to all five views together, or removes it when the activity
 * is null.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioAllTipsActivity;

public class LayoutAudioTipsDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tvSelectImgSize is found by id, in slot 6; slots 0 to 5 are filled from tags in the
     * layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_select_img_size, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView imvChoiceImage;
    @NonNull
    public final android.widget.ImageView imvPause;
    @NonNull
    public final android.widget.ImageView imvPlayBack;
    @NonNull
    public final android.widget.ImageView imvPlayGo;
    @NonNull
    public final android.widget.LinearLayout pushTipsCardRe;
    @NonNull
    public final android.widget.TextView tvPushButton;
    @NonNull
    public final android.widget.TextView tvSelectImgSize;
    // variables
    @Nullable
    private AudioAllTipsActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public LayoutAudioTipsDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6; slot 0 is the root LinearLayout, pushTipsCardRe.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imvChoiceImage = (android.widget.ImageView) bindings[1];
        this.imvChoiceImage.setTag(null);
        // Slot numbers follow the layout tags, not the field order: imvPause is 3 while
        // imvPlayBack is 2.
        this.imvPause = (android.widget.ImageView) bindings[3];
        this.imvPause.setTag(null);
        this.imvPlayBack = (android.widget.ImageView) bindings[2];
        this.imvPlayBack.setTag(null);
        this.imvPlayGo = (android.widget.ImageView) bindings[4];
        this.imvPlayGo.setTag(null);
        this.pushTipsCardRe = (android.widget.LinearLayout) bindings[0];
        this.pushTipsCardRe.setTag(null);
        this.tvPushButton = (android.widget.TextView) bindings[5];
        this.tvPushButton.setTag(null);
        // tvSelectImgSize keeps its tag because it was found by id, not by a binding tag.
        this.tvSelectImgSize = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Sets the flags to 0x2 and schedules a rebind, so the five listener assignments run once
        // even with no activity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags rather than OR-ing is enough, because bit 1 alone already
                // selects every step in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 left from field initialisation
            // before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; for any other id nothing changes and the method returns false. A
        // non-AudioAllTipsActivity value for id 1 throws ClassCastException.
        if (1 == variableId) {
            setActivity((AudioAllTipsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable AudioAllTipsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0 marks the activity as changed; combined with a pending invalidate this makes
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AudioAllTipsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to watch, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setActivity that lands mid-rebind
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioAllTipsActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null activity leaves the listener null, so the assignments below clear the
                // click handling on all five views.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener instance, or null, goes on every clickable view; onClick passes
            // the tapped view on, so the activity receives which one was hit.
            this.imvChoiceImage.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvPause.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvPlayBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvPlayGo.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvPushButton.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static LayoutAudioTipsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAudioTipsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout into root as attachToRoot says and returns this
        // binding type.
        return (LayoutAudioTipsDialogBinding)DataBindingUtil.<LayoutAudioTipsDialogBinding>inflate(inflater, com.cysavan.dxxd.R.layout.layout_audio_tips_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAudioTipsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAudioTipsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.layout_audio_tips_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAudioTipsDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAudioTipsDialogBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails fast if the view is not the root of this layout, including when its tag is null.
        if (!"layout/layout_audio_tips_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAudioTipsDialogBinding(bindingComponent, view);
    }
    /**
     * Cached in a field and pointed at the current activity on each rebind rather than rebuilt.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AudioAllTipsActivity value;
        public OnClickListenerImpl setValue(AudioAllTipsActivity value) {
            this.value = value;
            // Null in gives null out, so a cleared activity turns into a cleared listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls click on the activity most recently passed to setValue.
            this.value.click(view);
        }
    }
}
