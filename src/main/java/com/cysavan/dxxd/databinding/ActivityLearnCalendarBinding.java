/*
 * Holds the twenty views of an inflated activity_learn_calendar tree and routes taps on erweima,
 * calenderLeft, calenderRight and learnUpdate to one LearnCalendarActivity. The static inflate and
 * bind methods lead to the constructor, which resolves the views by tag and id and calls
 * invalidateAll. setActivity marks a dirty bit and requests a rebind. executeBindings clears the
 * flags under the lock and gives all four tapped views one shared listener, or null when there is
 * no activity. The remaining views, such as calendarExp, rv and shareImg, are only exposed as
 * fields.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.LearnCalendarActivity;

/**
 * Binds the activity_learn_calendar layout to a LearnCalendarActivity, whose click method handles
 * the QR code, the two month arrows and the update button. shareImg is the view that is drawn to
 * an image for sharing. Index 0 is the root (tag "layout/activity_learn_calendar_0"), and the
 * views that call click carry the tags "binding_1", "binding_2", "binding_3", "binding_4"; the
 * rest are found by id.
 */
public class ActivityLearnCalendarBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fifteen ids fill slots 5 to 19. Slots 1 to 4 are the tagged click targets and slot 0 is the
     * root, which gives the array size 20.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mouth_day, 5);
        sViewsWithIds.put(R.id.mouth_text, 6);
        sViewsWithIds.put(R.id.today, 7);
        sViewsWithIds.put(R.id.calendar_exp, 8);
        sViewsWithIds.put(R.id.learn_time, 9);
        sViewsWithIds.put(R.id.tv_learning_time, 10);
        sViewsWithIds.put(R.id.ll_data, 11);
        sViewsWithIds.put(R.id.rv, 12);
        sViewsWithIds.put(R.id.rl_no_data, 13);
        sViewsWithIds.put(R.id.share_img, 14);
        sViewsWithIds.put(R.id.user_img, 15);
        sViewsWithIds.put(R.id.user_name, 16);
        sViewsWithIds.put(R.id.user_learn_days, 17);
        sViewsWithIds.put(R.id.text_content, 18);
        sViewsWithIds.put(R.id.no_view_recycler, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    /**
     * A view from the bob.mcalendarview library, found by id; this binding sets nothing on it.
     */
    @NonNull
    public final bob.mcalendarview.views.ExpCalendarView calendarExp;
    @NonNull
    public final android.widget.ImageView calenderLeft;
    @NonNull
    public final android.widget.ImageView calenderRight;
    @NonNull
    public final android.widget.ImageView erweima;
    @NonNull
    public final android.widget.TextView learnTime;
    @NonNull
    public final android.widget.TextView learnUpdate;
    @NonNull
    public final android.widget.LinearLayout llData;
    @NonNull
    public final android.widget.TextView mouthDay;
    @NonNull
    public final android.widget.TextView mouthText;
    @NonNull
    public final android.support.v7.widget.RecyclerView noViewRecycler;
    @NonNull
    public final android.widget.RelativeLayout rlNoData;
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;
    /**
     * Found by id like the other panels; this binding neither tags it, fills it nor listens to it.
     */
    @NonNull
    public final android.widget.LinearLayout shareImg;
    @NonNull
    public final android.widget.TextView textContent;
    @NonNull
    public final android.widget.TextView today;
    @NonNull
    public final android.widget.TextView tvLearningTime;
    @NonNull
    public final android.widget.ImageView userImg;
    @NonNull
    public final android.widget.TextView userLearnDays;
    @NonNull
    public final android.widget.TextView userName;
    // variables
    @Nullable
    private LearnCalendarActivity mActivity;

    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = activity, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ActivityLearnCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and places each view in its slot. The casts below assume
        // the layout still has these view types at those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.erweima = (android.widget.ImageView) bindings[1];
        this.erweima.setTag(null);
        this.calenderLeft = (android.widget.ImageView) bindings[2];
        this.calenderLeft.setTag(null);
        this.calenderRight = (android.widget.ImageView) bindings[3];
        this.calenderRight.setTag(null);
        this.learnUpdate = (android.widget.TextView) bindings[4];
        // Only the four tagged views lose their tags, and setRootTag next links this binding to
        // the root.
        this.learnUpdate.setTag(null);
        this.mouthDay = (android.widget.TextView) bindings[5];
        this.mouthText = (android.widget.TextView) bindings[6];
        this.today = (android.widget.TextView) bindings[7];
        this.calendarExp = (bob.mcalendarview.views.ExpCalendarView) bindings[8];
        this.learnTime = (android.widget.TextView) bindings[9];
        this.tvLearningTime = (android.widget.TextView) bindings[10];
        this.llData = (android.widget.LinearLayout) bindings[11];
        this.rv = (android.support.v7.widget.RecyclerView) bindings[12];
        this.rlNoData = (android.widget.RelativeLayout) bindings[13];
        this.shareImg = (android.widget.LinearLayout) bindings[14];
        this.userImg = (android.widget.ImageView) bindings[15];
        this.userName = (android.widget.TextView) bindings[16];
        this.userLearnDays = (android.widget.TextView) bindings[17];
        this.textContent = (android.widget.TextView) bindings[18];
        this.noViewRecycler = (android.support.v7.widget.RecyclerView) bindings[19];
        setRootTag(root);
        // The flags become 0x2 here, so the first pass sets all four listeners even without an
        // activity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because the invalidate-all bit already implies the
                // work of bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first pass zeroes the flags, and again after each
     * set or invalidate.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the only variable; any other id returns false. A wrong type for id 1 fails in the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((LearnCalendarActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each call ORs in 0x1, so several calls before the pass merge into one pass that applies the
     * last activity.
     */
    public void setActivity(@Nullable LearnCalendarActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public LearnCalendarActivity getActivity() {
        return mActivity;
    }

    /**
     * Returns false because no observable field is registered with this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed together under the lock, which keeps a concurrent
        // setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LearnCalendarActivity activity = mActivity;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;

        // Mask 0x3: a first pass with an activity sees 0x2|0x1 = 0x3, and a later setActivity
        // alone sees 0x1. Both enter this branch.
        if ((dirtyFlags & 0x3L) != 0) {

                // The cached OnClickListenerImpl is built once and then repointed by setValue, so
                // the four views and later passes all share one object.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener detaches these views from any earlier activity.
            this.erweima.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.calenderLeft.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.calenderRight.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.learnUpdate.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityLearnCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLearnCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates into root, attached or not, and returns the binding
        // built for this layout.
        return (ActivityLearnCalendarBinding)DataBindingUtil.<ActivityLearnCalendarBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_learn_calendar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLearnCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLearnCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the root's layout_ attributes stay
        // unresolved; bind then checks the tag.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_learn_calendar, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLearnCalendarBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLearnCalendarBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails here, with its tag in the message, before any
        // cast runs.
        if (!"layout/activity_learn_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLearnCalendarBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LearnCalendarActivity value;
        public OnClickListenerImpl setValue(LearnCalendarActivity value) {
            this.value = value;
            // Returning null for a null activity gives executeBindings a value it can pass
            // straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null while the listener is attached, since setValue is only called with
            // a non-null activity.
            this.value.click(view);
        }
    }
}
