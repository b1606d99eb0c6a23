/*
 * Collects one answer record: the expected answer, the user's answer, an int test_result, an
 * ability and a deep_id.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class ExamUploadingAnswerBean implements Serializable {
    private String answer;
    private int test_result;
    private String user_answer;
    private String ability;
    private String deep_id;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTest_result() {
        return test_result;
    }

    public void setTest_result(int test_result) {
        this.test_result = test_result;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    /**
     * ability and deep_id have setters but no getters, so outside this class their values are only
     * read by reflection-based tools.
     */
    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setDeep_id(String deep_id) {
        this.deep_id = deep_id;
    }
}
