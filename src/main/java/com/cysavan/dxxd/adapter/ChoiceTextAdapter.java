/*
 * Supplies TextView rows to an AdapterView from a list of strings, using one of two row layouts
 * picked by a mode flag and optionally highlighting one selected row. Callers set the items, mode,
 * selection and highlight flag through setters, and then the widget calls getCount and getView.
 * setItems must be called before getCount, because getCount reads the list directly.
 */
package com.cysavan.dxxd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavan.dxxd.R;

import java.util.List;

public class ChoiceTextAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    private int selectedPosition;

    /**
     * These are the view type codes. A mode equal to typeSingle selects the first layout, and any
     * other mode value selects typeMulti.
     */
    private int typeSingle = 0;
    private int typeMulti = 1;

    private int mode;
    private boolean highlightSelected;

    public ChoiceTextAdapter(Context context) {
        this.context = context;
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * The widget compares this value with row positions in getView. It changes colours only while
     * highlightSelected is true.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view brings back the ViewHolder stored in its tag. The widget only hands back
        // a view of the matching type, since getItemViewType keeps the two layouts apart.
        TextViewHolder holder = null;
        int type = getItemViewType(position);
        if (type == typeSingle) {
            if (view == null) {
                holder = new TextViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_free_test1_rv, null);
                holder.text = (TextView) view.findViewById(R.id.tv);
                view.setTag(holder);
            } else {
                holder = (TextViewHolder) view.getTag();
            }
        } else if (type == typeMulti) {
            if (view == null) {
                holder = new TextViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_free_test2_rv, null);
                holder.text = (TextView) view.findViewById(R.id.tv);
                view.setTag(holder);
            } else {
                holder = (TextViewHolder) view.getTag();
            }
        }
        holder.text.setText(items.get(position));
        // Both branches set the background and the text colour, so a recycled row that was
        // selected is reset while highlighting is on. With highlighting off, the row keeps the
        // colours from its layout or from an earlier bind.
        if (highlightSelected) {
            if (selectedPosition == position) {
                holder.text.setBackgroundResource(R.drawable.bg_blue_solid);
                holder.text.setTextColor(Color.WHITE);
            } else {
                holder.text.setBackgroundResource(R.drawable.bg_gray_solid);
                holder.text.setTextColor(Color.BLACK);
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so mode 0 puts all rows in the first layout and any other
        // mode puts all rows in the second.
        return mode == typeSingle ? typeSingle : typeMulti;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class TextViewHolder {
        private TextView text;
    }
}
