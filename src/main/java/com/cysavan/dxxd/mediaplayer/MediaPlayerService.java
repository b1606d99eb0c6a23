/*
 * Hosts the course player as a bound service and forwards each MediaPlayerApi method it implements
 * to the presenter from MediaPlayerPresenter.getInstance. onCreate fetches that presenter twice,
 * once as the playback API and once as a PlayerCallback whose onStart and onStop bracket the
 * service lifetime, and registers for EventBus and headset callbacks. Posted events also drive it:
 * a code-24577 Event clears the playlist unless its data names a course source, a TimerStopBean
 * stops now or after the current track, and MediaPlayerControlEvent types toggle play or shift the
 * position by ten seconds. A single headset click toggles play and pause.
 */
package com.cysavan.dxxd.mediaplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.danikula.videocache.CacheListener;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.MediaPlayerControlEvent;
import com.cysavan.dxxd.bean.TimerStopBean;
import com.cysavan.dxxd.utils.HeadSetManager;
import com.cysavan.dxxd.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class MediaPlayerService extends Service implements MediaPlayerApi, HeadSetManager.HeadSetListener {

    public MediaPlayerService() {
    }

    private final boolean freeMode = false;
    protected final String logTag = this.getClass().getSimpleName();

    /**
     * Both fields come from MediaPlayerPresenter.getInstance(this), typed by the two interfaces it
     * serves; playerPresenter is nulled in onDestroy.
     */
    private MediaPlayerApi playerPresenter;
    private PlayerCallback playbackHelper;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder around this service, so clients reach the presenter
        // through the delegating methods below.
        return new MediaPlayerBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 获取播放器、播放工具类单例
        playerPresenter = MediaPlayerPresenter.getInstance(this);
        playbackHelper = MediaPlayerPresenter.getInstance(this);
        //注册事件
        EventBus.getDefault().register(this);
        //监听耳机按键
        HeadSetManager.getInstance().setHeadSetListener(this);
        HeadSetManager.getInstance().registerMediaButton(this);
        // Runs after EventBus and headset registration; it pairs with playbackHelper.onStop() in
        // onDestroy.
        playbackHelper.onStart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop is called before release(), and only then is the presenter field cleared.
        playbackHelper.onStop();
        playerPresenter.release();
        playerPresenter = null;
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 此处接收的event为播放课程MediaPlayerApi的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(Event event) {
        int code = event.getCode();
        switch (code) {

            case 24577:
                // The data is cast to String, so an Event with this code must carry a String; null
                // data clears the playlist, since neither comparison matches it.
                String data = (String) event.getData();

                // Only the two course data values keep the playlist; any other value empties it.
                if (!"DATA_MEDIA_PLAYER_COURSE".equals(data) && !"DATA_MEDIA_PLAYER_FREE_COURSE".equals(data)) {
                    playerPresenter.clearPlaylist();
                }

                break;

            default:
                break;
        }

    }

    /**
     * 时间停止计时，停止播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimerStopBean timerStopBean) {
        //判断是立即停止还是与音乐播放结束同步停止
        if (!timerStopBean.isStopAtCourseEnd()) {
            // Runs on the main thread per the subscription; stop acts at once, while
            // setStopAfterCurrent leaves the presenter to stop when the current course ends.
            playerPresenter.stop();
        } else {
            playerPresenter.setStopAfterCurrent(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaPlayerControlEvent mediaPlayerControlEvent) {
        int type = mediaPlayerControlEvent.getType();
        switch (type) {
            //控制播放结束与暂停
            case 2448:
                // The null check skips the toggle once onDestroy has cleared the presenter; with
                // no loaded media a toast asks the user to choose a course.
                if (playerPresenter != null) {
                    if (playerPresenter.isPlaying() && playerPresenter.getMedia() != null) {
                        playerPresenter.pause();
                    } else if (!playerPresenter.isPlaying() && playerPresenter.getMedia() != null) {
                        playerPresenter.play();
                    } else {
                        ToastUtils.showToast(MediaPlayerService.this, "请选择课程播放");
                    }
                }
                break;
            //10S后退
            case 2449:
                // Seeks only when media is loaded; the target comes straight from getTime(), e.g.
                // at 42 000 ms the rewind asks for 32 000 ms, and any range handling is left to
                // the presenter.
                if (playerPresenter.getMedia() != null) {
                    playerPresenter.seekTo(playerPresenter.getTime() - 10 * 1000L);
                }
                break;
            //10S前进
            case 2450:
                if (playerPresenter.getMedia() != null) {
                    // e.g. at 42 000 ms this asks for 52 000 ms; any limit at the track length is
                    // up to the presenter.
                    playerPresenter.seekTo(playerPresenter.getTime() + 10 * 1000L);
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    //拦截MediaPlayerApi接口的方法
    @Override
    public void pause() {
        // This and the overrides below add no logic; each passes its arguments and results
        // straight through to the presenter.
        playerPresenter.pause();
    }

    @Override
    public void play() {
        playerPresenter.play();
    }

    @Override
    public void stop() {
        playerPresenter.stop();

    }

    @Override
    public boolean isPlaying() {
        return playerPresenter.isPlaying();
    }

    @Override
    public void setDataSource(String path) {
        playerPresenter.setDataSource(path);
    }

    @Override
    public void setDataSourceAt(String fileKey, int bucketSid) {
        playerPresenter.setDataSourceAt(fileKey, bucketSid);
    }

    @Override
    public void seekTo(long value) {
        playerPresenter.seekTo(value);
    }

    @Override
    public void release() {
        playerPresenter.release();

    }

    @Override
    public void setRate(float speed) {
        playerPresenter.setRate(speed);
    }

    @Override
    public float getRate() {
        return playerPresenter.getRate();
    }

    @Override
    public Media getMedia() {
        return playerPresenter.getMedia();
    }

    @Override
    public void addEventListener(MediaPlayer.EventListener eventListener) {
        playerPresenter.addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(MediaPlayer.EventListener eventListener) {
        playerPresenter.removeEventListener(eventListener);
    }

    @Override
    public long getTime() {
        return playerPresenter.getTime();
    }

    @Override
    public long getLength() {
        return playerPresenter.getLength();
    }

    @Override
    public void addCacheListener(CacheListener listener) {
        playerPresenter.addCacheListener(listener);
    }

    @Override
    public void removeCacheListener(CacheListener listener) {
        playerPresenter.removeCacheListener(listener);
    }

    @Override
    public boolean isSeekable() {
        return playerPresenter.isSeekable();
    }

    @Override
    public boolean loadPlaylist(List<AlbumCourseListBean.CourseListBean> list, int index, int playOrder) {
        return playerPresenter.loadPlaylist(list, index, playOrder);
    }

    @Override
    public void setPlayMode(int playMode) {
        playerPresenter.setPlayMode(playMode);
    }

    @Override
    public int getPlayMode() {
        return playerPresenter.getPlayMode();
    }

    @Override
    public int getPlayIndex() {
        return playerPresenter.getPlayIndex();
    }

    @Override
    public void setPlaylist(List<AlbumCourseListBean.CourseListBean> list, int position) {
        playerPresenter.setPlaylist(list, position);
    }

    @Override
    public boolean isListChanged() {
        return playerPresenter.isListChanged();
    }

    @Override
    public void setMobileDataAllowed(boolean allowed) {
        playerPresenter.setMobileDataAllowed(allowed);
    }

    @Override
    public void setStopAfterCurrent(boolean stopAfterCurrent) {
        playerPresenter.setStopAfterCurrent(stopAfterCurrent);
    }

    @Override
    public void clearPlaylist() {
        playerPresenter.clearPlaylist();
    }

    @Override
    public String getCurrentPath() {
        return playerPresenter.getCurrentPath();
    }

    @Override
    public long getLastEventTime() {
        return playerPresenter.getLastEventTime();
    }

    @Override
    public boolean isMobileDataAllowed() {
        return playerPresenter.isMobileDataAllowed();
    }

    @Override
    public void onSingleClick() {

        // Uses this class's own delegating isPlaying, pause and play, so the toggle acts on the
        // presenter; nothing happens once onDestroy has cleared it.
        if (playerPresenter != null) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        }

    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onTripleClick() {

    }

}
