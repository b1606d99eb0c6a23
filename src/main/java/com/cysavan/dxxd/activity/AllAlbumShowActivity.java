/*
 * Shows the album home page as one vertical list of typed rows: a type 6 header, a type 1 special
 * row when specials exist, a type 3 teacher row, one type 4 row per genre and a closing type 2
 * tree row. initView first fills the list from JSON cached in preferences under ALBUM_HOME_LOCAL,
 * then always requests fresh data from AlbumApi. The reply is flattened on an io thread, written
 * back to the same cache and shown. After each fill, scrollToRequestedGenre jumps to one of three
 * named genres if the launching bundle asks for it, using headerCount plus that genre's index.
 * Play clicks depend on the login flag read in initData.
 */
package com.cysavan.dxxd.activity;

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

public class AllAlbumShowActivity extends YLBaseActivity {

    /**
     * These views are filled by the generated view binding when ButterKnife.bind runs in initView;
     * they are null before that and after unbind.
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
     * Backing list shared with AllAlbumAdapter; it is cleared and refilled in place so the adapter
     * keeps the same instance.
     */
    List<AllAlbumListBean> albumList = new ArrayList<>();

    private ImmersionBar immersionBar;
    //头部header数量，滚动到指定分类位置时会用到
    private int headerCount = 0;

    //需要一级、二级、三级分类，当传递该三位其中之一的时候，滚动到指定位置
    private String firstGenreName = "慢生活";
    private String secondGenreName = "通职场";
    private String thirdGenreName = "读经典";

    /**
     * Zero-based indexes of the three named genres among the genre rows only, not adapter
     * positions; each keeps its previous value when its name is absent from a reply.
     */
    private int firstGenrePosition = 0;
    private int secondGenrePosition = 0;
    private int thirdGenrePosition = 0;

    /**
     * Set once data has been shown from the cache or a network reply.
     */
    private boolean albumLoaded = false;

    @Override
    public void bindView(Object o) {
        // The passed object is cast to View; initView does not use it, since ButterKnife binds
        // against the activity itself.
        initView((View) o);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allalbumshow;
    }

    public void initView(View view) {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AllAlbumAdapter adapter = new AllAlbumAdapter(albumList);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        //将缓存内的Holder数量设置为10

        recyclerView.setItemViewCacheSize(10);
        adapter.bindToRecyclerView(recyclerView);
        // An empty string, the default, means nothing was cached yet.
        String albumsString = (String) PrefsUtils.get(this, "ALBUM_HOME_LOCAL", "");
        if (!"".equals(albumsString)) {
            albumLoaded = true;
            // The genre indexes are restored with the list, since scrolling needs them before the
            // network reply arrives.
            AlbumHomeLocalListBean localAlbumLists = new Gson().fromJson(albumsString, AlbumHomeLocalListBean.class);
            List<AllAlbumListBean> albumHomeLists = localAlbumLists.getAllAlbumListBeen();
            firstGenrePosition = localAlbumLists.getOnePosition();
            secondGenrePosition = localAlbumLists.getTwoPosition();
            thirdGenrePosition = localAlbumLists.getThreePosition();
            albumList.clear();
            albumList.addAll(albumHomeLists);
            headerCount = 0;
            // Recomputes the header count from row types: types 6, 1 and 3 are the rows placed
            // before the genres, giving 3 with specials or 2 without.
            for (AllAlbumListBean bean : albumHomeLists) {
                if (bean.getType() == 6 || bean.getType() == 1 || bean.getType() == 3) {
                    headerCount++;
                }
            }
            adapter.notifyDataSetChanged();
            scrollToRequestedGenre();
        } else {
            albumLoaded = false;
        }
        // The request is made even after a cache hit, so the cached list is replaced with the
        // server's version when it arrives.
        TeachingClient.getInstance().createService(AlbumApi.class).getAlbumHome().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AllAlbumBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AllAlbumBean> value) {
                onAlbumsLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (!albumLoaded) {
                }
            }

            @Override
            public void onComplete() {

            }

            /**
             * 获取值
             */
            public void onAlbumsLoaded(List<AllAlbumBean> albumHome) {
                albumLoaded = true;
                if (albumHome != null && albumHome.size() > 0) {
                    Observable.create(new ObservableOnSubscribe<List<AllAlbumListBean>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<AllAlbumListBean>> emitter) throws Exception {
                            List<AllAlbumListBean> albumHomeLists = new ArrayList<>();
                            // Only the first element of the reply is used.
                            AllAlbumBean albumsHome = albumHome.get(0);
                            List<AllAlbumBean.SpecialBean> special = albumsHome.getSpecial();
                            List<AllAlbumBean.TeacherBean> teacherBeen = albumsHome.getTeacher();
                            List<AllAlbumBean.TREEBean> tree = albumsHome.getTREE();
                            List<AllAlbumBean.GenreBean> genre = albumsHome.getGenre();
                            albumsHome.getFree_course_album();
                            AllAlbumListBean allAlbumListBean0 = new AllAlbumListBean();
                            allAlbumListBean0.setType(6);
                            albumHomeLists.add(allAlbumListBean0);
                            // The special row is skipped when the list is null or empty, which
                            // shifts every later row up by one.
                            if (special != null && special.size() > 0) {
                                AllAlbumListBean allAlbumListBean1 = new AllAlbumListBean();
                                allAlbumListBean1.setType(1);
                                allAlbumListBean1.setSpecial(special);
                                albumHomeLists.add(allAlbumListBean1);
                            }
                            AllAlbumListBean allAlbumListBean3 = new AllAlbumListBean();
                            allAlbumListBean3.setType(3);
                            allAlbumListBean3.setTeacher(teacherBeen);
                            albumHomeLists.add(allAlbumListBean3);
                            //传递header数量
                            headerCount = albumHomeLists.size();
                            // position counts genre rows only; for example, genres [A, the second
                            // name, B] set secondGenrePosition to 1, and with three header rows
                            // its adapter position is 4.
                            int position = 0;
                            for (AllAlbumBean.GenreBean genreBean : genre) {
                                AllAlbumListBean allAlbumListBean4 = new AllAlbumListBean();
                                allAlbumListBean4.setType(4);
                                allAlbumListBean4.setGenreBean(genreBean);
                                // The else-if chain lets each genre match at most one of the three
                                // names.
                                if (genreBean.getGenre_name().equals(firstGenreName)) {
                                    firstGenrePosition = position;
                                } else if (genreBean.getGenre_name().equals(secondGenreName)) {
                                    secondGenrePosition = position;
                                } else if (genreBean.getGenre_name().equals(thirdGenreName)) {
                                    thirdGenrePosition = position;
                                }
                                albumHomeLists.add(allAlbumListBean4);
                                position++;
                            }
                            AllAlbumListBean allAlbumListBean5 = new AllAlbumListBean();
                            allAlbumListBean5.setType(2);
                            allAlbumListBean5.setTREE(tree);
                            albumHomeLists.add(allAlbumListBean5);


                            emitter.onNext(albumHomeLists);
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AllAlbumListBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<AllAlbumListBean> value) {
                            onAlbumListBuilt(value);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        /**
                         * 存储数据
                         * @param albumHomeLists
                         */
                        public void onAlbumListBuilt(List<AllAlbumListBean> albumHomeLists) {
                            // Replaces the contents in place and caches the rows together with the
                            // genre indexes, so the next launch can show and scroll before the
                            // network answers.
                            albumList.clear();
                            albumList.addAll(albumHomeLists);
                            AlbumHomeLocalListBean localListBean = new AlbumHomeLocalListBean();
                            localListBean.setAllAlbumListBeen(albumHomeLists);
                            localListBean.setOnePosition(firstGenrePosition);
                            localListBean.setTwoPosition(secondGenrePosition);
                            localListBean.setThreePosition(thirdGenrePosition);
                            String albumLists = new Gson().toJson(localListBean);
                            PrefsUtils.put(AllAlbumShowActivity.this, "ALBUM_HOME_LOCAL", albumLists);
                            adapter.notifyDataSetChanged();
                            scrollToRequestedGenre();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initContext(Context context) {
        updatePlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updatePlayIcon();
    }

    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(play);
        } else {
            play.setImageResource(R.drawable.nav_play);
        }
    }

    /**
     * 根据传递过来的分类名称，滚动到指定位置处
     */

    private void scrollToRequestedGenre() {
        // Reads the bundle from the launching intent's "bundle" extra; its "position" key holds a
        // genre name, not a number.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String genreName = bundle.getString("position");
            if (genreName != null) {
                // Only the three names held in the genre fields trigger a scroll; other names do
                // nothing. This runs after both the cached and the network fill, so the list may
                // scroll twice.
                switch (genreName) {
                    case "慢生活":
                        // The 50 ms delay lets the RecyclerView lay out the rows just announced by
                        // notifyDataSetChanged before the scroll is requested.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: genre index 2 with headerCount 3 gives adapter position
                                // 5.
                                int pos = firstGenrePosition + headerCount;
                                scrollToPosition(pos);
                            }
                        }, 50);
                        break;
                    case "通职场":
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int pos = secondGenrePosition + headerCount;
                                scrollToPosition(pos);
                            }
                        }, 50);
                        break;
                    case "读经典":
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int pos = thirdGenrePosition + headerCount;
                                scrollToPosition(pos);
                            }
                        }, 50);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void scrollToPosition(int pos) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Offset 0 puts the row at the top edge, rather than only bringing it into view.
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void initData() {
        // Read in initData and used only to gate the play button.
        isLoggedIn = ((YLApp) getApplication()).updateLoggedIn();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    private boolean isLoggedIn;

    @OnClick({R.id.back, R.id.search, R.id.play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // Opens search without a bundle.
                SearchActivity.start(this, null);
                break;
            case R.id.play:
                // Without login the play button only shows a prompt toast.
                if (isLoggedIn) {
                    playLastRecord();
                } else {
                    Toast.makeText(AllAlbumShowActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
