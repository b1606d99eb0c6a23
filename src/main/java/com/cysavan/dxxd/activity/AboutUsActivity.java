/*
 * Shows the about-us screen: a title bar with back and audio buttons, a version label, and rows
 * that open a web page, copy an account name to the clipboard, or open a license page. bindView
 * registers the activity with EventBus, hands it to the data binding, sets up the status bar and
 * title-bar views, and fills the version label. release undoes the EventBus registration and the
 * status bar helper. The audio icon follows playback: initData and each IsPlayBean event received
 * while registered call refreshPlayIcon, which reads YLApp's playing state. The two web rows
 * launch AboutUsInfoActivity with a bundle holding the url and the title.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityAboutUsBinding;
import com.cysavan.dxxd.config.ActivityTitles;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, ScreenAutoTracker {
    private ImmersionBar barHelper;
    private ActivityAboutUsBinding binding;
    /**
     * Audio button from the title bar, set in initViews. refreshPlayIcon dereferences it, so
     * initViews must have run before any icon refresh.
     */
    private ImageView audioButton;

    /**
     * Wraps the caller's bundle under the "bundle" extra. This activity never reads that extra
     * back.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void bindView(ViewDataBinding viewBinding) {
        //注册本类到EventBus
        EventBus.getDefault().register(this);
        // Cast to the generated binding for this layout so that tvVersionCode can be reached.
        binding = (ActivityAboutUsBinding) viewBinding;
        // Passes this activity to the layout's binding variable.
        binding.setActivity(this);
        setTransparentStatusBar();
        initViews();
        // The version text comes from ActivityTitles for this activity. When it is null or empty,
        // the label keeps its layout text.
        String version = ActivityTitles.getActivityTitle(this);
        if (!TextUtils.isEmpty(version) && version.length() > 0) {
            binding.tvVersionCode.setText(version);
        }
    }

    /**
     * 沉浸式状态栏
     */
    private void setTransparentStatusBar() {
        // The helper is kept in a field so release() can call destroy() on the same instance.
        barHelper = ImmersionBar.with(this);
        // Dark status-bar text, with 0.3 passed as the bar alpha argument.
        barHelper.statusBarDarkFont(true, 0.3f);
        // The settings above take effect only on init(), so init() must come after them.
        barHelper.init();
    }

    private void initViews() {
        // The title-bar views are looked up by id rather than through the binding. This screen
        // shows the audio button and hides the type label.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);
        ImageView imv_back = (ImageView) findViewById(R.id.imv_back);
        audioButton = (ImageView) findViewById(R.id.imv_audio);
        tv_title.setText("关于我们");
        tv_type.setVisibility(View.GONE);
        audioButton.setVisibility(View.VISIBLE);

        imv_back.setOnClickListener(this);
        audioButton.setOnClickListener(this);
    }

    @Override
    public void initContext(Context context) {

    }

    @Override
    public void initData() {
        // Sets the initial audio icon. Later changes arrive through isPlay.
        refreshPlayIcon();
    }

    /**
     * 添加刷新音频播放图标的subscribe
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        // The event's content is ignored. Only YLApp's current playing state decides the icon.
        refreshPlayIcon();
    }

    public void refreshPlayIcon() {
        // While playing, the animated icon is loaded through YLApp; otherwise the static play
        // drawable is shown.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioButton);
        } else {
            audioButton.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void release() {
        // Unregisters so that EventBus stops delivering IsPlayBean events to this instance.
        EventBus.getDefault().unregister(this);
        if (barHelper != null) {
            barHelper.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and audio buttons have this listener. Any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                // The audio button triggers the inherited playLastRecord.
                playLastRecord();
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        // No screen url is reported to the tracker.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        String pagechannel = "关于我们页";
        // Analytics page properties are built from a fixed page-channel label, the same label that
        // AboutUsInfoActivity uses.
        return AnalyticsUtils.buildPageProperties(pagechannel);
    }

    /**
     * Row handler, separate from onClick, that picks an action by view id. Each web row sends a
     * url and a title to AboutUsInfoActivity in a fresh bundle.
     */
    public void click(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_visit_website:
                //访问官网页面
                bundle = new Bundle();
                bundle.putString("url", "https://www.reading-app.example/");
                bundle.putString("title", "示例学堂");
                AboutUsInfoActivity.start(this, bundle);
                break;
            case R.id.rl_wechat_public_code:
                //关注微信公众号
                //1.复制公众号到粘贴板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The account name is copied before the dialog appears, so it stays on the
                // clipboard whichever button the user presses.
                cm.setText("reading_app_demo");
                //2.提示并可跳转到微信
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("微信公众号reading_app_demo已复制到粘贴板，请到微信公众号页面粘贴并搜索");
                // The negative slot holds the open action. It dismisses the dialog first, then
                // opens WeChat through the app's IWXAPI, or shows a toast when the app holds none.
                builder.setNegativeButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        IWXAPI iwxapi = ((YLApp) getApplication()).getWxApi();
                        if (iwxapi != null) {
                            iwxapi.openWXApp();
                        } else {
                            Toast.makeText(AboutUsActivity.this, "微信需要注册APP_ID", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                if (!dialog.isShowing()) {
                    // Not cancelable, so neither back nor an outside touch closes it; only the two
                    // buttons do.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.rl_protocol:
                //用户协议
                bundle = new Bundle();
                bundle.putString("url", "https://www.reading-app.example/license.html");
                bundle.putString("title", "示例学堂用户许可协议");
                AboutUsInfoActivity.start(this, bundle);
                break;
            default:
                break;
        }
    }
}
