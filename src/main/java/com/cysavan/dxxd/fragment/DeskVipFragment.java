/*
 * Drives the desk screen, which shows the user's desk items either as a swipeable ViewPager or as
 * a vertical list, plus a horizontal header row. All three adapters are built around the same
 * deskList, which is only cleared and refilled in place, so a refresh is a refill plus
 * notifyDataSetChanged on each adapter. initData fills deskList from the local store, restores the
 * saved display mode, and requests home data and the server desk list. onResume refreshes
 * purchased albums and user info. EventBus events replace or reload the list, update the play icon
 * and the timer, and changeData also pushes the current order back to the server.
 */
package com.cysavan.dxxd.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.DeskSortActivity;
import com.cysavan.dxxd.activity.DownloadActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.activity.radiostation.QRScannerActivity;
import com.cysavan.dxxd.activity.radiostation.RadioClassifyActivity;
import com.cysavan.dxxd.adapter.DeskVipAlbumHonAdapters;
import com.cysavan.dxxd.adapter.deskadapter.DeskVipAlbumListAdapter;
import com.cysavan.dxxd.adapter.viewpager.AlbumDiskPagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.DeskDataListBean;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.home.HomePresenterImpl;
import com.cysavan.dxxd.home.HomeView;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.DeskApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.popup.SortPopupWindow;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.DeskCleanDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PermissionsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 书桌页
 */
public class DeskVipFragment extends YLBaseFragment implements UserCallbacks.IndexUserInfoCallback, ScreenAutoTracker {
  Unbinder unbinder;
  @BindView(R.id.search)
  AutoLinearLayout search;
  @BindView(R.id.title)
  AutoLinearLayout title;
  @BindView(R.id.disk_download)
  ImageView diskDownload;
  @BindView(R.id.vp_desk)
  ViewPager vpDesk;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.include_layout)
  AutoRelativeLayout relativeLayout;
  @BindView(R.id.listen_history)
  ImageView listenHistory;
  @BindView(R.id.no_data_layout)
  AutoLinearLayout noDataLayout;
  @BindView(R.id.learn_update_click_bottom)
  TextView learnUpdateClickBottom;
  @BindView(R.id.disk_play)
  ImageView diskPlay;
  /**
   * Header views live in the included layout and are looked up by hand in initData rather than
   * bound by ButterKnife, so they stay null until initData has run.
   */
  private TextView welcomeText;
  private TextView learnDayAndTimeText;
  private TextView hourText;
  private TextView minText;
  private TextView secondsText;
  private UserDataRepository presenter;

  /**
   * Holder that is saved to and loaded from the local data service; loadLocalDesk replaces this
   * object, while deskList below keeps its identity.
   */
  private DeskDataListBean deskDataList = new DeskDataListBean();
  private List<DeskDataBean> deskList = new ArrayList<>();
  /**
   * True when the ViewPager is the visible mode and false for the vertical list; persisted under
   * "DESK_ISHON" on every toggle.
   */
  private boolean showPager = true;
  /**
   * Set by setDownloadIcon and cleared by the next successful sync response, which then skips its
   * delayed reload once.
   */
  private boolean hasPendingUpdate = false;
  AlbumDiskPagerAdapter viewPagerAdapter;
  DeskVipAlbumListAdapter albumListAdapter;
  DeskVipAlbumHonAdapters honAdapter;

  /**
   * The flag is stored in the arguments under "isShowUserControl".
   */
  public static DeskVipFragment newInstance(boolean isShowUserControl) {

    Bundle args = new Bundle();
    args.putBoolean("isShowUserControl", isShowUserControl);
    DeskVipFragment fragment = new DeskVipFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    // Uses presenter and the three adapters, so initData must already have created them.
    super.onResume();

    // The try only guards building the subscription; a failed request ends in the empty onError,
    // and the adapters keep whatever purchase data they already had.
    try {
      //获取我购买的专辑
      TeachingClient.getInstance()
          .createService(AlbumApi.class)
          .getPurchasedAlbums()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AlbumMYPurchaseBean> value) {
              onPurchasedAlbums(value);
            }

            public void onPurchasedAlbums(List<AlbumMYPurchaseBean> albums) {

              Gson gson = new Gson();
              String albumBeans = gson.toJson(albums);

              // Upsert by key: one cache row holds the latest purchased-album JSON, and
              // updateEmptyView reads it back later.
              CacheDaoBean daoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
              if (daoBean == null) {

                CacheDaoBean cacheDaoBean = new CacheDaoBean();
                cacheDaoBean.setData(albumBeans);
                cacheDaoBean.setKey("MY_BUY_ALBUM_LIST");
                CacheDaoUtil.INSTANCE.add(cacheDaoBean);
              } else {
                daoBean.setData(albumBeans);
                CacheDaoUtil.INSTANCE.update(daoBean);

              }

              // All three views get the same purchased list so they can mark owned albums
              // consistently.
              viewPagerAdapter.setPurchasedAlbums(albums);
              honAdapter.setPurchases(albums);
              albumListAdapter.setPurchasedAlbums(albums);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 校准学习天数
    presenter.loadIndexUserInfo();
  }

  /**
   * Called on the main thread whenever an IsPlayBean is posted; the payload is ignored and the
   * state is read from YLApp.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void isPlay(IsPlayBean isPlayBean) {
    updatePlayIcon();
  }

  public void updatePlayIcon() {
    // Playing shows the animated icon loaded by YLApp; otherwise the static nav_play drawable.
    if (YLApp.isPlaying()) {
      YLApp.loadPlayGif(diskPlay);
    } else {
      diskPlay.setImageResource(R.drawable.nav_play);
    }
  }

  @Override
  public void initData() {

    // Runs before the adapters are created, so they start out already holding the locally stored
    // desk items.
    loadLocalDesk();

    // The list scrolls with its parent, and PagerSnapHelper settles it on one item after a fling.
    recyclerView.setNestedScrollingEnabled(false);
    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    pagerSnapHelper.attachToRecyclerView(recyclerView);

    vpDesk.setOffscreenPageLimit(0);
    // A 30 px gap between neighbouring desk pages.
    vpDesk.setPageMargin(30);
    // All three adapters receive the same deskList reference; replacing that list instead of
    // refilling it would leave them showing stale data.
    honAdapter = new DeskVipAlbumHonAdapters(deskList);
    albumListAdapter = new DeskVipAlbumListAdapter(R.layout.item_disk_vip_albumlist, deskList);
    viewPagerAdapter = new AlbumDiskPagerAdapter(getActivity(), deskList);
    // This fragment is the IndexUserInfoCallback, so the presenter reports back here.
    presenter = new UserDataRepository(this);

    ImageView addAlbum = (ImageView) relativeLayout.findViewById(R.id.add_album);
    RecyclerView mheader_honRecyclerview = (RecyclerView) relativeLayout.findViewById(R.id.every_day_recycler);
    ImageView img_sort = (ImageView) relativeLayout.findViewById(R.id.sort_img);
    welcomeText = (TextView) relativeLayout.findViewById(R.id.welcome_text);
    learnDayAndTimeText = (TextView) relativeLayout.findViewById(R.id.learn_day_and_time);
    hourText = (TextView) relativeLayout.findViewById(R.id.hour);
    minText = (TextView) relativeLayout.findViewById(R.id.min);
    secondsText = (TextView) relativeLayout.findViewById(R.id.seconds);
    // Makes the header row stop with the nearest item centred after a scroll.
    LinearSnapHelper helper = new LinearSnapHelper();
    helper.attachToRecyclerView(mheader_honRecyclerview);

    addAlbum.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the classify screen to add albums; null means no extra arguments.
        RadioClassifyActivity.start(getActivity(), null);
      }
    });

    // Toggles between pager and list mode. The same toggle also appears in the pager and header
    // click listeners below, so any change must be made in all three places.
    img_sort.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          JSONObject properties = new JSONObject();
          properties.put("buttonName", "模式切换");
          AnalyticsUtils.track("buttonClick", properties);
        } catch (Exception e) {
        }

        if (showPager) {
          recyclerView.setVisibility(View.VISIBLE);
          vpDesk.setVisibility(View.GONE);
          // A fresh LinearLayoutManager is set on every switch to list mode, replacing the
          // previous one before the adapter is attached.
          recyclerView.setLayoutManager(new LinearLayoutManager(activity));
          recyclerView.setAdapter(albumListAdapter);
          showPager = false;
        } else {

          recyclerView.setVisibility(View.GONE);
          vpDesk.setVisibility(View.VISIBLE);
          vpDesk.setAdapter(viewPagerAdapter);
          showPager = true;
        }
        // Persisting here lets the next initData open in the mode the user last chose.
        PrefsUtils.put(activity, "DESK_ISHON", showPager);
      }
    });

    // Defaults to pager mode the first time; the stored value is the Boolean written by the
    // toggles.
    showPager = (boolean) PrefsUtils.get(activity, "DESK_ISHON", true);
    if (showPager) {

      recyclerView.setVisibility(View.GONE);
      vpDesk.setVisibility(View.VISIBLE);
      vpDesk.setAdapter(viewPagerAdapter);
    } else {

      recyclerView.setVisibility(View.VISIBLE);
      vpDesk.setVisibility(View.GONE);
      recyclerView.setLayoutManager(new LinearLayoutManager(activity));
      recyclerView.setAdapter(albumListAdapter);
    }

    albumListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {

        switch (view.getId()) {
          // Only the "more" icon is handled; other child views do nothing.
          case R.id.imv_more:
            // 弹出菜单
            SortPopupWindow sortPopupWindow = new SortPopupWindow(activity);
            sortPopupWindow.show(view);
            sortPopupWindow.setListener(new SortPopupWindow.OnSortListener() {
              @Override
              public void onSort(int pos) {
                switch (pos) {
                  // Menu entry 0 opens the sort screen with the adapter's current items in
                  // deskDataList, passed as the "list" extra.
                  case 0:
                    Intent intent = new Intent(activity, DeskSortActivity.class);
                    deskDataList.setDeskDataBeen(albumListAdapter.getData());
                    intent.putExtra("list", deskDataList);
                    activity.startActivity(intent);
                    break;
                  // Menu entry 1 asks for confirmation before removing the item at the clicked
                  // position.
                  case 1:

                    // The list and item are captured when the menu is chosen, so the dialog
                    // removes that row even if it stays open.
                    final List<DeskDataBean> dataList = albumListAdapter.getData();
                    final DeskDataBean dataBean = dataList.get(position);
                    final DeskCleanDialog cleanDialog = new DeskCleanDialog(activity);
                    cleanDialog.bindData(dataBean);
                    cleanDialog.setClickListener(new DeskCleanDialog.OnDeskCleanClickListener() {
                      @Override
                      public void onDeskCleanClick(View v) {
                        switch (v.getId()) {
                          case R.id.close:
                            if (cleanDialog.isDialogShowing()) {
                              cleanDialog.hide();
                            }
                            break;

                          case R.id.yes:
                            if (cleanDialog.isDialogShowing()) {
                              cleanDialog.hide();
                            }
                            // The row is removed from the adapter data first, so the empty view
                            // and list refresh before the local store is changed.
                            dataList.remove(position);
                            updateEmptyView(dataList);
                            albumListAdapter.notifyDataSetChanged();
                            String id = dataBean.getDesk_info().getId();

                            //删除本地桌面
                            YLApp.getDataService().removeDesk(Integer.parseInt(id));
                            break;
                        }
                      }
                    });
                    cleanDialog.show();
                    break;
                }
              }
            });
            break;
        }
      }
    });

    albumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, final View view, final int i) {
        // The adapter position is used as an index into deskList, so list order and adapter order
        // must match.
        openDeskItem(i);
      }
    });

    viewPagerAdapter.setClickListener(new AlbumDiskPagerAdapter.OnAlbumClickListener() {
      @Override
      public void onAlbumClick(int positon, int type) {
        // Type 0 means the item itself was tapped; any other type switches display mode.
        if (type == 0) {
          openDeskItem(positon);
        } else {
          if (showPager) {
            recyclerView.setVisibility(View.VISIBLE);
            vpDesk.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(albumListAdapter);
            showPager = false;
          } else {
            recyclerView.setVisibility(View.GONE);
            vpDesk.setVisibility(View.VISIBLE);
            vpDesk.setAdapter(viewPagerAdapter);
            showPager = true;
          }
          PrefsUtils.put(activity, "DESK_ISHON", showPager);
        }
      }
    });

    honAdapter.setListener(new DeskVipAlbumHonAdapters.AlbumClickListener() {
      @Override
      public void onItemClick(int pos, int type) {

        // Same contract as the pager listener: 0 opens the item, anything else toggles the mode.
        if (type == 0) {
          openDeskItem(pos);
        } else {
          if (showPager) {
            recyclerView.setVisibility(View.VISIBLE);
            vpDesk.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(albumListAdapter);
            showPager = false;
          } else {
            recyclerView.setVisibility(View.GONE);
            vpDesk.setVisibility(View.VISIBLE);
            vpDesk.setAdapter(viewPagerAdapter);
            showPager = true;
          }
          PrefsUtils.put(activity, "DESK_ISHON", showPager);
        }
      }
    });

    HomePresenterImpl homePresenter;
    homePresenter = new HomePresenterImpl(new HomeView() {
      @Override
      public void showHome(List<HomeBean> data) {

        // Takes the day courses of the first course of the first home entry; an empty list at
        // either level throws IndexOutOfBoundsException.
        List<HomeBean.CourseBean.DayCourseDataBean> day_course_data = data.get(0).getCourse().get(0).getDay_course_data();
        honAdapter.setDayCourses(day_course_data);
      }

      @Override
      public void showCachedHome(HomeBean data) {

      }

      @Override
      public void showError(Throwable e) {
        e.printStackTrace();
      }
    });

    homePresenter.loadHome();
    // With true the server list is only saved to the local store; the visible list still comes
    // from loadLocalDesk.
    loadDeskData(true);
    // Sets the play icon for the current state without waiting for an IsPlayBean event.
    updatePlayIcon();
  }

  /**
   * Routes by item type: 2 opens a topic with the id as a string, 1 opens an album with the id
   * parsed to int, and any other type does nothing.
   */
  private void openDeskItem(int position) {
    DeskDataBean dataBean = deskList.get(position);
    String id = dataBean.getDesk_info().getId();
    int payType = dataBean.getPaytype_id();

    if (dataBean.getType() == 2) {

      try {
        JSONObject properties = new JSONObject();
        properties.put("topicTitle", dataBean.getName());
        properties.put("topicID", dataBean.getDesk_info().getId());
        AnalyticsUtils.track("deskclick", properties);
      } catch (Exception e) {
      }

      Bundle bundle = new Bundle();
      bundle.putString("specialId", id);
      SubjectActivity.start(activity, bundle);
    } else if (dataBean.getType() == 1) {

      try {
        JSONObject properties = new JSONObject();
        properties.put("albumTitle", dataBean.getName());
        properties.put("albumID", dataBean.getDesk_info().getId());
        AnalyticsUtils.track("deskclick", properties);
      } catch (Exception e) {
      }

      Bundle bundle = new Bundle();
      bundle.putInt("albumId", Integer.parseInt(id));
      bundle.putInt("paytype_id", payType);
      try {
        String is_finished = dataBean.getIs_finished();
        // "1" gives true and any other string gives false; a null value throws, the catch stores
        // false, and "albumTitle" is then left out.
        if (is_finished.equals("1")) {
          bundle.putBoolean("albumIsFinish", true);
        } else {
          bundle.putBoolean("albumIsFinish", false);
        }
        bundle.putString("albumTitle", "");
      } catch (Exception e) {
        bundle.putBoolean("albumIsFinish", false);
      }
      AlbumCourseListActivity.start(activity, bundle);
    }


  }

  @Override
  public void initView() {
    // Registration here is paired with unregister in onDestroyView; ButterKnife must bind before
    // initData touches the bound views.
    EventBus.getDefault().register(this);
    unbinder = ButterKnife.bind(this, rootView);
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_diskvip, container, false);
  }

  @OnClick({R.id.search, R.id.learn_update_click_bottom, R.id.disk_download, R.id.disk_play, R.id.listen_history})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.search:
        SearchActivity.start(getActivity(), null);
        break;
      case R.id.disk_download:
        Intent intent = new Intent(activity, DownloadActivity.class);
        activity.startActivity(intent);
        break;
      case R.id.learn_update_click_bottom:
        AnalyticsUtils.setViewId(view, "desk_joinfree");
        // Asks for the goods record with id "182" and, if its album list is not empty, opens the
        // purchase screen for the first album using that album's id and name.
        Observable<PayUpdateBean> payUpdateBeanObservable = TeachingClient.getInstance().createService(UserApi.class).getGoods("182");

        Observer<PayUpdateBean> payUpdateBeanSubscriber = new Observer<PayUpdateBean>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(PayUpdateBean data) {
            onPayUpdate(data);
          }


          public void onPayUpdate(PayUpdateBean data) {
            List<PayUpdateBean.AlbumListBean> album_list = data.getAlbum_list();
            // A null or empty album list leaves the click with no visible effect.
            if (album_list != null && album_list.size() > 0) {
              PayUpdateBean.AlbumListBean albumListBean = album_list.get(0);
              String id = albumListBean.getId();

              Bundle args = new Bundle();
              args.putInt("albumId", Integer.parseInt(id));
              args.putString("albumTitle", albumListBean.getName());
              AlbumPurchaseActivity.start(getActivity(), args);
            }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        };
        // Network work and unsubscription run on the io scheduler, and the result is delivered on
        // the main thread.
        payUpdateBeanObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(payUpdateBeanSubscriber);

        break;
      case R.id.disk_play:
        // The cast throws ClassCastException if the host is not a YLBaseActivity, so the null
        // check only covers a detached fragment.
        YLBaseActivity baseActivity = ((YLBaseActivity) activity);
        if (baseActivity != null) baseActivity.playLastRecord();
        break;
      case R.id.listen_history:
        // The scanner only starts when camera permission is already held;
        // onRequestPermissionsResult repeats the launch once REQUEST_CAMERA is granted.
        if (PermissionsUtils.checkCameraPermission(this)) {
          startActivity(new Intent(getActivity(), QRScannerActivity.class));
          AnalyticsUtils.setViewId(view, "radio_qrcode");

        }
        break;
    }
  }

  /**
   * Replaces the shown list and the cached copy with the posted list, and notifies the views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setDownloadIcon(List<DeskDataBean> list) {
    // Marks that the list was just set from an event, so the next sync response skips its reload
    // and this list is not immediately overwritten.
    hasPendingUpdate = true;
    deskList.clear();
    deskList.addAll(list);
    viewPagerAdapter.notifyDataSetChanged();
    honAdapter.notifyDataSetChanged();
    albumListAdapter.notifyDataSetChanged();
    // The posted list also becomes the saved copy, so a later loadLocalDesk returns it.
    deskDataList.setDeskDataBeen(list);
    updateEmptyView(list);
    YLApp.getDataService().saveDeskData(deskDataList);
  }

  /*
   * 同步桌面
   */
  private void syncDesk(final List<DeskDataBean> datas) {

    // Builds the payload on the io thread, one object per item with its id, type and desk_sort.
    // For example, two items give a two-element array in list order.
    Observable.create(new ObservableOnSubscribe<JSONArray>() {
      @Override
      public void subscribe(ObservableEmitter<JSONArray> emitter) throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (DeskDataBean data : datas) {

          DeskDataBean.DeskInfoBean deskInfo = data.getDesk_info();
          JSONObject object = new JSONObject();
          object.put("id", deskInfo.getId());
          object.put("type", deskInfo.getType());
          object.put("desk_sort", deskInfo.getDesk_sort());
          jsonArray.put(object);
        }

        emitter.onNext(jsonArray);
      }
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer<JSONArray>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(JSONArray data) {
            onArrayReady(data);
          }

          public void onArrayReady(JSONArray data) {

            // Sends the array as a single JSON string.
            TeachingClient.getInstance()
                .createService(DeskApi.class)
                .syncDesk(data.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                  @Override
                  public void onSubscribe(Disposable d) {

                  }

                  @Override
                  public void onNext(Object data) {
                    // 刚由 setDownloadIcon 设置过列表时，跳过一次重新加载
                    if (hasPendingUpdate) {
                      hasPendingUpdate = false;
                    } else {
                      // 延迟1秒后重新拉取桌面列表
                      new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          // With false the server list replaces what is shown.
                          loadDeskData(false);
                        }
                      }, 1000);
                    }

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
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Replaces the deskDataList holder with the stored one but copies its items into the existing
   * deskList, so the adapters keep their reference.
   */
  public void loadLocalDesk() {
    deskDataList = YLApp.getDataService().getDeskData();
    List<DeskDataBean> deskDataBeen = deskDataList.getDeskDataBeen();
    deskList.clear();
    deskList.addAll(deskDataBeen);
    updateEmptyView(deskDataBeen);
  }

  /**
   * The payload is ignored: the local store is treated as the source of truth, then the reloaded
   * order is sent to the server.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeData(DeskDataBean data) {

    loadLocalDesk();
    viewPagerAdapter.notifyDataSetChanged();
    honAdapter.notifyDataSetChanged();
    albumListAdapter.notifyDataSetChanged();
    // Repeats the empty check already done inside loadLocalDesk, on the same list.
    updateEmptyView(deskList);
    syncDesk(deskList);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeTime(MainActivity.TimeValues timeValues) {
    int hours = timeValues.getHours();
    int minutes = timeValues.getMinutes();
    int seconds = timeValues.getSeconds();
    hourText.setText(hours + "");
    minText.setText(minutes + "");
    secondsText.setText(seconds + "");
  }

  /**
   * The same request serves two cases: true caches the server list without touching the screen,
   * and false replaces the shown list and refreshes the views.
   */
  public void loadDeskData(final boolean isLocal) {
    TeachingClient.getInstance()
        .createService(DeskApi.class)
        .getDeskList("1", "99999")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<DeskDataBean>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(List<DeskDataBean> data) {
            onDeskListLoaded(data);
          }

          public void onDeskListLoaded(List<DeskDataBean> desks) {
            // ButterKnife sets bound fields to null on unbind, so a response that arrives after
            // onDestroyView is dropped here.
            if (noDataLayout != null) {
              if (isLocal) {
                deskDataList.setDeskDataBeen(desks);
                YLApp.getDataService().saveDeskData(deskDataList);
              } else {
                // deskList is only ever cleared and refilled, never reassigned.
                // Keep it that way when changing how the list is loaded.
                deskList.clear();
                deskList.addAll(desks);
                updateEmptyView(desks);

                honAdapter.notifyDataSetChanged();
                albumListAdapter.notifyDataSetChanged();
                viewPagerAdapter.notifyDataSetChanged();
              }
            }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  private void updateEmptyView(List<DeskDataBean> deskDataBeen) {
    // Any item hides the empty layout; an empty list shows it and also decides whether the upgrade
    // button appears.
    if (deskDataBeen.size() > 0) {
      noDataLayout.setVisibility(View.GONE);
    } else {

      try {
        CacheDaoBean daoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        // Without a cached purchase row the upgrade button keeps its current visibility.
        if (daoBean != null) {

          String desks = daoBean.getData();
          Gson gson = new Gson();
          List<AlbumMYPurchaseBean> bestList = gson.fromJson(desks, new TypeToken<List<AlbumMYPurchaseBean>>() {
          }.getType());
          // The button shows only for a user with no vip data and no purchased albums; a cache of
          // "[]" and null vip data makes it visible. Any exception on the way, such as missing
          // user info, is swallowed and leaves it as it was.
          if (YLApp.getIndexUserInfo().getVipdata() == null && bestList.size() <= 0) {
            learnUpdateClickBottom.setVisibility(View.VISIBLE);
          } else {
            learnUpdateClickBottom.setVisibility(View.GONE);
          }
        }
      } catch (Exception e) {
      }
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After unbind the bound views are null, and unregistering stops further events from reaching
    // them.
    unbinder.unbind();

    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onIndexUserInfoFailed(String desc) {

  }

  @Override
  public void onIndexUserInfoLoaded(IndexUserInfoBean indexUserInfoBean, boolean isRefresh) {

    Gson gson = new Gson();
    String indexUserInfo = gson.toJson(indexUserInfoBean);
    // Saved before the null check, so a null bean is stored as the JSON text "null".
    PrefsUtils.put(activity, "INDEX_USER_INFO", indexUserInfo);

    if (indexUserInfoBean != null) {
      String nickname = indexUserInfoBean.getNickname();
      StringBuffer text = new StringBuffer();
      text.append("Hi").append(", ").append(nickname);
      // The greeting is only replaced when a nickname exists; otherwise the previous text stays.
      if (nickname != null) {
        welcomeText.setText(text);
      }


      String learningDays = indexUserInfoBean.getLearning_days();            // 已学天数
      String learnedTime = indexUserInfoBean.getLearned_time();
      // learned_time is parsed as a number and divided by 60 for the minutes label: "125" gives 2
      // mins; a null or non-numeric value throws NumberFormatException.
      long l = Long.parseLong(learnedTime);
      long minutes = l / 60;

      StringBuffer textMin = new StringBuffer();
      textMin.append("已学习").append(" ").append(learningDays).append("days").append("／").append(minutes).append(" mins");

      learnDayAndTimeText.setText(textMin);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    // Only the first grant result is checked, and only the camera request code is handled.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      switch (requestCode) {
        case PermissionsUtils.REQUEST_CAMERA:
          if (PermissionsUtils.checkCameraPermission(this)) {
            startActivity(new Intent(getActivity(), QRScannerActivity.class));
            AnalyticsUtils.setViewId(listenHistory, "radio_qrcode");

          }
          break;
      }
    }

  }

  @Override
  public String getScreenUrl() {
    // No screen URL is reported to the tracker; page properties come from getTrackProperties.
    return null;
  }

  @Override
  public JSONObject getTrackProperties() throws JSONException {
    return AnalyticsUtils.buildPageProperties("书桌页");
  }
}
