/*
 * Binds the free-course-experience layout to its activity and sends clicks on the close image and
 * the experience row to the activity's click method. bind checks the root's marker tag, and then
 * the constructor fills the six public view fields plus the private root from one mapBindings
 * pass. It then marks the binding dirty. setActivity sets flag bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings takes and clears the flags under the object lock, and if either bit was set
 * it points the shared OnClickListenerImpl at the current activity, or clears both listeners when
 * the activity is null.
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
import com.cysavan.dxxd.activity.FreeCourseExperienceTwoActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityFreeCourseExperienceTwoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives layout ids the slots 3 to 6 of the bindings array, so mapBindings can place views that
     * carry no binding tag; slots 0 to 2 are the root, the close image and the experience row, as
     * the constructor's casts show.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_size, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.magic_indicator, 5);
        sViewsWithIds.put(R.id.tv_only, 6);
    }

    @NonNull
    public final ImageView imvClose;
    @NonNull
    public final LinearLayout llExperience;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final TextView titleSize;
    @NonNull
    public final TextView tvOnly;
    @NonNull
    public final ViewPager viewpager;
    /**
     * Created lazily on the first pass that sees a non-null activity and then reused, so later
     * passes only retarget it.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private FreeCourseExperienceTwoActivity mActivity;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityFreeCourseExperienceTwoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the view tree fills a 7-slot array, with tagged views at their tag index and
        // the ids above at their mapped index; each cast below relies on the layout putting the
        // right view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imvClose = (ImageView) bindings[1];
        // Clearing the marker tag frees the view's tag once the view is captured; only the views
        // found by tag (slots 0, 1 and 2) get this.
        this.imvClose.setTag(null);
        this.llExperience = (LinearLayout) bindings[2];
        this.llExperience.setTag(null);
        this.magicIndicator = (MagicIndicator) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleSize = (TextView) bindings[3];
        this.tvOnly = (TextView) bindings[6];
        this.viewpager = (ViewPager) bindings[4];
        setRootTag(root);
        // Replaces the all-ones starting flag word with 0x2 and schedules a pass, so the first
        // executeBindings sets the click listeners (to null) even if no activity was ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; nothing is lost, because
            // 0x2 alone still passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from setActivity or invalidateAll, means a pass is still owed; with no
            // included layouts there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id changes nothing and returns false so the
        // caller can tell it was not accepted.
        if (1 == variableId) {
            setActivity((FreeCourseExperienceTwoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable FreeCourseExperienceTwoActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x1 records that the activity changed; the views are not touched here but when
            // the rebind requested below runs executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FreeCourseExperienceTwoActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so this always reports that nothing needs
        // rebinding.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setActivity that lands during this
        // pass sets fresh bits and its own rebind request instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FreeCourseExperienceTwoActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Example: after the constructor and setActivity(a) the flags are 0x2 | 0x1 = 0x3, so the
        // listener is aimed at a; if the activity is null the local stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // read activity::click
                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the same instance for a non-null activity, so both views share
                // one listener object.
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener here removes any earlier click handler, which happens once the
            // activity is set back to null.
            this.imvClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llExperience.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityFreeCourseExperienceTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFreeCourseExperienceTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the result to bind, so this path gets the same
        // marker-tag check as binding an existing view.
        return bind(inflater.inflate(R.layout.activity_free_course_experience_two, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFreeCourseExperienceTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFreeCourseExperienceTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFreeCourseExperienceTwoBinding>inflate(inflater, R.layout.activity_free_course_experience_two, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityFreeCourseExperienceTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFreeCourseExperienceTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout marker tag; any other tag, or none, raises a
        // RuntimeException naming the tag that was found.
        if (!"layout/activity_free_course_experience_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreeCourseExperienceTwoBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * onClick calls this directly; executeBindings attaches the listener only after setValue
         * has been given a non-null activity.
         */
        private FreeCourseExperienceTwoActivity value;

        public OnClickListenerImpl setValue(FreeCourseExperienceTwoActivity value) {
            this.value = value;
            // Returning null for a null activity lets executeBindings clear the views' listeners
            // instead of attaching one with no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.click(view);
        }
    }
}
