/*
 * Saves the user's chosen interest and ability tags through saveUserTags and passes the reply back
 * through the MvpMessage as code 0. The call runs on the io scheduler with callbacks on the
 * Android main thread. onError is empty, so a failed request sends nothing, and an exception while
 * building the request is only printed.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExamInterestSubmitPresenter extends BasePresenter {

    /**
     * 选中的兴趣标签
     */
    public void submitInterestTags(final MvpMessage message, String interestTags,
                                   String abilityTags) {
        try {
            JSONObject json = new JSONObject();
            json.put("interest_tags", interestTags);
            // For example, "a,b," is sent as "a,b". An empty string is kept as it is. A null
            // abilityTags fails the equals test and then throws inside substring; the catch below
            // takes that exception, so no request goes out.
            if( !"".equals(abilityTags) ){ //去掉最后一个字符
                abilityTags = abilityTags.substring(0,abilityTags.length()-1);
            }
            json.put("ability_tags", abilityTags);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            TeachingClient.getInstance().createService(DeepLearnApi.class)
                    .saveUserTags(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(Object object) {
                            // There is no type or null check here: whatever the service emits is
                            // sent as obj with code 0.
                            message.what = 0;
                            message.obj = object;
                            message.send();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
