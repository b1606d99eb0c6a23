/*
 * Shows one discussion question with its answer's avatar, nickname and text, or "暂无回答" when there
 * is none, plus a participant count. Tapping the card opens ThinkTopicActivity. newInstance packs
 * the question, ids, album name and permission flag into arguments. initView binds the views
 * before readArguments reads those arguments back and fills the views. A tap needs both the login
 * state, refreshed in each onResume, and a non-zero permission flag.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.DrawableTypeRequest;
import com.cysavan.helper.EventBusHelper;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ThinkTopicActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public class ThinkFragment extends YLBaseFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.imv_head)
    ImageView imv_head;
    @BindView(R.id.ll_fragment_think)
    LinearLayout ll_fragment_think;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    private YLApp app;
    private boolean loggedIn;
    private String albumId;
    private CourseDetailsBean.QuestionsanswersBean questionAnswer;
    private String courseId;
    Unbinder unbinder;
    private String albumName;
    /**
     * Copied from the "is_permissions" argument; 0, also the default when it is absent, makes taps
     * do nothing.
     */
    private int permissionFlag;

    /**
     * 创建  ThinkFragment的工厂方法
     *
     * @param answer    answerBean
     * @param mAlbumId  mALbumId
     * @param mCourseId mCourseId
     * @return ThinkFragment对象
     */
    public static ThinkFragment newInstance(CourseDetailsBean.QuestionsanswersBean answer, String mAlbumId, String mCourseId,
                                            String albumName, int is_permissions) {
        Bundle args = new Bundle();
        args.putSerializable("AnswerBean", answer);
        args.putString("mAlbumId", mAlbumId);
        args.putString("albumName", albumName);
        args.putInt("is_permissions", is_permissions);
        // The course id goes in through putSerializable but is read back with getString, which
        // returns it because the stored object is a String.
        args.putSerializable("mCourseId", mCourseId);
        ThinkFragment fragment = new ThinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        questionAnswer = (CourseDetailsBean.QuestionsanswersBean) bundle.getSerializable("AnswerBean");
        albumId = bundle.getString("mAlbumId");
        courseId = bundle.getString("mCourseId");
        albumName = bundle.getString("albumName");
        permissionFlag = bundle.getInt("is_permissions", 0);
        // A null question leaves every view with its layout defaults.
        if (questionAnswer != null) {
            tv_title.setText(questionAnswer.getQuestions());
            if (questionAnswer.getAnswer() != null) {
                ll_user_info.setVisibility(View.VISIBLE);
                final CourseDetailsBean.QuestionsanswersBean.AnswerBean answer = questionAnswer.getAnswer();
                // 设置头像
                if (!TextUtils.isEmpty(answer.getAvatar())) {
                    ImageLoadUtils.loadImage(YLApp.getAppContext(), answer.getAvatar(), new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> builder) {
                                    builder.error(R.mipmap.icon_hepburn)
                                            .placeholder(R.mipmap.icon_hepburn).into(imv_head);
                                }
                            },
                            new int[]{answer.getBucket_sid()});
                }
                tv_name.setText(answer.getNickname());
                tv_content.setText(answer.getAnswer());
            } else {
                tv_content.setText("暂无回答");
                ll_user_info.setVisibility(View.GONE);
            }
            // The count is concatenated as it is, so 5 shows as "5 人参与讨论".
            tv_count.setText(questionAnswer.getAnswer_cnt() + " 人参与讨论");
        }
    }

    @OnClick({R.id.ll_fragment_think})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fragment_think:
                // 需要用户登录
                if (loggedIn) {
                    // 需要用户权限
                    if (permissionFlag != 0) {
                        Bundle bundle = new Bundle();
                        // The question, album and course ids and the album name are passed to
                        // ThinkTopicActivity in a new bundle.
                        bundle.putString("question_id", questionAnswer.getId());
                        bundle.putString("album_id", albumId);
                        bundle.putString("course_id", courseId);
                        bundle.putString("albumName", albumName);
                        ThinkTopicActivity.start(getActivity(), bundle);
                    }
                } else {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventBusHelper.getInstance().attach(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Must follow bind, since readArguments writes into the bound views.
        readArguments();
        // Kept so onResume can refresh the login state each time the fragment returns to the
        // front.
        app = (YLApp) getActivity().getApplication();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_think, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login made on another screen before the next tap.
        loggedIn = app.updateLoggedIn();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
