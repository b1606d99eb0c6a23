/*
 * Shows the current user's latest installment plan: the goods it pays for, and the status, amount
 * and due date of the installment that needs attention, or an empty view when there is no plan.
 * initContext fetches the plans for YLApp.userId, takes the last one, then fetches its goods and
 * its repayment schedule in two independent requests keyed by the order number. EventBus events
 * refresh the screen: a payment-success string reloads everything, and IsPlayBean updates the
 * audio icon. Every subscription goes into one CompositeDisposable, which release clears along
 * with the EventBus and ImmersionBar registrations. The "look more" button passes the loaded
 * schedule, goods and plan to InstallmentListActivity.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.OrderApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.OrderFenQiBean;
import com.cysavan.dxxd.bean.OrderFenQiListBean;
import com.cysavan.dxxd.bean.OrderGoodsListBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InstallmentActivity extends YLBaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.nav_play)
    ImageView navAudio;
    @BindView(R.id.order_message)
    AutoRelativeLayout orderMessage;
    @BindView(R.id.order_type)
    TextView orderType;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_time)
    TextView goodsTime;
    @BindView(R.id.goods_money)
    TextView goodsMoney;
    @BindView(R.id.look_more)
    TextView lookMore;
    @BindView(R.id.empty_net)
    AutoRelativeLayout emptyNet;

    /**
     * The base class hands over the content view; initView binds via ButterKnife to the activity
     * itself and does not use it.
     */
    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    /**
     * The bundle is stored under "bundle", though nothing in this screen reads it back.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, InstallmentActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_installmet;
    }

    ImmersionBar immersionBar;

    public void initView(View view) {
        // Must run before any bound field is touched; the network callbacks write to these views.
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.init();
        // Registered here so the subscriber methods below receive events; release unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * Created in initContext and reused for the follow-up requests.
     */
    OrderApi orderService;
    /**
     * Set only when the corresponding request succeeds; until then look_more passes null.
     */
    OrderGoodsListBean orderGoods;
    /**
     * Holds the latest repayment schedule; onPayBack reads it to find the order number to refresh.
     */
    ArrayList<OrderFenQiListBean> fenQiList;
    /**
     * The plan shown on screen, i.e. the last element of the plans list.
     */
    OrderFenQiBean currentFenQi;
    /**
     * Collects every network subscription so release can cancel them in one call.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initContext(Context context) {
        orderService = TeachingClient.getInstance().createService(OrderApi.class);
        String userId = YLApp.userId;

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // views are updated.
        orderService.getInstallmentPlans(userId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers
                .mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<List<OrderFenQiBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added so release can cancel the request if the screen closes first.
                disposables.add(d);
            }

            @Override
            public void onNext(List<OrderFenQiBean> orderFenQiBeans) {
                showFenQiList(orderFenQiBeans);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is shown the same way as an empty result: the empty view.
                showFenQiList(null);
            }

            @Override
            public void onComplete() {

            }

            public void showFenQiList(List<OrderFenQiBean> lists) {
                if (lists != null && lists.size() > 0) {
                    orderMessage.setVisibility(View.VISIBLE);
                    emptyNet.setVisibility(View.GONE);
                    // The last plan in the list is taken as current, e.g. with three plans, index
                    // 2.
                    OrderFenQiBean orderFenQiBean = lists.get(lists.size() - 1);
                    currentFenQi = orderFenQiBean;
                    String order_sn = orderFenQiBean.getOrder_sn();

                    // This request and the schedule request below run independently, so either may
                    // finish first.
                    orderService.getOrderGoods(order_sn).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers
                            .mainThread()).subscribe(new Observer<List<OrderGoodsListBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<OrderGoodsListBean> orderGoodsListBeen) {
                            showGoods(orderGoodsListBeen);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        public void showGoods(List<OrderGoodsListBean> lists) {
                            if (lists != null && lists.size() > 0) {
                                // Only the first goods entry of the order is shown.
                                OrderGoodsListBean orderGood = lists.get(0);
                                String goods_name = orderGood.getGoods_name();
                                goodsName.setText("分期商品: " + goods_name);
                                orderGoods = orderGood;
                            }
                        }
                    });
                    // Fetches the repayment schedule for the same order number.
                    orderService.getInstallmentDetails(order_sn).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers
                            .mainThread()).subscribe(new Observer<ArrayList<OrderFenQiListBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(ArrayList<OrderFenQiListBean> orderFenQiListBeens) {
                            showRepayments(orderFenQiListBeens);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        public void showRepayments(ArrayList<OrderFenQiListBean> orderFenQiListBeens) {
                            if (orderFenQiListBeens != null && orderFenQiListBeens.size() > 0) {
                                // Stored before any status check, so look_more gets the full
                                // schedule even if a date fails to parse.
                                fenQiList = orderFenQiListBeens;
                                long timeMillis = System.currentTimeMillis();
                                // Converted to seconds to match the parsed due date below.
                                long currentTime = timeMillis / 1000;
                                // Entries are checked in list order; the first unpaid one fills
                                // the texts and returns, while a paid one fills them and the loop
                                // goes on, so if all are paid the last one's texts remain.
                                for (OrderFenQiListBean orderFen : orderFenQiListBeens) {
                                    String repayment_time = orderFen.getRepayment_time();
                                    String fenqi_amount = orderFen.getFenqi_amount();
                                    int is_repayment = orderFen.getIs_repayment();
                                    // "yyyy-MM-dd" parses to the start of that day in the device
                                    // time zone. One day is added so an unpaid installment stays
                                    // pending until its due day ends.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        Date date = sdf.parse(repayment_time);
                                        long time = date.getTime();
                                        // With the due day's midnight at T seconds, measureTime is
                                        // T + 86400; an unpaid entry is pending while now is below
                                        // that and overdue from then on.
                                        long measureTime = time / 1000 + 24 * 60 * 60;
                                        if (currentTime < measureTime && is_repayment == 0) {
                                            //待还款
                                            goodsTime.setText("截止时间: " + repayment_time);
                                            goodsMoney.setText("本期待还: ¥" + fenqi_amount);
                                            orderType.setText("待还款");
                                            orderType.setTextColor(Color.parseColor("#1fb8ca"));
                                            // Returning here stops at the first unpaid
                                            // installment, so later entries never overwrite it.
                                            return;
                                        } else if (is_repayment == 0) {
                                            //逾期
                                            goodsTime.setText("截止时间: " + repayment_time);
                                            goodsMoney.setText("本期待还: ¥" + fenqi_amount);
                                            orderType.setText("已逾期");
                                            orderType.setTextColor(Color.parseColor("#1fb8ca"));
                                            return;
                                        } else if (is_repayment == 1) {
                                            //已还款
                                            goodsTime.setText("截止时间: " + repayment_time);
                                            goodsMoney.setText("本期待还: ¥" + fenqi_amount);
                                            orderType.setText("已还款");
                                            orderType.setTextColor(Color.parseColor("#99000000"));
                                        }
                                    } catch (ParseException e) {
                                        // An unparseable date skips only that entry; the loop
                                        // continues with the next.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Reached for an empty list and, through onError, for a failed request.
                    orderMessage.setVisibility(View.GONE);
                    emptyNet.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs at once, before any network result arrives.
        updateAudioIcon();
    }

    /**
     * Receives plain string events on the main thread; only "支付成功" triggers work here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(String payOk) {
        if (payOk.equals("支付成功")) {
            // Ignored until a schedule has loaded; the first entry's order number identifies the
            // plan to refresh.
            if (fenQiList != null) {
                String order_sn = fenQiList.get(0).getOrder_sn();
                // A fresh OrderApi service is created here rather than reusing orderService.
                TeachingClient.getInstance().createService(OrderApi.class).getInstallmentDetails(order_sn).subscribeOn(io.reactivex.schedulers.Schedulers
                        .io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers
                        .mainThread()).subscribe(new Observer<ArrayList<OrderFenQiListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ArrayList<OrderFenQiListBean> orderFenQiListBeens) {
                        updateFenQiList(orderFenQiListBeens);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // fenQiList is replaced here, and the screen is reloaded so the status texts are redrawn.
                    public void updateFenQiList(ArrayList<OrderFenQiListBean> orderFenQiListBeens) {
                        // An empty or null result keeps the old list and skips the reload.
                        if (orderFenQiListBeens != null && orderFenQiListBeens.size() > 0) {
                            fenQiList = orderFenQiListBeens;
                            // The reload fetches the plans again from scratch and adds its
                            // subscriptions to the same disposables.
                            initContext(InstallmentActivity.this);
                        }
                    }
                });
            }
        }else if (payOk.equals("刷新权益")) {

        }
    }

    @Override
    public void initData() {

    }

    /**
     * Any IsPlayBean event triggers a refresh; its contents are not read, and the state comes from
     * YLApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updateAudioIcon();
    }

    public void updateAudioIcon() {
        // Shows the animated icon while playback is active and the static play icon otherwise.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(navAudio);
        } else {
            navAudio.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void release() {
        // Null when initView never ran, so the check avoids destroying something that was never
        // created.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
        // clear cancels all pending requests but leaves the composite usable.
        disposables.clear();
    }

    @OnClick({R.id.nav_back, R.id.nav_play, R.id.look_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_play:
                //点击播放
                playLastRecord();
                break;
            case R.id.look_more:
                Bundle bundle = new Bundle();
                // Any of these three values may still be null if its request has not succeeded, so
                // the list screen can receive nulls.
                bundle.putParcelableArrayList("orderList", fenQiList);
                bundle.putParcelable("orderGoods", orderGoods);
                bundle.putParcelable("orderFen", currentFenQi);
                InstallmentListActivity.start(this, bundle);
                break;
        }
    }
}
