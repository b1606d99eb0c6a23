/*
 * A launch screen that records where a push notification was meant to lead, refreshes two cached
 * server responses, and then opens either an advertisement screen or the usual first screen.
 * initContext copies the push extras into static fields, starts three background requests, and
 * schedules a 3-second fallback on LaunchHandler. The advertising response decides the route. A
 * usable image URL leads, once the image has downloaded, to message 0 (AdvertisingActivity) two
 * seconds later. Otherwise message 1 is scheduled again for two seconds later. Message 1 opens
 * FourActivity on first open and MainActivity after that. The AdvertisingActivity route and the
 * MainActivity route forward the saved push fields, and every route finishes this screen.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.HomeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AdvertisingBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.FileSidBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPageActivity extends YLBaseActivity implements ScreenAutoTracker {

    private ImmersionBar barHelper;
    /**
     * The push routing state is static so that the static LaunchHandler can read it without
     * holding the activity. A null pushSource means no push. Only the field group that matches
     * pushSource is read when an Intent is built.
     */
    private static String pushSource = null;
    private static int courseId = 0;
    private static String courseName;
    private static int albumType;
    //其他类型推送的跳转url
    private static String otherUrl;
    private static String otherTitle;
    //专辑跳转参数
    private static boolean albumFinished;
    private static int albumId;
    private static int specialId;


    /**
     * Carries the two route messages: what 0 opens the advertisement and what 1 opens the normal
     * start.
     */
    private LaunchHandler handler;

    @Override
    public void bindView(Object view) {
        initView(((View) view));
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("启动页");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_page;
    }

    public void initView(View view) {
        barHelper = ImmersionBar.with(this);
        barHelper.init();

        // Created here and used by every advertising callback in initContext and by the fallback
        // message.
        handler = new LaunchHandler(this);
    }

    @Override
    public void initContext(Context context) {
        Intent intent = getIntent();
        // Only the fields for the matching push type are overwritten. The other groups keep any
        // values a previous launch left in the statics, but they are not read unless pushSource
        // matches them.
        if (null != intent) {
            String from = intent.getStringExtra("PUSH_ACTIVITY");
            if ("FROM_JPUSH_MESSAGE_COURSE".equals(from)) {
                pushSource = "FROM_JPUSH_MESSAGE_COURSE";
                courseId = intent.getIntExtra("courseId", 0);
                courseName = intent.getStringExtra("courseName");
                albumType = intent.getIntExtra("albumType", 0);
            } else if ("FROM_JPUSH_MESSAGE_OTHER".equals(from)) {
                pushSource = "FROM_JPUSH_MESSAGE_OTHER";
                otherUrl = intent.getStringExtra("url");
                otherTitle = intent.getStringExtra("title");
            } else if ("FROM_JPUSH_MESSAGE_ALBUM".equals(from)) {
                pushSource = "FROM_JPUSH_MESSAGE_ALBUM";
                albumFinished = intent.getBooleanExtra("isFinished", false);
                albumId = intent.getIntExtra("albumId", 4);
            } else if ("FROM_JPUSH_MESSAGE_SUB".equals(from)) {
                pushSource = "FROM_JPUSH_MESSAGE_SUB";
                specialId = intent.getIntExtra("specialId", 0);
            }
        }
        // Saves the purchased albums as Gson JSON under MY_BUY_ALBUM_LIST. The first time a new
        // row is added; after that the existing row's data is updated. Errors are only printed,
        // and the launch route does not wait for this request.
        try {
            TeachingClient.getInstance().createService(AlbumApi.class)
                    .getPurchasedAlbums()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<AlbumMYPurchaseBean> albumMYPurchaseBeen) {
                            String json = new Gson().toJson(albumMYPurchaseBeen);
                            CacheDaoBean cachedBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                            if (cachedBean==null){
                                CacheDaoBean cacheDaoBean = new CacheDaoBean();
                                cacheDaoBean.setData(json);
                                cacheDaoBean.setKey("MY_BUY_ALBUM_LIST");
                                CacheDaoUtil.INSTANCE.add(cacheDaoBean);
                            }else {
                                cachedBean.setData(json);
                                CacheDaoUtil.INSTANCE.update(cachedBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }catch (Exception m){
            m.printStackTrace();
        }

        // Stores the bucket list as a JSON string in YLApp. Errors are ignored, and routing does
        // not depend on this request.
        HomeApi mHomeApi = TeachingClient.getInstance().createService(HomeApi.class);
        mHomeApi.getBucketList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FileSidBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileSidBean fileSidBean) {
                        String jsonString = new Gson().toJson(fileSidBean);
                        YLApp.setFileSidBean(jsonString);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mHomeApi.getStartAdvertising()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AdvertisingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AdvertisingBean> advertisingBeanList) {
                        // Only the first advertisement in the list is used. An empty or null list
                        // takes the no-ad route.
                        if (null != advertisingBeanList && advertisingBeanList.size() > 0) {
                            AdvertisingBean advertisingBean = advertisingBeanList.get(0);
                            final String imageUrl = advertisingBean.getImageurl();
                            final int bucketSid = advertisingBean.getBucket_sid();
                            // The URL counts as an image only if it is non-null and is not the
                            // empty string, "null" or "false". Any other value goes to the no-ad
                            // route.
                            if (null != imageUrl && !"".equals(imageUrl) && !"null".equals(imageUrl) && !"false".equals(imageUrl)) {
                                // Does nothing when the screen is already closing. In that case no
                                // message is scheduled here and the pending fallback stays.
                                if (!isFinishing())
                                    ImageLoadUtils.loadImage(YLApp.getAppContext(), imageUrl, new ImageLoadUtils.ImageLoadCallback() {
                                        @Override
                                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                                            // downloadOnly fetches the image to a file without
                                            // showing it. Only onResourceReady is overridden, so a
                                            // failed download leaves the 3-second fallback as the
                                            // route.
                                            builder.downloadOnly(new SimpleTarget<File>() {
                                                @Override
                                                public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                                                    // Cancels the fallback before scheduling the ad
                                                    // route, so that only one route runs. For example,
                                                    // if the image is ready 1.2 s after start, the
                                                    // fallback is removed and message 0 runs at 3.2 s.
                                                    // If the download takes longer than 3 s, message 1
                                                    // has already finished the activity, and the check
                                                    // in handleMessage drops message 0.
                                                    handler.removeMessages(1);
                                                    Message message = handler.obtainMessage();
                                                    message.what = 0;
                                                    message.obj = advertisingBean;
                                                    handler.sendMessageDelayed(message, 2000);
                                                }

                                            });

                                        }
                                    }, new int[]{bucketSid});
                            } else {
                                // No usable image: the 3-second fallback is replaced by one two
                                // seconds after the response. For example, a response at 0.5 s
                                // gives the normal route at 2.5 s.
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1, 2000);
                            }
                        } else {
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request takes the same no-ad route as an empty result.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Sent after the requests are subscribed. Their results reach the main thread later, so
        // the removeMessages(1) calls above find this message and replace it.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void release() {
        if (barHelper != null) {
            barHelper.destroy();
        }
        // Clears the push source so that a later launch without push extras does not forward old
        // routing. The other static fields stay set but are not read while pushSource is null.
        pushSource = null;
        otherUrl = null;
        otherTitle = null;
    }


    /**
     * Static and holding only a WeakReference, so pending delayed messages do not keep the
     * activity alive. A message that arrives after the activity has been collected or has started
     * finishing does nothing.
     */
    private static class LaunchHandler extends Handler {

        WeakReference<Activity> activityRef;

        private LaunchHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // A message for an activity that has been collected or is finishing is dropped.
            // Because each route calls finish, a second route message does nothing.
            if (null != activity && !activity.isFinishing()) {
                switch (msg.what) {
                    case 0:
                        Intent intent0 = new Intent(activity, AdvertisingActivity.class);
                        // Only message 0 carries an object, the AdvertisingBean set in
                        // onResourceReady.
                        AdvertisingBean advertisingBean = (AdvertisingBean) msg.obj;
                        if (null != pushSource) {
                            intent0.putExtra("PUSH_ACTIVITY", pushSource);
                            if ("FROM_JPUSH_MESSAGE_COURSE".equals(pushSource)) {
                                intent0.putExtra("courseId", courseId);
                                intent0.putExtra("courseName", courseName);
                                intent0.putExtra("albumType", albumType);
                            } else if ("FROM_JPUSH_MESSAGE_OTHER".equals(pushSource)) {
                                intent0.putExtra("url", otherUrl);
                                intent0.putExtra("title", otherTitle);
                            } else if ("FROM_JPUSH_MESSAGE_ALBUM".equals(pushSource)) {
                                intent0.putExtra("isFinished", albumFinished);
                                intent0.putExtra("albumId", albumId);
                            } else if ("FROM_JPUSH_MESSAGE_SUB".equals(pushSource)) {
                                intent0.putExtra("specialId", specialId);
                            }
                        }
                        // The whole AdvertisingBean is put under the imageUrl key. The putExtra
                        // overload needs it to be Serializable or Parcelable.
                        intent0.putExtra("imageUrl", advertisingBean);
                        activity.startActivity(intent0);
                        activity.finish();
                        break;
                    case 1:
                        // IS_FIRST_OPEN defaults to true, so a fresh install goes to FourActivity.
                        // That route does not forward any push extras.
                        boolean isFirstOpen = (boolean) PrefsUtils.get(activity, "IS_FIRST_OPEN", true);
                        if (isFirstOpen) {
                            Intent intent = new Intent(activity, FourActivity.class);
                            activity.startActivity(intent);
                        } else {
                            Intent intent2 = new Intent(activity, MainActivity.class);
                            if (null != pushSource) {
                                intent2.putExtra("PUSH_ACTIVITY", pushSource);
                                if ("FROM_JPUSH_MESSAGE_COURSE".equals(pushSource)) {
                                    intent2.putExtra("courseId", courseId);
                                    intent2.putExtra("courseName", courseName);
                                    intent2.putExtra("albumType", albumType);
                                } else if ("FROM_JPUSH_MESSAGE_OTHER".equals(pushSource)) {
                                    intent2.putExtra("url", otherUrl);
                                    intent2.putExtra("title", otherTitle);
                                } else if ("FROM_JPUSH_MESSAGE_ALBUM".equals(pushSource)) {
                                    intent2.putExtra("isFinished", albumFinished);
                                    intent2.putExtra("albumId", albumId);
                                } else if ("FROM_JPUSH_MESSAGE_SUB".equals(pushSource)) {
                                    intent2.putExtra("specialId", specialId);
                                }
                            }
                            activity.startActivity(intent2);
                        }
                        // Finishes on both branches, so the launch screen is never left on the
                        // back stack.
                        activity.finish();
                        break;
                }
            }
        }
    }
}
