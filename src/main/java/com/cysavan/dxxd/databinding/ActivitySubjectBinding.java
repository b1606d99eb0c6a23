/*
 * Binds the subject screen layout to a SubjectActivity and a SubjectBean. The constructor pulls
 * the views of the inflated tree into fields, the activity becomes one shared click listener on
 * five views, and the bean's name and desc become the text of three text views. Each variable owns
 * a bit in mDirtyFlags (0x1 activity, 0x2 bean), and 0x4 stands for everything. Setters set their
 * bit and request a rebind; executeBindings then reads and clears the bits and redoes only the
 * parts whose mask matches. The static inflate and bind methods are the entry points.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivitySubjectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_content, 9);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.main_content, 10);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.appBarLayout, 11);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.collapsing_toolbar, 12);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.backdrop, 13);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.top_content, 14);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.imv_subject_cover, 15);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_course_count, 16);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.toolbar, 17);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rv_subject, 18);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.addDesk, 19);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_title_bar, 20);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_no_data, 21);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.imv_no_data, 22);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_no_data, 23);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.no_wifi, 24);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.no_net_wifi, 25);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.no_text_net, 26);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.no_net_refresh, 27);
    }

    // views
    @NonNull
    public final android.widget.TextView addDesk;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.ImageView backdrop;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.widget.ImageView imvAudio;
    @NonNull
    public final android.widget.ImageView imvBack;
    @NonNull
    public final android.widget.ImageView imvNoData;
    @NonNull
    public final android.widget.ImageView imvSubjectCover;
    @NonNull
    public final android.widget.LinearLayout llAddDesk;
    @NonNull
    public final android.widget.RelativeLayout llContent;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainContent;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.ImageView noImvAudio;
    @NonNull
    public final android.widget.ImageView noImvBack;
    @NonNull
    public final android.widget.TextView noNetRefresh;
    @NonNull
    public final android.widget.ImageView noNetWifi;
    @NonNull
    public final android.widget.TextView noTextNet;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout noWifi;
    @NonNull
    public final android.widget.LinearLayout rlNoData;
    @NonNull
    public final android.widget.RelativeLayout rlTitleBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvSubject;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout topContent;
    @NonNull
    public final android.widget.TextView tvCourseCount;
    @NonNull
    public final android.widget.TextView tvNoData;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private com.cysavan.dxxd.activity.SubjectActivity mActivity;
    /**
     * Created on the first pass that has an activity and reused afterwards; only its target
     * activity changes.
     */
    private com.cysavan.dxxd.databinding.ActivitySubjectBinding.OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    @Nullable
    private com.cysavan.dxxd.bean.SubjectBean mBean;
    // all bits set until the first invalidateAll()
    private long mDirtyFlags = -1L;

    public ActivitySubjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 is one more than the highest slot used, 27.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.addDesk = (android.widget.TextView) bindings[19];
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[11];
        this.backdrop = (android.widget.ImageView) bindings[13];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[12];
        this.imvAudio = (android.widget.ImageView) bindings[5];
        // Clears the tag used to locate this bound view; the same is done for each view in slots 0
        // to 8.
        this.imvAudio.setTag(null);
        this.imvBack = (android.widget.ImageView) bindings[3];
        this.imvBack.setTag(null);
        this.imvNoData = (android.widget.ImageView) bindings[22];
        this.imvSubjectCover = (android.widget.ImageView) bindings[15];
        this.llAddDesk = (android.widget.LinearLayout) bindings[6];
        this.llAddDesk.setTag(null);
        this.llContent = (android.widget.RelativeLayout) bindings[9];
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.noImvAudio = (android.widget.ImageView) bindings[8];
        this.noImvAudio.setTag(null);
        this.noImvBack = (android.widget.ImageView) bindings[7];
        this.noImvBack.setTag(null);
        this.noNetRefresh = (android.widget.TextView) bindings[27];
        this.noNetWifi = (android.widget.ImageView) bindings[25];
        this.noTextNet = (android.widget.TextView) bindings[26];
        this.noWifi = (com.zhy.autolayout.AutoRelativeLayout) bindings[24];
        this.rlNoData = (android.widget.LinearLayout) bindings[21];
        this.rlTitleBar = (android.widget.RelativeLayout) bindings[20];
        this.rvSubject = (android.support.v7.widget.RecyclerView) bindings[18];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[17];
        this.topContent = (android.widget.LinearLayout) bindings[14];
        this.tvCourseCount = (android.widget.TextView) bindings[16];
        this.tvNoData = (android.widget.TextView) bindings[23];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Since the flags start with all bits set, this schedules a first pass so texts and
        // listeners are applied even if no setter is called. With both variables null, the texts
        // and listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the everything bit and is included in both masks, 0x5 and 0x6, so one
                // call redoes both listeners and texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including between a scheduled rebind and the pass that
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are this layout's variables, activity and bean. Any other id returns false,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setActivity((com.cysavan.dxxd.activity.SubjectActivity) variable);
        }
        else if (2 == variableId) {
            setBean((com.cysavan.dxxd.bean.SubjectBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.cysavan.dxxd.activity.SubjectActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks only the activity as changed, so a new activity leaves the texts alone
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.activity.SubjectActivity getActivity() {
        return mActivity;
    }

    public void setBean(@Nullable com.cysavan.dxxd.bean.SubjectBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x2 marks only the bean as changed, so a new bean leaves the click listeners
            // alone on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies callbacks for property id 2, then requestRebind schedules executeBindings
        // rather than running it here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.bean.SubjectBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the bean does not trigger a
        // rebind; setBean must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter called during this pass
        // sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cysavan.dxxd.activity.SubjectActivity activity = mActivity;
        java.lang.String beanName = null;
        com.cysavan.dxxd.bean.SubjectBean bean = mBean;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;
        java.lang.String beanDesc = null;

        // Mask 0x5 means the activity changed or everything did. Example: after only setBean the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the listener is not built and the block that
        // applies it is skipped too.
        if ((dirtyFlags & 0x5L) != 0) {

                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // Mask 0x6 means the bean changed or everything did. The bean's getters are read only in
        // that case, and with a null bean both strings stay null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (bean != null) {
                    // read bean.desc
                    beanDesc = bean.getDesc();
                    // read bean.name
                    beanName = bean.getName();
                }
        }
        // Uses the same mask as the listener step, so the views never receive the null local left
        // by a bean-only pass.
        if ((dirtyFlags & 0x5L) != 0) {

            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llAddDesk.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.noImvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.noImvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        // The name feeds both mboundView1 and tvTitle, and desc feeds mboundView2. Null strings
        // are passed on as well, and TextViewBindingAdapter.setText leaves a view untouched when
        // its text already matches.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanName);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cysavan.dxxd.activity.SubjectActivity value;
        public OnClickListenerImpl setValue(com.cysavan.dxxd.activity.SubjectActivity value) {
            this.value = value;
            // A null activity yields a null listener, so the views get no listener rather than one
            // that would call into nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the activity, which decides the action from the view.
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivitySubjectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubjectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it if requested, and returns
        // this binding type.
        return android.databinding.DataBindingUtil.<ActivitySubjectBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_subject, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubjectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubjectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then bind checks the root tag before building
        // the binding.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_subject, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySubjectBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubjectBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_subject_0" is accepted; any other tag, or none,
        // throws RuntimeException.
        if (!"layout/activity_subject_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubjectBinding(bindingComponent, view);
    }
}
