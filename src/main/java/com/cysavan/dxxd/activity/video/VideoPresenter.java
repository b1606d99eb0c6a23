package com.cysavan.dxxd.activity.video;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

/**
 * A presenter with no members beyond BasePresenter, used as FreeVideoActivity's type parameter.
 */
public class VideoPresenter extends BasePresenter {

}
