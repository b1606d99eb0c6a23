/*
 * Lists the downloaded items of one album, passed in through the launching intent's "bundle"
 * extra, and lets the user open or delete them. start packs the caller's Bundle under "bundle".
 * initContext reads the item list and title from it, sorts finished downloads by time and hands
 * the list to DownloadAlbumListAdapter. The adapter's listener either starts a player screen for
 * the tapped position or removes a download task. The activity registers with EventBus in initView
 * and unregisters in release, and in between each IsPlayBean event redraws the play button in the
 * title bar.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.DownloadAlbumListAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadAlbumActivity extends YLBaseActivity {

    private ImmersionBar immersionBar;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    DownloadAlbumListAdapter albumAdapter;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.play_img)
    ImageView playImg;
    @BindView(R.id.title_re)
    AutoRelativeLayout titleRe;

    /**
     * Wraps the caller's Bundle as a single extra so initContext can read "downloadExtraBeen" and
     * "title" back out of it; the bundle should carry both keys.
     */
    public static void start(Activity c, Bundle bundle) {
        Intent it = new Intent(c, DownloadAlbumActivity.class);
        it.putExtra("bundle", bundle);
        c.startActivity(it);
    }


    @Override
    public void bindView(Object rootView) {
        initView((View) rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloadalbum;
    }

    public void initView(View view) {

        // Paired with unregister in release; without this registration isPlay would never receive
        // IsPlayBean events.
        EventBus.getDefault().register(this);

        // Binds the annotated view fields, so any code touching title, recyclerView or playImg
        // needs this to have run first.
        ButterKnife.bind(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
    }

    /**
     * Delivered on the main thread because refreshPlayButton changes an ImageView; the event's
     * contents are ignored and only the app-wide playing state is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayButton();
    }

    /**
     * Shows the animated play image while YLApp reports playback and the static nav_play drawable
     * otherwise; called once at the end of initContext and again on every IsPlayBean event.
     */
    public void refreshPlayButton() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(playImg);
        } else {
            playImg.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContext(Context context) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Can be null if the caller left the key out; the null check below then skips sorting and
        // the adapter is built with that null.
        ArrayList<DownloadExtraBean> downloadExtraBeen = bundle.getParcelableArrayList("downloadExtraBeen");
        String titleName = bundle.getString("title");
        title.setText(titleName);
        // Only the first item's isFinish is checked; when it is true the whole list is sorted
        // ascending by in-time, e.g. in-times 30, 10, 20 become 10, 20, 30.
        if (downloadExtraBeen != null && downloadExtraBeen.size() > 0 && downloadExtraBeen.get(0).isFinish()) {
            Collections.sort(downloadExtraBeen, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    DownloadExtraBean first = (DownloadExtraBean) o1;
                    DownloadExtraBean second = (DownloadExtraBean) o2;
                    return compareInTime(first, second);
                }

                public int compareInTime(DownloadExtraBean o1, DownloadExtraBean o2) {
                    // Compares explicitly rather than subtracting, returning -1, 0 or 1 for less,
                    // equal or greater.
                    return o1.getInTime() < o2.getInTime() ? -1 : (o1.getInTime() == o2.getInTime() ? 0 : 1);
                }
            });
        }
        albumAdapter = new DownloadAlbumListAdapter(R.layout.item_downloadcourse_show, downloadExtraBeen);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(albumAdapter);
        albumAdapter.setListener(new DownloadAlbumListAdapter.AlbumListActionListener() {
            @Override
            public void onContentClick(int position) {

                // The course type is looked up once, from the download record of the first item,
                // and that type picks the player for every item; if no record is found the tap
                // does nothing.
                DownloadTaskManager instance = DownloadTaskManager.getInstance();
                List<DownloadExtraBean> data = albumAdapter.getData();
                MoreDownloadBean bean = instance.findBean(data.get(0).getId());
                if (bean != null) {
                    AlbumCourseListBean.AlbumBean album = new AlbumCourseListBean.AlbumBean();
                    // Stored as its decimal string, e.g. course type 2 becomes "2".
                    album.setType_id(bean.getCourseType() + "");
                    // Type 2 opens AudioActivity and type 1 opens ReadAudioActivity; any other
                    // type does nothing.
                    if (bean.getCourseType() == 2) {
                        Intent itAudio = new Intent(DownloadAlbumActivity.this, AudioActivity.class);
                        AlbumCourseListBean albumCourseList = new AlbumCourseListBean();
                        List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                        // Rebuilds the whole album as a course list of ids and names in adapter
                        // order, so the passed position indexes the tapped item in that same list.
                        for (DownloadExtraBean downloadExtraBean : data) {
                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                            courseListBean.setCourse_id(downloadExtraBean.getId() + "");
                            courseListBean.setName(downloadExtraBean.getName());
                            course_list.add(courseListBean);
                        }
                        albumCourseList.setAlbum(album);
                        albumCourseList.setCourse_list(course_list);
                        itAudio.putExtra("courseDetailsBean", albumCourseList);
                        itAudio.putExtra("position", position);
                        startActivity(itAudio);
                    } else if (bean.getCourseType() == 1) {
                        Intent itAudio = new Intent(DownloadAlbumActivity.this, ReadAudioActivity.class);
                        AlbumCourseListBean albumCourseList = new AlbumCourseListBean();
                        List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                        for (DownloadExtraBean downloadExtraBean : data) {
                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                            courseListBean.setCourse_id(downloadExtraBean.getId() + "");
                            courseListBean.setName(downloadExtraBean.getName());
                            course_list.add(courseListBean);
                        }
                        albumCourseList.setAlbum(album);
                        albumCourseList.setCourse_list(course_list);
                        itAudio.putExtra("courseDetailsBean", albumCourseList);
                        itAudio.putExtra("position", position);
                        startActivity(itAudio);
                    }
                }
            }

            @Override
            public void onRightClick(int position) {
                // The task is removed by the id read at this position before data.remove runs,
                // because after the removal the same position points at the next item.
                DownloadTaskManager instance = DownloadTaskManager.getInstance();
                List<DownloadExtraBean> data = albumAdapter.getData();
                instance.removeTask(data.get(position).getId(), true, new String[0]);
                data.remove(position);
                albumAdapter.notifyDataSetChanged();
                // Broadcasts a plain string event so other subscribers can reload their download
                // data.
                EventBus.getDefault().post("刷新下载数据-Course");
            }
        });
        // Sets the initial button state, since isPlay only reacts to later playback changes.
        refreshPlayButton();
    }

    @Override
    public void release() {
        // Guards against the bar never having been created.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back returns through onBackPressed; play defers to playLastRecord from the base activity.
     */
    @OnClick({R.id.back_img, R.id.play_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.play_img:
                playLastRecord();
                break;
        }
    }
}
