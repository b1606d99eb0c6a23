package com.cysavan.dxxd.basemvp.mvp;

/**
 * desc  :  mvp presenter
 */

public interface Presenter {

    /**
     * BaseActivity and BaseFragment call this from onDestroy and drop the presenter reference
     * right after.
     */
    void detach();

}
