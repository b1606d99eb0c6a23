package com.cysavan.dxxd.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.guidance.GuidanceAudioActivity;
import com.cysavan.dxxd.activity.radiostation.RadioFreeFMPlayerActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.DeepLearnLocalBean;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.cache.CacheHelper;
import com.zhy.autolayout.AutoLayoutActivity;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc  :  base activity of the app's screens. onCreate sets the content view from getLayoutId(),
 * binds the ButterKnife fields, and then calls, in this order, bindView, initContext(this) and initData(); onResume calls
 * onPageResume() and onDestroy calls release(). bindView gets the layout's data binding when the
 * layout is a bound one (subclasses written as YLBaseActivity&lt;ViewDataBinding&gt;), otherwise
 * the inflated root view.
 */
public abstract class YLBaseActivity<T> extends AutoLayoutActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());
        // the @BindView fields of screens that don't bind them themselves
        ButterKnife.bind(this);
        // DataBindingUtil gives null for a layout without bindings; the hook then gets the root view,
        // except on screens declared on a binding type (YLBaseActivity<ViewDataBinding>), which get that null.
        Object view = binding != null || declaredOnBinding() ? binding
                : ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        bindView((T) view);
        initContext(this);
        initData();
    }

    private boolean declaredOnBinding() {
        Class<?> screen = getClass();
        while (screen.getSuperclass() != YLBaseActivity.class) screen = screen.getSuperclass();
        java.lang.reflect.Type declared = screen.getGenericSuperclass();
        if (!(declared instanceof java.lang.reflect.ParameterizedType)) return false;
        java.lang.reflect.Type argument = ((java.lang.reflect.ParameterizedType) declared).getActualTypeArguments()[0];
        return argument instanceof Class && ViewDataBinding.class.isAssignableFrom((Class<?>) argument);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /** Receives the layout's binding (bound layouts) or its root view, right after setContentView. */
    public void bindView(T view) {
    }

    public void initContext(Context context) {
    }

    public void initData() {
    }

    /** Runs each time the screen comes to the foreground. */
    public void onPageResume() {
    }

    /** Undoes what the screen set up (receivers, services, EventBus); called from onDestroy. */
    public void release() {
    }

    /** The activity on top of the app's activity stack; null when none is alive. */
    public static Activity getCurrentActivity() {
        ArrayList<Activity> stack = ((YLApp) YLApp.getAppContext()).getActivityStack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Opens the player for the last cached listening record, chosen by the cached learn type.
     * FreeCourse and unknown types do nothing.
     */
    public void playLastRecord() {
        String audioLearnType = CacheHelper.getAudioLearnType();
        if ("Course".equals(audioLearnType)) {
            IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
            // Passes when there is no user info, when it has vip data, or when the authority list
            // is non-empty; otherwise nothing happens.
            if (userInfo == null || userInfo.getVipdata() != null
                    || (userInfo.getAuthority_list() != null && userInfo.getAuthority_list().size() > 0)) {
                AlbumCourseListBean albumCourseList = CacheHelper.getAlbumCourseList();
                if (albumCourseList != null) {
                    // A play order of 1 or 2 picks the player before the album type does.
                    Class<?> player = null;
                    if (1 == YLApp.getPlayOrder()) {
                        player = ReadAudioActivity.class;
                    } else if (2 == YLApp.getPlayOrder()) {
                        player = AudioActivity.class;
                    } else if ("1".equals(albumCourseList.getAlbum().getType_id())) {
                        player = ReadAudioActivity.class;
                    } else if ("2".equals(albumCourseList.getAlbum().getType_id())) {
                        player = AudioActivity.class;
                    }
                    if (player != null) {
                        Intent audioIntent = new Intent(this, player);
                        audioIntent.putExtra("courseDetailsBean", albumCourseList);
                        audioIntent.putExtra("position", YLApp.getPlayIndex());
                        startActivity(audioIntent);
                    }
                    return;
                }
                Toast.makeText(this, "暂无收听记录", Toast.LENGTH_SHORT).show();
            }
        } else if ("DeepCourse".equals(audioLearnType)) {
            DeepLearnLocalBean deepLearnLocalBean = CacheHelper.getDeepAlbumList();
            if (deepLearnLocalBean != null) {
                DeepLearnContentBean deepLearnContentBean = deepLearnLocalBean.getDeepLearnContentBean();
                List<ExamQuestionBean> examQuestionBeans = deepLearnLocalBean.getListExamExerciseBean();
                if (deepLearnContentBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", deepLearnContentBean);
                    bundle.putInt("deepChapterId", deepLearnLocalBean.getDeepChapterId());
                    bundle.putSerializable("list", (Serializable) examQuestionBeans);
                    GuidanceAudioActivity.start(this, bundle);
                } else {
                    Toast.makeText(this, "暂无收听记录", Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("RadioStationLive".equals(audioLearnType) || "RadioStation".equals(audioLearnType)
                || "RadioStationSong".equals(audioLearnType)) {
            RadioFreeFMPlayerActivity.start(this, null);
        }
    }
}
