/*
 * Wraps one string fixed at construction, which may be null.
 */
package com.cysavan.dxxd.common;

public class TextHolder {
    private String value;

    public TextHolder(String string) {
        value = string;
    }

    public String getValue() {
        return value;
    }
}
