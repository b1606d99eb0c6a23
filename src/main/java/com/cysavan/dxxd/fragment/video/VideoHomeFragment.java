/*
 * Video home screen as a fragment that is also an MVP view and an index user info listener, with
 * every callback left empty. createPresenter forwards to createVideoHomePresenter, which returns
 * null here.
 */
package com.cysavan.dxxd.fragment.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;

/**
 * Description:视频首页Fragment
 */
public class VideoHomeFragment extends BaseFragment implements UserCallbacks.IndexUserInfoCallback, MvpView {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Returns null, so the fragment builds no layout of its own.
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
    protected Presenter createPresenter() {
        // The base class receives a Presenter, while subclasses override createVideoHomePresenter
        // with the concrete VideoHomePresenter return type.
        return createVideoHomePresenter();
    }

    protected VideoHomePresenter createVideoHomePresenter() {
        // Returns null, so createPresenter passes no presenter to the base class unless a subclass
        // overrides this method.
        return null;
    }

    @Override
    public void setPresenter(MvpMessage message) {

    }

    @Override
    public void onIndexUserInfoLoaded(IndexUserInfoBean bean, boolean isSucceed) {

    }

    @Override
    public void onIndexUserInfoFailed(String error) {

    }

}
