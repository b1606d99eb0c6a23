/*
 * Presenter with no behaviour beyond what BasePresenter provides.
 */
package com.cysavan.dxxd.activity.preview;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

public class PreviewPresenter extends BasePresenter {
}
