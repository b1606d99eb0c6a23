/*
 * Requests one page of radio specials and reports the result on the caller's MvpMessage: what 0
 * with the RadioSpecialBean as obj on success, what 1 with no obj on failure. The request runs on
 * an IO thread and the message is sent on the main thread.
 */
package com.cysavan.dxxd.activity.radiostation;

import com.cysavan.dxxd.api.RadioApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.RadioSpecialBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

class RadioSpecialPresenter extends BasePresenter {

    public RadioSpecialPresenter() {
    }

    public void loadSpecialPage(final MvpMessage message, int page, String per_page) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            // page goes in as a JSON number and per_page as a JSON string, e.g. page 2 and "10"
            // give {"page":2,"per_page":"10"}.
            json.put("per_page", per_page);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            TeachingClient.getInstance().createService(RadioApi.class).getRadioSpecial(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RadioSpecialBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(RadioSpecialBean radioSpecialBean) {
                            // A null result sends no message at all.
                            if (radioSpecialBean != null) {
                                message.what = 0;
                                message.obj = radioSpecialBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 1;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // An exception while building or starting the request reports the same code 1 as a
            // failed call, so the view can't tell the two apart.
            message.what = 1;
            message.send();
            e.printStackTrace();
        }

    }
}
