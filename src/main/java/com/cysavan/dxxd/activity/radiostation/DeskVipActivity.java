/*
 * Shows the user's "desk" of saved albums and topics in one RecyclerView, as either a paged
 * horizontal carousel or a vertical list, with both adapters built over the same deskDataBeans
 * list. initContext fills that list from the local cache, wires the header buttons and adapters,
 * loads home data for the day-course strip, fetches the desk list from the server, refreshes the
 * play icon and starts the free VIP check. EventBus events drive later changes: IsPlayBean
 * refreshes the play icon, a List<DeskDataBean> replaces the desk, and a DeskDataBean reloads the
 * cache and uploads the order. Each onResume reloads user info, whose callbacks fill the greeting
 * and learning totals, falling back to a copy saved in preferences.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.DeskSortActivity;
import com.cysavan.dxxd.activity.DownloadActivity;
import com.cysavan.dxxd.activity.FreeCourseTestActivity;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.LearnNewManagerActivity;
import com.cysavan.dxxd.activity.PayUpdateActivity;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.adapter.DeskVipAlbumHonAdapters;
import com.cysavan.dxxd.adapter.deskadapter.DeskVipAlbumListAdapter;
import com.cysavan.dxxd.api.DeskApi;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.DeskDataListBean;
import com.cysavan.dxxd.bean.FreeVipTime;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.popup.SortPopupWindow;
import com.cysavan.dxxd.home.HomePresenter;
import com.cysavan.dxxd.home.HomePresenterImpl;
import com.cysavan.dxxd.home.HomeView;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.DeskCleanDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskVipActivity extends YLBaseActivity implements UserCallbacks.IndexUserInfoCallback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.listen_history)
    ImageView listenHistory;
    @BindView(R.id.search)
    AutoLinearLayout search;
    @BindView(R.id.title)
    AutoLinearLayout title;
    @BindView(R.id.disk_download)
    ImageView diskDownload;
    @BindView(R.id.disk_play)
    ImageView diskPlay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Included header layout; initContext looks up the add button, day-course strip, countdown,
     * greeting, totals and buy label inside it with findViewById rather than through ButterKnife.
     */
    @BindView(R.id.include_layout)
    AutoRelativeLayout relativeLayout;

    /**
     * Empty-state view, shown whenever the desk list has no items; the toggle, the EventBus
     * handlers and the network refresh each recompute it on their own.
     */
    @BindView(R.id.llay_empty)
    LinearLayout llayEmpty;
    private ImmersionBar immersionBar;
    /**
     * Wrapper used for the cache and as the Intent extra to the sort screen; loadDeskDataFromCache
     * replaces this object with the cached one, and the other writers only set its list before
     * saving.
     */
    private DeskDataListBean deskDataList = new DeskDataListBean();
    /**
     * Backing list shared by both adapters and by openDeskItem's position lookup; the code changes
     * it in place with clear/addAll and then notifies both adapters, rather than assigning a new
     * list.
     */
    private List<DeskDataBean> deskDataBeans = new ArrayList<>();
    DeskVipAlbumHonAdapters albumHonAdapter;
    DeskVipAlbumListAdapter albumListAdapter;
    private UserDataRepository userInfoPresenter;
    private HomePresenter homePresenter;
    private ImageView addAlbumButton;
    private RecyclerView everyDayRecycler;
    private LinearLayout allMTimeLayout;
    private TextView welcomeText;
    private TextView learnDayAndTimeText;
    private TextView closeTimeText;
    private TextView smallBuyText;
    /**
     * True means the horizontal carousel with albumHonAdapter, false the vertical list with
     * albumListAdapter; it is persisted under "DESK_ISHON" on every toggle and restored in
     * initContext.
     */
    private boolean horizontalMode = true;
    /**
     * Set when a whole list arrives by EventBus, and cleared by the next successful sync in
     * uploadDeskSort, which then skips one refreshDeskList(false), so the list just received is
     * not replaced straight away by a server fetch.
     */
    private boolean skipNextRefresh = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_diskvip;
    }

    @Override
    public void bindView(Object rootView) {
        initView((View) rootView);
    }

    public void initView(View rootView) {
        // Registration must come before any event is posted, or the @Subscribe handlers miss it;
        // release does the matching unregister.
        EventBus.getDefault().register(DeskVipActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Null only if initContext never ran, since that is the only place the bar is created.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initContext(Context mContext) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // 加载桌面数据

        loadDeskDataFromCache();

        // The PagerSnapHelper makes horizontal swipes settle one album at a time; it is attached
        // once and stays attached when the layout manager is later swapped to vertical.
        recyclerView.setNestedScrollingEnabled(false);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Both adapters are built from deskDataBeans, so each in-place update of that list must be
        // followed by notifying both.
        albumHonAdapter = new DeskVipAlbumHonAdapters(deskDataBeans);
        albumListAdapter = new DeskVipAlbumListAdapter(R.layout.item_disk_vip_albumlist, deskDataBeans);


        userInfoPresenter = new UserDataRepository(this);


        // These lookups need the included header to be inflated already, which is the case once
        // ButterKnife has bound relativeLayout.
        addAlbumButton = (ImageView) relativeLayout.findViewById(R.id.add_album);
        everyDayRecycler = (RecyclerView) relativeLayout.findViewById(R.id.every_day_recycler);

        allMTimeLayout = (LinearLayout) relativeLayout.findViewById(R.id.allMTime);
        ImageView sortImg = (ImageView) relativeLayout.findViewById(R.id.sort_img);
        welcomeText = (TextView) relativeLayout.findViewById(R.id.welcome_text);
        learnDayAndTimeText = (TextView) relativeLayout.findViewById(R.id.learn_day_and_time);
        closeTimeText = (TextView) relativeLayout.findViewById(R.id.closeTime);
        smallBuyText = (TextView) relativeLayout.findViewById(R.id.smallBuy);

        // A LinearSnapHelper on the day-course strip makes a fling settle on the nearest item
        // instead of stopping part way.
        SnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(everyDayRecycler);

        // The analytics call sits in its own try so that a failure there still lets the pay screen
        // open.
        allMTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("buttonName", "倒计时长");
                    AnalyticsUtils.track("buttonClick", jsonObject);
                } catch (Exception e) {

                }

                PayUpdateActivity.start((DeskVipActivity.this), null);
            }
        });

        addAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeskVipActivity.this, RadioClassifyActivity.class);
                startActivity(intent);
            }
        });
        smallBuyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action depends on the label's current text: if it equals the buy label, the
                // pay screen opens; any other text tracks the click and opens
                // LearnNewManagerActivity with the name and wechat from YLApp.getIndexUserInfo().
                // If that info is null, the getter call throws inside the try, the exception is
                // swallowed and no screen opens.
                if (smallBuyText.getText().toString().trim().equals("购买月卡")) {
                    PayUpdateActivity.start((DeskVipActivity.this), null);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("buttonName", "领取两天体验");
                        AnalyticsUtils.track("buttonClick", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        Bundle bundle = new Bundle();
                        IndexUserInfoBean indexUserInfoBean = YLApp.getIndexUserInfo();
                        bundle.putString("name", indexUserInfoBean.getXdy_name());
                        bundle.putString("wechat", indexUserInfoBean.getXdy_wechat());
                        LearnNewManagerActivity.start(DeskVipActivity.this, bundle);
                    } catch (Exception e) {

                    }


                }
            }
        });
        // Toggles between carousel and list, recomputes the empty view and persists the new mode,
        // so the choice survives restarts.
        sortImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("buttonName", "模式切换");
                    AnalyticsUtils.track("buttonClick", jsonObject);
                } catch (Exception e) {

                }

                // Both layout manager and adapter must be swapped together; a horizontal manager
                // with the list adapter, or the reverse, would not match the item layouts each
                // adapter inflates.
                if (horizontalMode) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(DeskVipActivity.this));
                    recyclerView.setAdapter(albumListAdapter);
                    horizontalMode = false; // set the DeskVip is list.
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(DeskVipActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(albumHonAdapter);
                    horizontalMode = true;
                }
                if (deskDataBeans != null && deskDataBeans.size() > 0) {
                    llayEmpty.setVisibility(View.GONE);
                } else {
                    llayEmpty.setVisibility(View.VISIBLE);
                }
                PrefsUtils.put(DeskVipActivity.this, "DESK_ISHON", horizontalMode);
            }
        });

        // Defaults to true, so on first run the carousel is shown; the branch below applies the
        // stored mode before any data arrives.
        horizontalMode = (boolean) PrefsUtils.get(this, "DESK_ISHON", true);

        if (horizontalMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(albumHonAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(albumListAdapter);
        }

        albumListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the "more" button of a list row is handled; any other child view id falls
                // through the switch and nothing happens.
                switch (view.getId()) {
                    case R.id.imv_more:
                        SortPopupWindow popupWindow = new SortPopupWindow(DeskVipActivity.this);
                        popupWindow.show(view);
                        popupWindow.setListener(new SortPopupWindow.OnSortListener() {
                            @Override
                            public void onSort(int idx) {
                                // Index 0 sends the current list to DeskSortActivity inside
                                // deskDataList under "list"; index 1 asks to remove the tapped
                                // row.
                                switch (idx) {
                                    case 0: {
                                        // 排序
                                        Intent intent = new Intent(DeskVipActivity.this, DeskSortActivity.class);
                                        List<DeskDataBean> list = albumListAdapter.getData();
                                        deskDataList.setDeskDataBeen(list);
                                        intent.putExtra("list", deskDataList);
                                        startActivity(intent);
                                    }
                                    break;
                                    case 1: {
                                        // 清除
                                        final List<DeskDataBean> list = albumListAdapter.getData();
                                        final DeskDataBean bean = list.get(position);
                                        final DeskCleanDialog deskCleanDialog = new DeskCleanDialog(DeskVipActivity.this);
                                        deskCleanDialog.bindData(bean);
                                        deskCleanDialog.setClickListener(new DeskCleanDialog.OnDeskCleanClickListener() {
                                            @Override
                                            public void onDeskCleanClick(View v) {
                                                switch (v.getId()) {
                                                    case R.id.close:
                                                        // The dialog is hidden only if it is still showing,
                                                        // which avoids hiding it twice when several clicks
                                                        // arrive.
                                                        if (deskCleanDialog.isDialogShowing()) {
                                                            deskCleanDialog.hide();
                                                        }
                                                        break;
                                                    case R.id.yes:
                                                        if (deskCleanDialog.isDialogShowing()) {
                                                            deskCleanDialog.hide();
                                                        }
                                                        // The row is removed locally first, then from the
                                                        // data service by its numeric id; Integer.parseInt
                                                        // throws NumberFormatException if the id is not a
                                                        // decimal integer string, after the local removal
                                                        // has already happened.
                                                        list.remove(position);
                                                        albumListAdapter.notifyDataSetChanged();
                                                        String albumID = bean.getDesk_info().getId();
                                                        YLApp.getDataService().removeDesk(Integer.parseInt(albumID));
                                                        break;
                                                }
                                            }
                                        });
                                        deskCleanDialog.show();
                                    }
                                    break;
                                }
                            }
                        });
                        break;
                }
            }
        });
        // A plain row tap opens the item at that position of deskDataBeans, the same list the list
        // adapter was built from.
        albumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDeskItem(position);
            }
        });
        albumHonAdapter.setListener(new DeskVipAlbumHonAdapters.AlbumClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // Action 0 opens the album or topic; any other action toggles the view mode like
                // the sort image does, but without recomputing the empty view.
                if (action == 0)
                    openDeskItem(position);
                else {
                    if (horizontalMode) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(DeskVipActivity.this));
                        recyclerView.setAdapter(albumListAdapter);
                        horizontalMode = false; // set the DeskVip is list.
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(DeskVipActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(albumHonAdapter);
                        horizontalMode = true;
                    }
                    PrefsUtils.put(DeskVipActivity.this, "DESK_ISHON", horizontalMode);
                }
            }
        });

        // showHome takes the first HomeBean, its first course and that course's day data for the
        // carousel's day strip; an empty list at either level throws IndexOutOfBoundsException.
        // Errors are only printed.
        homePresenter = new HomePresenterImpl(new HomeView() {
            @Override
            public void showHome(List<HomeBean> list) {
                List<HomeBean.CourseBean.DayCourseDataBean> mListDatas = list.get(0).getCourse().get(0).getDay_course_data();
                albumHonAdapter.setDayCourses(mListDatas);
            }

            @Override
            public void showCachedHome(HomeBean homeBean) {

            }

            @Override
            public void showError(Throwable exception) {
                exception.printStackTrace();
            }
        });
        // After this, refreshDeskList(true) only writes the server list to the cache and updates
        // the empty view; what is shown stays the cached list loaded at the start of initContext.
        homePresenter.loadHome();

        // 获取桌面数据

        refreshDeskList(true);
        // 刷新播放图标
        updatePlayIcon();

        // 开启免费课程体验流程
        checkFreeVipTime();
    }

    /**
     * A successful check hands the result to handleFreeVipTime; only an error from the check leads
     * to openFreeCourseTest, with any exception there swallowed.
     */
    public void checkFreeVipTime() {
        TeachingClient.getInstance().createService(FreeApi.class).checkVipTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers Object, so the value is cast to FreeVipTime
                        // before use.
                        FreeVipTime freeVipTime = (FreeVipTime) o;
                        handleFreeVipTime(freeVipTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            openFreeCourseTest();
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleFreeVipTime(FreeVipTime vipTime) {

                    }
                });
    }


    /**
     * Any value emitted by checkReceive, whatever its content, opens FreeCourseTestActivity; an
     * error ends the flow without showing anything.
     */
    public void openFreeCourseTest() {
        TeachingClient.getInstance().createService(FreeApi.class).checkReceive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        FreeCourseTestActivity.start((DeskVipActivity.this), null);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Runs on the main thread for each posted IsPlayBean; the event's contents are not read, only
     * the current playing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean str) {
        updatePlayIcon();
    }

    public void updatePlayIcon() {
        // While playing, the button shows the animated GIF; otherwise the static play drawable.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(diskPlay);
        } else {
            diskPlay.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * position indexes deskDataBeans, so the carousel and the list must show items in that list's
     * order. Type 2 opens SubjectActivity with the id as the string "specialId", type 1 opens
     * AlbumCourseListActivity with the id as the int "albumId", and any other type is only
     * tracked. A type 1 or 2 tap sends two "deskclick" events, the general one and a type-specific
     * one.
     */
    private void openDeskItem(int position) {
        DeskDataBean dataBean = deskDataBeans.get(position);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("albumTitle", dataBean.getName());
            jsonObject.put("albumID", dataBean.getDesk_info().getId());
            AnalyticsUtils.track("deskclick", jsonObject);
        } catch (Exception e) {

        }

        String itemValue = dataBean.getDesk_info().getId();
        if (dataBean.getType() == 2) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("topicTitle", dataBean.getName());
                jsonObject.put("topicID", dataBean.getDesk_info().getId());
                AnalyticsUtils.track("deskclick", jsonObject);
            } catch (Exception e) {

            }
            Bundle bundle = new Bundle();
            bundle.putString("specialId", itemValue);
            SubjectActivity.start(DeskVipActivity.this, bundle);
        } else if (dataBean.getType() == 1) {
            // 进入节目列表页
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("albumTitle", dataBean.getName());
                jsonObject.put("albumID", dataBean.getDesk_info().getId());
                AnalyticsUtils.track("deskclick", jsonObject);
            } catch (Exception e) {

            }

            Bundle bundle = new Bundle();
            // parseInt sits outside the try, so a non-numeric album id throws here before the
            // album screen opens.
            bundle.putInt("albumId", Integer.parseInt(itemValue));
            try {
                // "1" means finished; any other value gives false, and a null is_finished throws
                // inside the try and also gives false, though then "albumTitle" is not set.
                if (dataBean.getIs_finished().equals("1")) {
                    bundle.putBoolean("albumIsFinish", true);
                } else {
                    bundle.putBoolean("albumIsFinish", false);
                }
                bundle.putString("albumTitle", "");
            } catch (Exception e) {
                bundle.putBoolean("albumIsFinish", false);
            }
            AlbumCourseListActivity.start(DeskVipActivity.this, bundle);
        }
    }

    /**
     * ButterKnife routes the clicks of these five header views here, switching on the clicked
     * view's id.
     */
    @OnClick({R.id.search, R.id.iv_back, R.id.listen_history, R.id.disk_download, R.id.disk_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                SearchActivity.start(this, null);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.listen_history:
                LearnCalendarActivity.start(this, null);
                break;
            case R.id.disk_download:
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.disk_play:
                if (DeskVipActivity.this != null) {
                    playLastRecord();
                }
                break;
        }
    }

    /**
     * Receives a List<DeskDataBean> posted on EventBus and makes it the whole desk: the flag stops
     * the next sync from refetching, the list is copied in place, both adapters are notified and
     * the new list is saved to the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownloadIcon(List<DeskDataBean> deskDataBeen) {
        skipNextRefresh = true;
        deskDataBeans.clear();
        deskDataBeans.addAll(deskDataBeen);
        if (deskDataBeans.size() > 0) {
            llayEmpty.setVisibility(View.GONE);
        } else {
            llayEmpty.setVisibility(View.VISIBLE);
        }
        albumHonAdapter.notifyDataSetChanged();
        albumListAdapter.notifyDataSetChanged();
        deskDataList.setDeskDataBeen(deskDataBeen);
        YLApp.getDataService().saveDeskData(deskDataList);
    }

    // 把同步新列表到云端
    private void uploadDeskSort(final List<DeskDataBean> list) {
        // Builds a JSONArray on the io thread with one object per bean holding its id, type and
        // desk_sort, in list order; for two beans it emits
        // [{id,type,desk_sort},{id,type,desk_sort}] once. On the main thread, that array is then
        // sent to the server.
        Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(ObservableEmitter<JSONArray> e) throws Exception {
                JSONArray array = new JSONArray();
                for (DeskDataBean bean : list) {
                    DeskDataBean.DeskInfoBean infoBean = bean.getDesk_info();
                    JSONObject obj = new JSONObject();
                    obj.put("id", infoBean.getId());
                    obj.put("type", infoBean.getType());
                    obj.put("desk_sort", infoBean.getDesk_sort());
                    array.put(obj);
                }
                e.onNext(array);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        uploadArray((JSONArray) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void uploadArray(JSONArray array) {
                        // The whole array is sent as a single JSON string in list order.
                        TeachingClient.getInstance().createService(DeskApi.class).syncDesk(array.toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // After a successful sync, the server list is fetched
                                        // again and shown, unless a whole list arrived by EventBus
                                        // first, in which case this one fetch is skipped and the
                                        // flag is reset.
                                        if (skipNextRefresh)
                                            skipNextRefresh = false;
                                        else
                                            refreshDeskList(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });
    }

    /**
     * Replaces deskDataList with the cached wrapper and copies its list into deskDataBeans in
     * place; the cache must return a non-null wrapper with a non-null list, or this throws.
     */
    public void loadDeskDataFromCache() {
        deskDataList = YLApp.getDataService().getDeskData();
        List<DeskDataBean> list = deskDataList.getDeskDataBeen();
        deskDataBeans.clear();
        deskDataBeans.addAll(list);
    }

    /**
     * The posted bean itself is not read; the event only signals that the cache has a new desk,
     * which is reloaded, shown and then uploaded with its current order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(DeskDataBean data) {
        loadDeskDataFromCache();
        if (deskDataBeans != null && deskDataBeans.size() > 0) {
            llayEmpty.setVisibility(View.GONE);
        } else {
            llayEmpty.setVisibility(View.VISIBLE);
        }
        albumHonAdapter.notifyDataSetChanged();
        albumListAdapter.notifyDataSetChanged();
        uploadDeskSort(deskDataBeans);
    }

    /**
     * With cacheOnly true, a non-empty server list is only saved to the cache and the screen keeps
     * its current items; with false, it replaces the shown list. An empty or null result only
     * shows the empty view and changes neither the cache nor the list, and errors are ignored.
     */
    public void refreshDeskList(final boolean cacheOnly) {
        // 获取到桌面数据
        TeachingClient.getInstance().createService(DeskApi.class)
                .getDeskList("1", "99999")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        List<DeskDataBean> list = (List<DeskDataBean>) o;
                        applyDeskList(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void applyDeskList(List<DeskDataBean> beanlist) {
                        if (beanlist != null && beanlist.size() > 0) {
                            llayEmpty.setVisibility(View.GONE);
                            if (cacheOnly) {
                                deskDataList.setDeskDataBeen(beanlist);
                                YLApp.getDataService().saveDeskData(deskDataList);
                            } else {
                                deskDataBeans.clear();
                                deskDataBeans.addAll(beanlist);
                                albumHonAdapter.notifyDataSetChanged();
                                albumListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            llayEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    public void release() {
        // Ends the EventBus registration made in initView, so no @Subscribe handler runs after
        // this.
        EventBus.getDefault().unregister(this);
    }



    /*
    * 增加用户信息
    * */

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded on every resume, so the greeting and totals refresh after
        // returning from other screens.
        userInfoPresenter.loadIndexUserInfo();
    }

    @Override
    public void onIndexUserInfoLoaded(IndexUserInfoBean indexUserInfoBean, boolean isFromCache) {
        // Saved before the null check, so a null bean is stored as Gson's "null" and reads back as
        // null in onIndexUserInfoFailed.
        PrefsUtils.put(this, "INDEX_USER_INFO", new Gson().toJson(indexUserInfoBean));
        // A null nickname leaves the greeting unchanged. learned_time is parsed as seconds and
        // divided by 60 with integer division, so "3725" shows 62 mins; parseLong throws on a null
        // or non-numeric value.
        if (indexUserInfoBean != null) {
            String nickName = indexUserInfoBean.getNickname();
            StringBuffer wellString = new StringBuffer();
            wellString.append("Hi, ").append(nickName);
            if (nickName != null) {
                welcomeText.setText(wellString);
            }
            String dayString = indexUserInfoBean.getLearning_days();
            String timeString = indexUserInfoBean.getLearned_time();
            long seconds = Long.parseLong(timeString);
            long mins = seconds / 60;
            StringBuffer dayAndMin = new StringBuffer();
            dayAndMin.append("已学习 ").append(dayString).append("days").append("／").append(mins).append(" mins");
            learnDayAndTimeText.setText(dayAndMin);
        }
    }

    @Override
    public void onIndexUserInfoFailed(String userInfo) {
        // The userInfo argument is not used; the copy last saved by onIndexUserInfoLoaded is read instead.
        String json = (String) PrefsUtils.get(this, "INDEX_USER_INFO", "");
        // Before anything has been saved, the default "" makes Gson return null, so the greeting
        // and totals stay as they are.
        IndexUserInfoBean indexUserInfoBean = new Gson().fromJson(json, IndexUserInfoBean.class);
        if (indexUserInfoBean != null) {
            String nickName = indexUserInfoBean.getNickname();
            StringBuffer wellString = new StringBuffer();
            wellString.append("Hi, ").append(nickName);
            if (nickName != null) {
                welcomeText.setText(wellString);
            }
            String dayString = indexUserInfoBean.getLearning_days();
            String timeString = indexUserInfoBean.getLearned_time();
            long seconds = Long.parseLong(timeString);
            long mins = seconds / 60;
            StringBuffer dayAndMin = new StringBuffer();
            dayAndMin.append("已学习 ").append(dayString).append("days").append("／").append(mins).append(" mins");
            learnDayAndTimeText.setText(dayAndMin);
        }
    }


    /**
     * Entry point for other screens; the given Bundle, which may be null, is carried under the
     * "bundle" extra.
     */
    public static void start(Activity from, Bundle bundleExtra) {
        Intent intent = new Intent(from, DeskVipActivity.class);
        intent.putExtra("bundle", bundleExtra);
        from.startActivity(intent);
    }
}
