/*
 * Connects the activity_audio_all_tips layout to an AudioAllTipsActivity and an
 * AllTipsListForCourseBean. The constructor resolves every view into a public field, and the
 * setters record which input changed in a bit mask and request a rebind. executeBindings then
 * reads and clears that mask and refreshes only the affected groups. It writes the course and
 * album names into four text views, or attaches one shared click listener that forwards to the
 * activity. A nested binding for the included tips dialog layout receives the same activity and is
 * executed on every pass.
 */
package com.cysavan.dxxd.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioAllTipsActivity;

/**
 * Tracks one observable local field, the included dialog binding, which becomes local field id 0
 * in onFieldChange.
 */
public class ActivityAudioAllTipsBinding extends android.databinding.ViewDataBinding  {

    /**
     * Records that slot 13 (rlInclude) hosts the included layout_audio_tips_dialog layout, whose
     * binding is stored in slot 14.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 15 to 31, so mapBindings can find these views by id rather than by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.TextView dialogTvAlbumName;
    @NonNull
    public final android.widget.TextView dialogTvCourseName;
    @NonNull
    public final android.widget.EditText etWriteTips;
    @NonNull
    public final android.widget.ImageView imvAudio;
    @NonNull
    public final android.widget.ImageView imvBack;
    @NonNull
    public final android.widget.ImageView imvCourse;
    @NonNull
    public final android.widget.ImageView imvNoData;
    @NonNull
    public final android.widget.ImageView imvOrder;
    @NonNull
    public final android.widget.LinearLayout llAudio;
    @NonNull
    public final android.widget.LinearLayout llAudioInformation;
    @NonNull
    public final android.widget.LinearLayout llContent;
    @NonNull
    public final android.widget.LinearLayout llTitleInfo;
    /**
     * Root RelativeLayout in slot 0; it is kept private because no expression reads it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    /**
     * Nested binding of the included dialog; its changes reach this binding through onFieldChange
     * once setContainedBinding has registered it.
     */
    @Nullable
    public final LayoutAudioTipsDialogBinding pushTipsCard;
    @NonNull
    public final android.widget.RelativeLayout rlContent;
    @NonNull
    public final android.widget.RelativeLayout rlInclude;
    @NonNull
    public final android.widget.LinearLayout rlNoData;
    @NonNull
    public final android.widget.RelativeLayout rlTitleBar;
    @NonNull
    public final android.widget.FrameLayout rlWriteContent;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvTips;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout swipeTips;
    @NonNull
    public final android.widget.TextView tvAlbumName;
    @NonNull
    public final android.widget.TextView tvBarCourseName;
    @NonNull
    public final android.widget.TextView tvCourseName;
    @NonNull
    public final android.widget.TextView tvMyTips;
    @NonNull
    public final android.widget.TextView tvNoData;
    @NonNull
    public final android.widget.TextView tvSaveTips;
    @NonNull
    public final android.widget.TextView tvTipsOrder;
    @NonNull
    public final android.widget.TextView tvTipsTotal;
    @NonNull
    public final android.widget.TextView tvWriteTips;
    @NonNull
    public final android.view.View viewBg;
    // variables
    @Nullable
    private com.cysavan.dxxd.activity.AudioAllTipsActivity mActivity;
    @Nullable
    private com.cysavan.dxxd.bean.AllTipsListForCourseBean mBean;
    /**
     * Cached listener, created on the first bind that has a non-null activity and reused on every
     * later pass.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    static {
        // 32 is the total slot count (0 to 31) and must match the count passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(13, 
            new String[] {"layout_audio_tips_dialog"},
            new int[] {14},
            new int[] {R.layout.layout_audio_tips_dialog});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 15);
        sViewsWithIds.put(R.id.tv_bar_course_name, 16);
        sViewsWithIds.put(R.id.rl_content, 17);
        sViewsWithIds.put(R.id.swipe_tips, 18);
        sViewsWithIds.put(R.id.nestedScrollView, 19);
        sViewsWithIds.put(R.id.ll_title_info, 20);
        sViewsWithIds.put(R.id.imv_course, 21);
        sViewsWithIds.put(R.id.ll_content, 22);
        sViewsWithIds.put(R.id.tv_tips_total, 23);
        sViewsWithIds.put(R.id.rv_tips, 24);
        sViewsWithIds.put(R.id.rl_no_data, 25);
        sViewsWithIds.put(R.id.imv_no_data, 26);
        sViewsWithIds.put(R.id.tv_no_data, 27);
        sViewsWithIds.put(R.id.view_bg, 28);
        sViewsWithIds.put(R.id.rl_write_content, 29);
        sViewsWithIds.put(R.id.ll_audio_information, 30);
        sViewsWithIds.put(R.id.et_write_tips, 31);
    }

    /**
     * Bit 0x1 is the included binding, 0x2 the activity, 0x4 the bean and 0x8 a full invalidation;
     * the constructor replaces this initial all-ones value through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAudioAllTipsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class how many local fields it observes, which here is only
        // pushTipsCard.
        super(bindingComponent, root, 1);
        // Walks the inflated tree and fills one array slot per tagged or id-mapped view, including
        // the nested binding in slot 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.dialogTvAlbumName = (android.widget.TextView) bindings[12];
        // Views driven by expressions have their binding tag cleared after lookup, while views
        // found only by id are left untouched.
        this.dialogTvAlbumName.setTag(null);
        this.dialogTvCourseName = (android.widget.TextView) bindings[11];
        this.dialogTvCourseName.setTag(null);
        this.etWriteTips = (android.widget.EditText) bindings[31];
        this.imvAudio = (android.widget.ImageView) bindings[2];
        this.imvAudio.setTag(null);
        this.imvBack = (android.widget.ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvCourse = (android.widget.ImageView) bindings[21];
        this.imvNoData = (android.widget.ImageView) bindings[26];
        this.imvOrder = (android.widget.ImageView) bindings[9];
        this.imvOrder.setTag(null);
        this.llAudio = (android.widget.LinearLayout) bindings[3];
        this.llAudio.setTag(null);
        this.llAudioInformation = (android.widget.LinearLayout) bindings[30];
        this.llContent = (android.widget.LinearLayout) bindings[22];
        this.llTitleInfo = (android.widget.LinearLayout) bindings[20];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScrollView = (android.support.v4.widget.NestedScrollView) bindings[19];
        this.pushTipsCard = (LayoutAudioTipsDialogBinding) bindings[14];
        // Without this registration, changes inside the included layout would not call
        // onFieldChange with local field 0.
        setContainedBinding(this.pushTipsCard);
        this.rlContent = (android.widget.RelativeLayout) bindings[17];
        this.rlInclude = (android.widget.RelativeLayout) bindings[13];
        // Unlike the other bound views, this one gets a fixed string tag instead of having its tag
        // cleared.
        this.rlInclude.setTag("skin:webView_bg:background");
        this.rlNoData = (android.widget.LinearLayout) bindings[25];
        this.rlTitleBar = (android.widget.RelativeLayout) bindings[15];
        this.rlWriteContent = (android.widget.FrameLayout) bindings[29];
        this.rvTips = (android.support.v7.widget.RecyclerView) bindings[24];
        this.swipeTips = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[18];
        this.tvAlbumName = (android.widget.TextView) bindings[5];
        this.tvAlbumName.setTag(null);
        this.tvBarCourseName = (android.widget.TextView) bindings[16];
        this.tvCourseName = (android.widget.TextView) bindings[4];
        this.tvCourseName.setTag(null);
        this.tvMyTips = (android.widget.TextView) bindings[6];
        this.tvMyTips.setTag(null);
        this.tvNoData = (android.widget.TextView) bindings[27];
        this.tvSaveTips = (android.widget.TextView) bindings[10];
        this.tvSaveTips.setTag(null);
        this.tvTipsOrder = (android.widget.TextView) bindings[8];
        this.tvTipsOrder.setTag(null);
        this.tvTipsTotal = (android.widget.TextView) bindings[23];
        this.tvWriteTips = (android.widget.TextView) bindings[7];
        this.tvWriteTips.setTag(null);
        this.viewBg = (android.view.View) bindings[28];
        setRootTag(root);
        // Schedules the first full bind, so all views receive their initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the mask instead of OR-ing it, dropping any pending bits; 0x8 matches
                // both masks 0xa and 0xc, so every group is rebound.
                mDirtyFlags = 0x8L;
        }
        // Spreads the full invalidation to the nested dialog binding so it also rebinds
        // completely.
        pushTipsCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if this binding has dirty bits or the nested binding still has
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pushTipsCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 pick the activity and bean setters; a value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setActivity((com.cysavan.dxxd.activity.AudioAllTipsActivity) variable);
        }
        else if (2 == variableId) {
            setBean((com.cysavan.dxxd.bean.AllTipsListForCourseBean) variable);
        }
        else {
            // Any other id returns false, so callers can tell that this layout declares no
            // variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 and asks for a rebind, so listeners are reattached on the next executeBindings
     * rather than right away.
     */
    public void setActivity(@Nullable com.cysavan.dxxd.activity.AudioAllTipsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.activity.AudioAllTipsActivity getActivity() {
        return mActivity;
    }
    /**
     * Sets bit 0x4; a null bean is accepted and later clears the four name text views.
     */
    public void setBean(@Nullable com.cysavan.dxxd.bean.AllTipsListForCourseBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.bean.AllTipsListForCourseBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so change events for any other id are ignored and return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangePushTipsCard((LayoutAudioTipsDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePushTipsCard(LayoutAudioTipsDialogBinding PushTipsCard, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true to request a rebind; neither mask in
        // executeBindings tests 0x1, so such a rebind only runs executeBindingsOn for the nested
        // binding.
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
        // The flags are copied and zeroed inside the lock, so a setter called during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cysavan.dxxd.activity.AudioAllTipsActivity activity = mActivity;
        java.lang.String beanCourseBasicAlbumName = null;
        java.lang.String beanCourseBasicName = null;
        com.cysavan.dxxd.bean.AllTipsListForCourseBean.CourseBasicBean beanCourseBasic = null;
        com.cysavan.dxxd.bean.AllTipsListForCourseBean bean = mBean;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Mask 0xa covers an activity change (0x2) or a full invalidation (0x8). With a null
        // activity the local listener stays null, so the click targets below get their listeners
        // cleared.
        if (((dirtyFlags & 0xaL) != 0) && (activity != null)) {
            if (mActivityClickAndroidViewViewOnClickListener == null) {
                activityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                mActivityClickAndroidViewViewOnClickListener = activityClickAndroidViewViewOnClickListener;
            } else {
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener;
            }
            // setValue returns this because activity is non-null here, and the listener now
            // forwards to the current activity.
            activityClickAndroidViewViewOnClickListener = activityClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // Mask 0xc covers a bean change (0x4) or a full invalidation (0x8). For example,
        // setBean(null) gives flags 0x4, so bean and course_basic stay null and both name strings
        // remain null.
        if ((dirtyFlags & 0xcL) != 0) {


                if (bean != null) {
                    // read Bean.course_basic
                    beanCourseBasic = bean.getCourse_basic();
                }


                // A bean whose course_basic is null leaves both names null instead of throwing.
                if (beanCourseBasic != null) {
                    // read Bean.course_basic.album_name
                    beanCourseBasicAlbumName = beanCourseBasic.getAlbum_name();
                    // read Bean.course_basic.name
                    beanCourseBasicName = beanCourseBasic.getName();
                }
        }
        // Same mask as the read step above, so the text views are written only when the strings
        // were just recomputed; the album name goes to two views and the course name to two.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogTvAlbumName, beanCourseBasicAlbumName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogTvCourseName, beanCourseBasicName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumName, beanCourseBasicAlbumName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseName, beanCourseBasicName);
        }
        // All eight click targets share the single listener, and the nested dialog gets the same
        // activity, which may be null.
        if ((dirtyFlags & 0xaL) != 0) {

            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvOrder.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.pushTipsCard.setActivity(activity);
            this.tvMyTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvSaveTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvTipsOrder.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvWriteTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        // Runs on every pass, whatever the flags, so the nested binding applies its own pending
        // changes after this binding's.
        executeBindingsOn(pushTipsCard);
    }

    @NonNull
    public static ActivityAudioAllTipsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent; the four-argument form lets the caller
        // supply one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioAllTipsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return (ActivityAudioAllTipsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_audio_all_tips, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAudioAllTipsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioAllTipsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // checks and binds it through bind.
        return bind(inflater.inflate(R.layout.activity_audio_all_tips, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAudioAllTipsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioAllTipsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag that data binding writes for this layout; any
        // other tag, including null, throws instead of binding the wrong views.
        if (!"layout/activity_audio_all_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAudioAllTipsBinding(bindingComponent, view);
    }

    // Forwards clicks to the bound activity's click(View) handler
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AudioAllTipsActivity value;

        /**
         * Returns null for a null activity so executeBindings installs no listener, and returns
         * itself otherwise so it can be installed.
         */
        public OnClickListenerImpl setValue(AudioAllTipsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes every click, whichever view was clicked, to the activity's click(View)
            // method, which tells the sources apart by the view.
            value.click(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): pushTipsCard
        flag 1 (0x2L): Activity
        flag 2 (0x4L): Bean
        flag 3 (0x8L): null
    flag mapping end*/
}
