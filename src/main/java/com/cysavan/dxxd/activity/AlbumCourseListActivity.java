/*
 * Shows one album's header, its course list and its desk state, and handles paging, refresh, sort
 * and filter. The static start method checks login and, for albums that carry a paytype_id, a
 * cached purchase or VIP expiry before it opens either this screen or the purchase screen.
 * initContext reads the bundle, requests the full course list for item clicks and analytics, and
 * asks the presenter for network and cached pages. The presenter answers through the
 * AlbumCourseView callbacks, and most of them end in showAlbumData. currentPage, loadMorePage,
 * isRefreshing and filterKey together decide whether incoming rows replace, prepend or append, and
 * EventBus messages between initView and release update the play icon and the login state.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.HttpException;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumCommentActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.activity.singlecourse.PaySuccessActivity;
import com.cysavan.dxxd.adapter.albumcourselist.AlbumCourseListAdapter;
import com.cysavan.dxxd.album.contract.AlbumCoursePresenter;
import com.cysavan.dxxd.album.contract.AlbumCourseView;
import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.api.DeskApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumCourseListBean.AlbumBean;
import com.cysavan.dxxd.bean.AlbumCourseListBean.CourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.view.dialog.AlumPurchaseShareDialog;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.CourseListSortDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 专辑课程列表页
 */
public class AlbumCourseListActivity extends YLBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, AlbumCourseView, ScreenAutoTracker {
    /**
     * ButterKnife fills these fields in initView, so they stay null until bindView has run.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.album_img)
    ImageView albumImg;
    @BindView(R.id.album_img_bg)
    ImageView albumImgBg;
    @BindView(R.id.album_name)
    TextView albumName;
    @BindView(R.id.album_introduce)
    TextView albumIntroduce;
    @BindView(R.id.learn_size)
    TextView learnSize;
    @BindView(R.id.add_desk)
    TextView addDesk;
    @BindView(R.id.download)
    TextView download;
    @BindView(R.id.album_comments)
    TextView albumComments;
    @BindView(R.id.play_img)
    ImageView playImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_lay)
    AutoLinearLayout emptyLay;
    @BindView(R.id.net_lay)
    AutoLinearLayout net_lay;
    @BindView(R.id.album_course_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.add_desk_bottom)
    TextView addDeskBottom;
    @BindView(R.id.ll_add_desk)
    LinearLayout linearLayout;
    @BindView(R.id.no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.header_courselist_album)
    LinearLayout topTile;
    @BindView(R.id.top_content)
    AutoLinearLayout topContent;
    @BindView(R.id.add_class)
    TextView addClass;

    /**
     * These three header views are looked up inside topTile in initContext rather than bound by
     * ButterKnife, and their clicks go to this activity's onClick.
     */
    private TextView courseCountText;
    private TextView sortText;
    private TextView filtrateText;
    /**
     * Filter keys from the latest album response. They stay null until the first data arrives, and
     * the filter button is hidden when the list is null or empty.
     */
    private ArrayList<String> sortList;

    private AlbumCoursePresenter presenter;
    private ImmersionBar immersionBar;
    /**
     * Created once, by setupAdapter on the first showAlbumData call with a non-null bean. Code
     * that can run earlier must allow for null: onRefresh checks for it, and onCourseError wraps
     * the access in try.
     */
    private AlbumCourseListAdapter adapter;
    /**
     * The list handed to the adapter when it is created and again through setNewData.
     */
    private List<AlbumCourseListBean.CourseListBean> courseList = new ArrayList<>();

    /**
     * Set by onRefresh and by a filter selection. The next showAlbumData call with courses then
     * replaces the rows and clears the flag.
     */
    private boolean isRefreshing = false;   //是否正在刷新或筛选
    /**
     * Set by the first showAlbumData call. onLoadMoreRequested does nothing until then.
     */
    private boolean isLoaded = false;
    /**
     * Once any data has been shown, onCourseError stops showing the network error layout and
     * toast.
     */
    private boolean hasData = false;

    //filtrateIndex排序索引,如果没选择任何排序，则为-1，否则则为排序的具体值（0,1,2...）
    public int filterIndex = -1;

    /**
     * Read from the bundle in initContext, and in getTrackProperties with the same default of 8.
     */
    private int albumId;

    /**
     * Last page requested by load-more. It starts at the first network page seen, goes up by one
     * per load-more request, and goes back down by one when that request fails.
     */
    private int loadMorePage = 1;
    /**
     * Lowest page currently shown, taken from page_info. Up-fetch asks for the page below it. For
     * example, when the first response is page 3, up-fetch asks for 2 and then 1, and load-more
     * asks for 4.
     */
    private int currentPage = 1;


    private String filterKey = null;//null代表没有选
    /**
     * sortIndex selects an entry here, so it must stay 0 or 1.
     */
    private String[] sortOrders = {"asc", "desc"};
    private int sortIndex = 1; //排序方式，1代表desc：倒序，0代表asc：正序， 与sortOrders数据进行搭配使用
    /**
     * onCoursePageLoaded treats a shorter page as the last one. For example, 7 rows means there
     * are no more pages, while exactly 10 lets load-more ask again.
     */
    private int pageSize = 10;//分页的页内数量，目前定为10

    /**
     * Set only when the cached purchase list has this album with an end time that has not passed.
     * It controls whether add_class is shown and is passed on to PaySuccessActivity.
     */
    private AlbumMYPurchaseBean myPurchase; //购买专辑的信息
    /**
     * Filled by the 99999-row request in initContext. When it is non-null, item clicks pass this
     * full list to the player. It also supplies the paytype check in checkAudioPermission and the
     * album title for analytics.
     */
    private AlbumCourseListBean courseListBean = null;//专辑本身的课程等信息
    /**
     * Replaced on every showAlbumData call with a non-null bean. Click handlers check it for null
     * because it is empty until then.
     */
    private AlbumBean album;
    /**
     * Kept as a string from the album. The download click parses it for the size extra.
     */
    private String courseCount;

    private boolean isLoggedIn = false; //是否已经登录
    /**
     * checkLogin sets this from whether vipdata exists, and showAlbumData then overwrites it from
     * the album's is_permissions.
     */
    private boolean isVip = false;      //是否有收听权限（VIP或专辑权限），用于下载时校验
    private boolean isOnDesk;           //是否在书桌

    /**
     * Read from the QRScanner extra. When set, showAlbumData may open the introduction page.
     */
    private boolean fromQrScan = false;
    private boolean isTimedFree;  //是否是限时免费

    /**
     * 打开专辑课程列表页，未登录时跳转登录页
     *
     * @param context
     * @param bundle  albumId、albumIsFinish、QRScanner、paytype_id
     */
    public static void start(Context context, Bundle bundle) {
        // The album bundle travels under the single extra "bundle", which initContext and
        // getTrackProperties read back.
        Intent intent = new Intent(context, AlbumCourseListActivity.class);
        intent.putExtra("bundle", bundle);
        // A logged-out user only reaches the login screen, and the prepared intent is dropped.
        if (((YLApp) context.getApplicationContext()).updateLoggedIn()) {
            //校验是否购买
            boolean buy = false;
            // The cached purchase list is stored as JSON under this key, but it is only parsed
            // when the bundle carries paytype_id.
            CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
            if (bundle.containsKey("paytype_id")) {
                if (cacheDaoBean != null) {
                    String data = cacheDaoBean.getData();
                    Gson gson = new Gson();
                    List<AlbumMYPurchaseBean> purBeans = gson.fromJson(data, new TypeToken<List<AlbumMYPurchaseBean>>() {
                    }.getType());
                    for (AlbumMYPurchaseBean bean : purBeans) {
                        // Album ids in the cache are strings, so the int is joined with "" before
                        // comparing. For example, 12 becomes "12".
                        if (("" + bundle.getInt("albumId")).equals(bean.getAlbum_id())) {
                            String endTime = bean.getEnd_time();

                            // The loop stops at the first matching album. buy becomes true only if
                            // its end time is now or later, and an unparsable end time leaves buy
                            // false.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = sdf.parse(endTime);
                                buy = date.getTime() >= System.currentTimeMillis();
                            } catch (ParseException e) {
                            }
                            break;
                        }
                    }
                }

                // Without an active album purchase, an unexpired VIP also counts. Any parse
                // failure is printed and leaves buy false.
                if (!buy) {
                    IndexUserInfoBean entity = YLApp.getIndexUserInfo();
                    if (entity != null) {
                        if (entity.getVipdata() != null) {
                            String endTime = entity.getVipdata().getEnd_time();
                            try {
                                buy = TimeUtils.parseDateTime(endTime) >= System.currentTimeMillis();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Only paytype_id 4 without a purchase or VIP goes to the purchase screen, which
                // gets the same bundle, and that path casts context to Activity. Every other
                // paytype opens the list whatever buy is.
                if (4 == bundle.getInt("paytype_id") && !buy) {
                    AlbumPurchaseActivity.start((Activity) context, bundle);
                } else {
                    context.startActivity(intent);
                }

            } else {
                context.startActivity(intent);
            }
        } else {
            LoginActivity.start(context, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_albumcourse;
    }

    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    public void initView(View mainView) {
        // This registration pairs with the unregister in release. Without it the play-state and
        // login events below would never arrive.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        //沉浸式模式
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        // The toolbar title is left empty so that the album name shows only through titleText once
        // the header collapses.
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);

        backImg.setSelected(true);
        playImg.setSelected(true);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh starts disabled, and showAlbumData turns it on only when page 1 is at
        // the top.
        swipeLayout.setEnabled(false);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // percent is the share of the app bar still expanded, because verticalOffset runs
                // from 0 down to minus the scroll range. For example, with a range of 400, an
                // offset of -380 gives 0.05 and shows the title, while -200 gives 0.5 and hides
                // it. A range of 0 makes the float division NaN, so the title stays hidden.
                float percent = (totalScrollRange + verticalOffset) * 1.0f / totalScrollRange;

                if (percent < 0.1) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * eventBus监听到播放和停止播放状态，更新播放图标的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean msg) {
        // The event's payload is not read. The icon is rebuilt from YLApp's current playing state.
        updatePlayIcon();
    }

    /**
     * 根据播放情况更新图标状态
     */
    public void updatePlayIcon() {
        // While audio is playing, YLApp loads the animated icon. Otherwise the static play
        // drawable is set, in its selected state.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(playImg, false);
        } else {
            playImg.setImageResource(R.drawable.nav_play);
            playImg.setSelected(true);
        }
    }

    @Override
    public void initContext(Context context) {
        // start stores the album bundle under "bundle", and the code below reads it without a null
        // check.
        Intent i = getIntent();
        Bundle bundle = i.getBundleExtra("bundle");
        // Falls back to album 8 when the extra is missing.
        albumId = bundle.getInt("albumId", 8);

        try {
            fromQrScan = bundle.getBoolean("QRScanner", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //从缓存中读取已购专辑
        CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        if (cacheDaoBean != null) {
            String data = cacheDaoBean.getData();
            Gson gson = new Gson();
            List<AlbumMYPurchaseBean> purBeans = gson.fromJson(data, new TypeToken<List<AlbumMYPurchaseBean>>() {
            }.getType());
            for (AlbumMYPurchaseBean bean : purBeans) {
                if (("" + bundle.getInt("albumId")).equals(bean.getAlbum_id())) {
                    String endTime = bean.getEnd_time();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = sdf.parse(endTime);
                        if (date.getTime() >= System.currentTimeMillis()) {
                            myPurchase = bean;
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }

        // A finished album starts in ascending order and an unfinished one in descending order.
        // The choice sets sortIndex before any request below uses it.
        boolean albumFinished = bundle.getBoolean("albumIsFinish", false);
        presenter = new AlbumCoursePresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        courseCountText = (TextView) topTile.findViewById(R.id.album_course_list_count);
        sortText = (TextView) topTile.findViewById(R.id.album_list_sort);
        filtrateText = (TextView) topTile.findViewById(R.id.album_list_filtrate);
        sortText.setOnClickListener(this);
        filtrateText.setOnClickListener(this);
        courseCountText.setOnClickListener(this);

        // The add-class button appears only when the active purchase carries xdy_info with a
        // wechat value.
        if (myPurchase != null && myPurchase.getXdy_info() != null && myPurchase.getXdy_info().getWechat() != null) {
            addClass.setVisibility(View.VISIBLE);
        } else {
            addClass.setVisibility(View.GONE);
        }

        CourseApi courseApi = TeachingClient.getInstance().createService(CourseApi.class);
        if (albumFinished) {
            sortIndex = 0;
            sortText.setText("正序");
        } else {
            sortIndex = 1;
            sortText.setText("倒序");
        }
        //拉取完整课程列表，供点击跳转和神策埋点使用
        courseApi.getCourseListPaged(albumId, sortOrders[sortIndex], 1, 99999)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<AlbumCourseListBean>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(List<AlbumCourseListBean> courseListBeen) {
                if (courseListBeen != null && courseListBeen.size() > 0) {
                    courseListBean = courseListBeen.get(0);
                    SensorsDataAPI.sharedInstance().trackViewScreen(AlbumCourseListActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException error = (HttpException) e;
                    ResponseBody responseBody = error.response().errorBody();
                    if (responseBody != null) {
                        try {
                            responseBody.string();
                        } catch (IOException e1) {
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // One call fetches the first page from the network and one reads the cached copy. They
        // come back through onCourseLoaded and onCourseCached, in either order. The cached path
        // fills the header and adapter but adds rows only while refreshing or filtering.
        presenter.fetchAlbumCourseAndCache(albumId, sortOrders[sortIndex], "1");
        presenter.loadCachedAlbumCourse(albumId, sortOrders[sortIndex]);

        //查询该专辑是否在书桌
        isOnDesk = YLApp.getDataService().containsDesk(albumId);

        // When the user is logged in, checkLogin also refreshes the desk buttons, and that pushes
        // the desk list to the server once at startup.
        checkLogin();
        updatePlayIcon();
    }

    private void setupAdapter() {
        // A cover_visibility of "1" picks the row layout with an image, and any other value picks
        // the layout without one. Any exception, such as album being null, falls back to the image
        // layout.
        try {
            if ("1".equals(album.getCover_visibility())) {
                adapter = new AlbumCourseListAdapter(R.layout.item_album_course_list, courseList);
            } else {
                adapter = new AlbumCourseListAdapter(R.layout.item_album_course_no_image_list, courseList);
            }
        } catch (Exception e) {
            adapter = new AlbumCourseListAdapter(R.layout.item_album_course_list, courseList);
        }
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without the full list, the player gets the adapter's loaded rows and the tapped
                // position as is.
                if (courseListBean == null) {
                    List<AlbumCourseListBean.CourseListBean> datas = AlbumCourseListActivity.this.adapter.getData();

                    // type_id is parsed as an int. Only 2 (AudioActivity) and 1
                    // (ReadAudioActivity) open a screen, and any other value does nothing.
                    String id = album.getType_id();
                    boolean isFinish = false;
                    try {
                        // is_finished counts as finished only when it is "1". A null value throws
                        // inside the try and leaves it false.
                        isFinish = album.getIs_finished().equals("1");
                    } catch (Exception e) {
                    }

                    int type = Integer.parseInt(id);
                    // The player receives a new AlbumBean carrying only type_id, not the full
                    // album.
                    AlbumBean a = new AlbumBean();
                    a.setType_id("" + type);

                    if (type == 2) {
                        Intent intent = new Intent(AlbumCourseListActivity.this, AudioActivity.class);
                        AlbumCourseListBean c = new AlbumCourseListBean();
                        c.setCourse_list(datas);
                        c.setAlbum(a);
                        intent.putExtra("courseDetailsBean", c);
                        intent.putExtra("position", position);
                        intent.putExtra("albumIsFinish", isFinish);
                        AlbumCourseListActivity.this.startActivity(intent);
                    } else if (type == 1) {
                        Intent intent = new Intent(AlbumCourseListActivity.this, ReadAudioActivity.class);
                        AlbumCourseListBean c = new AlbumCourseListBean();
                        c.setCourse_list(datas);
                        c.setAlbum(a);
                        intent.putExtra("courseDetailsBean", c);
                        intent.putExtra("position", position);
                        intent.putExtra("albumIsFinish", isFinish);
                        AlbumCourseListActivity.this.startActivity(intent);
                    }
                    return;
                }

                // With the full list, the tapped course is found in it by course_id. n starts at
                // -1 and rises once per element, so it stops at the match. For example, ids
                // [a,b,c] with b tapped give 1. With no match it ends at the last index, and an
                // empty list leaves it at -1.
                CourseListBean bean = (CourseListBean) AlbumCourseListActivity.this.adapter.getData().get(position);
                if (bean != null) {
                    String cid = bean.getCourse_id();
                    List<CourseListBean> list = AlbumCourseListActivity.this.courseListBean.getCourse_list();
                    int n = -1;
                    for (CourseListBean b : list) {
                        n++;
                        if (b.getCourse_id().equals(cid)) {
                            break;
                        }
                    }

                    // From here on this branch repeats the type and finished checks above, but
                    // passes the full list and index n.
                    String id = album.getType_id();
                    boolean isFinish = false;
                    try {
                        isFinish = album.getIs_finished().equals("1");
                    } catch (Exception e) {
                    }

                    int type = Integer.parseInt(id);
                    AlbumBean a = new AlbumBean();
                    a.setType_id("" + type);

                    if (type == 2) {
                        Intent intent = new Intent(AlbumCourseListActivity.this, AudioActivity.class);
                        AlbumCourseListBean c = new AlbumCourseListBean();
                        c.setCourse_list(list);
                        c.setAlbum(a);
                        intent.putExtra("courseDetailsBean", c);
                        intent.putExtra("position", n);
                        intent.putExtra("albumIsFinish", isFinish);
                        AlbumCourseListActivity.this.startActivity(intent);
                    } else if (type == 1) {
                        Intent intent = new Intent(AlbumCourseListActivity.this, ReadAudioActivity.class);
                        AlbumCourseListBean c = new AlbumCourseListBean();
                        c.setCourse_list(list);
                        c.setAlbum(a);
                        intent.putExtra("courseDetailsBean", c);
                        intent.putExtra("position", n);
                        intent.putExtra("albumIsFinish", isFinish);
                        AlbumCourseListActivity.this.startActivity(intent);
                    }
                }
            }

        });

        adapter.setNewData(courseList);
        // Up-fetch lets scrolling to the top request earlier pages. showAlbumData turns it off
        // once currentPage reaches 1 or less.
        adapter.setUpFetchEnable(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // currentPage is decremented before the request. onCourseError adds it back
                // while up-fetching, so a failed fetch leaves the lowest loaded page unchanged.
                if (currentPage > 1) {
                    currentPage--;
                    if (currentPage > 0) {
                        adapter.setUpFetching(true);
                        // The page below currentPage is requested in the current sort order. When
                        // neither refreshing nor filtering, showAlbumData prepends network rows at
                        // index 0 and clears the up-fetching flag.
                        presenter.loadAlbumCourseBySort(albumId, currentPage, pageSize, sortOrders[sortIndex]);
                    } else {
                        adapter.setUpFetchEnable(false);
                    }
                }
            }
        });
    }

    private void checkLogin() {
        // The login state is read fresh from the app each time. isVip here only reflects whether
        // vipdata exists, and the desk buttons are updated only for a logged-in user.
        if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {
            isLoggedIn = true;
            IndexUserInfoBean info = YLApp.getIndexUserInfo();
            if (info != null) {
                boolean vip = info.getVipdata() != null;
                this.isVip = vip;
            } else {
                this.isVip = false;
            }

            updateDeskButton();
        } else {
            isLoggedIn = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(String msg) {
        // String events are matched by exact text. The logout message is ignored, the
        // login-success message reruns checkLogin, and the desk message opens MainActivity and
        // finishes this screen.
        if (!msg.equals("logOut--->")) {
            if ("登录成功-->".equals(msg)) {
                checkLogin();
            } else if (msg.equals("进入书桌")) {
                Intent intent = new Intent(AlbumCourseListActivity.this, MainActivity.class);
                startActivity(intent);
                try {
                    finish();
                } catch (Exception e) {
                }
            }
        }
    }

    private void updateDeskButton() {
        // On the desk, both buttons read "remove", and the bottom bar is hidden. Off the desk,
        // both read "add", and the bar is visible.
        if (isOnDesk) {
            addDesk.setText("移出书桌");
            Drawable drawable = getResources().getDrawable(R.mipmap.desk_album_remove_from_desk_white);
            // setCompoundDrawables draws with the bounds already set, so they are set to the
            // drawable's minimum size. The top button shows it above the text and the bottom one
            // to the left.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addDesk.setCompoundDrawables(null, drawable, null, null);

            addDeskBottom.setText("移出书桌");
            addDeskBottom.setCompoundDrawables(drawable, null, null, null);

            linearLayout.setSelected(true);
            linearLayout.setVisibility(View.GONE);
        } else {
            addDesk.setText("添加到书桌");
            Drawable drawable = getResources().getDrawable(R.mipmap.desk_album_add_to_desk_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addDesk.setCompoundDrawables(null, drawable, null, null);

            addDeskBottom.setText("添加到书桌");
            addDeskBottom.setCompoundDrawables(drawable, null, null, null);

            linearLayout.setSelected(false);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // Every button update also uploads the whole local desk list through syncDeskData, so
        // adding, removing and logging in all sync the server.
        List<DeskDataBean> datas = YLApp.getDataService().getDeskData().getDeskDataBeen();
        syncDeskData(datas);
    }


    //微信分享参数，thumbPath缩略图路径，title标题，webpageUrl分享的网页链接，shareToFriends为true分享给好友，false分享到朋友圈
    private void share(String thumbPath, String title, String webpageUrl, boolean shareToFriends) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webPage;
        msg.title = title;
        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";

        // A null or empty path uses the launcher icon as the thumbnail.
        if (thumbPath == null || "".equals(thumbPath)) {    //拿默认的图片
            Bitmap scratchBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap scratchThumbBmp = Bitmap.createScaledBitmap(scratchBmp, 150, 150, true);
            scratchBmp.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(scratchThumbBmp, true);
        } else {
            Bitmap scratchBmp = BitmapFactory.decodeFile(thumbPath);
            Bitmap scratchThumbBmp = Bitmap.createScaledBitmap(scratchBmp, 150, 150, true);
            scratchBmp.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(scratchThumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each share request's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;

        // true sends to a single chat session, and false posts to the timeline.
        if (shareToFriends) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        ((YLApp) getApplicationContext()).getWxApi().sendReq(req);
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        // Unregistering here pairs with the registration in initView, so events stop reaching a
        // closed screen.
        EventBus.getDefault().unregister(this);

        if (immersionBar != null) {
            immersionBar.destroy();//释放沉浸式状态栏
        }
    }

    @OnClick({R.id.add_class, R.id.album_introduce, R.id.add_desk, R.id.download, R.id.album_comments, R.id.add_desk_bottom, R.id.play_img, R.id.back_img, R.id.no_net_refresh, R.id.ll_add_desk, R.id.iv_share})
    public void onViewClicked(View view) {
        YLApp app = (YLApp) YLApp.getAppContext();
        switch (view.getId()) {
            case R.id.no_net_refresh:
                // The retry button reloads in the current sort order. Its result reaches
                // showAlbumData, which hides net_lay.
                presenter.loadAlbumCourseByOrder(albumId, sortOrders[sortIndex]);
                break;
            case R.id.back_img:                //返回键
                finish();
                break;
            case R.id.iv_share:
                //分享弹窗
                final AlumPurchaseShareDialog dialog = new AlumPurchaseShareDialog();
                try {
                    dialog.setShareInfo(albumId, 0.02);
                    dialog.show(getSupportFragmentManager(), "alumPurchaseShareDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setShareListener(new AlumPurchaseShareDialog.OnShareClickListener() {

                    @Override
                    public void onShareClick(View v) {
                        switch (v.getId()) {
                            //微信分享
                            case R.id.llay_album_share_wechat:
                                share("", "测试", "www.baidu.com", true);
                                break;
                            //朋友圈分享
                            case R.id.llay_album_share_moments:
                                share("", "测试", "www.baidu.com", false);
                                break;
                        }
                    }
                });
                break;
            case R.id.ll_add_desk:
                // toggleDesk checks isLoggedIn itself, so this bottom entry needs no login check
                // of its own.
                toggleDesk();
                break;
            case R.id.add_class:
                Bundle bundle = new Bundle();
                // myPurchase is passed as "bean". The button is only visible when that purchase
                // carries wechat info.
                bundle.putParcelable("bean",myPurchase);
                bundle.putString("type", "加入班级");
                PaySuccessActivity.startPaySuccess(this, bundle);
                break;
            case R.id.album_introduce:          //专辑简介
                AnalyticsUtils.setViewId(view, "album_detail");
                // The introduction page opens only after the album has loaded.
                if (album != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("album", album);
                    AlbumIntroduceActivity.start(this, bundle1);
                }
                break;
            case R.id.add_desk:                 //添加至书桌
                AnalyticsUtils.setViewId(view, "album_adddesk");
                // Login is checked again through the app on each tap rather than through the
                // isLoggedIn field.
                if (app.updateLoggedIn()) {
                    toggleDesk();
                } else {
                    LoginActivity.start(this, null);
                }
                break;
            case R.id.download:                 //下载
                AnalyticsUtils.setViewId(view, "album_download");
                if (app.updateLoggedIn()) {
                    // checkAudioPermission returns true when the user lacks permission and may
                    // show a prompt. The download list opens only when it returns false and the
                    // album has loaded.
                    if (!checkAudioPermission() && album != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("albumId", album.getId());

                        try {
                            // A null or non-numeric course count falls back to 99999 as the size.
                            bundle1.putInt("size", Integer.parseInt(courseCount));
                        } catch (Exception e) {
                            bundle1.putInt("size", 99999);
                        }

                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("albumID", album.getId());
                            AnalyticsUtils.trackEvent("download", obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        CheckDownloadListActivity.start(AlbumCourseListActivity.this, bundle1);
                    }
                } else {
                    LoginActivity.start(this, null);
                }
                break;
            case R.id.album_comments:            //专辑评论
                if (album != null) {
                    AnalyticsUtils.setViewId(view, "album_evaluation");

                    Bundle bundle1 = new Bundle();
                    // The album id is parsed to int here. Comments also get the permission flag
                    // and paytype_id.
                    bundle1.putInt("albumId", Integer.parseInt(album.getId()));
                    bundle1.putInt("is_permissions", album.getIs_permissions());
                    bundle1.putString("paytype_id", album.getPaytype_id());
                    AlbumCommentActivity.start(this, bundle1);
                }
                break;
            case R.id.play_img:
                // Playing the last record requires login, and otherwise the login screen opens.
                if (app.updateLoggedIn()) {
                    playLastRecord();
                } else {
                    LoginActivity.start(this, null);
                }
                break;
            case R.id.add_desk_bottom: //添加至书桌
                toggleDesk();
                break;
        }
    }

    //无收听权限时给出提示并返回true
    private boolean checkAudioPermission() {
        // Returns true whenever isVip is false. The prompt then depends on the album. When
        // courseListBean is still null, no prompt appears, but the result is still true, so
        // download stays blocked.
        boolean bl;
        if (!isVip) {
            AudioFreeDialog dialog = new AudioFreeDialog();
            Bundle b = new Bundle();
            if (isTimedFree) { //限时免费
                b.putString("type", "24小时免费畅听");
            } else if (courseListBean != null) {   //不是限时免费
                // A paytype_id of "4" gets a toast. Any other paytype shows the AudioFreeDialog
                // with its type argument.
                if ("4".equals(courseListBean.getAlbum().getPaytype_id())) {
                    ToastUtils.showToast(this, "付费课程，报名后即可畅听");
                } else {
                    b.putString("type", "添加学习管家");
                    dialog.setArguments(b);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }

    private void toggleDesk() {
        // A logged-out user is sent to login, and isOnDesk is not touched.
        if (!isLoggedIn) {
            LoginActivity.start(this, null);
        } else {
            if (!isOnDesk) { //添加
                if (album != null) {
                    // The desk entry is built from the loaded album with type 1. desk_sort is the
                    // current time in whole seconds, so 12345678 ms becomes 12345.
                    DeskDataBean d = new DeskDataBean();
                    d.setAlbum_type_id(album.getType_id());
                    d.setCover_url(album.getCover_url());
                    d.setType(1);
                    d.setCourse_count(album.getCourse_count());
                    d.setName(album.getName());
                    DeskDataBean.DeskInfoBean i = new DeskDataBean.DeskInfoBean();
                    i.setId(album.getId());
                    i.setType("1");
                    i.setDesk_sort(System.currentTimeMillis() / 1000);
                    d.setDesk_info(i);
                    YLApp.getDataService().addDesk(d);
                }
                isOnDesk = true;
            } else {
                if (album != null) {
                    // Removal is keyed by the album id parsed to int.
                    YLApp.getDataService().removeDesk(Integer.parseInt(album.getId()));
                    isOnDesk = false;
                }
            }
            // The buttons are refreshed and the desk list synced after every toggle by a logged-in
            // user.
            updateDeskButton();
        }
    }

    @Override
    public void onCourseLoaded(AlbumCourseListBean bean) {
        // Network results pass true, so their rows can be added to the list. Cached results go
        // through onCourseCached with false.
        showAlbumData(bean, true);
    }

    public void showAlbumData(AlbumCourseListBean bean, boolean fromNetwork) {
        // These flags are set even for a null bean. currentPage is reset to 1 before the page_info
        // value replaces it.
        hasData = true;

        isLoaded = true;
        currentPage = 1;

        if (bean != null) {
            try {
                // The page number arrives as a string. For example, "3" gives 3, and a malformed
                // value falls back to 1. A missing page_info or album skips the permission update
                // through the outer catch.
                String p = bean.getPage_info().getPage();
                try {
                    currentPage = Integer.parseInt(p);
                } catch (Exception e) {
                    e.printStackTrace();
                    currentPage = 1;
                }

                // is_permissions 1 grants and 0 removes listening permission. Any other value
                // leaves isVip as it was.
                switch (bean.getAlbum().getIs_permissions()) {
                    case 1:
                        isVip = true;
                        break;
                    case 0:
                        isVip = false;
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            net_lay.setVisibility(View.GONE);
            album = bean.getAlbum();
            // The adapter is created once, after album is set, because setupAdapter reads its
            // cover_visibility.
            if (adapter == null) {
                setupAdapter(); //设置适配器
            }
            sortList = bean.getSort();
            if (sortList != null && sortList.size() > 0) {
                filtrateText.setVisibility(View.VISIBLE);
            } else {
                filtrateText.setVisibility(View.GONE);
            }

            List<CourseListBean> datas = bean.getCourse_list();
            // With no courses, the empty layout shows and the whole header update below is
            // skipped.
            if (datas == null || datas.size() == 0) { //加载完后若没有课程

                emptyLay.setVisibility(View.VISIBLE);
            } else {
                emptyLay.setVisibility(View.GONE);

                //如果参数包含从二维码进入专辑页的标记
                try {
                    // After a QR scan, the introduction page opens when no course has is_listen
                    // equal to "1". This check runs on every call that has courses, cached or
                    // network.
                    if (fromQrScan) {
                        boolean isListened = false;
                        for (int i = 0; i < datas.size(); i++) {
                            if (!"1".equals(datas.get(i).getIs_listen())) {
                                continue;
                            } else {
                                isListened = true;
                                break;
                            }
                        }
                        if (!isListened) {
                            Bundle b = new Bundle();
                            b.putSerializable("album", album);
                            b.putBoolean("QRScanner", fromQrScan);
                            AlbumIntroduceActivity.start(this, b);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (album != null) {


                    //设置展示的图片
                    if (!isFinishing()) {
                        ImageLoadUtils.loadImage(this, album.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requester) {
                                requester
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)    //全部缓存
                                        .into(albumImg);
                            }
                        }, album.getCover_bucket_sid());


                        // A second load of the same cover, blurred with radius 14 and sampling 3,
                        // fills the header background.
                        ImageLoadUtils.loadImage(this, album.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requester) {
                                requester
                                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 14, 3))
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)    //全部缓存
                                        .into(albumImgBg);
                            }
                        }, album.getCover_bucket_sid());
                    }

                    //神策埋点
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("albumID", album.getId());
                        obj.put("albumTitle", album.getName());
                        AnalyticsUtils.trackEvent("viewAlbumDetail", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    albumName.setText(album.getName());
                    titleText.setText(album.getName());

                    String isFinish = album.getIs_finished();
                    courseCount = album.getCourse_count();
                    int comments = album.getComment_count();
                    // The comment count is an int formatted through %s into the label.
                    albumComments.setText(String.format("评价(%s)", comments));


                    // A learned count of 0 removes the view from layout. Any other count makes it
                    // visible.
                    if (album.getLearned_count() == 0) {
                        learnSize.setVisibility(View.GONE);
                    } else {
                        learnSize.setVisibility(View.VISIBLE);
                    }

                    // For example, 3 learned out of a course count of "20" reads 已学3/20.
                    learnSize.setText(String.format("已学%s/%s", album.getLearned_count(), courseCount));//显示已学

                    // Finished albums read as a total and unfinished ones as "updated to". Any
                    // other is_finished value leaves the previous text.
                    if ("1".equals(isFinish)) {
                        courseCountText.setText("共" + courseCount + "集");
                    } else if ("0".equals(isFinish)) {
                        courseCountText.setText("更新至" + courseCount + "集");
                    }


                    // Refresh and filter results replace all rows, reset loadMorePage to 1 and
                    // re-enable the sort button. Otherwise only network rows are inserted at the
                    // top: the first page into an empty list, or an up-fetched page above the ones
                    // already shown. When currentPage reaches 1, up-fetch is turned off.
                    if (isRefreshing || filterKey != null) //刷新和筛选的时候
                    {
                        loadMorePage = 1;

                        adapter.setNewData(datas);
                        isRefreshing = false;
                        sortText.setEnabled(true);
                    } else {
                        if (fromNetwork) {
                            adapter.addData(0, datas);
                            adapter.setUpFetching(false);
                            if (currentPage <= 1) {
                                adapter.setUpFetchEnable(false);
                            }
                        }
                    }

                    if (swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                    }

                    // Only the first network result sets where load-more continues. For example,
                    // if that response is page 3, the next load-more asks for 4.
                    if (fromNetwork && !networkPageLoaded) {
                        networkPageLoaded = true;
                        loadMorePage = currentPage;
                    }

                    // Pull-to-refresh is allowed only when page 1 is at the top, so a refresh
                    // never hides pages that were never loaded above.
                    if (currentPage <= 1) {
                        swipeLayout.setEnabled(true);
                    } else {
                        swipeLayout.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Turned true by the first network result in showAlbumData and never reset here.
     */
    boolean networkPageLoaded = false;

    @Override
    public void onCourseCached(AlbumCourseListBean bean) {
        // Cached data fills the header and adapter, but its rows are added only while refreshing
        // or filtering.
        hasData = true;
        showAlbumData(bean, false);
    }

    @Override
    public void onCoursePageLoaded(AlbumCourseListBean bean) {
        // Re-enabled here, when page 1 is at the top, after onLoadMoreRequested turned it off for
        // the duration of the request.
        swipeLayout.setEnabled(currentPage <= 1);
        List<CourseListBean> datas = bean.getCourse_list();
        // Load-more rows go below the existing ones, after any pages added at the top.
        adapter.addData(datas);
        if (datas.size() < pageSize) {   //datas若不足pageSize，则表示已经加载完毕了
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onCourseError(String error) {     //列表获取失败
        // The refresh spinner and the sort button are always released, so the user can retry after
        // a failure.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }

        if (sortText != null)
            sortText.setEnabled(true);

        try {
            // The try covers adapter being null when the first request fails before any data has
            // arrived.
            if (adapter.isUpFetching()) {
                currentPage++;
                adapter.setUpFetching(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The error string is expected as JSON with errcode and errmsg. A 404 with "no data"
            // shows the empty layout, and other codes or non-JSON text show the network layout and
            // a toast only before any data has arrived.
            JSONObject object = new JSONObject(error);
            int errcode = object.getInt("errcode");
            if (errcode == 404) {
                String msg = object.getString("errmsg");
                if ("no data".equals(msg)) {
                    emptyLay.setVisibility(View.VISIBLE);
                }
            } else {
                if (!hasData) {
                    net_lay.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!hasData) {
                net_lay.setVisibility(View.VISIBLE);
                Toast.makeText(this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCoursePageError(String error) {     //加载更多失败
        try {
            // The page counter goes back before parsing, so the next load-more asks for the same
            // page again. For example, when page 4 fails the counter returns to 3, and the retry
            // asks for 4.
            loadMorePage--;
            JSONObject object = new JSONObject(error);
            int errcode = object.getInt("errcode");
            String msg = object.getString("errmsg");

            // A 404 "no data" and a 401 routing message both end paging. Every other error lets
            // the adapter offer a retry. Non-JSON errors leave the adapter's load-more state
            // unchanged.
            if (errcode == 404) {
                if ("no data".equals(msg)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreFail();
                }
            } else if (errcode == 401) {
                if ("No routing path can be found for the request".equals(msg)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreFail();
                }
            } else {
                adapter.loadMoreFail();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pull-to-refresh comes back on failure as well, under the same page-1 rule as on success.
        swipeLayout.setEnabled(currentPage <= 1);
    }

    @Override
    public void onRefresh() {
        // A refresh always drops the filter and reloads in the current sort order. Setting
        // isRefreshing makes the next showAlbumData call replace the rows.
        filterKey = null;
        filterIndex = -1;

        presenter.loadAlbumCourseByOrder(albumId, sortOrders[sortIndex]);
        if (adapter != null) {
            // Load-more is turned off so that a page request cannot append to a list that is about
            // to be replaced.
            adapter.setEnableLoadMore(false); //刷新时禁用加载更多
        }
        isRefreshing = true;
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored until the first data has arrived. Pull-to-refresh is disabled while
        // a page loads and re-enabled in both the success and failure callbacks when page 1 is at
        // the top.
        if (isLoaded) {
            swipeLayout.setEnabled(false);
            // The counter rises before the request. A filtered list pages with filterKey, and an
            // unfiltered one pages by sort order only.
            loadMorePage++;
            if (filterKey != null) {
                presenter.loadAlbumCoursePage(albumId, loadMorePage, pageSize, filterKey, sortOrders[sortIndex]);
            } else {
                presenter.loadAlbumCourseList(albumId, sortOrders[sortIndex], loadMorePage, pageSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_list_sort:
                AnalyticsUtils.setViewId(v, "album_order");

                // Each tap swaps between 1 (descending) and 0 (ascending) and updates the label
                // before reloading.
                if (sortIndex == 0) {
                    sortIndex = 1;
                    sortText.setText("倒序");
                } else if (sortIndex == 1) {
                    sortIndex = 0;
                    sortText.setText("正序");
                }

                AnalyticsUtils.trackSimpleEvent("sortclick");

                // The sort button stays disabled until showAlbumData or onCourseError
                // re-enables it, which prevents a second toggle while a request is pending.
                // Because onRefresh clears the filter, changing the sort also drops any filter.
                sortText.setEnabled(false);

                onRefresh();
                break;
            case R.id.album_list_filtrate:
                if (sortList != null) {
                    // The dialog receives the current filterIndex, which is -1 when no filter is
                    // active.
                    CourseListSortDialog dialog = CourseListSortDialog.newInstance(sortList, filterIndex);
                    dialog.show(getSupportFragmentManager(), "courseListSortDialog");
                    dialog.setOnSortSelectedListener(new CourseListSortDialog.OnSortSelectedListener() {
                        @Override
                        public void onSortSelected(int index) {
                            // Choosing a filter resets both page counters to 1 and marks the load
                            // as a refresh, so the result replaces the rows.
                            filterKey = sortList.get(index);
                            filterIndex = index;

                            loadMorePage = 1;
                            currentPage = 1;
                            isRefreshing = true;
                            presenter.loadAlbumCourse(albumId, currentPage, pageSize, filterKey, sortOrders[sortIndex]);
                        }
                    });
                }
                break;

        }
    }


    private void syncDeskData(final List<DeskDataBean> deskDataList) {

        // The JSON array is built on an io thread, one object of id, type and desk_sort per desk
        // entry. It is then sent to syncDesk as a string. Both the result and any error are
        // ignored, including an exception thrown while building the array.
        Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(ObservableEmitter<JSONArray> e) throws Exception {
                JSONArray json = new JSONArray();
                for (DeskDataBean deskData : deskDataList) {
                    DeskDataBean.DeskInfoBean di = deskData.getDesk_info();

                    JSONObject obj = new JSONObject();
                    obj.put("id", di.getId());
                    obj.put("type", di.getType());
                    obj.put("desk_sort", di.getDesk_sort());
                    json.put(obj);
                }

                e.onNext(json);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<JSONArray>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(JSONArray json) {
                // The upload runs as its own request, started from the main thread once the array
                // is ready.
                TeachingClient.getInstance().createService(DeskApi.class).syncDesk(json.toString())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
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
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The analytics SDK reads these properties for the screen-view event that initContext
        // fires once the full course list has arrived.
        JSONObject obj = AnalyticsUtils.buildPageProperties("专辑详情页");
        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getBundleExtra("bundle");
            // This uses the same albumId extra and default as initContext. The title is only added
            // once the full course list has loaded.
            obj.put("albumID", "" + bundle.getInt("albumId", 8));
            if (courseListBean != null) {
                obj.put("albumTitle", courseListBean.getAlbum().getName());
            }
        }
        return obj;
    }
}
