package com.cysavan.dxxd.view.textcopy;

/**
 * "Share" action of the text selection menu.
 */
public interface OnShareListener {
    /** The selected text is to be shared. */
    void onShare(String selectedText);
}
