/*
 * Binds the profile-editing screen: it forwards clicks on ten rows to an UpdateInfosActivity and
 * shows eight text fields read from a UserInfoBean. setActivity and setBean store their object and
 * set separate dirty bits. executeBindings then uses the activity bit to rewire listeners and the
 * bean bit to rewrite text, so changing one object does not redo the other's work. A full
 * invalidate sets a third bit that both masks include. Instances come from the static inflate and
 * bind methods, which require the root view to carry the activity_update_infos layout tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.UpdateInfosActivity;
import com.cysavan.dxxd.bean.UserInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityUpdateInfosBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 19 to 34 to views that are found by id and receive no bound text or listener
     * here, such as tvSex, tvPhoneNumber and tvJoinDate; callers update them directly through the
     * public fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imv_avatar, 19);
        sViewsWithIds.put(R.id.rl_id, 20);
        sViewsWithIds.put(R.id.tv_join_date, 21);
        sViewsWithIds.put(R.id.tv_name_title, 22);
        sViewsWithIds.put(R.id.imv_arrow_name, 23);
        sViewsWithIds.put(R.id.imv_arrow_sex, 24);
        sViewsWithIds.put(R.id.tv_sex, 25);
        sViewsWithIds.put(R.id.imv_arrow_birth, 26);
        sViewsWithIds.put(R.id.imv_arrow_intro, 27);
        sViewsWithIds.put(R.id.imv_arrow_phone, 28);
        sViewsWithIds.put(R.id.tv_phone_number, 29);
        sViewsWithIds.put(R.id.tv_address_title, 30);
        sViewsWithIds.put(R.id.imv_arrow_address, 31);
        sViewsWithIds.put(R.id.imv_arrow_industry, 32);
        sViewsWithIds.put(R.id.imv_arrow_school, 33);
        sViewsWithIds.put(R.id.imv_arrow_hometown, 34);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView imvArrowAddress;
    @NonNull
    public final ImageView imvArrowBirth;
    @NonNull
    public final ImageView imvArrowHometown;
    @NonNull
    public final ImageView imvArrowIndustry;
    @NonNull
    public final ImageView imvArrowIntro;
    @NonNull
    public final ImageView imvArrowName;
    @NonNull
    public final ImageView imvArrowPhone;
    @NonNull
    public final ImageView imvArrowSchool;
    @NonNull
    public final ImageView imvArrowSex;
    @NonNull
    public final CircleImageView imvAvatar;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final RelativeLayout rlAvatar;
    @NonNull
    public final RelativeLayout rlBirth;
    @NonNull
    public final RelativeLayout rlHometown;
    @NonNull
    public final RelativeLayout rlId;
    @NonNull
    public final RelativeLayout rlIndustry;
    @NonNull
    public final RelativeLayout rlIntro;
    @NonNull
    public final RelativeLayout rlName;
    @NonNull
    public final RelativeLayout rlPhone;
    @NonNull
    public final RelativeLayout rlSchool;
    @NonNull
    public final RelativeLayout rlSex;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAddressTitle;
    @NonNull
    public final TextView tvBirth;
    @NonNull
    public final TextView tvHometown;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvIndustry;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvJoinDate;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNameTitle;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvSchool;
    @NonNull
    public final TextView tvSex;
    /**
     * Created on the first rebind that has a non-null activity, then reused; later rebinds only
     * swap the activity it forwards to.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // variables
    @Nullable
    private UpdateInfosActivity mActivity;
    @Nullable
    private UserInfoBean mBean;

    /**
     * Bit 0x1 means the activity changed, 0x2 means the bean changed and 0x4 means a full refresh.
     * The initial -1L sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityUpdateInfosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 35 slots. Slots 0 to 18 are tagged views whose tags are cleared with setTag(null),
        // and slots 19 to 34 are looked up through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.imvArrowAddress = (ImageView) bindings[31];
        this.imvArrowBirth = (ImageView) bindings[26];
        this.imvArrowHometown = (ImageView) bindings[34];
        this.imvArrowIndustry = (ImageView) bindings[32];
        this.imvArrowIntro = (ImageView) bindings[27];
        this.imvArrowName = (ImageView) bindings[23];
        this.imvArrowPhone = (ImageView) bindings[28];
        this.imvArrowSchool = (ImageView) bindings[33];
        this.imvArrowSex = (ImageView) bindings[24];
        this.imvAvatar = (CircleImageView) bindings[19];
        this.llAddress = (LinearLayout) bindings[11];
        this.llAddress.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAvatar = (RelativeLayout) bindings[1];
        this.rlAvatar.setTag(null);
        this.rlBirth = (RelativeLayout) bindings[6];
        this.rlBirth.setTag(null);
        this.rlHometown = (RelativeLayout) bindings[17];
        this.rlHometown.setTag(null);
        this.rlId = (RelativeLayout) bindings[20];
        this.rlIndustry = (RelativeLayout) bindings[13];
        this.rlIndustry.setTag(null);
        this.rlIntro = (RelativeLayout) bindings[8];
        this.rlIntro.setTag(null);
        this.rlName = (RelativeLayout) bindings[3];
        this.rlName.setTag(null);
        this.rlPhone = (RelativeLayout) bindings[10];
        this.rlPhone.setTag(null);
        this.rlSchool = (RelativeLayout) bindings[15];
        this.rlSchool.setTag(null);
        this.rlSex = (RelativeLayout) bindings[5];
        this.rlSex.setTag(null);
        this.tvAddress = (TextView) bindings[12];
        this.tvAddress.setTag(null);
        this.tvAddressTitle = (TextView) bindings[30];
        this.tvBirth = (TextView) bindings[7];
        this.tvBirth.setTag(null);
        this.tvHometown = (TextView) bindings[18];
        this.tvHometown.setTag(null);
        this.tvId = (TextView) bindings[2];
        this.tvId.setTag(null);
        this.tvIndustry = (TextView) bindings[14];
        this.tvIndustry.setTag(null);
        this.tvIntro = (TextView) bindings[9];
        this.tvIntro.setTag(null);
        this.tvJoinDate = (TextView) bindings[21];
        this.tvName = (TextView) bindings[4];
        this.tvName.setTag(null);
        this.tvNameTitle = (TextView) bindings[22];
        this.tvPhoneNumber = (TextView) bindings[29];
        this.tvSchool = (TextView) bindings[16];
        this.tvSchool.setTag(null);
        this.tvSex = (TextView) bindings[25];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x5 listener mask and the 0x6 text mask, so one invalidate
            // refreshes listeners and text together.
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
        if (1 == variableId) {
            setActivity((UpdateInfosActivity) variable);
        } else if (2 == variableId) {
            setBean((UserInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable UpdateInfosActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public UpdateInfosActivity getActivity() {
        return mActivity;
    }

    /**
     * Only the reference is stored. Later changes inside the same bean object are not observed,
     * because onFieldChange always returns false, so callers must call setBean again or
     * invalidateAll to show new values.
     */
    public void setBean(@Nullable UserInfoBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public UserInfoBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setter that runs during this
        // pass sets bits again and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        java.lang.String beanId = null;
        java.lang.String beanNickname = null;
        java.lang.String beanCollege = null;
        java.lang.String beanBirthday = null;
        UpdateInfosActivity activity = mActivity;
        java.lang.String beanAddress = null;
        java.lang.String beanJob = null;
        java.lang.String beanIntro = null;
        java.lang.String beanCity = null;
        UserInfoBean bean = mBean;

        // 0x5 is the activity bit plus the full-refresh bit. For example, after setBean alone the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the listeners are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {

            if (activity != null) {
                // read activity::click
                OnClickListenerImpl activityClickAndroidViewViewOnClickListener1 = (mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener;
                activityClickAndroidViewViewOnClickListener = activityClickAndroidViewViewOnClickListener1.setValue(activity);
            }
        }
        // 0x6 is the bean bit plus the full-refresh bit. For example, after setActivity alone the
        // flags are 0x1, and 0x1 & 0x6 is 0, so the getters are not called and the text is not
        // rewritten.
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null bean every local string stays null, and the setText calls below then
            // write null into all eight text views.
            if (bean != null) {
                // read bean.address
                beanAddress = bean.getAddress();
                // read bean.city
                beanCity = bean.getCity();
                // read bean.job
                beanJob = bean.getJob();
                // read bean.intro
                beanIntro = bean.getIntro();
                // read bean.college
                beanCollege = bean.getCollege();
                // read bean.nickname
                beanNickname = bean.getNickname();
                // read bean.birthday
                beanBirthday = bean.getBirthday();
                // read bean.id
                beanId = bean.getId();
            }
        }
        // If the activity is null the listener is null here, and all ten rows lose their click
        // handler.
        if ((dirtyFlags & 0x5L) != 0) {

            this.llAddress.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlAvatar.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlBirth.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlHometown.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlIndustry.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlIntro.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlName.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlPhone.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlSchool.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.rlSex.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        // Some fields are shown under a different name: city goes to tvHometown, job to
        // tvIndustry, college to tvSchool and nickname to tvName.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, beanAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirth, beanBirthday);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHometown, beanCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvId, beanId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndustry, beanJob);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, beanIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, beanNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSchool, beanCollege);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private UpdateInfosActivity value;

        public OnClickListenerImpl setValue(UpdateInfosActivity value) {
            this.value = value;
            // Returning null when the activity is null lets executeBindings clear the listeners in
            // the same call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // All ten rows share this single method, so the activity has to distinguish them by
            // the View passed in.
            this.value.click(arg0);
        }
    }

    @NonNull
    public static ActivityUpdateInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityUpdateInfosBinding>inflate(inflater, R.layout.activity_update_infos, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdateInfosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateInfosBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_update_infos, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUpdateInfosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateInfosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marker tag is required on the root. A view from another layout throws a
        // RuntimeException that reports the tag it actually had.
        if (!"layout/activity_update_infos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdateInfosBinding(bindingComponent, view);
    }

}
