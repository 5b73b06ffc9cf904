/*
 * Carries four texts for the membership purchase screen: the once, month and season topic values
 * and the purchase instructions. All of them are read-only.
 */
package com.galmevex.bean;

public class MemberBuyBean {
    private String topic_once;

    private String topic_month;

    private String topic_season;

    private String topic_instructions;

    public String getTopic_once() {
        return topic_once;
    }

    public String getTopic_month() {
        return topic_month;
    }

    public String getTopic_season() {
        return topic_season;
    }

    public String getTopic_instructions() {
        return topic_instructions;
    }
}
