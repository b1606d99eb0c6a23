/*
 * Title and text pair that is Serializable, so it can go through Java object serialization.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class RadioManuscriptBean implements Serializable {
    private String text;
    private String title;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
