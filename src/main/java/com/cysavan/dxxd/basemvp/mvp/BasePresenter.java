/*
 * Presenter base that collects RxJava subscriptions in a lazily created CompositeDisposable and
 * disposes all of them on detach.
 */
package com.cysavan.dxxd.basemvp.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * desc  :  mvp presenter
 */
public class BasePresenter implements Presenter {

    protected final String tag = getClass().getSimpleName();
    protected CompositeDisposable compositeDisposable;

    /**
     * Called from the constructor, so an override runs before the subclass's field initializers
     * and constructor body and cannot rely on them.
     */
    public void init() {

    }

    public BasePresenter() {
        init();
    }

    @Override
    public void detach() {
        // clear disposes every held subscription. Nulling the container means a later
        // addDisposable starts a fresh one.
        dispose();
        compositeDisposable = null;
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

}
