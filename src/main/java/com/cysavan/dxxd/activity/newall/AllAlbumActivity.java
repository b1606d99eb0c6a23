/*
 * Shows one vertical list of album sections. The list is first filled from a JSON snapshot saved
 * in preferences under "ALBUM_HOME_LOCAL", then replaced by a fresh album-home response from the
 * network. On a background thread, the response's first element is flattened into typed rows:
 * header 6, optional special 1, teacher 3, one genre row 4 per genre, and tree 2. The rows and
 * three recorded genre indices are then saved back as JSON and the adapter is refreshed. After
 * either load, restoreScrollPosition reads a "position" string from the intent's "bundle" extra
 * and scrolls to the matching genre row, offset by headerCount. The play icon follows the app's
 * playing state, and release tears down both subscriptions and the event registration.
 */
package com.cysavan.dxxd.activity.newall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.adapter.allalbumadapter.AllAlbumAdapter;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumHomeLocalListBean;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.bean.AllAlbumListBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有课程界面
 */

public class AllAlbumActivity extends YLBaseActivity {
    /**
     * These views are filled by ButterKnife.bind in initView, and clicks on back, search and play
     * are routed to onViewClicked.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    AutoLinearLayout search;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This list is shared with the adapter, so it is cleared and refilled in place rather than
     * reassigned; the adapter keeps seeing the same instance.
     */
    List<AllAlbumListBean> albumItems = new ArrayList<>();
    /**
     * From the cache, this is counted by scanning rows up to the first type-4 row; from the
     * network, it is the row count just before genres are appended, e.g. 3 with a special row and
     * 2 without.
     */
    private int headerCount = 0;//GENRE项之前的条目数，用于计算滚动位置
    private String firstGenreName = "慢生活";//GENRE中第一个主题
    private String secondGenreName = "通职场";//GENRE中第二个主题
    private String thirdGenreName = "读经典";//GENRE中第三个主题
    /**
     * These are indices among the genre rows only, not adapter positions. If a name never appears,
     * the old value (cached or 0) stays, which scrolls to the first genre row.
     */
    private int onePosition = 0;//慢生活所在数据位置下标
    private int twoPosition = 0;//通职场所在数据位置下标
    private int threePosition = 0;//读经典所在数据位置下标
    private ImmersionBar immersionBar;
    /**
     * Set in initData; it decides whether the play button starts playback or shows a login toast.
     */
    private boolean loggedIn;
    /**
     * Becomes true when a cache exists or on any network onNext, even an empty one; it is read
     * only in the network onError branch.
     */
    private boolean dataLoaded = false;//标记数据是否加载成功过
    /**
     * Collects both network subscriptions so release can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The argument must be a View, or the cast throws.
     */
    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allalbum;
    }

    public void initView(View v) {
        // Binding must precede any use of recyclerView or play. Registering with EventBus here is
        // paired with unregister in release.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        //设置RecyclerView布局管理器为垂直列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        final AllAlbumAdapter adapter = new AllAlbumAdapter(albumItems);
        // Keeps up to 10 recycled views of view type 0, plus 10 offscreen rows cached without
        // rebinding.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setItemViewCacheSize(10);
        adapter.bindToRecyclerView(recyclerView);
        //先加载本地存储
        String allAlbumHome = (String) PrefsUtils.get(this, "ALBUM_HOME_LOCAL", "");
        // An empty string is the default when nothing was cached, so the list stays empty until
        // the network result arrives.
        if ("".equals(allAlbumHome)) {
            dataLoaded = false;
        } else {
            dataLoaded = true;
            // The snapshot holds the rows and the three indices exactly as written in the network
            // onNext below.
            AlbumHomeLocalListBean albumHomeLocalListBean = new Gson().fromJson(allAlbumHome, AlbumHomeLocalListBean.class);
            List<AllAlbumListBean> allAlbumListBeen = albumHomeLocalListBean.getAllAlbumListBeen();
            onePosition = albumHomeLocalListBean.getOnePosition();
            twoPosition = albumHomeLocalListBean.getTwoPosition();
            threePosition = albumHomeLocalListBean.getThreePosition();
            //加载、刷新本地数据
            albumItems.clear();
            albumItems.addAll(allAlbumListBeen);
            // Example: cached types [6,1,3,4,4,2] stop at the first 4 and give headerCount 3. With
            // no type-4 row, headerCount ends equal to the list size.
            headerCount = 0;
            for (AllAlbumListBean item : allAlbumListBeen) {
                if (item.getType() == 4) {
                    break;
                }
                headerCount++;
            }
            // The data change is signalled before scrolling, and the scroll itself is delayed 50
            // ms inside restoreScrollPosition.
            adapter.notifyDataSetChanged();
            restoreScrollPosition();//按传入的分类滚动到对应位置
        }
        //请求最新的数据
        TeachingClient.getInstance().createService(AlbumApi.class)
                .getAlbumHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AllAlbumBean>>() {
                    @Override
                    public void onNext(List<AllAlbumBean> content) {
                        // A null or empty response still marks data as loaded but leaves whatever
                        // list is showing, cached or empty, unchanged.
                        dataLoaded = true;
                        if (content != null && content.size() > 0) {
                            // The mapping runs on the io scheduler and, as a side effect, writes
                            // headerCount and the three position fields that the onNext below
                            // saves and restoreScrollPosition reads.
                            Observable.just(content)
                                    .map(new Function<List<AllAlbumBean>, List<AllAlbumListBean>>() {
                                        @Override
                                        public List<AllAlbumListBean> apply(List<AllAlbumBean> allAlbumBeen) throws Exception {
                                            List<AllAlbumListBean> allAlbumListBeen = new ArrayList<>();
                                            // Only the first element of the response is used.
                                            AllAlbumBean allAlbumBean = allAlbumBeen.get(0);
                                            List<AllAlbumBean.SpecialBean> special = allAlbumBean.getSpecial();
                                            List<AllAlbumBean.TeacherBean> teacher = allAlbumBean.getTeacher();
                                            List<AllAlbumBean.TREEBean> tREE = allAlbumBean.getTREE();
                                            List<AllAlbumBean.GenreBean> genre = allAlbumBean.getGenre();
                                            //分别创建实体类添加到列表中
                                            //头部
                                            AllAlbumListBean newbasics = new AllAlbumListBean();
                                            newbasics.setType(6);
                                            allAlbumListBeen.add(newbasics);
                                            // The special row is added only when non-empty, while
                                            // the teacher row is always added even if its list is
                                            // null or empty.
                                            if (special != null && special.size() > 0) {
                                                AllAlbumListBean allAlbumListBean = new AllAlbumListBean();
                                                allAlbumListBean.setType(1);
                                                allAlbumListBean.setSpecial(special);
                                                allAlbumListBeen.add(allAlbumListBean);
                                            }
                                            //TEACHER项
                                            AllAlbumListBean teacherRow = new AllAlbumListBean();
                                            teacherRow.setType(3);
                                            teacherRow.setTeacher(teacher);
                                            allAlbumListBeen.add(teacherRow);
                                            //GENRE项之前的条目数
                                            headerCount = allAlbumListBeen.size();
                                            //添加GENRE项，并记录各主题的位置
                                            int index = 0;
                                            // Each genre name is compared to the three fixed names
                                            // with equals. Example: genres [A, 通职场, 慢生活] give
                                            // twoPosition 1 and onePosition 2, and a later
                                            // duplicate name overwrites the earlier index.
                                            for (AllAlbumBean.GenreBean genreBean : genre) {
                                                AllAlbumListBean genreRow = new AllAlbumListBean();
                                                genreRow.setType(4);
                                                genreRow.setGenreBean(genreBean);
                                                if (genreBean.getGenre_name().equals(firstGenreName)) {
                                                    onePosition = index;
                                                } else if (genreBean.getGenre_name().equals(secondGenreName)) {
                                                    twoPosition = index;
                                                } else if (genreBean.getGenre_name().equals(thirdGenreName)) {
                                                    threePosition = index;
                                                }
                                                allAlbumListBeen.add(genreRow);
                                                index++;
                                            }
                                            //TREE项
                                            AllAlbumListBean gridlayout = new AllAlbumListBean();
                                            gridlayout.setType(2);
                                            gridlayout.setTREE(tREE);
                                            allAlbumListBeen.add(gridlayout);
                                            return allAlbumListBeen;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<List<AllAlbumListBean>>() {
                                        @Override
                                        public void onNext(List<AllAlbumListBean> content) {
                                            //加载、刷新最新数据
                                            albumItems.clear();
                                            albumItems.addAll(content);
                                            //存储数据
                                            AlbumHomeLocalListBean albumHomeBean=new AlbumHomeLocalListBean();
                                            albumHomeBean.setAllAlbumListBeen(content);
                                            albumHomeBean.setOnePosition(onePosition);
                                            albumHomeBean.setTwoPosition(twoPosition);
                                            albumHomeBean.setThreePosition(threePosition);
                                            String json = new Gson().toJson(albumHomeBean);
                                            PrefsUtils.put(AllAlbumActivity.this, "ALBUM_HOME_LOCAL", json);
                                            //刷新界面
                                            adapter.notifyDataSetChanged();
                                            //按传入的分类滚动到对应位置
                                            restoreScrollPosition();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Mapping errors are only logged; the list keeps its
                                            // previous contents.
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are logged, and any cached list stays on screen.
                        e.printStackTrace();
                        if (!dataLoaded) {

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });

    }


    /**
     * Only refreshes the play icon, so it reflects the playing state when the screen is set up.
     */
    @Override
    public void initContext(Context context) {
        refreshPlayIcon();
    }
    /**
     * Each of the three bound views calls this with itself, and the id selects the action.
     */
    @OnClick({R.id.back, R.id.search, R.id.play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                SearchActivity.start(this, null);
                break;
            case R.id.play:
                // loggedIn comes from initData; without it, a toast asks the user to log in.
                if (loggedIn) {
                    playLastRecord();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it updates the play ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean event) {
        refreshPlayIcon();
    }

    //刷新播放按钮
    public void refreshPlayIcon() {
        // Shows the animated icon while playing and the static nav_play image otherwise.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(play);
        } else {
            play.setImageResource(R.drawable.nav_play);
        }
    }

    //按传入的分类滚动到对应位置
    private void restoreScrollPosition() {
        // Example: position "通职场" with twoPosition 1 and headerCount 3 scrolls to row 4. Because
        // this runs after both the cache load and the network load, it may scroll twice. A missing
        // bundle, a missing key or an unknown name leaves the list where it is.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String position = bundle.getString("position");
            if (position != null) {
                switch (position) {
                    case "慢生活":
                        // Posting with a 50 ms delay lets the scroll run after the data-set change
                        // has been handed to the list.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition(onePosition + headerCount);
                            }
                        }, 50);
                        break;
                    case "通职场":
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition(twoPosition + headerCount);
                            }
                        }, 50);
                        break;
                    case "读经典":
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition(threePosition + headerCount);
                            }
                        }, 50);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //实际滚动
    private void scrollToPosition(int n) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(n, 0);

    }

    @Override
    public void initData() {
        // Recomputes the login flag through the application object that onViewClicked consults for
        // the play button.
        loggedIn = ((YLApp) getApplication()).updateLoggedIn();
    }

    @Override
    public void release() {
        // Disposing cancels both requests so no callbacks touch the views afterwards. The EventBus
        // unregister pairs with the register in initView.
        disposables.dispose();
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


}
