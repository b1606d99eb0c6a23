/*
 * Declares an activity whose presenter factory returns null and whose layout id is 0. Its data
 * setup and event handling have empty bodies.
 */
package com.cysavan.dxxd.activity.video;

import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.bean.Event;

public class VideoActivity extends BaseActivity<VideoActivityPresenter> {


    @Override
    protected VideoActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleEvent(Event event) {

    }
}
