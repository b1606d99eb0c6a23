/*
 * Wraps the audio tips dialog layout, holding its seven views and routing clicks on five of them
 * to a MyAudioTipsActivity. Callers get an instance through inflate or bind, then pass the
 * activity through setActivity or setVariable, which sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the dirty bits under the object lock. It then attaches
 * one shared listener, or null, to the clickable views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MyAudioTipsActivity;

public class LayoutWriteAudioTipsDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_select_img_size, 6);
    }
    // views
    @NonNull
    public final ImageView imvChoiceImage;
    @NonNull
    public final ImageView imvPause;
    @NonNull
    public final ImageView imvPlayBack;
    @NonNull
    public final ImageView imvPlayGo;
    @NonNull
    public final LinearLayout pushTipsCardRe;
    @NonNull
    public final TextView tvPushButton;
    @NonNull
    public final TextView tvSelectImgSize;
    // variables
    @Nullable
    private MyAudioTipsActivity mActivity;
    /**
     * Kept across passes, so each rebind reuses one listener object and only swaps the activity it
     * calls.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutWriteAudioTipsDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 7-slot array: index 0 is the root LinearLayout, 1 to 5 are the clickable views
        // and 6 is the id-mapped text view; the tags of slots 0 to 5 are cleared once they are
        // mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imvChoiceImage = (ImageView) bindings[1];
        this.imvChoiceImage.setTag(null);
        this.imvPause = (ImageView) bindings[3];
        this.imvPause.setTag(null);
        this.imvPlayBack = (ImageView) bindings[2];
        this.imvPlayBack.setTag(null);
        this.imvPlayGo = (ImageView) bindings[4];
        this.imvPlayGo.setTag(null);
        this.pushTipsCardRe = (LinearLayout) bindings[0];
        this.pushTipsCardRe.setTag(null);
        this.tvPushButton = (TextView) bindings[5];
        this.tvPushButton.setTag(null);
        this.tvSelectImgSize = (TextView) bindings[6];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2 and schedules the first executeBindings, so listeners are set
        // even before an activity is given, as null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; the 0x3 mask in
                // executeBindings still matches 0x2, so the listeners are refreshed anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; a value of another type throws ClassCastException at the cast,
        // and any other id returns false to show nothing was bound.
        if (1 == variableId) {
            setActivity((MyAudioTipsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable MyAudioTipsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers about id 1, then requestRebind schedules executeBindings to
        // apply the new activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public MyAudioTipsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor is given 0, so no field
        // change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setActivity that arrives during
        // this pass sets a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyAudioTipsActivity activity = mActivity;
        OnClickListenerImpl activityClickListener = null;

        // Example: the constructor leaves 0x2 and setActivity adds 0x1, giving 0x3; 0x3 & 0x3 is
        // nonzero and the activity is non-null, so the cached listener is pointed at it. With a
        // null activity the listener stays null.
        if (((dirtyFlags & 0x3L) != 0) && (activity != null)) {
            if (mActivityClickAndroidViewViewOnClickListener == null) {
                mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                activityClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            } else {
                activityClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }

        // Also runs when the activity is null, which removes click handling from all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imvChoiceImage.setOnClickListener(activityClickListener);
            this.imvPause.setOnClickListener(activityClickListener);
            this.imvPlayBack.setOnClickListener(activityClickListener);
            this.imvPlayGo.setOnClickListener(activityClickListener);
            this.tvPushButton.setOnClickListener(activityClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MyAudioTipsActivity value;
        public OnClickListenerImpl setValue(MyAudioTipsActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller attach no listener, instead of
            // one whose onClick would call a method on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // All five clickable views share this listener, so the activity's click method tells
            // them apart by the view it receives.
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static LayoutWriteAudioTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutWriteAudioTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutWriteAudioTipsDialogBinding)DataBindingUtil.<LayoutWriteAudioTipsDialogBinding>inflate(inflater, R.layout.layout_write_audio_tips_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutWriteAudioTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutWriteAudioTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.layout_write_audio_tips_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutWriteAudioTipsDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutWriteAudioTipsDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this exact layout; a view from any other layout is rejected
        // here before mapBindings reads it.
        if (!"layout/layout_write_audio_tips_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutWriteAudioTipsDialogBinding(bindingComponent, view);
    }
}
