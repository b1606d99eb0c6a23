/*
 * Shows the download list for one download type, taken from the "type" argument, in a
 * RecyclerView: unfinished tasks first, then finished ones, under a header with a summary and a
 * batch-mode switch, plus a storage-space line. initData reads the bean list from the
 * DownloadTaskManager singleton and loadItems rebuilds the waiting, completed and row lists from
 * it. Adapter callbacks then start, pause, open or delete single tasks. In batch mode, taps flip
 * each bean's check flag, checkedCount and allChecked track the selection, and the delete button
 * removes every checked task. The bound views stay null until initView binds them, so initView
 * must run before initData.
 */
package com.cysavan.dxxd.fragment.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.adapter.download.FreeDownloadingAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.StorageUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadingFreeFragment extends YLBaseFragment implements View.OnClickListener {

    @BindView(R.id.downloading_recyclerView)
    RecyclerView downloadingRecyclerView;
    /**
     * Handle returned by ButterKnife.bind in initView and released in onDestroyView; unbinding
     * also nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.sd_size)
    TextView sdSize;
    @BindView(R.id.sd_re)
    AutoRelativeLayout sdRe;
    @BindView(R.id.check_all)
    ImageView checkAll;
    @BindView(R.id.check_all_text)
    TextView checkAllText;
    @BindView(R.id.clean_button)
    TextView cleanButton;
    @BindView(R.id.clean_all)
    AutoRelativeLayout cleanAll;
    @BindView(R.id.all_set)
    FrameLayout allSet;
    /**
     * Download type read from the arguments; it filters beans by getDownloadType, picks the
     * empty-view text and selects the click behaviour for finished rows. The shown code handles 0,
     * 1 and 2.
     */
    int type;
    private DownloadTaskManager downloadManager;
    /**
     * True only while every row is checked; toggleCheckAll reads it to decide whether to check or
     * uncheck all rows.
     */
    private boolean allChecked;
    FreeDownloadingAdapter adapter;
    /**
     * Header views from download_free_empty_top: the first shows the summary written by loadItems,
     * and the second's label ("批量管理" or "取消") is what toggleBatchMode reads as the current mode.
     */
    TextView allDownloadText;
    TextView allPresenterText;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_free_downloading, viewGroup, false);
    }


    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Rebuilt by each loadItems call: waitingBeans holds this type's beans whose state is not 4,
     * completedBeans those with state 4, and items wraps them as rows in that order.
     */
    List<MoreDownloadBean> waitingBeans = new ArrayList<>();
    List<MoreDownloadBean> completedBeans = new ArrayList<>();
    List<DownloadItem> items = new ArrayList<>();

    @Override
    public void initData() {
        downloadManager = DownloadTaskManager.getInstance();
        final List<MoreDownloadBean> beans = downloadManager.getDownloadBeans();

        // Bundle.getInt yields 0 when "type" is absent, so a missing argument behaves as type 0;
        // getArguments itself must not be null.
        type = getArguments().getInt("type");
        // The header must be inflated and its text views looked up before loadItems, which writes
        // the summary into allDownloadText.
        View view = LayoutInflater.from(activity).inflate(R.layout.download_free_empty_top, null);
        allDownloadText = ((TextView) view.findViewById(R.id.all_download));
        allPresenterText = ((TextView) view.findViewById(R.id.all_presenter));
        loadItems(beans, type);
        // The storage bar is shown only when this type has at least one row.
        if (items.size() > 0) {
            sdRe.setVisibility(View.VISIBLE);
        } else {
            sdRe.setVisibility(View.GONE);
        }
        adapter = new FreeDownloadingAdapter(items, type);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.download_downloading_empty, null);
        ImageView icon = (ImageView) emptyView.findViewById(R.id.empty_img);
        TextView text = (TextView) emptyView.findViewById(R.id.empty_text);

        // Types other than 0, 1 and 2 keep the empty layout's own text and image.
        switch (type) {
            case 0:
                text.setText("暂无课程");
                icon.setImageResource(R.mipmap.default_class);
                break;
            case 1:
                text.setText("暂无内容");
                icon.setImageResource(R.mipmap.default_class);
                break;
            case 2:
                text.setText("暂无内容");
                icon.setImageResource(R.mipmap.default_shipin);
                break;
        }
        adapter.setEmptyView(emptyView);
        adapter.setHeaderView(view);
        // Both header views route to onClick, which dispatches on the view id.
        allDownloadText.setOnClickListener(this);
        allPresenterText.setOnClickListener(this);
        downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(downloadingRecyclerView);

        //更新sd卡剩余空间
        String internalAvailableText = StorageUtils.getAvailableSpace(activity, true);
        String externalAvailableText = StorageUtils.getAvailableSpace(activity, false);

        String internalTotalText = StorageUtils.getTotalSpace(activity, true);
        String externalTotalText = StorageUtils.getTotalSpace(activity, false);
        float internalAvailable = Float.parseFloat(internalAvailableText);
        float internalTotal = Float.parseFloat(internalTotalText);
        float externalAvailable = Float.parseFloat(externalAvailableText);
        float externalTotal = Float.parseFloat(externalTotalText);
        sdSize.setText("总空间" + (internalTotal + externalTotal) + "G/剩余"
                + (internalAvailable + externalAvailable) + "G");
        adapter.setItemActionListener(new FreeDownloadingAdapter.ItemActionListener() {
            @Override
            public void onCloseClick(final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("是否确认删除？");
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        List<DownloadItem> data = adapter.getData();
                        DownloadItem downloadItem = data.get(position);
                        MoreDownloadBean bean = downloadItem.getBean();
                        int courseId = bean.getCourseId();
                        downloadManager.removeTask(courseId, true, new String[]{bean.getVideoId()});
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog show = builder.create();
                show.show();

            }

            @Override
            public void onContentClick(int position) {
                if (adapter.isEditMode()) {
                    List<DownloadItem> data = adapter.getData();

                    DownloadItem downloadItem = data.get(position);
                    MoreDownloadBean bean = downloadItem.getBean();
                    boolean check = bean.isCheck();
                    if (!check) {
                        checkedCount = checkedCount + 1;
                        bean.setCheck(true);
                        if (checkedCount == adapter.getData().size()) {
                            allChecked = true;
                            checkAll.setSelected(true);
                            checkAllText.setText("取消全选");
                        }
                    } else {
                        bean.setCheck(false);
                        checkedCount = checkedCount - 1;
                        allChecked = false;
                        checkAll.setSelected(false);
                        checkAllText.setText("全选");
                    }
                    updateDeleteButton(checkedCount);
                    // The adapter position adds the header count to the data index; the lookup
                    // gives null when the row is not currently laid out, in which case only the
                    // bean's flag changes.
                    ImageView iv_item_checkbox = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.checkbox);
                    if (iv_item_checkbox != null) {
                        iv_item_checkbox.setSelected(!check);
                    }

                } else {
                    if (position < 0) return;

                    try {
                        DownloadItem downloadItem = adapter.getData().get(position);
                        MoreDownloadBean bean = downloadItem.getBean();

                        // Dispatches on download state: 0, 3 and 5 queue the task again with the
                        // bean's stored course, extra, listener, user and type data; 1 and 2 pause
                        // it; 4 is acted on only for type 2.
                        switch (bean.getState()) {
                            case 0:
                            case 3:
                            case 5:
                                downloadManager.addCourseDownload(bean.getCourseId(), bean.getExtra(), bean.getListener(), bean.getUserId(), bean.getCourseType() + "", bean.getDownloadType(), bean.getVideoId());
                                break;
                            case 1:
                            case 2:
                                downloadManager.pauseTask(bean.getCourseId(), bean.getVideoId());
                                break;
                            case 4:
                                switch (type) {
                                    case 0:

                                        break;
                                    case 1:

                                        break;
                                    case 2:
                                        // The bean's extra is a JSON string parsed into
                                        // DownloadExtraBean for the video name and image URL.
                                        DownloadExtraBean extraBean = new Gson().fromJson(bean.getExtra(), DownloadExtraBean.class);
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("unique_id", bean.getVideoId());
                                        bundle.putString("videoName", extraBean.getName());

                                        // The loader's callbacks store the resolved image and
                                        // video URLs in the bundle under "image" and "download".
                                        DownloadUrlLoader loader = new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
                                            @Override
                                            public void onVideoUrl(String url, String tag) {
                                                bundle.putString("download", url);
                                            }

                                            @Override
                                            public void onImageUrl(String url, String tag) {
                                                bundle.putString("image", url);
                                            }
                                        });
                                        try {
                                            loader.requestDownloadUrl(extraBean.getImgUrl(), "icon");
                                            loader.requestDownloadUrl(bean.getMediaUrl(), "video");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCompletedContentClick(int position) {
                if (adapter.isEditMode()) {
                    List<DownloadItem> data = adapter.getData();

                    DownloadItem downloadItem = data.get(position);
                    MoreDownloadBean bean = downloadItem.getBean();
                    boolean check = bean.isCheck();
                    if (!check) {
                        checkedCount = checkedCount + 1;
                        bean.setCheck(true);
                        if (checkedCount == adapter.getData().size()) {
                            allChecked = true;
                            checkAll.setSelected(true);
                            checkAllText.setText("取消全选");
                        }
                    } else {
                        bean.setCheck(false);
                        checkedCount = checkedCount - 1;
                        allChecked = false;
                        checkAll.setSelected(false);
                        checkAllText.setText("全选");
                    }
                    updateDeleteButton(checkedCount);
                    ImageView iv_item_checkbox = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.checkbox);
                    if (iv_item_checkbox != null) {
                        iv_item_checkbox.setSelected(!check);
                    }

                } else {
                    if (position < 0) return;

                    try {
                        DownloadItem downloadItem = adapter.getData().get(position);
                        MoreDownloadBean bean = downloadItem.getBean();
                        switch (bean.getState()) {

                            case 4:
                                switch (type) {
                                    case 0:
                                        if (1 == bean.getCourseType()) {
                                            Intent intent = new Intent(getActivity(), ReadAudioActivity.class);
                                            // Builds a one-entry course list holding only this
                                            // course id, so position 0 in the extras points at it.
                                            AlbumCourseListBean courseDetails = new AlbumCourseListBean();
                                            List<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
                                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                            courseListBean.setCourse_id(bean.getCourseId() + "");
                                            list.add(courseListBean);
                                            courseDetails.setCourse_list(list);
                                            intent.putExtra("courseDetailsBean", courseDetails);
                                            intent.putExtra("position", 0);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), AudioActivity.class);
                                            AlbumCourseListBean courseDetails = new AlbumCourseListBean();
                                            List<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
                                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                            courseListBean.setCourse_id(bean.getCourseId() + "");
                                            list.add(courseListBean);
                                            courseDetails.setCourse_list(list);
                                            intent.putExtra("courseDetailsBean", courseDetails);
                                            intent.putExtra("position", 0);
                                            startActivity(intent);
                                        }

                                        break;
                                    case 1:

                                        break;
                                    case 2:
                                        DownloadExtraBean extraBean = new Gson().fromJson(bean.getExtra(), DownloadExtraBean.class);
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("unique_id", bean.getVideoId());
                                        bundle.putString("videoName", extraBean.getName());

                                        DownloadUrlLoader loader = new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
                                            @Override
                                            public void onVideoUrl(String url, String tag) {
                                                bundle.putString("download", url);
                                            }

                                            @Override
                                            public void onImageUrl(String url, String tag) {
                                                bundle.putString("image", url);
                                            }
                                        });
                                        try {
                                            loader.requestDownloadUrl(extraBean.getImgUrl(), "icon");
                                            loader.requestDownloadUrl(bean.getMediaUrl(), "video");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        // On completion the rows are rebuilt from the same bean list captured in initData. The
        // null check covers the view field being cleared by unbind after onDestroyView, and
        // View.post runs the refresh on the UI thread.
        adapter.setCompleteListener(new FreeDownloadingAdapter.CompleteListener() {
            @Override
            public void onComplete() {
                loadItems(beans, type);

                if (downloadingRecyclerView != null)
                    downloadingRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {
                            }
                        }
                    });
            }
        });

    }

    /**
     * Clears and rebuilds all three lists. Two passes keep waiting rows before completed ones
     * while each group keeps the source order. For example, 3 finished and 2 waiting give "共3集已下载
     * / 2集下载中", and 0 finished with 2 waiting gives "2集下载中". With no rows at all the header text
     * is left as it was.
     */
    private void loadItems(List<MoreDownloadBean> beans, int type) {
        waitingBeans.clear();
        completedBeans.clear();
        items.clear();

        for (MoreDownloadBean bean : beans) {
            // Beans of other download types are skipped entirely, so each fragment instance shows
            // only its own type.
            if (type == bean.getDownloadType()) {
                if (4 != bean.getState()) {
                    waitingBeans.add(bean);
                } else {
                    completedBeans.add(bean);
                }
            }
        }


        for (MoreDownloadBean bean : waitingBeans) {
            DownloadItem item = new DownloadItem();
            // Item type 0 marks an unfinished row and 1 a finished one; the multi-type adapter
            // reads it through getItemType.
            item.setItemType(0);
            item.setBean(bean);
            items.add(item);
        }

        for (MoreDownloadBean bean : completedBeans) {
            DownloadItem item = new DownloadItem();
            item.setItemType(1);
            item.setBean(bean);
            items.add(item);
        }

        StringBuilder summary = new StringBuilder();
        int waiting_size = waitingBeans.size();
        int finished_size = completedBeans.size();
        if (finished_size > 0) {
            summary.append("共").append(finished_size).append("集已下载");

            if (waiting_size > 0) {
                summary.append(" / ");
            }
        }

        if (waiting_size > 0) {
            summary.append(waiting_size).append("集下载中");
        }

        if (summary.length() > 0) {
            allDownloadText.setText(summary);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run only once per bind, since the binding's unbind throws when called a second
        // time.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm dialog for clearing all tasks; dismissing is wired only on the positive
            // button, which is labelled as cancel here.
            case R.id.all_clean:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("确定要清空所有下载任务?");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.all_presenter:
                toggleBatchMode();
                break;
        }

    }


    /**
     * Row wrapper pairing a download bean with the row type set by loadItems; the multi-type
     * adapter reads the type through MultiItemEntity.
     */
    public class DownloadItem implements MultiItemEntity {

        int itemType;
        MoreDownloadBean bean;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public MoreDownloadBean getBean() {
            return bean;
        }

        public void setBean(MoreDownloadBean bean1) {
            this.bean = bean1;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * The header label decides the direction: "批量管理" enters edit mode and any other text leaves
     * it. In both directions every bean's check flag, the select-all control, checkedCount and
     * allChecked are reset, so no selection survives a mode change.
     */
    private void toggleBatchMode() {
        String todo = allPresenterText.getText().toString();
        checkAll.setSelected(false);
        checkAllText.setText("全选");
        for (DownloadItem item : items) {
            MoreDownloadBean downloadBean = item.getBean();
            downloadBean.setCheck(false);
        }

        if ("批量管理".equals(todo)) {
            allPresenterText.setText("取消");
            adapter.setEditMode(true);
            cleanAll.setVisibility(View.VISIBLE);
            cleanButton.setSelected(false);
            cleanButton.setEnabled(false);
            cleanButton.setText("删除");
        } else {
            allPresenterText.setText("批量管理");
            adapter.setEditMode(false);
            cleanAll.setVisibility(View.GONE);
            cleanButton.setSelected(true);
            cleanButton.setEnabled(true);
            // On leaving edit mode the delete button is enabled and labelled with the total row
            // count, e.g. 5 rows give "删除(5)", even though its panel is hidden.
            cleanButton.setText("删除" + "(" + items.size() + ")");
        }
        checkedCount = 0;
        allChecked = false;
    }


    /**
     * Number of rows checked in edit mode. The tap callbacks, toggleCheckAll and toggleBatchMode
     * keep it in step with the beans' check flags, and it drives the delete button through
     * updateDeleteButton.
     */
    private int checkedCount = 0;

    @OnClick({ R.id.check_all, R.id.clean_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.check_all: {
                toggleCheckAll();
            }
            break;
            case R.id.clean_button: {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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
                        // Uses the iterator's remove so rows can be dropped while looping without
                        // a ConcurrentModificationException; each checked bean's task is removed
                        // from the manager before its row goes.
                        for (Iterator<DownloadItem> iterator = items.iterator(); iterator.hasNext(); ) {
                            DownloadItem item = iterator.next();
                            if (item.getBean().isCheck()) {
                                DownloadTaskManager.getInstance().removeTask(item.getBean().getCourseId(), true, new String[]{item.getBean().getVideoId()});
                                iterator.remove();
                            }
                        }
                        allPresenterText.setText("批量管理");
                        adapter.setEditMode(false);
                        cleanAll.setVisibility(View.GONE);
                        checkAll.setSelected(false);
                        checkAllText.setText("全选");
                        dialog.dismiss();

                    }
                });
                AlertDialog dialog = builder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            break;
        }
    }


    /**
     * Does nothing until initData has created the adapter. Otherwise it checks or unchecks every
     * row based on allChecked and sets checkedCount to the data size or zero. For example, with 4
     * rows, checking all gives a count of 4 and a "删除(4)" label, then refreshes every row so the
     * checkboxes redraw.
     */
    private void toggleCheckAll() {
        if (adapter != null) {

            if (!allChecked) {

                for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                    adapter.getData().get(i).getBean().setCheck(true);
                }
                checkedCount = adapter.getData().size();
                cleanButton.setSelected(true);
                cleanButton.setEnabled(true);
                checkAll.setSelected(true);
                checkAllText.setText("取消全选");
                allChecked = true;

            } else {
                for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                    adapter.getData().get(i).getBean().setCheck(false);
                }
                checkedCount = 0;
                cleanButton.setSelected(false);
                cleanButton.setEnabled(false);
                checkAll.setSelected(false);
                checkAllText.setText("全选");
                allChecked = false;

            }
            updateDeleteButton(checkedCount);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A nonzero count enables and selects the button and shows it, e.g. 2 gives "删除(2)"; zero
     * disables it and shows the plain label.
     */
    private void updateDeleteButton(int checkedCount) {
        if (checkedCount != 0) {
            cleanButton.setEnabled(true);
            cleanButton.setSelected(true);
            cleanButton.setText("删除(" + checkedCount + ")");
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setSelected(false);
            cleanButton.setText("删除");
        }
    }
}
