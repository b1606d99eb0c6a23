/*
 * Hosts the app's four-tab main screen, a ViewPager kept in sync with a RadioGroup, and the work
 * that happens around it. initView starts four playback services and a countdown service, reads
 * push and tab extras, registers for EventBus and a refresh broadcast, and asks the repository for
 * a version check. initContext then wires the tabs using the adapter and tabIndex that initView
 * prepared. initData loads the profile, and the repository callbacks either store JSON in
 * preferences or, on errcode 402, show a sign-in-elsewhere dialog and wipe the local session.
 * Version results can lead to a permission request, an APK download and an install intent.
 */
package com.cysavan.dxxd.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.MainPagerAdapter;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.TimerStopBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.config.ApiConfig;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.common.TextHolder;
import com.cysavan.dxxd.mediaplayer.DeepPlayerService;
import com.cysavan.dxxd.mediaplayer.FreeMediaPlayerService;
import com.cysavan.dxxd.mediaplayer.MediaPlayerService;
import com.cysavan.dxxd.mediaplayer.RadioStationPlayService;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.timeservice.CountdownService;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.AppInfoUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.HomeFreeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own page listener, click listener, radio listener and repository callback,
 * so the tab bar and the pager update each other through onCheckedChanged and onPageSelected.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class MainActivity extends YLBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, UserCallbacks.VersionCallback, UserCallbacks.UserInfoCallback {

    public static final String versionUrl = ApiConfig.baseUrl + "teaching/version";
    /**
     * Also used as the broadcast action that refreshReceiver is registered for.
     */
    private static final String MAINACTIVITY = "MainActivity";
    @BindView(R.id.me)
    RadioButton me;
    @BindView(R.id.mainRadioGroup)
    RadioGroup mainRadioGroup;
    @BindView(R.id.home)
    RadioButton home;
    @BindView(R.id.news)
    RadioButton news;
    @BindView(R.id.note)
    RadioButton note;
    @BindView(R.id.fragmentViewPager)
    ViewPager fragmentViewPager;
    private MainPagerAdapter pagerAdapter;
    private Intent mediaPlayerIntent;
    private Intent deepPlayerIntent;
    private Intent radioPlayerIntent;
    private Intent freePlayerIntent;
    private UserDataRepository presenter;
    /**
     * This is the starting pager page, read from the launch intent's "bundle" extra; it stays 0
     * when there is no bundle.
     */
    private int tabIndex;
    /**
     * refreshReceiver calls this when a MainActivity broadcast arrives; while it is null, those
     * broadcasts do nothing.
     */
    RefreshCallback refreshListener;
    /**
     * A single builder is shared by every update dialog that showUpdateDialog creates.
     */
    private AlertDialog.Builder dialogBuilder;
    private ProgressDialog downloadDialog;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime;
    private AlertDialog logoutDialog;
    private YLApp app;
    /**
     * Together with lastNoteClickTime, this detects a double tap on the note tab and then locks
     * out further taps until the handler clears it.
     */
    private boolean noteClickPending = false;
    private long lastNoteClickTime;
    /**
     * Set when the countdown service connects and cleared when it disconnects, so callers must
     * expect null.
     */
    public CountdownService.CountdownBinder countdownBinder;
    /**
     * One listener instance is created here and handed to the binder on every connection.
     */
    private CountdownListenerImpl countdownListener = new CountdownListenerImpl();
    private CountdownConnection countdownConnection;
    private Intent countdownIntent;

    @Override
    public void bindView(Object root) {
        initView((View) root);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newmain;
    }
    private ImmersionBar immersionBar;

    /**
     * Runs before initContext, which depends on the pagerAdapter and tabIndex set here. EventBus
     * is registered first so that events posted during setup are not missed.
     */
    public void initView(View view) {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        dialogBuilder = new AlertDialog.Builder(this);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        //初始化播放服务
        mediaPlayerIntent = new Intent(this, MediaPlayerService.class);
        deepPlayerIntent = new Intent(this, DeepPlayerService.class);
        radioPlayerIntent = new Intent(this, RadioStationPlayService.class);
        freePlayerIntent = new Intent(this, FreeMediaPlayerService.class);
        // Starting the services, rather than only binding them, keeps them alive until release
        // stops them.
        startService(mediaPlayerIntent);
        startService(freePlayerIntent);
        startService(deepPlayerIntent);
        startService(radioPlayerIntent);
        // This fills tabIndex. A push extra can also launch a detail activity on top of this one
        // right away.
        handleIntentExtras();
        app = (YLApp) getApplication();
        immersionBar = ImmersionBar.with(this);
        // This call must come after immersionBar is assigned, because applyStatusBar uses the
        // field directly.
        applyStatusBar(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(MAINACTIVITY);
        // The receiver is unregistered in release.
        registerReceiver(refreshReceiver, filter);

        // The sign-in-elsewhere dialog is built once and reused. The guards in the failure
        // callbacks keep it from being shown twice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("此账号已在其他设备上登录");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Page 3 is the page for the me tab, so onPageSelected checks that radio button
                // too.
                fragmentViewPager.setCurrentItem(3, false);
            }
        });
        logoutDialog = builder.create();
        // The activity serves both as the context and as the version and user-info callback target
        // for the repository.
        presenter = new UserDataRepository(this, this);
        presenter.setIndexView(new UserCallbacks.IndexUserInfoCallback() {
            @Override
            public void onIndexUserInfoLoaded(IndexUserInfoBean bean, boolean success) {
                String json = new Gson().toJson(bean);
                PrefsUtils.put(MainActivity.this, "INDEX_USER_INFO", json);
            }

            @Override
            public void onIndexUserInfoFailed(String errorMsg) {
                // errorMsg must be JSON with an integer errcode and a string errmsg. Any other
                // input throws JSONException, which is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(errorMsg);
                    int errcode = jsonObject.getInt("errcode");
                    jsonObject.getString("errmsg");
                    // Errcode 402 shows the logout dialog, provided the activity is not finishing,
                    // and clears the stored session. Other codes are ignored.
                    if (402 == errcode) {
                        if (!isFinishing() && !logoutDialog.isShowing()) {
                            logoutDialog.show();
                        }
                        clearUserData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // The result comes back through onVersionLoaded or onVersionFailed.
        presenter.checkVersion();
        bindCountdownService();
    }

    @Override
    protected void onResume() {
        // Decides whether to show the free-content dialog, based on the LOCAL_DIALOG_SHOW_NOW
        // preference. If it is false, an existing dialog is dismissed. A logged-out user then
        // always gets a new one. A logged-in user gets one only when the purchase cache exists,
        // lists nothing and the user has no vipdata. The very first resume always shows one. If
        // the preference is true, any dialog that is showing is dismissed.
        super.onResume();
        //首页免费弹窗
        Context context = YLApp.getAppContext();
        if (context != null) {
            boolean freeShow = (boolean) PrefsUtils.get(YLApp.getAppContext(), "LOCAL_DIALOG_SHOW_NOW", false);
            if (!freeShow) {
                if (homeFreeDialog != null) {
                    if (homeFreeDialog.isDialogShowing()) {
                        homeFreeDialog.dismissDialog();
                    }
                    if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {
                        //查询数据库看有无购买
                        CacheDaoBean beanItem = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                        if (beanItem != null) {
                            String myBuyBeanJson = beanItem.getData();
                            List<AlbumMYPurchaseBean> myBuyBeanList = new Gson().fromJson(myBuyBeanJson, new TypeToken<List<AlbumMYPurchaseBean>>() {
                            }.getType());
                            // For example, vipdata null with a cached "[]" gives size 0, so the
                            // dialog is shown. One purchased album, or any vipdata, suppresses it.
                            if (YLApp.getIndexUserInfo().getVipdata() == null && myBuyBeanList.size() <= 0) {
                                homeFreeDialog = new HomeFreeDialog();
                                homeFreeDialog.show(getSupportFragmentManager(), "");
                            }
                        }

                    } else {
                        homeFreeDialog = new HomeFreeDialog();
                        homeFreeDialog.show(getSupportFragmentManager(), "");
                    }

                } else {
                    homeFreeDialog = new HomeFreeDialog();
                    homeFreeDialog.show(getSupportFragmentManager(), "");
                }

            } else {
                if (homeFreeDialog != null) {
                    boolean showing = homeFreeDialog.isDialogShowing();
                    if (showing) {
                        homeFreeDialog.dismissDialog();
                    }
                }
            }
        }


    }

    /**
     * The connection object is reused across calls. Starting the service before binding keeps it
     * running after unbindService, until onDestroy stops it.
     */
    private void bindCountdownService() {
        if (countdownConnection == null) {
            countdownConnection = new CountdownConnection();
        }
        countdownIntent = new Intent(this, CountdownService.class);
        startService(countdownIntent);
        bindService(countdownIntent, countdownConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onClick(View v) {
        // Only the note tab is handled here. Its click listener also fires when note is already
        // selected, while onCheckedChanged fires only when the selection changes.
        switch (v.getId()) {
            case R.id.note:
                if (!noteClickPending) {
                    long currentTime = System.currentTimeMillis();
                    // Example: taps at t=0 and t=600 post Event(16387) and lock for 2000 ms. Taps
                    // during the lock are ignored and do not update lastNoteClickTime. A tap at
                    // t=3000 then compares with 600, a gap of 2400, so nothing is posted.
                    if (currentTime - lastNoteClickTime < 1000) {
                        noteClickPending = true;
                        handler.sendEmptyMessageDelayed(0, 2000);
                        EventBus.getDefault().post(new Event(16387));
                    }
                    lastNoteClickTime = currentTime;
                }
                break;
        }
    }

    /**
     * Stays null until onResume first creates a dialog. After that it holds the most recent one.
     */
    private HomeFreeDialog homeFreeDialog;

    @Override
    public void onVersionLoaded(String resultData) {
        checkVersionUpdate(resultData);
    }

    @Override
    public void onVersionFailed(String erroMessage) {

    }

    /**
     * The JSON must contain client.android.latest and client.android.support. Any missing object
     * or string throws JSONException, which is printed, and no dialog appears.
     */
    public void checkVersionUpdate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject clientObj = jsonObject.getJSONObject("client");
            JSONObject devObj = clientObj.getJSONObject("android");

            JSONObject latestObj = devObj.getJSONObject("latest");
            JSONObject supportObj = devObj.getJSONObject("support");

            // The value is discarded, but getString still throws if version_name is absent, and
            // that aborts the whole check.
            latestObj.getString("version_name");
            String latestVersionCodeStr = latestObj.getString("version_code");
            String latestDescription = latestObj.getString("description");
            String latestDownloadUrl = latestObj.getString("download_url");

            String supportVersionCodeStr = supportObj.getString("version_code");

            int latestVersionCode = Integer.parseInt(latestVersionCodeStr);
            int supportVersionCode = Integer.parseInt(supportVersionCodeStr);
            int currentCode = AppInfoUtils.getVersionCode(this);
            // Turns <br>, <br/> and <br /> into line breaks, so "a<br/>b" becomes "a\r\nb".
            String description = latestDescription.replaceAll("<br\\s*\\/?>", "\r\n");

            // Example: with support 12 and latest 15, current 10 gets the forced dialog, current
            // 13 the optional one, and current 15 nothing.
            if (currentCode < supportVersionCode) {
                //当前版本需要强制更新
                showUpdateDialog(latestVersionCodeStr, description, latestDownloadUrl, true);
            } else {
                if (currentCode < latestVersionCode) {
                    //当前版本可以选择更新.显示更新对话框
                    showUpdateDialog(latestVersionCodeStr, description, latestDownloadUrl, false);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A forced dialog has no cancel button, cannot be cancelled and has an appended warning. Both
     * kinds offer the update button, which asks for storage permission with request code 100
     * before downloading.
     */
    private void showUpdateDialog(final String versionCode, String description,
                                  final String downloadUrl, boolean forceUpdate) {

        dialogBuilder.setTitle("发现新版本");

        if (forceUpdate) {
            dialogBuilder.setMessage(description + "\r\n当前版本已停止使用,请下载最新版本");
        } else {
            dialogBuilder.setMessage(description);
        }
        //发现更新
        dialogBuilder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndPermission
                        .with(MainActivity.this)
                        .requestCode(100)
                        .permission(Permission.STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(MainActivity.this, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // The granted list is checked again. If the permissions are not
                                // actually held, the settings dialog with code 400 opens instead
                                // of the download.
                                if (AndPermission.hasPermission(MainActivity.this, grantPermissions)) {
                                    downloadApk(versionCode, downloadUrl);
                                } else {
                                    AndPermission.defaultSettingDialog(MainActivity.this, 400).show();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // The settings dialog appears only for permanently denied
                                // permissions. A plain denial does nothing further.
                                if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                                    AndPermission.defaultSettingDialog(MainActivity.this, 400).show();
                                }
                            }
                        }).start();

            }
        });

        if (!forceUpdate) {
            dialogBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (forceUpdate) {
            dialogBuilder.setCancelable(false);
        }

        // A dialog that has just been created is never already showing, so it is always shown.
        AlertDialog dialog = dialogBuilder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Saves to the external Download folder as "ylyk" plus the version plus ".apk", so version
     * "15" gives ylyk15.apk. The progress dialog cannot be cancelled and is dismissed on success
     * or error.
     */
    private void downloadApk(String versionCode, String downloadUrl) {

        String appName = "ylyk" + versionCode + ".apk";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setMax(100);
        downloadDialog.setMessage("下载中");
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();

        // Tagging with the activity lets OkGo requests be looked up or cancelled by this tag.
        OkGo.get(downloadUrl)
                .tag(this)
                .execute(new FileCallback(path, appName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The dialog is dismissed before the installer starts, so it does not stay
                        // over the install screen.
                        downloadDialog.dismiss();
                        String filePath = file.getAbsolutePath();
                        installApk(MainActivity.this, filePath);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //下载进度
                        int apkCurrentProgress = (int) (progress * 100);
                        downloadDialog.setProgress(apkCurrentProgress);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        downloadDialog.dismiss();
                        Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * API 24 and above use a FileProvider content URI with a temporary read grant. Older versions
     * pass a plain file URI. NEW_TASK lets a non-activity context start the installer.
     */
    public void installApk(Context context, String filePath) {
        try {
            // 修改文件权限为 777
            String command = "chmod 777 " + filePath;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
            File apkfile = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, "com.cysavan.dxxd.provider", apkfile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the starting tab first. Then, based on PUSH_ACTIVITY, it opens a course, album, web
     * page or subject screen, and does nothing for other values or when the extra is absent.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            tabIndex = bundle.getInt("tab");
        }
        String pushActivity = intent.getStringExtra("PUSH_ACTIVITY");
        if ("FROM_JPUSH_MESSAGE_COURSE".equals(pushActivity)) {
            //课程
            int courseId = intent.getIntExtra("courseId", 0);
            String courseName = intent.getStringExtra("courseName");
            int albumType = intent.getIntExtra("albumType", 2);
            AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
            List<AlbumCourseListBean.CourseListBean> courseList = new ArrayList<>();
            albumBean.setType_id("2");
            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
            courseListBean.setCourse_id("" + courseId);
            courseListBean.setName(courseName);
            courseList.add(courseListBean);
            // This overwrites the "2" set above, so the album type comes only from albumType,
            // which defaults to 2.
            albumBean.setType_id(albumType + "");
            AlbumCourseListBean courseBean = new AlbumCourseListBean();
            courseBean.setCourse_list(courseList);
            courseBean.setAlbum(albumBean);
            // Type 1 opens the reading player and type 2 opens the audio player. Any other type
            // builds the bean but opens nothing.
            switch (albumType) {
                case 1:
                    Intent readIntent = new Intent(this, ReadAudioActivity.class);
                    readIntent.putExtra("courseDetailsBean", courseBean);
                    readIntent.putExtra("position", 0);
                    startActivity(readIntent);
                    break;
                case 2:
                    Intent courseIntent = new Intent(this, AudioActivity.class);
                    courseIntent.putExtra("courseDetailsBean", courseBean);
                    courseIntent.putExtra("position", 0);
                    startActivity(courseIntent);
                    break;
            }
        } else if ("FROM_JPUSH_MESSAGE_ALBUM".equals(pushActivity)) {
            Bundle albumBundle = new Bundle();
            boolean albumIsFinished = intent.getBooleanExtra("isFinished", false);
            // Defaults to 4 when the push carries no albumId.
            int albumId = intent.getIntExtra("albumId", 4);
            try {
                albumBundle.putBoolean("albumIsFinish", albumIsFinished);
                albumBundle.putString("albumTitle", "");
            } catch (Exception e) {
                albumBundle.putBoolean("albumIsFinish", false);
            }
            albumBundle.putInt("albumId", albumId);
            AlbumCourseListActivity.start(this, albumBundle);
        } else if ("FROM_JPUSH_MESSAGE_OTHER".equals(pushActivity)) {
            Bundle otherBundle = new Bundle();
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            otherBundle.putString("url", url);
            otherBundle.putString("title", title);
            MoreShowActivity.start(this, otherBundle);
        } else if ("FROM_JPUSH_MESSAGE_SUB".equals(pushActivity)) {
            //专题
            Bundle bundle1 = new Bundle();
            int specialId = intent.getIntExtra("specialId", 0);
            // SubjectActivity receives the id as a string, so a missing extra arrives as "0".
            bundle1.putString("specialId", specialId + "");
            SubjectActivity.start(this, bundle1);
        }
    }

    @Override
    public void initContext(Context context) {
        // home is checked before the group listener is attached, so this initial check does not
        // run onCheckedChanged.
        home.setChecked(true);
        mainRadioGroup.setOnCheckedChangeListener(this);
        note.setOnClickListener(this);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        fragmentViewPager.setOffscreenPageLimit(4);
        fragmentViewPager.setAdapter(pagerAdapter);
        fragmentViewPager.addOnPageChangeListener(this);
        // Both pager listeners are already attached, so a non-zero tabIndex fires onPageSelected,
        // which checks the matching radio button. That in turn runs onCheckedChanged, including
        // the login check for the news tab.
        fragmentViewPager.setCurrentItem(tabIndex, false);

        try {
            boolean loggedIn = ((YLApp) getApplication()).updateLoggedIn();
            if (loggedIn) {
                IndexUserInfoBean indexuserInfo = YLApp.getIndexUserInfo();
                CacheDaoBean beanItem = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                if (beanItem != null) {
                    String myBuyBeanJson = beanItem.getData();
                    List<AlbumMYPurchaseBean> myBuyBeanList = new Gson().fromJson(myBuyBeanJson, new TypeToken<List<AlbumMYPurchaseBean>>() {
                    }.getType());
                    // Example: a logged-in user with no vipdata and one cached purchase opens on
                    // page 1 instead of tabIndex.
                    if (indexuserInfo.getVipdata() == null && myBuyBeanList.size() > 0) {
                        fragmentViewPager.setCurrentItem(1, false);
                    }

                }
            } else {
                // IS_FIRST_LOGIN defaults to true and is set to false after the first prompt.
                // clearUserData removes it, so login is offered again after a forced logout.
                boolean first = (boolean) PrefsUtils.get(MainActivity.this, "IS_FIRST_LOGIN", true);
                if (first) {
                    LoginActivity.start(this, null);
                    PrefsUtils.put(MainActivity.this, "IS_FIRST_LOGIN", false);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Landscape goes fullscreen. Returning to portrait removes fullscreen and applies the
        // status bar styling again.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyStatusBar(true);

        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public void initData() {
        String userId = YLApp.userId;
        // "0" is the logged-out userId that clearUserData sets. Empty or "0" skips both profile
        // requests.
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            presenter.loadUserInfo(userId);
            presenter.loadIndexUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(TextHolder textHolder) {
        String userId = YLApp.userId;
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            presenter.loadUserInfo(userId);
            presenter.loadIndexUserInfo();
        }
    }

    /** A first login posts "登录成功-->": the profile is loaded as after a phone binding. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String message) {
        if ("登录成功-->".equals(message)) {
            onPhoneBindEvent(null);
        }
    }

    @Override
    public void release() {
        stopService(mediaPlayerIntent);
        stopService(freePlayerIntent);
        stopService(deepPlayerIntent);
        stopService(radioPlayerIntent);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        if (countdownConnection != null) {
            unbindService(countdownConnection);
        }

    }

    /**
     * Holds one countdown tick. CountdownListenerImpl fills the fields directly and posts the
     * object through EventBus.
     */
    public class TimeValues {
        int hours;
        int minutes;
        int seconds;

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getSeconds() {
            return seconds;
        }
    }


    // 监听2次按返回键退出程序
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: presses at t and t+1500 ms exit through the default back handling. A press at
        // t+2500 only shows the toast again and restarts the window.
        if (now - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stays -1 until a tab change is handled. It lets the news branch restore the previously
     * selected tab.
     */
    private int selectedTab = -1;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.home:
                //首页
                selectedTab = 0;
                fragmentViewPager.setCurrentItem(0, false);
                break;
            case R.id.news:
                // previousTab is saved before selectedTab becomes 1. The setChecked calls below
                // run this method again, which sets selectedTab to the restored tab, so a refused
                // news tap does not leave it at 1.
                int previousTab = selectedTab;
                selectedTab = 1;
                if (app.updateLoggedIn()) {
                    fragmentViewPager.setCurrentItem(1, false);
                } else {
                    // 未登录时恢复之前选中的标签
                    switch (previousTab) {
                        case 0:
                            home.setChecked(true);
                            break;
                        case 2:
                            note.setChecked(true);
                            break;
                        case 3:
                            me.setChecked(true);
                            break;
                        // Covers -1, when no tab was selected yet, and 1, so home is the fallback.
                        default:
                            home.setChecked(true);
                            break;
                    }
                    LoginActivity.start(this, null);
                }
                applyStatusBar(true);
                break;
            case R.id.note:
                selectedTab = 2;
                fragmentViewPager.setCurrentItem(2, false);
                AnalyticsUtils.setViewId(note, "tab_yker");
                applyStatusBar(true);
                break;
            case R.id.me:
                selectedTab = 3;
                fragmentViewPager.setCurrentItem(3, false);
                AnalyticsUtils.setViewId(me, "tab_me");
                applyStatusBar(true);
                break;
        }
    }

    /**
     * Turns on keyboard handling and sets the status bar font dark or light, with a 0.3 alpha.
     * Nothing takes effect until init runs.
     */
    private void applyStatusBar(boolean isDarkFont) {
        immersionBar.keyboardEnable(true);
        immersionBar.statusBarDarkFont(isDarkFont, 0.3f);
        immersionBar.init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updates the radio group when the page changes by swipe or code. Checking a button that
        // is already checked does not run onCheckedChanged again, and that is what stops the loop
        // between the two listeners.
        switch (position) {
            case 0:
                //首页
                home.setChecked(true);
                break;
            case 1:
                applyStatusBar(true);
                news.setChecked(true);
                break;
            case 2:
                applyStatusBar(true);
                note.setChecked(true);
                break;
            case 3:
                applyStatusBar(true);
                me.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(String paybackString) {
        if (paybackString.equals("进入书桌")) {
            //刷新已购专辑缓存
            try {
                TeachingClient.getInstance().createService(AlbumApi.class).getPurchasedAlbums()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<AlbumMYPurchaseBean> listHttpResult) {
                                // Inserts or updates the single cache row that onResume and
                                // initContext read by the same "MY_BUY_ALBUM_LIST" key. A network
                                // error leaves the old cache unchanged.
                                String json = new Gson().toJson(listHttpResult);
                                CacheDaoBean beanItem = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                                if (beanItem == null) {
                                    CacheDaoBean bean = new CacheDaoBean();
                                    bean.setData(json);
                                    bean.setKey("MY_BUY_ALBUM_LIST");
                                    CacheDaoUtil.INSTANCE.add(bean);

                                } else {
                                    beanItem.setData(json);
                                    CacheDaoUtil.INSTANCE.update(beanItem);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
            fragmentViewPager.setCurrentItem(1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageCenter(String visible) {
        if (visible.equals("MESSAGE_CENTER_GONE")) {
            //不显示未读view
            Drawable drawableDrawable = getResources().getDrawable(R.drawable.tab_me_selector);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon would not show at its size.
            drawableDrawable.setBounds(0, 0, drawableDrawable.getMinimumWidth(), drawableDrawable.getMinimumHeight());
            me.setCompoundDrawables(null, drawableDrawable, null, null);
        } else if (visible.equals("MESSAGE_CENTER_VISIBLE")) {
            //显示
            Drawable drawableDrawable = getResources().getDrawable(R.drawable.tab_me_selector_red);
            drawableDrawable.setBounds(0, 0, drawableDrawable.getMinimumWidth(), drawableDrawable.getMinimumHeight());
            me.setCompoundDrawables(null, drawableDrawable, null, null);
        }
    }

    /**
     * Removes the stored identity and session keys and sets userId to "0", so the profile loaders
     * skip from now on. Removing IS_FIRST_LOGIN brings back the first-run login prompt. A
     * TimerStopBean with stopAtCourseEnd false and a "logOut--->" string are posted to other
     * subscribers.
     */
    public void clearUserData() {
        PrefsUtils.remove(MainActivity.this, "USER_ID");
        YLApp.setUserId("0");
        PrefsUtils.remove(MainActivity.this, "INDEX_USER_INFO");
        PrefsUtils.remove(MainActivity.this, "USER_INFO");
        PrefsUtils.remove(YLApp.getAppContext(), "USERID_Authorization");
        PrefsUtils.remove(MainActivity.this, "IS_FIRST_LOGIN");
        YLApp.setNeedReload(true);
        TimerStopBean timerBean = new TimerStopBean();
        timerBean.setStopAtCourseEnd(false);
        EventBus.getDefault().post(timerBean);
        EventBus.getDefault().post("logOut--->");
    }


    /**
     * Fired 2000 ms after a double tap to unlock the note tab. It is created while the activity is
     * being constructed, so it runs on the main looper, the same thread as onClick.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            noteClickPending = false;
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YLApp.setNeedReload(true);
        EventBus.getDefault().unregister(this);
        if (countdownIntent != null) {
            // The countdown service was started as well as bound, so unbinding alone would not
            // stop it.
            stopService(countdownIntent);
        }
    }

    public interface RefreshCallback {
        void refresh();
    }

    public class CountdownListenerImpl implements CountdownService.CountdownListener {
        @Override
        public void onTimeChanged(int hours, int minutes, int seconds) {
            TimeValues timeValues = new TimeValues();
            timeValues.hours = hours;
            timeValues.minutes = minutes;
            timeValues.seconds = seconds;
            EventBus.getDefault().post(timeValues);
        }
    }

    private class CountdownConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // After the cast, the listener is attached so that ticks start arriving. A later
            // reconnect runs this again and attaches the same listener.
            countdownBinder = (CountdownService.CountdownBinder) service;
            countdownBinder.setListener(countdownListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            countdownBinder = null;
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the MainActivity action triggers the refresh callback.
            if (MAINACTIVITY.equals(intent.getAction())) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean, boolean success) {
        // A null bean is skipped. The success flag is not read.
        if (userInfoBean != null) {
            saveUserInfo(userInfoBean);
        }
    }

    //把用户信息保存到本地
    private void saveUserInfo(UserInfoBean userInfoBean) {
        // Stored as JSON under USER_INFO, which clearUserData removes.
        String userInfo = new Gson().toJson(userInfoBean);
        PrefsUtils.put(this, "USER_INFO", userInfo);
    }

    @Override
    public void onUserInfoFailed(String errorMsg) {
        // Same 402 handling as the index callback, except that parse failures here are dropped
        // without printing.
        try {
            JSONObject jsonObject = new JSONObject(errorMsg);
            int errcode = jsonObject.getInt("errcode");
            jsonObject.getString("errmsg");
            if (402 == errcode) {
                if (!isFinishing() && !logoutDialog.isShowing()) {
                    logoutDialog.show();
                }
                clearUserData();

            }
        } catch (JSONException e) {
        }
    }
}
