/*
 * Binds the activity_tips layout's views to a single TipsActivity variable. The constructor maps
 * the view tree into 22 slots, keeps references to the views and marks everything dirty;
 * setActivity records the change as a bit and requests a rebind. executeBindings then points nine
 * clickable views at one shared listener that calls the activity's click method, and no view gets
 * text or other data from this class. The static inflate and bind methods create instances from
 * the layout or from a view already inflated from it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.TipsActivity;

public class ActivityTipsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 21 are views found by id alone. Slots 0 to 9 are the root and the nine
        // clickable views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 10);
        sViewsWithIds.put(R.id.tv_tips_question_count, 11);
        sViewsWithIds.put(R.id.fl_tips, 12);
        sViewsWithIds.put(R.id.view_bg, 13);
        sViewsWithIds.put(R.id.rl_write_content, 14);
        sViewsWithIds.put(R.id.ll_audio_information, 15);
        sViewsWithIds.put(R.id.dialog_tv_course_name, 16);
        sViewsWithIds.put(R.id.dialog_tv_album_name, 17);
        sViewsWithIds.put(R.id.et_write_tips, 18);
        sViewsWithIds.put(R.id.rl_include, 19);
        sViewsWithIds.put(R.id.push_tips_card_re, 20);
        sViewsWithIds.put(R.id.tv_select_img_size, 21);
    }
    // views
    @NonNull
    public final TextView dialogTvAlbumName;
    @NonNull
    public final TextView dialogTvCourseName;
    @NonNull
    public final EditText etWriteTips;
    @NonNull
    public final FrameLayout flTips;
    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvChoiceImage;
    @NonNull
    public final ImageView imvPause;
    @NonNull
    public final ImageView imvPlayBack;
    @NonNull
    public final ImageView imvPlayGo;
    @NonNull
    public final LinearLayout llAudioInformation;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout pushTipsCardRe;
    @NonNull
    public final RelativeLayout rlInclude;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final FrameLayout rlWriteContent;
    @NonNull
    public final TextView tvPushButton;
    @NonNull
    public final TextView tvSaveTips;
    @NonNull
    public final TextView tvSelectImgSize;
    @NonNull
    public final TextView tvTipsOrder;
    @NonNull
    public final TextView tvTipsQuestionCount;
    @NonNull
    public final View viewBg;
    // variables
    @Nullable
    private TipsActivity mActivity;
    /**
     * Cached across passes and retargeted by setValue, so rebinding never allocates a second
     * listener.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    /**
     * Every bit is set here, but the constructor's invalidateAll narrows it to 0x2 before the
     * first pass. Bit 0x1 marks the activity and 0x2 a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTipsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 22 slots, and each cast below depends on the layout placing that view type at
        // that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.dialogTvAlbumName = (TextView) bindings[17];
        this.dialogTvCourseName = (TextView) bindings[16];
        this.etWriteTips = (EditText) bindings[18];
        this.flTips = (FrameLayout) bindings[12];
        this.imvAudio = (ImageView) bindings[2];
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvChoiceImage = (ImageView) bindings[5];
        this.imvChoiceImage.setTag(null);
        this.imvPause = (ImageView) bindings[7];
        this.imvPause.setTag(null);
        this.imvPlayBack = (ImageView) bindings[6];
        this.imvPlayBack.setTag(null);
        this.imvPlayGo = (ImageView) bindings[8];
        this.imvPlayGo.setTag(null);
        this.llAudioInformation = (LinearLayout) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pushTipsCardRe = (LinearLayout) bindings[20];
        this.rlInclude = (RelativeLayout) bindings[19];
        this.rlTitleBar = (RelativeLayout) bindings[10];
        this.rlWriteContent = (FrameLayout) bindings[14];
        this.tvPushButton = (TextView) bindings[9];
        this.tvPushButton.setTag(null);
        this.tvSaveTips = (TextView) bindings[4];
        this.tvSaveTips.setTag(null);
        this.tvSelectImgSize = (TextView) bindings[21];
        this.tvTipsOrder = (TextView) bindings[3];
        this.tvTipsOrder.setTag(null);
        this.tvTipsQuestionCount = (TextView) bindings[11];
        this.viewBg = (View) bindings[13];
        // Attaches this binding to the root view, then queues the first pass through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only one variable, both bits fall inside the single mask 0x3 used in
                // executeBindings, so setting 0x2 refreshes every listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((TipsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock and schedules a rebind. Listeners change only when
     * executeBindings runs, and a null activity there removes them.
     */
    public void setActivity(@Nullable TipsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public TipsActivity getActivity() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TipsActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Both blocks test the same mask 0x3. It is true after setActivity (0x1), after
        // invalidateAll (0x2) or after both (0x3), and false only when nothing is pending.
        if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // read activity::click
                    if (mActivityClickAndroidViewViewOnClickListener == null) {
                        mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Returns the cached listener now aimed at this activity; when activity is
                    // null the local stays null.
                    activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One listener serves all nine views, so the activity's click method must tell them
            // apart by the view it is given. A null listener clears clicks on all nine.
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvChoiceImage.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvPause.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvPlayBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvPlayGo.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvPushButton.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvSaveTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvTipsOrder.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are sent to. setValue returns null instead of this when given
         * null, so no listener is installed without a target.
         */
        private TipsActivity value;
        public OnClickListenerImpl setValue(TipsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the activity, which does all the dispatching
            // between the nine views.
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ActivityTipsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_tips, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the tag check in bind, so the view must come
        // back with this layout's root tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_tips, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects the tag of the activity_tips layout root. Any other tag, including none, throws
        // a RuntimeException that reports what was found.
        if (!"layout/activity_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTipsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
