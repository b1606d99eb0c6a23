/*
 * Wraps a list of ExamQuestionBean items under the quizs field, with a getter only.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class QuizQuestionBean {
    private List<ExamQuestionBean> quizs;

    public List<ExamQuestionBean> getQuizs() {
        return quizs;
    }
}
