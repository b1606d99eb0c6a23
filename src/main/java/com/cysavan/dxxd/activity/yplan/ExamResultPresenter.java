package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamQuestionResultBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Fetches the score details of the last exam and sends a non-null bean with what = 0.
 */
public class ExamResultPresenter extends BasePresenter {

    /**
     * 获取成绩详情
     */
    public void fetchQuestionResult(final MvpMessage message) {
        try {
            JSONObject json = new JSONObject();
            // The request takes no fields, so the body is "{}".
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.getLastExamScore(body)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(new k() {
                        @Override
                        public void a_(Object object) {
                            handleResult((ExamQuestionResultBean) object);
                        }

                        @Override
                        public void a(io.a.b.b_2 d) {

                        }

                        public void handleResult(ExamQuestionResultBean examQuestionResultBean) {
                            // A null bean sends nothing, and a(Throwable) is empty, so no message
                            // arrives in either case.
                            if (examQuestionResultBean != null) {
                                message.what = 0;
                                message.obj = examQuestionResultBean;
                                message.send();
                            }
                        }

                        @Override
                        public void a(Throwable e) {

                        }

                        @Override
                        public void b_() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
