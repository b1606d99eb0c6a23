/*
 * Declares a presenter that adds no requests or fields to BasePresenter.
 */
package com.cysavan.dxxd.activity.radiostation;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

class RadioStationEmptyPresenter extends BasePresenter {


    public RadioStationEmptyPresenter() {
    }

}
