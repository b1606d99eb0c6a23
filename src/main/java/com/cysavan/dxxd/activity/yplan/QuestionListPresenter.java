package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;

import java.util.List;

/**
 * Loads the exercises of one chapter and sends a non-null list with what = 1.
 */
public class QuestionListPresenter extends BasePresenter {

    /**
     * 获取章节习题
     */
    public void fetchQuestionList(final MvpMessage message, int courseChapterId) {
        try {
            TeachingClient.getInstance().createService(DeepLearnApi.class)
                    .getChapterExercise(courseChapterId)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(new k() {
                        @Override
                        public void a_(Object object) {
                            // This cast is unchecked because generics are erased. A wrong element
                            // type only fails where an element is read.
                            handleQuestionList((List<ExamQuestionBean>) object);
                        }

                        @Override
                        public void a(io.a.b.b_2 d) {

                        }

                        public void handleQuestionList(List<ExamQuestionBean> questionBeanList) {
                            if (questionBeanList != null) {
                                message.what = 1;
                                message.obj = questionBeanList;
                                message.send();
                            }
                        }

                        // This handler is empty, so a failed call produces no message.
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
