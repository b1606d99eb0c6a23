/*
 * Shows recommended UP accounts in a three-column grid and lets the user follow or unfollow each
 * one. The learn button closes the screen only once more than one account is followed, while pass
 * closes it at once. initData sets up the status bar and the grid, requests the list and installs
 * the follow toggle. setPresenter handles only the list reply (what 0): it fills the adapter and
 * counts accounts already liked. Leaving by either button stores UP_CENTER_SELE as true in
 * preferences.
 */
package com.cysavan.dxxd.activity.video;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.SelectUpCenterAdapter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ManageRecommendBean;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优质UP主
 */

public class SelectUpActivity extends BaseActivity<SelectUpPresenter> implements MvpView {


    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.learn)
    TextView learn;
    List<ManageRecommendBean> upList = new ArrayList<>();
    SelectUpCenterAdapter upCenterAdapter;
    private ImmersionBar immersionBar; // 沉浸式状态栏
    /**
     * Holds the number of accounts followed on this screen. It starts at 0, rises for each liked
     * item in the loaded list and for each toggle on, and falls for each toggle off. The learn
     * button acts only when it exceeds 1.
     */
    private int followCount;

    @Override
    protected SelectUpPresenter createPresenter() {
        return new SelectUpPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectup;
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // Three columns of items, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts on the empty upList. setNewData later replaces its data with the
        // server list.
        upCenterAdapter = new SelectUpCenterAdapter(R.layout.item_select_upcenter, upList);
        upCenterAdapter.bindToRecyclerView(recyclerView);
        presenter.loadRecommendedUps(MvpMessage.obtain(this));
        upCenterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the like child are handled. The TextView's selected state, not the
                // bean's is_like, decides whether this tap follows or unfollows.
                switch (view.getId()) {
                    case R.id.like:
                        TextView tv = (TextView) view;
                        if (tv.isSelected()) {
                            tv.setSelected(false);
                            tv.setText("+ 关注");
                            // The count and label change at once, without waiting for the server
                            // reply. The reply codes 7 and 8 have no case in setPresenter, so they
                            // change nothing.
                            followCount--;
                            presenter.unfollowUp(MvpMessage.obtain(SelectUpActivity.this),upCenterAdapter.getData().get(position).getUnique_id());
                        } else {
                            tv.setSelected(true);
                            tv.setText("已关注");
                            followCount++;
                            presenter.followUp(MvpMessage.obtain(SelectUpActivity.this),upCenterAdapter.getData().get(position).getUnique_id());
                        }
                        // Example: at 0 or 1 followed, the label reads 立即体验（1/2） (for 1) on the
                        // first background color. At 2 or more, the counter is dropped and the
                        // other color is used.
                        if (followCount > 1) {
                            learn.setText("立即体验");
                            learn.setBackgroundColor(android.graphics.Color.parseColor("#1FB8CA"));
                        } else {
                            learn.setBackgroundColor(android.graphics.Color.parseColor("#99000000"));
                            learn.setText(String.format("立即体验（%d/2）", followCount));
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void handleEvent(Event event) {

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
            case 0: // 推荐的UPList
                // Anything other than a List is ignored. The generic cast is unchecked, so a wrong
                // element type shows up only inside the loop.
                if (message.obj instanceof List) {
                    upCenterAdapter.setNewData((List<ManageRecommendBean>) message.obj);
                    try {
                        // Adds to followCount rather than resetting it. Example: three items with
                        // is_like 1, 0 and 1 add 2, which makes the label drop its counter.
                        for (ManageRecommendBean mmanageRecommendBean:(List<ManageRecommendBean>) message.obj) {
                            if (mmanageRecommendBean.getIs_like() == 1) followCount++;
                        }
                        if (followCount > 1) {
                            learn.setText("立即体验");
                            learn.setBackgroundColor(android.graphics.Color.parseColor("#1FB8CA"));
                        } else {
                            learn.setBackgroundColor(android.graphics.Color.parseColor("#99000000"));
                            learn.setText(String.format("立即体验（%d/2）", followCount));
                        }
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @OnClick({R.id.pass, R.id.learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pass:
                // finish() does not end this method, so the preference is still written after it.
                finish();
                PrefsUtils.put(this,"UP_CENTER_SELE",true);
                break;
            case R.id.learn:
                // With one or no accounts followed, tapping learn does nothing.
                if (followCount > 1) {
                    finish();
                    PrefsUtils.put(this,"UP_CENTER_SELE",true);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The status bar helper is released after the base class's own teardown.
        super.onDestroy();
        if (immersionBar!=null){
            immersionBar.destroy();
        }
    }
}
