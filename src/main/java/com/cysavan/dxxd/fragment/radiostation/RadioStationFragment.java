/*
 * Runs the radio station home screen. initData sets up the collapsing app bar, swipe refresh and
 * header icons, then calls requestHomePage and loadCachedHomePage on the
 * RadioStationHomePresenter. Results arrive in setPresenter: a message with what 0 carries a
 * RadioStationHomePageBean that fills the banner and the RecyclerView adapter, and what 1 only
 * ends the refresh spinner. App bar scrolling sets scrollRatio, and the IsPlayBean handler sets
 * playing; together they pick black or white header icons and a static or animated play icon.
 * Header, menu and banner clicks open other activities, several of them only after a login check.
 */
package com.cysavan.dxxd.fragment.radiostation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.DownloadActivity;
import com.cysavan.dxxd.activity.FreeCourseTestActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.radiostation.DeskVipActivity;
import com.cysavan.dxxd.activity.radiostation.QRScannerActivity;
import com.cysavan.dxxd.activity.radiostation.RadioClassifyActivity;
import com.cysavan.dxxd.activity.radiostation.RadioFreeFMPlayerActivity;
import com.cysavan.dxxd.activity.radiostation.RadioSpecialActivity;
import com.cysavan.dxxd.adapter.radiostation.RadioStationAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.RadioStationHomePageBean;
import com.cysavan.dxxd.fragment.MeFragment;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.utils.PermissionsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioStationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, RadioStationAdapter.TopMenuClickListener, MvpView {

    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.main_content)
    CoordinatorLayout main_content;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;


    /**
     * Last page delivered through setPresenter with what 0, and null until then; onClick reads it
     * for the daily album card.
     */
    RadioStationHomePageBean homePage;
    /**
     * Banner list taken from homePage and kept so onItemClick can map a clicked position back to
     * its BannerBean.
     */
    private List<RadioStationHomePageBean.BannerBean> banners;
    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    @BindView(R.id.imv_download)
    ImageView imvDownload;
    @BindView(R.id.imv_scanner_code)
    ImageView imvScannerCode;
    @BindView(R.id.index_search)
    LinearLayout indexSearch;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    /**
     * App bar expansion from 0 (fully collapsed) to 1 (fully expanded), set on every offset change
     * and read by updateIcons.
     */
    private float scrollRatio;
    /**
     * Copy of YLApp.isPlaying() as of the last IsPlayBean event; picks the animated GIF over the
     * static play icon.
     */
    private boolean playing = false;
    /**
     * Record which play GIF colour is loaded into imvAudio so repeated offset callbacks don't
     * restart the Glide load; at most one of the two is true at a time.
     */
    private boolean blackGifShown = false;
    private boolean whiteGifShown = false;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_radio_station, container, false);
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void initData() {
        // Empty titles keep both the collapsing toolbar and the toolbar from drawing any title
        // text.
        collapsing_toolbar.setTitle("");
        toolbar.setTitle("");
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so
                // with a range of 300 and an offset of -150 the ratio is (300 - 150) / 300 = 0.5.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                scrollRatio = (totalScrollRange + verticalOffset) * 1.0f / totalScrollRange;
                collapsing_toolbar.setContentScrimColor(Color.WHITE);
                // Above 0.1 the scrim is transparent; the toolbar turns solid white only in the
                // last tenth of the collapse.
                if (scrollRatio > 0.1) {
                    collapsing_toolbar.setContentScrimColor(Color.parseColor("#00000000"));
                } else {
                    collapsing_toolbar.setContentScrimColor(Color.parseColor("#ffffffff"));
                }
                // Swipe refresh is disabled on full collapse, which also stops a running refresh,
                // and enabled again only on full expansion; the exact comparisons leave the
                // enabled state unchanged for ratios in between.
                if (scrollRatio == 0) {
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    refresh.setEnabled(false);
                } else if (scrollRatio == 1) {
                    refresh.setEnabled(true);
                }
                // Runs on every offset change; the GIF flags keep this from reloading the
                // animation each time.
                updateIcons();
            }
        });
        // A refresh already running when the view is set up is switched off after 500 ms.
        if (refresh.isRefreshing()) {
            refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            }, 500);
        }
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        imvDownload.setOnClickListener(this);
        imvScannerCode.setOnClickListener(this);
        indexSearch.setOnClickListener(this);
        btnRefreshNetwork.setOnClickListener(this);
        imvAudio.setOnClickListener(this);
        ((RadioStationHomePresenter) presenter).requestHomePage(MvpMessage.obtain(this));
        ((RadioStationHomePresenter) presenter).loadCachedHomePage(MvpMessage.obtain(this));
    }

    /**
     * Shows the first-run dialog only when the fragment is visible, the user is logged in, the
     * HOME_RADIO_STATION_FRIST preference is still true (it defaults to true) and
     * MeFragment.lastClickTime is earlier than a fixed cutoff; any exception, including from the
     * casts, is only printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
        // parseTimeMillis returns milliseconds, so dividing by 1000 puts the cutoff in seconds
        // before it is compared with lastClickTime.
        Long PrivacyTime = parseTimeMillis("2018-06-01", "yyyy-MM-dd") / 1000;
        Long FlashClickTime = MeFragment.lastClickTime;
        final YLApp mContext = (YLApp) YLApp.getAppContext();
        if (getUserVisibleHint() && mContext.updateLoggedIn() && (boolean) PrefsUtils.get(getActivity(), "HOME_RADIO_STATION_FRIST", true)) {
            if (FlashClickTime<PrivacyTime){
                showFirstRunDialog();
            }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses dateTime with the given SimpleDateFormat pattern in the default locale and time zone
     * and returns epoch milliseconds; if parsing fails it prints the stack trace and returns the
     * current time instead.
     */
    public static long parseTimeMillis(String dateTime, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date d = new Date();
        try {
            d = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }
    /**
     * Builds a dialog that can't be cancelled, so the OK button is the only way out; OK closes it
     * and writes false to HOME_RADIO_STATION_FRIST so setUserVisibleHint won't show it again.
     */
    private void showFirstRunDialog() {
        final CustomDialog dialog = new CustomDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_radio_frist_view, null);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_radio_first_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.cancel();
                    PrefsUtils.put(getActivity(), "HOME_RADIO_STATION_FRIST", false);
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);
    }
    /**
     * Below half expansion the dark icons are used, and at half or more the light ones; for
     * example a ratio of 0.3 gives the black download, scanner and play icons, and exactly 0.5
     * gives the white set.
     */
    public void updateIcons() {
        if (scrollRatio < 0.5) {
            imvDownload.setImageResource(R.mipmap.nav_download_black);
            imvScannerCode.setImageResource(R.mipmap.scanner_code_black);
            if (playing) {
                showAudioGif(true, imvAudio);
            } else {
                imvAudio.setImageResource(R.mipmap.nav_play_black);
            }
        } else {
            imvDownload.setImageResource(R.mipmap.nav_download_white);
            imvScannerCode.setImageResource(R.mipmap.scanner_code);
            if (playing) {
                showAudioGif(false, imvAudio);
            } else {
                imvAudio.setImageResource(R.mipmap.nav_play_white);
            }
        }
    }

    /**
     * Loads the black or white animated play GIF at 48 by 48 only when that colour isn't already
     * showing; picking one colour clears the other's flag, so switching back reloads it. Glide is
     * given the application context, so the load follows the app's lifecycle rather than this
     * fragment's.
     */
    public void showAudioGif(boolean isBlack, ImageView imvAudio) {
        if (isBlack) {
            if (!blackGifShown) {
                blackGifShown = true;
                whiteGifShown = false;
                Glide.with(YLApp.getAppContext()).load(Integer.valueOf(R.drawable.play_gif_black)).asGif().override(48, 48).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imvAudio);
            }
        } else {
            if (!whiteGifShown) {
                blackGifShown = false;
                whiteGifShown = true;
                Glide.with(YLApp.getAppContext()).load(Integer.valueOf(R.drawable.play_gif_white)).asGif().override(48, 48).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imvAudio);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Login state is read once per click before the switch; the download, audio, my-radio and
        // free-FM entries send a logged-out user to LoginActivity with a toast instead.
        YLApp mContext = (YLApp) getActivity().getApplication();
        boolean loggedIn = mContext.updateLoggedIn();
        switch (v.getId()) {
            case R.id.imv_scanner_code:
                // The scanner opens only when checkCameraPermission(this) returns true. onRequestPermissionsResult
                // repeats the same launch for request code 1.
                if (PermissionsUtils.checkCameraPermission(this)) {
                    startActivity(new Intent(getActivity(), QRScannerActivity.class));
                    AnalyticsUtils.setViewId(v,"radio_qrcode");
                }
                break;
            case R.id.index_search:
                SearchActivity.start(getActivity(), null);
                AnalyticsUtils.setViewId(v,"radio_search");
                break;
            // The refresh-network button repeats both presenter calls made in initData.
            case R.id.btn_refresh_network:
                ((RadioStationHomePresenter) presenter).requestHomePage(MvpMessage.obtain(this));
                ((RadioStationHomePresenter) presenter).loadCachedHomePage(MvpMessage.obtain(this));
                break;
            case R.id.ll_radio_classify:
                RadioClassifyActivity.start(getActivity(), null);
                AnalyticsUtils.setViewId(v,"radio_catagory");
                break;
            case R.id.ll_special:
                RadioSpecialActivity.start(getActivity(), null);
                AnalyticsUtils.setViewId(v,"radio_special");
                break;
            case R.id.ll_my_radio:
                if (!loggedIn) {
                    LoginActivity.start(getActivity(), null);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    // A vipState of exactly 1 opens FreeCourseTestActivity; any other value opens
                    // DeskVipActivity.
                    if (1 == MeFragment.vipState) {
                        FreeCourseTestActivity.start(getActivity(), null);
                    } else {
                        DeskVipActivity.start(getActivity(), null);
                    }
                    AnalyticsUtils.setViewId(v,"radio_mine");
                }
                break;
            case R.id.ll_free_fm:
                if (!loggedIn) {
                    LoginActivity.start(getActivity(), null);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    RadioFreeFMPlayerActivity.start(getActivity(), null);
                    AnalyticsUtils.setViewId(v,"radio_fm");
                }
                break;
            case R.id.rl_radio_day:
                // homePage is null until setPresenter receives what 0. is_finished is turned into
                // a string, so only a value that prints as "1" marks the album finished.
                String isCompletion = homePage.getEnglishBreakfast().getIs_finished() + "";
                Bundle dayBound = new Bundle();
                try {
                    if (isCompletion.equals("1")) {
                        dayBound.putBoolean("albumIsFinish", true);
                    } else {
                        dayBound.putBoolean("albumIsFinish", false);
                    }
                } catch (Exception e) {
                    dayBound.putBoolean("albumIsFinish", false);
                }
                // album_id must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for anything else and nothing here catches it.
                dayBound.putInt("albumId", Integer.parseInt(homePage.getEnglishBreakfast().getAlbum_id()));
                dayBound.putString("albumTitle", homePage.getEnglishBreakfast().getAlbum_name());
                AlbumCourseListActivity.start(getActivity(), dayBound);
                AnalyticsUtils.setViewId(v,"radio_news");
                break;
            case R.id.imv_download:
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), DownloadActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    LoginActivity.start(getActivity(), null);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                // The download analytics id is set whether or not the user is logged in.
                AnalyticsUtils.setViewId(v,"radio_download");
                break;
            case R.id.imv_audio:
                if (!loggedIn) {
                    LoginActivity.start(getActivity(), null);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    // The cast throws ClassCastException if the host isn't a YLBaseActivity; the
                    // null check covers a fragment no longer attached to an activity.
                    YLBaseActivity activity = (YLBaseActivity) getActivity();
                    if (activity != null) {
                        activity.playLastRecord();
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setPresenter(MvpMessage mpvMessage) {
        switch (mpvMessage.what) {
            // what 1 only stops the refresh spinner after 500 ms and leaves the shown page as it
            // is.
            case 1:
                if (refresh.isRefreshing()) {
                    refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                        }
                    }, 500);
                }
                break;
            // what 0 carries the page in obj; the banner, layout manager and adapter are all
            // rebuilt on each delivery.
            case 0:
                if (refresh.isRefreshing()) {
                    refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                        }
                    }, 500);
                }
                homePage = (RadioStationHomePageBean) mpvMessage.obj;
                banners = homePage.getBanner();
                initBanner(banners);
                // Item views added without their own layout params get full width and wrapped
                // height.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvIndex.setLayoutManager(layoutManager);
                RadioStationAdapter adapter = new RadioStationAdapter(getActivity(), getFragmentManager(), homePage);
                adapter.setTopMenuClickListener(this);
                rvIndex.setAdapter(adapter);
                // The no-network layout is visible only when the delivered page is null.
                if (homePage == null) {
                    layoutNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    layoutNoNetwork.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Other methods cast presenter to RadioStationHomePresenter, so an override must return that
     * type or a subclass.
     */
    protected RadioStationHomePresenter newPresenter() {
        return new RadioStationHomePresenter();
    }

    /**
     * 初始化 Banner
     */
    private void initBanner(List<RadioStationHomePageBean.BannerBean> imageList) {
        // Each page gets a new BannerImageHolder; the two indicator drawables mark unselected and
        // selected pages, clicks go to onItemClick, and pages turn every 5000 ms.
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, imageList)
                .setPageIndicator(new int[]{R.drawable.point_nomal, R.drawable.bg_white_circle_solid})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this)
                .startTurning(5000L);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks are ignored while no banners are loaded; position indexes the same list that
        // initBanner received.
        if (banners != null && banners.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The click is reported to analytics with the banner's id and name before any
                // navigation.
                jsonObject.put("bannerID", "" + banners.get(position).getId());
                jsonObject.put("bannerTitle", banners.get(position).getName());
                AnalyticsUtils.track("clickBanner",jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RadioStationHomePageBean.BannerBean item = banners.get(position);
            String typeId1 = item.getType_id() + "";
            //banner跳转类型，1->专栏；2->单课；3->专题;4->活动
            int typeId = Integer.parseInt(typeId1);
            // redirect_to means an album id for type 1, a course id for 2, a special id for 3 and
            // a URL for 4; other types only log the click.
            String goId = item.getRedirect_to();
            switch (typeId) {
                case 1:
                    Bundle zhuanlanBundle = new Bundle();
                    // The album id must parse as an int, or Integer.parseInt throws.
                    zhuanlanBundle.putInt("albumId", Integer.parseInt(goId));
                    zhuanlanBundle.putString("albumTitle", item.getName());
                    AlbumCourseListActivity.start(getActivity(), zhuanlanBundle);
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("courseID",""+goId);
                        jsonObject.put("courseTitle",item.getName());
                        jsonObject.put("isbanner",true);
                        AnalyticsUtils.track("homeclick",jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The single course is wrapped in an AlbumCourseListBean whose album type is
                    // "2", which is how AudioActivity receives it; the position extra is the
                    // banner position, while course_list holds one entry.
                    ArrayList<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                    AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                    AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                    albumBean.setType_id("2");
                    courseListBean.setCourse_id(String.valueOf(goId));
                    courseListBean.setName(item.getName());
                    course_list.add(courseListBean);
                    Intent intent = new Intent(getActivity(), AudioActivity.class);
                    AlbumCourseListBean bean = new AlbumCourseListBean();
                    bean.setAlbum(albumBean);
                    bean.setCourse_list(course_list);
                    intent.putExtra("courseDetailsBean", bean);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    break;
                case 3:
                    Bundle bundle = new Bundle();
                    bundle.putString("specialId", goId);
                    SubjectActivity.start(getActivity(), bundle);
                    break;
                case 4:
                    Bundle bundleActive = new Bundle();
                    String url = item.getRedirect_to();
                    String activeName = item.getName();
                    bundleActive.putString("url", url);
                    bundleActive.putString("title", activeName);
                    MoreShowActivity.start(getActivity(), bundleActive);
                    break;
            }
        }
    }

    /**
     * Swipe refresh calls only requestHomePage, unlike initData, the refresh-network button and
     * onLogin, which also call loadCachedHomePage.
     */
    @Override
    public void onRefresh() {
        ((RadioStationHomePresenter) presenter).requestHomePage(MvpMessage.obtain(this));
    }

    /**
     * EventBus handler on the main thread: it re-reads the global playing state and clears both
     * GIF flags, so updateIcons reloads the GIF for the current colour even if that colour was
     * shown before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        playing = YLApp.isPlaying();
        blackGifShown = false;
        whiteGifShown = false;
        updateIcons();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry of grantResults decides; request codes other than the camera one
        // are ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionsUtils.REQUEST_CAMERA:
                    if (PermissionsUtils.checkCameraPermission(this)) {
                        startActivity(new Intent(getActivity(), QRScannerActivity.class));
                        AnalyticsUtils.setViewId(imvScannerCode,"radio_qrcode");
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RestrictedApi")
    public void onLogin(String isLogin) {
        // Reacts only to the exact login-success string; expanding the app bar drives scrollRatio
        // to 1, which re-enables swipe refresh, and then the page is requested again.
        if ("登录成功-->".equals(isLogin)) {
            appbar.setExpanded(true);
            ((RadioStationHomePresenter) presenter).requestHomePage(MvpMessage.obtain(this));
            ((RadioStationHomePresenter) presenter).loadCachedHomePage(MvpMessage.obtain(this));
        }
    }

    /**
     * The ImageView made in createView is kept in the field and reused by UpdateUI, so each holder
     * serves exactly one page view.
     */
    public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<RadioStationHomePageBean.BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, RadioStationHomePageBean.BannerBean item) {
            // Math.random() * 9 truncated gives 0 to 8; for example 0.95 * 9 = 8.55 becomes 8. An
            // index at or past holdImageIds' length is replaced by 8, and the same image is both
            // placeholder and error fallback.
            int placeholderIndex = (int) (Math.random() * 9);
            if (placeholderIndex >= YLApp.holdImageIds.length) {
                placeholderIndex = 8;
            }
            String url = item.getBanner_url();
            // centerCrop shapes the loaded bitmap while the view scales it with FIT_XY;
            // DiskCacheStrategy.ALL caches both the source and the transformed result.
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), url)
                    .centerCrop()
                    .error(YLApp.holdImageIds[placeholderIndex])
                    .placeholder(YLApp.holdImageIds[placeholderIndex])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

}
