/*
 * Drives the audio player's control strip: play and pause, ten-second skips, a five-step speed
 * cycle, a playlist dialog, and a seek bar with elapsed and remaining time labels. The host
 * supplies the player, course details and course list through setters. If setPlayer runs before
 * the views are bound, initData applies it again once the seek bar exists. VLC player events
 * arrive through onEvent and update the pause icon and the seek bar, while a user drag sets
 * isSeeking so those updates leave the thumb alone. Every control except the close icon first
 * passes through checkPlayAllowed, which uses courseDetails and the purchase flags that
 * setCourseDetails reads from a cached purchase list.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.helper.EventBusHelper;
import com.danikula.videocache.CacheListener;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.common.ToggleState;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.AudioListDialog;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

public class ReadAudioControlFragment extends YLBaseFragment implements SeekBar.OnSeekBarChangeListener, CacheListener, MediaPlayer.EventListener {

    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.now_time)
    TextView nowTimeText;
    @BindView(R.id.remain_time)
    TextView remainTimeText;
    @BindView(R.id.play_times)
    ImageView playTimes;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.play_list)
    ImageView playList;
    @BindView(R.id.play_go)
    ImageView playGo;
    @BindView(R.id.course_close)
    ImageView courseClose;
    @BindView(R.id.rel_seek)
    RelativeLayout relSeek;
    @BindView(R.id.play_back)
    ImageView playBack;

    private MediaPlayerBinder player;
    /**
     * True while the user drags the thumb; during a drag, TimeChanged events skip the seek bar so
     * playback does not pull the thumb away.
     */
    private boolean isSeeking = false;
    private CourseDetailsBean courseDetails;
    private List<AlbumCourseListBean.CourseListBean> courseList;

    /**
     * Parallel to speedIcons by index, and the speed code wraps with a literal 5, so both arrays
     * must keep this length and order.
     */
    private float[] speedOptions = {0.8f, 1, 1.25f, 1.5f, 2.0f};
    private int[] speedIcons = {
            R.mipmap.play_button_0_8times,
            R.mipmap.play_button_1times,
            R.mipmap.play_button_1_25times,
            R.mipmap.play_button_1_5times,
            R.mipmap.play_button_2_0times
    };
    Unbinder unbinder;
    /**
     * Last media length seen in a TimeChanged event, in milliseconds, shown as the remaining time
     * on EndReached; it is 100 until the first such event.
     */
    private long durationMs = 100L;
    AlbumMYPurchaseBean purchaseBean;
    /**
     * Set by setCourseDetails when the cached purchase list holds this course's album;
     * checkPlayAllowed uses it only to decide whether to show the pay toast.
     */
    boolean isPurchased;
    private AlbumCourseListBean albumCourseList;

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    @Override
    public void onEvent(VLCEvent event) {
        // Any VLCEvent that is not a MediaPlayer.Event would fail this cast.
        handlePlayerEvent((MediaPlayer.Event) event);
    }

    public static ReadAudioControlFragment newInstance() {
        Bundle args = new Bundle();
        ReadAudioControlFragment fragment = new ReadAudioControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPlayer(MediaPlayerBinder player) {

        this.player = player;

        // Until the views are bound seekbar is null and only the player is stored; initData calls
        // this again to fill in the UI.
        if (seekbar != null) {
            // update
            player.addCacheListener(this);
            boolean isPlaying = player.isPlaying();
            long now = player.getTime();
            long max = player.getLength();
            // 0, for example TCP stream
            if (max <= 0 && courseDetails != null && courseDetails.getExplain_info() != null && !"".equals(courseDetails.getExplain_info().getDuration()) && !"null".equals(courseDetails.getExplain_info().getDuration())) {
                try {
                    max = Long.parseLong(courseDetails.getExplain_info().getDuration()) * 1000;
                } catch (Exception ignore) {

                }
            }
            String nowTime = DurationFormatter.format((int) now);
            String remainTime = DurationFormatter.format((int) (max - now));
            seekbar.setMax((int) max);
            seekbar.setProgress((int) now);
            remainTimeText.setText(remainTime);
            nowTimeText.setText(nowTime);
            if (isPlaying) {
                pause.setImageResource(R.mipmap.course_play_plause);
            } else {
                pause.setImageResource(R.mipmap.course_play_play);
            }
            float speed = player.getRate();
            int speedIndex = 0;
            // Looks up the current rate in the table by exact float match; an unmatched rate
            // leaves index 0, so the player is reset to 0.8. A rate of 1.5, for example, gives
            // index 3 and its icon.
            for (int idx = 0; idx < speedOptions.length; ++idx) {
                if (speed == speedOptions[idx]) speedIndex = idx;
            }
            speedIndex = speedIndex % 5;
            player.setRate(speedOptions[speedIndex]);
            playTimes.setImageResource(speedIcons[speedIndex]);
        }
    }

    @Override
    public void initData() {
        // Needs the bound seek bar; a player stored by an earlier setPlayer call is applied now
        // that the views exist.
        seekbar.setOnSeekBarChangeListener(this);
        if (player != null) {
            setPlayer(player);
        }
    }

    @Override
    public void initView() {
        EventBusHelper.getInstance().register(rootView);
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_readaudiocontrol, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.play_list, R.id.play_back, R.id.pause, R.id.course_close, R.id.play_go, R.id.play_times})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_list:
                // checkPlayAllowed returns true when the action is blocked, after it has shown its
                // own prompt, so each control acts only when it returns false.
                if (!checkPlayAllowed()) {
                    if (courseList == null) {
                        return;
                    }
                    if (player == null) {
                        return;
                    }
                    // The dialog is shown first, then given the list, the player's current index,
                    // its play mode and its list-order flag.
                    AudioListDialog dialog = new AudioListDialog();
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setCourseList(courseList);
                    int currIndex = player.getPlayIndex();
                    dialog.setPosition(currIndex);
                    dialog.setPlayMode(player.getPlayMode());
                    dialog.setAscending(player.isListChanged());
                    dialog.setListener(new AudioListDialog.PlayListListener() {

                        @Override
                        public void onItemSelected(int position) {
                            ((ReadAudioActivity) activity).setPosition(position);
                            // Tells the activity the new position, then reloads the whole list
                            // from that index, passing the album type parsed as an int.
                            player.loadPlaylist(courseList, position, Integer.parseInt(courseDetails.getBasic().getAlbum_type_id()));
                        }

                        @Override
                        public void onPlayModeChanged(int playMode) {
                            player.setPlayMode(playMode);
                        }

                        @Override
                        public void onListReordered(List<AlbumCourseListBean.CourseListBean> courseList, int currIndex) {
                            player.setPlaylist(courseList, currIndex);
                        }
                    });
                }
                break;
            case R.id.play_back:
                if (!checkPlayAllowed()) {
                    if (player == null || player.getMedia() == null) {
                        return;
                    }
                    if (seekbar != null) {
                        // Skips back only after at least ten seconds of play. At 25000 ms it seeks
                        // to 15000 ms; at 8000 ms nothing happens.
                        if (player.getTime() >= 10000) {
                            // setProgress triggers onProgressChanged, which updates the labels;
                            // seekTo then moves the player and sets the labels again.
                            seekbar.setProgress((int) (player.getTime() - 10000));
                            seekTo(player.getTime() - 10000);//快退10秒
                        }
                    }
                }
                break;
            case R.id.pause:
                if (!checkPlayAllowed()) {
                    if (player == null) {
                        return;
                    }

                    // With media loaded, a playing player pauses and a stopped one starts, subject
                    // to the data reminder; with no media, a prompt asks the user to pick a
                    // course.
                    if (player.isPlaying() && player.getMedia() != null) {
                        // pause
                        player.pause();
                    } else if (!player.isPlaying() && player.getMedia() != null) {
                        //是否需要提示用户用流量
                        if (YLApp.isDataRemind()) {
                            // With the data reminder on, the player is driven here only on Wi-Fi.
                            // In every case a ToggleState with the network state is posted.
                            ToggleState toggleState = new ToggleState();
                            if (NetworkUtils.isNetworkAvailable(YLApp.getAppContext())) {
                                toggleState.setNetworkAvailable(true); //有网
                                if (NetworkUtils.isWifiConnected(YLApp.getAppContext())) {
                                    player.play();
                                    toggleState.setMobileNetwork(false); //不是流量
                                } else {
                                    toggleState.setMobileNetwork(true); //是流量
                                }
                            } else {
                                toggleState.setNetworkAvailable(false);  //无网
                            }
                            EventBus.getDefault().post(toggleState);
                        } else {
                            // With the reminder off, mobile data is allowed on the player before
                            // playback starts.
                            player.setMobileDataAllowed(true);
                            player.play();
                        }
                    } else {
                        ToastUtils.showToast(activity, "请选择课程播放");
                    }
                }
                break;
            case R.id.course_close:

                // Shows the pay prompt on every tap, without going through checkPlayAllowed.
                ToastUtils.showToast(activity, "付费课程，报名后即可畅听");
                break;
            case R.id.play_go:
                if (!checkPlayAllowed()) {
                    if (player == null || player.getMedia() == null) {
                        return;
                    }
                    if (seekbar != null) {
                        // Unlike play_back there is no range check here: the SeekBar clamps its
                        // shown progress to its max, while seekTo receives the time plus 10000 ms
                        // unchanged.
                        seekbar.setProgress((int) (player.getTime() + 10000));
                        seekTo(player.getTime() + 10000);//快进10秒
                    }
                }
                break;
            case R.id.play_times:
                if (!checkPlayAllowed()) {
                    if (player == null) {
                        return;
                    }
                    float speed = player.getRate();
                    int speedIndex = 0;
                    for (int idx = 0; idx < speedOptions.length; ++idx) {
                        if (speed == speedOptions[idx]) speedIndex = idx;
                    }
                    // Advances to the next rate and wraps after the last, so 2.0 becomes 0.8; an
                    // unmatched rate counts as index 0 and becomes 1.0.
                    speedIndex = (speedIndex + 1) % 5;

                    player.setRate(speedOptions[speedIndex]);
                    playTimes.setImageResource(speedIcons[speedIndex]);
                }
                break;
        }//end  switch
    }

    /**
     * Each branch null-checks bound views because events can arrive while the views are unbound.
     */
    public void handlePlayerEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_plause);
                }
                break;
            case MediaPlayer.Event.Paused:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_play);
                }
                break;
            case MediaPlayer.Event.Stopped:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_play);
                }
                break;
            case MediaPlayer.Event.TimeChanged:
                // Skipped during a drag. Otherwise the bar follows the player, and setProgress
                // fires onProgressChanged, which refreshes both time labels.
                if (!isSeeking && seekbar != null && player != null) {
                    long max = player.getLength();
                    long now = player.getTime();
                    // Stored even when the length is 0 or negative, before the positivity check.
                    durationMs = max;
                    if (max > 0 && now > 0) {
                        seekbar.setMax((int) max);
                        seekbar.setProgress((int) now);

                        if (player.isSeekable()) {
                            // Secondary progress is filled to the end only for seekable media.
                            seekbar.setSecondaryProgress((int) max);
                        }
                    }
                }
                if (pause != null) {
                    // Every tick sets the playing icon, whatever events came before it.
                    pause.setImageResource(R.mipmap.course_play_plause);
                }
                break;
            case MediaPlayer.Event.EndReached:
                // end
                if (player != null && pause != null) {
                    // Resets the bar and labels to the start, with the last known length as the
                    // remaining time; the labels and bar are taken to be bound whenever pause is.
                    pause.setImageResource(R.mipmap.course_play_play);
                    String nowTime = DurationFormatter.format(0);
                    String remainTime = DurationFormatter.format((int) durationMs);
                    nowTimeText.setText(nowTime);
                    remainTimeText.setText(remainTime);
                    seekbar.setProgress(0);
                }
                break;
            case MediaPlayer.Event.EncounteredError:
                if (pause != null) {
                    pause.setImageResource(R.mipmap.course_play_play);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (player != null) {
            String nowTime = DurationFormatter.format(progress);
            long max = player.getLength();
            // Unlike setPlayer and seekTo, this uses the course duration whenever it parses, not
            // only when the player has no length. A duration of 600 with progress 150000 shows
            // 450000 ms remaining.
            if (courseDetails != null && courseDetails.getExplain_info() != null && !"".equals(courseDetails.getExplain_info().getDuration()) && !"null".equals(courseDetails.getExplain_info().getDuration())) {
                try {
                    max = Long.parseLong(courseDetails.getExplain_info().getDuration()) * 1000;
                } catch (Exception ignore) {

                }
            }
            String remainTime = DurationFormatter.format((int) (max - progress));
            nowTimeText.setText(nowTime);
            remainTimeText.setText(remainTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        // The player is moved only when the thumb is released, to its final position.
        seekTo(seekBar.getProgress());
    }

    private void seekTo(long progress) {
        if (player != null) {
            player.seekTo(progress);
            String nowTime = DurationFormatter.format((int) progress);
            long max = player.getLength();

            // Same fallback as in setPlayer: the course duration in seconds times 1000, used only
            // when the player reports no length.
            if (max <= 0 && courseDetails != null && courseDetails.getExplain_info() != null && !"".equals(courseDetails.getExplain_info().getDuration()) && !"null".equals(courseDetails.getExplain_info().getDuration())) {
                try {
                    max = Long.parseLong(courseDetails.getExplain_info().getDuration()) * 1000;
                } catch (Exception ignore) {

                }
            }
            String remainTime = DurationFormatter.format((int) (max - progress));
            nowTimeText.setText(nowTime);
            remainTimeText.setText(remainTime);
        }
    }

    /**
     * Inside a ReadAudioActivity every branch sets courseClose visibility, so this must run after
     * the views are bound; with any other host it only stores the details.
     */
    public void setCourseDetails(CourseDetailsBean courseDetails) {
        this.courseDetails = courseDetails;
        if (activity instanceof ReadAudioActivity) {
            if (!((ReadAudioActivity) activity).isVip) {
                // Pay type 4 is the only type checked against the purchase cache; every other type
                // hides the close icon.
                if (courseDetails.getBasic().getPaytype_id() == 4) {
                    String template = "MY_BUY_ALBUM_LIST";
                    // Reads the JSON list of purchased albums cached under this key; with no entry
                    // the course counts as not purchased and the close icon is shown.
                    CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom(template);
                    if (cacheDaoBean != null) {
                        String data = cacheDaoBean.getData();
                        List<AlbumMYPurchaseBean> bean = new Gson().fromJson(data, new TypeToken<List<AlbumMYPurchaseBean>>() {
                        }.getType());
                        for (AlbumMYPurchaseBean albumBean : bean) {
                            // Matches on album id and keeps the first match.
                            if (courseDetails.getBasic().getAlbum_id().equals(albumBean.getAlbum_id())) {
                                purchaseBean = albumBean;
                                isPurchased = true;
                                break;
                            }
                        }
                        if (isPurchased) {
                            if (purchaseBean != null) {
                                String start_time = purchaseBean.getStart_time();
                                // The start time must match this pattern; if parsing fails, the
                                // exception is printed and courseClose keeps its current
                                // visibility.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                                try {
                                    sdf2.format(sdf.parse(start_time));
                                    courseClose.setVisibility(View.VISIBLE);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {//没有购买
                            courseClose.setVisibility(View.VISIBLE);
                        }
                    } else {

                        courseClose.setVisibility(View.VISIBLE);
                    }
                } else {//免费
                    courseClose.setVisibility(View.GONE);
                }
            } else {
                courseClose.setVisibility(View.GONE);
            }
        }
    }

    private boolean checkPlayAllowed() {
        // Blocking applies only for a non-VIP user in a ReadAudioActivity; VIP users and other
        // hosts always get false.
        if (this.activity instanceof ReadAudioActivity) {
            ReadAudioActivity activity = (ReadAudioActivity) this.activity;
            if (!activity.isVip) {
                // Without course details the action is blocked without any prompt.
                if (courseDetails == null) {
                    return true;
                }
                // For pay type 4 only users without a purchase see the toast, but true is returned
                // either way; every other pay type opens the free-audio dialog with a type
                // argument.
                if (courseDetails.getBasic().getPaytype_id() == 4) {
                    if (!isPurchased) {
                        ToastUtils.showToast(this.activity, "付费课程，报名后即可畅听");
                    }
                } else {
                    AudioFreeDialog dialog = new AudioFreeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "添加学习管家");
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Stored by reference for the playlist dialog and its selection callback; the dialog does not
     * open while this is null.
     */
    public void setCourseList(List<AlbumCourseListBean.CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public void setAlbumCourseList(AlbumCourseListBean albumCourseList) {
        this.albumCourseList = albumCourseList;
    }
}
