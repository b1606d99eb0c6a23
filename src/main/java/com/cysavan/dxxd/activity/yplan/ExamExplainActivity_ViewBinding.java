/*
 * Copies the eight views that the activity uses from its inflated layout into the activity's
 * fields, and clears them again on unbind. The constructor looks up each view by id; the required
 * lookups fail at once if a view is missing or has the wrong type. unbind may run only once for
 * each binding.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ExamExplainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks this binding as already cleared.
     */
    private ExamExplainActivity activity;

    @UiThread
    public ExamExplainActivity_ViewBinding(ExamExplainActivity activity, View view) {
        this.activity = activity;
        activity.btnStartTest = Utils.findRequiredViewAsType(view, R.id.btn_start_test, "field 'btnStartTest'", Button.class);
        activity.ivTestFinish = Utils.findRequiredViewAsType(view, R.id.iv_test_finish, "field 'ivTestFinish'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvRuleOne = Utils.findRequiredViewAsType(view, R.id.tv_rule_one, "field 'tvRuleOne'", TextView.class);
        activity.tvRuleTwo = Utils.findRequiredViewAsType(view, R.id.tv_rule_two, "field 'tvRuleTwo'", TextView.class);
        activity.tvRuleThree = Utils.findRequiredViewAsType(view, R.id.tv_rule_three, "field 'tvRuleThree'", TextView.class);
        // The no-network layout is bound as a plain View, so no type check is made here.
        activity.layoutNoNetwork = Utils.findRequiredView(view, R.id.layout_no_network, "field 'layoutNoNetwork'");
        activity.btnRefreshNetwork = Utils.findRequiredViewAsType(view, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamExplainActivity activity = this.activity;
        // A second unbind throws rather than clearing again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The own reference is dropped first, so a later call sees the cleared state.
        this.activity = null;

        activity.btnStartTest = null;
        activity.ivTestFinish = null;
        activity.tvTitle = null;
        activity.tvRuleOne = null;
        activity.tvRuleTwo = null;
        activity.tvRuleThree = null;
        activity.layoutNoNetwork = null;
        activity.btnRefreshNetwork = null;
    }
}
