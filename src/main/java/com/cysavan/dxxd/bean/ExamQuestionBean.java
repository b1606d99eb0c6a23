/*
 * Describes one exam question: its text, options, answer, ability, difficulty, type and a
 * media_type with media_url. Only answer has a setter, so every other field stays as filled.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class ExamQuestionBean implements Serializable {
    private String ability;
    private String answer;
    private int difficulty;
    private String id;
    private int media_type;
    private String media_url;
    /**
     * options is one String rather than a list, so any splitting into separate choices happens in
     * the code that reads it.
     */
    private String options;
    private String question;
    private int type;

    public String getAbility() {
        return ability;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public String getId() {
        return id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }
}
