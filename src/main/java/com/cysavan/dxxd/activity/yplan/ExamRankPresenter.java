/*
 * Loads two leaderboards, one by score and one by time, one page at a time, and passes each to the
 * caller through the MvpMessage. Both methods post the page and limit as JSON to their own service
 * call, run it on the io scheduler and observe on the Android main thread. Score results arrive as
 * code 0 and time results as code 1. A failed request of either kind sends code 2 with obj
 * untouched, so code 2 alone does not say which list failed. Exceptions while building the request
 * are only printed.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamRankScoreBean;
import com.cysavan.dxxd.bean.ExamRankTimeBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExamRankPresenter extends BasePresenter {

    /**
     * 考试分数排行
     */
    public void fetchScoreRank(final MvpMessage message, String page, String limit) {
        try {
            JSONObject json = new JSONObject();
            // page and limit are Strings, so they go out as JSON strings; for example, page "1"
            // and limit "20" give {"page":"1","limit":"20"}.
            json.put("page", page);
            json.put("limit", limit);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.getSameCityScoreRankings(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The raw Observer's value is cast to ExamRankScoreBean before
                            // handleScoreRank checks it.
                            handleScoreRank((ExamRankScoreBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleScoreRank(ExamRankScoreBean examRankScoreBean) {
                            // Only a non-null bean is sent. A failed call sends code 2.
                            if (examRankScoreBean != null) {
                                message.what = 0;
                                message.obj = examRankScoreBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // obj is not cleared, so after a failure it can still hold an earlier
                            // bean.
                            message.what = 2;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 考试时长排行
     */
    public void fetchTimeRank(final MvpMessage message, String page, String limit) {
        try {
            JSONObject json = new JSONObject();
            // This body has the same page and limit shape as fetchScoreRank, sent to the time
            // ranking call instead.
            json.put("page", page);
            json.put("limit", limit);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.getSameCityTimeRankings(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            handleTimeRank((ExamRankTimeBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleTimeRank(ExamRankTimeBean examRankTimeBean) {
                            if (examRankTimeBean != null) {
                                // Code 1 separates the time list from the score list (0) that
                                // shares this message.
                                message.what = 1;
                                message.obj = examRankTimeBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This is the same code 2 that fetchScoreRank sends on failure.
                            message.what = 2;
                            message.send();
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
