package com.cysavan.dxxd.activity.video;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

/**
 * A presenter that adds nothing to BasePresenter, serving VideoActivity's type parameter.
 */
public class VideoActivityPresenter extends BasePresenter {

}
