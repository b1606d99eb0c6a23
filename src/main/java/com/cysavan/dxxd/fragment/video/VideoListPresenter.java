package com.cysavan.dxxd.fragment.video;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

/**
 * Description: 视频首页视频列表的Presenter
 */
public class VideoListPresenter extends BasePresenter {
}
