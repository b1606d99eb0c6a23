package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamPlanCreateBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Creates the exam study plan and sends a non-null bean with what = 0.
 */
public class ExamPlanCreatePresenter extends BasePresenter {

    /**
     * 创建考学计划
     */
    public void createExamPlan(final MvpMessage message) {
        try {
            JSONObject json = new JSONObject();
            // The request takes no fields, so the body is "{}".
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.createDeepPlan(body)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(new k() {
                        @Override
                        public void a_(Object object) {
                            // The cast comes before the null check, so an object of another type
                            // throws ClassCastException here. A null result sends nothing.
                            handleCreate((ExamPlanCreateBean) object);
                        }

                        @Override
                        public void a(io.a.b.b_2 d) {

                        }

                        public void handleCreate(ExamPlanCreateBean createBean) {
                            if (createBean != null) {
                                message.what = 0;
                                message.obj = createBean;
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
