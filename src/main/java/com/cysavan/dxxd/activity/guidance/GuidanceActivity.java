/*
 * Runs the four-step guidance screen for one chapter. initData reads the chapter id and current
 * step from the intent's "bundle" extra, asks the presenter for the course and its exercises, and
 * shows any cached course until the answers reach setPresenter. Taps on cards past mPerformStep
 * are ignored. Open cards and some bus events start the next screen with the course, chapter id
 * and exercise list packed in a Bundle. The download button saves the explanation audio under
 * external storage with a ".cache" suffix, and that file is how bindContent knows the audio is
 * already downloaded. A failed download starts a one-second handler that counts to ten before
 * showing a toast.
 */
package com.cysavan.dxxd.activity.guidance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.common.PathUtils;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.preview.PreviewActivity;
import com.cysavan.dxxd.activity.preview.PreviewLearnActivity;
import com.cysavan.dxxd.activity.yplan.DeepLearningAnswerActivity;
import com.cysavan.dxxd.adapter.introduction.GuidancePagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.file.FileUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.discretescrollview.DiscreteScrollView;
import com.cysavan.dxxd.view.discretescrollview.transform.ScaleTransformer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.autolayout.AutoFrameLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the presenter's view and listens to the card scroller, both for item changes and for
 * scroll state.
 */
public class GuidanceActivity extends BaseActivity implements
        MvpView, DiscreteScrollView.CurrentItemChangeListener<RecyclerView.ViewHolder>, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {

    @BindView(com.cysavan.dxxd.R.id.bg_img)
    ImageView bgImg;
    @BindView(com.cysavan.dxxd.R.id.imv_back)
    ImageView imvBack;
    @BindView(com.cysavan.dxxd.R.id.download_img)
    ImageView downloadImg;
    @BindView(com.cysavan.dxxd.R.id.title_en)
    TextView titleEn;
    @BindView(com.cysavan.dxxd.R.id.title_ch)
    TextView titleCh;
    @BindView(com.cysavan.dxxd.R.id.title_fra)
    AutoFrameLayout titleFra;
    @BindView(com.cysavan.dxxd.R.id.introduction_recycler)
    DiscreteScrollView introductionRecycler;
    /**
     * Holds four placeholder items, and its unlocked index decides which cards look open.
     */
    GuidancePagerAdapter pagerAdapter;

    ImmersionBar immersionBar;
    /**
     * Stays null until the cache or the presenter supplies a course; every card except the first
     * needs it.
     */
    private DeepLearnContentBean content;
    /**
     * Makes sure only the first 402 response opens login and finishes the screen, even when both
     * requests fail.
     */
    boolean tokenExpired = false;
    /**
     * Kept as the string from the bundle's "id" key and parsed with Integer.parseInt each time an
     * int is needed.
     */
    String chapterId;
    /**
     * The highest card index the user may open, as a string; the click check treats null as 0.
     */
    private String mPerformStep;

    /**
     * The same list instance is cleared and refilled when exercises arrive, so it is never null.
     */
    List<ExamQuestionBean> mExamQuestions = new ArrayList<>();

    /**
     * Wraps the caller's bundle under the "bundle" extra, which initData and the exercise branches
     * read back.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GuidanceActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.cysavan.dxxd.R.layout.activity_guidance;
    }

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter so a subclass can supply another presenter; initData casts the
        // result to GuidanceCoursePresenter.
        return newPresenter();
    }

    @Override
    protected void handleEvent(Event event) {
        // Handles four bus event codes. Three open screens like the card taps do (the second and
        // third match cards 2 and 3), and the last unlocks the next card.
        switch (event.getCode()) {
            case 12289:
                if(content != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", content);
                    PreviewLearnActivity.start(this, bundle);
                }
                break;
            case 12290:
                if(content != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", content);

                    bundle.putInt("deepChapterId", Integer.parseInt(chapterId));
                    bundle.putSerializable("list", (Serializable) mExamQuestions);

                    GuidanceAudioActivity.start(this, bundle);
                }
                break;
            case 12291:
                // Any failure while building the bundle shows the data-error toast instead of
                // crashing, such as an empty cover list at get(0) or a missing "bundle" extra.
                try {
                    if (mExamQuestions != null && mExamQuestions.size()>0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_exam", false);
                        bundle.putBoolean("is_quiz", false);
                        bundle.putInt("deepChapterId", Integer.parseInt(chapterId));
                        bundle.putString("cover_url", content.getBasic().getExt_cover_url().get(0).getUrl());
                        bundle.putInt("numberOfDays", getIntent().getBundleExtra("bundle").getInt("numberOfDays"));
                        bundle.putString("verse_word", content.getBasic().getVerse_word());
                        bundle.putString("title_cn", content.getBasic().getTitle_cn());
                        bundle.putSerializable("list", (Serializable) mExamQuestions);

                        DeepLearningAnswerActivity.start(this, bundle);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case 16385:
                // A card was finished: unlock the next one
                int idx = (int) event.getData();
                try {
                    mPerformStep = (idx + 1) + "";
                    pagerAdapter.setUnlockedIndex(idx + 1);
                    // Rebinds every card so the lock state is redrawn.
                    pagerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

        immersionBar = ImmersionBar.with(this);
        // Dark status bar text, which suits the light screen.
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        imvBack.setSelected(true);
        // Only the English title uses the bundled font.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-SemiBold.ttf");
        titleEn.setTypeface(typeFace);

        introductionRecycler.setCurrentItemChangeListener(this);
        introductionRecycler.setScrollStateChangeListener(this);

        // A minimum scale of 1.0 keeps the side cards at full size while scrolling.
        introductionRecycler.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(1.0f)
                .build());

        // Four null entries give four cards, one for each view in indexViewIds and each case of
        // the click switch below.
        List<Object> modules = new ArrayList<>();
        modules.add(null);
        modules.add(null);
        modules.add(null);
        modules.add(null);

        pagerAdapter = new GuidancePagerAdapter(com.cysavan.dxxd.R.layout.item_guidance_recycler, modules);
        pagerAdapter.bindToRecyclerView(introductionRecycler);
        pagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Cards beyond the current step are still locked
                if(position > (mPerformStep == null ? 0 : Integer.parseInt(mPerformStep)))
                    return;

                // Cards 0 to 2 need the loaded course; card 3 needs at least one exercise.
                // Otherwise a network toast is shown.
                switch (position) {
                    case 0:
                        if(content != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", content);
                            GuidanceContentActivity.launch(GuidanceActivity.this, bundle);
                        } else {
                            Toast.makeText(GuidanceActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        if(content != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", content);
                            PreviewActivity.start(GuidanceActivity.this, bundle);
                        } else {
                            Toast.makeText(GuidanceActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if(content != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", content);

                            // The audio screen also gets the chapter id and exercise list.
                            bundle.putInt("deepChapterId", Integer.parseInt(chapterId));
                            bundle.putSerializable("list", (Serializable) mExamQuestions);

                            GuidanceAudioActivity.start(GuidanceActivity.this, bundle);
                        } else {
                            Toast.makeText(GuidanceActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        try {
                            if (mExamQuestions != null && mExamQuestions.size()>0) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_exam", false);
                                bundle.putBoolean("is_quiz", false);
                                bundle.putInt("deepChapterId", Integer.parseInt(chapterId));
                                bundle.putString("cover_url", content.getBasic().getExt_cover_url().get(0).getUrl());
                                bundle.putInt("numberOfDays", getIntent().getBundleExtra("bundle").getInt("numberOfDays"));
                                bundle.putString("verse_word", content.getBasic().getVerse_word());
                                bundle.putString("title_cn", content.getBasic().getTitle_cn());
                                bundle.putSerializable("list", (Serializable) mExamQuestions);

                                DeepLearningAnswerActivity.start(GuidanceActivity.this, bundle);
                            } else {
                                Toast.makeText(GuidanceActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(GuidanceActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Without the "bundle" extra or an "id" in it, no request is made and only the cache
        // lookup below runs.
        Intent intent = getIntent();
        if(intent != null && intent.getBundleExtra("bundle") != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            chapterId = bundle.getString("id");
            mPerformStep = bundle.getString("perform_step");
            if(chapterId != null) {
                try {
                    int currentStep = Integer.parseInt(mPerformStep);
                    // A missing or non-numeric perform_step is ignored here, leaving the adapter's
                    // unlocked index at its default.
                    pagerAdapter.setUnlockedIndex(currentStep);
                } catch (Exception e) {
                }
                ((GuidanceCoursePresenter) presenter).fetchCourse(MvpMessage.obtain(this), chapterId);

                ((GuidanceCoursePresenter) presenter).fetchChapterExercises(MvpMessage.obtain(this), Integer.parseInt(chapterId));

            }
        }

        // Show cached course content until the request returns
        try {
            // Runs after the requests are issued. Any exception, including one from a null
            // chapterId, is swallowed so the screen still opens.
            GuidanceCoursePresenter.CourseCache courseCache = GuidanceCoursePresenter.loadCachedCourse(chapterId);
            if(courseCache != null) {
                content = courseCache.getCourse();
                bindContent(content);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Supplies the presenter that fetchCourse and fetchChapterExercises are called on.
     */
    protected GuidanceCoursePresenter newPresenter() {
        return new GuidanceCoursePresenter();
    }

    @Override
    public void setPresenter(MvpMessage message) {
        // Code 0 brings the course, 1 the exercise list, and 17 and 33 errors, which are both
        // handled the same way.
        switch (message.what) {
            case 0:
                if(message.obj instanceof DeepLearnContentBean) {
                    content = (DeepLearnContentBean) message.obj;
                    bindContent(content);
                }
                break;
            case 1:
                if (message.obj instanceof List) {
                    mExamQuestions.clear();
                    // Replaces the list contents rather than the list, which keeps the field
                    // non-null.
                    mExamQuestions.addAll((List<ExamQuestionBean>) message.obj);
                }
                break;
            case 17:
                // HTTP 402: session expired, go back to login
                if(!tokenExpired && (message.obj instanceof Throwable) && message.obj instanceof retrofit2.HttpException) {
                    // Only HTTP 402 is acted on; other errors are silently dropped.
                    if(402 == ((retrofit2.HttpException)message.obj).code()) {
                        tokenExpired = true;
                        LoginActivity.start(this, null);
                        finish();
                    }
                }
                break;
            case 33:
                if(!tokenExpired && (message.obj instanceof Throwable) && message.obj instanceof retrofit2.HttpException) {
                    if(402 == ((retrofit2.HttpException)message.obj).code()) {
                        tokenExpired = true;
                        LoginActivity.start(this, null);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the titles, the card study time, the blurred background and the downloaded state.
     * titleCh is checked for null because the views may already be unbound when a late result
     * arrives.
     */
    private void bindContent(DeepLearnContentBean content) {
        if (titleCh != null) {
            String title_en = content.getBasic().getTitle_en();
            String title_cn = content.getBasic().getTitle_cn();
            titleCh.setText(title_cn);
            titleEn.setText(title_en);

            String cover_url = content.getBasic().getCover_url();
            int duration = content.getExplain_info().getDuration();
            String audio_url = content.getExplain_info().getMedia_url();

            // Integer division from seconds to whole minutes, e.g. 359 seconds gives 5.
            int durationMin = duration / 60;
            pagerAdapter.setStudyMinutes(durationMin);

            // Prefer the square ("1_1") cover if there is one
            try {
                // Keeps the URL of the last "1_1" entry, or getCover_url if there is none. A null
                // list throws, the exception is caught, and the default cover stays.
                for (DeepLearnContentBean.BasicBean.ExtCoverUrlBean info : content.getBasic().getExt_cover_url()) {
                    cover_url = "1_1".equals(info.getType()) ? info.getUrl() : cover_url;
                }
            } catch (Exception e) {
            }

            // Blur radius 15 with sampling 3, cached on disk in every form.
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), cover_url)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bgImg);

            // Builds the same directory and name that downloadFile writes, plus ".cache", so a
            // finished download marks the button as selected.
            String path = Environment.getExternalStorageDirectory()
                    + DownloadTaskManager.AUDIO_PATH + "deep/";
            String name = path + PathUtils.getFileName(audio_url) + ".cache";
            File file = new File(name);
            if (file.exists() && downloadImg != null) downloadImg.setSelected(true);
        }
    }

    @OnClick({com.cysavan.dxxd.R.id.imv_back, com.cysavan.dxxd.R.id.download_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cysavan.dxxd.R.id.imv_back:
                this.finish();
                break;
            case com.cysavan.dxxd.R.id.download_img:
                // Selected means the audio is already downloaded. Otherwise a pending failure
                // countdown is cleared before a new attempt.
                if (!downloadImg.isSelected()) {
                    retryHandler.removeMessages(0);
                    checkPermissionsAndDownload();
                } else {
                    Toast.makeText(this, "已下载", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Asks for storage permission before downloading. On success the network check and dialog
     * follow; after a permanent denial the settings dialog is shown.
     */
    private void checkPermissionsAndDownload() {
        if(content != null) {
            final String mediaUrl = content.getExplain_info().getMedia_url();

            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Permission.STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(GuidanceActivity.this, rationale)
                                    .show();
                        }
                    })
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            showDownloadDialog(mediaUrl);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            if(AndPermission.hasAlwaysDeniedPermission(GuidanceActivity.this, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(GuidanceActivity.this, 400)
                                        .show();
                            }
                        }
                    })
                    .start();

        } else {
            // A null course is shown as a no-network message.
            Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDownloadDialog(final String mediaUrl) {
        // Not connected shows a toast, mobile data asks first, and any other connection downloads
        // straight away.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isMobile(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Converts the media size from bytes to decimal megabytes with one decimal, e.g.
            // 2,500,000 bytes shows "2.5".
            String message = String.format("检测到当前是非WiFi网络，下载将消耗约%.1fM流量"
                    , (content.getExplain_info().getMedia_size() * 1f) / (1000 * 1000f));

            builder.setMessage(message);
            builder.setPositiveButton("确定下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    downloadFile(mediaUrl);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            downloadFile(mediaUrl);

        }
    }

    /**
     * The request is tagged with this activity so onDestroy can cancel it. FileCallback writes
     * fileDir plus fileName, and onDownloaded then renames the file.
     */
    private void downloadFile(String mediaUrl) {
        String fileDir = Environment.getExternalStorageDirectory()
                + DownloadTaskManager.AUDIO_PATH + "deep/";
        String fileName = PathUtils.getFileName(mediaUrl);

        GetRequest request = OkGo.get(mediaUrl).tag(this);
        request.execute(new FileCallback(fileDir, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                onDownloaded(file, call, response);
            }

            public void onDownloaded(File file, Call call, Response response) {
                String fileName = file.getAbsolutePath();
                // Adds the ".cache" suffix that bindContent looks for.
                FileUtils.renameFile(fileName, fileName + ".cache");

                if(downloadImg != null) {
                    downloadImg.setSelected(true);
                    downloadImg.setEnabled(true);
                }
                // A success stops any failure countdown left over from an earlier attempt.
                retryHandler.removeMessages(0);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Keeps the button disabled while bytes are arriving, so the user cannot start a
                // second download.
                downloadImg.setEnabled(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A call cancelled in onDestroy must not start the failure countdown.
                if(call.isCanceled())
                    return;
                // Re-enables the button so the user can retry.
                if(downloadImg != null)
                    downloadImg.setEnabled(true);
                // Restarts the countdown with one fresh message, so two errors never run two
                // chains at once.
                retryHandler.removeMessages(0);
                retryHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // Shown as soon as the request is queued, before any bytes arrive.
        Toast.makeText(this, "开始下载...", Toast.LENGTH_SHORT).show();

    }

    /**
     * Counts ticks across countdowns and is reset only when it reaches ten.
     */
    private int retryCount = 0;
    /**
     * One indicator view per card, indexed by card position.
     */
    private int[] indexViewIds = new int[] { R.id.index1, R.id.index2, R.id.index3, R.id.index4 };

    // Ticks once a second after a failed download; after ten ticks shows the failure toast
    Handler retryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick adds one and schedules the next tick one second later. The tenth tick,
            // about ten seconds after the error, resets the count, shows the toast and ends the
            // chain.
            retryCount++;
            if(retryCount >= 10) {
                retryCount = 0;
                Toast.makeText(GuidanceActivity.this, "下载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else {
                retryHandler.sendEmptyMessageDelayed(0, 1000);
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Cancels tagged downloads first, so their onError sees a cancelled call. Then it clears
        // every retry message so no toast appears after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if(immersionBar != null)
            immersionBar.destroy();
    }

    /**
     * Not needed here; required by the scroll listener interface.
     */
    @Override
    public void onScrollStart(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScrollEnd(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Marks the centred card in the adapter, then dims all four indicators and highlights the
        // one matching adapterPosition.
        pagerAdapter.setSelectedIndex(adapterPosition);

        for(int i = 0;i < indexViewIds.length; i ++) {
            ((TextView)findViewById(indexViewIds[i])).setBackgroundColor(Color.parseColor("#4CFFFFFF"));
        }
        ((TextView)findViewById(indexViewIds[adapterPosition])).setBackgroundColor(Color.parseColor("#1FB8CA"));

    }

    @Override
    public void onScroll(float position) {
    }

    /**
     * No loading indicator is shown for the presenter's requests.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
