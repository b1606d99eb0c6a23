/*
 * Shows the installments of one order in a list with a summary header, and lets the user repay a
 * single installment through WeChat Pay. The order data arrives in the starting Intent's bundle,
 * which initContext reads to build the adapter, header and overdue flags. updateOrderType,
 * onPayBack and bindOrders all share the orders list and the orderType header view. A tap on a
 * row's pay button posts a repay request and hands the server's signed fields to the WeChat API. A
 * String event of 支付成功 triggers a refetch of the installments. One second after setup, a delayed
 * Handler message shows a warning dialog if the adapter reports an overdue installment.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.InstallmentListAdapter;
import com.cysavan.dxxd.api.OrderApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.FenQiWxBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.OrderFenQiBean;
import com.cysavan.dxxd.bean.OrderFenQiListBean;
import com.cysavan.dxxd.bean.OrderGoodsListBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallmentListActivity extends YLBaseActivity {
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.nav_play)
    ImageView navAduio;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ImmersionBar statusBar;
    private InstallmentListAdapter adapter;
    private ArrayList<OrderFenQiListBean> orders;
    /**
     * These header views are looked up by hand in initContext, because they sit in a separately
     * inflated header and not in the activity layout that ButterKnife binds.
     */
    TextView goodsName;
    TextView orderType;
    TextView goodsOneMoney;
    TextView goodsAllTimes;
    TextView goodsAllMoney;

    //跳转到当前Activity的方法
    public static void start(Activity activity, Bundle bundle){
        Intent intent = new Intent(activity, InstallmentListActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_installmentlist;
    }

    @Override
    public void bindView(Object contentView) {
        initView((View) contentView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(String reault) {
        if (reault.equals("支付成功")) {
            Toast.makeText(this, "还款成功", Toast.LENGTH_SHORT).show();
            String order_sn = orders.get(0).getOrder_sn();
            TeachingClient.getInstance().createService(OrderApi.class)
                    .getInstallmentDetails(order_sn)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArrayList<OrderFenQiListBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ArrayList<OrderFenQiListBean> listBean) {
                            bindOrders(listBean);
                        }

                        // A failed refetch is ignored, so the list and header keep showing their
                        // previous state.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (reault.equals("刷新权益")) {

        }
    }

    private void bindOrders(ArrayList<OrderFenQiListBean> listBean) {
        // A null or empty result is dropped, so a bad response cannot blank out the list.
        if (listBean != null && listBean.size() > 0) {
            orders.clear();
            orders.addAll(listBean);
            // The adapter's pending count is reset before notifyDataSetChanged, so the rebound
            // rows count from zero again. updateOrderType then recomputes the header status from
            // the new data.
            adapter.resetPendingCount();
            adapter.notifyDataSetChanged();
            updateOrderType();
        }
    }

    /**
     * The scan stops at the first unpaid installment: until its due day ends it shows 待还款,
     * otherwise 已逾期. Paid entries set 已还款 and continue, so 已还款 remains only when all are
     * paid. Unparsable dates are skipped.
     */
    private void updateOrderType() {
        long time = System.currentTimeMillis() / 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (OrderFenQiListBean order : orders) {
            try {
                // The parsed date is midnight at the start of the due day, in the device's time
                // zone. Adding 86400 seconds moves t to the end of that day. For example, if
                // midnight is S, then now = S + 50000 gives 50000 < 86400, so the status is 待还款.
                // Now = S + 90000 gives 已逾期.
                long t = format.parse(order.getRepayment_time()).getTime() / 1000L + 24 * 60 * 60;
                if (order.getIs_repayment() == 0) {
                    orderType.setText(time < t ? "待还款" : "已逾期");
                    orderType.setTextColor(Color.parseColor("#1fb8ca"));
                    break;
                }
                if (order.getIs_repayment() == 1) {
                    orderType.setText("已还款");
                    orderType.setTextColor(Color.parseColor("#99000000"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ButterKnife.bind must run before initContext, because initContext uses recyclerView. The
     * EventBus registration made here is undone in release.
     */
    public void initView(View contentView) {
        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initContext(Context context) {
        //获取intent传递过来的bundle
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        //从得到的bundle中获取要使用的信息
        orders = bundle.getParcelableArrayList("orderList");
        OrderGoodsListBean orderGoods = bundle.getParcelable("orderGoods");
        OrderFenQiBean orderFen = bundle.getParcelable("orderFen");
        //每个分期订单的列表
        adapter = new InstallmentListAdapter(R.layout.item_installment, orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The pool for view type 0 keeps up to 20 recycled rows, and another 20 off-screen rows
        // are cached, so scrolling back rebinds fewer rows.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
        recyclerView.setItemViewCacheSize(20);
        adapter.bindToRecyclerView(recyclerView);
        //headerView
        View header = LayoutInflater.from(this).inflate(R.layout.header_installmentlist, null, false);
        goodsName = (TextView) header.findViewById(R.id.goods_name);
        orderType = (TextView) header.findViewById(R.id.order_type);
        goodsOneMoney = (TextView) header.findViewById(R.id.goods_one_money);
        goodsAllTimes = (TextView) header.findViewById(R.id.goods_all_times);
        goodsAllMoney = (TextView) header.findViewById(R.id.goods_all_money);
        // If any of the three bundle values is null, the header is left unfilled and overdue stays
        // false.
        if (orderGoods != null && orderFen != null && orders != null) {
            //初始化headerView
            String goods_name = orderGoods.getGoods_name();
            String oderFirstMoney = orderFen.getOrder_amount();
            String goodsAllPrice = orderGoods.getGoods_price();
            goodsOneMoney.setText("首付:  ¥" + oderFirstMoney);
            goodsAllTimes.setText(String.format("期数:  %d期", orders.size()));
            goodsAllMoney.setText("总金额:  ¥" + goodsAllPrice);
            goodsName.setText(goods_name);

            //遍历查看是否逾期，第一个未还款的分期决定订单状态
            updateOrderType();

            //如果最后一期逾期，则整个订单失效
            long time = System.currentTimeMillis() / 1000L;
            // Only the last installment decides whether the whole order counts as closed. This
            // relies on orders holding at least one entry.
            OrderFenQiListBean order = orders.get(orders.size() - 1);
            String repayment_time = order.getRepayment_time();
            int is_repayment = order.getIs_repayment();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                long t = format.parse(repayment_time).getTime() / 1000L + 24 * 60 * 60;
                // overdue is set only when that last installment is unpaid and the current time is
                // strictly past the end of its due day. An unparsable date leaves overdue false.
                if (is_repayment == 0 && time > t) overdue = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        adapter.setHeaderView(header);

        //分期列表中item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pay_wechat:
                        try {
                            OrderFenQiListBean order = orders.get(position);
                            String order_sn = order.getOrder_sn();
                            String fenqi_seq = order.getFenqi_seq();
                            // The JSON body asks to repay just this one installment: is_all is 0
                            // and fenqi_seq picks the installment. The JSONException catch covers
                            // failures while building the body.
                            JSONObject obj = new JSONObject();
                            obj.put("user_id", YLApp.userId);
                            obj.put("order_sn", order_sn);
                            obj.put("channel", "wx_app");
                            obj.put("fenqi_seq", fenqi_seq);
                            obj.put("is_all", 0);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                            //调用微信下单接口
                            TeachingClient.getInstance().createService(OrderApi.class)
                                    .repayOrder(body)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<FenQiWxBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(FenQiWxBean bean) {
                                            bindPayInfo(bean);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            // The server's package supplies every signed field. packageValue is the fixed
            // "Sign=WXPay", and the numeric timestamp is turned into a string by concatenation.
            private void bindPayInfo(FenQiWxBean bean) {
                FenQiWxBean.PackageBean packageX = bean.getPackageX();
                //封装请求支付数据
                PayReq request = new PayReq();
                request.appId = packageX.getAppid();
                request.partnerId = packageX.getPartnerid();
                request.prepayId = packageX.getPrepayid();
                request.nonceStr = packageX.getNoncestr();
                request.timeStamp = packageX.getTimestamp() + "";
                request.packageValue = "Sign=WXPay";
                String sign = packageX.getSign();
                request.sign = sign;
                request.extData = "app data";
                //调用微信支付
                ((YLApp) getApplication()).getWxApi().sendReq(request);
            }
        });

        updateAudioIcon();

        //提示逾期的弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An order that is closed because its last installment is overdue gets a different message
        // from one with only an earlier installment overdue.
        if (overdue) {
            builder.setMessage("当前分期订单已关闭，如需还款请联系小林老师");
        } else {
            builder.setMessage("您已逾期，所购权益暂时失效，还款后可立刻恢复权益");
        }
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In the closed case, the button opens LearnManagerActivity with the name and
                // WeChat contact from the cached user info, then finishes this screen.
                if (overdue) {
                    IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("name", userInfo.getXdy_name());
                    bundle1.putString("wechat", userInfo.getXdy_wechat());
                    LearnManagerActivity.start(InstallmentListActivity.this, bundle1);
                }
                try {
                    dialog.dismiss();
                    if (overdue) {
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });
        dialog = builder.create();
        if (overdue) {
            // In the closed case, any dismissal, including the back button, also finishes the
            // activity, so the user cannot stay on a closed order.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        finish();
                    } catch (Exception e) { }
                }
            });
        }
        // This schedules a single check one second later. The dialog is built now but shown only
        // from the handler.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private boolean overdue = false;//是否逾期
    private AlertDialog dialog;

    //延时检查列表中是否有逾期分期，有则弹窗提示
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (adapter != null && adapter.isHasOverdue()) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
            return false;
        }
    });

    @Override
    public void initData() {}

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        // Removing all pending messages stops the delayed dialog check from running after release.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) { dialog.dismiss(); }
        if (statusBar != null) {  statusBar.destroy(); }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updateAudioIcon();
    }

    /**
     * This is called once at the end of initContext and again on each IsPlayBean event, so the
     * icon follows the current playback state.
     */
    public void updateAudioIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(navAduio);
        } else {
            navAduio.setImageResource(R.drawable.nav_play);
        }
    }

    @OnClick({R.id.nav_back, R.id.nav_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_play:
                playLastRecord();
                break;
        }
    }
}
