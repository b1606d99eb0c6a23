/*
 * Shows another user's profile and a paged list of their posts. The data is loaded through
 * UserDataRepository, which reports back through the follow and other-info callbacks implemented
 * here. bindView wires the views, reads the target user id from the launch bundle and issues the
 * first page request. Pull-to-refresh and load-more reissue that request with page and isRefresh
 * set, so that onOtherInfoLoaded knows whether to replace or append the shared items list, and the
 * profile header, follow state and medal are redrawn from each response. Playback state arrives
 * over EventBus, registered in bindView and unregistered in release, and taps reach click through
 * the data-bound layout.
 */
package com.cysavan.dxxd.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.MyLikedAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.OtherInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.databinding.ActivityOtherInfosBinding;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherInfosActivity extends YLBaseActivity<ViewDataBinding> implements UserCallbacks.FollowResultCallback, UserCallbacks.OtherInfoCallback ,ScreenAutoTracker {
    /**
     * Selects how the next loaded page is merged: true replaces items, false appends to them. It
     * starts true, so the initial load replaces.
     */
    private boolean isRefresh = true;
    private ActivityOtherInfosBinding binding;
    private MyLikedAdapter tipsAdapter;
    private String userId;
    private UserDataRepository presenter;
    /**
     * One-based page number sent with each request; it is reset to 1 on refresh and incremented
     * before each load-more.
     */
    private int page = 1;
    /**
     * Accumulates every page received since the last refresh and is handed to the adapter as its
     * item list.
     */
    private List<OtherInfoBean.ListBean> items = new ArrayList<>();
    /**
     * Assigned only in initData; click gates the audio, follow and add-friend actions on this
     * cached value rather than asking the application again.
     */
    private boolean loggedIn;
    /**
     * Holds the most recent non-null response; click ignores follow and add-friend taps until the
     * first response arrives.
     */
    private OtherInfoBean infoBean;
    private ImmersionBar immersionBar;

    /**
     * Callers must put the target user id under the key "userId" in bundle, because readUserId
     * reads it back from the extra named "bundle".
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OtherInfosActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_infos;
    }

    @Override
    public void bindView(final ViewDataBinding binding) {

        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        this.binding = (ActivityOtherInfosBinding) binding;
        this.binding.setActivity(this);
        presenter = new UserDataRepository(this,this);
        // userId must be read here, before the own-profile check and the first request below use
        // it.
        readUserId();
        initEmptyView();
        // The adapter must exist before any load is issued, because onOtherInfoLoaded writes to it.
        initRecyclerView();
        initRefresh();
        this.binding.toolbar.setTitle("");
        // Hides the follow and add-friend controls when the profile shown is the signed-in user's
        // own.
        if (userId.equals(YLApp.userId)) {
            this.binding.llCareAddFriend.setVisibility(View.GONE);
        } else {
            this.binding.llCareAddFriend.setVisibility(View.VISIBLE);
        }
        this.binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar name appears once the content has scrolled more than 100 pixels:
                // scrollY 101 shows it and scrollY 100 hides it.
                if (scrollY > 100) {
                    OtherInfosActivity.this.binding.titleName.setVisibility(View.VISIBLE);
                } else {
                    OtherInfosActivity.this.binding.titleName.setVisibility(View.GONE);
                }
            }
        });
        // Requests the first page of 10 items while isRefresh is still true, so the result
        // replaces the list.
        presenter.loadOtherInfo(userId, page+"","10");
    }

    /**
     * Runs on the main thread for every IsPlayBean posted while this activity is registered; the
     * bean's contents are not read, only the current playing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        updatePlayIcon();
    }

    /**
     * Shows the animated icon while playing; otherwise shows the static play icon with its
     * selected state cleared.
     */
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
            binding.imvAudio.setSelected(false);
        }
    }

    private void readUserId() {
        Intent other = getIntent();
        Bundle bundle = other.getBundleExtra("bundle");
        userId = bundle.getString("userId");
    }

    private void initEmptyView() {
        binding.imvNoData.setBackgroundResource(R.mipmap.default_note_discuss);
        binding.tvNoData.setText("暂无心得/讨论");
    }

    @Override
    public void initContext(Context context) {
        updatePlayIcon();
        // The loading animation skips the disk cache and stays visible until setVisible hides the
        // loading container.
        Glide.with(OtherInfosActivity.this)
                .load(Integer.valueOf(R.mipmap.loading))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.loadingImg);
    }

    @Override
    public void initData() {
        loggedIn = ((YLApp) getApplication()).updateLoggedIn();
    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Pairs with the register call in bindView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFollowSuccess(Object object, boolean success) {
    }

    @Override
    public void onFollowFailed(String value) {
        // A failure only shows a toast; the follow views keep the state that click set.
        Toast.makeText(OtherInfosActivity.this, "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOtherInfoFailed(String msg) {
        Toast.makeText(OtherInfosActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                if (loggedIn) {
                    playLastRecord();
                } else {
                    Toast.makeText(OtherInfosActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_care:
                if (infoBean != null) {
                    if (loggedIn) {
                        // The view flips before saveFollow is sent. "2" is sent from the
                        // followed label, and the view returns to the unfollowed state.
                        binding.tvCare.setVisibility(View.GONE);
                        binding.llNoCare.setVisibility(View.VISIBLE);
                        presenter.saveFollow("2", infoBean.getUser_info().getId());
                    } else {
                        Toast.makeText(OtherInfosActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_no_care:
                if (infoBean != null) {
                    if (loggedIn) {
                        binding.tvCare.setVisibility(View.VISIBLE);
                        binding.tvCare.setText("已关注");
                        binding.llNoCare.setVisibility(View.GONE);
                        // Mirrors the tv_care branch: it sends "1" and switches straight away to
                        // the followed label.
                        presenter.saveFollow("1", infoBean.getUser_info().getId());
                    } else {
                        Toast.makeText(OtherInfosActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_add_friends:
                if (infoBean != null) {
                  if (loggedIn){
                      addWechatFriend(infoBean.getUser_info().getWechat());
                  }else {
                      Toast.makeText(OtherInfosActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                  }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the WeChat id is null. Otherwise it copies the id to the clipboard and
     * shows a dialog that back presses and outside taps cannot dismiss, offering to open WeChat or
     * cancel.
     */
    public void addWechatFriend(String wechat) {
        if (wechat != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(wechat);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("微信号" + wechat + "已复制到粘贴板，请到微信添加朋友页面粘贴并搜索");
            builder.setNegativeButton("打开微信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Falls back to a toast when the application holds no WeChat API instance.
                    IWXAPI wxApi = ((YLApp) getApplication()).getWxApi();
                    if (wxApi != null) {
                        wxApi.openWXApp();
                    } else {
                        Toast.makeText(OtherInfosActivity.this, "微信需要注册APP_ID", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            if (!alertDialog.isShowing()) {
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

    private void initRecyclerView() {
        binding.rvOtherTips.setLayoutManager(new LinearLayoutManager(this));
        binding.rvOtherTips.setItemAnimator(new DefaultItemAnimator());
        tipsAdapter = new MyLikedAdapter(this);
        binding.rvOtherTips.setAdapter(tipsAdapter);
    }

    private void initRefresh() {
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setTextColor(0xff745d5c);
        binding.swipe.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        binding.swipe.setBottomView(loadingView);
        binding.swipe.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request is delayed 1600 ms after the gesture. finishRefreshing here closes
                // the header without waiting for the response, and onOtherInfoLoaded calls it
                // again when the data arrives.
                binding.swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isRefresh and page are set before the request, so onOtherInfoLoaded
                        // replaces the list with page 1.
                        isRefresh = true;
                        page = 1;
                        presenter.loadOtherInfo(userId, page+"","10");
                        binding.swipe.finishRefreshing();
                    }
                }, 1600);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                binding.swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // page is advanced before the request, for example from 1 to 2 on the
                        // first load-more, and the returned page is appended.
                        page++;
                        presenter.loadOtherInfo(userId, page+"","10");
                        binding.swipe.finishLoadmore();
                    }
                }, 1600);
            }
        });
    }

    @Override
    public void onOtherInfoLoaded(OtherInfoBean otherInfoBean, boolean success) {
        // Closes whichever indicator the request came from, chosen by the mode that was set when
        // the request was issued.
        if (this.isRefresh) {
            binding.swipe.finishRefreshing();
        } else {
            binding.swipe.finishLoadmore();
        }
        if (otherInfoBean != null) {
            infoBean = otherInfoBean;
            bindUserInfo();
            List<OtherInfoBean.ListBean> list = infoBean.getList();
            // A refresh drops the earlier pages and a load-more keeps them, so an empty page on
            // load-more leaves the existing items showing.
            if (this.isRefresh) {
                items.clear();
                items.addAll(list);
            } else {
                items.addAll(list);
            }
            if (items.size() > 0) {
                setVisible(true);
            } else {
                setVisible(false);
            }
            // An is_fcous value of 3 enables editing in the adapter; updateCareState has no case
            // for 3, so the follow views keep their current state.
            if (Integer.parseInt(infoBean.getUser_info().getIs_fcous()) == 3) {
                tipsAdapter.setEditable(true);
            } else {
                tipsAdapter.setEditable(false);
            }
            tipsAdapter.setItems(items);
            if (this.isRefresh) {
                tipsAdapter.notifyDataSetChanged();
            } else {
                // Only the appended range is announced. For example, with 10 items held and page 2
                // returning 10, items becomes 20, and positions 10 to 19 are reported as inserted.
                tipsAdapter.notifyItemRangeInserted(items.size() - list.size(), list.size());
            }

        } else {
            // A null response hides the list and shows the empty view even when earlier pages are
            // still held in items.
            setVisible(false);
        }
    }

    private void bindUserInfo() {
        OtherInfoBean.UserInfoBean userInfo = infoBean.getUser_info();
        binding.setBean(userInfo);
        // Skips the avatar request when the activity is finishing, passing the application context
        // to the loader otherwise; the text fields below are set either way.
        if (!isFinishing()) {
            ImageLoadUtils.loadImage(YLApp.getAppContext(), userInfo.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> builder) {
                    builder.error(R.mipmap.icon_hepburn)
                            .placeholder(R.mipmap.icon_hepburn)
                            .dontAnimate()
                            .into(binding.imvHead);
                }
            }, new int[]{userInfo.getBucket_sid()});
        }
        binding.tvFransNum.setText(userInfo.getFansnum() + "粉丝");
        binding.tvCareNum.setText(userInfo.getFocusnum() + "关注");
        binding.tvLearnDay.setText(userInfo.getLearning_days() + "天");
        // learned time comes in seconds, shown in minutes
        long learned = Long.parseLong(userInfo.getLearned_time());
        // Integer division truncates, so 125 seconds shows as 2 minutes. The field must parse as a
        // long, or parseLong throws NumberFormatException.
        long learnedMinute = learned / 60;
        binding.tvLearnTotal.setText(learnedMinute + "分钟");
        updateCareState(Integer.parseInt(userInfo.getIs_fcous()));
        setMedalIcon(userInfo);
    }

    private void setMedalIcon(OtherInfoBean.UserInfoBean userInfo) {
        // Medal values 1 to 5 each pick an icon; any other number leaves the current image
        // unchanged.
        switch (Integer.parseInt(userInfo.getMedal())) {
            case 1:
                binding.imvMedal.setImageResource(R.mipmap.me_putongtongxue);
                break;
            case 2:
                binding.imvMedal.setImageResource(R.mipmap.me_chuji);
                break;
            case 3:
                binding.imvMedal.setImageResource(R.mipmap.me_zhongji);
                break;
            case 4:
                binding.imvMedal.setImageResource(R.mipmap.me_gaojixueba);
                break;
            case 5:
                binding.imvMedal.setImageResource(R.mipmap.me_super);
                break;
        }
    }

    /**
     * 0 shows the follow button, 1 the followed label and 2 the mutual label; any other value
     * changes nothing.
     */
    private void updateCareState(int is_fcous) {
        switch (is_fcous) {
            case 0:
                binding.llNoCare.setVisibility(View.VISIBLE);
                binding.tvCare.setVisibility(View.GONE);
                break;
            case 1:
                binding.llNoCare.setVisibility(View.GONE);
                binding.tvCare.setVisibility(View.VISIBLE);
                binding.tvCare.setText("已关注");
                break;
            case 2:
                binding.llNoCare.setVisibility(View.GONE);
                binding.tvCare.setVisibility(View.VISIBLE);
                binding.tvCare.setText("互相关注");
                break;
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        // The loading indicator is hidden on every call, whether or not results exist; the flag
        // then chooses between the list and the empty view.
        binding.loading.setVisibility(View.GONE);
        if (isVisible) {
            binding.rvOtherTips.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
        } else {
            binding.rvOtherTips.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public String getScreenUrl() {
        // Returns null, so no screen URL is supplied for tracking.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Builds the page properties under this screen's fixed page name.
        return AnalyticsUtils.buildPageProperties("用户信息页");
    }
}
