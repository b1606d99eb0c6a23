/*
 * Loads the interest and ability tags through getDeepTags, a call that takes no body. A non-null
 * ExamPlanInterestAbilityBean is passed back as code 0 through the MvpMessage. The request runs on
 * the io scheduler with callbacks on the Android main thread. A failure sends nothing, because
 * onError is empty.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamPlanInterestAbilityBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

public class ExamPlanInterestPresenter extends BasePresenter {

    /**
     * 获取兴趣能力 标签
     */
    public void fetchInterestAbility(final MvpMessage message) {
        try {
            // Nothing in this try builds JSON, so the catch only sees failures from creating the
            // service or subscribing, and it only prints them.
            TeachingClient.getInstance().createService(DeepLearnApi.class)
                    .getDeepTags()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The reply is cast to ExamPlanInterestAbilityBean, and
                            // handleInterestAbility drops a null one.
                            handleInterestAbility((ExamPlanInterestAbilityBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleInterestAbility(ExamPlanInterestAbilityBean examPlanInterestAbilityBean) {
                            if (examPlanInterestAbilityBean != null) {
                                message.what = 0;
                                message.obj = examPlanInterestAbilityBean;
                                message.send();
                            }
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
