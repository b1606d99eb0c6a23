/*
 * Contract for a view that receives an MvpMessage presenter and shows or hides loading.
 */
package com.cysavan.dxxd.basemvp.mvp;

/**
 * desc  :  mvp view
 */

public interface MvpView {

    void setPresenter(MvpMessage presenter);

    void showLoading();

    void hideLoading();


}
