/*
 * Shows the radio station layout with a RadioStationBasePresenter, but every view, loading, event
 * and click callback is empty, so it loads no data and ignores input.
 */
package com.cysavan.dxxd.fragment.radiostation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.Event;

public class FreeFMProgramFragment extends BaseFragment implements View.OnClickListener, MvpView {


    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_radio_station, container, false);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage mpvMessage) {

    }

    @Override
    protected void handleEvent(Event event) {

    }

    /**
     * createPresenter returns whatever this gives, so a subclass can swap the presenter type by
     * overriding it.
     */
    protected RadioStationBasePresenter newPresenter() {
        return new RadioStationBasePresenter();
    }


}
