/*
 * Copies the eleven views that the leaderboard uses from its inflated layout into the activity's
 * fields, and clears them on unbind. Each lookup is by id and fails at once if the view is missing
 * or, for typed lookups, has the wrong type. The activity's delayed refresh tasks and setPresenter
 * check swipeExamRank for null, so the clearing done here is what stops them after teardown.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ExamRankingsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private ExamRankingsActivity activity;

    @UiThread
    public ExamRankingsActivity_ViewBinding(ExamRankingsActivity activity, View view) {
        this.activity = activity;
        activity.ivExamRankBack = Utils.findRequiredViewAsType(view, R.id.iv_exam_rank_back, "field 'ivExamRankBack'", ImageView.class);
        activity.tvExamRankTitle = Utils.findRequiredViewAsType(view, R.id.tv_exam_rank_title, "field 'tvExamRankTitle'", TextView.class);
        activity.tvTimeRank = Utils.findRequiredViewAsType(view, R.id.tv_time_rank, "field 'tvTimeRank'", TextView.class);
        // The underline views are bound as plain Views, with no type check.
        activity.tvTimeRankLine = Utils.findRequiredView(view, R.id.tv_time_rank_line, "field 'tvTimeRankLine'");
        activity.tvScoreRank = Utils.findRequiredViewAsType(view, R.id.tv_score_rank, "field 'tvScoreRank'", TextView.class);
        activity.tvScoreRankLine = Utils.findRequiredView(view, R.id.tv_score_rank_line, "field 'tvScoreRankLine'");
        activity.llayEmpty = Utils.findRequiredViewAsType(view, R.id.llay_empty, "field 'llayEmpty'", LinearLayout.class);
        activity.rvExamRank = Utils.findRequiredViewAsType(view, R.id.rv_exam_rank, "field 'rvExamRank'", RecyclerView.class);
        // The refresh layout has to be a TwinklingRefreshLayout, because the activity sets its
        // header, footer and listeners.
        activity.swipeExamRank = Utils.findRequiredViewAsType(view, R.id.swipe_exam_rank, "field 'swipeExamRank'", TwinklingRefreshLayout.class);
        activity.layoutNoNetwork = Utils.findRequiredView(view, R.id.layout_no_network, "field 'layoutNoNetwork'");
        activity.btnRefreshNetwork = Utils.findRequiredViewAsType(view, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamRankingsActivity activity = this.activity;
        // A second unbind throws rather than clearing again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.ivExamRankBack = null;
        activity.tvExamRankTitle = null;
        activity.tvTimeRank = null;
        activity.tvTimeRankLine = null;
        activity.tvScoreRank = null;
        activity.tvScoreRankLine = null;
        activity.llayEmpty = null;
        activity.rvExamRank = null;
        // Once this is null, the activity's pending refresh runnables and late responses skip
        // their view updates.
        activity.swipeExamRank = null;
        activity.layoutNoNetwork = null;
        activity.btnRefreshNetwork = null;
    }
}
