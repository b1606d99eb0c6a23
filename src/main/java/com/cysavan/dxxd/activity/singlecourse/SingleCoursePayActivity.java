/*
 * Shows a purchase-confirmation screen for one album or course passed in through an Intent bundle,
 * lets the user pick a payment type and a mailing address, and submits an order through
 * SingleCoursePayPresenter. initData reads the AlbumPayBean and optional GoodsInfoNewBean from the
 * "bundle" extra, fills in the price and validity text, and requests installment data for the
 * goods id through Retrofit and RxJava. onResume and address-screen results ask the presenter for
 * addresses. The presenter answers through setPresenter with what 16 (address list), 0 (order
 * created) or 1 (failure). A created order is handed to JDPayWebActivity or sent as a WeChat
 * PayReq, and handleEvent reacts to bus event codes by opening PaySuccessActivity or MainActivity.
 */
package com.cysavan.dxxd.activity.singlecourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.HttpException;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AddAddressActivity;
import com.cysavan.dxxd.activity.AddressActivity;
import com.cysavan.dxxd.activity.JDPayWebActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.AlbumPayBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.bean.OrderBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.view.dialog.TelephoneLoginDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

public class SingleCoursePayActivity extends BaseActivity implements MvpView,
        ScreenAutoTracker {

    @BindView(R.id.content)
    AutoFrameLayout content;
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.telephone)
    TextView telephone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_content)
    AutoLinearLayout addressContent;
    @BindView(R.id.address_null)
    AutoLinearLayout addressNull;
    @BindView(R.id.next_img)
    ImageView nextImg;
    @BindView(R.id.address_all)
    AutoLinearLayout addressAll;
    @BindView(R.id.wx_pay)
    AutoLinearLayout wxPay;
    @BindView(R.id.jd_pay)
    AutoLinearLayout jdPay;
    @BindView(R.id.yl_pay)
    AutoLinearLayout ylPay;
    @BindView(R.id.pay_now)
    TextView payNow;
    @BindView(R.id.course_info)
    TextView courseInfo;
    @BindView(R.id.dsk_share_img)
    ImageView dskShareImg;
    @BindView(R.id.album_img)
    ImageView albumImg;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.low_price)
    TextView lowPrice;
    @BindView(R.id.now_price)
    TextView nowPrice;
    @BindView(R.id.album_name)
    TextView albumName;
    @BindView(R.id.goods_content)
    HtmlTextView goodsContent;
    @BindView(R.id.pay_now_price)
    TextView payNowPrice;
    @BindView(R.id.pay_old_price)
    TextView payOldPrice;

    @BindView(R.id.radioGroup)
    AutoLinearLayout radioGroup;

    /**
     * Read from the "bean" bundle entry in initData and read again in getTrackProperties; nearly
     * every method uses it directly, so the caller of start must put it in the bundle.
     */
    AlbumPayBean albumBean;
    /**
     * Passed unchanged to createPayOrder; it stays null when the "goods_bean" entry is absent or
     * holds another type.
     */
    GoodsInfoNewBean goodsBean;

    @BindView(R.id.pay_bottom_now_price)
    TextView payBottomNowPrice;
    @BindView(R.id.ylyk_pay)
    AutoLinearLayout ylykPay;

    private ImmersionBar statusBar;
    /**
     * Holds one of "wx_pay", "jd_pay" or "yl_pay"; initData calls selectPayType("wx_pay"), so it
     * is set before any pay click can reach the presenter.
     */
    private String payType = null;

    /**
     * Refilled on each address reply from the presenter; its size decides whether the address row
     * opens the address list or the add-address screen.
     */
    List<AddressBean> addressList = new ArrayList<>();

    private String addressId = "";//选中的地址id
    /**
     * Stays -1 unless the bundle has a "type" key; only the value 0, together with is_training
     * "1", switches the validity text to a start date.
     */
    private int clickPosition = -1;
    /**
     * Captured in onSubscribe so onDestroy can cancel the goods request and stop its callback from
     * touching views after the screen is gone.
     */
    private Disposable goodsDisposable;


    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter; every later use casts presenter to SingleCoursePayPresenter,
        // so an override of newPresenter must return that type or a subclass.
        return newPresenter();
    }


    /**
     * 跳转activity
     *
     * @param context context
     */
    public static void start(Context context, Bundle bundle) {
        // Nests the caller's bundle under the "bundle" extra; initData, handleEvent and
        // getTrackProperties all read it back from there, using the keys "bean", "goods_bean",
        // "type" and "positionClick".
        Intent intent = new Intent(context, SingleCoursePayActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_course;
    }

    @Override
    protected void handleEvent(Event event) {
        // Code 65537 records an AlbumPaySuccess analytics event and then opens PaySuccessActivity
        // with the same bundle; a JSONException skips only the tracking, not the navigation. Code
        // 69633 returns to MainActivity.
        switch (event.getCode()) {
            case 65537:
                try {
                    JSONObject object = new JSONObject();
                    object.put("goodsId", albumBean.getGoods_id());
                    object.put("goodsName", albumBean.getGoods_name());
                    object.put("pageFor", "APP");
                    AnalyticsUtils.track("AlbumPaySuccess", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PaySuccessActivity.startPaySuccess(this, getIntent().getBundleExtra("bundle"));
                finish();
                break;
            case 69633:
                startActivity(new Intent(this, MainActivity.class));
                try {
                    finish();
                } catch (Exception e) {

                }
                break;
        }
    }


    @Override
    protected void onResume() {
        // Reloads addresses every time the screen comes to the front, so an address created on
        // another screen appears here; the list arrives in setPresenter as what 16.
        super.onResume();
        ((SingleCoursePayPresenter) presenter).loadAddresses(MvpMessage.obtain(this));
    }

    /**
     * Clears the selection on all three rows, then marks the chosen one. The installment panel
     * ylykPay is visible only for "yl_pay". An unknown type leaves no row selected but is still
     * stored in payType.
     */
    private void selectPayType(String type) {
        payType = type;
        wxPay.setSelected(false);
        jdPay.setSelected(false);
        ylPay.setSelected(false);
        ylykPay.setVisibility(View.GONE);
        switch (type) {
            case "wx_pay":
                wxPay.setSelected(true);
                break;
            case "jd_pay":
                jdPay.setSelected(true);
                break;
            case "yl_pay":
                ylPay.setSelected(true);
                ylykPay.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void initData() {


        try {
            // The outer catch covers a missing bundle or bean; the inner catch lets a missing or
            // mismatched goods_bean leave goodsBean null without abandoning the album read.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            albumBean = (AlbumPayBean) bundle.getSerializable("bean");

            try {
                goodsBean = (GoodsInfoNewBean) bundle.getSerializable("goods_bean");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "positionClick" is read only when a "type" key exists; otherwise clickPosition keeps
            // -1 and the validity branch below is used.
            if (bundle.containsKey("type")) {
                clickPosition = bundle.getInt("positionClick");
            }
            if ("182".equals(albumBean.getGoods_id())) {
                jdPay.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both rows are hidden here whatever the goods id; the yl row can reappear later, when
        // updatePayInfo receives installment data.
        jdPay.setVisibility(View.GONE);
        ylPay.setVisibility(View.GONE);
        //导航栏字体颜色
        statusBar = ImmersionBar.with(this);
        // The ImmersionBar instance is kept in a field so onDestroy can release it.
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.init();
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰

        tvTitle.setText("确认购买");


        // training_start_time is a string of epoch seconds, so it is multiplied by 1000 to get the
        // milliseconds Date expects; a value that will not parse is caught and the course info
        // text stays as laid out.
        if ("1".equals(albumBean.getIs_training()) && clickPosition == 0) {
            SimpleDateFormat sdfWithTimezone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期样式
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            try {
                String currentTime = sdf.format(new Date(Long.parseLong(albumBean.getTraining_start_time()) * 1000));

                courseInfo.setText(String.format("开班时间：%s", currentTime));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // ext_rights_time is divided by 24, so it is counted in hours; integer division then
            // yields whole days. For example, 43800 hours gives 1825 days, and 1825/365 = 5 shows
            // permanent validity, while 8760 hours gives 365 days and shows "有效期：365天".
            long d = albumBean.getExt_rights_time() / 24;
            if ((d / 365) >= 5) {
                courseInfo.setText("有效期：永久有效");
            } else {
                String days = String.format("有效期：%s天", d);
                courseInfo.setText(days);
            }
        }


        // Sets the default payment type before any click, so payType is never null when the order
        // is created.
        selectPayType("wx_pay");

        String courseImg = albumBean.getCover_url();
        String courseTitle = albumBean.getAlbum_name();
        String courseOldPrice = albumBean.getMarket_price();
        String courseNowPrice = albumBean.getShop_price();

        String albumTitle = albumBean.getGoods_name();

        // The purchase notice is rendered as HTML, and HtmlHttpImageGetter loads any images it
        // references into goodsContent.
        String albumDetail = albumBean.getPurchase_notice();
        goodsContent.setHtml(albumDetail, new HtmlHttpImageGetter(goodsContent));
        DecimalFormat f = new DecimalFormat("0.00");
        // Prices arrive as strings in cents. For example, shop_price "9900" becomes 99.0 and is
        // shown as "99.00". This parse sits outside any try, so shop_price must be numeric. The
        // local nowPrice float shadows the TextView field of the same name.
        float nowPrice = Float.parseFloat(courseNowPrice) / 100;
        payBottomNowPrice.setText(f.format(nowPrice));


        // The old price counts as absent for null, "", "0" or "0.00", which hides both the
        // struck-through price and the discount. Otherwise the discount is (market − shop)/100:
        // "12900" and "9900" give "| 已优惠￥30.00". A parse failure is swallowed and both views keep
        // their layout text.
        if (courseOldPrice == null || "0.00".equals(courseOldPrice) || "0".equals(courseOldPrice) || "".equals(courseOldPrice)) {
            oldPrice.setVisibility(View.GONE);
            lowPrice.setVisibility(View.GONE);


        } else {
            try {

                String lowPriceStr = f.format((Float.parseFloat(courseOldPrice) - Float.parseFloat(courseNowPrice)) / 100);
                lowPrice.setText(String.format("| 已优惠￥%s", lowPriceStr));
                float oldPrice = Float.parseFloat(courseOldPrice) / 100;
                this.oldPrice.setText(f.format(oldPrice));
            } catch (Exception e) {
            }

        }
        // this.nowPrice is the TextView, while the bare nowPrice here is the float parsed above.
        this.nowPrice.setText("￥" + f.format(nowPrice));

        // The same need_address flag decides, on payment, whether an empty addressId blocks the
        // order.
        if ("1".equals(albumBean.getNeed_address())) {
            addressAll.setVisibility(View.VISIBLE);
        } else {
            addressAll.setVisibility(View.GONE);
        }
        albumName.setText(albumTitle);

        // The cover is loaded through Glide with every variant cached on disk.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), courseImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(albumImg);


        // Requests installment data for the goods id on the io scheduler and delivers it on the
        // main thread; onError does nothing, so a failure leaves the yl row hidden.
        Observable<PayUpdateBean> observable = TeachingClient.getInstance()
                .createService(UserApi.class)
                .getGoods(albumBean.getGoods_id());

        Observer<PayUpdateBean> observer = new Observer<PayUpdateBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                goodsDisposable = d;
            }

            @Override
            public void onNext(PayUpdateBean goodsInfoNewBean) {

                updatePayInfo(goodsInfoNewBean);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


    }

    /**
     * is_fenqi "0" hides the row; any other value fills it with the amounts exactly as the server
     * sent them, without the cent conversion used elsewhere. For example, first "500", money "300"
     * and day "12" show "首付 ￥500" and "月供 ￥300*12期".
     */
    private void updatePayInfo(PayUpdateBean goodsInfoNewBean) {
        if (goodsInfoNewBean.getIs_fenqi().equals("0")) {
            ylPay.setVisibility(View.GONE);
        } else {
            payOldPrice.setText(String.format("首付 ￥%s", goodsInfoNewBean.getIs_fenqi_first()));
            payNowPrice.setText(String.format("月供 ￥%s*%s期", goodsInfoNewBean.getIs_fenqi_money(), goodsInfoNewBean.getIs_fenqi_day()));
            ylPay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Protected factory that createPresenter uses to build the presenter.
     */
    protected SingleCoursePayPresenter newPresenter() {
        return new SingleCoursePayPresenter();
    }

    /**
     * The address row opens AddressActivity when addresses have loaded and AddAddressActivity
     * otherwise, so before the first reply arrives it always opens the add screen. Each pay row
     * tags its view for analytics and then calls selectPayType.
     */
    @OnClick({R.id.imv_back, R.id.address_all, R.id.wx_pay, R.id.jd_pay, R.id.yl_pay, R.id.pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.address_all:
                if (addressList.size() > 0) {
                    AddressActivity.start(this, null);
                } else {
                    AddAddressActivity.start(this, null);
                }
                break;
            case R.id.wx_pay:
                AnalyticsUtils.setViewId(wxPay, "ordersubmit_wechat");
                selectPayType("wx_pay");
                break;
            case R.id.jd_pay:
                AnalyticsUtils.setViewId(jdPay, "ordersubmit_jd");
                selectPayType("jd_pay");
                break;
            case R.id.yl_pay:
                AnalyticsUtils.setViewId(ylPay, "ordersubmit_ylykpay");
                selectPayType("yl_pay");

                break;
            case R.id.pay_now:
                AnalyticsUtils.setViewId(payNow, "ordersubmit_pay");
                // For goods id "182", a purchase is refused when the cached "MY_BUY_ALBUM_LIST"
                // holds an album whose name contains "外刊"; when that cache entry is missing the
                // check is skipped.
                if ("182".equals(albumBean.getGoods_id())) {
                    CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                    if (cacheDaoBean != null) {
                        String json = cacheDaoBean.getData();
                        List<AlbumMYPurchaseBean> rows = new Gson().fromJson(json, new TypeToken<List<AlbumMYPurchaseBean>>() {
                        }.getType());
                        boolean isLiveBought = false;
                        for (AlbumMYPurchaseBean albumMYPurchaseBean : rows) {
                            if (albumMYPurchaseBean.getName().contains("外刊")) {
                                isLiveBought = true;
                                break;
                            }
                        }
                        if (isLiveBought) {
                            Toast.makeText(this, "该活动只能报名一次哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Checks run in order: user info must exist; when need_mobilephone is "1", a phone
                // number must be bound (null, "" or the literal "null" counts as none, which opens
                // the bind dialog); when need_address is "1", an address must be chosen. Only then
                // is the order created.
                UserInfoBean userInfoBean = YLApp.getUserInfo();
                Log.e(tag, "onViewClicked: " + (userInfoBean != null ? userInfoBean.getAddress() : null));
                if (userInfoBean != null) {
                    String telephone = userInfoBean.getMobilephone();
                    if (telephone == null || "".equals(telephone) || "null".equals(telephone)) {
                        if ("1".equals(albumBean.getNeed_mobilephone())) {
                            TelephoneLoginDialog.newInstance("bind").show(getSupportFragmentManager(), "TelephoneLoginDialog");
                            return;
                        }
                    }

                    if ("1".equals(albumBean.getNeed_address())) {
                        // addressId is only set by showAddress and cleared when the address list
                        // comes back empty. It stays empty until an address has been shown, even
                        // if the list loaded.
                        if ("".equals(addressId)) {
                            ToastUtils.showToast(this, "请填写教材邮寄地址");
                            return;
                        }
                    }

                    // Both branches call createPayOrder with the same goodsBean, addressId and
                    // payType; the presenter answers in setPresenter with what 0 or 1.
                    if (albumBean != null) {
                        if ("1".equals(albumBean.getIs_training()) && clickPosition == 0) {

                            ((SingleCoursePayPresenter) presenter).createPayOrder(MvpMessage.obtain(this), goodsBean, addressId, payType);
                        } else {
                            try {
                                ((SingleCoursePayPresenter) presenter).createPayOrder(MvpMessage.obtain(this), goodsBean, addressId, payType);
                            } catch (Exception e) {
                                ((SingleCoursePayPresenter) presenter).createPayOrder(MvpMessage.obtain(this), goodsBean, addressId, payType);
                            }

                        }
                    }
                } else {
                    // No cached user info, so no order is attempted and the user is asked to
                    // retry.
                    Toast.makeText(this, "获取用户信息失败请重试", Toast.LENGTH_SHORT).show();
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

    /**
     * Dispatches presenter replies by msg.what: 0 carries an OrderBean, 1 carries a failure, and
     * 16 carries the address list.
     */
    @Override
    public void setPresenter(MvpMessage msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj instanceof OrderBean) {
                    Toast.makeText(this, "创建订单成功", Toast.LENGTH_SHORT).show();
                    // "jd_pay" passes the order package to JDPayWebActivity. Any other payType,
                    // "yl_pay" included, builds a WeChat PayReq from the package fields, with the
                    // timestamp turned into a string and packageValue fixed to "Sign=WXPay", and
                    // sends it through the app's WeChat API.
                    if ("jd_pay".equals(payType)) {

                        OrderBean orderBean = (OrderBean) msg.obj;
                        OrderBean.PackageBean aPackage = orderBean.getPackageX();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("package", aPackage);

                        JDPayWebActivity.start(this, bundle);

                    } else {
                        OrderBean orderBean = (OrderBean) msg.obj;
                        OrderBean.PackageBean aPackage = orderBean.getPackageX();

                        PayReq request = new PayReq();
                        request.appId = aPackage.getAppid();
                        request.partnerId = aPackage.getPartnerid();
                        request.prepayId = aPackage.getPrepayid();
                        request.nonceStr = aPackage.getNoncestr();
                        request.timeStamp = "" + aPackage.getTimestamp();
                        request.packageValue = "Sign=WXPay";
                        request.sign = aPackage.getSign();
                        request.extData = "app data";
                        ((YLApp) getApplication()).getWxApi().sendReq(request);

                    }

                }
                break;
            case 1:
                // For an HTTP error the body is parsed as JSON: errcode 401 shows the server's
                // errmsg, and any other code shows the generic failure toast. An unreadable or
                // non-JSON body is caught and no toast appears. Failures that are not HTTP errors
                // always show the generic toast.
                if (msg.obj instanceof HttpException) {
                    ResponseBody body = ((HttpException) msg.obj).response().errorBody();
                    try {
                        String error = body.string();
                        JSONObject jsonObject = new JSONObject(error);
                        int code = jsonObject.getInt("errcode");
                        if (401 == code) {
                            ToastUtils.showToast(YLApp.getAppContext(),
                                    jsonObject.getString("errmsg"));
                            return;
                        }
                        ToastUtils.showToast(YLApp.getAppContext(), "创建订单失败,请稍后再试");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(YLApp.getAppContext(), "创建订单失败,请稍后再试");
                }
                break;
            case 16:
                // Replaces the list, then shows the first address whose is_defaultX is "1". If
                // none is the default, addressId and the address views keep their previous values.
                // An empty list clears addressId and shows the empty-address row.
                if (msg.obj instanceof List) {

                    addressList.clear();
                    addressList.addAll((List<AddressBean>) msg.obj);

                    if (addressList.size() > 0) {
                        for (AddressBean addressBean : addressList) {
                            if ("1".equals(addressBean.getIs_defaultX())) {
                                showAddress(addressBean);
                                break;
                            }
                        }

                    } else {
                        addressId = "";
                        addressNull.setVisibility(View.VISIBLE);
                        addressContent.setVisibility(View.GONE);
                    }

                }
                break;
        }
    }

    /**
     * Request 200 is the address screen: result 201 reloads the list, and 202 shows the address
     * returned in the "addressBean" extra, so that case needs a non-null data Intent. Other codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (resultCode == 201) {
                    ((SingleCoursePayPresenter) presenter).loadAddresses(MvpMessage.obtain(this));
                } else if (resultCode == 202) {
                    showAddress((AddressBean) data.getSerializableExtra("addressBean"));
                }
                break;
        }
    }


    /**
     * The only place addressId gets a real id; city and street are joined with no separator, for
     * example "Beijing" plus "1 Main St" becomes "Beijing1 Main St".
     */
    private void showAddress(AddressBean addressBean) {
        String cityX = addressBean.getCityX();//城市
        String mobilephone = addressBean.getMobilephone();//手机号
        String bean_user_id = addressBean.getUser_idX();
        String recipients = addressBean.getRecipients();//收件人
        String addressDetailStr = addressBean.getAddress();//详细地址
        addressId = addressBean.getId();
        addressNull.setVisibility(View.GONE);
        address.setText(cityX + addressDetailStr);
        telephone.setText(mobilephone);
        addressContent.setVisibility(View.VISIBLE);
        name.setText(recipients);


    }

    /**
     * Releases the status-bar helper and cancels the pending goods request, so its callback cannot
     * update views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBar != null) statusBar.destroy();
        if (goodsDisposable != null) goodsDisposable.dispose();
    }


    @Override
    public String getScreenUrl() {
        return null;
    }

    /**
     * Starts from the page properties for "提交订单页" and adds goods id, name and training flag.
     * albumBean is read again from the bundle, overwriting the field. Any exception is swallowed,
     * so at least the base properties are always returned.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = AnalyticsUtils.buildPageProperties("提交订单页");
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            this.albumBean = (AlbumPayBean) bundle.getSerializable("bean");
            if (this.albumBean != null) {
                properties.put("goodsID", this.albumBean.getGoods_id());
                properties.put("goodsName", this.albumBean.getGoods_name());
                properties.put("isTraining", this.albumBean.getIs_training());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
