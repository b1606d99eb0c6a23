/*
 * Video list fragment wired as a pull-to-refresh listener, a load-more listener for a
 * BaseQuickAdapter and an MVP view, with every handler empty. createPresenter forwards to
 * createVideoListPresenter, which returns null here.
 */
package com.cysavan.dxxd.fragment.video;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;

/**
 * Description:视频首页列表Fragment
 */
public class VideoListHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, MvpView {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Returns null, so no list layout is created.
        return null;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected Presenter createPresenter() {
        // The base class receives a Presenter, while subclasses override createVideoListPresenter
        // with the concrete VideoListPresenter return type.
        return createVideoListPresenter();
    }

    protected VideoListPresenter createVideoListPresenter() {
        // Returns null unless a subclass overrides it, leaving the base class without a presenter.
        return null;
    }

    @Override
    public void setPresenter(MvpMessage message) {

    }

}
