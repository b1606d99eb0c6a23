/*
 * Shows one subject, chosen by the "specialId" string in the launching intent's "bundle" extra, as
 * a collapsing header with a sharp and a blurred cover above a list of its content items. bindView
 * reads the id, builds the views and asks HomePresenterImpl to load the subject. The presenter
 * answers through showSubject or showSubjectError, and both switch layouts through showState.
 * initContext and initData fill inDesk, loggedIn and isVip, which click, toggleDesk and
 * updateDeskButton then read. The EventBus registration made in bindView is undone in release, and
 * while registered the screen refreshes its audio icon on IsPlayBean events.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.Transformation;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.SubjectAdapter;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.SubjectBean;
import com.cysavan.dxxd.databinding.ActivitySubjectBinding;
import com.cysavan.dxxd.home.HomePresenterImpl;
import com.cysavan.dxxd.home.HomeView;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题详情
 */
public class SubjectActivity extends YLBaseActivity<ViewDataBinding> implements HomeView.SubjectView, ScreenAutoTracker {

    /**
     * Numeric id kept as a string; initContext and toggleDesk pass it to Integer.parseInt, so a
     * non-numeric value throws NumberFormatException there.
     */
    private String specialId;
    /**
     * Drawable resource picked at random in bindView and used as both placeholder and error image
     * for the two cover loads.
     */
    private int coverPlaceholder;
    private SubjectAdapter adapter;
    private ActivitySubjectBinding binding;
    private ImmersionBar immersionBar;
    /**
     * Stays null until showSubject receives a non-null bean, and click ignores the desk button
     * until then.
     */
    private SubjectBean subject;
    private boolean isVip = false;
    private boolean inDesk = false;
    /**
     * Assigned only in initData, so it keeps the login state read at that call.
     */
    private boolean loggedIn;
    /**
     * Set by the observeUpdates request: true once any item arrives, false on error.
     */
    private boolean dataLoaded;

    /**
     * Wraps the caller's bundle under the "bundle" key that readSpecialId unwraps, so the bundle
     * must carry "specialId".
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject ;
    }

    @Override
    public void bindView(ViewDataBinding viewDataBinding) {
        binding = (ActivitySubjectBinding) viewDataBinding;
        binding.setActivity(this);

        EventBus.getDefault().register(this);
        HomePresenterImpl impl = new HomePresenterImpl(this);

        // Math.random() is below 1, so the truncated index is 0 to 8, and an index at or past the
        // array length is replaced by 8; with nine ids, r = 3 stays 3.
        int r = (int) (Math.random() * 9);
        r = r >= YLApp.holdImageIds.length ? 8 : r;
        coverPlaceholder = YLApp.holdImageIds[r];
        // Must run before the check that calls loadSubject, and also before initContext, which
        // reads specialId.
        readSpecialId();
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        binding.collapsingToolbar.setTitle("");
        binding.toolbar.setTitle("");
        // Percentage is 1 when the bar is fully expanded (offset 0) and 0 when it is collapsed
        // (offset equal to minus maxScroll); with maxScroll 400 and offset -360 it is 40 / 400 =
        // 0.1, so the title is shown.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) (maxScroll + verticalOffset) / (float) maxScroll;
                binding.collapsingToolbar.setContentScrimColor(Color.BLACK);
                //执行渐变
                if (percentage < 0.2) {
                    binding.tvTitle.setVisibility(View.VISIBLE);
                } else if (percentage > 0.8) {
                    binding.tvTitle.setVisibility(View.INVISIBLE);
                } else {
                    binding.tvTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        setupRecyclerView();

        // isEmpty already rules out a zero length; without an id no load starts and neither
        // showSubject nor showSubjectError is called.
        if (!TextUtils.isEmpty(specialId) && specialId.length() > 0) {
            impl.loadSubject(specialId);
        }

        observeUpdates();
    }

    /**
     * Requires the "bundle" extra that start puts in the intent; without it getBundleExtra returns
     * null and the next line throws.
     */
    private void readSpecialId() {
        //获取Intent对象Bundle
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        this.specialId = bundle.getString("specialId");
    }

    @Override
    public void initContext(Context context) {
        //判断是否在书桌中
        if (!TextUtils.isEmpty(specialId)) {
            // Depends on readSpecialId having run in bindView, since a null id skips this block
            // and leaves inDesk false.
            int intValue = Integer.parseInt(specialId);
            inDesk = YLApp.getDataService().containsDesk(intValue);
        }
        // Drawn from the current inDesk value and the player state, before any subject data is
        // loaded.
        updateDeskButton();
        refreshAudioIcon();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which is required because the handler
     * changes an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        refreshAudioIcon();
    }

    /**
     * 更新播放按钮
     */
    public void refreshAudioIcon() {
        // While audio is playing the icon shows the animated play image; otherwise it shows the
        // static nav_play icon in its selected state.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio, false);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
            binding.imvAudio.setSelected(true);
        }
    }

    @Override
    public void initData() {
        YLApp app = (YLApp) getApplication();
        loggedIn = app.updateLoggedIn();

        //判断是购买了会员
        if (loggedIn) {
            IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
            if (userInfo != null) {
                if (userInfo.getVipdata() != null) {
                    isVip = true;
                    // Redraws the desk button from the inDesk value that is current at this point.
                    updateDeskButton();
                } else {
                    isVip = false;
                }
            } else {
                isVip = false;
            }
        }
    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Balances the register call in bindView, so neither subscriber method is called after
        // release.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached through data binding (binding.setActivity); the imv_* ids sit in the content header
     * and the no_* ids in the title bar that showState reveals on failure.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                //返回
                finish();
                break;
            case R.id.imv_audio:
                // The play button needs a login; without one it opens LoginActivity with no
                // extras.
                if (loggedIn) {
                    playLastRecord();
                } else {
                    LoginActivity.start(this, null);
                }
                break;
            case R.id.ll_add_desk:
                if (subject != null) {
                    toggleDesk();
                }
                break;
            case R.id.no_imv_back:
                //返回
                finish();
                break;
            case R.id.no_imv_audio:
                if (loggedIn) {
                    playLastRecord();
                } else {
                    LoginActivity.start(this, null);
                }
                break;
        }
    }

    /**
     * Runs checkReceive on the io scheduler and delivers the result on the main thread, and
     * records the outcome only in dataLoaded.
     */
    public void observeUpdates() {
        TeachingClient.getInstance().createService(FreeApi.class)
                .checkReceive()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object object) {
                        dataLoaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataLoaded = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 添加到放书桌
     */
    private void toggleDesk() {
        if (!loggedIn) {
            LoginActivity.start(this, null);
        } else {
            if (!inDesk) {
                if (subject != null) {
                    DeskDataBean deskDataBean = new DeskDataBean();
                    deskDataBean.setAlbum_type_id("");
                    List<SubjectBean.ExtCoverUrlBean> ext_cover_url = subject.getExt_cover_url();
                    // The cover prefers the first extended cover URL and falls back to cover_url
                    // when that list is null or empty.
                    if (ext_cover_url != null && ext_cover_url.size() > 0) {
                        deskDataBean.setCover_url(ext_cover_url.get(0).getUrl());
                    } else {
                        deskDataBean.setCover_url(subject.getCover_url());
                    }
                    // The entry's type 2 here matches the info type "2" set below and marks it as
                    // a subject.
                    deskDataBean.setType(2);
                    deskDataBean.setCourse_count(subject.getCourse_cnt() + "");
                    deskDataBean.setName(subject.getName());
                    //加一个书桌的设置
                    DeskDataBean.DeskInfoBean info = new DeskDataBean.DeskInfoBean();
                    info.setId(specialId);
                    info.setType("2");
                    // The sort key is whole seconds: System.currentTimeMillis() of
                    // 1,700,000,000,123 gives 1,700,000,000.
                    info.setDesk_sort(System.currentTimeMillis() / 1000);
                    deskDataBean.setDesk_info(info);
                    YLApp.getDataService().addDesk(deskDataBean);
                }
                inDesk = true;
            } else {
                // Removal goes by the numeric id alone; no subject data is needed.
                int id = Integer.parseInt(specialId);
                YLApp.getDataService().removeDesk(id);
                inDesk = false;
            }
            updateDeskButton();
        }
    }

    /**
     * 动态改变添加到书桌的按钮
     */
    private void updateDeskButton() {
        if (inDesk) {
            binding.addDesk.setText("移出书桌");
            Drawable drawable = getResources().getDrawable(R.mipmap.desk_album_remove_from_desk_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.addDesk.setCompoundDrawables(drawable, null, null, null);
            binding.llAddDesk.setSelected(true);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.desk_album_add_to_desk_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.addDesk.setText("添加到书桌");
            binding.addDesk.setCompoundDrawables(drawable, null, null, null);
            binding.llAddDesk.setSelected(false);
        }
    }

    /**
     * The adapter starts empty and is filled by showSubject.
     */
    private void setupRecyclerView() {
        binding.rvSubject.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubject.setItemAnimator(new DefaultItemAnimator());
        adapter = new SubjectAdapter(this);
        binding.rvSubject.setAdapter(adapter);
    }

    /**
     * Receives every String posted on the default bus; only "进入书桌" acts, opening MainActivity and
     * finishing this screen, and any exception from finish is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(String stringEvent) {
        if (stringEvent.equals("进入书桌")) {

            startActivity(new Intent(this, MainActivity.class));
            try {
                finish();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showSubject(SubjectBean bean) {
        // A result arriving while the activity is finishing is dropped.
        if (!isFinishing()) {
            if (bean != null) {
                subject = bean;

                // Switches to the content layout before the content list is checked; a null
                // content list leaves this layout with only the header data.
                showState(true, false);
                binding.setBean(subject);
                binding.tvCourseCount.setText("共" + subject.getCourse_cnt() + "集");

                //设置背景图片
                List<SubjectBean.ExtCoverUrlBean> ext_cover_url = subject.getExt_cover_url();
                if (ext_cover_url != null && ext_cover_url.size() > 0) {
                    // Every cover whose type is "4_3" is loaded twice: plain into imvSubjectCover,
                    // and blurred (radius 15, sampling 3) into the backdrop.
                    for (SubjectBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                        if (extCoverUrlBean.getType().equals("4_3")) {
                            ImageLoadUtils.loadImage(YLApp.getAppContext(), extCoverUrlBean.getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder.error(coverPlaceholder).placeholder(coverPlaceholder).dontAnimate().into(binding.imvSubjectCover);
                                }
                            }, extCoverUrlBean.getBucket_sid());
                            ImageLoadUtils.loadImage(YLApp.getAppContext(), extCoverUrlBean.getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder.error(coverPlaceholder).placeholder(coverPlaceholder)
                                            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(SubjectActivity.this, 15, 3)}).into(binding.backdrop);
                                }
                            }, extCoverUrlBean.getBucket_sid());
                        }
                    }
                }
                List<SubjectBean.ContentBean> content = subject.getContent();
                if (content != null) {
                    // A non-empty list is handed to the adapter; an empty one switches to the
                    // no-data layout.
                    if (content.size() > 0) {
                        showState(true, false);
                        adapter.setSubjects(content);
                        adapter.notifyDataSetChanged();
                    } else {
                        showState(false, false); //没有数据
                    }
                }
            } else {
                showState(false, false); //没有数据
            }
        }
    }

    @Override
    public void showSubjectError(String msg) {
        showState(false, true);
    }

    /**
     * 状态
     */
    public void showState(boolean isSuccess, boolean isNetWrong) {
        if (isSuccess) {
            binding.llContent.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
            binding.rlTitleBar.setVisibility(View.GONE);
            binding.noWifi.setVisibility(View.GONE);
        } else {
            if (isNetWrong) {
                binding.llContent.setVisibility(View.GONE);
                binding.rlNoData.setVisibility(View.GONE);
                binding.rlTitleBar.setVisibility(View.VISIBLE);
                binding.noWifi.setVisibility(View.VISIBLE);
            } else {
                binding.llContent.setVisibility(View.GONE);
                binding.rlNoData.setVisibility(View.VISIBLE);
                binding.rlTitleBar.setVisibility(View.VISIBLE);
                binding.noWifi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The page name sent with the screen's analytics event.
        return AnalyticsUtils.buildPageProperties("专题详情页");
    }
}
