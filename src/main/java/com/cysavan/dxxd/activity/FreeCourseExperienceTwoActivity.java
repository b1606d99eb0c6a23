/*
 * Shows the custom albums passed in the intent as FreeCourseFragment pages in a ViewPager with a
 * circle indicator, and lets the user join from this screen. start stores a caller's bundle under
 * the "bundle" extra, and readIntent reads the position, the album bean and the label text back
 * from it. Tapping the experience area, or receiving a TextHolder event, runs submitExperience,
 * which calls pushFreeAlbum and then addVip with 24 in the "time" field whether the first call
 * succeeds or fails. Every subscription goes into one CompositeDisposable that onDestroy clears,
 * so pending results are dropped once the screen is destroyed.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.radiostation.DeskVipActivity;
import com.cysavan.dxxd.adapter.viewpager.SettableFragmentPagerAdapter;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.FreeAlbumListBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.databinding.ActivityFreeCourseExperienceTwoBinding;
import com.cysavan.dxxd.common.TextHolder;
import com.cysavan.dxxd.fragment.DeskFragment;
import com.cysavan.dxxd.fragment.FreeCourseFragment;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.uiview.ScaleCircleNavigator;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeCourseExperienceTwoActivity extends YLBaseActivity<ViewDataBinding> implements UserCallbacks.UserInfoCallback {

    private ActivityFreeCourseExperienceTwoBinding binding;
    ImmersionBar immersionBar;

    private List<Fragment> fragments;
    private ArrayList<FreeAlbumListBean.InfoBean> albums;
    private int position;
    private String labelText;
    /**
     * Collects the subscriptions from submitExperience, including the nested addVip ones, so
     * onDestroy can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Wraps the caller's bundle under the "bundle" key that readIntent reads, which looks for
     * "isExperience", "position", "freeLabeBeen" and "stringBuffer".
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, FreeCourseExperienceTwoActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_course_experience_two;
    }

    @Override
    public void bindView(ViewDataBinding dataBinding) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        binding = (ActivityFreeCourseExperienceTwoBinding)dataBinding;
        binding.setActivity(this);
        readIntent();
        buildFragments();

        SettableFragmentPagerAdapter adapter = new SettableFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(position);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One circle is drawn for each adapter page, so the count follows the number of albums; a
        // tap on a circle jumps to that page without animation, and ViewPagerHelper.bind keeps the
        // indicator in step with swipes.
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        circleNavigator.setCircleCount(adapter.getCount());
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.CircleClickListener() {
            @Override
            public void onClick(int index) {
                binding.viewpager.setCurrentItem(index, false);
            }
        });
        binding.magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager);
    }

    private void readIntent() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            boolean isExperience = bundle.getBoolean("isExperience", false);
            position = bundle.getInt("position");
            // Here "freeLabeBeen" holds a serialized FreeAlbumListBean whose info list becomes the
            // album pages, while FreeCourseExperienceActivity reads a parcelable list under the
            // same key.
            FreeAlbumListBean albu = (FreeAlbumListBean)bundle.getSerializable("freeLabeBeen");
            albums = albu.getInfo();
            labelText = bundle.getString("stringBuffer");
            // Setting isExperience hides ll_experience, the tap target that starts
            // submitExperience; with no bundle, it stays visible.
            if (isExperience) {
                binding.llExperience.setVisibility(View.GONE);
            } else {
                binding.llExperience.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llExperience.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initContext(Context context) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {

    }
    /**
     * Dispatches taps by view id; unlike the single-label screen, this one checks no phone number
     * before submitting.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_close:
                finish();
                break;
            case R.id.ll_experience:
                submitExperience();
                break;
        }

    }

    /**
     * Sends nothing while labelText is null. pushFreeAlbum goes first, and addVip is sent on both
     * its success and its error path. When addVip returns, the success branch sets
     * DeskFragment.vipActive and the error branch opens DeskVipActivity with a null bundle; both
     * then post the same string event on EventBus and finish. Errors from addVip are ignored, so
     * the screen stays open.
     */
    private void submitExperience() {
        if (labelText != null) {
            FreeApi api = TeachingClient.getInstance()
                    .createService(FreeApi.class);
            try {
                api.pushFreeAlbum()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                disposables.add(disposable);

                            }

                            @Override
                            public void onNext(Object obj) {
                                // The body is {"time":24}; the key is a non-null literal, so the
                                // catch is there only for the checked exception.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("time", 24);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                RequestBody requestBody = RequestBody.create(MediaType
                                        .parse("application/json; charset=utf-8"), jsonObject.toString());
                                api.addVip(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                disposables.add(disposable);

                                            }

                                            @Override
                                            public void onNext(Object obj) {
                                                DeskFragment.vipActive = true;
                                                EventBus.getDefault().post("进入书桌");
                                                finish();
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The same {"time":24} request is built again here, so a failed
                                // pushFreeAlbum still leads to an addVip call.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("time", 24);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                RequestBody requestBody = RequestBody.create(MediaType
                                        .parse("application/json; charset=utf-8"), jsonObject.toString());
                                api.addVip(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                disposables.add(disposable);

                                            }

                                            @Override
                                            public void onNext(Object obj) {
                                                DeskVipActivity.start(FreeCourseExperienceTwoActivity.this, null);
                                                EventBus.getDefault().post("进入书桌");
                                                finish();
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one FreeCourseFragment for each album, passing its index, true and the album; the title
     * then states the album count, so three albums give a title containing 3.
     */
    private void buildFragments(){
        fragments = new ArrayList<>();
        if (albums != null) {
            for (int i = 0; i < albums.size(); i++) {
                FreeAlbumListBean.InfoBean album = albums.get(i);
                fragments.add(FreeCourseFragment.newInstance(i,true, album));
            }
            String s = "根据您的情况\n为您提供" + albums.size() + "张定制专辑课程";
            binding.titleSize.setText(s);

        }
    }

    /**
     * Each TextHolder event posted on EventBus runs the same submission on the main thread as a
     * tap on the experience area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(TextHolder holder) {
        submitExperience();
    }
    @Override
    protected void onDestroy() {
        // Clearing disposes every collected subscription, so responses that arrive after this
        // point do not call finish or post events.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfo, boolean succeed) {
        if (userInfo != null) {
            saveUserInfo(userInfo);
        }
    }
    @Override
    public void onUserInfoFailed(String info) {

    }
    private void saveUserInfo(UserInfoBean userInfo) {
        PrefsUtils.put(this, "USER_INFO", new Gson().toJson(userInfo));
    }

}
