/*
 * Declares a presenter that adds nothing to BasePresenter.
 */
package com.cysavan.dxxd.activity.singlecourse;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

public class SingleCourseListPresenter extends BasePresenter {
}
