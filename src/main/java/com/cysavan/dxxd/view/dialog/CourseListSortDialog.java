/*
 * Shows a full-width sheet at the bottom of the screen that lists sort options in a three-column
 * grid and reports the index the user picks. newInstance puts the option list and the current
 * selection into arguments. onCreateDialog reads them back, binds views through ButterKnife and
 * gives both values to SortDialogListAdapter. Tapping an item marks it as selected, calls the
 * OnSortSelectedListener if one is set, and dismisses; the close view only dismisses.
 * onDestroyView releases the bindings made in onCreateDialog.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.SortDialogListAdapter;

import java.util.ArrayList;

public class CourseListSortDialog extends DialogFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    TextView close;
    Unbinder unbinder;

    private SortDialogListAdapter adapter;
    private OnSortSelectedListener listener;

    /**
     * Data goes into arguments rather than fields so it survives fragment re-creation;
     * onCreateDialog reads it back by the same keys.
     */
    public static CourseListSortDialog newInstance(ArrayList<String> sortList, int selectedPosition) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sorts", sortList);
        bundle.putInt("position", selectedPosition);
        CourseListSortDialog dialog = new CourseListSortDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        Bundle bundle = getArguments();
        // The -1 default applies only when the key is absent; newInstance always writes it.
        int postion = bundle.getInt("position", -1);
        ArrayList<String> sorts = bundle.getStringArrayList("sorts");

        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);

        /*插入ButterKnife*/
        unbinder = ButterKnife.bind(this, dialog);

        // recyclerView and close are non-null only after the ButterKnife bind above, which finds
        // them in the dialog's content.
        adapter = new SortDialogListAdapter(R.layout.item_sortdialog, sorts);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setSelectedPosition(postion);
        close.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        unbinder.unbind();
    }

    /**
     * The highlight moves to the tapped item before the listener runs, and the dialog is dismissed
     * even when no listener is set.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectedPosition(position);
        if (listener != null) {
            listener.onSortSelected(position);
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSortSelectedListener {
        void onSortSelected(int position);
    }

    /**
     * Only the close view has this listener, so any click here just dismisses.
     */
    @Override
    public void onClick(View v) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
