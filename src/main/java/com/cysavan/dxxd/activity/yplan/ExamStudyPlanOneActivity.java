/*
 * First step of building a study plan: the user picks up to three interest tags in a three-column
 * grid, then ExamStudyPlanTwoActivity opens with them. initData sets up the grid and its click
 * handling and asks the presenter for the interest and ability tags, which arrive in setPresenter
 * and are handed to the adapter. On continue, the selected tags are joined into a comma-separated
 * string and sent on with the ability tag list. The back button posts event code 8450 so that
 * screens listening for it close along with this one.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.exam.AbilityAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamAbilityBean;
import com.cysavan.dxxd.bean.ExamInterestBean;
import com.cysavan.dxxd.bean.ExamPlanInterestAbilityBean;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * des:第一页
 */

public class ExamStudyPlanOneActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @BindView(R.id.iv_study_plan_back)
    ImageView ivStudyPlanBack;
    @BindView(R.id.rv_study_plan)
    RecyclerView rvStudyPlan;
    @BindView(R.id.iv_study_plan_continue)
    ImageView ivStudyPlanContinue;

    /**
     * Starts empty; the adapter and the click handler must see the same list, which setPresenter
     * keeps in step by passing the new list to setInterests.
     */
    List<ExamInterestBean> interestTags = new ArrayList<>();
    /**
     * Never shown here; only forwarded to the next screen.
     */
    List<ExamAbilityBean> abilityTags = new ArrayList<>();
    AbilityAdapter adapter;
    private ImmersionBar immersionBar;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExamStudyPlanOneActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_study_plan_one;
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            case 8450:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        //输入的是状态栏颜色状态白色黑色
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Three columns; each cell gets 10 px on the left and right and 30 px below, with no top
        // gap.
        rvStudyPlan.setLayoutManager(new GridLayoutManager(this, 3));
        rvStudyPlan.setItemAnimator(new DefaultItemAnimator());
        rvStudyPlan.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                outRect.left = 10;
                outRect.top = 0;
                outRect.right = 10;
                outRect.bottom = 30;
            }
        });
        ivStudyPlanBack.setOnClickListener(this);
        ivStudyPlanContinue.setOnClickListener(this);

        ExamPlanInterestPresenter presenter = (ExamPlanInterestPresenter) this.presenter;
        // setPresenter calls adapter.setInterests, so the adapter built just below has to exist by
        // the time the result is delivered.
        presenter.fetchInterestAbility(MvpMessage.obtain(this));

        adapter = new AbilityAdapter(this, interestTags);
        rvStudyPlan.setAdapter(adapter);
        adapter.setListener(new AbilityAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                // Counts the tags already selected first, so the cap is checked against the state
                // before this tap.
                int optionLength = interestTags.size();
                int selectedCount = 0;
                for (int i = 0; i < optionLength; i++) {
                    selectedCount = interestTags.get(i).isSelect() ? selectedCount + 1 : selectedCount;
                }
                // A selected tag is always cleared; an unselected one is set only while fewer than
                // three are selected, so with three chosen a fourth tap does nothing.
                if (interestTags.get(position).isSelect()) {
                    interestTags.get(position).setSelect(false);
                } else {
                    if (3 > selectedCount) {
                        interestTags.get(position).setSelect(true);
                    }
                }
                // Refreshes every cell, even when the tap changed nothing.
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected ExamPlanInterestPresenter newPresenter() {
        return new ExamPlanInterestPresenter();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_study_plan_back:
                Event<Integer> event = new Event<>(8450);
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.iv_study_plan_continue:
                String post = "";
                int optionLength = interestTags.size();
                for (int i = 0; i < optionLength; i++) {
                    // Each selected tag is appended with a trailing comma, in list order;
                    // selecting tags "a" and "c" gives "a,c,".
                    post = interestTags.get(i).isSelect() ? post + interestTags.get(i).getTag() + "," : post;
                }
                // An empty string means nothing is selected, so only a toast is shown and the flow
                // does not advance.
                if ("".equals(post)) {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    //避免空字符串时substring越界
                    Bundle bundle = new Bundle();
                    // Here post is never empty, so the last character, the trailing comma, is
                    // dropped: "a,c," becomes "a,c".
                    bundle.putString("interestTags", "".equals(post) ? post : post.substring(0, post.length() - 1));
                    // The cast needs the list from the presenter to be Serializable at runtime, or
                    // it throws ClassCastException.
                    bundle.putSerializable("abilityTagsList", (Serializable) abilityTags);
                    ExamStudyPlanTwoActivity.start(this, bundle);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:
                ExamPlanInterestAbilityBean planBean = (ExamPlanInterestAbilityBean) message.obj;
                // The field is reassigned, so the click handler and the continue button read this
                // new list from here on.
                interestTags = planBean.getInterest_tags();
                abilityTags  = planBean.getAbility_tags();
                adapter.setInterests(interestTags);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initData never ran.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

}
