/*
 * Empty presenter base for the radio station screens, adding nothing to BasePresenter.
 */
package com.cysavan.dxxd.fragment.radiostation;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;

class RadioStationBasePresenter extends BasePresenter {


}
