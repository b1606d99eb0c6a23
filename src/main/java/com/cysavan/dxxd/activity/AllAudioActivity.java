/*
 * Shows one album's tips in a paged list with pull-to-refresh and load-more, and a play icon that
 * mirrors the app's global playback state. bindView wires the view, the EventBus subscription, the
 * presenter and the list, and initData requests page 1. Each request goes through TipsPresenter
 * and comes back through onLoaded or onError. The shared isRefreshing and pageNum fields tell
 * those callbacks whether to replace or append the list, and which page to roll back after a
 * failure.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.TipsAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.databinding.ActivityAllAudioBinding;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one album's tips as a paged list. Pull-to-refresh reloads page 1 and load-more appends the
 * next page. Every result comes back through onLoaded.
 */
public class AllAudioActivity extends YLBaseActivity<ViewDataBinding> implements TipsCallbacks.TimeTipsCallback {

    private ActivityAllAudioBinding binding;
    private String[] menuItems = {"删除"};
    /**
     * Backing list for the adapter, and the list that item clicks index into. onLoaded changes it
     * in place and then hands it to the adapter again.
     */
    private List<PersonalTipsForTimeBean.InfoListBean> audioList = new ArrayList<>();
    /**
     * True means the pending result replaces the list and ends the pull-down animation. False
     * means it is appended and ends the load-more animation.
     */
    private boolean isRefreshing = true;
    private TipsAdapter audioAdapter;
    /**
     * Reset to 1 on refresh, incremented before each load-more, and decremented by onError when a
     * load-more fails.
     */
    private int pageNum = 1; //分页页码
    private TipsPresenter presenter; //请求数据管理类
    private NoteStore noteStore;
    private String albumId;

    public static void start(Activity activity, String albumId) {
        Intent intent = new Intent(activity, AllAudioActivity.class);
        intent.putExtra("albumId",albumId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_audio;
    }

    //状态栏工具
    private ImmersionBar immersionBar;

    @Override
    public void bindView(ViewDataBinding binding) {
        // Registered here and unregistered in release, so isPlay only receives events while the
        // activity is alive.
        EventBus.getDefault().register(this);
        this.binding = (ActivityAllAudioBinding) binding;
        this.binding.setActivity(this);
        noteStore = new NoteStore(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f).init();
        // Falls back to "0" when no user id is stored, and that value is still sent with every
        // request.
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        initIntentData();
        // The presenter and albumId must both be set before any loadTimeTipsByAlbum call, which
        // initData and the refresh listeners make.
        presenter = new TipsPresenter(this);
        initNoDataView();
        initRecyclerView();
        initRefreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlay) {
        updatePlayIcon();
    }

    /**
     * Shows the animated GIF while the app reports playback, and the static nav_play icon
     * otherwise.
     */
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initContext(Context context) {
        updatePlayIcon();
    }

    //本地的userId
    private String userId;

    /**
     * 当前用户是否登录
     */
    private boolean isLogin;
    private YLApp app;

    @Override
    public void initData() {
        app = (YLApp) getApplication();
        // isLogin is only set here, and the audio button in click relies on it.
        isLogin = app.updateLoggedIn();
        // Page size is fixed at "10", and the page number is sent as a string. For example,
        // pageNum 1 becomes "1".
        presenter.loadTimeTipsByAlbum(userId, albumId, "" + pageNum, "10");
    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initIntentData() {
        albumId = getIntent().getStringExtra("albumId");
    }

    private void initNoDataView() {
        binding.imvNoData.setBackgroundResource(R.mipmap.default_note_discuss);
        binding.tvNoData.setText("暂无心得/讨论");
    }

    private void initRecyclerView() {
        binding.rvAllAudio.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAllAudio.setItemAnimator(new DefaultItemAnimator());
        audioAdapter = new TipsAdapter(this);
        binding.rvAllAudio.setAdapter(audioAdapter);
        audioAdapter.setClickListener(new TipsAdapter.OnTipsClickListener() {
            @Override
            public void onTipsClick(int position) {
                // Guards against clicks arriving while the list is empty, because the position
                // indexes audioList directly.
                if (audioList == null || audioList.size() <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("courseId", audioList.get(position).getCourse_id());
                bundle.putString("albumId", audioList.get(position).getAlbum_id());
                MyAudioTipsActivity.start(AllAudioActivity.this, bundle);
            }
        });
        audioAdapter.setLongClickListener(new TipsAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
            }
        });
    }


    private void initRefreshLayout() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745d5c);
        binding.swipeTips.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        binding.swipeTips.setBottomView(bottomView);
        binding.swipeTips.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request is posted 1600 ms after the pull, so the refresh header stays
                // visible at least that long.
                binding.swipeTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = true;
                        pageNum = 1;
                        presenter.loadTimeTipsByAlbum(userId, albumId, "" + pageNum, "10");
                        // Ends the animation right after the request is issued. onLoaded calls
                        // finishRefreshing again when the result arrives.
                        binding.swipeTips.finishRefreshing(); //结束下拉刷新
                    }
                }, 1600);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                binding.swipeTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = false;
                        // Advances before the request. From page 2 the request is for "3", and
                        // onError sets it back to 2 if that call fails.
                        pageNum = pageNum + 1;
                        presenter.loadTimeTipsByAlbum(userId, albumId, "" + pageNum, "10");
                        binding.swipeTips.finishLoadmore();
                    }
                }, 1600);
            }
        });
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                if (!isLogin) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                playLastRecord();
                break;
        }
    }

    private PersonalTipsForTimeBean personalTips;

    @Override
    public void onLoaded(PersonalTipsForTimeBean bean, boolean isSuccess) {
        // Chooses which animation to end from the mode of the last request, not from the result
        // itself.
        if(isRefreshing){
            binding.swipeTips.finishRefreshing(); //刷新结束
        }else {
            binding.swipeTips.finishLoadmore(); //刷新结束
        }
        if (bean != null) {
            personalTips = bean;
            // An empty or missing info_list leaves audioList unchanged, so an empty load-more page
            // keeps the rows already shown.
            if (personalTips.getInfo_list() != null && personalTips.getInfo_list().size() > 0) {
                List<PersonalTipsForTimeBean.InfoListBean> infoList = personalTips.getInfo_list();
                // The header binding takes the course_basic of the first returned item, so each
                // non-empty page rebinds it.
                binding.setBean(personalTips.getInfo_list().get(0).getCourse_basic());
                if (isRefreshing) {
                    audioList.clear();
                    // Only a refresh goes through NoteStore.mergeDrafts. Appended pages are added
                    // as returned.
                    List<PersonalTipsForTimeBean.InfoListBean> simpleList = noteStore.mergeDrafts(infoList);
                    audioList.addAll(simpleList);
                } else {
                    audioList.addAll(infoList);
                }
                // The same list object is passed each time, followed by a full
                // notifyDataSetChanged rather than range inserts.
                audioAdapter.setItems(audioList);
                audioAdapter.notifyDataSetChanged();
            }
            // Visibility is decided by the whole accumulated list. An empty page 3 still shows the
            // list when pages 1 and 2 had rows.
            if (audioList != null && audioList.size() > 0) {
                setVisible(true);
            } else {
                setVisible(false);
            }
        } else {
            setVisible(false);
        }
    }

    @Override
    public void setVisible(boolean hasRelated) {
        // Swaps between the refresh layout and the no-data panel, so only one of them is visible.
        if (hasRelated) {
            binding.swipeTips.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
        } else {
            binding.swipeTips.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onError(String error) {
        Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
        // Only load-more rolls back its page. For example, a failed request for page 3 sets
        // pageNum to 2, so the next load-more asks for 3 again.
        if (!isRefreshing) {
            pageNum = pageNum - 1;
        }
    }


}
