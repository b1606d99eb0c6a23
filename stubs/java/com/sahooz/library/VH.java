// Stand-in for the country picker's VH (com.sahooz.library): the row of a country, whose layout holds the
// TextViews with ids tv_name and tv_code.
package com.sahooz.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class VH extends RecyclerView.ViewHolder {
    public final TextView tvName;
    public final TextView tvCode;

    public VH(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        tvName = (TextView) itemView.findViewById(context.getResources().getIdentifier("tv_name", "id", context.getPackageName()));
        tvCode = (TextView) itemView.findViewById(context.getResources().getIdentifier("tv_code", "id", context.getPackageName()));
    }
}
