// Stand-in for the country picker's LetterHolder (com.sahooz.library): the row of a letter header.
package com.sahooz.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class LetterHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public LetterHolder(View itemView, int textViewId) {
        super(itemView);
        textView = (TextView) itemView.findViewById(textViewId);
    }
}
