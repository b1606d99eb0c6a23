/*
 * Holds an inscribe text and a paragraphs array; the getter returns that same array.
 */
package com.cysavan.dxxd.bean;

public class DeepGraduateBean {
    private String inscribe;
    private String[] paragraphs;

    public String getInscribe() {
        return inscribe;
    }

    public String[] getParagraphs() {
        return paragraphs;
    }
}
