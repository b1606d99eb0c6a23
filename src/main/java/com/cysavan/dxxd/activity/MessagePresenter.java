/*
 * Requests one page of messages through the MessageApi service built by the TeachingClient
 * singleton. The call runs on the RxJava io scheduler, and its result arrives on the Android main
 * thread. A non-null reply is written into the caller's MvpMessage and sent from there.
 */
package com.cysavan.dxxd.activity;

import com.cysavan.dxxd.api.MessageApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.MessageBaseBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the page of messages of one type after a given message id and hands the result to the
 * MvpMessage passed in.
 */
public class MessagePresenter extends BasePresenter {

    public void attachView(MvpMessage message) {
    }

    /**
     * lastId and type go unchanged into MessageApi.getMessages. The message argument is final
     * because the anonymous observer below writes into it.
     */
    public void loadMessages(final MvpMessage message, int lastId, int type) {
        try {
            MessageApi messageApi = TeachingClient.getInstance().createService(
                    MessageApi.class);
            Observable<MessageBaseBean> observable =
                    messageApi.getMessages(lastId, type);
            // subscribeOn moves the request off the main thread. observeOn makes onNext, and so
            // handleMessage and send, run on the main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MessageBaseBean>() {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override public void onComplete() {

                        }

                        @Override
                        public void onNext(MessageBaseBean messageBaseBean) {

                            handleMessage(messageBaseBean);
                        }

                        @Override public void onSubscribe(Disposable d) {

                        }

                        // A null reply is dropped. Otherwise the caller's own MvpMessage instance
                        // is reused: what is set to 0, obj is set to the reply, and then it is
                        // sent.
                        public void handleMessage(MessageBaseBean messageBaseBean) {
                            if (messageBaseBean != null) {
                                message.what = 0;
                                message.obj = messageBaseBean;
                                message.send();
                            }
                        }
                    });

        } catch (Exception e) {
            // Only exceptions thrown while building the service or subscribing land here; a
            // failing request reaches onError instead.
            e.printStackTrace();
        }
    }

}
