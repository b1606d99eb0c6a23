/*
 * Shows an album's courses as a checkable list so the user can pick several and queue them for
 * download. initContext reads the album ID and asks the presenter for the first page, sorted
 * "desc". onCourseLoaded stores the album info, builds the adapter and wires item taps, while
 * load-more and pull-to-refresh call back into the presenter with pageIndex. checkedCount and
 * isAllChecked track the check flags on the adapter's beans and drive the select-all row and the
 * download button label. Pressing download checks the network, asks before using mobile data,
 * requests storage permission, then turns each checked course into JSON extras for
 * DownloadTaskManager and closes the page.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.CheckDownloadListAdapter;
import com.cysavan.dxxd.album.contract.AlbumCourseView;
import com.cysavan.dxxd.album.contract.AlbumCoursePresenter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选下载列表页面
 */
public class CheckDownloadListActivity extends YLBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AlbumCourseView, ScreenAutoTracker {

    /**
     * Starts at 1; onRefresh resets it to 1, and each load-more request increments it before
     * asking for that page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set by onRefresh so that onCourseLoaded knows to clear the selection state once the fresh
     * list arrives.
     */
    private boolean isRefreshing = false;           // false：表示不是下拉刷新
    /**
     * Kept in step with the beans' check flags by item taps and toggleCheckAll, and compared with
     * the list size to switch into the all-checked state.
     */
    private int checkedCount;                       // 选中的item数量
    private boolean isAllChecked;                   // 是否已被全选
    private AlbumCoursePresenter presenter;
    long albumId;                                   // 课程包ID
    /**
     * The whole first-page response. Its album cover and finished flag are copied into every
     * download entry, and addToDownloadList does nothing while it is null.
     */
    private AlbumCourseListBean albumInfo;          // 原始数据源
    /**
     * The same list object is handed to the adapter, so onCoursePageLoaded can append later pages
     * to it directly.
     */
    List<AlbumCourseListBean.CourseListBean> courseList;
    CheckDownloadListAdapter adapter;
    ImmersionBar immersionBar;
    /**
     * Built on the first download attempt over mobile data and reused afterwards; onStop dismisses
     * it if it is showing.
     */
    private AlertDialog dialog;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.play_img)
    ImageView playImg;
    @BindView(R.id.title_fra)
    AutoFrameLayout titleFra;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.check_all)
    LinearLayout checkAll;
    @BindView(R.id.download_button)
    TextView downloadButton;
    @BindView(R.id.check_all_text)
    TextView checkAllText;
    @BindView(R.id.check_all_content)
    AutoRelativeLayout checkAllContent;


    /**
     * Forwards the base class's view hook to initView.
     */
    @Override
    public void bindView(Object view) {
        initView((View) view);
    }


    // 启动页面，初始化必要数据
    public static void start(Context context, Bundle bundle) {

        // The caller's bundle must hold "albumId" as a numeric string, because initContext reads
        // it back with Long.parseLong.
        Intent intent = new Intent(context, CheckDownloadListActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkdownloadlist;
    }

    /**
     * Registers for events, binds the views, sets up the status bar and creates the presenter that
     * initContext then uses to load the first page.
     */
    public void initView(View view) {

        swipeLayout.setOnRefreshListener(this);                                    // 设置下拉刷新监听
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));                 // 设置下拉刷新颜色
        swipeLayout.setEnabled(true);                                              // 可以下拉刷新

        // Paired with the unregister call in release(); while registered, isPlay receives
        // IsPlayBean posts.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        // 沉浸式状态栏
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // The button starts unselected and only becomes enabled and selected once at least one
        // course is checked.
        downloadButton.setSelected(false);
        presenter = new AlbumCoursePresenter(this);

        updatePlayImage();
    }

    /**
     * Runs on the main thread for each IsPlayBean event, so the title bar's play icon follows the
     * app-wide playback state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updatePlayImage();
    }

    /**
     * Shows the animated GIF while YLApp reports playback, and otherwise the static nav_play icon.
     */
    public void updatePlayImage() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(playImg);
        } else {
            playImg.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initContext(Context context) {
        // The bundle passed to start() must be present and hold a numeric "albumId". Otherwise
        // this line or the parse below throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String data = bundle.getString("albumId");
        albumId = Long.parseLong(data);

        // Requests the first page. Its result is handled in onCourseLoaded, and a failure in
        // onCourseError.
        presenter.loadAlbumCourseBySort(albumId, pageIndex, pageSize, "desc");
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    // 更新 下载 字样
    private void updateDownloadButton(int count) {
        // For example, a count of 3 gives an enabled, selected button reading "下载(3)", and a count
        // of 0 disables it with the plain label.
        if (count != 0) {
            downloadButton.setEnabled(true);
            downloadButton.setSelected(true);
            downloadButton.setText("下载(" + count + ")");
        } else {
            downloadButton.setEnabled(false);
            downloadButton.setSelected(false);
            downloadButton.setText("下载");
        }
    }

    // 全选
    private void toggleCheckAll() {
        // Does nothing until the first page has created the adapter. The isAllChecked flag decides
        // the direction, and only the rows loaded so far are changed.
        if (adapter != null) {

            if (!isAllChecked) {   //当前未被全选

                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    ((AlbumCourseListBean.CourseListBean) adapter.getData().get(i)).setCheck(true);
                }

                // For example, after two loaded pages of 20 rows, this gives a count of 40 and the
                // label "下载(40)".
                checkedCount = adapter.getData().size();

                downloadButton.setEnabled(true);
                downloadButton.setSelected(true);
                downloadButton.setText("下载(" + checkedCount + ")");

                checkAll.setSelected(true);
                checkAllText.setText("取消全选");

                isAllChecked = true;

            } else {
                //全部去掉选中状态
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    ((AlbumCourseListBean.CourseListBean) adapter.getData().get(i)).setCheck(false);
                }

                checkedCount = 0;

                downloadButton.setEnabled(false);
                downloadButton.setSelected(false);
                downloadButton.setText("下载");

                checkAll.setSelected(false);
                checkAllText.setText("全选");

                isAllChecked = false;
            }


            updateDownloadButton(checkedCount);
            // Redraws every row so that each checkbox shows its bean's new flag.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The generated binding class routes clicks on all five of these ids to this method, which
     * dispatches on the view id.
     */
    @OnClick({R.id.back_img, R.id.play_img, R.id.check_all, R.id.check_all_content, R.id.download_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.play_img:
                playLastRecord();
                break;
            case R.id.check_all:

                toggleCheckAll();   //全选

                break;

            case R.id.download_button:

                // With no connection the click does nothing. On Wi-Fi the download proceeds at
                // once; otherwise the user is asked first.
                if (NetworkUtils.isNetworkConnected(CheckDownloadListActivity.this)) {             //有网络  允许下载
                    if (NetworkUtils.isWifiConnected(this)) {         // wifi
                        requestPermissionsAndDownload();
                    } else {
                        // The dialog is built only once and reused on later clicks. Its negative
                        // button, labelled "确定", goes on to the permission request, and its
                        // positive button, labelled "取消", only closes the dialog.
                        if (dialog == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("确定使用流量下载？");
                            builder.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            requestPermissionsAndDownload();
                                        }
                                    });
                            builder.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog = builder.create();
                        }
                        // Skips show() while the dialog is already on screen, so repeated clicks
                        // do not stack it.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    // 请求权限 并下载
    private void requestPermissionsAndDownload() {
        // Request code 100 identifies this request. The granted callback re-checks the permission
        // list and queues downloads only when that check passes; the denied one sends the user to
        // the settings.
        AndPermission.with(this).requestCode(100).permission(Permission.STORAGE).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                // Shows the library's rationale dialog, from which the user can resume or cancel
                // the pending request.
                AndPermission.rationaleDialog(CheckDownloadListActivity.this, rationale).show();
            }
        }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> permissions) {
                if (AndPermission.hasPermission(CheckDownloadListActivity.this, permissions)) {
                    addToDownloadList();
                } else {
                    AndPermission.defaultSettingDialog(CheckDownloadListActivity.this, 400).show();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> permissions) {
                AndPermission.defaultSettingDialog(CheckDownloadListActivity.this, 400).show();
            }
        }).start();
    }

    // 加入下载列表
    private void addToDownloadList() {
        // Runs only after the first page has loaded. onCourseLoaded sets albumInfo and adapter
        // together, so the adapter exists here.
        if (albumInfo != null) {

            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();   // 获取下载器

            boolean isAnyChecked = false;    // 判断是否有item被选中

            // Walks every loaded row, not only the visible ones, and builds one download entry per
            // checked course.
            for (AlbumCourseListBean.CourseListBean bean : (java.util.List<AlbumCourseListBean.CourseListBean>) adapter.getData()) {  // 遍历所有item

                if (bean.isCheck()) {
                    isAnyChecked = true;

                    DownloadExtraBean downloadBean = new DownloadExtraBean();   // 将选中的课程信息封装进去

                    // The course and album IDs arrive as strings and are parsed to int. A
                    // non-numeric ID throws NumberFormatException out of this method.
                    downloadBean.setId(Integer.parseInt(bean.getCourse_id()));

                    DownloadExtraBean.AlbumBean albumBean = new DownloadExtraBean.AlbumBean();

                    albumBean.setId(Integer.parseInt(bean.getAlbum_id()));
                    albumBean.setName(bean.getAlbum_name());
                    albumBean.setAlbumImgUrl(albumInfo.getAlbum().getCover_url());
                    albumBean.setAlbumImgUrlSid(albumInfo.getAlbum().getCover_bucket_sid());
                    downloadBean.setAlbum(albumBean);

                    // A null, empty, "false" or unparsable duration becomes 0. For example, "125"
                    // is stored as 125.
                    String s = bean.getDuration();
                    try {
                        if (s == null || s.equals("") || s.equals("false")) {
                            downloadBean.setDuration(0);
                        } else {
                            downloadBean.setDuration(Integer.parseInt(s));
                        }
                    } catch (Exception e) {
                        downloadBean.setDuration(0);
                    }

                    downloadBean.setName(bean.getName());

                    // Uses the first extra cover whose type is "1_1" for the image URL and bucket
                    // sid. If the list is null or no entry matches, the check below falls back to
                    // the course's own cover.
                    List<AlbumCourseListBean.CourseListBean.ExtCoverUrlBean> ext_cover_url = bean.getExt_cover_url();
                    if (ext_cover_url != null) {
                        for (AlbumCourseListBean.CourseListBean.ExtCoverUrlBean coverUrlBean : ext_cover_url) {
                            if (coverUrlBean.getType().equals("1_1")) {
                                String url = coverUrlBean.getUrl();     //课程图片地址
                                downloadBean.setImageUrlSid(coverUrlBean.getBucket_sid()); //课程图片
                                downloadBean.setImgUrl(url);
                                break;
                            }
                        }
                    }
                    if (downloadBean.getImgUrl() == null) {
                        downloadBean.setImgUrl(bean.getCover_url());     //课程图片地址
                        downloadBean.setImageUrlSid(bean.getCover_bucket_sid()); //课程图片
                    }

                    try {
                        // A flag of "1" marks the album finished. Any other value, or a null album
                        // or flag that throws, gives false.
                        if (albumInfo.getAlbum().getIs_finished().equals("1")) {
                            downloadBean.setFinish(true);
                        } else {
                            downloadBean.setFinish(false);
                        }
                    } catch (Exception e) {
                        downloadBean.setFinish(false);
                    }


                    // The whole bean is serialized with Gson into the extras string that is passed
                    // with the task.
                    String courseExtras = new Gson().toJson(downloadBean);

                    // The callbacks are empty, so this page does not track progress after queuing.
                    // The user ID from YLApp is parsed to int, and the album type and a trailing 0
                    // are passed through unchanged.
                    downloadTaskManager.addCourseDownload(Integer.parseInt(bean.getCourse_id()), courseExtras, new DownloadCallback() {

                        @Override
                        public void onUpdate(MoreDownloadBean bean) {

                        }

                        @Override
                        public void onError(MoreDownloadBean bean, String errorMsg, Exception e) {

                        }

                        @Override
                        public void onFinish(MoreDownloadBean bean) {

                        }

                    }, Integer.parseInt(YLApp.userId), bean.getAlbum_type(), 0);
                }
            }

            // The page closes only if at least one course was queued. Otherwise it stays open and
            // shows a toast.
            if (isAnyChecked) {
                Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "未勾选下载课程", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 课程列表加载完成
    @Override
    public void onCourseLoaded(AlbumCourseListBean bean) {
        // Handles both the first load and a refresh. When bean is non-null, each call replaces
        // albumInfo and courseList and builds a new adapter over the new list. A null bean only
        // stops the refresh spinner.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (bean != null) {
            albumInfo = bean;
            courseList = bean.getCourse_list();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            adapter = new CheckDownloadListAdapter(R.layout.item_downloadcourse_listcheck, courseList);

            adapter.bindToRecyclerView(recyclerView);
            // As the user nears the end of the list, the adapter calls onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, recyclerView);

            adapter.setEnableLoadMore(true);
            adapter.setLoadMoreView(new SimpleLoadMoreView());

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap toggles the bean's flag and keeps the counters in step. For example,
                    // with 20 rows and 19 checked, checking the last one makes checkedCount equal
                    // the size and switches the label to "取消全选". Unchecking any row always clears
                    // the all-checked state.
                    if (adapter instanceof CheckDownloadListAdapter) {
                        CheckDownloadListAdapter courseAdapter = (CheckDownloadListAdapter) adapter;
                        List<AlbumCourseListBean.CourseListBean> list = courseAdapter.getData();
                        AlbumCourseListBean.CourseListBean bean = list.get(position);

                        // 改变选中状态
                        boolean isChecked = bean.isCheck();
                        if (!isChecked) {
                            checkedCount++;
                            bean.setCheck(true);

                            // 手动全选
                            if (checkedCount == list.size()) {
                                isAllChecked = true;
                                checkAll.setSelected(true);
                                checkAllText.setText("取消全选");
                            }

                        } else {
                            bean.setCheck(false);
                            checkedCount--;
                            isAllChecked = false;
                            checkAll.setSelected(false);
                            checkAllText.setText("全选");
                        }

                        updateDownloadButton(checkedCount);

                        // 改变复选框状态
                        ImageView imageView = (ImageView) courseAdapter.getViewByPosition(courseAdapter.getHeaderLayoutCount() + position, R.id.checkbox);
                        if (imageView != null) {
                            imageView.setSelected(!isChecked);
                        }


                    }
                }
            });
        }

        // After a pull-to-refresh, resets the count, the flags and both labels to nothing checked,
        // to match the newly built adapter.
        if (isRefreshing) {
            isRefreshing = false;
            checkedCount = 0;
            downloadButton.setEnabled(false);
            downloadButton.setSelected(false);
            downloadButton.setText("下载");
            checkAll.setSelected(false);
            checkAllText.setText("全选");
            isAllChecked = false;
            updateDownloadButton(checkedCount);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the mobile-data prompt when the activity stops, so it is not left open over a
        // hidden page.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCourseCached(AlbumCourseListBean bean) {

    }

    // 分页课程列表加载完成
    @Override
    public void onCoursePageLoaded(AlbumCourseListBean bean) {
        // Appends the next page to the list the adapter already wraps, then ends the load-more
        // footer. Does nothing before the first page has loaded.
        if (courseList != null) {
            courseList.addAll(bean.getCourse_list());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
    }

    // 课程列表加载失败
    @Override
    public void onCourseError(String error) {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCoursePageError(String error) {
        // Marks the list as ended, so a failed page stops further automatic paging.
        adapter.loadMoreEnd();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        isRefreshing = true;
        pageIndex = 1;                         //每次下拉刷新时，将页面索引设置为1
        // Reuses the sorted first-page call, so the refreshed data is handled by onCourseLoaded
        // with isRefreshing set.
        presenter.loadAlbumCourseBySort(albumId, pageIndex, pageSize, "desc");
    }

    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;   // 索引+1
        // Later pages use loadAlbumCourseList rather than the sorted call used for the first page
        // and for refreshes.
        presenter.loadAlbumCourseList(albumId, "desc", pageIndex, pageSize);
    }

    @Override
    public String getScreenUrl() {
        // No screen URL is supplied for tracking.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Reports this page under the name "课程批量下载页" in the analytics properties.
        return AnalyticsUtils.buildPageProperties("课程批量下载页");
    }
}
