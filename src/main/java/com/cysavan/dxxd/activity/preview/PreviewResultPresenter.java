package com.cysavan.dxxd.activity.preview;

import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.PreviewLearnResultBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Same request as PreviewLearnPresenter. The view only acts on what 0 and ignores the what 1
 * failure message.
 */
public class PreviewResultPresenter extends BasePresenter {
    /**
     * use_time is in seconds, derived from 100 ms ticks divided by 10.
     */
    public void loadResult(final MvpMessage msg, String id, float use_time){
        k<PreviewLearnResultBean> observer = new k<PreviewLearnResultBean>() {
            @Override
            public void a(Disposable disposable) {
            }

            @Override
            public void a_(PreviewLearnResultBean resultBean) {
                handleResult(resultBean);
            }

            @Override
            public void a(Throwable e) {
                handleError(e);
            }

            @Override
            public void b_() {
            }

            private void handleResult(PreviewLearnResultBean resultBean) {
                // A null bean sends no message, so the no-network panel stays as it was.
                if (resultBean != null){
                    msg.what = 0;
                    msg.data = resultBean;
                    msg.send();
                }

            }

            private void handleError(Throwable e) {
                if (e != null) {
                    msg.what = 1;
                    msg.data = e;
                    msg.send();
                }


            }
        };

        TeachingClient.getInstance().createService(DeepYPlanApi.class).savePreviewUseTime(id,use_time)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(observer);

    }
}
