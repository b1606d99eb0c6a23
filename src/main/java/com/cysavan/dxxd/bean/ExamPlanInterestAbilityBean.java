/*
 * Holds two tag lists, ability_tags of ExamAbilityBean and interest_tags of ExamInterestBean,
 * behind getters and setters. Either list stays null if it is never assigned.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class ExamPlanInterestAbilityBean {
    List<ExamAbilityBean> ability_tags;
    List<ExamInterestBean> interest_tags;

    public List<ExamAbilityBean> getAbility_tags() {
        return ability_tags;
    }

    public void setAbility_tags(List<ExamAbilityBean> ability_tags) {
        this.ability_tags = ability_tags;
    }

    public List<ExamInterestBean> getInterest_tags() {
        return interest_tags;
    }

    public void setInterest_tags(List<ExamInterestBean> interest_tags) {
        this.interest_tags = interest_tags;
    }
}
