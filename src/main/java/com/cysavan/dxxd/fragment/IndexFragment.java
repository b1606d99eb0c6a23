/*
 * Shows the app's home screen: a banner carousel above a course list, filled from a cached copy
 * and from the network through HomePresenter, whose HomeView callbacks write into the bound views.
 * Scrolling the app bar updates the shared scrollRatio, which then drives the status-bar font, the
 * toolbar scrim, whether pull-to-refresh is enabled and which toolbar icon set is shown. EventBus
 * events for login and playback reload the data or swap the audio icon. Taps on banners, list
 * headers and toolbar icons open other activities, some only for a logged-in user. The views exist
 * only between ButterKnife binding in initView and unbinding in onDestroyView, so callbacks that
 * can arrive later first check a bound field for null.
 */
package com.cysavan.dxxd.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.DownloadActivity;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.radiostation.QRScannerActivity;
import com.cysavan.dxxd.activity.radiostation.RadioClassifyActivity;
import com.cysavan.dxxd.activity.radiostation.RadioFreeFMPlayerActivity;
import com.cysavan.dxxd.activity.radiostation.RadioSpecialActivity;
import com.cysavan.dxxd.adapter.IndexAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.home.HomePresenter;
import com.cysavan.dxxd.home.HomePresenterImpl;
import com.cysavan.dxxd.home.HomeView;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PermissionsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the pull-to-refresh listener, the banner click listener and the adapter's header
 * click listener, and supplies page properties for analytics screen tracking.
 */
public class IndexFragment extends YLBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener,
        IndexAdapter.HeaderClickListener, ScreenAutoTracker {


    @BindView(R.id.imv_download)
    ImageView imvDownload;
    @BindView(R.id.imv_scanner_code)
    ImageView imvScannerCode;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;
    @BindView(R.id.index_search)
    LinearLayout indexSearch;

    /**
     * Created in initData; onRefresh, the no-network retry button and the login event all reuse it
     * to call loadHome.
     */
    private HomePresenter presenter;
    /**
     * Home data currently on screen; showHome compares a new result against it as JSON to avoid
     * rebuilding identical content.
     */
    private HomeBean homeBean;
    /**
     * Same list that was handed to the carousel, so the position passed to onItemClick indexes
     * straight into it.
     */
    private List<HomeBean.BannerBean> banners;
    /**
     * True while some home data is displayed; showError shows the no-network placeholder only when
     * this is false.
     */
    private boolean hasData;
    @BindView(R.id.no_wifi)
    AutoRelativeLayout noWifi;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    /**
     * 1 when the app bar is fully expanded and 0 when fully collapsed; written by the offset
     * listener and read by updateIcons.
     */
    private float scrollRatio;
    /**
     * Copy of YLApp.isPlaying() taken at the last IsPlayBean event; chooses between the animated
     * and the static audio icon.
     */
    private boolean playing = false;
    /**
     * Last font mode applied, so ImmersionBar is re-initialised only when the mode actually
     * changes, not on every scroll offset.
     */
    private boolean statusBarDark = false;
    /**
     * Record which GIF is loaded into imvAudio, so repeated updateIcons calls while scrolling do
     * not reload the same animation.
     */
    private boolean blackGifShown = false;
    private boolean whiteGifShown = false;
    private ImmersionBar immersionBar;
    /**
     * Returned by ButterKnife.bind; calling unbind on it sets every bound view field to null.
     */
    private Unbinder unbinder;

    /**
     * Returns a fragment with an empty arguments bundle; no other construction path sets
     * arguments.
     */
    public static IndexFragment newInstance() {

        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The cached load is requested before the network load. When the cache callback lands
        // first, its data becomes the baseline, and an identical network result is then dropped by
        // the JSON comparison in showHome.
        presenter = new HomePresenterImpl(new HomeView() {

            @Override
            public void showHome(List<HomeBean> homeBeans) {
                // A result that arrives after onDestroyView finds the bound fields null, so it is
                // dropped before any view is touched.
                if (noWifi == null) //视图已解绑
                {
                    return;
                }

                // An empty or null network result leaves the screen as it is; hasData stays true
                // while earlier data is shown.
                if (homeBeans == null || homeBeans.size() <= 0) {
                    hasData = homeBean != null;
                    return;
                }
                hasData = true;
                noWifi.setVisibility(View.GONE);
                // 关闭刷新控件
                if (refresh.isRefreshing())
                    refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refresh != null)
                                refresh.setRefreshing(false);
                        }
                    }, 500);

                // The stored bean and the first network element are both serialised with Gson and
                // compared as strings. Equal text means identical content, so the banner and list
                // are not rebuilt, and the list keeps its scroll position.
                if (homeBean != null) {
                    // 判断本地的数据和网络的数据是否一致，若一致则不刷新界面
                    Gson gson = new Gson();
                    String json = gson.toJson(homeBean);
                    String json1 = gson.toJson(homeBeans.get(0));
                    if (json1.equals(json)) {
                        return;
                    }
                }

                //接受到请求到的数据 更新ui

                homeBean = homeBeans.get(0);

                //初始化班轮图
                banners = homeBean.getBanner();
                // Only the first element of the network list is used, both for the banners and for
                // the course rows.
                setupBanner(banners);

                //绑定课程显示列表
                bindCourses(homeBean);

            }

            @Override
            public void showCachedHome(HomeBean value) {
                // Fills the banner and list before the noWifi check. The value stored here becomes
                // the baseline that a later showHome compares against.
                homeBean = value;

                hasData = true;
                banners = value.getBanner();
                setupBanner(banners);

                //绑定课程显示列表
                bindCourses(homeBean);
                if (noWifi == null) {
                    return;
                }
                noWifi.setVisibility(View.GONE);
            }

            @Override
            public void showError(Throwable e) {
                // A null refresh field means the views are unbound. A failed reload over existing
                // content keeps that content and only stops the spinner.
                if (refresh == null) {
                    return;
                }
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                e.printStackTrace();
                if (!hasData) {
                    noWifi.setVisibility(View.VISIBLE);
                }
            }
        });
// 加载缓存获取的首页数据
        presenter.loadCachedHome();
        // 加载网络数据首页数据
        presenter.loadHome();
    }

    @Override
    public void initView() {
        // The @BindView fields are null until this call.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroyView. The @Subscribe methods
        // onLogin and isPlay belong to this pairing.
        EventBus.getDefault().register(this);

        // 初始化沉浸式
        immersionBar = ImmersionBar.with(this);

        // Empty titles keep the collapsing toolbar from drawing a title text over the banner.
        collapsing_toolbar.setTitle("");
        toolbar.setTitle("");

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when expanded to -scrollRange when collapsed. For
                // example, with a range of 400 an offset of -100 gives 300/400 = 0.75, and an
                // offset of -400 gives 0.
                scrollRatio = (scrollRange + verticalOffset) * 1.0f / scrollRange;
                //展开的时候背景为透明颜色 折叠的时候背景为白色
                collapsing_toolbar.setContentScrimColor(Color.WHITE);

                // Dark status-bar text with a white scrim applies only in the last tenth of the
                // collapse, where the bar background turns white.
                if (scrollRatio > 0.1) {
                    setStatusBarDark(false); //切换为亮色
                    collapsing_toolbar.setContentScrimColor(Color.parseColor("#00000000")); //展开时 背景色为透明

                } else {
                    setStatusBarDark(true); //切换为暗色
                    collapsing_toolbar.setContentScrimColor(Color.parseColor("#ffffffff")); //折叠时 背景色为白色
                }

                //下拉刷新控件滑动逻辑
                if (scrollRatio == 0) {
                    if (refresh.isRefreshing())
                        refresh.setRefreshing(false);
                    refresh.setEnabled(false);
                } else if (scrollRatio == 1) {
                    refresh.setEnabled(true);
                }
                // 更新toolbar上icons的状态
                updateIcons();
            }
        });
        // The refresh gesture calls onRefresh, which reloads from the network only.
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    /**
     * The offset listener calls this on every scroll step. The guard means keyboardEnable,
     * statusBarDarkFont and init run only when the mode flips.
     */
    private void setStatusBarDark(boolean isStatusBarDark) {
        if (statusBarDark != isStatusBarDark) {
            statusBarDark = isStatusBarDark;
            immersionBar.keyboardEnable(true);
            immersionBar.statusBarDarkFont(isStatusBarDark, 0.3f);
            immersionBar.init();
        }
    }

    //更新icons
    public void updateIcons() {
        // Uses a 0.5 threshold, separate from the 0.1 used for the status bar. For example, at a
        // ratio of 0.3 the icons are already black while the status-bar text is still light.
        if (scrollRatio < 0.5) {
            imvDownload.setImageResource(R.mipmap.nav_download_black);
            imvScannerCode.setImageResource(R.mipmap.scanner_code_black);

            // While audio plays, the audio icon shows the black GIF instead of the static black
            // icon.
            if (playing) {
                playGif(true, imvAudio);
            } else {
                imvAudio.setImageResource(R.mipmap.nav_play_black);
                imvScannerCode.setImageResource(R.mipmap.scanner_code_black);
            }
        } else {
            imvDownload.setImageResource(R.mipmap.nav_download_white);
            imvScannerCode.setImageResource(R.mipmap.scanner_code);

            if (playing) {
                playGif(false, imvAudio);
            } else {
                imvAudio.setImageResource(R.mipmap.nav_play_white);
            }
        }
    }

    /**
     * Each colour's GIF is loaded once and then left running. Loading one colour clears the other
     * colour's flag, so switching back reloads it. Glide loads through the application context,
     * scales to 48x48 and caches the source on disk.
     */
    public void playGif(boolean isBlack, ImageView imageView) {
        if (isBlack) {
            if (!blackGifShown) {
                blackGifShown = true;
                whiteGifShown = false;
                Glide.with(YLApp.getAppContext())
                        .load(R.drawable.play_gif_black)
                        .asGif()
                        .override(48, 48)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } else {
            if (!whiteGifShown) {
                blackGifShown = false;
                whiteGifShown = true;
                Glide.with(YLApp.getAppContext())
                        .load(R.drawable.play_gif_white)
                        .asGif()
                        .override(48, 48)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container.
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the bound fields are null. The null checks in the HomeView callbacks
        // and the posted runnables rely on that.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * One list row per course. Only the first row also carries the specials list; for the other
     * rows it stays null.
     */
    public class CourseItem {
        HomeBean.CourseBean course;

        public HomeBean.CourseBean getCourse() {
            return course;
        }

        public void setCourse(HomeBean.CourseBean course) {
            this.course = course;
        }

        public List<HomeBean.SpecialBean> getSpecials() {
            return specials;
        }

        public void setSpecials(List<HomeBean.SpecialBean> specials) {
            this.specials = specials;
        }

        List<HomeBean.SpecialBean> specials;
    }

    /**
     * 绑定数据
     */
    private void bindCourses(HomeBean homeBean) {

        // A new layout manager and adapter are installed on every call, so each data change
        // rebuilds the whole list. The pool for view type 0 and the view cache each keep up to 10
        // rows.
        rvIndex.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIndex.getRecycledViewPool().setMaxRecycledViews(0, 10);
        rvIndex.setItemViewCacheSize(10);

        List<CourseItem> courses = new ArrayList<>();
        // The loop needs a non-null course list. An empty list produces no rows.
        List<HomeBean.CourseBean> course = homeBean.getCourse();
        for (HomeBean.CourseBean courseBean : course) {
            CourseItem item = new CourseItem();
            item.setCourse(courseBean);
            courses.add(item);
        }
        // Specials are attached to the first row only, so with no courses they are not shown at
        // all.
        if (courses.size() > 0) {
            courses.get(0).setSpecials(homeBean.getSpecial());
        }


        IndexAdapter adapter = new IndexAdapter(getActivity(), courses);
        adapter.setListener(this);
        rvIndex.setAdapter(adapter);
        // The scroll is posted so that it runs after the new adapter has been laid out. The null
        // check covers the views being unbound before then.
        rvIndex.post(new Runnable() {
            @Override
            public void run() {
                if (rvIndex != null)
                    rvIndex.scrollToPosition(0);
            }
        });
    }


    @Override
    public void onViewClick(View view) {
        // Login state is refreshed on every header click. The free FM and calendar entries send a
        // logged-out user to LoginActivity and return before the analytics id is set; the special
        // and all-courses entries open whatever the login state.
        boolean isLoggedin = ((YLApp) getActivity().getApplication()).updateLoggedIn();
        switch (view.getId()) {
            case R.id.ll_free_fm: //免费电台

                if (!isLoggedin) {
                    LoginActivity.start(getActivity(), null);
                    return;
                }

                RadioFreeFMPlayerActivity.start(getActivity(), null);
                AnalyticsUtils.setViewId(view, "homepage_fm");
                break;
            case R.id.ll_special: //专题
                RadioSpecialActivity.start(getActivity(), null);
                AnalyticsUtils.setViewId(view, "homepage_special");
                break;
            case R.id.ll_life: //生活纪

                if (!isLoggedin) {

                    LoginActivity.start(getActivity(), null);

                    return;
                }
                AnalyticsUtils.setViewId(view, "homepage_calendar");
                LearnCalendarActivity.start(getActivity(), null);
                break;
            case R.id.ll_all_class: //全部课程
                RadioClassifyActivity.start(getActivity(), null);
                AnalyticsUtils.setViewId(view, "homepage_allcourse");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the network load is repeated. The spinner is cleared by showHome (after a delay) or
        // by showError.
        presenter.loadHome();
    }

    @Override
    public String getScreenUrl() {
        // Returns no screen URL; only the page properties below are supplied to screen tracking.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("首页");
    }

    /**
     * 设置轮播图
     */
    private void setupBanner(List<HomeBean.BannerBean> values) {
        // Replaces the carousel pages with the given list and restarts auto-turning every 5000 ms.
        // The indicator uses the two drawables for the unselected and selected dots.
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, values).setPageIndicator(new int[]{R.drawable.point_nomal, R.drawable.bg_white_circle_solid})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this)
                .startTurning(5000L);

    }

    /**
     * 轮播图的点击监听
     */
    @Override
    public void onItemClick(int position) {
        // A non-numeric type_id makes parseInt throw before any analytics are recorded. A type
        // other than 1 to 4 only records the analytics below.
        if (banners == null || banners.size() <= 0) {
            return;
        }
        HomeBean.BannerBean bannerBean = banners.get(position);
        String typeId = bannerBean.getType_id();
        String url = bannerBean.getRedirect_to();
        String paytype_id = bannerBean.getPaytype_id();

        int type = Integer.parseInt(typeId);

        //埋点——banner ID
        AnalyticsUtils.setViewId(convenientBanner, "homepage_banner");
        try {
            JSONObject bannerID = new JSONObject();
            // The banner's redirect_to value is recorded as its analytics bannerID.
            bannerID.put("bannerID", url);
            AnalyticsUtils.setViewProperties(convenientBanner, bannerID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (type) {

            case 1:   //专辑
                // redirect_to is the album id. The pay type and title share one try block, so if
                // paytype_id fails to parse, the title is not added either, and the album opens
                // without both.
                Bundle bundle = new Bundle();
                bundle.putInt("albumId", Integer.parseInt(url));
                try {
                    bundle.putInt("paytype_id", Integer.parseInt(paytype_id));
                    bundle.putString("albumTitle", bannerBean.getName());
                } catch (Exception e) {
                }
                AlbumCourseListActivity.start(activity, bundle);
                break;
            case 2:  //课程
                //埋点
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("courseID", String.valueOf(url));
                    jsonObject.put("courseTitle", bannerBean.getName());
                    jsonObject.put("isbanner", true);
                    AnalyticsUtils.track("homeclick", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A one-course list, with an album bean whose type_id is "2", is built so that
                // AudioActivity can open the single course named by redirect_to.
                ArrayList<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
                AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                albumBean.setType_id("2");
                AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                courseListBean.setCourse_id(String.valueOf(url));
                courseListBean.setName(bannerBean.getName());
                list.add(courseListBean);
                Intent intent = new Intent(activity, AudioActivity.class);
                AlbumCourseListBean bean = new AlbumCourseListBean();
                bean.setAlbum(albumBean);
                bean.setCourse_list(list);
                intent.putExtra("courseDetailsBean", bean);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case 3:                                 //专题
                Bundle bundle1 = new Bundle();
                // For a special, redirect_to is passed on as the special id string.
                bundle1.putString("specialId", url);
                SubjectActivity.start(activity, bundle1);
                break;
            case 4: //网页
                // For a web page, redirect_to is the URL and the banner name is the page title.
                Bundle bundle2 = new Bundle();
                String name = bannerBean.getName();

                bundle2.putString("url", url);
                bundle2.putString("title", name);
                MoreShowActivity.start(activity, bundle2);
                break;
        }
    }

    /**
     * Builds one plain ImageView per page. UpdateUI loads banner_url2 together with its bucket id
     * through ImageLoadUtils, applying a centre crop and full disk caching to the Glide request.
     */
    public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<HomeBean.BannerBean> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            bannerImage = new ImageView(context);

            return bannerImage;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.BannerBean data) {
            final String banner_url2 = data.getBanner_url2();

            ImageLoadUtils.loadImage(YLApp.getAppContext(), banner_url2, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> request) {
                    request.centerCrop()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(bannerImage);
                }
            }, data.getBucket_sid2());
        }
    }

    @OnClick({R.id.index_search, R.id.imv_download, R.id.imv_scanner_code, R.id.imv_audio, R.id.no_net_refresh})
    public void onViewClicked(View view) {
        // Login state is read once into isLogin. The download branch calls updateLoggedIn again
        // instead of using it. The download analytics id is set even when the user is not logged
        // in.
        YLApp app = (YLApp) getActivity().getApplication();
        boolean isLogin = app.updateLoggedIn();
        switch (view.getId()) {
            case R.id.imv_download:             //下载明细

                if (app.updateLoggedIn()) {
                    Intent intent = new Intent(activity, DownloadActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }

                AnalyticsUtils.setViewId(view, "homepage_download");

                break;
            case R.id.imv_scanner_code:        //扫描二维码

                // The scanner opens immediately only when checkCameraPermission(this) is true. Otherwise the same
                // check runs again in onRequestPermissionsResult for request code 1.
                if (PermissionsUtils.checkCameraPermission(this)) {
                    startActivity(new Intent(getActivity(), QRScannerActivity.class));
                    AnalyticsUtils.setViewId(view, "homepage_scan_code");
                }
                break;
            case R.id.imv_audio:               //上次听的课程

                if (isLogin) {
                    // Playback of the last record is delegated to the hosting activity, which must
                    // be a YLBaseActivity.
                    YLBaseActivity activity = (YLBaseActivity) this.activity;
                    if (activity != null) {
                        activity.playLastRecord();
                    }
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.index_search:           //搜索

                AnalyticsUtils.setViewId(view, "homepage_search");

                SearchActivity.start(getActivity(), null);

                break;
            case R.id.no_net_refresh:
                // Retry button on the no-network placeholder. The placeholder is hidden only when
                // showHome receives non-empty data.
                presenter.loadHome();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //登录成功后刷新首页数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(String msg) {
        // Only this exact message triggers a reload; every other String event is ignored. EventBus
        // delivers it on the main thread.
        if ("登录成功-->".equals(msg)) {
            presenter.loadHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlaying) {
        // The event payload is not read; the current state comes from YLApp. Clearing both flags
        // forces playGif to reload, because a static icon may have replaced the GIF while playback
        // was stopped.
        playing = YLApp.isPlaying();
        blackGifShown = false;
        whiteGifShown = false;

        updateIcons();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {

        // Only the first grant result is checked. The camera permission is checked again before
        // the scanner opens.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionsUtils.REQUEST_CAMERA: {

                    if (PermissionsUtils.checkCameraPermission(this)) {
                        startActivity(new Intent(getActivity(), QRScannerActivity.class));
                        // This path sets the analytics id "radio_qrcode", while a direct click
                        // sets "homepage_scan_code".
                        AnalyticsUtils.setViewId(imvScannerCode, "radio_qrcode");
                    }


                }
                break;
            }

        }
    }
}
