/*
 * A settings screen that loads four stored on/off preferences into checkboxes, shows and clears
 * the cache size, and opens the help, about and app-store rating screens. It also logs the user
 * out. bindView removes the checkbox listeners, loads the stored values, and then adds the
 * listeners back, so the first setChecked calls do not write back through onCheckedChanged. The
 * screen registers on the default EventBus in bindView and unregisters in release. While
 * registered, each IsPlayBean event redraws the title-bar audio icon from the app's playing state.
 * Logout removes stored user keys, posts three events for other subscribers, and closes the
 * screen.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.TimerStopBean;
import com.cysavan.dxxd.databinding.ActivitySettingBinding;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.CacheUtils;
import com.cysavan.dxxd.utils.DialogUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.cache.CacheDirUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScreenAutoTracker {

    private ActivitySettingBinding binding;
    private ImageView audioImage;
    private ImageView backImage;
    private ImmersionBar barHelper;
    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void bindView(ViewDataBinding dataBinding) {
        // Paired with the unregister call in release, so the subscription lasts as long as the
        // screen.
        EventBus.getDefault().register(this);
        barHelper = ImmersionBar.with(this);
        // Asks for dark status-bar icons; the 0.3f is passed to ImmersionBar as the status-bar
        // alpha argument.
        barHelper.statusBarDarkFont(true,0.3f);
        barHelper.init();
        binding = (ActivitySettingBinding) dataBinding;
        binding.setActivity(this);
        initTitleBar();

        // The listeners are cleared before any setChecked call so that loading saved values does
        // not fire onCheckedChanged and write the same preferences again. They are added back once
        // all four boxes are loaded.
        binding.cbShark.setOnCheckedChangeListener(null);
        binding.cbPlay.setOnCheckedChangeListener(null);
        binding.cbPlayLast.setOnCheckedChangeListener(null);
        binding.cbRemind.setOnCheckedChangeListener(null);

        // Each of these three PrefsUtils keys defaults to true when it was never stored, so on a
        // fresh install those boxes show as checked.
        boolean shockTag = (boolean) PrefsUtils.get(this, "SHARK_FEEDBACK", true);
        binding.cbShark.setChecked(shockTag);

        // The auto-play state is read from the app object, not from PrefsUtils, while a change to
        // this box is written under the AUTO_PLAY key in onCheckedChanged.
        boolean playTag = YLApp.isAutoPlay();
        binding.cbPlay.setChecked(playTag);

        boolean playLastTag = (boolean) PrefsUtils.get(this, "LAST_PLAY_POSITION", true);
        binding.cbPlayLast.setChecked(playLastTag);

        boolean remindTag = (boolean) PrefsUtils.get(this, "DATAMAIN_REMIND", true);
        binding.cbRemind.setChecked(remindTag);

        binding.cbShark.setOnCheckedChangeListener(this);
        binding.cbPlay.setOnCheckedChangeListener(this);
        binding.cbPlayLast.setOnCheckedChangeListener(this);
        binding.cbRemind.setOnCheckedChangeListener(this);

        // The size text from CacheUtils is shown as given; clearing the cache later replaces it
        // with a fixed string instead of measuring again.
        String cacheSize = CacheUtils.getCacheSize();
        binding.tvCacheSize.setText(cacheSize);

        // The title bar sits inside binding.layout. These lookups fill the fields that
        // refreshAudioIcon draws into and that onClick tells apart by id.
        audioImage = (ImageView)binding.layout.findViewById(R.id.imv_audio);
        backImage = (ImageView)binding.layout.findViewById(R.id.imv_back);
        backImage.setOnClickListener(this);
        audioImage.setOnClickListener(this);
    }

    private void initTitleBar() {
        // Sets up the shared title bar: it hides the type label, shows the audio button, sends
        // back and audio taps to onClick, and sets the title text.
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView back = (ImageView) findViewById(R.id.imv_back);
        ImageView audio = (ImageView) findViewById(R.id.imv_audio);
        TextView vip = (TextView) findViewById(R.id.tv_type);

        vip.setVisibility(View.GONE);
        audio.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        audio.setOnClickListener(this);

        title.setText("设置");
    }

    @Override
    public void initContext(Context context) {
        // Draws the audio icon once at start. Later changes come through the isPlay subscriber.
        refreshAudioIcon();
    }

    @Override
    public void initData() {

    }

    /**
     * Runs on the main thread because it changes an ImageView. Only the arrival of the event
     * matters; its fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean){
        refreshAudioIcon();
    }
    /**
     * Shows the animated playing image while the app reports playback, and the static play
     * drawable otherwise.
     */
    public void refreshAudioIcon() {
        //更新音频icon
        if (YLApp.isPlaying()){
            YLApp.loadPlayGif(audioImage);
        }else {
            audioImage.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void release() {
        if (barHelper != null) {
            barHelper.destroy();
        }
        // Without this call EventBus would keep a reference to the finished activity and keep
        // delivering IsPlayBean to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles taps on the settings rows. This class's code never sets it as a listener; the layout
     * gets this activity through setActivity. Ids not listed here are ignored.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_help:
                UserHelpActivity.start(this, null);
                break;
            case R.id.rl_mark:
                try {
                    // The market: scheme asks any installed app store to open this package's page.
                    // If no app can handle it, startActivity throws ActivityNotFoundException and
                    // a one-button dialog is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showConfirmDialog(this, "在应用宝中搜索东学西读，为我们打分吧！", "确定", "", (dialog, which) -> {
                        dialog.dismiss();
                    }, null);
                }
                break;
            case R.id.rl_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.rl_about_me:
                AboutUsActivity.start(this, null);
                break;
            case R.id.tv_login_out:
                logout();
                break;
        }
    }



    private void showClearCacheDialog() {
        // Only the confirm button clears anything. It empties the CacheUtils cache and the cache
        // directories, ignoring any exception from the directories, and then sets the label to
        // 0.00MB without measuring again.
        DialogUtils.showConfirmDialog(this, "确认要清除缓存吗?", "确定", "取消", (dialog, which) -> {
            CacheUtils.clearCache();
            try {
                CacheDirUtils.clearDir(YLApp.getAppContext());
            } catch (Exception e) {

            }
            binding.tvCacheSize.setText("0.00MB");
            dialog.dismiss();
        }, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onClick(View v) {
        // Handles the title-bar buttons: back closes the screen, and audio calls the inherited
        // playLastRecord.
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                playLastRecord();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box stores its new state under its own key. buttonView.isChecked() gives the same
        // value as isChecked here.
        switch (buttonView.getId()) {
            case R.id.cb_shark:
                PrefsUtils.put(this, "SHARK_FEEDBACK", buttonView.isChecked());
                break;
            case R.id.cb_play:
                PrefsUtils.put(this, "AUTO_PLAY", buttonView.isChecked());
                break;
            case R.id.cb_play_last:
                PrefsUtils.put(this, "LAST_PLAY_POSITION", buttonView.isChecked());
                break;
            case R.id.cb_remind:
                PrefsUtils.put(this, "DATAMAIN_REMIND", buttonView.isChecked());
                break;
        }
    }

    /**
     * Removes the user id, both user-info keys, the authorization key and the first-login flag,
     * and sets the user id in memory to "0". It turns the data reminder back on, then posts a
     * TimerStopBean with stopAtCourseEnd false, a plain string and an Event before finishing. The
     * authorization key is removed through the application context.
     */
    public void logout(){
        PrefsUtils.remove(this, "USER_ID");
        YLApp.setUserId("0");
        PrefsUtils.remove(this, "INDEX_USER_INFO");
        PrefsUtils.remove(this, "USER_INFO");
        PrefsUtils.remove(YLApp.getAppContext(), "USERID_Authorization");
        PrefsUtils.remove(this, "IS_FIRST_LOGIN");
        YLApp.setDataRemind(true);
        TimerStopBean timerStopBean = new TimerStopBean();
        timerStopBean.setStopAtCourseEnd(false);
        EventBus.getDefault().post(timerStopBean);
        EventBus.getDefault().post("logOut--->");
        EventBus.getDefault().post(new Event<>(20481));
        finish();
    }

    @Override
    public String getScreenUrl() {
        // Reports no screen URL; the analytics page is identified only by the properties below.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("设置页");
    }
}
