/*
 * Drives the playback control bar for a media player it is handed: libvlc player events keep the
 * elapsed-time label, remaining-time label and play/pause icon in step, and taps on the back,
 * pause and forward buttons become player calls. The player arrives through setPlayer and the
 * pronunciation info through setPronounceInfo. The time-changed path and the back and forward
 * buttons call the player directly, so setPlayer must come first. Views are bound in initView and
 * cleared in onDestroyView, after which the view fields are null.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysavan.helper.EventBusHelper;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.common.ToggleState;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Implements MediaPlayer.EventListener so that any player this fragment is registered with
 * delivers its events to onEvent.
 */
public class ReadListenerControlFragment extends YLBaseFragment implements MediaPlayer.EventListener{
    @BindView(R.id.play_back)
    ImageView playBack;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.play_go)
    ImageView playGo;
    @BindView(R.id.play_control)
    RelativeLayout playControl;
    @BindView(R.id.remain_time)
    TextView remainTimeText;
    @BindView(R.id.now_time)
    TextView nowTimeText;
    Unbinder binder;
    /**
     * Null until setPronounceInfo is called; its duration string is read as whole seconds and can
     * lengthen the total shown.
     */
    private CourseDetailsBean.PronounceInfoBean pronounceInfo;
    private MediaPlayerBinder player;
    /**
     * Total length in milliseconds, recomputed on every TimeChanged event and used only for the
     * remaining-time label.
     */
    private long durationMs;

    @Override
    public void onEvent(VLCEvent event) {
        // Every event is cast to MediaPlayer.Event, which holds only while the events come from a
        // libvlc MediaPlayer.
        handleEvent((MediaPlayer.Event) event);
    }
    /**
     * The arguments bundle stays empty; all state is supplied afterwards through the setters.
     */
    public static ReadListenerControlFragment newInstance() {
        Bundle args = new Bundle();
        ReadListenerControlFragment fragment = new ReadListenerControlFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {

    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        EventBusHelper.getInstance().attach(rootView);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        binder = ButterKnife.bind(this, rootView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_readlistenercontrol, container, false);
    }

    /**
     * The icon follows the player state: TimeChanged and Playing set course_play_plause, while
     * Paused, Stopped and EncounteredError set course_play_play. Each view write is null-checked
     * because events can arrive after the views are unbound.
     */
    public void handleEvent(MediaPlayer.Event event) {
        switch (event.type) {
            //在视频计时发生变化时触发此事件
            case MediaPlayer.Event.TimeChanged:
                // Worked example: the player length is 95000 ms and the duration string is "120".
                // Then 120000 > 95000, so the total becomes 120000, and at time 30000 the
                // remaining label shows 90000 ms formatted.
                long duration = player.getLength();
                if (pronounceInfo != null) {
                    String durationStr = pronounceInfo.getDuration();
                    try {
                        // A null or non-numeric string throws here, and the empty catch then keeps
                        // the player length.
                        int pronounceDuration = Integer.parseInt(durationStr);
                        if (pronounceDuration * 1000 > duration) {
                            duration = pronounceDuration * 1000;
                        }
                    } catch (Exception e) {
                    }
                }
                // durationMs takes the player length, extended by the recorded duration when
                // pronounceInfo is set and its duration parses as an integer.
                durationMs = duration;
                long currentInt = (player.getTime());
                if (player != null) {
                    if (nowTimeText != null && remainTimeText != null) {
                        String currentTimeString = DurationFormatter.format((int) currentInt);
                        String remainTimeString = DurationFormatter.format(((int) (durationMs - currentInt)));
                        nowTimeText.setText(currentTimeString);
                        remainTimeText.setText(remainTimeString);
                    }
                }
                // A ticking clock means playback is running, so the icon is set to the playing
                // image on every tick as well as on Playing.
                if (pause!=null){
                    pause.setImageResource(R.mipmap.course_play_plause);
                }
                break;
            // 暂停
            case MediaPlayer.Event.Paused:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_play);
                }
                break;
            // 停止播放
            case MediaPlayer.Event.Stopped:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_play);
                }
                break;
            // 正在播放
            case MediaPlayer.Event.Playing:
                if (pause!=null){
                    pause.setImageResource(R.mipmap.course_play_plause);
                }
                break;
            //播放出错会触发本事件
            case MediaPlayer.Event.EncounteredError:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_play);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This must be called before any click or time event, because those paths read the player.
     */
    public void setPlayer(MediaPlayerBinder player) {
        this.player = player;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and unbinding the same binder a second time
        // throws IllegalStateException.
        binder.unbind();
    }

    /**
     * One handler serves all three buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.play_back, R.id.pause, R.id.play_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_back://改变播放时间
                // Back acts only with media loaded and at least 10 s played. At 25000 ms it seeks
                // to 15000, and at 8000 ms nothing happens at all instead of a seek to zero.
                if (player.getMedia() != null && player.getTime() >= 10000) {
                    seekTo(player.getTime() - 10 * 1000);
                }
                break;
            case R.id.pause:
                //播放或者暂停
                if (player != null) {
                    // Playing with media pauses. Not playing with media resumes, subject to the
                    // data-reminder check. With no media the user gets the toast instead.
                    if (player.isPlaying() && player.getMedia() != null) {
                        player.pause();
                    } else {
                        if (!player.isPlaying() && player.getMedia() != null) {
                            // With data reminders on, playback starts here only on Wi-Fi. On
                            // mobile data or with no network, only a ToggleState describing the
                            // network is posted, and any EventBus subscriber decides what follows.
                            if(YLApp.isDataRemind()) {
                                ToggleState toggleState = new ToggleState();
                                //有网络
                                if(NetworkUtils.isNetworkAvailable(YLApp.getAppContext())) {
                                    toggleState.setNetworkAvailable(true);
                                    if(NetworkUtils.isWifi(YLApp.getAppContext())) {
                                        player.setMobileDataAllowed(true);
                                        player.play();
                                        toggleState.setMobileNetwork(false);
                                    }else{
                                        toggleState.setMobileNetwork(true);
                                    }
                                } else {
                                    toggleState.setNetworkAvailable(false);
                                }
                                // The ToggleState is posted in every reminder case, including
                                // Wi-Fi, where playback has already been started.
                                EventBus.getDefault().post(toggleState);
                            }else {
                                // With reminders off, mobile data is allowed and playback starts
                                // whatever the network type.
                                player.setMobileDataAllowed(true);
                                player.play();
                            }
                        } else {
                            ToastUtils.showToast(activity, "请选择课程播放");
                        }
                    }
                }
                break;
            case R.id.play_go:
                // Forward skips 10 s from the current time, capped at the known length, and only
                // when media is loaded.
                if (player.getMedia() != null) {
                    // Example: at 55000 ms of a 60000 ms track the target of 65000 is capped to
                    // 60000. A length of zero or below is treated as unknown and leaves the target
                    // uncapped.
                    long target = player.getTime() + 10 * 1000;
                    long length = player.getLength();
                    if (length > 0 && target > length) {
                        target = length;
                    }
                    seekTo(target);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到指定播放时间，并更新时间显示
     *
     * @param ms 目标播放时间（毫秒）
     */
    private void seekTo(long ms) {
        // The labels are written at once from the target time instead of waiting for the next
        // TimeChanged. They use the player's own length, not durationMs, so the pronunciation
        // duration does not apply here. The labels are not null-checked, so this must run only
        // while the views are bound.
        player.seekTo(ms);

        String currentTimeString = DurationFormatter.format((int) ms);
        if (player.getLength() > 1000) {
            String remainTimeString = DurationFormatter.format(((int) (player.getLength() - ms)));
            remainTimeText.setText(remainTimeString);
        } else {
            String remainTimeString = DurationFormatter.format(((int) (player.getLength() - ms)));
            remainTimeText.setText(remainTimeString);
        }
        nowTimeText.setText(currentTimeString);
    }

    /**
     * Only the pronunciation info is kept, and the bean itself must be non-null. A null result
     * leaves handleEvent using the player length alone.
     */
    public void setPronounceInfo(CourseDetailsBean bean) {
        pronounceInfo = bean.getPronounce_info();
    }
}
