/*
 * Lists recorded courses taken from the launching Intent, each with child recordings that can be
 * played locally and shared. Tapping a course name opens a player screen chosen by the course
 * type. Tapping a child recording starts its file, or toggles pause and resume when it is the file
 * already loaded. The AudioPlayer callback updates the selected row through the shared fields
 * currentRecordPath, isPlaying, selectedPosition and recordAdapter. Sharing starts when an
 * AlbumRecordListBean event arrives, which requests an upload token. The token callback downloads
 * the album icon, uploads the file to Qiniu, saves the record through saveUserRec, and then opens
 * SharePopupWindow with the returned share URL.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.viewpager.ItemNewAllRecordAdapter;
import com.cysavan.dxxd.adapter.viewpager.NewAllRecordAdapter;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumRecordBean;
import com.cysavan.dxxd.bean.AlbumRecordListBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.bean.RecShareBean;
import com.cysavan.dxxd.bean.RecordCourseBean;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.databinding.ActivityAllRecordBinding;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.share2.ShareTarget;
import com.cysavan.dxxd.share2.ShareTargetImpl;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.contract.share.ShareListener;
import com.cysavan.dxxd.utils.AudioPlayer;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.SharePopupWindow;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sina.weibo.sdk.WbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRecordActivity extends YLBaseActivity<ViewDataBinding> implements UserCallbacks.UploadTokenCallback, ShareListener {
    /**
     * Path of the file loaded in audioPlayer. Comparing a clicked path against it decides between
     * toggling the current player and starting a new one.
     */
    public String currentRecordPath;
    private ActivityAllRecordBinding binding;
    /**
     * Set by onMessageEvent and read by onUploadTokenLoaded. A second event before the token
     * arrives replaces it.
     */
    AlbumRecordListBean albumRecord;
    private AudioPlayer audioPlayer;
    /**
     * The same list instance is given to NewAllRecordAdapter, so adapter positions index it
     * directly. It stays null when the bundle holds no AlbumRecordBean.
     */
    private List<RecordCourseBean> recordList;
    /**
     * The child adapter most recently clicked. The player callback uses it to find the row views
     * of the selected recording.
     */
    private ItemNewAllRecordAdapter recordAdapter;
    //录音分享管理类
    private ShareTarget weiboShareTarget;
    //七牛上传工具类
    private UploadManager uploadManager;
    /**
     * Holds the saveUserRec subscriptions. release clears it, which disposes them so their
     * callbacks stop after the activity ends.
     */
    private final io.reactivex.disposables.CompositeDisposable saveDisposables = new io.reactivex.disposables.CompositeDisposable();

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AllRecordActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_record;
    }

    //分享时使用的本地图标路径
    private String localSharePath;

    //状态栏工具
    private ImmersionBar immersionBar;

    @Override
    public void bindView(ViewDataBinding binding) {
        // Created before the EventBus registration below, so onMessageEvent never runs with a null
        // repository.
        uploadTokenRepository = new UserDataRepository(this);
        this.binding = (ActivityAllRecordBinding) binding;
        this.binding.setActivity(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f).init();
        EventBus.getDefault().register(this);
        parseIntentData();
        initRecordList();
        updatePlayIcon();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlay) {
        updatePlayIcon();
    }

    private boolean isPlaying = false;

    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvPlay);
        } else {
            binding.imvPlay.setImageResource(R.drawable.nav_play);
        }
    }

    private void parseIntentData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The "bundle" extra is required, as put by start. Without it, getBundleExtra returns null
        // and the next call throws.
        AlbumRecordBean recordBean = (AlbumRecordBean) bundle.getSerializable("albumRecordBean");
        if (recordBean != null) {
            recordList = recordBean.getRecourdCourseBean();
            // Reverses the bean's list in place. For example, [a, b, c] becomes [c, b, a], and
            // that order is what the adapter shows.
            Collections.reverse(recordList);
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_play:
                playLastRecord();
                break;
        }
    }

    private void initRecordList() {
        binding.rvRecordAlbum.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecordAlbum.setItemAnimator(new DefaultItemAnimator());
        final NewAllRecordAdapter courseAdapter = new NewAllRecordAdapter(R.layout.item_record_lay_all, recordList);
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        emptyView.setText("暂无录音");
        emptyView.setGravity(Gravity.CENTER);
        // The adapter shows this centered text instead of rows when the list is empty or null.
        courseAdapter.setEmptyView(emptyView);
        courseAdapter.bindToRecyclerView(binding.rvRecordAlbum);
        if (recordList != null && recordList.size() > 0) {
            // For example, three courses give the title "共3篇课程". An empty list hides the title
            // instead.
            binding.allTitle.setText("共" + recordList.size() + "篇课程");
        } else {
            binding.allTitle.setVisibility(View.GONE);
        }
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.course_name:
                        RecordCourseBean recordBean = recordList.get(position);
                        List<AlbumCourseListBean.CourseListBean> courseListBeens = new ArrayList<>();
                        try {
                            // A non-numeric type throws and lands in the empty catch, so nothing
                            // opens. Type 2 opens AudioActivity, type 1 opens ReadAudioActivity,
                            // and any other value does nothing.
                            int type = Integer.parseInt(recordBean.getType());

                            AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                            albumBean.setType_id(type+"");

                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                            // The course name is taken from the first saved recording. With none,
                            // the name stays unset.
                            if(recordBean.getSaveRecordAudioBeen().size()>0)
                                courseListBean.setName(recordBean.getSaveRecordAudioBeen().get(0).getCourseName());
                            // Both screens receive a one-course list with position 0, so they open
                            // directly on this course.
                            courseListBean.setCourse_id(recordBean.getCourseId() + "");
                            courseListBeens.add(courseListBean);

                            if (type == 2) {
                                Intent intent = new Intent(AllRecordActivity.this, AudioActivity.class);

                                AlbumCourseListBean courseDetailsBean = new AlbumCourseListBean();
                                courseDetailsBean.setCourse_list(courseListBeens);
                                courseDetailsBean.setAlbum(albumBean);

                                intent.putExtra("courseDetailsBean", courseDetailsBean);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            } else if (type == 1) {
                                Intent intent = new Intent(AllRecordActivity.this, ReadAudioActivity.class);

                                AlbumCourseListBean courseDetailsBean = new AlbumCourseListBean();
                                courseDetailsBean.setCourse_list(courseListBeens);
                                courseDetailsBean.setAlbum(albumBean);

                                intent.putExtra("courseDetailsBean", courseDetailsBean);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.close:
                        if (view instanceof TextView) {
                            RecordCourseBean recordCourseBean = recordList.get(position);
                            // Flips the row's show flag and rebinds only that row, so its layout
                            // is redrawn from the new flag.
                            recordCourseBean.setShow(!recordCourseBean.isShow());
                            adapter.notifyItemChanged(position);
                        }
                        break;
                }
            }
        });

        courseAdapter.setListener(new NewAllRecordAdapter.OnCourseChildListener() {
            @Override
            public void onChildClick(BaseQuickAdapter adapter, View childView, int childPosition,
                    int parentPosition) {
                if (adapter instanceof ItemNewAllRecordAdapter) {
                    // Rebinds the previously selected course row when another course's child is
                    // clicked, so the old row is redrawn.
                    if (lastSelectedPosition != parentPosition) {
                        courseAdapter.notifyItemChanged(lastSelectedPosition);
                    }
                    lastSelectedPosition = parentPosition;

                    recordAdapter = (ItemNewAllRecordAdapter) adapter;


                    List<AlbumRecordListBean> data = ((ItemNewAllRecordAdapter) adapter).getData();
                    AlbumRecordListBean recordListBean = data.get(childPosition);
                    String recordFilePath = recordListBean.getRecordFilePath();

                    selectedPosition = childPosition;
                    // The same file toggles pause and resume on the existing player. A different
                    // file stops the old player and starts a new one.
                    if (recordFilePath.equals(currentRecordPath)) {
                        if (isPlaying) {
                            isPlaying = false;
                            audioPlayer.pause();
                        } else {
                            isPlaying = true;
                            // Creates a player for this path when none exists, and sets the
                            // callback after play is called.
                            if (audioPlayer == null) {
                                audioPlayer = new AudioPlayer(recordFilePath);
                                audioPlayer.play();
                                audioPlayer.setCallback(playerListener);
                            } else {
                                audioPlayer.play();
                            }
                        }
                        if (recordAdapter != null) {
                            // Adapter positions count header rows. For example, one header and
                            // child 2 give view position 3.
                            ImageView imageView = (ImageView) recordAdapter.getViewByPosition(selectedPosition + recordAdapter
                                    .getHeaderLayoutCount(), R.id.imv_album);
                            if (imageView != null) {
                                imageView.setSelected(isPlaying);
                            }
                        }
                    } else {
                        // Set before the new player is created, so the next click on this child
                        // counts as a toggle.
                        currentRecordPath = recordFilePath;
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                            audioPlayer = null;
                        }
                        audioPlayer = new AudioPlayer(recordFilePath);
                        audioPlayer.play();
                        audioPlayer.setCallback(playerListener);
                        isPlaying = true;
                        if (recordAdapter != null) {
                            // Lets the adapter redraw the selected child with its playing state.
                            // The toggle branch above changes only that row's imv_album view.
                            recordAdapter.setSelectedPosition(selectedPosition, isPlaying);
                        }
                    }
                }
            }

            @Override
            public void onCourseItemRemoved(int itemCount) {
                if (itemCount > 0) {
                    binding.allTitle.setText("共" + recordList.size() + "篇课程");
                } else {
                    binding.allTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Index of the selected child inside recordAdapter's data. While it still holds its initial
     * value of 4505, both player callbacks return early without touching any view.
     */
    public int selectedPosition = 4505;

    private int lastSelectedPosition = 2457;

    /**
     * Shared by every AudioPlayer created here. onProgress marks playback active and writes the
     * elapsed time into the selected row, and onStop clears the flag and tells the adapter.
     */
    AudioPlayer.PlayerCallback playerListener = new AudioPlayer.PlayerCallback() {
        @Override
        public void onProgress(int progress) {
            isPlaying = true;
            if (recordAdapter == null || selectedPosition == 4505) {
                return;
            }
            // Uses the same header offset as the click handler, and is null-checked because no
            // view may be bound at that position.
            TextView nowTimeView =
                    (TextView) recordAdapter.getViewByPosition(selectedPosition + recordAdapter
                            .getHeaderLayoutCount(), R.id.tv_now_time);
            if (nowTimeView != null) {
                nowTimeView.setText(DurationUtils.DurationFormatter.format(progress));
            } else {
                Log.e("AllRecordActivity", "view is null ");
            }
        }

        @Override
        public void onStop(String msg) {
            isPlaying = false;
            if (recordAdapter == null || selectedPosition == 4505) {
                return;
            }
            // Redraws the selected child as stopped once playback ends.
            recordAdapter.setSelectedPosition(selectedPosition, isPlaying);
        }
    };

    @Override
    public void initContext(Context context) {
        // The share target gets this activity as its ShareListener, so the three empty onShare
        // methods below receive its results.
        weiboShareTarget = new ShareTargetImpl(this, this);
        // Upload manager used by onUploadTokenLoaded, configured from ApiConfig.
        uploadManager = new UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        saveDisposables.clear();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returned Intent to the share target, which handles the result of a Weibo
        // share.
        weiboShareTarget.handleResult(intent);
    }

    private UserDataRepository uploadTokenRepository;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlbumRecordListBean albumRecordBean) {
        // Stored for onUploadTokenLoaded. A second event before the token arrives replaces it.
        this.albumRecord = albumRecordBean;
        // The token arrives through onUploadTokenLoaded, or through onUploadTokenFailed, which
        // does nothing.
        uploadTokenRepository.requestUploadToken(1, 2);
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareFail() {

    }

    @Override
    public void onUploadTokenLoaded(QiNiuUploadTokenBean bean, boolean isSuccess) {
        // Downloads the album icon asynchronously. localSharePath is only set when the download
        // finishes, and the share bean reads whatever value it holds at that time.
        ImageLoadUtils.loadImage(this, albumRecord.getIconUrl(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                requestBuilder.downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> transition) {
                        localSharePath = resource.getAbsolutePath();
                    }
                });
            }
        }, new int[]{albumRecord.getIconBucketSid()});

        // Empty strings stay in place when the token response has no items. The exception is only
        // printed and the upload still runs with them.
        String token = "";
        String file_key = "";
        try {
            token = bean.getItems().get(0).getUpload_token();
            file_key = bean.getItems().get(0).getFile_key();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied into final locals so the upload callback keeps this record even if a later event
        // replaces albumRecord.
        final AlbumRecordListBean record = albumRecord;
        final String recordFilePath = albumRecord.getRecordFilePath();
        uploadManager.put(albumRecord.getRecordFilePath(), file_key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                // A failed or missing upload response ends the flow silently, with no save request
                // and no share dialog.
                if (info == null || !info.isOK()) {
                    return;
                }
                UserApi api = TeachingClient.getInstance().createService(UserApi.class);
                // The upload key from Qiniu is sent as rec_url, together with the user, album and
                // course ids.
                JSONObject jso = new JSONObject();
                try {
                    jso.put("user_id", YLApp.userId);
                    jso.put("album_id", record.getAlbumId()); //专辑id
                    jso.put("course_id", record.getCourseId()); //分享录音所属课程ID
                    jso.put("bucket_sid", "102938");
                    jso.put("rec_url", key); //录音播放地址
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jso.toString());
                    // The request runs on the IO scheduler, and its result is handled on the main
                    // thread, where the dialog is shown.
                    api.saveUserRec(requestBody)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer<RecShareBean>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                                    saveDisposables.add(disposable);
                                }

                                @Override
                                public void onNext(RecShareBean recShareBean) {
                                    // Dismisses any dialog still showing before replacing it, so
                                    // only one share popup exists at a time.
                                    if (shareDialog != null) {
                                        shareDialog.dismissPopup(AllRecordActivity.this);
                                        shareDialog = null;
                                    }
                                    WXShareBean wxShareBean = new WXShareBean();
                                    wxShareBean.setCourseId(record.getCourseId() + "");
                                    wxShareBean.setTitle(record.getCourseName());
                                    wxShareBean.setUrl(recShareBean.getShare_url());
                                    // The uploaded file's key becomes the music URL, and the
                                    // server's share_url becomes the page link.
                                    wxShareBean.setMusicUrl(key);
                                    wxShareBean.setType(2);
                                    wxShareBean.setAbsolutePath(localSharePath);
                                    shareDialog = new SharePopupWindow(AllRecordActivity.this, wxShareBean);
                                    shareDialog.show(AllRecordActivity.this);
                                    shareDialog.setShareListener(new SharePopupWindow.ShareListener() {
                                        @Override
                                        public void onWeiboShare() {
                                            boolean canShare = WbSdk.isWbInstall(AllRecordActivity.this);
                                            boolean support = WbSdk.supportMultiImage(AllRecordActivity.this);
                                            // Falls back to a text share that contains the upload
                                            // key when Weibo is missing or lacks multi-image
                                            // support. Otherwise it shares the local recording
                                            // file.
                                            if (!canShare || !support) {
                                                weiboShareTarget.shareText("@示例课堂 我今天录得音频地址是" + key);
                                            } else {
                                                weiboShareTarget.shareVideo(recordFilePath);
                                            }
                                            shareDialog.dismissPopup(AllRecordActivity.this);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only saveUserRec failures reach this toast. Upload failures
                                    // return earlier without any message.
                                    Toast.makeText(AllRecordActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    @Override
    public void onUploadTokenFailed(String msg) {
    }

    //分享的弹窗主类
    SharePopupWindow shareDialog;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes an open share popup and then keeps normal
        // handling.
        if (shareDialog != null) {
            shareDialog.dismissPopup(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground and clears isPlaying, but keeps the
        // player and currentRecordPath.
        if (audioPlayer != null) {
            audioPlayer.stop();
            isPlaying = false;
        }
    }
}
