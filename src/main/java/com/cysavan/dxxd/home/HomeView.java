/*
 * Callbacks a screen implements to show the home list, a load error or the cached home item, plus
 * a nested contract for showing one subject.
 */
package com.cysavan.dxxd.home;

import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.bean.SubjectBean;

import java.util.List;

/**
 * 展示首页信息
 */
public interface HomeView {
    void showHome(List<HomeBean> homeBean);
    void showError(Throwable t);
    void showCachedHome(HomeBean homeBean);

    /**
     * 展示精选信息
     */
    interface SubjectView {
        void showSubject(SubjectBean subject);
        void showSubjectError(String msg);
    }
}
