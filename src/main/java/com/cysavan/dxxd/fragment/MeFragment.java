/*
 * Shows the user's "me" tab: the avatar, nickname, learning stats, medals and balance, plus rows
 * that open other screens, each sending a logged-out user to login except the login, money and
 * small-buy entries. User info comes from UserDataRepository into onIndexUserInfoLoaded, which
 * saves it, binds the views, reports profile properties to the analytics SDK and then calls
 * refreshPurchaseState, which may call loadTopAlbum. Another chain of Rx requests reads
 * installment orders to raise the message red dot. EventBus subscribers react to playback, login,
 * countdown and message-center events, and initView must run before initData because it binds the
 * views and creates the presenters.
 */
package com.cysavan.dxxd.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meituan.android.walle.WalleChannelReader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumRecordActivity;
import com.cysavan.dxxd.activity.DownloadActivity;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.LearnManagerActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.MedalActivity;
import com.cysavan.dxxd.activity.MessageCenterActivity;
import com.cysavan.dxxd.activity.MessagePresenter;
import com.cysavan.dxxd.activity.MyCareFransActivity;
import com.cysavan.dxxd.activity.MyLikedActivity;
import com.cysavan.dxxd.activity.PayUpdateActivity;
import com.cysavan.dxxd.activity.SettingActivity;
import com.cysavan.dxxd.activity.TipsActivity;
import com.cysavan.dxxd.activity.UpdateInfosActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumMyPurchaseActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.OrderApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.OrderFenQiBean;
import com.cysavan.dxxd.bean.OrderFenQiListBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.bean.UserTypeBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import android.content.pm.PackageManager;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述:    我的tab，显示我的个人信息以及操作项
 */
public class MeFragment extends YLBaseFragment implements UserCallbacks.IndexUserInfoCallback, MvpView, ScreenAutoTracker {

    @BindView(R.id.imv_head)
    ImageView imv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_my_money)
    TextView tv_my_money;
    @BindView(R.id.tv_my_learn_manager)
    TextView tv_my_learn_manager;
    @BindView(R.id.tv_learn_total)
    TextView tv_learn_total;
    @BindView(R.id.tv_learn_day)
    TextView tv_learn_day;
    @BindView(R.id.tv_frans_num)
    TextView tv_frans_num;
    @BindView(R.id.tv_care_num)
    TextView tv_care_num;
    /**
     * Container that bindUserInfo empties and refills with one ImageView per medal level, so
     * rebinding never stacks duplicate icons.
     */
    @BindView(R.id.rl_medal)
    LinearLayout rl_medal;
    @BindView(R.id.tv_medal_total)
    TextView tvMedalTotal;
    @BindView(R.id.ll_frans_care)
    LinearLayout ll_frans_care;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.imv_audio)
    ImageView imv_audio;
    @BindView(R.id.rl_my_record)
    RelativeLayout rl_my_record;
    @BindView(R.id.rl_my_download)
    RelativeLayout rl_my_download;
    @BindView(R.id.rl_my_tips)
    RelativeLayout rl_my_tips;
    @BindView(R.id.rl_my_liked)
    RelativeLayout rl_my_liked;
    @BindView(R.id.rl_my_purchase)
    RelativeLayout rlMyPurchase;
    @BindView(R.id.rl_my_money)
    RelativeLayout rl_my_money;
    @BindView(R.id.rl_my_vip)
    RelativeLayout rl_my_vip;
    @BindView(R.id.rl_my_learn_manager)
    RelativeLayout rl_my_learn_manager;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    /**
     * Red dot on the mail icon. The repayment check, setPresenter and a MESSAGE_CENTER_VISIBLE
     * event show it. A mail click with a pending messageKey or a MESSAGE_CENTER_GONE event hides
     * it.
     */
    @BindView(R.id.icon_message_red)
    ImageView icon_message_red;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.title_alpha)
    TextView title_alpha;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.me_mail)
    ImageView me_mail;
    @BindView(R.id.smallBuy)
    TextView smallBuy;
    @BindView(R.id.closeTime)
    TextView closeTime;

    @BindView(R.id.rl_medal_total)
    RelativeLayout rlMedalTotal;
    /**
     * Top purchase banner. refreshPurchaseState shows it only to a user with no VIP data and no
     * purchased albums, and the logout event shows it again.
     */
    @BindView(R.id.topBuy)
    AutoFrameLayout topBuy;
    @BindView(R.id.hour)
    TextView hourText;
    @BindView(R.id.min)
    TextView minText;
    @BindView(R.id.seconds)
    TextView secondsText;
    /**
     * Countdown block holding the hour, minute and second texts. changeTime hides it once all
     * three reach zero.
     */
    @BindView(R.id.allMTime)
    LinearLayout allMTime;

    public static long lastTime = 0L;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives view
     * recreation. It starts at 1, changeTime sets it to 3 when the countdown reaches zero, and
     * logout sets it to 4.
     */
    public static int vipState = 1;
    private UserDataRepository userInfoPresenter;
    /**
     * Last non-null info bound by onIndexUserInfoLoaded or restoreCachedUserInfo. It is null until
     * then, and the medal and learn-manager clicks check for that before reading it.
     */
    private IndexUserInfoBean userInfo;
    Unbinder unbinder;
    /**
     * Created in initView and attached on every onResume. It reports back through setPresenter.
     */
    MessagePresenter presenter;

    /**
     * Set only by the repayment check, and passed to MessageCenterActivity on a mail click
     * together with messageKey.
     */
    private boolean showMessage;
    /**
     * Preferences key of the installment reminder that raised the red dot, for example "23". Null
     * means no reminder raised the dot in this instance.
     */
    private String messageKey;


    /**
     * Uses an empty argument Bundle. Nothing in this fragment reads arguments back.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initData() {
        // Binds whatever user info is already held before any request returns, so the tab is not
        // blank. A null value returns early in onIndexUserInfoLoaded.
        onIndexUserInfoLoaded(YLApp.getIndexUserInfo(), false);
        // The icon reflects the current playback state straight away. Later changes arrive through
        // the isPlay event.
        refreshAudioIcon();
        /**
         * 刷新登录状态
         */
        refreshLoginState();
        //红点
        checkRepaymentReminder();

        // The network result arrives later through onIndexUserInfoLoaded and overwrites the cached
        // values bound above.
        userInfoPresenter.loadIndexUserInfo();

        // 如果无网络，直接加载缓存
        boolean isNetConn = NetworkUtils.isNetworkConnected(getContext());
        // Offline, the request above cannot return, so the held info is bound again through
        // restoreCachedUserInfo. That path also resets the avatar to the placeholder image.
        if (!isNetConn) {
            restoreCachedUserInfo();
        }

        //倒计时点击跳转付费页面
        allMTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking runs in its own try block, so a JSON or analytics failure is swallowed
                // and the payment page still opens.
                try {
                    JSONObject prop = new JSONObject();
                    prop.put("buttonName", "倒计时长");
                    AnalyticsUtils.track("buttonClick", prop);
                } catch (Exception e) {
                }
                PayUpdateActivity.start(activity, null);
            }
        });
    }

    /**
     * Decides whether to raise the message red dot and launcher badge for an upcoming installment
     * payment. It chains two requests: the user's installment orders, then the plan items of the
     * last order.
     */
    private void checkRepaymentReminder() {
        // Runs only for a logged-in user, because the request is keyed by YLApp.userId.
        if (((YLApp) (activity.getApplicationContext())).updateLoggedIn()) {
            final OrderApi api = TeachingClient.getInstance().createService(OrderApi.class);
            // The request runs on an io thread and is observed on the main thread, so the handlers
            // below can touch views directly. Errors from either request are ignored, which leaves
            // the red dot as it was.
            api.getInstallmentPlans(YLApp.userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<OrderFenQiBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<OrderFenQiBean> orders) {
                            handleOrders(orders);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        // Only the last order in the list is examined. An empty or null list ends
                        // the check with nothing shown.
                        public void handleOrders(List<OrderFenQiBean> orders) {
                            if (orders != null && orders.size() > 0) {
                                OrderFenQiBean orderFenQiBean = orders.get(orders.size() - 1);
                                String order_sn = orderFenQiBean.getOrder_sn();
                                // Requests the plan items of that one order by its order_sn.
                                api.getInstallmentDetails(order_sn).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<ArrayList<OrderFenQiListBean>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(ArrayList<OrderFenQiListBean> orderFenQiListBeans) {
                                                handleInstallments(orderFenQiListBeans);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            /**
                                             * 处理回调
                                             * @param orderFenQiListBeans
                                             */
                                            public void handleInstallments(
                                                    ArrayList<OrderFenQiListBean> orderFenQiListBeans) {
                                                // The tab's views are unbound once it is destroyed.
                                                if (icon_message_red == null) {
                                                    return;
                                                }
                                                // Items are taken in list order. The first unpaid
                                                // item with a date that parses decides the outcome,
                                                // and the method returns there.
                                                if (orderFenQiListBeans != null && orderFenQiListBeans.size() > 0) {
                                                    // Both sides of the comparison are in whole seconds,
                                                    // so the windows below are plain second counts:
                                                    // three days is 259200 and one day is 86400.
                                                    long currentTime = System.currentTimeMillis() / 1000;
                                                    for (OrderFenQiListBean bean : orderFenQiListBeans) {
                                                        String repayment_time = bean.getRepayment_time();
                                                        int is_repayment = bean.getIs_repayment();
                                                        String fenqi_seq = bean.getFenqi_seq();
                                                        // The date has no time part, so it parses to
                                                        // midnight of that day in the device's default time
                                                        // zone. A new formatter is built per item.
                                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                                        try {
                                                            Date parse = format.parse(repayment_time);
                                                            long repaymentTime = parse.getTime() / 1000;

                                                            /**
                                                             * 距离还款时间在24到72小时之间，或不足24小时：显示消息红点
                                                             */
                                                            if (currentTime < repaymentTime && is_repayment == 0) {

                                                                // A gap strictly between one and three days, for
                                                                // example due at 172800 seconds from now, takes this
                                                                // branch. A gap of exactly 86400 or exactly 259200
                                                                // matches neither this branch nor the one below, so
                                                                // it falls to the plain return.
                                                                if (repaymentTime - currentTime < 60 * 60 * 24 * 3 && repaymentTime - currentTime > 60 * 60 * 24) {
                                                                    // fenqi_seq is a String, so this is concatenation: a
                                                                    // sequence "2" gives the key "23". The one-day
                                                                    // branch below builds "21", which gives each window
                                                                    // its own flag.
                                                                    String key = fenqi_seq + 3;
                                                                    // The default is true, so a key never stored counts
                                                                    // as still to be shown. Only a stored false
                                                                    // suppresses the dot.
                                                                    Object o3 = PrefsUtils.get(activity, key, true);
                                                                    if ((Boolean) o3) {
                                                                        boolean isShowMessage = true;
                                                                        showMessage = isShowMessage;
                                                                        messageKey = key;
                                                                        icon_message_red.setVisibility(View.VISIBLE);
                                                                        try {
                                                                            // Badge support varies by launcher, so a failure to
                                                                            // set the count of 1 is swallowed and the red dot
                                                                            // still shows.
                                                                            ShortcutBadger.applyCount(activity, 1);
                                                                        } catch (Exception e) {
                                                                        }
                                                                    }
                                                                    // Returns whether or not the flag allowed the dot,
                                                                    // so later items are never checked once an unpaid
                                                                    // item is in the three-day window.
                                                                    return;
                                                                }
                                                                // Fewer than 86400 seconds remain, for example 3600
                                                                // for a payment due in an hour.
                                                                if (repaymentTime - currentTime < 60 * 60 * 24) {
                                                                    String key = fenqi_seq + 1;
                                                                    Object o1 = PrefsUtils.get(activity, key, true);
                                                                    if ((Boolean) o1) {
                                                                        boolean isShowMessage = true;
                                                                        showMessage = isShowMessage;
                                                                        messageKey = key;
                                                                        icon_message_red.setVisibility(View.VISIBLE);
                                                                        try {
                                                                            ShortcutBadger.applyCount(activity, 1);
                                                                        } catch (Exception e) {
                                                                        }
                                                                    } else {
                                                                        return;
                                                                    }
                                                                    return;
                                                                } else return;
                                                            } else {
                                                                // A paid item is skipped whether its date is past or
                                                                // future, so the scan moves on to the next item.
                                                                if (is_repayment != 0) {
                                                                    continue;
                                                                } else {
                                                                    // An unpaid item that is already due or overdue ends
                                                                    // the scan without raising the dot.
                                                                    return;
                                                                }
                                                            }
                                                        } catch (ParseException e) {
                                                            // An unparsable date is logged and skipped, and the
                                                            // loop moves on to the next item.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * EventBus delivers this on the main thread whenever an IsPlayBean is posted, so the icon can
     * be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean playBean) {
        refreshAudioIcon();

    }

    // 刷新播放图标
    public void refreshAudioIcon() {
        // Playing shows the animated icon loaded by YLApp.loadPlayGif. Otherwise the static
        // nav_play drawable is shown.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imv_audio);
        } else {
            imv_audio.setImageResource(R.drawable.nav_play);
        }
    }

    // 刷新登录状态
    public void refreshLoginState() {
        // Reads the login state from the application each time rather than from a field, so it
        // stays current after login or logout elsewhere.
        if (!((YLApp) getActivity().getApplication()).updateLoggedIn()) {
            showLoggedOutState();
        } else {
            showLoggedInState();
            // The VIP row is refreshed only for logged-in users, from YLApp's held user info.
            refreshVipVisibility();
        }
    }

    /**
     * Every String posted on the bus reaches this method, refreshVipEvent and messageCenter alike.
     * Each compares the text against its own values and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(String logined) {
        if ("登录成功-->".equals(logined)) {
            // After login a fresh request is made. Its result re-enters onIndexUserInfoLoaded,
            // which switches the views to the logged-in layout.
            userInfoPresenter.loadIndexUserInfo();
            refreshVipVisibility();
        } else if ("logOut--->".equals(logined)) {
            refreshLoginState();
            // On logout the VIP row is hidden and the top purchase banner shown, whatever the
            // earlier purchase check decided.
            vipState = 4;
            rl_my_vip.setVisibility(View.GONE);
            topBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Binding must come first: every view field is null until ButterKnife assigns it, and the
        // event subscribers below touch those views.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        collapsing_toolbar.setTitle("");
        toolbar.setTitle("");
        // Fades the title in as the header collapses. The offset runs from 0 down to minus the
        // total range. For example, with a range of 400 and an offset of -320, currentRange is 80
        // and scale is 0.2, so the title becomes opaque.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalRange = appBarLayout.getTotalScrollRange();
                int currentRange = totalRange + verticalOffset;
                float scale = currentRange * 1.0f / totalRange;
                // A scale of exactly 0.3 matches neither branch and leaves the alpha unchanged.
                if (scale < 0.3) { // 图像滑动到最上方
                    title_alpha.setAlpha(1);
                } else if (scale <= 1.0f && scale > 0.3) { // 滑动到中间
                    title_alpha.setAlpha(0);
                }
            }
        });
        collapsing_toolbar.setContentScrimColor(Color.WHITE); // 设置导航栏收缩后的颜色
        // Both objects are created here because initData and onResume call them. Those calls would
        // fail if they ran before initView.
        userInfoPresenter = new UserDataRepository(this);
        presenter = new MessagePresenter();
    }


    /**
     * Replaces personal values with placeholder text and the default avatar, and hides the rows
     * that only make sense for a logged-in user.
     */
    private void showLoggedOutState() {
        rl_medal.setVisibility(View.GONE);
        tv_nickname.setVisibility(View.GONE);
        tv_login.setVisibility(View.VISIBLE);
        tv_intro.setVisibility(View.GONE);
        imv_head.setImageResource(R.mipmap.icon_hepburn);
        tv_my_learn_manager.setText("王老师");
        tv_learn_day.setText("一");
        tv_my_money.setVisibility(View.GONE);
        tv_learn_total.setText("一");
        tvMedalTotal.setText("一");
        ll_frans_care.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests user info again on every resume, so edits made on other screens show when the
        // user returns.
        userInfoPresenter.loadIndexUserInfo();
        // Attaching hands the presenter a message wrapper for this view. Its results come back
        // through setPresenter.
        presenter.attachView(MvpMessage.obtain(this));
    }

    // 恢复本地缓存的用户信息
    private void restoreCachedUserInfo() {
        // Reads the same YLApp value that initData already tried, and does nothing when it is
        // null.
        IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
        if (userInfo != null) {
            this.userInfo = userInfo;
            // The avatar is not reloaded from its URL here. The placeholder is set instead.
            imv_head.setImageResource(R.mipmap.icon_hepburn);
            bindUserInfo(userInfo);
        }
    }

    /**
     * Leaves tv_intro alone, because bindUserInfo decides its visibility from whether an intro
     * exists.
     */
    private void showLoggedInState() {
        rl_medal.setVisibility(View.VISIBLE);
        tv_nickname.setVisibility(View.VISIBLE);
        tv_login.setVisibility(View.GONE);
        ll_frans_care.setVisibility(View.VISIBLE);
        tv_my_money.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops bus events from reaching views that are about to be
        // released. Requests still in flight are guarded by null checks in their handlers.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.me_mail, R.id.rl_learn_day, R.id.rl_learn_total, R.id.imv_head, R.id.imv_audio, R.id.rl_my_record, R.id.rl_my_download,
            R.id.rl_my_tips, R.id.rl_my_liked, R.id.rl_my_purchase, R.id.rl_my_money, R.id.rl_my_vip,
            R.id.rl_my_learn_manager, R.id.rl_setting, R.id.tv_login, R.id.rl_medal, R.id.rl_medal_total, R.id.ll_frans_care,
            R.id.smallBuy})
    public void onViewClicked(View view) {
        // Shared by every case. Only the medal and learn-manager cases fill it before starting
        // their screens.
        Bundle bundle = new Bundle();
        YLApp mApp = ((YLApp) getActivity().getApplication());
        // Login state is read once per click, so every case below sees the same value.
        boolean logined = mApp.updateLoggedIn();
        switch (view.getId()) {
            case R.id.imv_audio: // 音频播放
                if (logined) {
                    // Plays the last record through the hosting activity, which must be a
                    // YLBaseActivity.
                    YLBaseActivity ylActivity = (YLBaseActivity) activity;
                    if (ylActivity != null) {
                        ylActivity.playLastRecord();
                    }
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.imv_head: // 头像
                if (!logined) {
                    LoginActivity.start(activity, null);
                } else {
                    UpdateInfosActivity.start(getActivity());
                }
                break;
            case R.id.ll_frans_care: // 我的粉丝和我的关注
                if (logined) {
                    MyCareFransActivity.start(getActivity());
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.tv_login: // 登录
                LoginActivity.start(activity, null);
                break;
            case R.id.rl_learn_day: // 已学天数
                if (logined) {
                    LearnCalendarActivity.start(getActivity(), null);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_learn_total: // 累计学习
                if (logined) {
                    LearnCalendarActivity.start(getActivity(), null);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            // A logged-in user with no info loaded yet gets no response. Only a logged-out user is
            // sent to login.
            case R.id.rl_medal_total:
                if (logined && userInfo != null) {
                    bundle.putString("medal", userInfo.getMedal());
                    bundle.putString("name", userInfo.getNickname());
                    MedalActivity.start(getActivity(), bundle);
                } else if (!logined) {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_medal:
                if (logined && userInfo != null) {
                    bundle.putString("medal", userInfo.getMedal());
                    bundle.putString("name", userInfo.getNickname());
                    MedalActivity.start(getActivity(), bundle);
                } else if (!logined) {
                    LoginActivity.start(activity, null);
                }
                break;
            // Opening the message center clears the badge and red dot only when a repayment
            // reminder set messageKey. The key is then passed on so that screen knows which
            // reminder triggered it.
            case R.id.me_mail:
                if (logined) {
                    if (messageKey != null) {
                        try {
                            ShortcutBadger.removeCount(activity);
                        } catch (Exception e) {
                        }
                        icon_message_red.setVisibility(View.GONE);
                        bundle.putString("isShowMessageString", messageKey);
                    }
                    // This is false unless the repayment check raised the dot in this instance.
                    bundle.putBoolean("isShowMessage", showMessage);
                    MessageCenterActivity.start(activity, bundle);
                    // Debug builds also show a toast confirming the message center opened.
                    if (YLApp.isDebug) {
                        Toast.makeText(mApp, "打开消息中心", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            // The view id is tagged for analytics before the login check, so the tag applies even
            // when the user is not logged in.
            case R.id.smallBuy:
                AnalyticsUtils.setViewId(view, "me_joinfree");
                if (logined) {
                    // albumList is filled only by loadTopAlbum. Until that returns, or if it
                    // returned an empty list, the click does nothing.
                    if (albumList != null && albumList.size() > 0) {
                        PayUpdateBean.AlbumListBean albumListBean = albumList.get(0);
                        Bundle bundle1 = new Bundle();
                        // The album id is a String in the bean and is parsed to int for the extra.
                        // A non-numeric id throws here.
                        bundle1.putInt("albumId", Integer.parseInt(albumListBean.getId()));
                        bundle1.putString("albumTitle", albumListBean.getName());
                        AlbumPurchaseActivity.start(activity, bundle1);
                    }
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_my_tips: //吐吐吐槽
                if (logined) {
                    TipsActivity.start(activity, null);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_my_record: //历史记录
                if (logined) {
                    AlbumRecordActivity.start(activity, null);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_my_download: //下载
                if (logined) {
                    Intent intent = new Intent(activity, DownloadActivity.class);
                    activity.startActivity(intent);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_my_liked: // 我的收藏
                if (logined) {
                    MyLikedActivity.start(getActivity());
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_my_purchase: // 我的购买
                if (logined) {
                    AlbumMyPurchaseActivity.start(getActivity(), null);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_my_money: // 我的佣金

                // A logged-in user gets no action for this row. Only the login redirect is wired.
                if (!logined) {
                    LoginActivity.start(activity, null);
                }

                break;
            case R.id.rl_my_vip: // 提高VIP
                if (logined) {
                    PayUpdateActivity.start(activity, null);
                } else {
                    LoginActivity.start(activity, null);
                }

                break;
            case R.id.rl_my_learn_manager: // 学习管理器
                if (logined) {
                    // Without user info the manager page shows its default manager.
                    if (userInfo != null) {
                        bundle.putString("name", userInfo.getXdy_name());
                        bundle.putString("wechat", userInfo.getXdy_wechat());
                    }
                    LearnManagerActivity.start(getActivity(), bundle);
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            case R.id.rl_setting: // 设置
                if (logined) {
                    SettingActivity.launch(getActivity());
                } else {
                    LoginActivity.start(activity, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onIndexUserInfoLoaded(IndexUserInfoBean userInfo, boolean success) {
        if (userInfo == null) {
            return;
        }
        // Results can arrive after onDestroyView has unbound the views. The null avatar view marks
        // that state, and binding is skipped.
        if (imv_head == null) {
            return;
        }
        this.userInfo = userInfo;

        //保存用户信息
        Gson gson = new Gson();
        // Serialized with Gson and stored under INDEX_USER_INFO in preferences on every successful
        // bind.
        String toJson = gson.toJson(userInfo);
        PrefsUtils.put(activity, "INDEX_USER_INFO", toJson);

        String avatarUrl = this.userInfo.getAvatar_url();
        int bucketId = this.userInfo.getBucket_sid();
        // The bucket id from the bean is passed along with the URL to ImageLoadUtils.
        loadAvatar(avatarUrl, bucketId);
        bindUserInfo(userInfo);
        // Runs after binding so the layout switches to the logged-in state once real data is
        // shown.
        refreshLoginState();

        /**
         * 神策用户属性设置
         */
        try {
            // Analytics properties come from YLApp's separate UserInfoBean, not from the index
            // info passed in. Any exception in this outer block ends in the catch below, which
            // leaves the purchase row visible.
            UserInfoBean uInfo = YLApp.getUserInfo();
            String sex = uInfo.getSex();
            String userId = uInfo.getId();
            String city = uInfo.getCity();

            String birthday = uInfo.getBirthday();
            JSONObject jsonObject = new JSONObject();
            try {
                // A sex of "0" is reported as female and any other number as male. A value that
                // fails to parse, such as an empty string, also falls to male.
                if (Integer.parseInt(sex) == 0) {
                    jsonObject.put("gender", "女");
                } else {
                    jsonObject.put("gender", "男");
                }

            } catch (Exception e) {
                jsonObject.put("gender", "男");
            }
            jsonObject.put("userId", userId);
            jsonObject.put("city", city);
            jsonObject.put("yearofBirth", birthday);
            try {
                String channel = WalleChannelReader.getChannel(activity.getApplicationContext());
                Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String channel1 = metaData != null ? metaData.getString("JPUSH_CHANNEL") : null;
                // The value from WalleChannelReader.getChannel is preferred. The manifest metadata is used only when that
                // returns null.
                jsonObject.put("source", channel != null ? channel : channel1);
                String mobilephone = uInfo.getMobilephone();
                jsonObject.put("phone", mobilephone);
                // A missing phone, an empty string or the literal text "null" all count as no
                // phone.
                if (mobilephone != null && !"".equals(mobilephone) && !"null".equals(mobilephone)) {
                    jsonObject.put("isphone", true);
                } else {
                    jsonObject.put("isphone", false);
                }
            } catch (Exception e) {
            }
            // Reports VIP status from whether the index info carries VIP data. A missing start
            // time is swallowed and the flag stays set.
            if (userInfo.getVipdata() != null) {
                jsonObject.put("isVIP", true);
                try {
                    jsonObject.put("VIPstarttime", userInfo.getVipdata().getStart_time());

                } catch (Exception e) {
                }
            } else {
                jsonObject.put("isVIP", false);
            }
            // Sends the collected properties to the analytics SDK's user profile in one call.
            SensorsDataAPI.sharedInstance(activity).profileSet(jsonObject);
            // 上报神策用户类型属性
            reportUserType();

            // VIP到期时间不早于2018-12-31时，按缓存的已购专辑决定是否显示“我的购买”
            long filter = TimeUtils.parseDateTime("2018-12-31 00:00:00");
            // The cutoff is a fixed date. A VIP end time on or after it makes the purchase row
            // depend on cached purchases; an earlier one always shows the row.
            long end_vip_time = TimeUtils.parseDateTime(userInfo.getVipdata().getEnd_time());
            if (end_vip_time >= filter) {
                // Reads the list that refreshPurchaseState cached on an earlier call. The fresh
                // fetch started at the end of this method affects this row only on the next call.
                CacheDaoBean myBuyAlbums = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                if (null != myBuyAlbums) {
                    Type type = new TypeToken<List<AlbumMYPurchaseBean>>() {
                    }.getType();
                    String data = myBuyAlbums.getData();
                    // Gson restores the cached JSON as a typed list through the TypeToken, since a
                    // plain List class would lose the element type.
                    List<AlbumMYPurchaseBean> myPurchasedAlbums = gson.fromJson(data, type);
                    if (myPurchasedAlbums.size() > 0) {
                        rlMyPurchase.setVisibility(View.VISIBLE);
                    } else {
                        rlMyPurchase.setVisibility(View.GONE);
                    }
                } else {
                    rlMyPurchase.setVisibility(View.GONE);
                }
            } else {
                rlMyPurchase.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            rlMyPurchase.setVisibility(View.VISIBLE);
        }

        // Always runs, even when the analytics block threw, so the banner and purchase cache are
        // refreshed on every bind.
        refreshPurchaseState();
    }

    /**
     * Fetches the user type and writes it to the analytics profile as VIPType. Errors are ignored.
     */
    private void reportUserType() {
        TeachingClient.getInstance().createService(UserApi.class).getUserType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UserTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserTypeBean typeBean) {
                        handleUserType(typeBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleUserType(UserTypeBean typeBean) {
                        // The default matches type 1, so any type outside 1 to 6 is reported the
                        // same way as type 1.
                        String userType = "所有人";
                        int type = typeBean.getUsertype();
                        switch (type) {
                            case 1:
                                userType = "所有人";
                                break;
                            case 2:
                                userType = "体验会员";
                                break;
                            case 3:
                                userType = "特惠月卡";
                                break;
                            case 4:
                                userType = "年卡";
                                break;
                            case 5:
                                userType = "终生会员";
                                break;
                            case 6:
                                userType = "非会员";
                                break;
                        }
                        try {
                            JSONObject object = new JSONObject();
                            object.put("VIPType", userType);
                            // isVIP is written only for type 6. Other types leave the value set in
                            // onIndexUserInfoLoaded.
                            if ("非会员".equals(userType)) {
                                object.put("isVIP", false);
                            }
                            // A separate profileSet call, so only VIPType and possibly isVIP are
                            // updated and the other properties stay as set earlier.
                            SensorsDataAPI.sharedInstance(activity).profileSet(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Assumes learned_time and medal hold numeric strings. A non-numeric value throws, leaving the
     * fields before it bound and those after it unbound.
     */
    private void bindUserInfo(IndexUserInfoBean userInfo) {
        tv_nickname.setText(userInfo.getNickname());
        tv_frans_num.setText(userInfo.getFansnum() + "粉丝");
        tv_care_num.setText(userInfo.getFocusnum() + "关注");
        tv_learn_day.setText(userInfo.getLearning_days() + "天");

        // A null or empty balance shows "0". Otherwise the raw string is shown as given.
        if (!TextUtils.isEmpty(userInfo.getUmoney()) && userInfo.getUmoney().length() > 0) {
            tv_my_money.setText("" + userInfo.getUmoney());
        } else {
            tv_my_money.setText("0");
        }

        // An empty intro hides the line entirely rather than showing blank space.
        if (!TextUtils.isEmpty(userInfo.getIntro()) && userInfo.getIntro().length() > 0) {
            tv_intro.setText(userInfo.getIntro());
            tv_intro.setVisibility(View.VISIBLE);
        } else {
            tv_intro.setVisibility(View.GONE);
        }

        // The value is in seconds and integer division drops the remainder. For example, "3725"
        // becomes 62 and shows as "62分钟".
        String learnedSecondsStr = userInfo.getLearned_time();
        long learnedMins = Long.parseLong(learnedSecondsStr);
        learnedMins = learnedMins / 60;
        tv_learn_total.setText(learnedMins + "分钟");
        tv_my_learn_manager.setText(userInfo.getXdy_name());

        // The count is the highest medal level. For example, "3" adds icons for levels 1, 2 and 3.
        // "0" adds none and leaves the medal total text as it was.
        String medal = userInfo.getMedal();
        int medalTotal = Integer.parseInt(medal);
        rl_medal.removeAllViews();
        for (int i = 1; i <= medalTotal; i++){
            addMedalIcon(i);
        }
    }

    /**
     * Called once per level in increasing order. Each call overwrites the total text, so the last
     * level, which equals the count, is what remains.
     */
    private void addMedalIcon(int medalLevel) {
        tvMedalTotal.setText(medalLevel+ "张");
        LinearLayout.LayoutParams params = null;
        ImageView imageView = new ImageView(getActivity());
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Five dp of horizontal margin on each side is converted to pixels, so the gap stays the
        // same across screen densities.
        params.setMargins(DensityUtils.dpToPx(5.0F), 0, DensityUtils.dpToPx(5.0F), 0);
        imageView.setLayoutParams(params);
        switch (medalLevel) {
            case 1:
                imageView.setImageResource(R.mipmap.me_putongtongxue);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.me_chuji);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.me_zhongji);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.me_gaojixueba);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.me_super);
                break;
            default:
                break;
        }
        rl_medal.addView(imageView);
    }

    /**
     * Loads through Glide with the application context, so the request is not tied to this
     * fragment. A failed load shows the default avatar, and the result is cached on disk.
     */
    private void loadAvatar(String avatarUrl, int bucketId) {
        ImageLoadUtils.loadImage(YLApp.getAppContext(), avatarUrl, new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> builder) {
                builder.error(R.mipmap.icon_hepburn).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imv_head);
            }
        }, bucketId);
    }

    /**
     * On failure nothing changes: the views keep the last bound or cached values.
     */
    @Override
    public void onIndexUserInfoFailed(String error) {

    }

    /**
     * Fetches purchased albums, caches them for the next onIndexUserInfoLoaded, and sets the top
     * banner from VIP state and purchase count. When the banner is shown, it also loads the album
     * behind the banner.
     */
    public void refreshPurchaseState() {
        try {
            TeachingClient.getInstance().createService(AlbumApi.class).getPurchasedAlbums()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<AlbumMYPurchaseBean> myPurchasedAlbums) {
                            handlePurchases(myPurchasedAlbums);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without the purchase list only VIP data decides: VIP hides the
                            // banner, and no VIP shows it without loading an album.
                            try {
                                IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
                                if (null != userInfo.getVipdata()) {
                                    topBuy.setVisibility(View.GONE);
                                } else {
                                    topBuy.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handlePurchases(List<AlbumMYPurchaseBean> myPurchasedAlbums) {
                            // The fresh list replaces any cached one under MY_BUY_ALBUM_LIST: a
                            // new row is added the first time, and the existing row is updated
                            // after that.
                            String data = new Gson().toJson(myPurchasedAlbums);
                            CacheDaoBean myBuyAlbums = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                            if (null == myBuyAlbums) {
                                CacheDaoBean cacheDaoBean = new CacheDaoBean();
                                cacheDaoBean.setData(data);
                                cacheDaoBean.setKey("MY_BUY_ALBUM_LIST");
                                CacheDaoUtil.INSTANCE.add(cacheDaoBean);
                            } else {
                                myBuyAlbums.setData(data);
                                CacheDaoUtil.INSTANCE.update(myBuyAlbums);
                            }

                            // 非VIP且没有已购专辑时显示顶部购买入口
                            try {
                                IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
                                // VIP data or at least one purchase hides the banner. Otherwise
                                // the banner is shown and its album loaded, which also lets the
                                // small-buy click work.
                                if (null != userInfo.getVipdata() || myPurchasedAlbums.size() > 0) {
                                    topBuy.setVisibility(View.GONE);
                                } else {
                                    topBuy.setVisibility(View.VISIBLE);
                                    loadTopAlbum();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The album list from loadTopAlbum. It stays null until that request succeeds, and the
     * small-buy click reads only its first item.
     */
    List<PayUpdateBean.AlbumListBean> albumList;

    /**
     * Requests the goods entry for a fixed id and keeps its album list for the banner and the
     * small-buy click. Errors are ignored and leave albumList unchanged.
     */
    private void loadTopAlbum() {
        UserApi userApi = TeachingClient.getInstance().createService(UserApi.class);
        userApi.getGoods("182")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayUpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PayUpdateBean payUpdateBean) {
                        handleAlbumList(payUpdateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleAlbumList(PayUpdateBean payUpdateBean) {
                        // Replaces the list on each response. An empty list makes the get below
                        // throw; the exception is caught and logged, and the banner text keeps its
                        // old value.
                        albumList = payUpdateBean.getAlbum_list();
                        try {
                            closeTime.setText(albumList.get(0).getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Shows the VIP row only when YLApp's held user info carries VIP data. It reads the
     * application's copy, not the userInfo field.
     */
    public void refreshVipVisibility() {
        IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
        if (null != userInfo.getVipdata()) {
            rl_my_vip.setVisibility(View.VISIBLE);
        } else {
            rl_my_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the countdown ticks posted as TimeValues, on the main thread, and shows each part
     * without zero padding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTime(MainActivity.TimeValues timeValues) {
        int hour = timeValues.getHours();
        int min = timeValues.getMinutes();
        int sec = timeValues.getSeconds();
        hourText.setText("" + hour);
        minText.setText("" + min);
        secondsText.setText("" + sec);
        // Only an exact zero for all three parts switches to the expired layout. Once switched,
        // later ticks keep updating the hidden texts.
        if (hour == 0 && min == 0 && sec == 0) {
            vipState = 3;
            allMTime.setVisibility(View.GONE);
            smallBuy.setVisibility(View.VISIBLE);
            closeTime.setVisibility(View.VISIBLE);
            closeTime.setText("体验会员已到期");
            smallBuy.setText("领取额外两天体验");
        }
    }

    /**
     * Re-runs the purchase check when that exact string is posted. Other strings are handled by
     * onLogin and messageCenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipEvent(String src) {
        if (src.equals("进入书桌")) {
            refreshPurchaseState();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Only messages with what equal to 1 are handled, and their obj is taken as the unread count.
     * A count of 0 leaves the dot as it is rather than hiding it.
     */
    @Override
    public void setPresenter(MvpMessage mvpMessage) {
        switch (mvpMessage.what) {
            case 1:
                try {
                    // The cast expects an Integer. Any other type throws, which is caught and
                    // logged.
                    int msgcount = (int) mvpMessage.obj;
                    if (msgcount > 0) {
                        icon_message_red.setVisibility(View.VISIBLE);
                        // This fragment is registered too, so its own messageCenter receives this
                        // string and sets the dot visible again. Other subscribers learn of the
                        // unread messages from the same post.
                        EventBus.getDefault().post("MESSAGE_CENTER_VISIBLE");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
        }
    }

    /**
     * These two strings toggle the red dot, letting other screens clear or raise it without
     * holding a reference to this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageCenter(String message) {
        if (message.equals("MESSAGE_CENTER_GONE")) {
            icon_message_red.setVisibility(View.GONE);
        } else if (message.equals("MESSAGE_CENTER_VISIBLE")) {
            icon_message_red.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getScreenUrl() {
        // Returning null leaves the analytics SDK to fall back on its default screen name for this
        // page.
        return null;
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        // Page properties for the analytics SDK's automatic screen tracking, built for the "我"
        // page.
        return AnalyticsUtils.buildPageProperties("我");
    }
}
