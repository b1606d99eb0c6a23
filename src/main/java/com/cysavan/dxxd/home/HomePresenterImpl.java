/*
 * Fetches home and subject data through the TeachingClient API on the RxJava IO scheduler and
 * delivers results to views on the Android main thread. Each constructor sets only one of the two
 * views. An instance built with a HomeView serves loadHome and loadCachedHome, and one built with
 * a SubjectView serves loadSubject. loadHome saves the first home item as JSON in preferences
 * under "HOME_PAGE_LOCAL", and loadCachedHome reads that same entry back. The cache therefore
 * holds something only after a loadHome that returned a non-empty list while homeView was set.
 */
package com.cysavan.dxxd.home;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.HomeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.bean.SubjectBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenterImpl implements HomePresenter {

    /************************************************************************
     * 数据
     ************************************************************************/
    private HomeView homeView;
    /**
     * Set only by the SubjectView constructor, which loadSubject requires because it calls this
     * view directly.
     */
    private HomeView.SubjectView subjectView;

    /************************************************************************
     * Retrofit
     ************************************************************************/
    public TeachingClient apiFactory = TeachingClient.getInstance();

    /************************************************************************
     * 构造方法
     ************************************************************************/
    public HomePresenterImpl(HomeView.SubjectView view) {
        this.subjectView = view;
    }

    public HomePresenterImpl(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void loadHome() {
        // A new observer and a new request are made on each call, so repeated calls run as
        // independent requests.
        Observer<List<HomeBean>> observer = new Observer<List<HomeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<HomeBean> homeBeen) {
                handleHomeList(homeBeen);
            }

            // The view gets the whole list, even a null or empty one, before anything is cached.
            // Only element 0 is stored, and nothing is stored when homeView is null.
            private void handleHomeList(List<HomeBean> homeBeen) {
                if (null!=homeView) {
                    homeView.showHome(homeBeen);
                    /**********************************************
                     * 保存最新一个数据到本地缓存
                     **********************************************/
                    if (null!= homeBeen && homeBeen.size()>0) {
                        // Only the first item is cached. For a list of three items, items 1 and 2
                        // are dropped, and the next loadCachedHome shows item 0.
                        HomeBean homeBean = homeBeen.get(0);
                        String homeJson = new Gson().toJson(homeBean);
                        // Writing under the same key replaces the previous entry, so the cache
                        // holds the first item of the latest successful load.
                        PrefsUtils.put(YLApp.getAppContext(), "HOME_PAGE_LOCAL", homeJson);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only reach showError and leave the cache untouched, so a later
                // loadCachedHome still shows the last saved item.
                if (null!=homeView) {
                    homeView.showError(e);
                }
            }

            @Override
            public void onComplete() {
            }
        };

        HomeApi homeApi = apiFactory.createService(HomeApi.class);
        // The request runs on the IO scheduler and the callbacks arrive on the main thread, where
        // views can be updated.
        homeApi.getHomepage()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    @Override
    public void loadCachedHome() {
        // The stored value is cast to String. An entry that was never saved comes back as the
        // given default, which the check below skips, so the view gets no call.
        String homePageJson = (String)PrefsUtils.get(YLApp.getAppContext(), "HOME_PAGE_LOCAL", "");
        if (!"".equals(homePageJson)) {
            Gson gson = new Gson();
            // Gson rebuilds the HomeBean that loadHome wrote. This runs on the calling thread, not
            // on the IO scheduler.
            HomeBean homePageBean = gson.fromJson(homePageJson, HomeBean.class);
            if (null != homeView) {
                homeView.showCachedHome(homePageBean);
            }
        }
    }

    /**
     * Requires the SubjectView constructor. It reports the first SubjectBean for specialId, or
     * null when the list is null or empty, so two returned subjects show only the first.
     */
    public void loadSubject(String specialId) {
        Observer<List<SubjectBean>> observer = new Observer<List<SubjectBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SubjectBean> subjectBeen) {
                handleSubjectList(subjectBeen);
            }

            private void handleSubjectList(List<SubjectBean> subjectBeen) {
                if (null!= subjectBeen && subjectBeen.size()>0) {
                    subjectView.showSubject(subjectBeen.get(0));
                } else {
                    subjectView.showSubject(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message text is passed on, and that text may be null.
                subjectView.showSubjectError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        HomeApi homeApi = apiFactory.createService(HomeApi.class);
        // unsubscribeOn also moves disposal of the upstream onto the IO scheduler.
        homeApi.getSpecialInfo(specialId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
