/*
 * Runs the radio player screen: it binds to RadioStationPlayService, requests the daily schedule
 * and a song list from RadioStationPresenter, and receives every reply in setPresenter by
 * message.what. Playback takes one of three modes. playProgram joins a running program live at its
 * offset from start_time, playCurrentProgram replays a program as a seekable recording, and
 * playSong plays from the song list. Each of them saves its list and a mode string in CacheHelper,
 * which onServiceConnected and the song list reply read to resync with what the service is already
 * playing. playerEventListener turns libVLC events into seek bar and icon updates, moves to the
 * next song or program when a stream ends, and offers a switch when a program begins. Sharing
 * renders the share card to a bitmap and sends it through the Weibo or WeChat SDK.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.danikula.videocache.CacheListener;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.AudioListSongBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.RadioFMInfoBean;
import com.cysavan.dxxd.bean.RadioFreeFMBean;
import com.cysavan.dxxd.bean.RadioManuscriptBean;
import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.mediaplayer.RadioPlayerBinder;
import com.cysavan.dxxd.mediaplayer.RadioStationPlayService;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.FileUrlResolver;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.FreeFMListDialog;
import com.cysavan.dxxd.view.dialog.RadioFMInfoShowDialog;
import com.cysavan.dxxd.view.dialog.RadioFMShareDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Free FM 播放界面.
 */
public class RadioFreeFMPlayerActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, CacheListener, MvpView, ScreenAutoTracker, WbShareCallback {
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.play_next)
    ImageView playNext;
    @BindView(R.id.play_last)
    ImageView playLast;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.remain_time)
    TextView remainTime;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.iv_free_fm_image)
    ImageView ivFreeFmImage;
    @BindView(R.id.iv_free_fm_player_back)
    ImageView ivFreeFmPlayerBack;
    @BindView(R.id.tv_radio_fm_share_title)
    TextView tvRadioFmShareTitle;
    @BindView(R.id.iv_free_fm_share)
    ImageView ivFreeFmShare;
    @BindView(R.id.tv_free_fm_content)
    TextView tvFreeFmContent;
    @BindView(R.id.iv_free_subscription)
    ImageView ivFreeSubscription;
    @BindView(R.id.tv_free_fm_title)
    TextView tvFreeFmTitle;
    @BindView(R.id.iv_free_fm_manuscript)
    ImageView ivFreeFmManuscript;
    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.iv_free_fm_content)
    ImageView ivFreeFmContent;
    @BindView(R.id.rl_free_fm_program)
    RelativeLayout rlFreeFmProgram;
    @BindView(R.id.tv_radio_free_fm_tag)
    TextView tvRadioFreeFmTag;
    @BindView(R.id.llay_radio_fm_share)
    LinearLayout llayRadioFmShare;
    @BindView(R.id.iv_radio_fm_share_cover)
    ImageView ivRadioFmShareCover;
    @BindView(R.id.iv_user_headimg)
    ImageView ivUserHeadimg;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;

    /**
     * Status bar styling, created in initData and released in onDestroy.
     */
    private ImmersionBar immersionBar;
    /**
     * Binder of RadioStationPlayService. It is null until onServiceConnected runs, so every play
     * method checks it and does nothing beyond resetting progress before the service is bound.
     */
    private RadioPlayerBinder playerBinder;
    /**
     * Created once by bindPlayService and passed to unbindService in onDestroy.
     */
    private RadioServiceConnection serviceConnection;
    /**
     * Programs of the schedule entry with date_type 1, set when what 0 arrives. Used by the live
     * scan on TimeChanged, the lookup after a live program ends, and the preview text.
     */
    List<RadioFreeFMBean.ProgramListBean> todayPrograms;
    /**
     * Programs of the first schedule entry with date_type 2; only updateTodayHint reads them, for
     * the next-day preview.
     */
    List<RadioFreeFMBean.ProgramListBean> tomorrowPrograms;
    /**
     * Album info from the what 1 reply, handed to the info dialog; null until that reply arrives.
     */
    RadioFMInfoBean infoBean;
    RadioManuscriptBean manuscriptBean;
    /**
     * Full render of llayRadioFmShare, made by saveShareImage just before each share; shareThumb
     * is a 100 by 100 scale of it.
     */
    Bitmap shareImage;
    Bitmap shareThumb;
    /**
     * Position in freeFmList of the day that programIndex refers to; together the two locate
     * currentProgram.
     */
    private int dayIndex = 0;
    /**
     * Position of currentProgram inside that day's program list; it is also passed to the binder
     * and to the programme list dialog.
     */
    private int programIndex;
    /**
     * Whole schedule from what 0, one entry per day. It stays null until then, and the programme
     * list button checks for that.
     */
    List<RadioFreeFMBean> freeFmList;
    /**
     * Last info dialog opened, kept so the subscribe replies 4 and 5 can refresh its subscription
     * state.
     */
    RadioFMInfoShowDialog infoDialog;
    /**
     * True while the user drags the seek bar; it stops TimeChanged and cache updates from moving
     * the bar under the finger.
     */
    private boolean seeking = false;
    /**
     * True after playProgram starts a live program. It stops the song list reply from starting
     * songs and selects the live branch when a stream ends.
     */
    private boolean livePlaying = false;
    /**
     * True in song mode. It makes EndReached advance to the next song and lets the list dialog
     * reselect the highlighted item.
     */
    private boolean songPlaying = false;
    /**
     * True in replay mode. The play methods set at most one of songPlaying, livePlaying and
     * programPlaying.
     */
    private boolean programPlaying = false;
    /**
     * When false, playProgram and playSong skip their final play() call; it is set by the mobile
     * data dialog in initData.
     */
    private boolean autoPlay = true;
    /**
     * Allows one switch to a running live program from the TimeChanged scan. Only its declaration
     * sets it true; the scan, playCurrentProgram and the list dialog clear it, so once cleared no
     * further switch is offered for the life of this activity.
     */
    private boolean canPromptSwitch = true;
    /**
     * Position of the playing song in songs. EndReached wraps it to 0 past the end, and playSong
     * hands it to the binder.
     */
    private int songIndex = 0;
    /**
     * Set when the service is found playing a song on connect; the what 3 reply then keeps the
     * restored song list and only refreshes the preview text.
     */
    boolean songModeRestored = false;

    /**
     * Song list from the what 3 reply, or from CacheHelper when restoring; playSong saves it back
     * to the cache and to the binder.
     */
    List<AudioListSongBean> songs;
    /**
     * Created on each Weibo share and kept so onNewIntent can pass the share result to it; null
     * before the first Weibo share.
     */
    WbShareHandler wbShareHandler;
    /**
     * Index in freeFmList of today's entry. Live switches from the TimeChanged scan and from
     * EndReached set dayIndex to it.
     */
    int todayIndex = 0;
    /**
     * Program list that playCurrentProgram saves to the cache and gives to the binder, so callers
     * set it before replaying.
     */
    List<RadioFreeFMBean.ProgramListBean> programList;
    /**
     * The program shown and played. The play methods and the share, info, manuscript and subscribe
     * actions all read it.
     */
    RadioFreeFMBean.ProgramListBean currentProgram;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter. Every presenter call in this class casts to
        // RadioStationPresenter, so the returned object must be of that type.
        return newPresenter();
    }

    /**
     * Opens this screen with the given bundle stored under the extra key "bundle".
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RadioFreeFMPlayerActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Without a network, the error layout and a toast appear, yet binding and the schedule
        // request still go ahead; btn_refresh_network later sends the request again.
        if (!NetworkUtils.isNetworkConnected(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE);
            Toast.makeText(this, "无法播放，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        // Binding completes asynchronously, so playerBinder may still be null when the schedule
        // reply arrives; playProgram then only resets the progress labels.
        bindPlayService();

        Glide.with(YLApp.getAppContext()).load(R.mipmap.radio_free_fm_cover)
                .error(R.mipmap.radio_free_fm_cover)
                .into(ivFreeFmImage);
        Glide.with(this).load(R.mipmap.radio_free_fm_cover)
                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(R.mipmap.radio_free_fm_cover)
                .into(bgImg);

        btnRefreshNetwork.setOnClickListener(this);

        // Previous and next stay unclickable until a play method sets them from programIndex.
        playLast.setClickable(false);
        playNext.setClickable(false);

        // Off Wi-Fi, the schedule request waits for this dialog. Both buttons send it; they differ
        // only in autoPlay, which decides whether playProgram and playSong call play() at the end
        // of setup. On Wi-Fi, autoPlay keeps its default of true.
        if (!NetworkUtils.isWifiConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("正在使用流量收听，是否继续播放");
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    autoPlay = true;
                    ((RadioStationPresenter) presenter).
                            loadFreeFmList(MvpMessage.obtain(RadioFreeFMPlayerActivity.this));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    autoPlay = false;
                    ((RadioStationPresenter) presenter).
                            loadFreeFmList(MvpMessage.obtain(RadioFreeFMPlayerActivity.this));
                }
            });
            builder.create().show();
        } else {
            ((RadioStationPresenter) presenter).loadFreeFmList(MvpMessage.obtain(this));
        }

        ivFreeFmShare.setOnClickListener(this);
        rlFreeFmProgram.setOnClickListener(this);
        pause.setOnClickListener(this);
        playLast.setOnClickListener(this);
        playNext.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        ivFreeFmManuscript.setOnClickListener(this);
        ivFreeSubscription.setOnClickListener(this);
        tvFreeFmContent.setOnClickListener(this);
        ivFreeFmContent.setOnClickListener(this);
        ivFreeFmPlayerBack.setOnClickListener(this);

        Glide.with(this).load(R.mipmap.radio_free_fm_cover)
                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(R.mipmap.radio_free_fm_cover)
                .into(bgImg);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the player's controls; the share, info and list dialogs report their
        // own taps through the listeners attached here.
        switch (v.getId()) {
            case R.id.pause:
                // The play toggle needs a network and a bound service; without them it does
                // nothing beyond the toast.
                AnalyticsUtils.setViewId(v, "fm_play");
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, "无法播放，请检查网络设置", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (playerBinder != null) {
                    // The icon is set before the binder call. radio_play_play marks the playing
                    // state and radio_play_stop the paused one, matching playerEventListener,
                    // which sets the icon again when the player reports the change.
                    if (!playerBinder.isPlaying()) {
                        pause.setImageResource(R.mipmap.radio_play_play);
                        playerBinder.play();
                    } else {
                        pause.setImageResource(R.mipmap.radio_play_stop);
                        playerBinder.pause();
                    }
                } else {
                    return;
                }
                break;
            case R.id.iv_free_fm_player_back:
                finish();
                break;
            case R.id.iv_free_fm_share:
                // Analytics only: a null currentProgram or a non-numeric id throws here, the catch
                // prints it, and the share dialog still opens.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("programID", Integer.parseInt(currentProgram.getId()));
                    properties.put("programTitle", currentProgram.getTitle());
                    AnalyticsUtils.track("shareFM", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final RadioFMShareDialog mRadioFMShareDialog = new RadioFMShareDialog();
                mRadioFMShareDialog.show(getSupportFragmentManager(), "mRadioFMShareDialog");
                mRadioFMShareDialog
                        .setShareListener(new RadioFMShareDialog.OnShareClickListener() {
                            @Override
                            public void onShareClick(View v) {
                                switch (v.getId()) {
                                    case R.id.llay_exercise_share_sina:
                                        AnalyticsUtils.setViewId(v, "fm_weibo");
                                        // The share card is rendered afresh before each share, so
                                        // shareImage and shareThumb show the current program.
                                        saveShareImage(llayRadioFmShare);

                                        // The handler is kept in a field because onNewIntent hands
                                        // the Weibo result back to it.
                                        wbShareHandler = new WbShareHandler(
                                                RadioFreeFMPlayerActivity.this);
                                        wbShareHandler.registerApp();
                                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                                        ImageObject imageObject = new ImageObject();

                                        imageObject.setImageObject(shareImage);
                                        imageObject.setThumbImage(shareThumb);
                                        weiboMessage.imageObject = imageObject;
                                        // When the Weibo client is not installed, a text object
                                        // with a fixed caption goes along with the image.
                                        if (!WbSdk.isWbInstall(YLApp.getAppContext())) {
                                            TextObject textObject = new TextObject();
                                            textObject.text = "分享图片";
                                            textObject.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
                                            weiboMessage.textObject = textObject;
                                        }
                                        wbShareHandler.shareMessage(weiboMessage, false);
                                        break;
                                    case R.id.llay_exercise_share_wechat:
                                        saveShareImage(llayRadioFmShare);
                                        // true sends to a WeChat chat session and false to the
                                        // timeline, as chosen in shareToWeChat.
                                        shareToWeChat(shareThumb, shareImage, true);
                                        AnalyticsUtils.setViewId(v, "fm_wxfriend");
                                        break;
                                    case R.id.llay_exercise_share_moments:
                                        saveShareImage(llayRadioFmShare);
                                        shareToWeChat(shareThumb, shareImage, false);
                                        AnalyticsUtils.setViewId(v, "fm_weixin");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            case R.id.tv_free_fm_content:
            case R.id.iv_free_fm_content:
                try {
                    // The dialog shows infoBean and currentProgram; infoBean stays null until the
                    // what 1 reply for the album arrives.
                    infoDialog = new RadioFMInfoShowDialog();
                    infoDialog
                            .show(getSupportFragmentManager(), "yRadioFMInfoShowDialog");
                    infoDialog.setData(infoBean, currentProgram);
                    // Subscribe taps inside the dialog follow the same toggle as
                    // iv_free_subscription, and the replies 4 and 5 refresh infoDialog.
                    infoDialog.setClickListener(
                            new RadioFMInfoShowDialog.OnInfoClickListener() {
                                @Override
                                public void onInfoClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_subscription:
                                        case R.id.rl_subscription:
                                            AnalyticsUtils.setViewId(v, "fm_subscribe");
                                            if (currentProgram != null) {
                                                try {
                                                    // has_subscribed 1 sends unsubscribeAlbum and any
                                                    // other value sends subscribeAlbum. The album id must
                                                    // parse as an int, or nothing is sent. Replies arrive
                                                    // as what 4 to 7.
                                                    if (1 ==
                                                            currentProgram.getAlbum().getHas_subscribed()) {
                                                        ((RadioStationPresenter) presenter).
                                                                unsubscribeAlbum(MvpMessage.obtain(RadioFreeFMPlayerActivity.this),
                                                                        Integer.parseInt(
                                                                                currentProgram.getAlbum().getId()));
                                                    } else {
                                                        ((RadioStationPresenter) presenter).
                                                                subscribeAlbum(MvpMessage.obtain(RadioFreeFMPlayerActivity.this),
                                                                        Integer.parseInt(
                                                                                currentProgram.getAlbum().getId()));
                                                    }
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Any exception while building or showing the dialog ends in this toast.
                    Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                }
                // Set after the try, so the analytics id is recorded whether or not the dialog
                // opened.
                AnalyticsUtils.setViewId(v, "fm_intro");
                break;
            case R.id.iv_free_fm_manuscript:
                AnalyticsUtils.setViewId(v, "fm_text");
                // The manuscript screen gets the bean from what 8 plus the program id and the
                // first teacher's name, avatar and bucket id. Keys are added in order. If the
                // teacher list is missing or empty, the exception stops the filling at that key,
                // the empty catch ignores it, and the screen still opens with the keys added so
                // far.
                if (currentProgram != null) {
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putSerializable("mRadioManuscriptBean", manuscriptBean);
                        bundle.putString("id", currentProgram.getId());
                        bundle.putString("name",
                                currentProgram.getTeacher().get(0).getName());
                        bundle.putString("avatar",
                                currentProgram.getTeacher().get(0).getAvatar());
                        bundle.putInt("bucket_sid", currentProgram.getTeacher().get(0).
                                getAvatar_bucket_sid());
                    } catch (Exception e) {
                    }
                    RadioManuscriptActivity.start(this, bundle);
                }
                break;
            // Toggles on the local has_subscribed flag: 1 sends unsubscribe, anything else sends
            // subscribe. Replies 4 and 5 flip the flag, so the next tap sends the opposite
            // request.
            case R.id.iv_free_subscription:
                AnalyticsUtils.setViewId(v, "fm_subscribe");
                if (currentProgram != null) {
                    try {
                        if (1 == currentProgram.getAlbum().getHas_subscribed()) {
                            ((RadioStationPresenter) presenter).unsubscribeAlbum(MvpMessage.obtain(this),
                                    Integer.parseInt(currentProgram.getAlbum().getId()));
                        } else {
                            ((RadioStationPresenter) presenter).subscribeAlbum(MvpMessage.obtain(this),
                                    Integer.parseInt(currentProgram.getAlbum().getId()));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Steps back to the previous program of the same day and replays it with
            // playCurrentProgram, without checking whether it is running. An index outside the
            // list throws inside the try, and the catch prints it.
            case R.id.play_last:
                try {
                    AnalyticsUtils.setViewId(v, "fm_previous");
                    programIndex--;
                    programList = freeFmList.get(dayIndex).getProgram_list();
                    currentProgram = freeFmList.get(dayIndex).getProgram_list().get(programIndex);
                    playCurrentProgram();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Steps forward and picks live or replay by time. With start_time 1000, duration 600
            // and now 1300, 1000 < 1300 <= 1600 holds, so playProgram gets (1300 − 1000) × 1000 =
            // 300000 ms. At now 1700 the program has ended and playCurrentProgram replays it.
            case R.id.play_next:
                try {
                    AnalyticsUtils.setViewId(v, "fm_next");
                    programIndex++;
                    programList = freeFmList.get(dayIndex).getProgram_list();
                    currentProgram = freeFmList.get(dayIndex).getProgram_list().get(programIndex);
                    long timeNow = System.currentTimeMillis() / 1000;
                    long endTime = Long.parseLong(currentProgram.getDuration()) +
                            Long.parseLong(currentProgram.getStart_time());
                    if (Long.parseLong(currentProgram.getStart_time()) < timeNow &&
                            timeNow <= endTime) {
                        long startTime =
                                Long.parseLong(currentProgram.getStart_time());
                        long positionTime = timeNow - startTime;
                        playProgram(positionTime * 1000);
                    } else {
                        playCurrentProgram();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_free_fm_program:
                AnalyticsUtils.setViewId(v, "fm_programmelist");
                // freeFmList is null until the what 0 reply arrives, and without it the list has
                // nothing to show.
                if (freeFmList == null) {
                    Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                    return;
                }

                final FreeFMListDialog dialog = new FreeFMListDialog();
                dialog.setFreeFMList(freeFmList);
                dialog.setDayIndex(dayIndex);
                dialog.setProgramIndex(programIndex);
                // In song mode, no program is marked as the current selection.
                dialog.setIgnoreSelection(songPlaying);

                dialog.show(getSupportFragmentManager(), "");

                dialog.setListener(new FreeFMListDialog.OnProgramSelectListener() {
                    @Override
                    public void onProgramSelected(int chosenDay, int chosenIndex) {
                        // Picking the program already playing does nothing, unless songs are
                        // playing; in that case the program is started.
                        if (dayIndex == chosenDay && programIndex == chosenIndex &&
                                !songPlaying) {
                            return;
                        }

                        if (!NetworkUtils.isNetworkConnected(RadioFreeFMPlayerActivity.this)) {
                            Toast.makeText(RadioFreeFMPlayerActivity.this, "无法播放，请检查网络设置", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // currentProgram is replaced before the time checks, so it also changes
                        // when the program has not started and nothing plays. dayIndex and
                        // programIndex change only in the branches that play.
                        currentProgram =
                                freeFmList.get(chosenDay).getProgram_list().get(chosenIndex);
                        long timeNow = System.currentTimeMillis() / 1000;

                        long startTimeEnd = Long.parseLong(currentProgram.getDuration()) +
                                Long.parseLong(currentProgram.getStart_time());
                        // Ended programs are replayed, and leaving a live program this way clears
                        // canPromptSwitch. Example: start 1000, duration 600 and now 1700 give
                        // 1700 > 1600.
                        if (timeNow > startTimeEnd) {
                            if (livePlaying) {
                                canPromptSwitch = false;
                            }

                            dayIndex = chosenDay;
                            programIndex = chosenIndex;
                            programList = freeFmList.get(dayIndex).getProgram_list();
                            playCurrentProgram();
                        } else if (timeNow <= Long.parseLong(currentProgram.getStart_time())) {
                            // A program whose start_time is now or later cannot be played yet;
                            // indexes and playback stay as they were.
                            Toast.makeText(RadioFreeFMPlayerActivity.this,
                                    "节目未开始", Toast.LENGTH_SHORT).show();
                        } else if (Long.parseLong(currentProgram.getStart_time()) < timeNow &&
                                timeNow <= startTimeEnd) {
                            // A running program is joined live at its offset. This branch leaves
                            // programList as it was, since playProgram reads the day's list from
                            // freeFmList directly.
                            dayIndex = chosenDay;
                            programIndex = chosenIndex;

                            long startTime =
                                    Long.parseLong(currentProgram.getStart_time());
                            long positionTime = timeNow - startTime;
                            playProgram(positionTime * 1000);
                        } else {
                            dayIndex = chosenDay;
                            programIndex = chosenIndex;
                            programList = freeFmList.get(dayIndex).getProgram_list();
                            playCurrentProgram();
                        }
                    }
                });

                break;
            // Requests the schedule again. A what 0 reply hides the no-network layout; a what 9
            // reply shows it.
            case R.id.btn_refresh_network:
                ((RadioStationPresenter) presenter).loadFreeFmList(MvpMessage.obtain(this));
                break;
            default:
                break;

        }
    }

    /**
     * Renders v into shareImage, writes a PNG copy named test.png at the root of external storage,
     * then builds a 100 by 100 shareThumb from it. A failed write is only printed, and sharing
     * goes on with the bitmaps in memory. The thumbnail is scaled to a square whatever the aspect
     * ratio of the source.
     */
    private void saveShareImage(View v) {
        Bitmap bitmap = captureView(v);
        shareImage = bitmap;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                File file = new File(sdCardDir, "test.png");
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Quality 50 is ignored for PNG, which Bitmap.compress writes lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    fos.close();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建缩略图
        shareThumb = Bitmap.createScaledBitmap(shareImage, 100, 100, true);
    }

    /**
     * Sends the full image, with a compressed thumbnail and a fixed title and description, through
     * the app-wide WeChat API held by YLApp; isFriend picks the chat session or the timeline.
     */
    private void shareToWeChat(Bitmap thumb, Bitmap image, boolean isFriend) {
        WXImageObject imgObj = new WXImageObject(image);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = BitmapUtils.compressBitmap(thumb, true);

        msg.title = "东学西读";
        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix gives each request its own transaction string.
        req.transaction = buildTransaction("image");
        req.message = msg;
        if (isFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession; // 会话 微信好友
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 微信朋友圈
        }
        ((YLApp) getApplicationContext()).getWxApi().sendReq(req);
    }

    /**
     * Returns type followed by the current milliseconds, or the milliseconds alone for a null
     * type; "image" at 1234567 ms gives "image1234567".
     */
    private String buildTransaction(final String type) { // 微信分享用到的参数
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Draws v onto a white ARGB_8888 bitmap of v's current size. A view not yet measured has width
     * or height 0, which Bitmap.createBitmap rejects with IllegalArgumentException.
     */
    private Bitmap captureView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        // The layout call above puts v at (0, 0) with its own size, so this draw starts at the
        // bitmap's top-left corner.
        v.draw(c);
        return bmp;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Results from RadioStationPresenter, keyed by message.what: 0 schedule list, 1 album info, 3
     * song list, 4/5 subscribe/unsubscribe success, 6/7 their failures, 8 manuscript, 9 a failed
     * schedule or song list request, 10 a failed manuscript request.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:
                try {
                    // A schedule reply means the request worked, so the no-network layout is
                    // hidden.
                    layoutNoNetwork.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unchecked cast; the presenter is expected to send a List of RadioFreeFMBean for
                // what 0.
                freeFmList = (List) message.obj;

                // isLive is true only when the service is already playing in the "RadioStation"
                // replay mode; the scan below is then skipped, so the replay keeps running.
                // Playback stored as "RadioStationLive" does not count, so the scan hands the
                // running program to playProgram again.
                boolean isLive = playerBinder != null && playerBinder.isPlaying()
                        && "RadioStation".equals(CacheHelper.getAudioLearnType());
                // Only the first entry with date_type 2 is read. The loop breaks there, so later
                // entries are not examined, and a date_type 1 entry placed after it is never
                // found.
                for (int i = 0; i < freeFmList.size(); i++) {
                    RadioFreeFMBean item = freeFmList.get(i);
                    if (1 == item.getDate_type()) {
                        todayPrograms = item.getProgram_list();
                        todayIndex = i;
                        if (!isLive) {
                            // Each program whose window strictly contains now starts live at its
                            // offset. For example, start 1000, duration 600 and now 1300 call
                            // playProgram(300000). With programs that do not overlap, at most one
                            // matches.
                            for (int j = 0; j < todayPrograms.size(); j++) {
                                RadioFreeFMBean.ProgramListBean program = todayPrograms.get(j);
                                long timeNow = System.currentTimeMillis() / 1000;
                                long endTime =
                                        Long.parseLong(program.getDuration()) +
                                                Long.parseLong(program.getStart_time());
                                if (Long.parseLong(program.getStart_time()) < timeNow && timeNow < endTime) {
                                    dayIndex = i;
                                    programIndex = j;
                                    currentProgram = todayPrograms.get(j);
                                    long startTime = Long.parseLong(program.getStart_time());
                                    long positionTime = timeNow - startTime;
                                    playProgram(positionTime * 1000);
                                }
                            }
                        }
                    } else if (2 == item.getDate_type()) {
                        tomorrowPrograms = item.getProgram_list();
                        break;
                    }
                }

                // The song list is requested after every schedule reply; the what 3 handler then
                // decides whether songs play, based on the livePlaying flag set by the scan above.
                try {
                    ((RadioStationPresenter) presenter).loadAudioList(MvpMessage.obtain(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                infoBean = (RadioFMInfoBean) message.obj;
                break;
            case 3:
                // After a restored song session the cached songs stay in use, and only the preview
                // text is refreshed.
                if (songModeRestored) {
                    updateTodayHint();
                } else {
                    songs = (List) message.obj;

                    // livePlaying means a live program was just started, and that takes
                    // priority over songs.
                    if (!livePlaying && songs != null && songs.size() > 0) {
                        try {
                            // When nothing is playing, the first song starts. When something is
                            // already playing, the screen resyncs with it according to the mode
                            // stored in CacheHelper.
                            if (playerBinder == null || !playerBinder.isPlaying()) {
                                playSong(songs.get(0).getMedia_url(), songs.get(0).getName(),
                                        songs.get(0).getBucket_sid());
                            } else {
                                // Switching on a null string throws NullPointerException, which
                                // the catch below turns into playing the first song. Any other
                                // stored type, including "RadioStationLive", also starts the first
                                // song.
                                switch (CacheHelper.getAudioLearnType()) {
                                    case "RadioStation":
                                        // In this mode getCurrentProgramId() is compared against
                                        // program ids, and the first match in list order is used.
                                        // The inner break leaves only the inner loop.
                                        String programId = playerBinder.getCurrentProgramId();
                                        // This only restores dayIndex, programIndex,
                                        // currentProgram and programList; nothing is played or
                                        // redrawn here. Because the outer loop keeps going, a
                                        // match in a later day replaces one found earlier.
                                        for (int i = 0; i < freeFmList.size(); i++) {
                                            List<RadioFreeFMBean.ProgramListBean> list =
                                                    freeFmList.get(i).getProgram_list();
                                            for (int j = 0; j < list.size(); j++) {
                                                RadioFreeFMBean.
                                                        ProgramListBean bean = list.get(j);
                                                if (programId.equals(bean.getId())) {
                                                    dayIndex = i;
                                                    programIndex = j;
                                                    currentProgram = bean;
                                                    programList = freeFmList.get(dayIndex).getProgram_list();
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    // The song list comes from the cache, not from the reply.
                                    // playSong on the matching song keeps the current stream when
                                    // its resolved URL equals the one playing, and only refreshes
                                    // the screen. If no id matches, nothing is played.
                                    case "RadioStationSong":
                                        String songId = playerBinder.getCurrentSongId();
                                        songs = CacheHelper.getRadioSongList();
                                        for (int i = 0; i < songs.size(); i++) {
                                            if (songId.equals(songs.get(i).getId())) {
                                                songIndex = i;
                                                playSong(songs.get(i).getMedia_url(),
                                                        songs.get(i).getName(),
                                                        songs.get(i).getBucket_sid());
                                                break;
                                            }
                                        }
                                        break;
                                    default:
                                        playSong(songs.get(0).getMedia_url(),
                                                songs.get(0).getName(),
                                                songs.get(0).getBucket_sid());
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in the resync, such as a null id or mode, falls back to
                            // the first song.
                            playSong(songs.get(0).getMedia_url(), songs.get(0).getName(),
                                    songs.get(0).getBucket_sid());
                        }
                    }
                }
                break;
            // Flipping the local flag makes the next subscribe tap send the opposite request, and
            // an open info dialog is refreshed as well.
            case 4:
                Toast.makeText(this, "已成功订阅，节目开播将收到提醒", Toast.LENGTH_SHORT).show();
                currentProgram.getAlbum().setHas_subscribed(1);
                ivFreeSubscription.setImageResource(R.mipmap.radio_fm_subscibe_blue);
                if (infoDialog != null) {
                    infoDialog.updateSubscription(currentProgram);
                }
                break;
            case 5:
                Toast.makeText(this, "已取消订阅", Toast.LENGTH_SHORT).show();
                currentProgram.getAlbum().setHas_subscribed(0);
                ivFreeSubscription.setImageResource(R.mipmap.radio_fm_subscibe_black);
                if (infoDialog != null) {
                    infoDialog.updateSubscription(currentProgram);
                }
                break;
            case 6:
                // Failures leave has_subscribed and the icon as they were.
                Toast.makeText(this, "订阅失败", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(this, "取消订阅失败", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                try {
                    // An empty text dims the button to alpha 51 of 255, about 20%, and blocks
                    // taps. A null bean throws inside the try and leaves the button as the play
                    // method set it.
                    manuscriptBean = (RadioManuscriptBean) message.obj;
                    if ("".equals(manuscriptBean.getText())) {
                        ivFreeFmManuscript.setClickable(false);
                        ivFreeFmManuscript.setAlpha(51);
                    } else {
                        ivFreeFmManuscript.setClickable(true);
                        ivFreeFmManuscript.setAlpha(255);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                // No schedule or songs: the no-network state offers its refresh.
                layoutNoNetwork.setVisibility(View.VISIBLE);
                break;
            case 10:
                // No manuscript for this programme: the button is dimmed as for an empty one.
                ivFreeFmManuscript.setClickable(false);
                ivFreeFmManuscript.setAlpha(51);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_fm_player;
    }

    @Override
    protected void handleEvent(Event event) {
    }

    /**
     * 绑定播放服务
     */
    private void bindPlayService() {
        // Starting the service as well as binding it means the unbind in onDestroy alone does not
        // stop it, so playback can go on after this screen closes.
        if (serviceConnection == null) {
            serviceConnection = new RadioServiceConnection();
        }
        Intent intent = new Intent(this, RadioStationPlayService.class);
        startService(intent); // 启动服务
        bindService(intent, serviceConnection, BIND_AUTO_CREATE); // 绑定服务
    }

    /**
     * Restores the screen from what the service is already playing, using the mode and list that
     * the play methods saved in CacheHelper.
     */
    private class RadioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The playback rate is reset to 1.0 on every connection.
                playerBinder = (RadioPlayerBinder) service;
                playerBinder.setRate(1.0f);
                // Only a playing service is restored; otherwise the screen waits for the schedule
                // reply.
                if (playerBinder != null && playerBinder.isPlaying()) {
                    switch (CacheHelper.getAudioLearnType()) {
                        case "RadioStation":
                            // Replay mode: the program is looked up in the cached list, which
                            // becomes programList, and dayIndex is left as it was. A program whose
                            // window contains now goes to playProgram at its offset; otherwise
                            // playCurrentProgram resyncs the replay.
                            String programId = playerBinder.getCurrentProgramId();
                            List<RadioFreeFMBean.ProgramListBean> list =
                                    CacheHelper.getRadioProgramList();
                            programList = list;
                            for (int i = 0; i < list.size(); i++) {
                                RadioFreeFMBean.ProgramListBean bean = list.get(i);
                                if (programId.equals(bean.getId())) {
                                    programIndex = i;
                                    currentProgram = bean;
                                    long timeNow = System.currentTimeMillis() / 1000;
                                    long startTime = Long.parseLong(bean.getStart_time());
                                    long positionTime = timeNow - startTime;
                                    if (Long.parseLong(bean.getStart_time()) < timeNow && timeNow < (Long.parseLong(bean.getStart_time()) + Long.parseLong(bean.getDuration()))) {
                                        playProgram(positionTime * 1000);
                                    } else {
                                        playCurrentProgram();
                                    }
                                    break;
                                }
                            }
                            break;
                        // Live mode needs nothing here. The scan in the schedule reply finds the
                        // running program and calls playProgram, since isLive holds only for
                        // "RadioStation".
                        case "RadioStationLive":
                            break;
                        case "RadioStationSong":
                            // Marks the restore, so the later what 3 reply does not replace the
                            // song list; playSong on the matching song refreshes the screen.
                            songModeRestored = true;
                            String songId = playerBinder.getCurrentSongId();
                            songs = CacheHelper.getRadioSongList();
                            for (int i = 0; i < songs.size(); i++) {
                                if (songId.equals(songs.get(i).getId())) {
                                    songIndex = i;
                                    playSong(songs.get(i).getMedia_url(), songs.get(i).getName(),
                                            songs.get(i).getBucket_sid());
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * No reconnection is attempted, and playerBinder keeps its last value.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Builds the presenter that createPresenter returns.
     */
    protected RadioStationPresenter newPresenter() {
        return new RadioStationPresenter();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Shows how much of the media is cached as secondary progress, in the player's length units:
     * length 200000 with percent 25 gives 50000. Nothing changes while dragging or while the
     * length is 0 or less.
     */
    @Override
    public void onCacheAvailable(File file, String serverUrl, int percent) {
        long length = playerBinder.getLength();
        if (!seeking && length > 0) {
            seekbar.setSecondaryProgress((int) (length * (percent / 100.0f)));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label follows every progress change, whether it comes from the user's drag or from
        // TimeChanged.
        String formatProgress = DurationUtils.DurationFormatter.format(progress);
        nowTime.setText(formatProgress);
        if (playerBinder != null) {
            // remainTime shows the total length from getLength(), not the time left.
            remainTime.setText(DurationUtils.DurationFormatter.format((int) playerBinder.getLength()));
        }
        // The analytics view id is set only for changes made by code, not for the user's drag.
        if (!fromUser) {
            AnalyticsUtils.setViewId(seekbar, "fm_progress");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this is true, TimeChanged and onCacheAvailable leave the bar alone.
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when the drag ends, and seekTo also updates the time labels.
        seeking = false;
        seekTo(seekBar.getProgress());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Before any Weibo share wbShareHandler is null; the resulting exception is printed
            // and ignored.
            wbShareHandler.doResultIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        // Page properties for the analytics SDK's screen tracking.
        return AnalyticsUtils.buildPageProperties("东学FM页");
    }

    /**
     * Plays currentProgram as a live broadcast. positionTime is the offset into it in
     * milliseconds, computed as (now − start_time) × 1000; e.g. start_time 1000 and now 1600 give
     * 600000. Sets livePlaying and disables seeking and the next button.
     */
    private void playProgram(long positionTime) {
        // Progress resets even when the service is not bound; in that case nothing else happens.
        resetProgress();
        if (playerBinder != null) {
            programPlaying = false;
            livePlaying = true;
            songPlaying = false;

            try {
                // Saves the day's list and the "RadioStationLive" mode. onServiceConnected takes
                // no action for this mode, and the schedule scan resumes it.
                CacheHelper.saveRadioProgramList(freeFmList.get(dayIndex).getProgram_list());
                CacheHelper.setAudioLearnType("RadioStationLive");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentProgram != null) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("programID", Integer.parseInt(currentProgram.getId()));
                    properties.put("programTitle", currentProgram.getTitle());
                    properties.put("albumID", "" + currentProgram.getAlbum().getId());
                    properties.put("albumTitle", currentProgram.getAlbum().getName());
                    properties.put("listenedTime", currentProgram.getDuration());
                    AnalyticsUtils.track("fmPlay", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Read before any new URL is loaded; length is used only when the same stream
                // keeps playing.
                boolean isPlaying = playerBinder.isPlaying();
                long length = playerBinder.getLength();
                if (seekbar != null) {
                    ivUserHeadimg.setVisibility(View.VISIBLE);
                    try {
                        ImageLoadUtils.loadImage(YLApp.getAppContext(),
                                currentProgram.getTeacher().get(0).getAvatar(),
                                new ImageLoadUtils.ImageLoadCallback() {
                                    @Override
                                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                        requestBuilder
                                                .error(R.mipmap.icon_hepburn)
                                                .into(ivUserHeadimg);
                                    }
                                }, currentProgram.getTeacher().get(0).getAvatar_bucket_sid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The cover is loaded three times: into the share card, the main image and the
                    // blurred background. The share card uses a custom target, so a failed load
                    // falls back to the default cover.
                    ImageLoadUtils.loadImage(YLApp.getAppContext(),
                            currentProgram.getCover().get(0).getUrl(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .error(R.mipmap.radio_free_fm_cover)
                                            .into(new ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ivRadioFmShareCover) {
                                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                                @Override
                                                public void onResourceReady(
                                                        com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                        com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                                                    ivRadioFmShareCover.setImageDrawable(resource.getCurrent());
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e,
                                                                        Drawable errorDrawable) {
                                                    super.onLoadFailed(e, errorDrawable);
                                                    ivRadioFmShareCover.setImageResource(R.mipmap.radio_free_fm_cover);
                                                }
                                            });
                                }
                            },
                            currentProgram.getCover().get(0).getBucket_sid());

                    ImageLoadUtils.loadImage(YLApp.getAppContext(),
                            currentProgram.getCover().get(0).getUrl(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .placeholder(R.mipmap.radio_free_fm_cover)
                                            .error(R.mipmap.radio_free_fm_cover)
                                            .into(ivFreeFmImage);
                                }
                            },
                            currentProgram.getCover().get(0).getBucket_sid());

                    ImageLoadUtils.loadImage(YLApp.getAppContext(),
                            currentProgram.getCover().get(0).getUrl(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3))
                                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .error(R.mipmap.radio_free_fm_cover)
                                            .into(bgImg);
                                }
                            },
                            currentProgram.getCover().get(0).getBucket_sid());

                    try {
                        String url = resolveUrl(currentProgram.getUrl(),
                                currentProgram.getUrl_bucket_sid());
                        // For the same stream, it keeps playing and seeks to the live offset
                        // through seekTo, which also updates the labels. For a new stream, it
                        // loads, plays and seeks on the binder directly, so the labels wait for
                        // TimeChanged. A positionTime of 600000 seeks ten minutes in.
                        if (playerBinder.getCurrentUrl() != null &&
                                playerBinder.getCurrentUrl().equals(url)) {
                            playerBinder.play();
                            seekTo(positionTime);
                            seekbar.setMax((int) length);
                            seekbar.setProgress((int) positionTime);
                        } else {
                            playerBinder.playUrl(url);
                            playerBinder.play();
                            playerBinder.seekTo(positionTime);
                        }
                        tvRadioFreeFmTag.setVisibility(View.VISIBLE);
                        tvRadioFreeFmTag.setText("直播中");
                        tvFreeFmContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tvFreeFmContent.getPaint().setAntiAlias(true);
                        tvRadioFmShareTitle.setText(currentProgram.getTitle());
                        tvFreeFmTitle.setText(currentProgram.getTitle());
                        tvFreeFmContent.setText(currentProgram.getAlbum().getName());
                        ivFreeFmContent.setVisibility(View.VISIBLE);
                        ivFreeFmContent.setClickable(true);
                        tvFreeFmContent.setClickable(true);
                        ivFreeSubscription.setClickable(true);
                        ivFreeFmManuscript.setClickable(true);
                        ivFreeSubscription.setVisibility(View.VISIBLE);
                        ivFreeFmManuscript.setVisibility(View.VISIBLE);

                        if (1 == currentProgram.getAlbum().getHas_subscribed()) {
                            ivFreeSubscription.setImageResource(R.mipmap.radio_fm_subscibe_blue);
                        } else {
                            ivFreeSubscription.setImageResource(R.mipmap.radio_fm_subscibe_black);
                        }
                        // The binder receives the day's list and the program's index in it.
                        playerBinder.setPrograms(freeFmList.get(dayIndex).getProgram_list());
                        playerBinder.setProgramIndex(programIndex);
                    } catch (Exception e) {
                    }
                    // An exception anywhere in the try above is swallowed, leaving the labels and
                    // buttons after that point unchanged, and the listener is added either way.
                    // addEventListener runs on every play, and onDestroy removes the listener.
                    playerBinder.addEventListener(playerEventListener);
                    if (isPlaying) {
                        pause.setImageResource(R.mipmap.radio_play_play);
                    } else {
                        pause.setImageResource(R.mipmap.radio_play_stop);
                    }
                    // With autoPlay (the default, or "继续" on mobile data), play() is called once
                    // more after setup. After "取消" this call is skipped.
                    if (autoPlay) {
                        playerBinder.play();
                    }

                    // Previous is enabled only past the first program, while next is always
                    // disabled in live play.
                    if (programIndex > 0) {
                        playLast.setClickable(true);
                        playLast.setImageResource(R.mipmap.radio_fm_last_black);
                    } else {
                        playLast.setImageResource(R.mipmap.radio_fm_last_grey);
                        playLast.setClickable(false);
                    }
                    playNext.setImageResource(R.mipmap.radio_fm_next_grey);
                    playNext.setClickable(false);

                    ((RadioStationPresenter) presenter).loadAlbumInfo(MvpMessage.obtain(this),
                            currentProgram.getAlbum().getId());
                    ((RadioStationPresenter) presenter).loadManuscript(MvpMessage.obtain(this),
                            currentProgram.getId());

                    // Album info and the manuscript are requested just above; their replies arrive
                    // as what 1 and what 8 or 10. This touch listener returns true, consuming
                    // every touch, so the bar cannot be dragged during live play.
                    seekbar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Plays the song named by the arguments, while the binder's playlist position comes from the
     * songIndex field, so callers keep songIndex on the same song. It hides the program controls
     * and shows the default cover and the next-program preview.
     */
    private void playSong(String url, String title, int bucket_sid) {
        resetProgress();
        if (playerBinder != null) {
            songPlaying = true;
            livePlaying = false;
            programPlaying = false;

            try {
                // Saves songs and the "RadioStationSong" mode, so onServiceConnected can restore
                // song mode.
                CacheHelper.saveRadioSongList(songs);
                CacheHelper.setAudioLearnType("RadioStationSong");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Position and length of the current stream, used when the same song keeps playing.
            boolean isPlaying = playerBinder.isPlaying();
            long positionTime = playerBinder.getTime();
            long length = playerBinder.getLength();
            try {
                ivUserHeadimg.setVisibility(View.GONE);
                Glide.with(YLApp.getAppContext()).load(R.mipmap.radio_free_fm_cover)
                        .placeholder(R.mipmap.radio_free_fm_cover)
                        .error(R.mipmap.radio_free_fm_cover)
                        .into(ivFreeFmImage);
                Glide.with(this).load(R.mipmap.radio_free_fm_cover)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(R.mipmap.radio_free_fm_cover)
                        .into(bgImg);
                ivRadioFmShareCover.setImageResource(R.mipmap.radio_free_fm_cover);
                String media_url = resolveUrl(url, bucket_sid);
                String playingUrl = playerBinder.getCurrentUrl();
                // With the same resolved URL, the stream is kept and the bar resynced; otherwise
                // the new song is loaded. Unlike playProgram, this method calls play() only in the
                // autoPlay step below.
                if (url != null && playingUrl != null && playingUrl.equals(media_url)) {
                    seekTo(positionTime);
                    seekbar.setMax((int) length);
                    seekbar.setProgress((int) positionTime);
                } else {
                    playerBinder.playUrl(media_url);
                }
                tvRadioFreeFmTag.setVisibility(View.VISIBLE);
                tvRadioFreeFmTag.setText("精选英文歌");
                tvRadioFmShareTitle.setText(title);
                tvFreeFmTitle.setText(title);
                tvFreeFmContent.getPaint().setFlags(0);
                tvFreeFmContent.getPaint().setAntiAlias(true);
                // In song mode the content text shows the next program instead of an album name.
                updateTodayHint();
                ivFreeFmContent.setVisibility(View.GONE);
                playLast.setImageResource(R.mipmap.radio_fm_last_grey);
                playNext.setImageResource(R.mipmap.radio_fm_next_grey);
                tvFreeFmContent.setClickable(false);
                playLast.setClickable(false);
                playNext.setClickable(false);
                ivFreeSubscription.setClickable(false);
                ivFreeFmManuscript.setClickable(false);
                ivFreeSubscription.setVisibility(View.INVISIBLE);
                ivFreeFmManuscript.setVisibility(View.INVISIBLE);

                // Dragging is blocked in song mode, as it is in live mode.
                seekbar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                playerBinder.setPlaylist(songs);
                playerBinder.setSongIndex(songIndex);
            } catch (Exception e) {
            }
            playerBinder.addEventListener(playerEventListener);
            if (isPlaying) {
                pause.setImageResource(R.mipmap.radio_play_play);
            } else {
                pause.setImageResource(R.mipmap.radio_play_stop);
            }
            // With autoPlay false ("取消" on mobile data), the song is loaded but not started.
            if (autoPlay) {
                playerBinder.play();
            }
        }
    }

    /**
     * Shows the first of today's programs, in list order, that starts after now; failing that, the
     * first such program tomorrow; failing both, the ended text. With todayPrograms null but
     * tomorrowPrograms set, neither branch runs and the text stays unchanged.
     */
    private void updateTodayHint() {
        if (tvFreeFmContent == null) {
            return;
        }
        if (todayPrograms == null && tomorrowPrograms == null) {
            tvFreeFmContent.setText("今日节目已结束");
        } else if (todayPrograms != null) {
            boolean hasNext = false;
            for (int i = 0; i < todayPrograms.size(); i++) {
                RadioFreeFMBean.ProgramListBean next = todayPrograms.get(i);
                long timeNow = System.currentTimeMillis() / 1000;
                // Example: now 1000 and start times 900, 1200 and 1500 pick the 1200 program.
                // start_time is in seconds, so it is multiplied by 1000 for formatHourMinute.
                if (timeNow < Long.parseLong(next.getStart_time())) {
                    String time = formatHourMinute(Long.parseLong(next.getStart_time()) * 1000);
                    tvFreeFmContent.setText(Html.fromHtml(
                            "今日预告： <font color='#1fb8ca'>" + time + "</font> "
                                    + next.getAlbum().getName()));
                    hasNext = true;
                    break;
                }
            }

            if (!hasNext) {
                // A null tomorrowPrograms throws here; the catch prints it and the ended text
                // follows.
                try {
                    for (int i = 0; i < tomorrowPrograms.size(); i++) {
                        RadioFreeFMBean.ProgramListBean next = tomorrowPrograms.get(i);
                        long timeNow = System.currentTimeMillis() / 1000;
                        if (timeNow < Long.parseLong(next.getStart_time())) {
                            String time = formatHourMinute(Long.parseLong(next.getStart_time()) * 1000);
                            tvFreeFmContent.setText(Html.fromHtml(
                                    "明日预告： <font color='#1fb8ca'>" + time + "</font> "
                                            + next.getAlbum().getName()));
                            hasNext = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!hasNext) {
                tvFreeFmContent.setText("今日节目已结束");
            }
        }
    }

    /**
     * Replays currentProgram from programList, which the caller sets first, as a seekable
     * recording. When the same stream is already loaded, the position stays where the binder is;
     * otherwise the new URL is loaded.
     */
    private void playCurrentProgram() {
        resetProgress();
        if (playerBinder != null) {
            // Leaving live mode clears canPromptSwitch, so the TimeChanged scan does not offer a
            // switch back.
            if (livePlaying) {
                canPromptSwitch = false;
            }

            songPlaying = false;
            livePlaying = false;
            programPlaying = true;

            try {
                // Saved with the mode "RadioStation", which onServiceConnected and the what 3
                // reply use to find this program again.
                CacheHelper.saveRadioProgramList(programList);
                CacheHelper.setAudioLearnType("RadioStation");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentProgram != null) {
                // timeNow is read once and later decides whether the next program has started.
                long timeNow = System.currentTimeMillis() / 1000;
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("programID", Integer.parseInt(currentProgram.getId()));
                    properties.put("programTitle", currentProgram.getTitle());
                    properties.put("albumID", "" + currentProgram.getAlbum().getId());
                    properties.put("albumTitle", currentProgram.getAlbum().getName());
                    properties.put("listenedTime", currentProgram.getDuration());
                    AnalyticsUtils.track("fmPlay", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean isPlaying = playerBinder.isPlaying();
                // Current position and length of the loaded stream, used only when the URL
                // matches.
                long positionTime = playerBinder.getTime();
                long length = playerBinder.getLength();
                if (seekbar != null) {
                    ivUserHeadimg.setVisibility(View.VISIBLE);
                    try {
                        ImageLoadUtils.loadImage(YLApp.getAppContext(),
                                currentProgram.getTeacher().get(0).getAvatar(),
                                new ImageLoadUtils.ImageLoadCallback() {
                                    @Override
                                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                        requestBuilder
                                                .error(R.mipmap.icon_hepburn)
                                                .into(ivUserHeadimg);
                                    }
                                }, currentProgram.getTeacher().get(0).getAvatar_bucket_sid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageLoadUtils.loadImage(YLApp.getAppContext(),
                            currentProgram.getCover().get(0).getUrl(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .error(R.mipmap.radio_free_fm_cover)
                                            .into(new ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ivRadioFmShareCover) {
                                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                                @Override
                                                public void onResourceReady(
                                                        com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                        com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                                                    ivRadioFmShareCover.setImageDrawable(resource.getCurrent());
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e,
                                                                        Drawable errorDrawable) {
                                                    super.onLoadFailed(e, errorDrawable);
                                                    ivRadioFmShareCover.setImageResource(R.mipmap.radio_free_fm_cover);
                                                }
                                            });
                                }
                            },
                            currentProgram.getCover().get(0).getBucket_sid());

                    ImageLoadUtils.loadImage(YLApp.getAppContext(),
                            currentProgram.getCover().get(0).getUrl(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .placeholder(R.mipmap.radio_free_fm_cover)
                                            .error(R.mipmap.radio_free_fm_cover)
                                            .into(ivFreeFmImage);
                                }
                            },
                            currentProgram.getCover().get(0).getBucket_sid());

                    ImageLoadUtils.loadImage(YLApp.getAppContext(),
                            currentProgram.getCover().get(0).getUrl(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3))
                                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .error(R.mipmap.radio_free_fm_cover)
                                            .into(bgImg);
                                }
                            },
                            currentProgram.getCover().get(0).getBucket_sid());
                    try {
                        tvRadioFreeFmTag.setVisibility(View.GONE);
                        tvFreeFmContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tvFreeFmContent.getPaint().setAntiAlias(true);
                        tvRadioFmShareTitle.setText(currentProgram.getTitle());
                        tvFreeFmTitle.setText(currentProgram.getTitle());
                        tvFreeFmContent.setText(currentProgram.getAlbum().getName());

                        // Set unconditionally here and corrected below from programIndex and the
                        // list.
                        playLast.setClickable(true);
                        playNext.setClickable(true);

                        if (1 == currentProgram.getAlbum().getHas_subscribed()) {
                            ivFreeSubscription.setImageResource(R.mipmap.radio_fm_subscibe_blue);
                        } else {
                            ivFreeSubscription.setImageResource(R.mipmap.radio_fm_subscibe_black);
                        }
                        playerBinder.setPrograms(programList);
                        playerBinder.setProgramIndex(programIndex);
                    } catch (Exception e) {
                    }

                    String resolveUrl = resolveUrl(currentProgram.getUrl(),
                            currentProgram.getUrl_bucket_sid());
                    // For the same stream, only the labels and the bar are resynced; a different
                    // stream is loaded.
                    if (playerBinder.getCurrentUrl() != null &&
                            playerBinder.getCurrentUrl().equals(resolveUrl)) {
                        seekTo(positionTime);
                        seekbar.setMax((int) length);
                        seekbar.setProgress((int) positionTime);
                    } else {
                        playerBinder.playUrl(resolveUrl);
                    }
                    playerBinder.addEventListener(playerEventListener);
                    if (isPlaying) {
                        pause.setImageResource(R.mipmap.radio_play_play);
                    } else {
                        pause.setImageResource(R.mipmap.radio_play_stop);
                    }
                    // play() is always called after loading. This is the same call the play
                    // button makes when nothing is playing.
                    playerBinder.play();

                    if (programIndex > 0) {
                        playLast.setClickable(true);
                        playLast.setImageResource(R.mipmap.radio_fm_last_black);
                    } else {
                        playLast.setImageResource(R.mipmap.radio_fm_last_grey);
                        playLast.setClickable(false);
                    }
                    // Next is enabled when a later program exists and has already started. With 5
                    // programs, index 2 passes 2 <= 3 and checks item 3's start_time against
                    // timeNow, while index 4 fails 4 <= 3 and disables next.
                    if (programIndex <= programList.size() - 2) {
                        playNext.setClickable(true);
                        playNext.setImageResource(R.mipmap.radio_fm_next_black);
                        if (Long.parseLong(programList.get(programIndex + 1).getStart_time()) > timeNow) {
                            playNext.setImageResource(R.mipmap.radio_fm_next_grey);
                            playNext.setClickable(false);
                        }
                    } else {
                        playNext.setImageResource(R.mipmap.radio_fm_next_grey);
                        playNext.setClickable(false);
                    }

                    if (livePlaying) {
                        playLast.setImageResource(R.mipmap.radio_fm_last_grey);
                        playLast.setClickable(false);
                        playNext.setImageResource(R.mipmap.radio_fm_next_grey);
                        playNext.setClickable(false);
                    }

                    // Returning false lets the seek bar handle drags, so replay is the only mode
                    // in which the user can seek.
                    seekbar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

                    // The program controls come back after song mode hid them.
                    ivFreeFmContent.setVisibility(View.VISIBLE);
                    ivFreeFmContent.setClickable(true);
                    tvFreeFmContent.setClickable(true);
                    ivFreeSubscription.setClickable(true);
                    ivFreeFmManuscript.setClickable(true);
                    ivFreeSubscription.setVisibility(View.VISIBLE);
                    ivFreeFmManuscript.setVisibility(View.VISIBLE);

                    ((RadioStationPresenter) presenter).
                            loadAlbumInfo(MvpMessage.obtain(this), currentProgram.getAlbum().getId());
                    ((RadioStationPresenter) presenter).
                            loadManuscript(MvpMessage.obtain(this), currentProgram.getId());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the binding dropped; because the service was also started,
        // unbinding alone does not stop it.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (playerBinder != null){
            playerBinder.removeEventListener(playerEventListener);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Receives libVLC events from the binder and drives the play icon, the seek bar, the move to
     * the next item at the end of a stream, and the switch to a program that has begun.
     */
    MediaPlayer.EventListener playerEventListener = new MediaPlayer.EventListener() {
        // Last length seen on TimeChanged, 100 until the first one; shown in remainTime when a
        // stream ends or fails.
        long totalTime = 100;

        @Override
        public void onEvent(VLCEvent event) {
            handlePlayerEvent((MediaPlayer.Event) event);
        }

        public void handlePlayerEvent(MediaPlayer.Event event) {
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    pause.setImageResource(R.mipmap.radio_play_play);
                    break;
                case MediaPlayer.Event.Paused:
                    pause.setImageResource(R.mipmap.radio_play_stop);
                    break;
                case MediaPlayer.Event.Stopped:
                    pause.setImageResource(R.mipmap.radio_play_stop);
                    break;
                // End and error are handled alike: the bar and labels reset, then the next item is
                // chosen by mode.
                case MediaPlayer.Event.EndReached:
                case MediaPlayer.Event.EncounteredError:
                    seekbar.setProgress(0);
                    pause.setImageResource(R.mipmap.radio_play_stop);
                    String nowTimeS = DurationUtils.DurationFormatter.format(0);
                    String remainTimeS = DurationUtils.DurationFormatter.format((int) totalTime);
                    nowTime.setText(nowTimeS);
                    remainTime.setText(remainTimeS);
                    if (songPlaying) {
                        // Songs loop: with 3 songs, index 2 becomes 3, which is not below the
                        // size, so it wraps to 0.
                        songIndex++;
                        if (songIndex >= songs.size()) {
                            songIndex = 0;
                        }
                        playSong(songs.get(songIndex).getMedia_url(), songs.get(songIndex).getName(),
                                songs.get(songIndex).getBucket_sid());
                    } else if (livePlaying && todayPrograms != null) {
                        // After a live program ends, the next running program, if any, goes live
                        // at its offset. The song list is then requested. If a program started,
                        // livePlaying is true again and the what 3 handler leaves playback alone;
                        // otherwise songs may start.
                        livePlaying = false;
                        for (int i = 0; i < todayPrograms.size(); i++) {
                            RadioFreeFMBean.ProgramListBean program = todayPrograms.get(i);
                            long timeNow = System.currentTimeMillis() / 1000;
                            if ((Long.parseLong(program.getStart_time()) < timeNow &&
                                    timeNow < (Long.parseLong(program.getDuration()) +
                                            Long.parseLong(program.getStart_time())))) {
                                // dayIndex is taken as todayIndex, and
                                // programIndex as the position in todayPrograms.
                                dayIndex = todayIndex;
                                programIndex = i;
                                currentProgram = todayPrograms.get(i);
                                long startTime = Long.parseLong(program.getStart_time());
                                long positionTime = timeNow - startTime;
                                playProgram(positionTime * 1000);
                                break;
                            }
                        }
                        ((RadioStationPresenter) presenter).
                                loadAudioList(MvpMessage.obtain(RadioFreeFMPlayerActivity.this));
                    } else {
                        // In replay mode the next program plays only when next is clickable, which
                        // playCurrentProgram sets from whether that program exists and has
                        // started. It goes live when its window contains now, and is replayed
                        // otherwise.
                        if (playNext.isClickable()) {
                            programIndex = programIndex + 1;
                            currentProgram = freeFmList.get(dayIndex).getProgram_list().get(programIndex);
                            long timeNow = System.currentTimeMillis() / 1000;
                            long startTime = Long.parseLong(currentProgram.getStart_time());
                            long positionTime = timeNow - startTime;
                            if (Long.parseLong(currentProgram.getStart_time()) < timeNow && timeNow < (Long.parseLong(currentProgram.getDuration()) +
                                    Long.parseLong(currentProgram.getStart_time()))) {
                                playProgram(positionTime * 1000);
                            } else {
                                programList = freeFmList.get(dayIndex).getProgram_list();
                                playCurrentProgram();
                            }
                        }
                    }
                    break;
                case MediaPlayer.Event.TimeChanged:
                    if (!seeking) {
                        // These updates stop while the user drags, so the thumb stays under the
                        // finger.
                        totalTime = playerBinder.getLength();
                        long time = playerBinder.getTime();
                        // A length or time of zero or less leaves the bar unchanged.
                        if (totalTime > 0 && time > 0) {
                            seekbar.setMax((int) totalTime);
                            seekbar.setProgress((int) time);
                        }

                        if (songPlaying || programPlaying) {
                            // The scan runs only when the getTime() position is an exact
                            // multiple of 10, which limits how often the schedule is walked.
                            // Updates that skip every multiple never trigger it.
                            if (todayPrograms != null && ((int) time % 10 == 0)) {
                                for (int i = 0; i < todayPrograms.size(); i++) {
                                    final RadioFreeFMBean.ProgramListBean program = todayPrograms.get(i);
                                    final long timeNow = System.currentTimeMillis() / 1000;
                                    long end = Long.parseLong(program.getDuration()) +
                                            Long.parseLong(program.getStart_time());
                                    if (Long.parseLong(program.getStart_time()) < timeNow &&
                                            timeNow < end && canPromptSwitch) {
                                        // Cleared before acting, so the switch happens at most
                                        // once per activity.
                                        canPromptSwitch = false;
                                        // In song mode the switch to live happens without asking,
                                        // and the return skips the icon update below.
                                        if (songPlaying) {
                                            dayIndex = todayIndex;
                                            programIndex = i;
                                            currentProgram = todayPrograms.get(i);
                                            long startTime = Long.parseLong(program.getStart_time());
                                            long positionTime = timeNow - startTime;
                                            playProgram(positionTime * 1000);
                                            return;
                                        } else {
                                            // In replay mode the user is asked first. The offset
                                            // uses the timeNow from when the dialog was built:
                                            // start 1000 and a scan at 1300 give 300000 ms, even
                                            // if the tap comes later.
                                            final int index = i;
                                            AlertDialog.Builder builder =
                                                    new AlertDialog.Builder(RadioFreeFMPlayerActivity.this);
                                            builder.setMessage("节目《" + program.getTitle() + "》已开始，是否切换直播");
                                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    dayIndex = todayIndex;
                                                    programIndex = index;
                                                    currentProgram = todayPrograms.get(index);
                                                    long startTime = Long.parseLong(program.getStart_time());
                                                    long positionTime = timeNow - startTime;
                                                    playProgram(positionTime * 1000);
                                                }
                                            });
                                            // "否" leaves the replay running, and since
                                            // canPromptSwitch is already false, no further prompt
                                            // follows.
                                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every time update sets the icon to the playing state.
                    pause.setImageResource(R.mipmap.radio_play_play);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Zeroes the bar and the labels before a new item loads; the try keeps a failed view access
     * from stopping the caller.
     */
    private void resetProgress() {
        try {
            seekbar.setProgress(0);
            nowTime.setText("00:00");
            remainTime.setText("00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param progress 需要跳转的进度
     */
    private void seekTo(long progress) {
        // Seeks the binder and shows the target in nowTime. When getLength() is under 100, only
        // nowTime changes; otherwise remainTime shows the total length. Example: progress 90000
        // with length 200000 sets both labels.
        if (playerBinder != null) {
            playerBinder.seekTo(progress);
            String time = DurationUtils.DurationFormatter.format((int) progress);
            if (playerBinder.getLength() < 100) {
                nowTime.setText(time);
            } else {
                String remainTimeString = DurationUtils.DurationFormatter.format(
                        (int) playerBinder.getLength());
                nowTime.setText(time);
                remainTime.setText(remainTimeString);
            }
        }
    }

    /**
     * Formats milliseconds since the epoch as 24-hour HH:mm in the default time zone; callers pass
     * start_time seconds × 1000.
     */
    private static String formatHourMinute(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new SimpleDateFormat("HH:mm").format(calendar.getTime());
    }

    /**
     * Returns whatever FileUrlResolver passes to its callback during loadDownloadUrl; the
     * one-element array lets the anonymous callback store a result. A callback that runs only
     * after loadDownloadUrl returns has no effect here, and the array's initial value is returned.
     * A thrown exception is printed.
     */
    private static String resolveUrl(String url, int bucket_sid) {
        final String[] resolvedUrl = {""};
        FileUrlResolver fileUrlResolver = new FileUrlResolver(new FileUrlResolver.UrlCallback() {
            @Override
            public void onUrlResolved(String s) {
                resolvedUrl[0] = s;
            }
        });
        try {
            fileUrlResolver.loadDownloadUrl(url, bucket_sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolvedUrl[0];
    }
}
