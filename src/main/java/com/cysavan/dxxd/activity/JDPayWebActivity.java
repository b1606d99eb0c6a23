/*
 * Submits a payment order and shows the returned checkout page in a WebView, then closes once the
 * page requests a watched URL. initContext reads a serialized OrderBean.PackageBean from the
 * launch bundle, posts its fields as a map through OrderSaveApi, and loads the returned HTML into
 * payWebView under a fixed base URL. initView, reached through bindView, configures the WebView
 * and installs a client whose shouldInterceptRequest checks every requested URL against
 * allowedUrlPrefixes. A match at index 0 posts success events and finishes, a match at index 1
 * shows a failure toast and finishes, and the shared handled flag lets only the first match act.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.OrderSaveApi;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.OrderBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*

启动集成了WebView的页面，一个支付成功一个失败

*/
public class JDPayWebActivity extends YLBaseActivity implements ScreenAutoTracker {


    /**
     * Must be bound by initView before initContext's order response is loaded into it or the back
     * key reaches onKeyDown.
     */
    @BindView(R.id.payWebView)
    WebView payWebView;

    private ImmersionBar immersionBar;
    // 关注前缀 支付成功 失败前缀
    private String[] allowedUrlPrefixes = {"https://www.app-site.example/", "https://www.app-site.example/"};
    /**
     * Set once by tryHandle and never cleared, so at most one success or failure action runs per
     * activity instance.
     */
    private boolean handled;

    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jdpay;
    }

    /**
     * 启动活动
     */
    public static void start(Context context, Bundle bundle) {
        // Wraps the caller's bundle under the key "bundle", which initContext reads back; that
        // bundle must carry the order package under "package".
        Intent intent = new Intent(context, JDPayWebActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public void initView(View view) {
        ButterKnife.bind(this);
        // 初始化沉浸式
        if (null == immersionBar) {
            // The null check keeps a repeated initView from creating a second ImmersionBar.
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true, 0.3f);
            immersionBar.init();
        }
        // 首先进行webview的设置
        WebSettings ws = payWebView.getSettings();
        // 支持缩放
        ws.setUseWideViewPort(true);
        // Wide viewport together with overview mode renders the page at its declared width and
        // zooms out to fit the screen.
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptEnabled(true);     // 打开JS支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and above, scripts loaded from file: URLs may not read other file: URLs or
            // other origins.
            ws.setAllowUniversalAccessFromFileURLs(false);
            ws.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an HTTPS page may load some HTTP subresources instead of having
            // all mixed content blocked.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 支持javascript通过window.open方式打开网页
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 重点 设置WebChromeClient和WebViewClient
        payWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hands each progress update to the NBS monitoring agent before the default
                // handling.
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        payWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView rather than in an outside app,
                // and returning true tells WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // WebView calls this for each resource request on a thread other than the UI thread,
            // which is why the matching actions are posted to payWebView.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // flag stays true when no prefix matches; i ends as the matching index, as the
                // array length when nothing matches, or as 999 when the array is null.
                boolean flag = true;
                int i = 999;
                if (allowedUrlPrefixes != null) {
                    for (i = 0; i < allowedUrlPrefixes.length; i++) {
                        // Prefixes are tested in array order and the loop stops at the first hit,
                        // so when entries overlap the lower index wins.
                        if (url.startsWith(allowedUrlPrefixes[i])) {
                            flag = false;
                            break;
                        }
                    }
                }
                if (!flag) {
                    switch (i) {
                        case 0:
                            //支付成功
                            if (tryHandle()) {
                                // tryHandle runs on the request thread, so only the first match
                                // posts; the Runnable then runs on the UI thread, where finish is
                                // called.
                                payWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posts both a plain string and an Event carrying 65537
                                        // for subscribers elsewhere before closing.
                                        EventBus.getDefault().post("支付成功");
                                        EventBus.getDefault().post(new Event<Integer>(65537));
                                        finish();
                                    }
                                });
                            }
                            break;
                        case 1:
                            //通知失败
                            if (tryHandle()) {
                                payWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the failure text and closes without posting any
                                        // event.
                                        Toast.makeText(JDPayWebActivity.this, "付款信息失败", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The request is never blocked or replaced; even after a match the default
                // response lets the page keep loading until finish takes effect.
                return super.shouldInterceptRequest(view, url);
            }
        });
    }


    /**
     * Synchronized check-and-set: the first caller gets true and sets handled, and every later
     * caller gets false, even when requests arrive on different threads.
     */
    private synchronized boolean tryHandle() {
        if (handled) {
            return false;
        }
        handled = true;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; only when there is none does the key go
        // to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && payWebView.canGoBack()) { // 表示按返回键
            payWebView.goBack();   //后退
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initContext(Context context) {
        // A missing "bundle" extra makes this line throw NullPointerException; a missing "package"
        // gives null and skips the request entirely, leaving the WebView blank.
        OrderBean.PackageBean pack = (OrderBean.PackageBean) getIntent().getBundleExtra("bundle").
                getSerializable("package");
        if (pack != null) {

            //创建日志拦截器
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            //设置日志拦截器的输出级别
            httpLoggingInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Proxy.NO_PROXY sends requests directly even when the device has a proxy configured.
            // In debuggable builds, BODY level logs full request and response bodies.
            OkHttpClient client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            // Retrofit is built without a converter, so the call can only hand back the raw
            // ResponseBody.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://h5pay.jd.com/jdpay/").build();
            OrderSaveApi orderSaveApi = retrofit.create(OrderSaveApi.class);
            Map<String, String> map = new HashMap<>();
            map.put("tradeName", pack.getTradeName());
            map.put("orderType", pack.getOrderType());
            map.put("version", pack.getVersion());
            map.put("notifyUrl", pack.getNotifyUrl());
            map.put("amount", pack.getAmount());
            map.put("tradeTime", pack.getTradeTime());
            // The empty-string concatenation turns the merchant value into a String, and a null
            // merchant becomes the text "null".
            map.put("merchant", "" + pack.getMerchant());
            map.put("userId", pack.getUserId());
            map.put("tradeNum", pack.getTradeNum());
            map.put("currency", pack.getCurrency());
            map.put("callbackUrl", pack.getCallbackUrl());
            map.put("sign", pack.getSign());
            // enqueue runs the request asynchronously; with Retrofit's Android defaults the
            // callbacks arrive on the main thread, so they may touch payWebView and show toasts.
            orderSaveApi.saveOrder(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        // Used as the base URL so that relative links, scripts and form actions in
                        // the returned HTML resolve against the payment host.
                        String head = "https://h5pay.jd.com/jdpay/saveOrder";
                        try {
                            // string() reads the whole body and closes it; a read error shows the
                            // load-failure toast instead.
                            String load = responseBody.string();
                            payWebView.loadDataWithBaseURL(head, load, "text/html", "utf-8", null);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(JDPayWebActivity.this, "加载支付页面失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (response.errorBody() != null) {
                            response.errorBody();
                        }
                        // Any non-2xx status leaves the WebView empty and only shows the toast.
                        Toast.makeText(JDPayWebActivity.this, "加载支付页面失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are only logged; no toast appears and the page stays blank.
                    t.printStackTrace();
                }
            });


        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        try {
            // Any exception from destroy is swallowed, so release always returns normally.
            payWebView.destroy();
        } catch (Exception e) {
        }
    }

    public void onBackClick(View view) {
        finish();
    }


    @Override
    public String getScreenUrl() {
        // Returning null supplies no screen URL to the Sensors Analytics auto tracker.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Tags this screen's analytics events with the page's Chinese title.
        return AnalyticsUtils.buildPageProperties("京东支付页");
    }
}
