/*
 * Shows a bottom-anchored dialog that lists the courses and lets the user pick a course, change
 * the play mode or flip the list order. The host sets the list, selected position, play mode,
 * order and listener through the setters before the dialog is created, because onCreateDialog
 * binds the views and setupViews reads those fields once. Each user action updates local state and
 * the views, then reports to the PlayListListener. Separately, PlayListPosition events from
 * EventBus move the highlight, between registration in onCreateDialog and unregistration in
 * onDestroyView.
 */
package com.cysavan.dxxd.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.AudioListDialogAdapter;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.PlayListPosition;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class AudioListDialog extends DialogFragment {

    @BindView(R.id.play_type_text)
    ImageView playTypeText;
    @BindView(R.id.play_type)
    TextView playType;
    @BindView(R.id.play_type_layout)
    AutoLinearLayout playTypeLayout;
    @BindView(R.id.play_sort)
    TextView playSort;
    @BindView(R.id.play_sort_text)
    ImageView playSortText;
    @BindView(R.id.play_sort_layout)
    AutoLinearLayout playSortLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.close)
    TextView close;

    /**
     * 是否正序
     */
    private boolean ascending = false;
    /**
     * 课程列表
     */
    List<AlbumCourseListBean.CourseListBean> courseList = new ArrayList<>();
    /**
     * 当前选中的条目
     */
    private int position;
    /**
     * Receives item, reorder and play-mode callbacks. The mode and order controls change nothing
     * while it is null.
     */
    private PlayListListener listener;
    private AudioListDialogAdapter adapter;
    private boolean enabled;
    /**
     * Index into playModeNames and playModeIcons, so it must stay in 0..2 or setupViews throws
     * ArrayIndexOutOfBoundsException.
     */
    private int playMode;
    private int[] playModeIcons = new int[]{R.mipmap.course_playlist_loopplay,
            R.mipmap.course_playlist_single, R.mipmap.course_playlist_singleplay};
    /**
     * Index 0 is used when ascending and index 1 when descending, matching sortNames.
     */
    private int[] sortIcons = new int[]{R.mipmap.course_playlist_order, R.mipmap.course_playlist_order};
    private String[] playModeNames = new String[]{"专辑播放", "单节播放", "单节循环"};
    private String[] sortNames = new String[]{"正序", "倒序"};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_audiolist_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Bottom gravity with full width makes the dialog span the screen along its lower
            // edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            win.setAttributes(params);
        }

        // Binding must come before setupViews, which uses every bound view.
        unbinder = ButterKnife.bind(this, dialog);
        setupViews();
        return dialog;
    }

    Unbinder unbinder;

    private void setupViews() {
        // The adapter holds the same list object that the sort toggle later reverses in place, so
        // only a notify is needed for the rows to follow.
        adapter = new AudioListDialogAdapter(R.layout.item_audiolist_course, courseList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        // Added after the items so it sits below the last course.
        View footer = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.item_footer, null);
        adapter.addFooterView(footer);
        // position comes from setPosition and is the first highlight; PlayListPosition events
        // update both this field and the adapter's highlight.
        adapter.setSelectedPosition(position);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The qualified names are needed because the parameters position and adapter
                // shadow the fields.
                AudioListDialog.this.position = position;
                AudioListDialog.this.adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });

        // playMode indexes both arrays directly. For example, 1 shows the second name and the
        // single-course icon.
        playType.setText(playModeNames[playMode]);
        playTypeText.setImageResource(playModeIcons[playMode]);
        if (ascending) {
            playSort.setText(sortNames[0]);
            playSortText.setImageResource(sortIcons[0]);
        } else {
            playSort.setText(sortNames[1]);
            playSortText.setImageResource(sortIcons[1]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views and click listeners. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
        if (listener != null) {
            listener = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets the adapter be touched here. The null check covers an event that arrives
     * before setupViews has built the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayListPosition playListPosition) {
        //当前播放的音频索引.
        int pos = playListPosition.getPosition();
        position = pos;
        if (adapter != null) {
            adapter.setSelectedPosition(pos);
        }
    }

    @OnClick({R.id.play_type_layout, R.id.play_sort_layout, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_type_layout:
                // The mode changes only when a listener exists, but the analytics id is tagged on
                // the view either way.
                if (listener != null) {
                    playMode++;
                    // Cycles 0→1→2→0. For example, 2 becomes 3 and then wraps to 0.
                    playMode %= 3;
                    listener.onPlayModeChanged(playMode);
                    playType.setText(playModeNames[playMode]);
                    playTypeText.setImageResource(playModeIcons[playMode]);
                }
                AnalyticsUtils.setViewId(view, "common_playmode");
                break;
            case R.id.play_sort_layout:
                if (listener != null) {
                    // Reverses the caller's own list object, since setCourseList stores the
                    // reference and does not copy it.
                    Collections.reverse(courseList);
                    // Mirrors the index so the same course stays selected. For example, with 10
                    // courses, position 2 becomes 9 − 2 = 7.
                    position = courseList.size() - 1 - position;
                    adapter.setSelectedPosition(position);
                    listener.onListReordered(courseList, position);

                    // Toggled after the listener call, so the label below shows the new order.
                    ascending = !ascending;

                    if (ascending) {
                        playSort.setText(sortNames[0]);
                        playSortText.setImageResource(sortIcons[0]);
                    } else {
                        playSort.setText(sortNames[1]);
                        playSortText.setImageResource(sortIcons[1]);
                    }
                }
                AnalyticsUtils.setViewId(view, "common_listorder");
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Read by setupViews only, so calling it after the dialog is created changes the field but not
     * the highlight.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(PlayListListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before creation, because the adapter is built with whatever list this field
     * holds at that moment.
     */
    public void setCourseList(List<AlbumCourseListBean.CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Callbacks fire on the UI thread from clicks: onItemSelected with the tapped index,
     * onListReordered with the reversed list and the mirrored index, and onPlayModeChanged with
     * the new index 0..2.
     */
    public interface PlayListListener {
        void onItemSelected(int position);

        void onListReordered(List<AlbumCourseListBean.CourseListBean> courseList, int position);

        void onPlayModeChanged(int playMode);
    }
}
