/*
 * A class with no fields or methods.
 */
package com.cysavan.dxxd.view;

public class AutoCompleteAfterFullscreen {
}
