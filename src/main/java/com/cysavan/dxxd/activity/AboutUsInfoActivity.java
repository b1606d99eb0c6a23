/*
 * Shows a web page whose url and title arrive in the "bundle" extra that start writes, inside a
 * screen with a title bar. bindView registers with EventBus, sets up the status bar, reads the
 * arguments, and then builds the views and the WebView. That order matters because initViews needs
 * title and initWebView needs url. Links inside the page load in the same WebView. The audio
 * button is hidden, yet initData and IsPlayBean events still update its icon. release undoes the
 * status bar helper and the EventBus registration.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityAboutUsInfoBinding;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们页面展示
 */
public class AboutUsInfoActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, ScreenAutoTracker {
    /**
     * Status bar helper built in setTransparentStatusBar and destroyed in release.
     */
    private ImmersionBar barHelper;
    private ActivityAboutUsInfoBinding binding;
    private String url;
    private String title;
    private ImageView audioButton;

    /**
     * Wraps the bundle under the "bundle" extra, the key that readArguments reads back.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AboutUsInfoActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us_info;
    }

    @Override
    public void bindView(ViewDataBinding viewBinding) {
        //注册本类到EventBus
        EventBus.getDefault().register(this);
        binding = (ActivityAboutUsInfoBinding) viewBinding;
        binding.setActivity(this);
        setTransparentStatusBar();
        // Must run before initViews and initWebView, which read title and url.
        readArguments();
        initViews();
        initWebView();
    }

    /**
     * 沉浸式状态栏
     */
    private void setTransparentStatusBar() {
        barHelper = ImmersionBar.with(this);
        barHelper.statusBarDarkFont(true, 0.3f);
        barHelper.init();
    }

    /**
     * 从启动参数中取出url和标题
     */
    private void readArguments() {
        Intent intent = getIntent();
        // The intent must carry the bundle extra. A missing "url" or "title" key leaves that field
        // null.
        Bundle bundle = intent.getBundleExtra("bundle");
        url = bundle.getString("url");
        title = bundle.getString("title");
    }

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);
        ImageView imv_back = (ImageView) findViewById(R.id.imv_back);
        audioButton = (ImageView) findViewById(R.id.imv_audio);
        // The title comes from the launching bundle, for example the license title sent by
        // AboutUsActivity.
        tv_title.setText(title);
        tv_type.setVisibility(View.GONE);
        // Hidden here, unlike on AboutUsActivity, but it still receives icon updates.
        audioButton.setVisibility(View.GONE);

        // Only the back button gets this listener.
        imv_back.setOnClickListener(this);
    }

    /**
     * 添加刷新音频播放图标的subscribe
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        // The event's content is ignored; the icon follows YLApp's playing state.
        refreshPlayIcon();
    }

    public void refreshPlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioButton);
        } else {
            audioButton.setImageResource(R.drawable.nav_play);
        }
    }

    public void initWebView() {
        WebSettings settings = binding.webview.getSettings();
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //支持js
        settings.setJavaScriptEnabled(true);
        // DOM storage lets loaded pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webview.loadUrl(url);

        // setMixedContentMode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load passive HTTP content such as images, but no HTTP scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置监听
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress update goes to NBSWebChromeClient before the default handling.
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        //重写WebViewClient
        binding.webview.setWebViewClient(new WebViewClient() {
            // Returning true keeps link navigation inside this WebView instead of handing the url
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//使用当前WebView处理跳转
                return true;//true表示处理url跳转事件
            }

            // This override and the next one only call the default behaviour.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    public void initContext(Context context) {

    }

    @Override
    public void initData() {
        // Sets the hidden button's icon to match current playback.
        refreshPlayIcon();
    }

    @Override
    public void release() {
        // Mirrors bindView: the bar helper and the EventBus registration are both undone here.
        if (barHelper != null) {
            barHelper.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Same page-channel label as AboutUsActivity, so both screens report under one page name.
        String pagechannel = "关于我们页";
        return AnalyticsUtils.buildPageProperties(pagechannel);
    }
}
