/*
 * Fetches the in-progress plan on the io scheduler and delivers it on the main thread as a what 0
 * message. It then stores the plan as JSON in preferences under DEEP_PROGRESS, and
 * DeepMainFragment reads that key to pick its start screen. Network errors and a null plan leave
 * both the message and the cache untouched.
 */
package com.cysavan.dxxd.fragment.deep;

import com.google.gson.Gson;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.OnlineDeepYPlanBean;
import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class DeepProgressLoader extends BasePresenter {
    public void loadPlan(final MvpMessage message) {
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .getProcessingPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineDeepYPlanBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OnlineDeepYPlanBean ret) {
                        onPlanLoaded(ret);
                    }

                    // No message is sent on failure, so the caller keeps whatever screen it
                    // already shows.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onPlanLoaded(OnlineDeepYPlanBean plan) {
                        if (null != plan) {
                            // The message goes out before caching, so the screen still switches
                            // even if serialization or the write below throws.
                            message.what = 0;
                            message.obj = plan;
                            message.send();
//                            本地存一下
                            try {
                                Gson gson = new Gson();
                                String deep = gson.toJson(plan);
                                PrefsUtils.put(YLApp.getAppContext(), "DEEP_PROGRESS", deep);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }
}
