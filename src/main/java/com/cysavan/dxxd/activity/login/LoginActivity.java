/*
 * Login screen offering WeChat and phone login. A WeChat tap sends an auth request, and a SendAuth
 * response arriving on the EventBus hands its code to the WeChat presenter. Through showLogin,
 * that presenter leads to handleWeChatLogin, which sets the session and asks for the user's index
 * info. When that info arrives, it is saved and the purchased albums are fetched and cached;
 * depending on VIP data and album count, the screen then opens the VIP purchase page or posts an
 * event, and finishes with RESULT_OK. fromVipLogin, taken from the launch bundle, decides whether
 * the VIP purchase page is opened at all.
 */
package com.cysavan.dxxd.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AboutUsInfoActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.bean.WeChatBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.wechat.WeChatLoginPresenter;
import com.cysavan.dxxd.wechat.WeChatLoginPresenterImpl;
import com.cysavan.dxxd.wechat.WeChatLoginView;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.KeyUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.TelephoneLoginDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends YLBaseActivity implements View.OnClickListener, UserCallbacks.IndexUserInfoCallback, WeChatLoginView ,ScreenAutoTracker {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_img)
    ImageView titleImg;
    @BindView(R.id.WX_img)
    TextView WXImg;
    @BindView(R.id.agreement)
    TextView agreement;
    /**
     * Found by hand in initView rather than bound, so it is null until initView runs; initContext
     * dereferences it.
     */
    private LinearLayout telephoneLinear;
    private WeChatLoginPresenter weChatPresenter;
    private UserDataRepository sessionPresenter;
    private ImmersionBar barHelper;

    /**
     * Only true when the launch bundle's "type" is "getVip"; it gates openVipAlbum and is handed
     * to the phone login dialog.
     */
    private boolean fromVipLogin = false;


    /**
     * 启动一个Activity
     */
    public static void start(Context mContext, Bundle bundle) {
        // The bundle travels under the extra "bundle", which initView reads back with
        // getBundleExtra.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public void initView(View rootView) {
        barHelper = ImmersionBar.with(this);
        barHelper.init();
        try {
            // When the extra is missing, bundle is null and getString throws; the catch leaves
            // fromVipLogin false. "getVip" gives true, and any other type gives false.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            String type = bundle.getString("type");
            fromVipLogin = "getVip".equals(type);
        } catch (Exception ex) {

        }

        weChatPresenter = new WeChatLoginPresenterImpl(this);
        sessionPresenter = new UserDataRepository(this);
        telephoneLinear = (LinearLayout) rootView.findViewById(R.id.telephone_linear);
        // Registering here must stay paired with the unregister in release; the onDataSynEvent
        // subscribers only receive events while registered.
        EventBus.getDefault().register(this);

    }

    @Override
    public void bindView(Object rootView) {
        initView((View) rootView);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initContext(Context context) {
        telephoneLinear.setOnClickListener(this);
        agreement.setOnClickListener(this);
        backImg.setOnClickListener(this);

    }

    @Override
    public void release() {
        if (barHelper != null) {
            barHelper.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * When WeChat is not installed, only a toast is shown and no request is sent. Otherwise a
     * SendAuth request asking for user-info scope goes out, and the code from its response is
     * handled in onDataSynEvent(BaseResp).
     */
    public void onClickButton(View view) {
        AnalyticsUtils.setViewId(view, "login_wechat");
        AnalyticsUtils.track("login_wechat");

        IWXAPI api = ((YLApp) getApplication()).getWxApi();
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";//提示使用微信登陆的信息
            req.state = "dxxd";
            api.sendReq(req);
        }
    }


    /**
     * Runs on the main thread. The cast assumes each BaseResp received here is a SendAuth.Resp,
     * whose code goes to the presenter; the presenter's outcome comes back through showLogin or
     * showError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BaseResp baseResp) {
        String code = ((SendAuth.Resp) baseResp).code;
        weChatPresenter.loginWithCode(code);
    }

    /**
     * Only "finish" has an effect, closing the screen; the other recognised strings fall into
     * empty branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String msg) {
        if ("loading".equals(msg)) {

        } else if ("已取消".equals(msg)) {

        } else if ("未知状态，请重试！".equals(msg)) {

        } else if ("finish".equals(msg)) {
            finish();
        }
    }

    /**
     * Authorization and user id are set before loadIndexUserInfo, whose result comes back to
     * onIndexUserInfoLoaded. The authorization is the encoded "sid:token", for example sid "42" and
     * token "abc" give encode("42:abc").
     */
    public void handleWeChatLogin(WeChatBean result) {
        try {
            JSONObject extendData = new JSONObject();
            extendData.put("loginChannel", "微信");
            AnalyticsUtils.track("login", extendData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        String access_token = result.getToken().getAccess_tokenX();
        String sid = result.getUser().getSid();
        YLApp.setAuthToken(KeyUtils.AuthEncoder.encode(sid + ":" + access_token));
        YLApp.setUserId(sid);
        sessionPresenter.loadIndexUserInfo();
        // This String event also reaches this activity's own onDataSynEvent(String), where it
        // matches none of the branches and does nothing.
        EventBus.getDefault().post("登录成功-->");
        EventBus.getDefault().post(new Event<>(8449));

    }

    @Override
    public void onClick(View v) {
        // The WeChat view has no case here; it is not given this listener in initContext.
        switch (v.getId()) {

            case R.id.back_img:
                AnalyticsUtils.track("login_close");
                AnalyticsUtils.setViewId(v, "login_close");
                onBackPressed();
                break;
            case R.id.telephone_linear:

                AnalyticsUtils.setViewId(v, "login_mobile");
                AnalyticsUtils.track("login_mobile");
                final TelephoneLoginDialog editWindow = TelephoneLoginDialog.newInstance(
                        "login");
                // The phone dialog gets the same flag that gates the VIP purchase step on this
                // screen.
                editWindow.setAlbumPurchaseFlag(fromVipLogin);
                editWindow.show(getSupportFragmentManager(), "TelephoneLoginDialog");

                break;

            case R.id.agreement:
                // The agreement page is shown through AboutUsInfoActivity, which receives the page
                // address and title as "url" and "title" extras.
                Bundle bundle = new Bundle();
                String url = "https://www.learning-app.example/license.html";
                String title = "乐读用户许可协议";
                bundle.putString("url", url);
                bundle.putString("title", title);
                AboutUsInfoActivity.start(this, bundle);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is applied after super.onBackPressed, so it is used both for the system back
        // key and for the back image, which calls this method.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onIndexUserInfoLoaded(final IndexUserInfoBean userInfo, boolean success) {
        // A null userInfo saves nothing and leaves the screen open.
        if (userInfo != null) {
            {
                // save user info
                Gson gson = new Gson();
                String userInfoJson = gson.toJson(userInfo);
                // Stored as JSON under "INDEX_USER_INFO".
                PrefsUtils.put(this, "INDEX_USER_INFO", userInfoJson);
            }
            try {
                TeachingClient.getInstance()
                        .createService(AlbumApi.class)
                        .getPurchasedAlbums()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<AlbumMYPurchaseBean> datas) {
                                handlePurchasedAlbums(datas);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The album list is unknown when the request fails, so only
                                // missing VIP data decides whether the purchase page is requested;
                                // the screen still finishes with RESULT_OK.
                                if (userInfo.getVipdata() == null) {
                                    openVipAlbum();// 跳转到购买vip课程
                                } else if (fromVipLogin) {
                                }
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }

                            // The list is cached as JSON under "MY_BUY_ALBUM_LIST" as an
                            // insert-or-update: a new row when the query finds none, otherwise the
                            // found row gets the new data.
                            private void handlePurchasedAlbums(List<AlbumMYPurchaseBean> datas) {
                                // 保存购买书馆的专辑列表
                                Gson gson = new Gson();
                                String bookHouseJson = gson.toJson(datas);
                                CacheDaoBean bookHouseCacheDao = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                                if (bookHouseCacheDao == null) {
                                    bookHouseCacheDao = new CacheDaoBean();
                                    bookHouseCacheDao.setData(bookHouseJson);
                                    bookHouseCacheDao.setKey("MY_BUY_ALBUM_LIST");
                                    CacheDaoUtil.INSTANCE.add(bookHouseCacheDao);
                                } else {
                                    bookHouseCacheDao.setData(bookHouseJson);
                                    CacheDaoUtil.INSTANCE.update(bookHouseCacheDao);
                                }

                                // Three cases: no VIP data and no albums requests the purchase
                                // page; no VIP data with, say, 3 albums posts the desk event; with
                                // VIP data neither happens.
                                if (userInfo.getVipdata() == null && datas.size() <= 0) {
                                    openVipAlbum();// 跳转到购买vip课程
                                } else if (fromVipLogin) {
                                }
                                if (userInfo.getVipdata() == null && datas.size() > 0) {
                                    EventBus.getDefault().post("进入书桌");
                                }
                                setResult(RESULT_OK);
                                // openVipAlbum only starts an asynchronous request, so the screen
                                // finishes before any purchase page opens; that page is then
                                // started with this activity as its context.
                                finish();
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void openVipAlbum() {
        // Does nothing unless the screen was opened for a VIP login.
        if (fromVipLogin) {
            Observable<PayUpdateBean> observable = TeachingClient
                    .getInstance()
                    .createService(UserApi.class)
                    .getGoods("182");
            Observer<PayUpdateBean> observer = new Observer<PayUpdateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PayUpdateBean updateBean) {
                    handleGoods(updateBean);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                // Only the first album in the returned list is used; for example, an id of "7"
                // starts the purchase page with albumId 7. A null or empty list opens nothing, and
                // request errors are ignored.
                private void handleGoods(PayUpdateBean updateBean) {
                    List<PayUpdateBean.AlbumListBean> datas = updateBean.getAlbum_list();
                    if (datas != null && datas.size() > 0) {
                        PayUpdateBean.AlbumListBean vipData = datas.get(0);
                        String aid = vipData.getId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("albumId", Integer.parseInt(aid));
                        bundle.putString("albumTitle", vipData.getName());
                        AlbumPurchaseActivity.start(LoginActivity.this, bundle);
                    }
                }
            };
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }


    /**
     * A failed user-info load leaves the screen open with no message.
     */
    @Override
    public void onIndexUserInfoFailed(String msg) {

    }

    @Override
    public void showLogin(WeChatBean result) {
        handleWeChatLogin(result);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        String title = "登录页";
        return AnalyticsUtils.buildPageProperties(title);
    }
}
