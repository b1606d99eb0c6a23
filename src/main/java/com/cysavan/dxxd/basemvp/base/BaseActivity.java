/*
 * Base class for MVP screens. In onCreate it builds the subclass's presenter, inflates the layout,
 * registers with EventBus, binds views with ButterKnife and then calls initData; onDestroy undoes
 * each of these steps. Each non-null Event delivered on the main thread is passed to the
 * subclass's handleEvent. It also reopens the last cached listening session, picking a player
 * activity from the learning type and play settings held in CacheHelper and YLApp.
 */
package com.cysavan.dxxd.basemvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.guidance.GuidanceAudioActivity;
import com.cysavan.dxxd.activity.radiostation.RadioFreeFMPlayerActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.DeepLearnLocalBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc  :  mvp base activity
 */
public abstract class BaseActivity<P extends Presenter> extends AutoLayoutActivity {

    /**
     * Simple name of the concrete subclass, used as a logging tag.
     */
    protected final String tag = getClass().getSimpleName();

    protected P presenter;

    private Unbinder unbinder;

    @Override
    @Nullable
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is set and before initData runs, so subclass
        // setup can use it straight away. initData runs last, after views are bound and event
        // registration is done.
        presenter = createPresenter();
        setContentView(getLayoutId());
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the presenter only if it is missing; otherwise the one created in onCreate is
        // kept.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        if (presenter != null){
            presenter.detach();
        }
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Nulling both fields drops the references to the presenter and the bound views once the
        // screen is torn down.
        presenter = null;
        unbinder = null;
    }

    protected abstract int getLayoutId();

    /**
     * initData
     */
    protected abstract void initData();

    protected abstract P createPresenter();


    // Reopens the player for the last cached listening record
    public void openLastListenRecord(){
        // The cached learning type selects the branch. A type that matches no branch, including
        // null, starts nothing.
        String audioLearnType = CacheHelper.getAudioLearnType();
        if ("Course".equals(audioLearnType)) {
            IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
            // Goes on when no user info is loaded, when the user info carries VIP data, or when
            // its authority list is non-empty. Otherwise the method does nothing, not even showing
            // a toast.
            if ((userInfo != null && userInfo.getVipdata() != null) || userInfo == null || (userInfo.getAuthority_list() != null && userInfo.getAuthority_list().size() > 0)) {
                AlbumCourseListBean albumCourseList = CacheHelper.getAlbumCourseList();
                if (albumCourseList != null) {
                    // A play order of 1 or 2 picks the player before the album type does.
                    // getAlbum() is read only when the order is neither, and it must be non-null
                    // then.
                    if (1 == YLApp.getPlayOrder()) {
                        Intent audioIntent = new Intent(this, ReadAudioActivity.class);
                        audioIntent.putExtra("courseDetailsBean", albumCourseList);
                        audioIntent.putExtra("position", YLApp.getPlayIndex());
                        startActivity(audioIntent);
                    } else if (2 == YLApp.getPlayOrder()) {
                        Intent audioIntent = new Intent(this, AudioActivity.class);
                        audioIntent.putExtra("courseDetailsBean", albumCourseList);
                        audioIntent.putExtra("position", YLApp.getPlayIndex());
                        startActivity(audioIntent);
                    } else if ("1".equals(albumCourseList.getAlbum().getType_id())) {
                        Intent audioIntent = new Intent(this, ReadAudioActivity.class);
                        audioIntent.putExtra("courseDetailsBean", albumCourseList);
                        audioIntent.putExtra("position", YLApp.getPlayIndex());
                        startActivity(audioIntent);
                    } else if ("2".equals(albumCourseList.getAlbum().getType_id())) {
                        Intent audioIntent = new Intent(this, AudioActivity.class);
                        audioIntent.putExtra("courseDetailsBean", albumCourseList);
                        audioIntent.putExtra("position", YLApp.getPlayIndex());
                        startActivity(audioIntent);
                    }
                    return;
                }
                // Reached only when the course branch passed the access check but no album list is
                // cached; it shows a short toast.
                Toast.makeText(this, "暂无收听记录", Toast.LENGTH_SHORT).show();
            }
        } else if ("FreeCourse".equals(audioLearnType)) {

        } else if ("DeepCourse".equals(audioLearnType)) {
            // If no local deep-learning record is cached, the method ends silently. A record that
            // has no content shows the toast instead.
            DeepLearnLocalBean deepLearnLocalBean = CacheHelper.getDeepAlbumList();
            if (deepLearnLocalBean != null) {
                int deepChapterId = deepLearnLocalBean.getDeepChapterId();
                DeepLearnContentBean deepLearnContentBean = deepLearnLocalBean.getDeepLearnContentBean();
                List<ExamQuestionBean> examQuestionBeans = deepLearnLocalBean.getListExamExerciseBean();
                if (deepLearnContentBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", deepLearnContentBean);
                    bundle.putInt("deepChapterId", deepChapterId);
                    // The cast needs the record's list to be a serializable List implementation. A
                    // null list passes through the cast unchanged.
                    bundle.putSerializable("list", (Serializable) examQuestionBeans);
                    GuidanceAudioActivity.start(this, bundle);
                } else {
                    Toast.makeText(this, "暂无收听记录", Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("RadioStationLive".equals(audioLearnType) || "RadioStation".equals(audioLearnType) || "RadioStationSong".equals(audioLearnType)) {
            // All three radio types open the same player and pass no arguments.
            RadioFreeFMPlayerActivity.start(this, null);
        }
    }

    /**
     * 事件注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event eventData) {
        // handleEvent never receives null through this path.
        if (eventData != null) {
            handleEvent(eventData);
        }
    }

    protected abstract void handleEvent(Event eventData);

    /**
     * Subclasses return false to skip EventBus registration in onCreate and unregistration in
     * onDestroy. The value must not change between those two calls, or the two steps will not pair
     * up.
     */
    protected boolean isRegisterEventBus() {
        return true;
    }


}
