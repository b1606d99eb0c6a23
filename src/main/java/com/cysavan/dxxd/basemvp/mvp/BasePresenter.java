package com.cysavan.dxxd.basemvp.mvp;

import io.a.b.a_2;
import io.a.b.b_2;

/**
 * desc  :  mvp presenter
 */
public class BasePresenter implements Presenter {

    protected final String tag = getClass().getSimpleName();
    protected a_2 compositeDisposable;

    public void init() {

    }

    /**
     * init() runs inside this constructor, before subclass field initializers, so an override must
     * not rely on subclass fields.
     */
    public BasePresenter() {
        init();
    }

    @Override
    public void detach() {
        dispose();
        compositeDisposable = null;
    }

    /**
     * Created on first use. detach() nulls it, so a later add after detach starts a new one.
     */
    protected void addDisposable(b_2 disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new a_2();
        }
        compositeDisposable.a(disposable);
    }

    protected void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.c();
        }
    }

}
