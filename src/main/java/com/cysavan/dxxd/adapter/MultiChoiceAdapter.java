/*
 * Lists text options as check boxes and lets the user select at most three. The positions of the
 * checked options are kept in selectedIndexes. Binding restores each box's checked state and
 * colour from that list. The listener in onCheckedChanged changes the list and reports the same
 * list object to the SelectionListener after every change.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.cysavan.dxxd.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<String> options;
    private SelectionListener selectionListener;
    private List<Integer> selectedIndexes = new ArrayList<>();

    public MultiChoiceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list after setting options.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionHolder(parent, viewType);
    }

    public OptionHolder createOptionHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_free_test3_rv, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindOption((OptionHolder) holder, i);
    }

    public void bindOption(final OptionHolder h, final int position) {
        // An empty option leaves the recycled holder as it was. Only non-empty options set the
        // text, the state and the listener.
        if (options != null && !TextUtils.isEmpty(options.get(position)) && options.get(position).length() > 0) {
            String option = options.get(position);
            h.checkBox.setText(option);
            // Checked options are drawn in white, and the others in black.
            h.checkBox.setTextColor(selectedIndexes.contains(position) ? Color.WHITE : Color.BLACK);
            // The old listener is removed first, so restoring the box's checked state does not fire
            // it for a position from an earlier bind.
            h.checkBox.setOnCheckedChangeListener(null);
            h.checkBox.setChecked(selectedIndexes.contains(position));
            h.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // at most three options may be selected
                    if (isChecked && selectedIndexes.size() < 3) {
                        // Adds the row's position, so the list can hold up to three distinct
                        // positions.
                        selectedIndexes.add(position);
                        h.checkBox.setTextColor(Color.WHITE);
                        h.checkBox.setChecked(true);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedIndexes);
                        }
                    } else {
                        if (!isChecked) {
                            // Removes the position by value, not by index. For example, with [4,
                            // 1], unchecking position 1 leaves [4].
                            selectedIndexes.remove(Integer.valueOf(position));
                        }
                        h.checkBox.setTextColor(Color.BLACK);
                        // When three options are already chosen and a fourth is checked, the box
                        // is unchecked here and the list keeps its three entries. The toast below
                        // then reports the limit because the size is still 3.
                        h.checkBox.setChecked(false);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedIndexes);
                        }
                        if (selectedIndexes.size() >= 3) {
                            Toast.makeText(activity, "最多可以选3个", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public OptionHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelectionChanged(List<Integer> selectedIndexes);
    }
}
