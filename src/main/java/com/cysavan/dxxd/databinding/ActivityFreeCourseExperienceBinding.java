/*
 * Binds the inflated free-course-experience layout to a FreeCourseExperienceActivity. It exposes a
 * close image, an experience row, seven day groups, a pager and price texts as public fields. Once
 * an activity is set, it sends clicks on the close image and the experience row to the activity's
 * click method. mDirtyFlags holds pending work: setActivity sets bit 0x1, invalidateAll sets 0x2,
 * and executeBindings takes and clears both before installing or clearing the listeners.
 * Construction goes through the static inflate and bind methods, which first check the root view's
 * layout tag.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FreeCourseExperienceActivity;

public class ActivityFreeCourseExperienceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each day n takes four consecutive slots: row 4n-1, text 4n, image 4n+1 and a plain View
        // at 4n+2, so day 1 uses 3 to 6 and day 7 uses 27 to 30.
        sViewsWithIds.put(R.id.ll_day1, 3);
        sViewsWithIds.put(R.id.tv_day1, 4);
        sViewsWithIds.put(R.id.imv_day1, 5);
        sViewsWithIds.put(R.id.view1, 6);
        sViewsWithIds.put(R.id.ll_day2, 7);
        sViewsWithIds.put(R.id.tv_day2, 8);
        sViewsWithIds.put(R.id.imv_day2, 9);
        sViewsWithIds.put(R.id.view2, 10);
        sViewsWithIds.put(R.id.ll_day3, 11);
        sViewsWithIds.put(R.id.tv_day3, 12);
        sViewsWithIds.put(R.id.imv_day3, 13);
        sViewsWithIds.put(R.id.view3, 14);
        sViewsWithIds.put(R.id.ll_day4, 15);
        sViewsWithIds.put(R.id.tv_day4, 16);
        sViewsWithIds.put(R.id.imv_day4, 17);
        sViewsWithIds.put(R.id.view4, 18);
        sViewsWithIds.put(R.id.ll_day5, 19);
        sViewsWithIds.put(R.id.tv_day5, 20);
        sViewsWithIds.put(R.id.imv_day5, 21);
        sViewsWithIds.put(R.id.view5, 22);
        sViewsWithIds.put(R.id.ll_day6, 23);
        sViewsWithIds.put(R.id.tv_day6, 24);
        sViewsWithIds.put(R.id.imv_day6, 25);
        sViewsWithIds.put(R.id.view6, 26);
        sViewsWithIds.put(R.id.ll_day7, 27);
        sViewsWithIds.put(R.id.tv_day7, 28);
        sViewsWithIds.put(R.id.imv_day7, 29);
        sViewsWithIds.put(R.id.view7, 30);
        // Slots 31 to 34 follow the seventh day's group; slots 0 to 2 are the tagged root, close
        // image and experience row.
        sViewsWithIds.put(R.id.viewpager, 31);
        sViewsWithIds.put(R.id.tv_experience, 32);
        sViewsWithIds.put(R.id.tv_experience_price, 33);
        sViewsWithIds.put(R.id.tv_only, 34);
    }
    // views
    @NonNull
    public final ImageView imvClose;
    @NonNull
    public final ImageView imvDay1;
    @NonNull
    public final ImageView imvDay2;
    @NonNull
    public final ImageView imvDay3;
    @NonNull
    public final ImageView imvDay4;
    @NonNull
    public final ImageView imvDay5;
    @NonNull
    public final ImageView imvDay6;
    @NonNull
    public final ImageView imvDay7;
    @NonNull
    public final LinearLayout llDay1;
    @NonNull
    public final LinearLayout llDay2;
    @NonNull
    public final LinearLayout llDay3;
    @NonNull
    public final LinearLayout llDay4;
    @NonNull
    public final LinearLayout llDay5;
    @NonNull
    public final LinearLayout llDay6;
    @NonNull
    public final LinearLayout llDay7;
    @NonNull
    public final LinearLayout llExperience;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDay1;
    @NonNull
    public final TextView tvDay2;
    @NonNull
    public final TextView tvDay3;
    @NonNull
    public final TextView tvDay4;
    @NonNull
    public final TextView tvDay5;
    @NonNull
    public final TextView tvDay6;
    @NonNull
    public final TextView tvDay7;
    @NonNull
    public final TextView tvExperience;
    @NonNull
    public final TextView tvExperiencePrice;
    @NonNull
    public final TextView tvOnly;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final View view6;
    @NonNull
    public final View view7;
    @NonNull
    public final ViewPager viewpager;
    // variables
    @Nullable
    private FreeCourseExperienceActivity mActivity;
    /**
     * Created on the first bind and reused after that; later passes only change the activity it
     * forwards to.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFreeCourseExperienceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 35 slots, indices 0 to 34, cover the highest index in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.imvClose = (ImageView) bindings[1];
        // Views located through their binding tag have that tag cleared once they are mapped.
        this.imvClose.setTag(null);
        this.imvDay1 = (ImageView) bindings[5];
        this.imvDay2 = (ImageView) bindings[9];
        this.imvDay3 = (ImageView) bindings[13];
        this.imvDay4 = (ImageView) bindings[17];
        this.imvDay5 = (ImageView) bindings[21];
        this.imvDay6 = (ImageView) bindings[25];
        this.imvDay7 = (ImageView) bindings[29];
        this.llDay1 = (LinearLayout) bindings[3];
        this.llDay2 = (LinearLayout) bindings[7];
        this.llDay3 = (LinearLayout) bindings[11];
        this.llDay4 = (LinearLayout) bindings[15];
        this.llDay5 = (LinearLayout) bindings[19];
        this.llDay6 = (LinearLayout) bindings[23];
        this.llDay7 = (LinearLayout) bindings[27];
        this.llExperience = (LinearLayout) bindings[2];
        this.llExperience.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDay1 = (TextView) bindings[4];
        this.tvDay2 = (TextView) bindings[8];
        this.tvDay3 = (TextView) bindings[12];
        this.tvDay4 = (TextView) bindings[16];
        this.tvDay5 = (TextView) bindings[20];
        this.tvDay6 = (TextView) bindings[24];
        this.tvDay7 = (TextView) bindings[28];
        this.tvExperience = (TextView) bindings[32];
        this.tvExperiencePrice = (TextView) bindings[33];
        this.tvOnly = (TextView) bindings[34];
        this.view1 = (View) bindings[6];
        this.view2 = (View) bindings[10];
        this.view3 = (View) bindings[14];
        this.view4 = (View) bindings[18];
        this.view5 = (View) bindings[22];
        this.view6 = (View) bindings[26];
        this.view7 = (View) bindings[30];
        this.viewpager = (ViewPager) bindings[31];
        setRootTag(root);
        // Makes the first executeBindings run the listener step even with no activity, so both
        // click views start with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: any earlier 0x1 bit is covered, because
                // executeBindings does the same work for either bit in 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from a rebind request until the executeBindings pass that clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 maps to a variable; the cast throws ClassCastException for a value of another
        // type, and other ids return false.
        if (1 == variableId) {
            setActivity((FreeCourseExperienceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable FreeCourseExperienceActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so the bit is not lost if a pass is
            // swapping the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that variable 1 changed, then asks for
        // executeBindings to run.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public FreeCourseExperienceActivity getActivity() {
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
            // Copy and clear happen as one step, so a setActivity arriving during this pass leaves
            // its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FreeCourseExperienceActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Worked case: after setActivity alone dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the
        // listener step runs; after invalidateAll it is 0x2, and 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity the local stays null, so the listeners are cleared below.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views share one listener instance; a null value removes click handling from
            // both.
            this.imvClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llExperience.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FreeCourseExperienceActivity value;
        public OnClickListenerImpl setValue(FreeCourseExperienceActivity value) {
            this.value = value;
            // A null target gives a null listener, so the views get no listener rather than one
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // One click method serves both views and receives the clicked view as its argument.
            this.value.click(arg0); 
        }
    }
    @NonNull
    public static ActivityFreeCourseExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFreeCourseExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the optional parent and returns the binding
        // built for its root.
        return (ActivityFreeCourseExperienceBinding)DataBindingUtil.<ActivityFreeCourseExperienceBinding>inflate(inflater, R.layout.activity_free_course_experience, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFreeCourseExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFreeCourseExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then passes the root through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_free_course_experience, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFreeCourseExperienceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFreeCourseExperienceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag string, such as one from another layout, makes
        // construction fail with the found tag in the message.
        if (!"layout/activity_free_course_experience_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreeCourseExperienceBinding(bindingComponent, view);
    }
}
