package com.cysavan.dxxd.event;

/**
 * Posted on the EventBus when the user has bound a phone number; carries the number.
 */
public class PhoneBindEvent {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
