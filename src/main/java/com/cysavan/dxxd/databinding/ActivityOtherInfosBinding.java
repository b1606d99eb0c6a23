/*
 * Binds the activity_other_infos layout to two variables: an OtherInfosActivity that receives
 * clicks from five views, and an OtherInfoBean.UserInfoBean whose nickname and intro fill three
 * text views. mDirtyFlags uses 0x1 for the activity, 0x2 for the bean and 0x4 for invalidate-all.
 * executeBindings tests mask 0x5 before touching listeners and mask 0x6 before touching text, so
 * changing one variable does not redo the other's views. The constructor maps the view tree and
 * requests a first full pass, and the static bind rejects any root whose tag does not name this
 * layout.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.OtherInfosActivity;
import com.cysavan.dxxd.bean.OtherInfoBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityOtherInfosBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 9 to 25 to views with ids but no binding expression, following the tagged views
     * in slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe, 9);
        sViewsWithIds.put(R.id.nestedScrollView, 10);
        sViewsWithIds.put(R.id.imv_head, 11);
        sViewsWithIds.put(R.id.ll_frans_care, 12);
        sViewsWithIds.put(R.id.tv_frans_num, 13);
        sViewsWithIds.put(R.id.tv_care_num, 14);
        sViewsWithIds.put(R.id.ll_care_add_friend, 15);
        sViewsWithIds.put(R.id.tv_learn_day, 16);
        sViewsWithIds.put(R.id.tv_learn_total, 17);
        sViewsWithIds.put(R.id.imv_medal, 18);
        sViewsWithIds.put(R.id.rl_no_data, 19);
        sViewsWithIds.put(R.id.imv_no_data, 20);
        sViewsWithIds.put(R.id.tv_no_data, 21);
        sViewsWithIds.put(R.id.rv_other_tips, 22);
        sViewsWithIds.put(R.id.loading, 23);
        sViewsWithIds.put(R.id.loading_img, 24);
        sViewsWithIds.put(R.id.toolbar, 25);
    }

    /**
     * One listener reused across passes; setValue points it at the current activity.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    /**
     * All bits set until invalidateAll replaces the value with 0x4, so bindings read as pending
     * from the start.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private OtherInfosActivity mActivity;
    @Nullable
    private OtherInfoBean.UserInfoBean mBean;
    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final CircleImageView imvHead;
    @NonNull
    public final ImageView imvMedal;
    @NonNull
    public final ImageView imvNoData;
    @NonNull
    public final LinearLayout llAddFriends;
    @NonNull
    public final LinearLayout llCareAddFriend;
    @NonNull
    public final LinearLayout llFransCare;
    @NonNull
    public final LinearLayout llNoCare;
    @NonNull
    public final FrameLayout loading;
    @NonNull
    public final ImageView loadingImg;
    /**
     * Private root view, kept only so its slot tag can be cleared below.
     */
    @NonNull
    private final AutoRelativeLayout mboundView0;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final LinearLayout rlNoData;
    @NonNull
    public final RecyclerView rvOtherTips;
    @NonNull
    public final TwinklingRefreshLayout swipe;
    @NonNull
    public final TextView titleName;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCare;
    @NonNull
    public final TextView tvCareNum;
    @NonNull
    public final TextView tvFransNum;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvLearnDay;
    @NonNull
    public final TextView tvLearnTotal;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvNoData;

    public ActivityOtherInfosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 26 slots, one more than the highest slot index, 25, given to the toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.imvAudio = (ImageView) bindings[8];
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[6];
        this.imvBack.setTag(null);
        this.imvHead = (CircleImageView) bindings[11];
        this.imvMedal = (ImageView) bindings[18];
        this.imvNoData = (ImageView) bindings[20];
        this.llAddFriends = (LinearLayout) bindings[5];
        this.llAddFriends.setTag(null);
        this.llCareAddFriend = (LinearLayout) bindings[15];
        this.llFransCare = (LinearLayout) bindings[12];
        this.llNoCare = (LinearLayout) bindings[4];
        this.llNoCare.setTag(null);
        this.loading = (FrameLayout) bindings[23];
        this.loadingImg = (ImageView) bindings[24];
        this.mboundView0 = (AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[10];
        this.rlNoData = (LinearLayout) bindings[19];
        this.rvOtherTips = (RecyclerView) bindings[22];
        this.swipe = (TwinklingRefreshLayout) bindings[9];
        this.titleName = (TextView) bindings[7];
        this.titleName.setTag(null);
        this.toolbar = (Toolbar) bindings[25];
        this.tvCare = (TextView) bindings[3];
        this.tvCare.setTag(null);
        this.tvCareNum = (TextView) bindings[14];
        this.tvFransNum = (TextView) bindings[13];
        this.tvIntro = (TextView) bindings[2];
        this.tvIntro.setTag(null);
        this.tvLearnDay = (TextView) bindings[16];
        this.tvLearnTotal = (TextView) bindings[17];
        this.tvNickname = (TextView) bindings[1];
        this.tvNickname.setTag(null);
        this.tvNoData = (TextView) bindings[21];
        setRootTag(root);
        // Requests the first pass, which binds null text and null listeners when no variables have
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks, 0x5 and 0x6, so the next pass rebuilds the listeners and
            // resets all three texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity and id 2 is the bean; any other id returns false, and a value of
        // the wrong type fails at the cast.
        if (1 == variableId) {
            setActivity((OtherInfosActivity) variable);
        } else if (2 == variableId) {
            setBean((OtherInfoBean.UserInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable OtherInfosActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, then schedules a pass that touches only the listener
        // group.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public OtherInfosActivity getActivity() {
        return mActivity;
    }

    public void setBean(@Nullable OtherInfoBean.UserInfoBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 2, then schedules a pass that touches only the text
        // group.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public OtherInfoBean.UserInfoBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps any bit set by a concurrent setter
            // for the following pass.
            this.mDirtyFlags = 0;
        }
        OtherInfosActivity activity = mActivity;
        // Both strings default to null, so a null bean blanks all three text views instead of
        // leaving the old text.
        java.lang.String intro = null;
        OtherInfoBean.UserInfoBean bean = mBean;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        java.lang.String beanNickname = null;

        // After setBean alone the flags are 0x2: 0x2 & 0x5 is 0, so the listener block is skipped,
        // while 0x2 & 0x6 is nonzero, so the text is refreshed.
        if ((dirtyFlags & 0x5L) != 0) {
            if (activity != null) {
                // read activity::click

                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // Stays null for a null activity, which makes the block below detach the listener
                // from all five views.
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (bean != null) {
                // read bean.intro
                intro = bean.getIntro();
                // read bean.nickname
                beanNickname = bean.getNickname();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The five views share one listener, so the activity's click method must tell them
            // apart by the View passed to it.
            this.imvAudio.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llAddFriends.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llNoCare.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvCare.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The nickname fills both titleName and tvNickname; the adapter leaves a view
            // untouched when the new text equals its current text.
            TextViewBindingAdapter.setText(this.titleName, beanNickname);
            TextViewBindingAdapter.setText(this.tvIntro, intro);
            TextViewBindingAdapter.setText(this.tvNickname, beanNickname);
        }
    }
    @NonNull
    public static ActivityOtherInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOtherInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOtherInfosBinding>inflate(inflater, R.layout.activity_other_infos, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOtherInfosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOtherInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check below also guards this
        // path.
        return bind(inflater.inflate(R.layout.activity_other_infos, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOtherInfosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOtherInfosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_other_infos_0" is accepted; any other tag, or none,
        // throws before mapping.
        if (!"layout/activity_other_infos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOtherInfosBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/


    public static class OnClickListenerImpl implements View.OnClickListener {
        private OtherInfosActivity value;

        public OnClickListenerImpl setValue(OtherInfosActivity value) {
            this.value = value;
            // A null return lets the caller hand the result straight to setOnClickListener to
            // clear it.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Only runs while attached, and it is attached only after a non-null activity was set.
            this.value.click(arg0);
        }
    }
}
