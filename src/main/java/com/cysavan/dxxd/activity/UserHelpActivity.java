/*
 * Shows the help page in a WebView under a title bar with back and audio buttons. bindView
 * registers for EventBus playback events, sets up the status bar, title and web page, and then
 * binds the title buttons; release undoes the registration. The audio icon follows the YLApp
 * playback state on start and on each IsPlayBean event.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityUserHelpBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHelpActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener {

    /**
     * Loaded with caching turned off, so every open fetches the page again.
     */
    private String FAQ_URL = "https://www.help.example/faq.html";
    private ImmersionBar immersionBar;
    private ActivityUserHelpBinding binding;
    private ImageView audioImageView;
    private ImageView backImageView;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UserHelpActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_help;
    }

    @Override
    public void bindView(ViewDataBinding viewDataBinding) {
        EventBus.getDefault().register(this);
        binding = (ActivityUserHelpBinding) viewDataBinding;
        binding.setActivity(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        initTitleBar();
        loadHelpPage();

        // Finds the title buttons again inside the title view and sets the same listener that
        // initTitleBar already set. refreshAudioIcon depends on audioImageView, which is assigned
        // only here.
        audioImageView = (ImageView) binding.title.findViewById(R.id.imv_audio);
        backImageView = (ImageView) binding.title.findViewById(R.id.imv_back);
        backImageView.setOnClickListener(this);
        audioImageView.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        // The event's content is ignored; the icon is re-read from YLApp.isPlaying on the main
        // thread.
        refreshAudioIcon();
    }

    public void refreshAudioIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioImageView);
        } else {
            audioImageView.setImageResource(R.drawable.nav_play);
        }
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        ImageView back = (ImageView) findViewById(R.id.imv_back);
        ImageView imv_audio = (ImageView) findViewById(R.id.imv_audio);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setVisibility(View.GONE);
        imv_audio.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        imv_audio.setOnClickListener(this);
        titleText.setText("帮助中心");
    }

    public void loadHelpPage() {
        // JavaScript and DOM storage are turned on for the page, and LOAD_NO_CACHE makes each open
        // fetch from the network.
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webview.loadUrl(FAQ_URL);
        //http和https混合内容只允许图片等被动内容，不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop (API 21), so older devices skip it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void initContext(Context context) {
        refreshAudioIcon();
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                this.finish();
                break;
            case R.id.imv_audio:
                // Plays the last record without checking for a login first.
                playLastRecord();
                break;
        }
    }


    public void click(View view) {
        switch (view.getId()) {
        }
    }
}
