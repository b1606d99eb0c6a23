/*
 * Shows a bottom sheet of radio programs, built entirely in code. The caller passes in the
 * schedule, the on-air day and program, the ignore flag and the listener through the setters
 * before the dialog is shown. onCreateDialog puts a row of day tabs over a program list and pins
 * the window to the bottom of the screen. showDay is the only path that changes what is shown: it
 * updates shownDay, recolours the tabs, refills the list the adapter reads, and marks the on-air
 * program. A click on an item reports shownDay and the clicked position, then dismisses the sheet.
 */
package com.cysavan.dxxd.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.radiostation.FreeFMListProgramDialogAdapter;
import com.cysavan.dxxd.bean.RadioFreeFMBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the free radio's programs: one tab per day of the schedule and the chosen
 * day's programs below. The program on air in the player is highlighted unless the selection is
 * ignored (a song is playing). Picking a program reports its day and index and closes the sheet.
 */
public class FreeFMListDialog extends DialogFragment {

    /**
     * Starts as an empty list, so if setFreeFMList is never called the sheet builds no tabs and
     * shows no day.
     */
    private List<RadioFreeFMBean> freeFMList = new ArrayList<>();
    /**
     * dayIndex and programIndex locate the on-air program. A dayIndex outside the schedule makes
     * onCreateDialog open day 0 instead.
     */
    private int dayIndex;
    private int programIndex;
    private boolean ignoreSelection;
    private OnProgramSelectListener listener;

    /**
     * The day whose programs are listed, which can differ from dayIndex once the user taps another
     * tab. It is reported as chosenDay on click.
     */
    private int shownDay;
    private final List<TextView> dayTabs = new ArrayList<>();
    /**
     * The adapter is given this list object, so showDay clears and refills it in place rather than
     * replacing it. Otherwise the adapter would keep showing the old list.
     */
    private final List<RadioFreeFMBean.ProgramListBean> programs = new ArrayList<>();
    private FreeFMListProgramDialogAdapter adapter;
    private RecyclerView recyclerView;

    public void setFreeFMList(List<RadioFreeFMBean> freeFMList) {
        this.freeFMList = freeFMList;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setProgramIndex(int programIndex) {
        this.programIndex = programIndex;
    }

    public void setIgnoreSelection(boolean ignoreSelection) {
        this.ignoreSelection = ignoreSelection;
    }

    public void setListener(OnProgramSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Converts dp to pixels for this screen and truncates the result. For example, 48 dp at
     * density 2 gives 96 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout tabs = new LinearLayout(getActivity());
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // Cleared so that if onCreateDialog runs again, showDay does not recolour tabs from an
        // earlier dialog.
        dayTabs.clear();
        for (int i = 0; i < freeFMList.size(); i++) {
            final int day = i;
            TextView tab = new TextView(getActivity());
            RadioFreeFMBean item = freeFMList.get(i);
            // date_type 1 is today; other days show their date.
            tab.setText(1 == item.getDate_type() ? "今天" : item.getDate());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDay(day);
                }
            });
            // Each tab has zero width and weight 1, so the tabs share the row equally. With seven
            // days, each tab gets one seventh of the width.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            dayTabs.add(tab);
        }

        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is always half the screen height, however many programs the day has.
        int listHeight = getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

        adapter = new FreeFMListProgramDialogAdapter(R.layout.item_free_fm_list_program, programs);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (listener != null) {
                    // position indexes the shown day's own program list, because programs holds
                    // exactly that list in the same order.
                    listener.onProgramSelected(shownDay, position);
                }
                dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        // An out-of-range dayIndex, such as -1, falls back to the first day. An empty schedule
        // calls showDay not at all, so the list stays empty.
        if (dayIndex >= 0 && dayIndex < freeFMList.size()) {
            showDay(dayIndex);
        } else if (freeFMList.size() > 0) {
            showDay(0);
        }
        return dialog;
    }

    /**
     * Needs a valid day index, and needs adapter and recyclerView to exist already. Both callers
     * only run after onCreateDialog has built them.
     */
    private void showDay(int day) {
        shownDay = day;
        for (int i = 0; i < dayTabs.size(); i++) {
            dayTabs.get(i).setTextColor(Color.parseColor(i == day ? "#1fb8ca" : "#000000"));
        }
        programs.clear();
        List<RadioFreeFMBean.ProgramListBean> list = freeFMList.get(day).getProgram_list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Writes the flag into the beans of freeFMList itself, resetting every program of
                // the day. Example: with dayIndex 2 and programIndex 5, showing day 2 marks only
                // index 5, while showing day 1 clears every mark of day 1.
                list.get(i).setSelete(!ignoreSelection && day == dayIndex && i == programIndex);
            }
            programs.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Scrolls only when the on-air day is the one shown and programIndex falls inside its
        // list.
        if (day == dayIndex && !ignoreSelection && programIndex >= 0 && programIndex < programs.size()) {
            recyclerView.scrollToPosition(programIndex);
        }
    }

    public interface OnProgramSelectListener {
        /** The program at index of the schedule's day chosenDay was picked. */
        void onProgramSelected(int chosenDay, int index);
    }
}
