/*
 * Shows a course's paragraphs in a RecyclerView with a check-in header and a like footer, and runs
 * the daily check-in and like flows. showCourse fills the list and like state, and initData
 * replays it if the course arrived before the views existed. Check-in runs in two stages: a click
 * or an event fetches share info and posts it to the WeChat timeline, then a success action string
 * delivered over EventBus uploads the sign-in time and hides the activity's bottom bar. The
 * clockInClicked flag links the two stages, and EventBus registration lasts from initView to
 * onDestroyView.
 */
package com.cysavan.dxxd.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.adapter.ReadAudioCourseAdapter;
import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AudioContBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.CourseShareBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.submit.SubmitPresenter;
import com.cysavan.dxxd.submit.SubmitPresenterImpl;
import com.cysavan.dxxd.submit.SubmitView;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 *
 * 听课页--听课页面
 *
 */

public class ReadAudioFragment extends YLBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SubmitView, MediaPlayer.EventListener {
    /**
     * Backs the adapter; showCourse clears and refills this same list instance, so the adapter
     * sees the new content after notifyDataSetChanged without being rebuilt.
     */
    List<AudioContBean> contentList = new ArrayList<>();
    ReadAudioCourseAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private String courseId, albumId;
    private MediaPlayerBinder player;
    private int likeState; // 点赞状态，1表示点赞，0表示取消点赞
    /**
     * Kept even when showCourse runs before initData, so initData can render it later;
     * onCheckedChanged also reads it to ignore toggles while no course is loaded.
     */
    private CourseDetailsBean courseDetails;
    private TextView clockInText;// header
    private CheckBox likeCheckBox;//footer
    private TextView likeCountText;
    /**
     * Count shown in the footer, seeded from the course data and moved by one on each toggle
     * without waiting for the server.
     */
    private int likeCount;
    SubmitPresenter likeApi;
    private int contentType = 3;// 点赞传递的参数
    /**
     * Only ever set to true in this class; it gates the sign-in upload when the check-in success
     * action arrives.
     */
    private boolean clockInClicked; //点了打卡
    private String pendingCourseId;

    private NoteStore noteRepository;
    @Override
    public void onEvent(VLCEvent event) {
        onPlayerEvent((MediaPlayer.Event) event);
    }
    @Override
    public void initData() {
        adapter = new ReadAudioCourseAdapter(contentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        View headerView = LayoutInflater.from(activity).inflate(R.layout.item_read_audio_header, null, false);
        clockInText = (TextView) headerView.findViewById(R.id.learn_update_click);
        clockInText.setOnClickListener(this);
        adapter.setHeaderView(headerView);
        View likeFooterView =
                LayoutInflater.from(activity).inflate(R.layout.item_read_audio_like, null, false);
        likeCheckBox = (CheckBox) likeFooterView.findViewById(R.id.cb_like_state);
        likeCountText = (TextView) likeFooterView.findViewById(R.id.tv_like_num);
        adapter.setFooterView(likeFooterView);
        // Created before the course is shown so that the text selection listener set in showCourse
        // can save notes.
        noteRepository = new NoteStore(activity);
        adapter.bindToRecyclerView(recyclerView);
        likeApi = new SubmitPresenterImpl(this);
        // Replays a course that arrived while adapter was still null, when showCourse only stored
        // it.
        if (courseDetails != null) showCourse(courseDetails);
        refreshClockInButton();
    }

    /**
     * Applies the new size to every loaded paragraph that has registered a size callback; beans
     * without one are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //字号改变
    public void setDownloadIcon(ReadAudioActivity.TextSizeEvent textSize) {
        for ( AudioContBean bean : contentList ) {
            if ( null != bean.getChangeTextSize() ) {
                bean.getChangeTextSize().onchangeSize(textSize.getTextSize());
            }
        }
    }

    /**
     * Both branches set the same text and leave the button enabled; only the selected state
     * follows whether check-in is ready.
     */
    private void refreshClockInButton() { //刷新打卡按钮
        if ( YLApp.isCheckInReady() ) {
            clockInText.setText("打卡");
            clockInText.setEnabled(true);
            clockInText.setSelected(true);
        } else {
            clockInText.setText("打卡");
            clockInText.setEnabled(true);
            clockInText.setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxShare(String action) { //wx回调
        if ( "打卡成功".equals(action) ) { //点击分享回调
            // The success action leads to an upload only if a check-in was started here, through
            // the button or through share.
            if ( clockInClicked ) {
                Toast.makeText(getContext(), "打卡成功", Toast.LENGTH_SHORT).show();
                // 打卡成功之后
                //上传打卡时间
                Calendar defaultTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                // Integer division drops the milliseconds, e.g. 5999 ms becomes 5 seconds.
                long timestamp = defaultTime.getTimeInMillis() / 1000;
                TeachingClient.getInstance().createService(UserApi.class)
                        .signIn(timestamp)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object sign) {
                                // handleListResult does not read the list; the arrival of a value
                                // is what marks the day as checked in.
                                handleListResult((List<Object>) sign);
                            }

                            public void handleListResult(List<Object> sign) {
                                //上传成功后改变今天存储后台的标识，是否打卡
                                YLApp.setTodayClicked(true);
                                // The pref key appends today's yyyy-MM-dd date, so the flag
                                // applies to one calendar day and a new key is read on the next
                                // day.
                                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                PrefsUtils.put(YLApp.getAppContext(), "THIS_PLAY_TIME_LOCAL" + date, true);
                                // The activity may be gone or of another type when the response
                                // arrives, so the bar is hidden only for a ReadAudioActivity.
                                if (getActivity() != null) {
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof ReadAudioActivity) {
                                        ReadAudioActivity act = (ReadAudioActivity) activity;
                                        act.learnUpdateBottom.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Today is marked only in the success path, so after a failure the
                                // user can check in again.
                                ToastUtils.showToast(YLApp.getAppContext(), "打卡上传失败，请重试");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else if ( "刷新打卡按钮".equals(action) ) {
            refreshClockInButton();
        } else if ( "刷新打卡弹框".equals(action) ) {
            // The bar is shown only when today is not marked as checked in, check-in is ready and
            // the per-day pref flag is still false.
            if (!YLApp.isTodayClicked()) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                boolean isTodayPlayed = (boolean) PrefsUtils.get(YLApp.getAppContext(), "THIS_PLAY_TIME_LOCAL" + date, false);
                //未打卡、但已学完今天，才显示今天学习已完成
                if (YLApp.isCheckInReady() && !isTodayPlayed) {
                    pendingCourseId = courseId;
                    // 显示底栏
                    if (getActivity() != null) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof ReadAudioActivity) {
                            ReadAudioActivity act = (ReadAudioActivity) activity;
                            act.learnUpdateBottom.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if ( "暴虐打卡点击".equals(action) ) {
            // Unlike the button path, this branch does not set clockInClicked itself; share sets
            // it after sending the request.
            if ( NetworkUtils.isNetworkAvailable(YLApp.getAppContext()) ) {
                if ( YLApp.isCheckInReady() ) {
                    clockIn(courseId); // 点击暴虐打卡 打开分享弹窗
                } else {
                    ToastUtils.showToast(YLApp.getAppContext(), "今天学完这节课，就可以打卡了");
                }
            } else {
                ToastUtils.showToast(YLApp.getAppContext(), "请检查网络设置后重试");
            }
        }
    }
    @Override
    public void initView() {
        // Registration here must be paired with the unregister in onDestroyView, since EventBus
        // rejects registering the same subscriber twice when the view is recreated.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_readaudio, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void onPlayerEvent(MediaPlayer.Event event) {

    }

    public void setPlayer(MediaPlayerBinder player) {
        this.player = player;
    }

    /**
     * The arguments are an empty Bundle; course data arrives later through showCourse.
     */
    public static ReadAudioFragment newInstance() {
        Bundle args = new Bundle();
        ReadAudioFragment fragment = new ReadAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showCourse(CourseDetailsBean course) {
        // Stored before the adapter check so a call made before initData is not lost.
        courseDetails = course;
        if (adapter == null) {
            return;
        }
        // Clearing first means a null course or a missing paragraph list leaves the list empty.
        contentList.clear();
        if (course != null && course.getExplain_info() != null && course.getExplain_info().getParagraph() != null) {
            //课程列表不为空
            for (CourseDetailsBean.ExplainInfoBean.ParagraphBean bean : course.getExplain_info().getParagraph()) {
                // Matching is exact and case-sensitive, so every paragraph whose type is not
                // "text" gets the other view type.
                if (bean.getType().equals("text")) {
                    AudioContBean audioContBean = new AudioContBean();
                    audioContBean.setParagraphBean(bean);
                    audioContBean.setType(16); // 文本段落
                    contentList.add(audioContBean);
                } else {
                    AudioContBean audioContBean = new AudioContBean();
                    audioContBean.setParagraphBean(bean);
                    audioContBean.setType(32); // 其他段落
                    contentList.add(audioContBean);
                }
            }
        }
        adapter.notifyDataSetChanged();

        //设置点赞信息
        likeCheckBox.setOnCheckedChangeListener(null); //去除之前的回调
        // A missing or non-numeric like count, e.g. null or "abc", becomes 0 instead of failing;
        // "12" gives 12.
        try {
            likeCount = Integer.parseInt(course.getBasic().getLike_count());
        } catch (Exception e) {
            likeCount = 0;
        }
        likeCountText.setText(likeCount + "赞");
        if (course.getBasic().getIs_like()) {
            likeCheckBox.setChecked(true);
        } else {
            likeCheckBox.setChecked(false);
        }
        likeCheckBox.setOnCheckedChangeListener(this);
        // These ids are used later by the note listener, the like request and check-in.
        courseId = course.getBasic().getId();
        albumId = course.getBasic().getAlbum_id();
        adapter.setListener(new ReadAudioCourseAdapter.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text) {
                //加入个人本地课程笔记
                PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean noteBean = noteRepository
                        .getNote(courseId);
                if (noteBean != null) {
                    if (!TextUtils.isEmpty(noteBean.getContent()) && noteBean
                            .getContent().length() > 0) {
                        String newcontent = noteBean.getContent() + "\n" + text;
                        noteRepository.saveNote(newcontent, courseId, albumId);
                    } else {
                        noteRepository.saveNote(text, courseId, albumId);
                    }
                } else {
                    noteRepository.saveNote(text, courseId, albumId);
                }
                Toast.makeText(activity, "已添加到心得", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点赞 取消点赞
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles are ignored until a course with explain info is loaded, so the count stays
        // unchanged and nothing is sent.
        if (courseDetails == null || courseDetails.getExplain_info() == null) {
            return;
        }
        // E.g. a count of 12 becomes 13 with state 1 when checked, and goes back to 12 with state
        // 0 when unchecked.
        if (isChecked) {
            //点赞
            likeCount = likeCount + 1;
            likeState = 1;
        } else {
            //取消点赞
            likeCount = likeCount - 1;
            likeState = 0;
        }
        if (likeState == 1) {
            likeCountText.setText(likeCount + "赞");
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else if (likeState == 0) {
            likeCountText.setText(likeCount + "赞");
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
        // The user id and the course id are parsed from strings, and contentType is sent as the
        // string "3".
        likeApi.submit(likeState, Long.parseLong(YLApp.userId), Integer.parseInt(courseId), contentType + "", Long.parseLong(courseId));
    }


    @Override
    public void onSubmitted() {
        //点赞 取赞 回调
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.learn_update_click: // 打卡按钮
                // Set before the network and readiness checks, so it stays true even when neither
                // check lets the share start.
                clockInClicked = true;
                //请检查网络设置后重试
                if ( NetworkUtils.isNetworkAvailable(YLApp.getAppContext()) ) {
                    if ( YLApp.isCheckInReady() ) {
                        clockIn(courseId);
                    } else {
                        ToastUtils.showToast(YLApp.getAppContext(), "今天学完这节课，就可以打卡了");
                    }
                } else {
                    ToastUtils.showToast(YLApp.getAppContext(), "请检查网络设置后重试");
                }
                break;
            default:
        }
    }

    private void clockIn(String id) { //打卡按钮事件
        // Only the year and month are sent with the course id.
        String date = new SimpleDateFormat("yyyy-MM").format(new Date());
        TeachingClient.getInstance().createService(CourseApi.class)
                .getCourseShareInfo(id, date)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseShareBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CourseShareBean shareBean) {
                        showShare(shareBean);
                    }

                    public void showShare(final CourseShareBean shareBean) {
                        try {
                            String coverUrl = shareBean.getCover_url();
                            final String link = shareBean.getLink();
                            // The cover is downloaded to a file; if the download fails, sharing
                            // still goes ahead with the launcher icon as the thumbnail.
                            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), coverUrl).downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> animation) {
                                    String title = shareBean.getTitle();
                                    String thumbPath = resource.getAbsolutePath();
                                    share(thumbPath, title, link);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    String title = shareBean.getTitle();
                                    share(null, title, link);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void share(String thumbPath, String title, String link) {
                        WXMediaMessage msg = new WXMediaMessage();
                        WXWebpageObject webpageObject = new WXWebpageObject();
                        webpageObject.webpageUrl = link;
                        msg.mediaObject = webpageObject;

                        msg.title = title;
                        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";

                        // Either source is scaled to 150 by 150 pixels, and the full-size bitmap
                        // is recycled before the scaled one is compressed into the message's
                        // thumbnail bytes.
                        if (thumbPath == null) {
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                        } else {
                            Bitmap thumb = BitmapFactory.decodeFile(thumbPath);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The id joins the type prefix and the current time in milliseconds, e.g.
                        // "music" and 1234 give "music1234".
                        req.transaction = buildTransactionId("music");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ((YLApp) YLApp.getAppContext()).getWxApi().sendReq(req);
                        //设置状态
                        clockInClicked = true;
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(YLApp.getAppContext(), "获取分享信息失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String buildTransactionId(String type) {
        // A null type yields the bare millisecond string.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }
}
