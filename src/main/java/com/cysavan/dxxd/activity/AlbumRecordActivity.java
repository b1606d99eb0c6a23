/*
 * Lists the user's saved recordings grouped by album in a two-column grid. initContext reads every
 * saved record from SaveRecordAudioDaoUtil and folds them into albumMap, keyed by album id, with a
 * per-course sublist inside each album. It then hands the albums to RecordAlbumAdapter and toggles
 * the empty view. Tapping an album opens AllRecordActivity with that album's bean, and EventBus
 * play-state events keep the play icon in step with YLApp. bindView must run before initContext,
 * because the binding and adapter it uses are set there, and release undoes the EventBus
 * registration made in bindView.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.RecordAlbumAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumRecordBean;
import com.cysavan.dxxd.bean.AlbumRecordListBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.RecordCourseBean;
import com.cysavan.dxxd.dao.SaveRecordAudioBean;
import com.cysavan.dxxd.dao.SaveRecordAudioDaoUtil;
import com.cysavan.dxxd.databinding.ActivityRecordBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumRecordActivity extends YLBaseActivity<ViewDataBinding> {
    /**
     * Typed view of the layout binding, cast from the generic binding in bindView and null until
     * then.
     */
    private ActivityRecordBinding recordBinding;
    private RecordAlbumAdapter albumAdapter;
    private ImmersionBar immersionBar;
    /**
     * Grouping of records per album id, rebuilt on each initContext call; its values are what the
     * grid shows.
     */
    private ArrayMap<Integer, AlbumRecordBean> albumMap = new ArrayMap<>();

    /**
     * Wraps the caller's bundle under the "bundle" extra, so the receiver must read it with
     * getBundleExtra("bundle"), not from the top-level extras.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, AlbumRecordActivity.class);
        intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        recordBinding = (ActivityRecordBinding) binding;
        // Lets the layout's click bindings call click(View) on this activity.
        recordBinding.setActivity(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true,0.2f);
        immersionBar.init();
        // Must be matched by the unregister in release, or EventBus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        initRecyclerView();

    }

    /**
     * Target of the layout's click bindings; ids other than back and play are ignored.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_play:
                playLastRecord();
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler changes an ImageView; the event's contents
     * are not read, it only triggers a re-check of YLApp's play state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean){
        updatePlayIcon();
    }

    /**
     * Shows the animated playing image while YLApp reports playback, otherwise the static play
     * drawable.
     */
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(recordBinding.imvPlay);
        } else {
            recordBinding.imvPlay.setImageResource(R.drawable.nav_play);
        }
    }

    private void initRecyclerView(){
        // Two albums per row.
        recordBinding.rvRecordAlbum.setLayoutManager(new GridLayoutManager(AlbumRecordActivity.this, 2));
        recordBinding.rvRecordAlbum.setItemAnimator(new DefaultItemAnimator());
        albumAdapter = new RecordAlbumAdapter(this);
        recordBinding.rvRecordAlbum.setAdapter(albumAdapter);
        albumAdapter.setAlbumClickListener(new RecordAlbumAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(int position) {
                // Uses the adapter's current list so the clicked position matches what is on
                // screen.
                List<AlbumRecordBean> albums = albumAdapter.getAlbums();
                if (albums != null) {
                    AlbumRecordBean albumRecordBean = albums.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The whole album, including its course and record lists, travels as a
                    // Serializable extra, so the nested beans must be serializable too or writing
                    // the extra fails.
                    bundle.putSerializable("albumRecordBean",albumRecordBean);
                    AllRecordActivity.start(AlbumRecordActivity.this,bundle);
                }
            }
        });

    }

    @Override
    public void initContext(Context context) {
        // Clearing first keeps a repeated call from counting the same records twice.
        albumMap.clear();
        SaveRecordAudioDaoUtil saveRecordAudioDaoUtil = SaveRecordAudioDaoUtil.INSTANCE;
        List<SaveRecordAudioBean> saveRecordAudioBeen = saveRecordAudioDaoUtil.queryAll();
        // Grouping example: records (album 5, course 1), (album 5, course 1), (album 5, course 2)
        // give one album with allSize 3 and two courses, the first holding two records.
        for (SaveRecordAudioBean saveRecordAudioBean : saveRecordAudioBeen) {
            int albumId = saveRecordAudioBean.getAlbumId();
            int courseId = saveRecordAudioBean.getCourseId();
            String audioType = saveRecordAudioBean.getAudioType();
            String albumName = saveRecordAudioBean.getAlbumName();
            String albumIcon = saveRecordAudioBean.getAlbumIcon();
            int albumBucketId = saveRecordAudioBean.getAlbumBucketSid();
            // Existing album: bump its record count and overwrite its name, icon and bucket id, so
            // the last record read for an album decides those values.
            if (albumMap.containsKey(albumId)) {
                AlbumRecordBean albumRecordBean = albumMap.get(albumId);
                albumRecordBean.setAllSize(albumRecordBean.getAllSize() + 1);
                albumRecordBean.setAlbumName(albumName);
                albumRecordBean.setAlbumId(albumId);
                albumRecordBean.setAlbumIcon(albumIcon);
                albumRecordBean.setAlbumBucketSid(albumBucketId);
                List<RecordCourseBean> recourdCourseBean = albumRecordBean.getRecourdCourseBean();
                boolean isAddRecord = false;
                // Course ids are unique within an album because a new course is added below only
                // when no match is found, so at most one course receives this record.
                for (RecordCourseBean record : recourdCourseBean) {
                    if (record.getCourseId() == courseId) {
                        isAddRecord = true;
                        List<AlbumRecordListBean> saveRecordAudioBeenTwo = record.getSaveRecordAudioBeen();
                        AlbumRecordListBean albumRecordListBean = new AlbumRecordListBean();
                        albumRecordListBean.setAlbumName(saveRecordAudioBean.getAlbumName());
                        albumRecordListBean.setCourseId(saveRecordAudioBean.getCourseId());
                        albumRecordListBean.setAlbumId(saveRecordAudioBean.getAlbumId());
                        albumRecordListBean.setCourseName(saveRecordAudioBean.getCourseName());
                        albumRecordListBean.setInTime(saveRecordAudioBean.getInTime());
                        albumRecordListBean.setRecordFilePath(saveRecordAudioBean.getRecordFilePath());
                        albumRecordListBean.setRecordTime(saveRecordAudioBean.getRecordTime());
                        albumRecordListBean.setRecordPeopleName(saveRecordAudioBean.getRecordPeopleName());
                        albumRecordListBean.setIconUrl(saveRecordAudioBean.getIconUrl());
                        albumRecordListBean.setIconBucketSid(saveRecordAudioBean.getIconBucketSid());
                        saveRecordAudioBeenTwo.add(albumRecordListBean);
                    }
                }
                // First record of this course in the album: start a course entry typed with this
                // record's audio type.
                if (!isAddRecord) {
                    RecordCourseBean recordCourseBean = new RecordCourseBean();
                    recordCourseBean.setCourseId(courseId);
                    recordCourseBean.setType(audioType);
                    List<AlbumRecordListBean> saveRecordAudioBeen2 = new ArrayList<>();
                    AlbumRecordListBean albumRecordListBean = new AlbumRecordListBean();
                    albumRecordListBean.setAlbumName(saveRecordAudioBean.getAlbumName());
                    albumRecordListBean.setCourseId(saveRecordAudioBean.getCourseId());
                    albumRecordListBean.setAlbumId(saveRecordAudioBean.getAlbumId());
                    albumRecordListBean.setCourseName(saveRecordAudioBean.getCourseName());
                    albumRecordListBean.setInTime(saveRecordAudioBean.getInTime());
                    albumRecordListBean.setRecordFilePath(saveRecordAudioBean.getRecordFilePath());
                    albumRecordListBean.setRecordTime(saveRecordAudioBean.getRecordTime());
                    albumRecordListBean.setRecordPeopleName(saveRecordAudioBean.getRecordPeopleName());
                    albumRecordListBean.setIconUrl(saveRecordAudioBean.getIconUrl());
                    albumRecordListBean.setIconBucketSid(saveRecordAudioBean.getIconBucketSid());
                    saveRecordAudioBeen2.add(albumRecordListBean);
                    recordCourseBean.setSaveRecordAudioBeen(saveRecordAudioBeen2);
                    recourdCourseBean.add(recordCourseBean);
                }
                albumMap.put(albumId, albumRecordBean);
            } else {
                // First record of an album: create it with count 1 and a tree of one course
                // holding one record.
                AlbumRecordBean albumRecordBean = new AlbumRecordBean();
                albumRecordBean.setAlbumName(albumName);
                albumRecordBean.setAllSize(1);
                albumRecordBean.setAlbumId(albumId);
                albumRecordBean.setAlbumIcon(albumIcon);
                albumRecordBean.setAlbumBucketSid(albumBucketId);
                RecordCourseBean recordCourseBean = new RecordCourseBean();
                recordCourseBean.setCourseId(courseId);
                recordCourseBean.setType(audioType);
                List<AlbumRecordListBean> saveRecordAudioBeen2 = new ArrayList<>();
                AlbumRecordListBean albumRecordListBean = new AlbumRecordListBean();
                albumRecordListBean.setAlbumName(saveRecordAudioBean.getAlbumName());
                albumRecordListBean.setCourseId(saveRecordAudioBean.getCourseId());
                albumRecordListBean.setAlbumId(saveRecordAudioBean.getAlbumId());
                albumRecordListBean.setCourseName(saveRecordAudioBean.getCourseName());
                albumRecordListBean.setInTime(saveRecordAudioBean.getInTime());
                albumRecordListBean.setRecordFilePath(saveRecordAudioBean.getRecordFilePath());
                albumRecordListBean.setRecordTime(saveRecordAudioBean.getRecordTime());
                albumRecordListBean.setRecordPeopleName(saveRecordAudioBean.getRecordPeopleName());
                albumRecordListBean.setIconUrl(saveRecordAudioBean.getIconUrl());
                albumRecordListBean.setIconBucketSid(saveRecordAudioBean.getIconBucketSid());
                saveRecordAudioBeen2.add(albumRecordListBean);
                recordCourseBean.setSaveRecordAudioBeen(saveRecordAudioBeen2);
                List<RecordCourseBean> recourdCourseBeen = new ArrayList<>();
                recourdCourseBeen.add(recordCourseBean);
                albumRecordBean.setRecourdCourseBean(recourdCourseBeen);
                albumMap.put(albumId,albumRecordBean);
            }
        }
        // ArrayMap keeps entries sorted by key hash, and an Integer hashes to its own value, so
        // albums come out in ascending album id order rather than in query order.
        List<AlbumRecordBean> albums = new ArrayList<>();
        for (ArrayMap.Entry<Integer,AlbumRecordBean> entry : albumMap.entrySet()) {
            AlbumRecordBean value = entry.getValue();
            albums.add(value);
        }
        // The empty placeholder shows only when no saved record exists.
        if(albums.size()>0){
            recordBinding.empty.setVisibility(View.GONE);
        }else {
            recordBinding.empty.setVisibility(View.VISIBLE);
        }
        albumAdapter.setAlbums(albums);
        // Sets the icon from the current state, since isPlay only reacts to later events.
        updatePlayIcon();

    }

    @Override
    public void initData() {
        // Loading is done by initContext, so both entry points share the same rebuild.
        initContext(AlbumRecordActivity.this);
    }

    @Override
    public void release() {
        // Guarded because immersionBar is only set once bindView has run.
        if(immersionBar!=null){
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
