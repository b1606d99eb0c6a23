/*
 * Holds direct references to the views of the activity_my_audio_tips layout, plus a nested binding
 * for the included tips-dialog layout, and sends clicks on three views to the activity. The
 * constructor maps the inflated tree once into a 25-slot array, copies the slots into fields, then
 * invalidates everything so the first executeBindings pass runs. Setting the activity raises a
 * dirty bit. executeBindings then reads and clears the bits under the object lock, rewires the
 * click listeners and passes the activity to the nested binding. The static inflate and bind
 * methods create instances.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MyAudioTipsActivity;

public class ActivityMyAudioTipsBinding extends ViewDataBinding  {

    /**
     * Describes one include: the view in slot 4 hosts layout_write_audio_tips_dialog, and that
     * layout's binding lands in slot 5. The 25 is the same slot count the constructor passes to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(4,
            new String[] {"layout_write_audio_tips_dialog"},
            new int[] {5},
            new int[] {R.layout.layout_write_audio_tips_dialog});
        // Maps each id-only view to a fixed slot from 6 to 24. Slots 0 to 5 hold the root, the
        // views whose tags are cleared in the constructor, and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 6);
        sViewsWithIds.put(R.id.tv_course_name, 7);
        sViewsWithIds.put(R.id.rl_content, 8);
        sViewsWithIds.put(R.id.ll_title_info, 9);
        sViewsWithIds.put(R.id.imv_course, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.tv_teacher_name, 12);
        sViewsWithIds.put(R.id.tv_total_time, 13);
        sViewsWithIds.put(R.id.view_line, 14);
        sViewsWithIds.put(R.id.rv_my_tips, 15);
        sViewsWithIds.put(R.id.view_bg, 16);
        sViewsWithIds.put(R.id.rl_write_content, 17);
        sViewsWithIds.put(R.id.ll_audio_information, 18);
        sViewsWithIds.put(R.id.dialog_tv_course_name, 19);
        sViewsWithIds.put(R.id.dialog_tv_album_name, 20);
        sViewsWithIds.put(R.id.et_write_tips, 21);
        sViewsWithIds.put(R.id.rl_no_data, 22);
        sViewsWithIds.put(R.id.imv_no_data, 23);
        sViewsWithIds.put(R.id.tv_no_data, 24);
    }
    @NonNull
    public final TextView dialogTvAlbumName;
    @NonNull
    public final TextView dialogTvCourseName;
    @NonNull
    public final EditText etWriteTips;
    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvCourse;
    @NonNull
    public final ImageView imvNoData;
    @NonNull
    public final LinearLayout llAudioInformation;
    @NonNull
    public final LinearLayout llTitleInfo;
    /**
     * Binding of the included dialog layout. It is linked as a contained binding, so its pending
     * work is flushed from this binding's executeBindings.
     */
    @Nullable
    public final LayoutWriteAudioTipsDialogBinding pushTipsCard;
    @NonNull
    public final NestedScrollView rlContent;
    @NonNull
    public final RelativeLayout rlInclude;
    @NonNull
    public final LinearLayout rlNoData;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final FrameLayout rlWriteContent;
    @NonNull
    public final RecyclerView rvMyTips;
    @NonNull
    public final TextView tvCourseName;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvSaveTips;
    @NonNull
    public final TextView tvTeacherName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalTime;
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewLine;
    /**
     * Listener reused across passes. It is created on the first pass that has a non-null activity.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    @Nullable
    private MyAudioTipsActivity mActivity;

    /**
     * Pending-work bits: 0x1 is set when the included binding reports field 0, 0x2 when the
     * activity is set, and 0x4 by invalidateAll. The initial -1 is replaced with 0x4 by the
     * constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMyAudioTipsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        // Returns an array indexed by the slot numbers in sIncludes and sViewsWithIds. The casts
        // below rely on those positions, so a slot change in either map must be mirrored here.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.dialogTvAlbumName = (TextView) bindings[20];
        this.dialogTvCourseName = (TextView) bindings[19];
        this.etWriteTips = (EditText) bindings[21];
        this.imvAudio = (ImageView) bindings[2];
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvCourse = (ImageView) bindings[10];
        this.imvNoData = (ImageView) bindings[23];
        this.llAudioInformation = (LinearLayout) bindings[18];
        this.llTitleInfo = (LinearLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pushTipsCard = (LayoutWriteAudioTipsDialogBinding) bindings[5];
        // Links the included binding to this one, so its rebinds are driven from here.
        setContainedBinding(this.pushTipsCard);
        this.rlContent = (NestedScrollView) bindings[8];
        this.rlInclude = (RelativeLayout) bindings[4];
        this.rlInclude.setTag(null);
        this.rlNoData = (LinearLayout) bindings[22];
        this.rlTitleBar = (RelativeLayout) bindings[6];
        this.rlWriteContent = (FrameLayout) bindings[17];
        this.rvMyTips = (RecyclerView) bindings[15];
        this.tvCourseName = (TextView) bindings[7];
        this.tvNoData = (TextView) bindings[24];
        this.tvSaveTips = (TextView) bindings[3];
        this.tvSaveTips.setTag(null);
        this.tvTeacherName = (TextView) bindings[12];
        this.tvTitle = (TextView) bindings[11];
        this.tvTotalTime = (TextView) bindings[13];
        this.viewBg = (View) bindings[16];
        this.viewLine = (View) bindings[14];
        // Stores this binding on the root view, where DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x6 mask tested in executeBindings, so a full
                // invalidation rewires the listeners even if the activity never changed. The
                // included binding keeps its own flags, so it is invalidated separately.
                mDirtyFlags = 0x4L;
        }
        pushTipsCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty included binding counts as pending work even when this binding's own flags are
        // zero.
        if (pushTipsCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the activity, is accepted; any other id returns false. A value of
        // another type fails the cast with ClassCastException.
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
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 1 changed. requestRebind then schedules
        // executeBindings rather than running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public MyAudioTipsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangePushTipsCard((LayoutWriteAudioTipsDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePushTipsCard(LayoutWriteAudioTipsDialogBinding PushTipsCard, int fieldId) {
        // Only field id 0 sets bit 0x1. That bit is outside the 0x6 mask, so it leaves the
        // listeners alone, and the pass it triggers only flushes the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a change that arrives mid-pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyAudioTipsActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        // Mask 0x6 covers the activity bit 0x2 and the full-invalidation bit 0x4. With a null
        // activity the listener stays null.
        if ((dirtyFlags & 0x6L) != 0 && activity != null) {
            // the listener instance is cached and only re-targeted at the current activity
            if (mActivityClickAndroidViewViewOnClickListener == null) {
                mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // Example: after setActivity(null) the flags are 0x2, so this block runs with a null
        // listener. That removes the click handlers from imvAudio, imvBack and tvSaveTips and
        // passes null to the included binding.
        if ((dirtyFlags & 0x6L) != 0) {
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.pushTipsCard.setActivity(activity);
            this.tvSaveTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending work on every pass, whatever bits were set here.
        executeBindingsOn(pushTipsCard);
    }
    /**
     * Passes each click, with the clicked view, to the activity's click method.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MyAudioTipsActivity value;
        public OnClickListenerImpl setValue(MyAudioTipsActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller install no listener, rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.click(view);
        }
    }
    @NonNull
    public static ActivityMyAudioTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAudioTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding, attaching the view to root
        // only when attachToRoot is true.
        return (ActivityMyAudioTipsBinding)DataBindingUtil.<ActivityMyAudioTipsBinding>inflate(inflater, R.layout.activity_my_audio_tips, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyAudioTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAudioTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then binds the detached
        // root.
        return bind(inflater.inflate(R.layout.activity_my_audio_tips, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyAudioTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAudioTipsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from any other layout, or an untagged
        // view, is rejected before any cast.
        if (!"layout/activity_my_audio_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyAudioTipsBinding(bindingComponent, view);
    }

}
