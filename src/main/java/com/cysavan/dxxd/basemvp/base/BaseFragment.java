/*
 * Fragment counterpart of the MVP base class. The presenter lives from onCreate to onDestroy,
 * while EventBus registration and ButterKnife bindings follow the view: they are set up in
 * onCreateView and released in onDestroyView. initData runs in onActivityCreated, after the view
 * is bound. Each non-null Event delivered on the main thread reaches handleEvent.
 */
package com.cysavan.dxxd.basemvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackFragmentAppViewScreen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc  :  mvp base Fragment
 */
@SensorsDataTrackFragmentAppViewScreen
public abstract class BaseFragment<P extends Presenter> extends Fragment {


    protected final String tag = getClass().getSimpleName();

    protected P presenter;

    protected View rootView;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with the unregistration in onDestroyView, so a fragment whose
        // view is torn down and rebuilt registers again each time.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

        rootView = createView(inflater, container);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView and the bound views are ready.
        initData();
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Recreates the presenter only if it was cleared; otherwise the one from onCreate is kept.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Uses the same flag as onCreateView, so an override must return a stable value.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached here rather than in onDestroyView, so it survives when the
        // view is recreated.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
        rootView = null;
        unbinder = null;
    }


    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * initData
     */
    protected abstract void initData();

    protected abstract P createPresenter();


    /**
     * 事件注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event eventData) {
        if (eventData != null) {
            handleEvent(eventData);
        }
    }

    protected abstract void handleEvent(Event eventData);

    /**
     * Return false to keep the fragment off EventBus for its whole lifetime.
     */
    protected boolean isRegisterEventBus() {
        return true;
    }


}
