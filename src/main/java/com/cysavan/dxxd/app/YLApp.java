package com.cysavan.dxxd.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danikula.videocache.HttpProxyCacheServer;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.FileSidBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.dao.DaoManager;
import com.cysavan.dxxd.data.DeskDataStore;
import com.cysavan.dxxd.data.DeskDataStoreImpl;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * The application: app context, the signed-in user (id, token, profile) and the flags and
 * settings the screens share, kept in SharedPreferences through PrefsUtils where they must outlive
 * the process. At start it opens the database, registers with WeChat, starts analytics and resets
 * the players' state.
 */
public class YLApp extends Application {

    /** Picks the test hosts over the production ones (ApiConfig, VideoClient). */
    public static boolean isDebug = false;

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String SA_SERVER_URL = "YOUR_SA_SERVER_URL";

    /** Placeholder images for covers, picked by index (nine of each). */
    public static int[] holdImageIds = {R.mipmap.hold1, R.mipmap.hold2, R.mipmap.hold3,
            R.mipmap.hold4, R.mipmap.hold5, R.mipmap.hold6, R.mipmap.hold7, R.mipmap.hold8,
            R.mipmap.hold9};
    public static int[] holdImageIds2 = {R.mipmap.hold11_1, R.mipmap.hold21_1, R.mipmap.hold31_1,
            R.mipmap.hold41_1, R.mipmap.hold51_1, R.mipmap.hold61_1, R.mipmap.hold71_1,
            R.mipmap.hold81_1, R.mipmap.hold91_1};

    /** The signed-in user's id; "0" when nobody is signed in. */
    public static String userId = "0";

    private static YLApp instance;
    private static DeskDataStore deskDataStore;
    private static String userAgent;

    // Players' state, shared by the players and the screens' play icons.
    private static boolean playing;
    private static int playOrder;
    private static int playIndex;

    // Flags of this run; autoPlay and dataRemind start from the user's settings.
    private static boolean autoPlay;
    private static boolean dataRemind;
    private static boolean remindLastPosition = true;
    private static boolean checkInReady;
    private static boolean todayClicked;
    private static boolean needReload;

    /** The live activities in the order they were created; the last one is on top. */
    private final ArrayList<Activity> activityStack = new ArrayList<>();
    private IWXAPI wxApi;
    private HttpProxyCacheServer proxyCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        autoPlay = (Boolean) PrefsUtils.get(this, "AUTO_PLAY", true);
        dataRemind = (Boolean) PrefsUtils.get(this, "DATAMAIN_REMIND", true);
        playOrder = (Integer) PrefsUtils.get(this, "PLAY_INDEX", 0);
        playIndex = (Integer) PrefsUtils.get(this, "STORED_INDEX", 0);
        playing = false;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        // Opens the database once, running its upgrade steps.
        DaoManager.getDaoManager();

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);

        SAConfigOptions options = new SAConfigOptions(SA_SERVER_URL)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                        | SensorsAnalyticsAutoTrackEventType.APP_END
                        | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
                        | SensorsAnalyticsAutoTrackEventType.APP_CLICK)
                .enableLog(isDebug);
        SensorsDataAPI.startWithConfigOptions(this, options);
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    public static Context getAppContext() {
        return instance;
    }

    public ArrayList<Activity> getActivityStack() {
        return activityStack;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /** Rereads the stored user id and tells whether a user is signed in. */
    public boolean updateLoggedIn() {
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        return !"0".equals(userId);
    }

    public static void setUserId(String id) {
        userId = id;
        PrefsUtils.put(instance, "USER_ID", id);
    }

    /** The encoded "uid:token" pair sent as the authorization header; empty when signed out. */
    public static String getToken() {
        return (String) PrefsUtils.get(instance, "USERID_Authorization", "");
    }

    public static void setAuthToken(String token) {
        PrefsUtils.put(instance, "USERID_Authorization", token);
    }

    /** The video service's own token. Nothing in the app obtains one, so it is sent empty. */
    public static String getVideoToken() {
        return "";
    }

    /** "android;<os release>;<model>;<app version>", sent with every request. */
    public static String getUserAgent() {
        if (userAgent == null) {
            String version = "";
            try {
                version = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            userAgent = "android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + version;
        }
        return userAgent;
    }

    /** The profile stored under "USER_INFO"; null when none is stored. */
    public static UserInfoBean getUserInfo() {
        String json = (String) PrefsUtils.get(instance, "USER_INFO", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    /** The home-page user info stored under "INDEX_USER_INFO"; null when none is stored. */
    public static IndexUserInfoBean getIndexUserInfo() {
        String json = (String) PrefsUtils.get(instance, "INDEX_USER_INFO", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, IndexUserInfoBean.class);
    }

    /** The desk: albums the user put on the home desk. */
    public static DeskDataStore getDataService() {
        if (deskDataStore == null) {
            deskDataStore = new DeskDataStoreImpl(instance);
        }
        return deskDataStore;
    }

    /** The storage buckets and their hosts, stored as JSON at start. */
    public static FileSidBean getFileSidBean() {
        String json = (String) PrefsUtils.get(instance, "FILE_SID", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, FileSidBean.class);
    }

    public static void setFileSidBean(String json) {
        PrefsUtils.put(instance, "FILE_SID", json);
    }

    /** The local proxy that caches audio while it plays. */
    public static HttpProxyCacheServer getProxyCache(Context context) {
        YLApp app = (YLApp) context.getApplicationContext();
        if (app.proxyCache == null) {
            app.proxyCache = new HttpProxyCacheServer(app);
        }
        return app.proxyCache;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    /** Which player the last record opens: 1 the reading player, 2 the course player. */
    public static int getPlayOrder() {
        return playOrder;
    }

    public static void setPlayOrder(int order) {
        playOrder = order;
        PrefsUtils.put(instance, "PLAY_INDEX", order);
    }

    /** Position of the last played course in its list. */
    public static int getPlayIndex() {
        return playIndex;
    }

    public static void setPlayIndex(int index) {
        playIndex = index;
        PrefsUtils.put(instance, "STORED_INDEX", index);
    }

    /** Shows the animated black playing icon. */
    public static void loadPlayGif(ImageView imageView) {
        loadPlayGif(imageView, true);
    }

    /** Shows the animated playing icon, black or white to suit the bar behind it. */
    public static void loadPlayGif(ImageView imageView, boolean isBlack) {
        Glide.with(instance)
                .load(isBlack ? R.drawable.play_gif_black : R.drawable.play_gif_white)
                .asGif()
                .override(48, 48)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }

    public static void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    /** Whether to ask before playing over mobile data. */
    public static boolean isDataRemind() {
        return dataRemind;
    }

    public static void setDataRemind(boolean remind) {
        dataRemind = remind;
    }

    /** Whether listening now goes over mobile data. */
    public static boolean isMobileListen() {
        return NetworkUtils.isConnected(instance) && !NetworkUtils.isWifi(instance);
    }

    /** Whether to offer resuming from the last played position. */
    public static boolean isRemindLastPosition() {
        return remindLastPosition;
    }

    public static void setRemindLastPosition(boolean remind) {
        remindLastPosition = remind;
    }

    /** Whether enough of today's course was heard to check in. */
    public static boolean isCheckInReady() {
        return checkInReady;
    }

    public static void setCheckInReady(boolean ready) {
        checkInReady = ready;
    }

    /** Whether today's check-in is done. */
    public static boolean isTodayClicked() {
        return todayClicked;
    }

    public static void setTodayClicked(boolean clicked) {
        todayClicked = clicked;
    }

    /** Whether the guide named by key is still to be shown. */
    public static boolean isGuideShow(String key) {
        return (Boolean) PrefsUtils.get(instance, "GUIDE_SHOW_" + key, true);
    }

    public static void setGuideShow(String key, boolean show) {
        PrefsUtils.put(instance, "GUIDE_SHOW_" + key, show);
    }

    public static void setNeedReload(boolean reload) {
        needReload = reload;
    }
}
