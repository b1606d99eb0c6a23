/*
 * Runs keyword searches and hot-word lookups through SearchApi, doing the network work on the
 * RxJava IO scheduler and reporting to a SearchResultCallback on the Android main thread. The
 * SearchApi instance is made once per presenter during field initialisation, and both methods
 * share it and the same callback. Each call builds a fresh observer, so calls are independent and
 * their responses reach the callback in whatever order they arrive.
 */
package com.cysavan.dxxd.search;

import com.cysavan.dxxd.api.SearchApi;
import com.cysavan.dxxd.bean.SearchBean;
import com.cysavan.dxxd.callback.SearchCallbacks;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchPresenter {

    /************************************************************************
     * 数据
     ************************************************************************/
    private SearchCallbacks.SearchResultCallback view;

    /************************************************************************
     * Retrofit
     ************************************************************************/
    private SearchApi searchApi = TeachingClient.getInstance()
            .createService(SearchApi.class);

    /************************************************************************
     * 构造方法
     ************************************************************************/
    public SearchPresenter(SearchCallbacks.SearchResultCallback callback) {
        this.view = callback;
    }

    /************************************************************************
     * 帮助方法
     ************************************************************************/

    public void search(String keyword) {
        Observer<List<SearchBean>> observer = new Observer<List<SearchBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SearchBean> searchBeans) {
                handleSearchResult(searchBeans);
            }

            // Only the first SearchBean is shown, and a null or empty list gives null. The flag is
            // true in both cases, so three results show just the first, with true.
            private void handleSearchResult(List<SearchBean> searchBeans) {
                if (null!=searchBeans && searchBeans.size()>0) {
                    SearchBean resultBean = searchBeans.get(0);
                    view.showSearchResult(resultBean, true);
                } else {
                    view.showSearchResult(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the message text reaches the callback, and it may be null for a throwable
                // without a message.
                view.showSearchError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // keyword is passed as given, with no trimming or emptiness check, so an empty keyword
        // still sends a request.
        searchApi.searchKeywords(keyword).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void loadHotWords() {
        Observer<List<String>> observer = new Observer<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<String> strings) {
                handleHotWords(strings);
            }

            // Hot words are passed on unchanged, including a null or empty list. Unlike search, no
            // single element is picked out.
            private void handleHotWords(List<String> strings) {
                view.showHotWords(strings);
            }

            @Override
            public void onError(Throwable e) {
                view.showHotWordsError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // Uses the same schedulers as search: IO for the request and its disposal, and the main
        // thread for the callback.
        searchApi.getHotWords().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
