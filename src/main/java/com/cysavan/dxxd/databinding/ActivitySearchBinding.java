/*
 * Binds the search screen layout to a SearchActivity. Twenty-eight views are found in one pass
 * over the hierarchy and exposed as fields. Eight of them send clicks to the activity's click
 * method: the clear, cancel and clear-history controls, the three expand texts, the empty-network
 * panel and its refresh text. setActivity and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings then reads the bits under the object's lock and installs or
 * removes the shared listener on all eight views, and bind rejects a root whose tag does not name
 * this layout.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.view.flowlayout.SearchHotLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ActivitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Nineteen views are found by resource id and mapped to slots 9 to 27. Slots 0 to 8 belong
        // to the root and the eight clickable views, which are found by their binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.et_keyword, 9);
        viewsWithIds.put(R.id.nest, 10);
        viewsWithIds.put(R.id.rl_search, 11);
        viewsWithIds.put(R.id.ll_search_title, 12);
        viewsWithIds.put(R.id.search_hot, 13);
        viewsWithIds.put(R.id.ll_history, 14);
        viewsWithIds.put(R.id.rv_search_history, 15);
        viewsWithIds.put(R.id.rl_search_result, 16);
        viewsWithIds.put(R.id.ll_album, 17);
        viewsWithIds.put(R.id.rv_search_album, 18);
        viewsWithIds.put(R.id.ll_course, 19);
        viewsWithIds.put(R.id.rv_search_course, 20);
        viewsWithIds.put(R.id.ll_teacher, 21);
        viewsWithIds.put(R.id.rv_search_teacher, 22);
        viewsWithIds.put(R.id.no_wifi, 23);
        viewsWithIds.put(R.id.no_text_net, 24);
        viewsWithIds.put(R.id.rl_no_data, 25);
        viewsWithIds.put(R.id.imv_no_data, 26);
        viewsWithIds.put(R.id.tv_no_data, 27);
    }
    // views
    @NonNull
    public final AutoRelativeLayout emptyNet;
    @NonNull
    public final EditText etKeyword;
    @NonNull
    public final ImageView imvClear;
    @NonNull
    public final ImageView imvNoData;
    @NonNull
    public final LinearLayout llAlbum;
    @NonNull
    public final LinearLayout llCourse;
    @NonNull
    public final LinearLayout llHistory;
    @NonNull
    public final LinearLayout llSearchTitle;
    @NonNull
    public final LinearLayout llTeacher;
    /**
     * Slot 0 holds the layout's root, kept private; callers reach it through the binding's root
     * view.
     */
    @NonNull
    private final AutoLinearLayout rootLayout;
    @NonNull
    public final NestedScrollView nest;
    @NonNull
    public final TextView noNetRefresh;
    @NonNull
    public final TextView noTextNet;
    @NonNull
    public final ImageView noWifi;
    @NonNull
    public final RelativeLayout rlNoData;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final RelativeLayout rlSearchResult;
    @NonNull
    public final RecyclerView rvSearchAlbum;
    @NonNull
    public final RecyclerView rvSearchCourse;
    @NonNull
    public final RecyclerView rvSearchHistory;
    @NonNull
    public final RecyclerView rvSearchTeacher;
    @NonNull
    public final SearchHotLayout searchHot;
    @NonNull
    public final TextView tvAlbumExpand;
    @NonNull
    public final TextView tvCancle;
    @NonNull
    public final TextView tvClearHistory;
    @NonNull
    public final TextView tvCourseExpand;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvTeacherExpand;
    // variables
    @Nullable
    private SearchActivity mActivity;
    /**
     * Created on the first binding pass that has an activity, then reused; it stays null while no
     * activity has been set.
     */
    private OnClickListenerImpl activityClickListener;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 = 9 tagged slots (0 to 8) + 19 id slots (9 to 27). An index of 28 or more would fall
        // outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, includes, viewsWithIds);
        this.emptyNet = (AutoRelativeLayout) bindings[7];
        // Each of the eight clickable views is found by its binding tag, which is cleared right
        // after. Id-located views such as etKeyword keep their tags.
        this.emptyNet.setTag(null);
        this.etKeyword = (EditText) bindings[9];
        this.imvClear = (ImageView) bindings[1];
        this.imvClear.setTag(null);
        this.imvNoData = (ImageView) bindings[26];
        this.llAlbum = (LinearLayout) bindings[17];
        this.llCourse = (LinearLayout) bindings[19];
        this.llHistory = (LinearLayout) bindings[14];
        this.llSearchTitle = (LinearLayout) bindings[12];
        this.llTeacher = (LinearLayout) bindings[21];
        this.rootLayout = (AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nest = (NestedScrollView) bindings[10];
        this.noNetRefresh = (TextView) bindings[8];
        this.noNetRefresh.setTag(null);
        this.noTextNet = (TextView) bindings[24];
        this.noWifi = (ImageView) bindings[23];
        this.rlNoData = (RelativeLayout) bindings[25];
        this.rlSearch = (RelativeLayout) bindings[11];
        this.rlSearchResult = (RelativeLayout) bindings[16];
        this.rvSearchAlbum = (RecyclerView) bindings[18];
        this.rvSearchCourse = (RecyclerView) bindings[20];
        this.rvSearchHistory = (RecyclerView) bindings[15];
        this.rvSearchTeacher = (RecyclerView) bindings[22];
        this.searchHot = (SearchHotLayout) bindings[13];
        this.tvAlbumExpand = (TextView) bindings[4];
        this.tvAlbumExpand.setTag(null);
        this.tvCancle = (TextView) bindings[2];
        this.tvCancle.setTag(null);
        this.tvClearHistory = (TextView) bindings[3];
        this.tvClearHistory.setTag(null);
        this.tvCourseExpand = (TextView) bindings[5];
        this.tvCourseExpand.setTag(null);
        this.tvNoData = (TextView) bindings[27];
        this.tvTeacherExpand = (TextView) bindings[6];
        this.tvTeacherExpand.setTag(null);
        setRootTag(root);
        // Full invalidation, so the first pass sets listeners on all eight clickable views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit, including the initial all-ones value. The 0x2 bit alone is
                // enough because executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only id this method accepts. Any other id leaves state unchanged and returns
        // false, so the caller can tell nothing was applied.
        if (1 == variableId) {
            setActivity((SearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable SearchActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0 marks the activity as changed. It is OR-ed in so a pending full invalidation
            // survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The rebind request defers executeBindings, so mActivity must already hold the new value,
        // which it does from the first line.
        super.requestRebind();
    }
    @Nullable
    public SearchActivity getActivity() {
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
            // Reading and clearing happen together under the lock. Bits set by a concurrent
            // setActivity after this point start a new pass instead of vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass works with one activity even if setActivity runs
        // meanwhile.
        SearchActivity activity = mActivity;
        OnClickListenerImpl activityClickListenerValue = null;

        // Mask 0x3 = activity bit 0x1 | invalidation bit 0x2. Example: invalidateAll sets 0x2,
        // then setActivity ORs in 0x1, giving 0x3; 0x3 & 0x3 = 0x3, and a single pass binds
        // everything once.
        if ((dirtyFlags & 0x3L) != 0) {

            if (activity != null) {
                if (activityClickListener == null) {
                    activityClickListener = new OnClickListenerImpl();
                }
                // Only reached with a non-null activity, so setValue returns the shared listener
                // itself.
                activityClickListenerValue = activityClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All eight clickable views share one listener. When the activity is null they all get
            // null and stop reacting to clicks.
            this.emptyNet.setOnClickListener(activityClickListenerValue);
            this.imvClear.setOnClickListener(activityClickListenerValue);
            this.noNetRefresh.setOnClickListener(activityClickListenerValue);
            this.tvAlbumExpand.setOnClickListener(activityClickListenerValue);
            this.tvCancle.setOnClickListener(activityClickListenerValue);
            this.tvClearHistory.setOnClickListener(activityClickListenerValue);
            this.tvCourseExpand.setOnClickListener(activityClickListenerValue);
            this.tvTeacherExpand.setOnClickListener(activityClickListenerValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates the layout into root, attaches it only if attachToRoot is true,
        // and builds this binding.
        return android.databinding.DataBindingUtil.<ActivitySearchBinding>inflate(inflater, com.cysavan.dxxd.R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is used, so no container's layout parameters are applied; the result goes
        // through bind and its tag check.
        return bind(inflater.inflate(com.cysavan.dxxd.R.layout.activity_search, null, false), component);
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Each layout marks its root with its own tag. A root from a different layout, or with no
        // tag, is rejected with a RuntimeException that names the tag found.
        if (!"layout/activity_search_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ActivitySearchBinding(bindingComponent, view);
    }
    
    // inner class
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SearchActivity value;
        public OnClickListenerImpl setValue(SearchActivity value) {
            // Stores the target even when null, but returns null in that case so no listener with
            // a null target gets installed.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // All eight views reach this same method, so the activity must branch on the view it
            // receives.
            this.value.click(view); 
        }
}
}
