/*
 * Connects the views of the all-audio screen layout to an activity and a course bean. Two image
 * views send their clicks to the activity's click method, and a text view shows the bean's album
 * name. The static inflate and bind methods create an instance only when the root view carries the
 * expected tag. Each setter sets a bit in a dirty mask and requests a rebind. executeBindings then
 * reads and clears that mask under the lock and updates only the views whose inputs changed: bit 1
 * is the activity, bit 2 the bean, and bit 4 marks everything.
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
import com.cysavan.dxxd.activity.AllAudioActivity;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean.InfoListBean.CourseBasicBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActivityAllAudioBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers 4 to 9 are slots in the array that mapBindings fills by view id. Slots 0 to
        // 3 are also read in the constructor but have no entry here.
        sViewsWithIds.put(R.id.rl_title_bar, 4);
        sViewsWithIds.put(R.id.swipe_tips, 5);
        sViewsWithIds.put(R.id.rv_all_audio, 6);
        sViewsWithIds.put(R.id.rl_no_data, 7);
        sViewsWithIds.put(R.id.imv_no_data, 8);
        sViewsWithIds.put(R.id.tv_no_data, 9);
    }

    @NonNull
    public final ImageView imvAudio;
    @NonNull
    public final ImageView imvBack;
    @NonNull
    public final ImageView imvNoData;
    @Nullable
    private AllAudioActivity mActivity;
    /**
     * Created on the first bind that has a non-null activity, then kept and reused, so changing
     * the activity only rebinds its target.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    @Nullable
    private PersonalTipsForTimeBean.InfoListBean.CourseBasicBean mBean;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start. invalidateAll in
     * the constructor then narrows the mask to 4.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout rlNoData;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final RecyclerView rvAllAudio;
    @NonNull
    public final TwinklingRefreshLayout swipeTips;
    @NonNull
    public final TextView tvAlbumName;
    @NonNull
    public final TextView tvNoData;

    public ActivityAllAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size is 10 because the highest slot used is 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imvAudio = (ImageView) bindings[3];
        // Only the views taken from slots 0 to 3 have their tags cleared. The views located by id
        // (slots 4 to 9) keep theirs.
        this.imvAudio.setTag(null);
        this.imvBack = (ImageView) bindings[1];
        this.imvBack.setTag(null);
        this.imvNoData = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlNoData = (LinearLayout) bindings[7];
        this.rlTitleBar = (RelativeLayout) bindings[4];
        this.rvAllAudio = (RecyclerView) bindings[6];
        this.swipeTips = (TwinklingRefreshLayout) bindings[5];
        this.tvAlbumName = (TextView) bindings[2];
        this.tvAlbumName.setTag(null);
        this.tvNoData = (TextView) bindings[9];
        setRootTag(root);
        // Forces the first executeBindings to apply both the listeners and the text, even if no
        // setter is ever called.
        invalidateAll();
    }

    @NonNull
    public static ActivityAllAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAllAudioBinding) DataBindingUtil.<ActivityAllAudioBinding>inflate(inflater, R.layout.activity_all_audio, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAllAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_all_audio, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAllAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match exactly, including a view with no tag, gets a
        // RuntimeException instead of a binding.
        if ("layout/activity_all_audio_0".equals(view.getTag())) {
            return new ActivityAllAudioBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 belongs to neither setter, but both masks 5 and 6 include it, so a full
            // invalidation refreshes both the listeners and the album text.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Id 1 routes to setActivity and id 2 to setBean; any other id returns false. An object of the
     * wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1:
                setActivity((AllAudioActivity) variable);
                return true;
            case 2:
                setBean((CourseBasicBean) variable);
                return true;
            default:
                return false;
        }
    }

    @Nullable
    public AllAudioActivity getActivity() {
        return this.mActivity;
    }

    public void setActivity(@Nullable AllAudioActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies property observers first, then schedules the view update.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public CourseBasicBean getBean() {
        return this.mBean;
    }

    public void setBean(@Nullable CourseBasicBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared inside the lock. A setter that runs during the rest of
        // this pass then sets fresh bits and causes another pass, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AllAudioActivity activity = this.mActivity;
        String beanAlbum_name = null;
        CourseBasicBean bean = this.mBean;
        OnClickListenerImpl onClickListenerImpl = null;
        // Mask 5 is the activity bit plus the full bit. For example, after only setBean the mask
        // is 2: 2 & 5 is 0, so the listeners are left alone, while 2 & 6 is 2, so the text
        // updates.
        if ((dirtyFlags & 5) != 0) {
            // With a null activity, onClickListenerImpl stays null, and the null listener set on
            // both image views below clears their click handling.
            if (activity != null) {
                if (this.mActivityClickAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.mActivityClickAndroidViewViewOnClickListener = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.mActivityClickAndroidViewViewOnClickListener;
                }
                // setValue returns the same object for a non-null activity.
                onClickListenerImpl = onClickListenerImpl.setValue(activity);
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // With a null bean, the album name stays null and that null is passed to the text
            // view.
            if (bean != null) {
                beanAlbum_name = bean.getAlbum_name();
            }
        }
        if ((dirtyFlags & 5) != 0) {
            this.imvAudio.setOnClickListener(onClickListenerImpl);
            this.imvBack.setOnClickListener(onClickListenerImpl);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.tvAlbumName, beanAlbum_name);
        }
    }
    /**
     * A single instance serves both image views and passes the clicked view on, so the activity
     * has to tell the buttons apart by the view it receives.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private AllAudioActivity value;

        public OnClickListenerImpl setValue(AllAudioActivity value){
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.click(view);
        }
    }
}
