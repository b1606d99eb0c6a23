/*
 * Shows the completed course downloads kept by the download task manager, with a storage-space
 * summary and a header that counts them. In normal mode a row tap opens the audio or reading
 * player with a playlist of every downloaded course of the same type; a row's right action deletes
 * that one download. Batch mode, toggled from the header, lets the user tick rows, tick all, and
 * delete the ticked ones after a confirmation dialog. Deletions and refreshes travel over
 * EventBus: the fragment posts a String code or a MoreDownloadHolder and also subscribes to both,
 * rebuilding or trimming downloadList and the count when they arrive.
 */
package com.cysavan.dxxd.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.adapter.DownloadCourseAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.common.MoreDownloadHolder;
import com.cysavan.dxxd.utils.StorageUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadCourseFragment extends YLBaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set in initView and released in onDestroyView, which nulls the bound fields; the String
     * event handler checks sdRe for null for that reason.
     */
    Unbinder unbinder;
    @BindView(R.id.check_all)
    ImageView checkAll;
    @BindView(R.id.clean_button)
    TextView cleanButton;
    @BindView(R.id.check_all_text)
    TextView checkAllText;
    @BindView(R.id.clean_all)
    AutoRelativeLayout cleanAll;
    @BindView(R.id.sd_size)
    TextView sdSize;
    @BindView(R.id.sd_re)
    AutoRelativeLayout sdRe;
    /**
     * Both live in the header layout rather than the fragment layout, so ButterKnife does not bind
     * them; initData looks them up, and updateDownloadCount must not run before that.
     */
    TextView allDownloadText;
    TextView cleaningSettingText;
    private DownloadCourseAdapter adapter;
    /**
     * The list handed to the adapter, so changes to it show after a notifyDataSetChanged call.
     */
    List<MoreDownloadBean> downloadList = new ArrayList<>();
    /**
     * True once every row is ticked; toggleCheckAll reads it to decide whether to tick or clear
     * all.
     */
    private boolean allChecked;
    /**
     * Number of ticked rows in batch mode; a row tap compares it to the data size to switch on the
     * tick-all state, and toggleBatchMode and toggleCheckAll reset or set it.
     */
    private int checkedCount = 0;
    private DownloadTaskManager downloadManager;

    public DownloadCourseFragment() {
        downloadManager = DownloadTaskManager.getInstance();
    }

    @Override
    public void initData() {
        // Needs the bound views from initView, since it writes to sdSize and the clean button.
        List<MoreDownloadBean> list = downloadManager.getDownloadBeans();
        downloadList.clear();
        StorageUtils.getStoragePath(activity, true);
        StorageUtils.getStoragePath(activity, false);
        String internalSize = StorageUtils.getAvailableSpace(activity, true);
        String externalSize = StorageUtils.getAvailableSpace(activity, false);
        String totalInternalSize = StorageUtils.getTotalSpace(activity, true);
        String totalExternalSize = StorageUtils.getTotalSpace(activity, false);
        // If all four strings parse, internal and external figures are summed, e.g. totals "32"
        // and "64" give "总空间96.0G" because float concatenation adds ".0"; if any parse fails, only
        // the external strings are shown as they came.
        try {
            float internal = Float.parseFloat(internalSize);
            float internalTotal = Float.parseFloat(totalInternalSize);
            float externalSi = Float.parseFloat(externalSize);
            float externalTotal = Float.parseFloat(totalExternalSize);
            sdSize.setText("总空间" + (internalTotal + externalTotal) + "G" + "/" + "剩余" + (internal + externalSi) + "G");
        } catch (Exception e) {
            sdSize.setText("总空间" + totalExternalSize + "G" + "/" + "剩余" + externalSize + "G");
        }
        // 倒序取出已完成(状态 4)的下载
        for (int i = 0; i < list.size(); i++) {
            // Index runs from the end: with three tasks, i = 0, 1, 2 reads entries 2, 1, 0.
            MoreDownloadBean task = list.get(list.size() - i - 1);
            if (task.getState() == 4)
                downloadList.add(task);
        }
        adapter = new DownloadCourseAdapter(R.layout.item_downloadcourse, downloadList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        View emptyView = LayoutInflater.from(activity).inflate(R.layout.download_course_empty, null);
        View topView = LayoutInflater.from(activity).inflate(R.layout.download_course_empty_top, null);
        allDownloadText = (TextView) topView.findViewById(R.id.all_download);
        cleaningSettingText = (TextView) topView.findViewById(R.id.cleaning_setting);
        cleaningSettingText.setOnClickListener(this);
        // Must follow the lookup of allDownloadText above, or it would write to a null view.
        updateDownloadCount();
        adapter.setHeaderView(topView);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setListener(new DownloadCourseAdapter.CourseActionListener() {
            @Override
            public void onContentClick(int position) {
                if (adapter instanceof DownloadCourseAdapter) {
                    Gson gson = new Gson();
                    List<MoreDownloadBean> data = adapter.getData();
                    if (adapter.isEditMode()) {
                        // position is the row index in the data list, not counting the header.
                        MoreDownloadBean bean = data.get(position);
                        boolean isSelected = bean.isCheck();
                        // 多选模式下的选择回调
                        if (!isSelected) {
                            checkedCount++;
                            bean.setCheck(true);
                            // Selecting the last unticked row makes the count equal the size, e.g.
                            // 3 of 3, and switches the tick-all control on.
                            if (checkedCount == data.size()) {
                                allChecked = true;
                                checkAll.setSelected(true);
                                checkAllText.setText("取消全选");
                            }
                        } else {// 取消选择
                            bean.setCheck(false);
                            checkedCount--;
                            allChecked = false;
                            checkAll.setSelected(false);
                            checkAllText.setText("全选");
                        }
                        updateCleanButton(checkedCount);
                        // The header row comes first in the adapter, so the row index is shifted
                        // by the header count to reach its view, e.g. row 2 with one header is
                        // adapter position 3; the view is null when the row is off screen, and
                        // only the visible checkbox is updated directly.
                        ImageView checkBox = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.checkbox);
                        if (checkBox != null) {
                            checkBox.setSelected(!isSelected);
                        }
                    } else {//非多选模式
                        // Types other than 1 and 2 open nothing.
                        int type = data.get(position).getCourseType();
                        AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                        albumBean.setType_id("" + type);
                        if (type == 2) {//音频
                            Intent intent = new Intent(activity, AudioActivity.class);
                            AlbumCourseListBean courseDetailsBean = new AlbumCourseListBean();
                            int position_temp = 0;
                            List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                            // Builds a playlist of only the type-2 downloads and records where the
                            // tapped one lands in it: data types [1, 2, 2] with position 2 give a
                            // two-item list and position_temp 1.
                            for (int i = 0; i < data.size(); i++) {
                                MoreDownloadBean moreDownloadBean = data.get(i);
                                if (moreDownloadBean.getCourseType() == 2) {
                                    if (position == i) {
                                        position_temp = course_list.size();
                                    }
                                    AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                    courseListBean.setCourse_id(String.valueOf(moreDownloadBean.getCourseId()));
                                    // The course name comes from the JSON stored in the download's
                                    // extra field.
                                    courseListBean.setName(gson.fromJson(moreDownloadBean.getExtra(), DownloadExtraBean.class).getName());
                                    course_list.add(courseListBean);
                                }
                            }
                            courseDetailsBean.setCourse_list(course_list);
                            courseDetailsBean.setAlbum(albumBean);
                            intent.putExtra("courseDetailsBean", courseDetailsBean);
                            intent.putExtra("position", position_temp);
                            activity.startActivity(intent);
                        } else if (type == 1) {//文章
                            Intent intent = new Intent(activity, ReadAudioActivity.class);
                            AlbumCourseListBean courseDetailsBean = new AlbumCourseListBean();
                            int position_temp = 0;
                            List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                MoreDownloadBean moreDownloadBean = data.get(i);
                                if (moreDownloadBean.getCourseType() == 1) {
                                    if (position == i) {
                                        position_temp = course_list.size();
                                    }
                                    AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                    courseListBean.setCourse_id(String.valueOf(moreDownloadBean.getCourseId()));
                                    courseListBean.setName(gson.fromJson(moreDownloadBean.getExtra(), DownloadExtraBean.class).getName());
                                    course_list.add(courseListBean);
                                }
                            }
                            courseDetailsBean.setCourse_list(course_list);
                            courseDetailsBean.setAlbum(albumBean);
                            intent.putExtra("courseDetailsBean", courseDetailsBean);
                            intent.putExtra("position", position_temp);
                            activity.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onRightClick(int position) {
                List<MoreDownloadBean> data = adapter.getData();
                MoreDownloadBean moreDownloadBean = data.get(position);
                int courseId = moreDownloadBean.getCourseId();
                // Deletes the task through the manager before dropping the row from the adapter
                // data.
                downloadManager.removeTask(courseId, true, new String[0]);
                data.remove(position);
                adapter.notifyDataSetChanged();
                updateDownloadCount();
                // This fragment also receives this code and then rebuilds downloadList from the
                // manager.
                EventBus.getDefault().post("刷新下载数据-Course");
            }
        });

        // The clean button starts disabled until a row is ticked.
        cleanButton.setSelected(false);
        cleanButton.setEnabled(false);
        cleanButton.setText("删除");

    }

    /**
     * Hides the storage bar when the list is empty and shows the count in the header.
     */
    private void updateDownloadCount() {
        if (downloadList.size() > 0)
            sdRe.setVisibility(View.VISIBLE);
        else
            sdRe.setVisibility(View.GONE);
        allDownloadText.setText("共下载" + downloadList.size() + "集");
    }

    @Override
    public void initView() {
        // Binds the fields that initData relies on.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_downloadcourse, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so events can arrive
        // before initData or after the view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreDownloadHolder holder) {
        // true prepends the given downloads; false removes them, matched by equals, which is how
        // the batch delete dialog drops its rows.
        if (holder.isHasMore()) {
            downloadList.addAll(0, holder.getDownloads());
            adapter.notifyDataSetChanged();
        } else {
            downloadList.removeAll(holder.getDownloads());
            adapter.notifyDataSetChanged();
        }
        updateDownloadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String code) {
        // Returns when initData has not built the adapter yet or the views have been unbound.
        if (adapter == null || sdRe == null) {
            return;
        }
        // Both codes rebuild the list the same way as initData, newest index first and state 4
        // only.
        if (code.equals("刷新下载数据-Album")) {
            downloadList.clear();
            List<MoreDownloadBean> list = downloadManager.getDownloadBeans();
            for (int i = 0; i < list.size(); i++) {
                MoreDownloadBean task = list.get(list.size() - i - 1);
                if (task.getState() == 4)
                    downloadList.add(task);
            }
            adapter.notifyDataSetChanged();
            updateDownloadCount();
        } else if (code.equals("刷新下载数据-Course")) {
            downloadList.clear();
            List<MoreDownloadBean> list = downloadManager.getDownloadBeans();
            for (int i = 0; i < list.size(); i++) {
                MoreDownloadBean task = list.get(list.size() - i - 1);
                if (task.getState() == 4)
                    downloadList.add(task);
            }
            adapter.notifyDataSetChanged();
            updateDownloadCount();
        }
    }

    @OnClick({R.id.check_all, R.id.clean_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_all:
                toggleCheckAll();
                break;
            case R.id.clean_button:
                // The confirm action is attached as the negative button and the cancel label as
                // the positive one, so "确定" runs the delete below.
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("确定删除已勾选的课程？");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleanButton.setSelected(false);
                        cleanButton.setEnabled(false);
                        cleanButton.setText("删除");
                        // Collects every ticked download, removes its task, and posts the batch as
                        // a removal holder, which the subscriber above uses to drop the rows and
                        // update the count.
                        Iterator<MoreDownloadBean> iterator = downloadList.iterator();
                        List<MoreDownloadBean> temp = new ArrayList<>();
                        while (iterator.hasNext()) {
                            MoreDownloadBean bean = iterator.next();
                            if (bean.isCheck()) {
                                DownloadTaskManager.getInstance().removeTask(bean.getCourseId(), true, new String[0]);
                                temp.add(bean);
                            }
                        }
                        MoreDownloadHolder holder = new MoreDownloadHolder();
                        holder.setHasMore(false);
                        holder.setDownloads(temp);
                        EventBus.getDefault().post(holder);
                        // Leaves batch mode and resets the tick-all control after the delete.
                        cleaningSettingText.setText("批量管理");
                        adapter.setEditMode(false);
                        cleanAll.setVisibility(View.GONE);
                        checkAll.setSelected(false);
                        checkAllText.setText("全选");
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
                break;
        }
    }

    /**
     * Clears every tick first, then flips the header label between "批量管理" and "取消" to enter or
     * leave batch mode, and finally zeroes the tick count and tick-all flag.
     */
    private void toggleBatchMode() {
        String buttonText = cleaningSettingText.getText().toString();
        checkAll.setSelected(false);
        checkAllText.setText("全选");
        for (MoreDownloadBean download : downloadList) {
            download.setCheck(false);
        }
        if ("批量管理".equals(buttonText)) {
            cleaningSettingText.setText("取消");
            adapter.setEditMode(true);
            cleanAll.setVisibility(View.VISIBLE);
            cleanButton.setSelected(false);
            cleanButton.setEnabled(false);
            cleanButton.setText("删除");
        } else {
            cleaningSettingText.setText("批量管理");
            adapter.setEditMode(false);
            cleanAll.setVisibility(View.GONE);
            cleanButton.setSelected(true);
            cleanButton.setEnabled(true);
            cleanButton.setText("删除(" + downloadList.size() + ")");
        }
        checkedCount = 0;
        allChecked = false;
    }

    /**
     * 底部状态下面"删除(n)"
     */
    private void updateCleanButton(int checked) {
        // Zero ticks disables the button and drops the count from its text; otherwise the text
        // shows the count, e.g. "删除(3)".
        if (checked != 0) {
            cleanButton.setEnabled(true);
            cleanButton.setSelected(true);
            cleanButton.setText("删除(" + checked + ")");
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setSelected(false);
            cleanButton.setText("删除");
        }
    }

    /**
     * Ticks or clears every row depending on allChecked, then redraws all rows since each row's
     * checkbox follows its bean.
     */
    private void toggleCheckAll() {
        if (adapter != null) {
            if (!allChecked) {//去全选;
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    adapter.getData().get(i).setCheck(true);
                }
                checkedCount = adapter.getData().size();
                cleanButton.setSelected(true);
                cleanButton.setEnabled(true);
                checkAll.setSelected(true);
                checkAllText.setText("取消全选");
                allChecked = true;
            } else {
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    adapter.getData().get(i).setCheck(false);
                }
                checkedCount = 0;
                cleanButton.setSelected(false);
                cleanButton.setEnabled(false);
                checkAll.setSelected(false);
                checkAllText.setText("全选");
                allChecked = false;
            }
            // Sets the button text to match the new count.
            updateCleanButton(checkedCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleaning_setting:
                toggleBatchMode();
                break;
        }
    }
}
