package com.cysavan.dxxd.callback;

import com.cysavan.dxxd.bean.YkerBean;

import java.util.List;

/**
 * What CoursePresenter reports back for the square lists.
 */
public interface YkerCallbacks {

    interface YkerListCallback {
        void onListLoaded(List<YkerBean> list, boolean success);

        void onLoadError(String error);
    }
}
