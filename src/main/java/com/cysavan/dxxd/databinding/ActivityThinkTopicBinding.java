/*
 * Binds the activity_think_topic layout's views to two variables, a ThinkTopicActivity and a
 * QuestionsDetailBean. The constructor maps the inflated view tree into a fixed array of views,
 * keeps the ones it needs in fields, then marks everything dirty. The setters record which
 * variable changed as a bit in mDirtyFlags and ask for a rebind. executeBindings later consumes
 * those bits, routing clicks on seven views to the activity's click method and showing the
 * question title in the course-name text view. The static inflate and bind methods create
 * instances from the layout or from an existing view.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.cysavan.dxxd.activity.ThinkTopicActivity;
import com.cysavan.dxxd.bean.QuestionsDetailBean;
import com.cysavan.dxxd.view.CustomNestedScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ActivityThinkTopicBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 9 to 23 are views located
        // only by id; slots 0 to 8 are not listed here and are the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 9);
        sViewsWithIds.put(R.id.tv_question_name, 10);
        sViewsWithIds.put(R.id.swipe_tips, 11);
        sViewsWithIds.put(R.id.nestedScrollView, 12);
        sViewsWithIds.put(R.id.ll_info, 13);
        sViewsWithIds.put(R.id.tv_ques_num, 14);
        sViewsWithIds.put(R.id.tv_ques_count, 15);
        sViewsWithIds.put(R.id.rl_content, 16);
        sViewsWithIds.put(R.id.tv_tips_total, 17);
        sViewsWithIds.put(R.id.topic_rv, 18);
        sViewsWithIds.put(R.id.rl_no_data, 19);
        sViewsWithIds.put(R.id.imv_no_data, 20);
        sViewsWithIds.put(R.id.no_wifi, 21);
        sViewsWithIds.put(R.id.no_net_wifi, 22);
        sViewsWithIds.put(R.id.no_text_net, 23);
    }
    // views
    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvNoData;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CustomNestedScrollView nestedScrollView;
    @NonNull
    public final TextView noNetRefresh;
    @NonNull
    public final ImageView noNetWifi;
    @NonNull
    public final TextView noTextNet;
    @NonNull
    public final RelativeLayout noWifi;
    @NonNull
    public final AutoLinearLayout rlContent;
    @NonNull
    public final LinearLayout rlNoData;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final TwinklingRefreshLayout swipeTips;
    @NonNull
    public final ImageView topicImvOrder;
    @NonNull
    public final RecyclerView topicRv;
    @NonNull
    public final TextView topicTvOrder;
    @NonNull
    public final TextView tvMyAnswer;
    @NonNull
    public final TextView tvQuesCount;
    @NonNull
    public final TextView tvQuesCourseName;
    @NonNull
    public final TextView tvQuesNum;
    @NonNull
    public final TextView tvQuestionName;
    @NonNull
    public final TextView tvTipsTotal;
    @NonNull
    public final TextView tvWriteAnswer;
    // variables
    @Nullable
    private ThinkTopicActivity mActivity;
    @Nullable
    private QuestionsDetailBean mBean;
    /**
     * One listener instance is cached and reused across rebinds; setValue retargets it at the
     * current activity instead of allocating a new one.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x4 before any binding runs. Bit 0x1 marks the activity, 0x2 the bean, and 0x4 a full
     * refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityThinkTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree and returns 24 slots, one per index used below. Each cast
        // relies on that slot holding the view type the layout declares at that position.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.imvAudio = (ImageView) bindings[2];
        // Slots 0 to 8 are the root and the views this binding sets listeners or text on, and each
        // has its tag cleared once mapping is done.
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvNoData = (ImageView) bindings[20];
        this.llInfo = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScrollView = (CustomNestedScrollView) bindings[12];
        this.noNetRefresh = (TextView) bindings[8];
        this.noNetRefresh.setTag(null);
        this.noNetWifi = (ImageView) bindings[22];
        this.noTextNet = (TextView) bindings[23];
        this.noWifi = (RelativeLayout) bindings[21];
        this.rlContent = (AutoLinearLayout) bindings[16];
        this.rlNoData = (LinearLayout) bindings[19];
        this.rlTitleBar = (RelativeLayout) bindings[9];
        this.swipeTips = (TwinklingRefreshLayout) bindings[11];
        this.topicImvOrder = (ImageView) bindings[7];
        this.topicImvOrder.setTag(null);
        this.topicRv = (RecyclerView) bindings[18];
        this.topicTvOrder = (TextView) bindings[6];
        this.topicTvOrder.setTag(null);
        this.tvMyAnswer = (TextView) bindings[4];
        this.tvMyAnswer.setTag(null);
        this.tvQuesCount = (TextView) bindings[15];
        this.tvQuesCourseName = (TextView) bindings[3];
        this.tvQuesCourseName.setTag(null);
        this.tvQuesNum = (TextView) bindings[14];
        this.tvQuestionName = (TextView) bindings[10];
        this.tvTipsTotal = (TextView) bindings[17];
        this.tvWriteAnswer = (TextView) bindings[5];
        this.tvWriteAnswer.setTag(null);
        // Records this binding on the root view so it can be looked up from the view later;
        // invalidateAll then queues the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x4 alone is enough: both masks in
                // executeBindings (0x5 and 0x6) include it, so every view is refreshed on the next
                // pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter
            // until the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((ThinkTopicActivity) variable);
        }
        else if (2 == variableId) {
            setBean((QuestionsDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity, sets dirty bit 0x1 under the lock and schedules a rebind; views are not
     * touched until executeBindings runs. Passing null clears the click listeners on the next
     * pass.
     */
    public void setActivity(@Nullable ThinkTopicActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ThinkTopicActivity getActivity() {
        return mActivity;
    }

    /**
     * Same pattern with bit 0x2; only the course-name text depends on it.
     */
    public void setBean(@Nullable QuestionsDetailBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public QuestionsDetailBean getBean() {
        return mBean;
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
        ThinkTopicActivity activity = mActivity;
        QuestionsDetailBean bean = mBean;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        java.lang.String beanQuestionTitle = null;
        QuestionsDetailBean.QuestionBean beanQuestion = null;

        // Mask 0x5 means the activity changed or a full refresh is pending. For example, after
        // only setBean the flags are 0x2: 0x2 & 0x5 is 0, so the listeners are left alone, while
        // 0x2 & 0x6 is 2, so the title is rebound.
        if ((dirtyFlags & 0x5L) != 0) {
                if (activity != null) {
                    // read activity::click
                    if (mActivityClickAndroidViewViewOnClickListener == null) {
                        mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the cached listener pointed at this activity. If activity
                    // is null this block is skipped and the local stays null.
                    activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (bean != null) {
                    // read bean.question
                    beanQuestion = bean.getQuestion();
                }


                // A null bean, or a bean with no question, leaves the title null, and that null is
                // what gets passed to the text view below.
                if (beanQuestion != null) {
                    // read bean.question.title
                    beanQuestionTitle = beanQuestion.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All seven views share one listener, so the activity's click method receives the
            // clicked view and must tell them apart itself. A null listener here removes click
            // handling from all seven.
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.noNetRefresh.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.topicImvOrder.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.topicTvOrder.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvMyAnswer.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvWriteAnswer.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvQuesCourseName, beanQuestionTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the activity that clicks go to. setValue returns null for a null activity, so the
         * caller installs no listener rather than one with nothing to call.
         */
        private ThinkTopicActivity value;
        public OnClickListenerImpl setValue(ThinkTopicActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivityThinkTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThinkTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ActivityThinkTopicBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_think_topic, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static ActivityThinkTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThinkTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so a parent's layout params are not applied, then goes through
        // the tag check in bind.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_think_topic, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityThinkTopicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThinkTopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout. A view from any other layout fails here with
        // a RuntimeException that names the tag it found.
        if (!"layout/activity_think_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityThinkTopicBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
