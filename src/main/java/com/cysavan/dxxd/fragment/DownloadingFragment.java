/*
 * Lists the download tasks that are not in state 4 and lets the user start, pause or delete them
 * one at a time or all at once. initData copies beans from the DownloadTaskManager singleton into
 * downloadList and wraps them in a DownloadingAdapter with an empty view and a header holding the
 * two bulk buttons. It also shows combined internal plus external storage. Row clicks arrive
 * through the adapter's OnItemActionListener and header clicks through onClick; both act on the
 * manager first and then edit the adapter's list so the screen matches it.
 */
package com.cysavan.dxxd.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.DownloadingAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.utils.StorageUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends YLBaseFragment implements View.OnClickListener {

    /**
     * Built in initData over downloadList; its getData() list is what every click handler reads
     * and edits.
     */
    DownloadingAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TextView pauseAllButton;//全部开始 全部暂停
    TextView cleanAllButton;//全部清空
    @BindView(R.id.sd_size)
    TextView sdSize;
    @BindView(R.id.sd_re)
    AutoRelativeLayout sdRe;
    /**
     * Set by initView and released in onDestroyView; unbinding twice throws, so each bind must
     * pair with exactly one unbind.
     */
    Unbinder unbinder;
    /**
     * 下载器
     */
    private DownloadTaskManager downloadManager;

    /**
     * Reads sdRe, recyclerView and sdSize directly, so initView must already have bound them; a
     * null view here would throw.
     */
    @Override
    public void initData() {
        downloadManager = DownloadTaskManager.getInstance();
        List<MoreDownloadBean> downLoadList = downloadManager.getDownloadBeans();
        for (MoreDownloadBean beans : downLoadList) {
            // State 4 tasks are skipped, so only beans in other states reach the adapter.
            if (beans.getState() != 4)
                downloadList.add(beans);
        }
        // sdRe is shown only when at least one task passed the filter.
        if (downloadList.size() > 0) {
            sdRe.setVisibility(View.VISIBLE);
        } else {
            sdRe.setVisibility(View.GONE);
        }
        adapter = new DownloadingAdapter(R.layout.item_downloading, downloadList);
        View emptView = LayoutInflater.from(activity).inflate(R.layout.download_downloading_empty, null);
        adapter.setEmptyView(emptView);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.download_downloading_empty_top, null);
        // The bulk buttons live in the header rather than in the fragment layout, so they are
        // looked up here instead of through @BindView and exist only after initData.
        pauseAllButton = (TextView) headerView.findViewById(R.id.all_pause);
        cleanAllButton = (TextView) headerView.findViewById(R.id.all_clean);
        adapter.setHeaderView(headerView);
        pauseAllButton.setOnClickListener(this);
        cleanAllButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(recyclerView);
        String internalAvailableText = StorageUtils.getAvailableSpace(activity, true);
        String externalAvailableText = StorageUtils.getAvailableSpace(activity, false);
        String internalTotalText = StorageUtils.getTotalSpace(activity, true);
        String externalTotalText = StorageUtils.getTotalSpace(activity, false);
        // Each size string must parse as a float, or parseFloat throws NumberFormatException and
        // the rest of initData, including the row listener, never runs.
        float internalAvailable = Float.parseFloat(internalAvailableText);
        float internalTotal = Float.parseFloat(internalTotalText);
        float externalAvailable = Float.parseFloat(externalAvailableText);
        float externalTotal = Float.parseFloat(externalTotalText);
        // Both stores are summed before printing; for example totals 32.0 and 0.0 with free space
        // 10.5 and 0.0 print 总空间32.0G/剩余10.5G.
        sdSize.setText("总空间" + (internalTotal + externalTotal) + "G/剩余"
                + (internalAvailable + externalAvailable) + "G");
        adapter.setOnItemActionListener(new DownloadingAdapter.OnItemActionListener() {

            @Override
            public void onDeleteClicked(int position) {
                //删除当前列表数据,这里要维护数据
                List<MoreDownloadBean> beens = adapter.getData();
                // The course id is read before the row is removed, because after
                // beens.remove(position) that index points at the next row.
                final int courseId = beens.get(position).getCourseId();

                //开始删除
                downloadManager.removeTask(courseId, true);
                // The manager task is removed first (with true), then the row leaves the adapter
                // list; notifyDataSetChanged redraws every row.
                beens.remove(position);//从当前下载列表中删除
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onContentClicked(int position) {
                // Negative positions are ignored; an index past the end or a non-bean entry throws
                // inside the try and only triggers a full refresh.
                if (position >= 0) {
                    try {
                        MoreDownloadBean beanBean = (MoreDownloadBean) adapter.getData().get(position);
                        //根据状态不同，来执行对应操作
                        int state = beanBean.getState();
                        // States 0, 5 and 3 restart the download with the bean's course id, extra,
                        // listener, user id, course type as text and download type; 1 and 2 pause
                        // it; any other state does nothing.
                        switch (state) {
                            case 0:
                            case 5:
                            case 3:
                                //开始下载
                                downloadManager.addCourseDownload(beanBean.getCourseId(), beanBean.getExtra(), beanBean.getListener(), beanBean.getUserId(), beanBean.getCourseType() + "", beanBean.getDownloadType());
                                break;
                            case 1:
                            case 2:
                                //暂停
                                downloadManager.pauseTask(beanBean.getCourseId());
                                break;
                        }
                    } catch (Exception e) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_downloading, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Filled in initData with the filtered beans and handed to the adapter; it is initialized with
     * the instance, so it exists before initData runs.
     */
    List<MoreDownloadBean> downloadList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action is chosen by the button's current label: "全部暂停" pauses, "全部开始" restarts,
            // and any other text does nothing.
            case R.id.all_pause:
                //文本切换,开始或者暂停
                String text = pauseAllButton.getText().toString();
                List<MoreDownloadBean> beens = adapter.getData();
                if (text.equals("全部暂停")) {
                    // pauseAll runs on an io thread, while the label switches to "全部开始" right away
                    // on the click thread without waiting for that work; errors are only printed.
                    Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                            downloadManager.pauseAll();
                            downloadManager.pauseAll();
                            e.onNext("成功");
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    pauseAllButton.setText("全部开始");
                } else if (text.equals("全部开始")) {
                    // Restarts every row in the adapter list with the same arguments a single-row
                    // click uses, whatever each row's state.
                    for (MoreDownloadBean bean : beens) {
                        int courseId = bean.getCourseId();
                        downloadManager.addCourseDownload(courseId, bean.getExtra(), bean.getListener(), bean.getUserId(), bean.getCourseType() + "", bean.getDownloadType());
                    }
                    pauseAllButton.setText("全部暂停");
                }
                break;
            case R.id.all_clean:
                //清空
                //提示是否清空
                AlertDialog.Builder build = new AlertDialog.Builder(activity);
                build.setMessage("确定要清空所有下载任务?");
                // Here the negative button carries the confirm label, so clearing runs from that
                // slot and the positive button only dismisses.
                build.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<MoreDownloadBean> listBeans = adapter.getData();
                        // Each task is removed from the manager inside the loop, and the list is
                        // cleared once afterwards, so the list is never changed while it is being
                        // iterated.
                        for (MoreDownloadBean bean : listBeans) {
                            final int courseId = bean.getCourseId();
                            //开始删除
                            downloadManager.removeTask(courseId, true);
                        }
                        listBeans.clear();//从当前下载列表中删除
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                build.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = build.create();
                if (!dialog.isShowing())
                    dialog.show();
                break;
        }
    }

}
