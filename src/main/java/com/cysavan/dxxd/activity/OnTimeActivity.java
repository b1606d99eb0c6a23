/*
 * Lets the user pick a sleep timer for audio (off, or 10, 20, 30, 60 or 90 minutes) and choose
 * whether to pause once the current course ends. bindView loads the chosen option and the check
 * box state from preferences. Leaving through the back key or the back icon saves the check box
 * and returns the option, its length in milliseconds and the check box flag to the caller that
 * started the screen for a result. While the screen is open, a broadcast receiver shows the time
 * text it is sent, and an EventBus subscription keeps the audio icon in step with playback;
 * release unregisters both.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CompoundButton;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityOnTimeBinding;
import com.cysavan.dxxd.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnTimeActivity extends YLBaseActivity<ViewDataBinding>
        implements CompoundButton.OnCheckedChangeListener {

    public static void start(Activity activity) {
        // Request code 10002 identifies this screen's result in the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, OnTimeActivity.class), 10002);
    }

    private ActivityOnTimeBinding binding;
    /**
     * Index of the selected option, 0 for off through 5 for 90 minutes; returned as TimeType.
     */
    private int timerType = 0;
    /**
     * Length of the selected option in seconds, 0 when off; converted to milliseconds in the
     * result.
     */
    private long timeoutSeconds;
    /**
     * Mirrors the check box and is the value saved and returned, so it must follow every change to
     * the box.
     */
    private boolean playOverChecked;
    private ImmersionBar immersionBar;

    /**
     * For action.refreshActivity_A broadcasts, shows the sender's Time string as the remaining
     * time when present, and a generic line otherwise.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String time = intent.getStringExtra("Time");
            if ("action.refreshActivity_A".equals(action)) {
                //计时广播
                if (time != null) {
                    binding.tvTime.setText(time + "结束后，将暂停播放音频");
                } else {
                    binding.tvTime.setText("计时结束后，将暂停播放音频");
                }

            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_on_time;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        this.binding = (ActivityOnTimeBinding) binding;
        this.binding.setActivity(this);
        // 初始化数据
        initTimerSettings();

        //初始化广播
        IntentFilter filter = new IntentFilter();
        // Only this action is received; registering here and unregistering in release ties the
        // receiver to this screen's lifetime.
        filter.addAction("action.refreshActivity_A");
        registerReceiver(timeReceiver, filter);
        // Sets the icon once on entry; later changes come through isPlay.
        refreshPlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayIcon();
    }

    /**
     * In the idle branch the icon is also marked selected; the playing branch leaves its selection
     * as it is.
     */
    public void refreshPlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
            binding.imvAudio.setSelected(true);
        }
    }


    private void initTimerSettings() {
        // 读取设置
        timerType = (int) PrefsUtils.get(this, "TIME_OFF_STATR", 0);
        setTimerOption(timerType);

        // 播完该节课程后暂停播放音频
        boolean isCourseFinish = (boolean) PrefsUtils.get(this, "IS_COURSE_FINISH", false);
        // The listener is attached before setChecked so that restoring a stored true fires
        // onCheckedChanged and copies it into playOverChecked; setChecked only notifies on a
        // change, and a stored false matches the field's default.
        binding.cbPlayOver.setOnCheckedChangeListener(this);
        binding.cbPlayOver.setChecked(isCourseFinish);
    }

    @Override
    public void initContext(Context context) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        unregisterReceiver(timeReceiver);
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Dispatches taps by view id: back leaves with a result, the audio button calls
     * playLastRecord, and the six timer rows map to option indices 0 to 5.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                // 返回
                finishWithResult();
                break;
            case R.id.imv_audio:
                playLastRecord();
                break;
            case R.id.rl_no_open:
                setTimerOption(0);
                break;
            case R.id.rl_ten_close:
                setTimerOption(1);
                break;
            case R.id.rl_twenty_close:
                setTimerOption(2);
                break;
            case R.id.rl_thirty_close:
                setTimerOption(3);
                break;
            case R.id.rl_sixty_close:
                setTimerOption(4);
                break;
            case R.id.rl_ninety_close:
                setTimerOption(5);
                break;
            default:
                break;
        }
    }

    /**
     * Makes exactly one of the six check marks visible and sets timerType and timeoutSeconds
     * together; option 4, for example, gives 60 * 60 = 3600 seconds. INVISIBLE keeps the hidden
     * marks' space, so the rows do not shift, and values outside 0 to 5 change nothing.
     */
    private void setTimerOption(int type) {
        switch (type) {
            case 0:
                binding.imvNoOpen.setVisibility(View.VISIBLE);
                binding.imvTenClose.setVisibility(View.INVISIBLE);
                binding.imvTwentyClose.setVisibility(View.INVISIBLE);
                binding.imvThirtyClose.setVisibility(View.INVISIBLE);
                binding.imvSixtyClose.setVisibility(View.INVISIBLE);
                binding.imvNinetyClose.setVisibility(View.INVISIBLE);
                timerType = 0;
                timeoutSeconds = 0;
                break;
            case 1:
                binding.imvNoOpen.setVisibility(View.INVISIBLE);
                binding.imvTenClose.setVisibility(View.VISIBLE);
                binding.imvTwentyClose.setVisibility(View.INVISIBLE);
                binding.imvThirtyClose.setVisibility(View.INVISIBLE);
                binding.imvSixtyClose.setVisibility(View.INVISIBLE);
                binding.imvNinetyClose.setVisibility(View.INVISIBLE);
                timeoutSeconds = 10 * 60;
                timerType = 1;
                break;
            case 2:
                binding.imvNoOpen.setVisibility(View.INVISIBLE);
                binding.imvTenClose.setVisibility(View.INVISIBLE);
                binding.imvTwentyClose.setVisibility(View.VISIBLE);
                binding.imvThirtyClose.setVisibility(View.INVISIBLE);
                binding.imvSixtyClose.setVisibility(View.INVISIBLE);
                binding.imvNinetyClose.setVisibility(View.INVISIBLE);
                timeoutSeconds = 20 * 60;
                timerType = 2;
                break;
            case 3:
                binding.imvNoOpen.setVisibility(View.INVISIBLE);
                binding.imvTenClose.setVisibility(View.INVISIBLE);
                binding.imvTwentyClose.setVisibility(View.INVISIBLE);
                binding.imvThirtyClose.setVisibility(View.VISIBLE);
                binding.imvSixtyClose.setVisibility(View.INVISIBLE);
                binding.imvNinetyClose.setVisibility(View.INVISIBLE);
                timeoutSeconds = 30 * 60;
                timerType = 3;
                break;
            case 4:
                binding.imvNoOpen.setVisibility(View.INVISIBLE);
                binding.imvTenClose.setVisibility(View.INVISIBLE);
                binding.imvTwentyClose.setVisibility(View.INVISIBLE);
                binding.imvThirtyClose.setVisibility(View.INVISIBLE);
                binding.imvSixtyClose.setVisibility(View.VISIBLE);
                binding.imvNinetyClose.setVisibility(View.INVISIBLE);
                timeoutSeconds = 60 * 60;
                timerType = 4;
                break;
            case 5:
                binding.imvNoOpen.setVisibility(View.INVISIBLE);
                binding.imvTenClose.setVisibility(View.INVISIBLE);
                binding.imvTwentyClose.setVisibility(View.INVISIBLE);
                binding.imvThirtyClose.setVisibility(View.INVISIBLE);
                binding.imvSixtyClose.setVisibility(View.INVISIBLE);
                binding.imvNinetyClose.setVisibility(View.VISIBLE);
                timeoutSeconds = 90 * 60;
                timerType = 5;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The change is only held in memory here; it is written to preferences in
        // finishWithResult.
        playOverChecked = isChecked;
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling, so the caller receives it.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * 结束当前界面
     */
    private void finishWithResult() {
        // Only the check box choice is written to preferences here; the timer option reaches the
        // caller through the result intent.
        PrefsUtils.put(this, "IS_COURSE_FINISH", playOverChecked);
        Intent intent = new Intent();
        intent.putExtra("TimeType", timerType);
        // Converts seconds to milliseconds as a long; the 90-minute option gives 5400 * 1000 =
        // 5,400,000.
        intent.putExtra("Time", timeoutSeconds * 1000);
        intent.putExtra("Checked", playOverChecked);
        // RESULT_OK is returned for every option, including off with a Time of 0.
        setResult(RESULT_OK, intent);
        finish();
    }

}
