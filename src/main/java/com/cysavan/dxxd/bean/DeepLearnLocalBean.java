/*
 * Plain holder that pairs a parsed lesson with an int chapter id and a list of ExamQuestionBean.
 * Unlike DeepLearnContentBean, it implements neither Parcelable nor Serializable, and its fields
 * are package-private.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class DeepLearnLocalBean {
    DeepLearnContentBean deepLearnContentBean;
    int deepChapterId;
    List<ExamQuestionBean> listExamExerciseBean;

    public DeepLearnContentBean getDeepLearnContentBean() { return deepLearnContentBean; }

    public void setDeepLearnContentBean(DeepLearnContentBean deepLearnContentBean) {
        this.deepLearnContentBean = deepLearnContentBean;
    }

    public int getDeepChapterId() {
        return deepChapterId;
    }

    public void setDeepChapterId(int deepChapterId) {
        this.deepChapterId = deepChapterId;
    }

    public List<ExamQuestionBean> getListExamExerciseBean() { return listExamExerciseBean; }

    public void setListExamExerciseBean(List<ExamQuestionBean> listExamExerciseBean) {
        this.listExamExerciseBean = listExamExerciseBean;
    }
}
