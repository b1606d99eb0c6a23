/*
 * Shows a full-screen launch ad with a three-second countdown, then moves on to the next screen.
 * initContext loads the ad image from the AdvertisingBean extra, stores any push-notification
 * target from the intent in static fields, and posts the first tick. Each tick lowers countdown,
 * and at zero it reports one view to startApp and calls jumpToMain. Tapping the time label skips
 * ahead. Tapping the image of a type "1" ad reports a click, calls jumpToMain and opens
 * MoreShowActivity with the ad's url and title. jumpToMain cancels pending ticks, opens
 * FourActivity on first launch or MainActivity with the push target forwarded, and then finishes.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.HomeApi;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AdvertisingBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingActivity extends YLBaseActivity implements View.OnClickListener,ScreenAutoTracker {

    /**
     * Filled by ButterKnife.bind in initView and must be set before any tick updates time.
     */
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.time)
    TextView time;

    /**
     * Starts at 3 and drops by one per tick. The first tick shows "2s", the second shows "1s", and
     * the third, about three seconds after initContext, leaves the screen.
     */
    private int countdown = 3;
    /**
     * The push target fields are static, so they outlive this instance. release clears only
     * pushActivity, and the others are read in jumpToMain only when pushActivity names their type.
     */
    private static String pushActivity = null;
    private ImmersionBar immersionBar;
    private static String linkUrl;
    private static String linkTitle;
    private static boolean isFinished;
    private static int albumId;
    private static int specialId;
    private static int courseId;
    private static String courseName;
    private static int albumType;
    private AdvertisingBean advertisingBean;

    /**
     * Every message counts as one tick whatever its what. The callback reposts itself with what 0
     * while time remains, and returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            countdown--;
            if (countdown > 0) {
                time.setText(countdown + "s | 跳过");
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {

                HomeApi service = TeachingClient.getInstance().createService(HomeApi.class);
                // The view report is sent only when an ad bean was supplied. Its result and errors
                // are ignored, and jumpToMain runs without waiting for it.
                if (advertisingBean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", advertisingBean.getId());
                        jsonObject.put("received_num", 1);
                        service.startApp(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object value) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                jumpToMain();
            }
            return false;
        }
    });

    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertising;
    }

    public void initView(View view) {
        immersionBar = ImmersionBar.with(this);
        // Hides the system bars so the ad fills the whole screen.
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();

        // Must run before the listeners below, since it assigns img and time.
        ButterKnife.bind(this);

        time.setOnClickListener(this);
        img.setOnClickListener(this);
    }

    @Override
    public void initContext(Context context) {
        Intent intent = getIntent();
        // The "imageUrl" extra carries the whole AdvertisingBean, not just a URL.
        advertisingBean = (AdvertisingBean) intent.getSerializableExtra("imageUrl");
        // Skips the image load when no bean was passed or the activity is already finishing.
        if (advertisingBean != null && !isFinishing()) {
            ImageLoadUtils.loadImage(this, advertisingBean.getImageurl(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img);
                }
            }, new int[]{advertisingBean.getBucket_sid()});
        }


        //获取启动的Activity
        pushActivity = intent.getStringExtra("PUSH_ACTIVITY");

        // A known PUSH_ACTIVITY value decides which extras are kept. Reassigning the same literal
        // leaves the value unchanged. An unknown value is still stored and is forwarded to
        // MainActivity without any extras.
        if (pushActivity != null) {
            if ("FROM_JPUSH_MESSAGE_COURSE".equals(pushActivity)) {
                pushActivity = "FROM_JPUSH_MESSAGE_COURSE";
                //设置跳转参数
                courseId = intent.getIntExtra("courseId", 0);
                courseName = intent.getStringExtra("courseName");
                //说明是通过极光推送启动的
                albumType = intent.getIntExtra("albumType", 0);
            } else if ("FROM_JPUSH_MESSAGE_OTHER".equals(pushActivity)) {
                pushActivity = "FROM_JPUSH_MESSAGE_OTHER";
                //说明是通过极光推送启动的,为跳转的url
                linkUrl = intent.getStringExtra("url");
                linkTitle = intent.getStringExtra("title");
            } else if ("FROM_JPUSH_MESSAGE_ALBUM".equals(pushActivity)) {
                pushActivity = "FROM_JPUSH_MESSAGE_ALBUM";
                //说明是通过极光推送启动的
                isFinished = intent.getBooleanExtra("isFinished", false);//获取状态
                // The album id falls back to 4 when the extra is missing.
                albumId = intent.getIntExtra("albumId", 4);//获取专辑id
            } else if ("FROM_JPUSH_MESSAGE_SUB".equals(pushActivity)) {
                //说明是通过极光推送启动的
                pushActivity = "FROM_JPUSH_MESSAGE_SUB";
                specialId = intent.getIntExtra("specialId", 0);
            }
        }
        // Posts the first tick. Later ticks are chained from the handler callback.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void initData() {

    }


    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }

        // Removes pending ticks so the handler cannot call jumpToMain after the screen is gone.
        handler.removeMessages(0);

        // Clears the static push type so it does not stay set after this screen is released.
        pushActivity = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                // Only ads of type "1" react to a tap on the image. Taps on other ads and taps
                // with no bean are ignored.
                if (advertisingBean != null && advertisingBean.getType().equals("1")) {
                    HomeApi service = TeachingClient.getInstance().createService(HomeApi.class);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", advertisingBean.getId());
                        jsonObject.put("click_num", 1);
                        service.startApp(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object value) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // jumpToMain starts the next screen and finishes this one first.
                    // MoreShowActivity is then launched after it with the ad's url and title.
                    jumpToMain();

                    Bundle bundle = new Bundle();
                    String url = advertisingBean.getUrl();
                    String title = advertisingBean.getTitle();
                    bundle.putString("url", url);
                    bundle.putString("title", title);

                    MoreShowActivity.start(this, bundle);
                }
                break;
            case R.id.time:
                // The skip label leaves at once. jumpToMain cancels the pending tick, so the
                // countdown cannot trigger a second jump.
                jumpToMain();
                break;
        }
    }


    public void jumpToMain() {
        // Prevents a queued tick from calling jumpToMain again after a tap has already left.
        handler.removeMessages(0);
        // IS_FIRST_OPEN defaults to true, so when it is unset FourActivity opens and any push
        // target is not forwarded.
        if ((Boolean) PrefsUtils.get(this, "IS_FIRST_OPEN", true)) {
            Intent intent = new Intent(this, FourActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // The push type and the extras for its branch are forwarded, so MainActivity can open
            // the target the notification pointed to.
            if (pushActivity != null) {

                intent.putExtra("PUSH_ACTIVITY", AdvertisingActivity.pushActivity);
                if ("FROM_JPUSH_MESSAGE_COURSE".equals(pushActivity)) {
                    //说明是通过极光推送启动的
                    //设置跳转参数
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("albumType", albumType);
                } else if ("FROM_JPUSH_MESSAGE_OTHER".equals(pushActivity)) {
                    //说明是通过极光推送启动的
                    //设置跳转参数
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("title", linkTitle);
                } else if ("FROM_JPUSH_MESSAGE_ALBUM".equals(pushActivity)) {
                    //说明是通过极光推送启动的
                    //设置跳转参数
                    intent.putExtra("isFinished", isFinished);
                    intent.putExtra("albumId", albumId);
                } else if ("FROM_JPUSH_MESSAGE_SUB".equals(pushActivity)) {
                    //说明是通过极光推送启动的
                    //设置跳转参数
                    intent.putExtra("specialId", specialId);
                }
            }


            startActivity(intent);
        }

        // Runs in both branches, so this screen always closes once the next one is started.
        finish();
    }

    @Override
    public String getScreenUrl() {
        // No screen URL is given to the analytics SDK for this page.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Tags this page's analytics events with the launch-ad page name.
        return AnalyticsUtils.buildPageProperties("启动广告页");
    }
}
