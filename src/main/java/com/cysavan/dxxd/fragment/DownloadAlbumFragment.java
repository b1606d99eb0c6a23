/*
 * Groups the finished downloads held by DownloadTaskManager (state 4) into albums, using the album
 * id in each download's JSON extra, and lists one row per album along with total and free storage.
 * initData fills three maps keyed by album id (counts, names, course extras) and then builds
 * albumList from them, and albumList is the list handed to the adapter. After that, EventBus
 * events keep the screen current: MoreDownloadHolder events add or remove single courses, and the
 * string "刷新下载数据-Course" rebuilds every collection from scratch. initView binds the views and
 * registers for events, and onDestroyView undoes both.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.DownloadAlbumActivity;
import com.cysavan.dxxd.adapter.DownloadAlbumAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.DownloadAlbumBean;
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

public class DownloadAlbumFragment extends YLBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.sd_size)
    TextView sdSize;
    @BindView(R.id.album_size)
    TextView albumSize;
    @BindView(R.id.sd_re)
    AutoRelativeLayout sdRe;
    @BindView(R.id.all_album)
    AutoRelativeLayout allLayout;
    Gson gson = new Gson();
    /**
     * Handed to the adapter in initData, so code that changes it follows up with a notify call.
     */
    private List<DownloadAlbumBean> albumList = new ArrayList<>();
    Unbinder unbinder;
    private ArrayMap<Integer, Integer> albumCounts = new ArrayMap<>();// 每个专辑已下载的课程数
    private ArrayMap<Integer, String> albumNames = new ArrayMap<>();// 保存k,v key: albumId , value : name
    private ArrayMap<Integer, List<DownloadExtraBean>> extrasByAlbum = new ArrayMap<>();// 添加key:albumId ,value:extras
    DownloadAlbumAdapter adapter;

    /**
     * Only tasks in state 4 are counted. For example, downloads A and B (album 7, state 4) and C
     * (album 9, state 2) give albumCounts {7:2} and a single row, named after the album of the
     * first download seen.
     */
    @Override
    public void initData() {
        DownloadTaskManager taskManager = DownloadTaskManager.getInstance();
        List<MoreDownloadBean> downloads = taskManager.getDownloadBeans();
        // 计算每一个专辑的大小
        for (MoreDownloadBean download : downloads) {
            // 筛选成功的任务
            if (download.getState() == 4) {
                String extra = download.getExtra();
                DownloadExtraBean downloadExtra = gson.fromJson(extra, DownloadExtraBean.class);
                int id = downloadExtra.getAlbum().getId();
                // 计算每一个专辑的大小
                if (albumCounts.containsKey(id)) {
                    // The stored count is unboxed and written back incremented, so the third
                    // finished course of album 7 turns 2 into 3.
                    int count = albumCounts.get(id);
                    albumCounts.put(id,++count);
                } else {
                    albumCounts.put(id,1);
                    String albumName = downloadExtra.getAlbum().getName();
                    albumNames.put(id,albumName);
                }
                // 保存每一个专辑对应的课程
                if (extrasByAlbum.get(id) != null) {
                    extrasByAlbum.get(id).add(downloadExtra);
                } else {
                    List<DownloadExtraBean> extras = new ArrayList<>();
                    extras.add(downloadExtra);
                    extrasByAlbum.put(id,extras);
                }
            }
        }
        // 遍历出每一个专辑出来
        for (int key : albumCounts.keySet()) {
            DownloadAlbumBean albumBean = new DownloadAlbumBean();
            albumBean.setAlbumId(key);
            // 拿到专辑名字
            String name = albumNames.get(key);
            albumBean.setName(name);
            // 设置专辑的大小
            int albumSize = albumCounts.get(key);
            albumBean.setSize(albumSize);
            List<DownloadExtraBean> downloadExtraBeen = extrasByAlbum.get(key);
            albumBean.setDownloadExtraBeen(downloadExtraBeen);
            albumList.add(albumBean);
        }
        // Each figure is requested once with true and once with false, and the pairs are summed
        // below.
        String internalRemain = StorageUtils.getAvailableSpace(activity, true);
        String externalRemain = StorageUtils.getAvailableSpace(activity, false);
        String internal = StorageUtils.getTotalSpace(activity, true);
        String external = StorageUtils.getTotalSpace(activity, false);
        float totalSpace = 0;
        float remainSpace = 0;
        float mInternalRemain = 0;
        float mExternalRemain = 0;
        float mInternal = 0;
        float mExternal = 0;
        // Parsing stops at the first bad string and everything after it stays 0. If externalRemain
        // is not numeric, mExternalRemain and mExternal both stay 0, while the internal values
        // already parsed still count.
        try {
            mInternalRemain = Float.parseFloat(internalRemain);
            mInternal = Float.parseFloat(internal);
            mExternalRemain = Float.parseFloat(externalRemain);
            mExternal = Float.parseFloat(external);
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        // For example, 25.5 and 32 give "总空间57.5G/…" in the header.
        totalSpace = mInternal + mExternal;
        remainSpace = mInternalRemain + mExternalRemain;
        // 没有数据的时候
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.download_album_empty, null);
        sdSize.setText("总空间" + totalSpace + "G/剩余" + remainSpace + "G");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DownloadAlbumAdapter(R.layout.item_downloadalbum, albumList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(emptyView);
        adapter.setListener(new DownloadAlbumAdapter.AlbumActionListener() {
            @Override
            public void onContentClick(int position) {
                DownloadAlbumBean downloadAlbumBean = adapter.getData().get(position);
                int albumId = downloadAlbumBean.getAlbumId();
                // 在保存好的数据中去取数据
                ArrayList<DownloadExtraBean> downloadExtras = (ArrayList<DownloadExtraBean>) extrasByAlbum.get(albumId);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("downloadExtraBeen", downloadExtras);
                bundle.putString("title",downloadAlbumBean.getName());
                // Opens the album screen with that album's course extras and uses the album name
                // as the title.
                DownloadAlbumActivity.start(activity, bundle);
            }

            @Override
            public void onRightClick(int position) {
                // If anything fails, the adapter is redrawn in full instead of animating the
                // removal; tasks already removed before the failure stay removed.
                try {
                    DownloadAlbumBean downloadAlbumBean = adapter.getData().get(position);
                    // 拿到专辑的id
                    int id = downloadAlbumBean.getAlbumId();
                    // 去保存好的对应的id的集合中删除拥有的课程
                    for (DownloadExtraBean extraBean : extrasByAlbum.get(id)) {
                        taskManager.removeTask(extraBean.getId(),true);
                    }
                    // Only the row is dropped here. The posted string reaches this fragment's own
                    // onChange too, but that method reacts only to the Course string, so it does
                    // not rebuild this list.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position);
                    EventBus.getDefault().post("刷新下载数据-Album");
                    refreshAlbumView();
                } catch (Exception e) {
                    adapter.notifyDataSetChanged();

                }
            }
        });

        // Sets the header's visibility and album count for the list just built.
        refreshAlbumView();


    }




    @Override
    public void initView() {
        // Fills the @BindView fields, which initData, the event handlers and refreshAlbumView all
        // dereference.
        unbinder = ButterKnife.bind(this, rootView);
        // From here on, onMessageEvent and onChange receive events posted to the default bus,
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_downloadalbum, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The registration made in initView ends here, together with the view bindings.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 下载任务增加或删除后刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreDownloadHolder holder) {
        // The label lets the inner album search skip straight to the next download once a matching
        // row has been updated.
        downloads:
        for (MoreDownloadBean download : holder.getDownloads()) {
            String extra = download.getExtra();
            DownloadExtraBean downloadExtraBean = new Gson().fromJson(extra, DownloadExtraBean.class);
            int albumId = downloadExtraBean.getAlbum().getId();
            if (holder.isHasMore()) {
                // 需要新增一个课程
                if (extrasByAlbum.get(albumId) != null) {
                    extrasByAlbum.get(albumId).add(downloadExtraBean);
                } else {
                    List<DownloadExtraBean> extras = new ArrayList<>();
                    extras.add(downloadExtraBean);
                    extrasByAlbum.put(albumId,extras);
                }
                for (int i = 0; i < albumList.size(); i++) {
                    DownloadAlbumBean downloadAlbum = albumList.get(i);
                    // 查找得到专辑
                    if (downloadAlbum.getAlbumId() == albumId) {
                        downloadAlbum.setSize(downloadAlbum.getSize() + 1);
                        adapter.notifyItemChanged(i);
                        // Moves on to the next download in holder.
                        continue downloads;
                    }
                }
                // 没有 添加
                DownloadAlbumBean downloadAlbum = new DownloadAlbumBean();
                downloadAlbum.setSize(1);
                downloadAlbum.setName(downloadExtraBean.getAlbum().getName());
                downloadAlbum.setAlbumId(albumId);
                downloadAlbum.setDownloadExtraBeen(extrasByAlbum.get(albumId));
                albumList.add(downloadAlbum);
                adapter.notifyDataSetChanged();
            } else {// 从保存的数据中删除
                // Removes every stored extra with this course id, going through the iterator so
                // that removal while looping does not throw ConcurrentModificationException.
                List<DownloadExtraBean> downloadExtraBeen = extrasByAlbum.get(albumId);
                Iterator<DownloadExtraBean> iterator = downloadExtraBeen.iterator();
                while (iterator.hasNext()) {
                    DownloadExtraBean next = iterator.next();
                    if (next.getId() == downloadExtraBean.getId()) {
                        iterator.remove();
                    }
                }
                for (int i = 0; i < albumList.size(); i++) {
                    DownloadAlbumBean downloadAlbumBean = albumList.get(i);
                    // 查找得到专辑
                    if (downloadAlbumBean.getAlbumId() == albumId) {
                        // Size 3 becomes 2 and the row is redrawn; size 1 removes the row
                        // altogether.
                        int size = downloadAlbumBean.getSize();
                        if (size > 1) {
                            downloadAlbumBean.setSize(size - 1);
                            adapter.notifyItemChanged(i);
                        } else {
                            albumList.remove(i);
                            adapter.notifyItemRemoved(i);
                        }
                    }
                }
            }
        }
        // Runs once after the whole batch, so the header reflects the final album count.
        refreshAlbumView();
    }

    /**
     * Three albums show "共3个专辑下载". With none, both header layouts are hidden and only the
     * adapter's empty view remains.
     */
    private void refreshAlbumView() {
        if (albumList.size() > 0) {
            sdRe.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.VISIBLE);
            albumSize.setText("共" + albumList.size() + "个专辑下载");
        } else {
            sdRe.setVisibility(View.GONE);
            allLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(String message) {
        if (message.equals("刷新下载数据-Course")) {
            albumList.clear();
            albumCounts.clear();
            albumNames.clear();
            extrasByAlbum.clear();
            DownloadTaskManager instance = DownloadTaskManager.getInstance();
            List<MoreDownloadBean> downloadBeans = instance.getDownloadBeans();
            // 需要按照专辑进行分类
            for (MoreDownloadBean download : downloadBeans) {
                if (download.getState() == 4) {
                    String extra = download.getExtra();
                    DownloadExtraBean downloadExtra = gson.fromJson(extra, DownloadExtraBean.class);
                    int id = downloadExtra.getAlbum().getId();
                    // 计算每一个专辑的大小
                    if (albumCounts.containsKey(id)) {
                        int count = albumCounts.get(id);
                        albumCounts.put(id,++count);
                    } else {
                        albumCounts.put(id,1);
                        String albumName = downloadExtra.getAlbum().getName();
                        albumNames.put(id,albumName);
                    }
                    if (extrasByAlbum.get(id) != null) {
                        extrasByAlbum.get(id).add(downloadExtra);
                    } else {
                        List<DownloadExtraBean> extras = new ArrayList<>();
                        extras.add(downloadExtra);
                        extrasByAlbum.put(id,extras);
                    }
                }
            }

            for (int key : albumCounts.keySet()) {
                DownloadAlbumBean albumBean = new DownloadAlbumBean();
                albumBean.setAlbumId(key);
                // 拿到专辑名字
                String name = albumNames.get(key);
                albumBean.setName(name);
                // 设置专辑的大小
                int albumSize = albumCounts.get(key);
                albumBean.setSize(albumSize);
                List<DownloadExtraBean> downloadExtraBeen = extrasByAlbum.get(key);
                albumBean.setDownloadExtraBeen(downloadExtraBeen);
                albumList.add(albumBean);
            }
            refreshAlbumView();
            // A full refresh, because the rebuilt list can differ from the old one in any row.
            adapter.notifyDataSetChanged();
        }
    }
}
