package com.cysavan.dxxd.fragment.video;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

/**
 * Description: 视频首页MVP Presenter
 */
public class VideoHomePresenter extends BasePresenter{
}
