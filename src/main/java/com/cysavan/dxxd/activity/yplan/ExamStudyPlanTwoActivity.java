/*
 * Second step of the study plan flow: it shows the ability tags passed in by the caller in a
 * two-column grid and lets the user pick at most two. The launching bundle supplies that list and
 * an interest tag string. The adapter shares the same list, so selection changes made in the click
 * listener show after notifyDataSetChanged. The start button sends the interest tags and the
 * picked tags through ExamInterestSubmitPresenter, and a what 0 reply opens
 * ExamStudyPlanThreeActivity. The back button posts code 8450 and closes the page; handleEvent
 * also closes it on code 8450, which the third page posts once its plan is shown.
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
import android.widget.Button;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习规划第二页
 */
public class ExamStudyPlanTwoActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @BindView(R.id.iv_study_plan_back)
    ImageView ivStudyPlanBack;
    @BindView(R.id.rv_study_plan)
    RecyclerView rvStudyPlan;
    @BindView(R.id.btn_start_study_plan)
    Button btnStartStudyPlan;

    private ImmersionBar immersionBar;
    AbilityAdapter adapter;
    /**
     * Replaced in initData by the list from the intent; this empty list exists only until then.
     */
    List<ExamAbilityBean> abilityTags = new ArrayList<ExamAbilityBean>();
    /**
     * Read from the intent and sent on unchanged together with the selection.
     */
    String interestTags = "";

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExamStudyPlanTwoActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts 8450 before finishing, the same code this page closes on in handleEvent.
            case R.id.iv_study_plan_back:
                Event<Integer> event = new Event<Integer>(8450);
                EventBus.getDefault().post(event);

                finish();

                break;
            case R.id.btn_start_study_plan:
                // Joins the selected tags in list order, each followed by a comma, and keeps the
                // trailing comma: picking tags A and B gives "A,B,".
                String selectedAbilityTags = "";

                int size = abilityTags.size();
                for (int i = 0; i < size; i++) {
                    if (abilityTags.get(i).isSelect()) {
                        selectedAbilityTags += abilityTags.get(i).getTag() + ",";
                    }
                }

                // With nothing selected the string stays empty, so a toast is shown and nothing is
                // sent.
                if ("".equals(selectedAbilityTags)) {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                    break;
                }

                ((ExamInterestSubmitPresenter) presenter).submitInterestTags(MvpMessage.obtain(this), interestTags, selectedAbilityTags);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_study_plan_two;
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
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f); //状态栏字体是深色
        immersionBar.init();

        // Two columns; the decoration below pads each cell 10px left and right and 30px below, in
        // raw pixels.
        rvStudyPlan.setLayoutManager(new GridLayoutManager(this, 2));
        rvStudyPlan.setItemAnimator(new DefaultItemAnimator());//设置增加或删除条目的动画
        rvStudyPlan.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);

                outRect.left = 10;
                outRect.top = 0;
                outRect.right = 10;
                outRect.bottom = 30;

            }
        });

        // Requires a launch through start with a bundle, since getBundleExtra returns null
        // otherwise and this line throws. abilityTagsList must hold ExamAbilityBean items, because
        // the unchecked cast is only checked when elements are read.
        interestTags = getIntent().getBundleExtra("bundle").getString("interestTags", "");
        abilityTags = (List<ExamAbilityBean>) getIntent().getBundleExtra("bundle").getSerializable("abilityTagsList");

        ivStudyPlanBack.setOnClickListener(this);
        btnStartStudyPlan.setOnClickListener(this);

        // The adapter gets this same list, so setSelect calls in the listener change what it
        // draws.
        adapter = new AbilityAdapter(this, abilityTags, true);
        rvStudyPlan.setAdapter(adapter);
        adapter.setListener(new AbilityAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                // count is taken before the toggle. A selected tag can always be cleared, but an
                // unselected one is set only while fewer than two are selected. With two already
                // chosen, tapping a third changes nothing but still refreshes.
                int size = abilityTags.size();
                int count = 0;
                for (int i = 0; i < size; i++) {
                    if (abilityTags.get(i).isSelect()) {
                        count++;
                    }
                }

                if (abilityTags.get(position).isSelect()) {
                    abilityTags.get(position).setSelect(false);
                } else if (2 > count) {
                    abilityTags.get(position).setSelect(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    protected ExamInterestSubmitPresenter newPresenter() {
        return new ExamInterestSubmitPresenter();
    }

    /**
     * On what 0 the third page opens with an empty bundle, and this page stays open until it
     * receives 8450.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:

                Bundle bundle = new Bundle();
                ExamStudyPlanThreeActivity.start(this, bundle);
                break;
        }
    }
}
