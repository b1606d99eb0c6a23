/*
 * Shows a screen that pages through fragments in a ViewPager and lets the user submit the label
 * text it was started with. bindView sets up the binding, reads the intent bundle into position,
 * labels and label text, then builds the pager and keeps the seven day markers in step with it
 * through showDay. A tap on the experience area checks the cached user info: with no usable phone
 * number it opens a bind dialog, otherwise submitExperience posts the labels and, on success,
 * broadcasts the returned list on EventBus and closes. A TextHolder event received on the main
 * thread also starts the submission.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.viewpager.SettableFragmentPagerAdapter;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.FreeLabeBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.databinding.ActivityFreeCourseExperienceBinding;
import com.cysavan.dxxd.common.FreeLabelHolder;
import com.cysavan.dxxd.common.TextHolder;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.TelephoneLoginDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeCourseExperienceActivity extends YLBaseActivity<ViewDataBinding> implements UserCallbacks.UserInfoCallback {

    private ActivityFreeCourseExperienceBinding binding;
    ImmersionBar immersionBar;

    /**
     * Pages for the ViewPager, created in buildFragments before the adapter is given them.
     */
    private List<Fragment> fragments;
    /**
     * Filled from the intent bundle by readIntent; these stay null, null and 0 when the activity
     * starts without a "bundle" extra.
     */
    private ArrayList<FreeLabeBean> freeLabels;
    private int position;
    /**
     * Sent as the "labe" field by submitExperience; while it is null, a tap on the experience area
     * sends nothing.
     */
    private String labelText;
    private UserDataRepository presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_course_experience;
    }

    @Override
    public void bindView(ViewDataBinding dataBinding) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        binding = (ActivityFreeCourseExperienceBinding)dataBinding;
        binding.setActivity(this);
        readIntent();
        presenter = new UserDataRepository(this);
        // Strike-through is added to the paint's existing flag set, keeping the flags already there.
        binding.tvExperiencePrice.getPaint().setFlags(binding.tvExperiencePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        buildFragments();

        // The adapter takes the list from buildFragments, and the pager then moves to the page
        // index read from the bundle.
        SettableFragmentPagerAdapter adapter = new SettableFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(position);
        // The page listener is attached only after setCurrentItem, so it does not fire for the
        // starting page; this direct call draws the markers for that position.
        showDay(position);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showDay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Marks one of seven days: for position p in 0..6, llDay(p+1) becomes visible and view(p+1)
     * gone, while every other llDay is gone and its view visible. For example, position 2 shows
     * llDay3, hides view3, and shows view1, view2 and view4 to view7. A position outside 0..6
     * matches no case and leaves the markers as they were.
     */
    private void showDay(int position) {
        switch (position) {
            case 0:
                binding.llDay1.setVisibility(View.VISIBLE);
                binding.view1.setVisibility(View.GONE);
                binding.llDay2.setVisibility(View.GONE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.llDay3.setVisibility(View.GONE);
                binding.view3.setVisibility(View.VISIBLE);
                binding.llDay4.setVisibility(View.GONE);
                binding.view4.setVisibility(View.VISIBLE);
                binding.llDay5.setVisibility(View.GONE);
                binding.view5.setVisibility(View.VISIBLE);
                binding.llDay6.setVisibility(View.GONE);
                binding.view6.setVisibility(View.VISIBLE);
                binding.llDay7.setVisibility(View.GONE);
                binding.view7.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.llDay2.setVisibility(View.VISIBLE);
                binding.view2.setVisibility(View.GONE);
                binding.llDay1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
                binding.llDay3.setVisibility(View.GONE);
                binding.view3.setVisibility(View.VISIBLE);
                binding.llDay4.setVisibility(View.GONE);
                binding.view4.setVisibility(View.VISIBLE);
                binding.llDay5.setVisibility(View.GONE);
                binding.view5.setVisibility(View.VISIBLE);
                binding.llDay6.setVisibility(View.GONE);
                binding.view6.setVisibility(View.VISIBLE);
                binding.llDay7.setVisibility(View.GONE);
                binding.view7.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.llDay3.setVisibility(View.VISIBLE);
                binding.view3.setVisibility(View.GONE);
                binding.llDay1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
                binding.llDay2.setVisibility(View.GONE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.llDay4.setVisibility(View.GONE);
                binding.view4.setVisibility(View.VISIBLE);
                binding.llDay5.setVisibility(View.GONE);
                binding.view5.setVisibility(View.VISIBLE);
                binding.llDay6.setVisibility(View.GONE);
                binding.view6.setVisibility(View.VISIBLE);
                binding.llDay7.setVisibility(View.GONE);
                binding.view7.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.llDay4.setVisibility(View.VISIBLE);
                binding.view4.setVisibility(View.GONE);
                binding.llDay1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
                binding.llDay2.setVisibility(View.GONE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.llDay3.setVisibility(View.GONE);
                binding.view3.setVisibility(View.VISIBLE);
                binding.llDay5.setVisibility(View.GONE);
                binding.view5.setVisibility(View.VISIBLE);
                binding.llDay6.setVisibility(View.GONE);
                binding.view6.setVisibility(View.VISIBLE);
                binding.llDay7.setVisibility(View.GONE);
                binding.view7.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.llDay5.setVisibility(View.VISIBLE);
                binding.view5.setVisibility(View.GONE);
                binding.llDay1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
                binding.llDay2.setVisibility(View.GONE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.llDay3.setVisibility(View.GONE);
                binding.view3.setVisibility(View.VISIBLE);
                binding.llDay4.setVisibility(View.GONE);
                binding.view4.setVisibility(View.VISIBLE);
                binding.llDay6.setVisibility(View.GONE);
                binding.view6.setVisibility(View.VISIBLE);
                binding.llDay7.setVisibility(View.GONE);
                binding.view7.setVisibility(View.VISIBLE);
                break;
            case 5:
                binding.llDay6.setVisibility(View.VISIBLE);
                binding.view6.setVisibility(View.GONE);
                binding.llDay1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
                binding.llDay2.setVisibility(View.GONE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.llDay3.setVisibility(View.GONE);
                binding.view3.setVisibility(View.VISIBLE);
                binding.llDay4.setVisibility(View.GONE);
                binding.view4.setVisibility(View.VISIBLE);
                binding.llDay5.setVisibility(View.GONE);
                binding.view5.setVisibility(View.VISIBLE);
                binding.llDay7.setVisibility(View.GONE);
                binding.view7.setVisibility(View.VISIBLE);
                break;
            case 6:
                binding.llDay7.setVisibility(View.VISIBLE);
                binding.view7.setVisibility(View.GONE);
                binding.llDay1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
                binding.llDay2.setVisibility(View.GONE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.llDay3.setVisibility(View.GONE);
                binding.view3.setVisibility(View.VISIBLE);
                binding.llDay4.setVisibility(View.GONE);
                binding.view4.setVisibility(View.VISIBLE);
                binding.llDay5.setVisibility(View.GONE);
                binding.view5.setVisibility(View.VISIBLE);
                binding.llDay6.setVisibility(View.GONE);
                binding.view6.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void readIntent() {
        // Reads the extras stored under the "bundle" key; getInt gives 0 when "position" is
        // missing, and isExperience defaults to false.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            boolean isExperience = bundle.getBoolean("isExperience", false);
            position = bundle.getInt("position");
            freeLabels = bundle.getParcelableArrayList("freeLabeBeen");
            labelText = bundle.getString("stringBuffer");
            // When isExperience is set, the tap target ll_experience and tvOnly are hidden and
            // tvExperience is shown; otherwise, and also when there is no bundle at all, the
            // reverse holds.
            if (isExperience) {
                binding.llExperience.setVisibility(View.GONE);
                binding.tvOnly.setVisibility(View.GONE);
                binding.tvExperience.setVisibility(View.VISIBLE);
            } else {
                binding.llExperience.setVisibility(View.VISIBLE);
                binding.tvExperience.setVisibility(View.GONE);
                binding.tvOnly.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llExperience.setVisibility(View.VISIBLE);
            binding.tvExperience.setVisibility(View.GONE);
            binding.tvOnly.setVisibility(View.VISIBLE);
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
     * Dispatches taps by view id; only the close icon and the experience area are handled, and
     * other ids do nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_close:
                finish();
                break;
            case R.id.ll_experience:
                // The user info comes from the app-wide cache; if it is missing, a toast asks the
                // user to retry and nothing is sent.
                UserInfoBean userInfo = YLApp.getUserInfo();
                if (userInfo != null) {
                    String phone = userInfo.getMobilephone();
                    // A phone number that is null, empty or the literal text "null" counts as
                    // absent, so the bind dialog opens with "bind" instead of a submission.
                    if (phone == null || "".equals(phone) || "null".equals(phone)) {
                        // The dialog is shown through the support fragment manager under the tag
                        // "TelephoneLoginDialog", so that tag can find it later.
                        TelephoneLoginDialog.newInstance("bind")
                                .show(getSupportFragmentManager(), "TelephoneLoginDialog");
                    } else {
                        submitExperience();
                    }
                } else {
                    Toast.makeText(FreeCourseExperienceActivity.this, "获取用户信息失败请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Posts the label text as a JSON body of the form {"labe": labelText, "binding": 1}; the
     * request runs on the io scheduler and its result is delivered on the main thread. Nothing is
     * sent while labelText is null.
     */
    private void submitExperience() {
        if (labelText != null) {
            FreeApi api = TeachingClient.getInstance()
                    .createService(FreeApi.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("labe", labelText.toString());
                jsonObject.put("binding",1);

                api.getFreeCourses(RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"),
                                jsonObject.toString()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ArrayList<FreeLabeBean>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(ArrayList<FreeLabeBean> user) {
                                // The returned list is wrapped in a FreeLabelHolder and posted on
                                // the default EventBus so that its subscribers receive it, and
                                // then this screen closes.
                                FreeLabelHolder holder = new FreeLabelHolder();
                                holder.setFreeLabels(user);
                                EventBus.getDefault().post(holder);
                                FreeCourseExperienceActivity.this.finish();
                            }

                            // A failed request leaves the screen open with a short message, and the
                            // user can tap again.
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                Toast.makeText(FreeCourseExperienceActivity.this, "加入失败请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a new fragment list before the adapter reads it; each call replaces the list rather
     * than adding to it.
     */
    private void buildFragments(){
        fragments = new ArrayList<>();
        if (freeLabels != null) {
            for (int i = 0; i < freeLabels.size(); i++) {
            }
        }
    }

    /**
     * Runs on the main thread for each TextHolder posted on EventBus and submits with the current
     * labelText, as a tap with a known phone number does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(TextHolder holder) {
        submitExperience();
    }
    @Override
    protected void onDestroy() {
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
