package com.cysavan.dxxd.view.textcopy;

/**
 * "Note" action of the text selection menu.
 */
public interface NoteCallback {
    /** The selected text is to be added to the user's note. */
    void onAddNote(String selectedText);
}
