/*
 * Shows a centered prompt whose title, body, icon and button labels depend on the "type" argument,
 * which is one of three fixed strings, and sends the confirm button to a matching screen.
 * onCreateDialog builds the views, reads the argument into the type field and fills in the texts.
 * For "新人福利" it also calls loadAlbumList, whose network result replaces the body with the first
 * album's name once it reaches the main thread. onClick reads the same type field to choose the
 * target activity, records analytics and dismisses, then passes the click to clickListener when
 * one is set.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FreeCourseTestActivity;
import com.cysavan.dxxd.activity.LearnManagerActivity;
import com.cysavan.dxxd.activity.PayUpdateActivity;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class AudioFreeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned only in onCreateDialog when an activity is attached; isDialogShowing reads it.
     */
    private Dialog mDialog;
    private View mRootView;
    private TextView mClose;
    private TextView mYes;
    private TextView mContent;
    private ImageView mUserIcon;
    /**
     * Read from the "type" argument. If it is missing or unknown, the texts keep the layout's
     * defaults and the confirm button only dismisses.
     */
    private String type;
    private TextView mTitle;
    /**
     * Filled by loadAlbumList's callback; only element 0 is used.
     */
    List<PayUpdateBean.AlbumListBean> mAlbumList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // With no attached activity, no views are built and null is returned.
        if (activity != null) {
            mDialog = new Dialog(activity, R.style.FreeDialog);
            mRootView = LayoutInflater.from(activity).inflate(R.layout.audio_free_dialog, null);
            mContent = (TextView) mRootView.findViewById(R.id.text_content);
            mUserIcon = (ImageView) mRootView.findViewById(R.id.user_icon);
            mTitle = (TextView) mRootView.findViewById(R.id.free_title);
            mYes = (TextView) mRootView.findViewById(R.id.yes);
            mClose = (TextView) mRootView.findViewById(R.id.close);
            mDialog.setContentView(mRootView);

            // The window is centered, stretched to the screen's pixel width, offset by -20 on y,
            // and its height wraps the content.
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);//居中显示
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.x = 0;   //新位置X坐标
            p.y = -20; //新位置Y坐标
            p.width = activity.getResources().getDisplayMetrics().widthPixels;  //宽度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
            p.alpha = 1.0f;   //透明度
            dialogWindow.setAttributes(p);

            // Each branch sets every visible text for one type. The fixed body under "新人福利" stays
            // if the album request fails or returns no albums.
            try {
                type = getArguments().getString("type");
                if ("新人福利".equals(type)) {
                    mTitle.setText("新人福利");
                    mContent.setText("恭喜你获得免费参与《外刊精读计划》机会，坚持打卡即可免费学习。\n本期限量1000人，剩余25个名额");
                    mUserIcon.setVisibility(View.VISIBLE);
                    mYes.setText("立即查看");
                    mClose.setText("不用了");
                    loadAlbumList();
                } else if ("加入会员".equals(type)) {
                    mTitle.setText("加入会员");
                    mContent.setText("成为会员开启所有课程权限\n299元月卡，详情点击前往查看\n");
                    mUserIcon.setVisibility(View.VISIBLE);
                    mYes.setText("点击前往");
                    mClose.setText("暂不");
                } else if ("添加学习管家".equals(type)) {
                    // This type hides the title as well as clearing it, so the layout closes up
                    // around the body text.
                    mUserIcon.setVisibility(View.GONE);
                    mTitle.setText("");
                    mTitle.setVisibility(View.GONE);
                    mContent.setText("该课程暂无法在APP内报名。如需收听请联系你的学习管家");
                    mYes.setText("添加学习管家");
                    mClose.setText("知道了");
                }
            } catch (Exception e) {
            }

            // Touching outside cancels the dialog; both buttons go through onClick.
            mDialog.setCanceledOnTouchOutside(true);

            mYes.setOnClickListener(this);
            mClose.setOnClickListener(this);
            return mDialog;
        } else {
            return null;
        }
    }

    /**
     * Fetches goods for a fixed id through UserApi. The request runs on the io scheduler and
     * results arrive on the main thread, so onAlbumLoaded can set mContent directly. Errors and
     * completion are ignored, which leaves the fixed text in place.
     */
    private void loadAlbumList() {
        Observable<PayUpdateBean> observable = TeachingClient.getInstance()
                .createService(UserApi.class).getGoods("182");
        Observer<PayUpdateBean> observer = new Observer<PayUpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayUpdateBean bean) {
                onAlbumLoaded(bean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Only a non-empty list changes the text. For example, a first album named "X" gives a
            // body that begins "恭喜你获得免费参与《X》".
            public void onAlbumLoaded(PayUpdateBean bean) {
                mAlbumList = bean.getAlbum_list();
                if (mAlbumList != null && mAlbumList.size() > 0) {
                    String content = "恭喜你获得免费参与《" + mAlbumList.get(0).getName() + "》机会，坚持打卡即可免费学习。\n本期限量1000人，剩余25个名额";
                    mContent.setText(content);
                }
            }
        };

        observable.subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Depends on mDialog having been set by onCreateDialog.
     */
    public boolean isDialogShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // The confirm branch opens an activity chosen by type and always dismisses. The close
        // branch tags the view for analytics and dismisses. In both cases clickListener, if set,
        // receives the click after dismiss has been requested.
        switch (v.getId()) {
            case R.id.yes:
                if (type != null) {
                    if (type.equals("新人福利")) {
                        AnalyticsUtils.setViewId(v, "homepage_buynow");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFinish", true);
                        FreeCourseTestActivity.start(getActivity(), null);
                    } else if (type.equals("加入会员")) {
                        // The event carries the button name and the current activity's title. A
                        // JSON failure is printed and PayUpdateActivity still opens.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("buttonName", "首月特惠");
                            jsonObject.put("contentLocation", SensorsDataUtils.getActivityTitle(getActivity()));
                            AnalyticsUtils.track("purchaseGuidance", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PayUpdateActivity.start(getActivity(), null);
                    } else if (type.equals("添加学习管家")) {
                        // Passes the name and wechat fields from the cached user info to
                        // LearnManagerActivity. Any exception skips the launch without a message.
                        try {
                            Bundle bundle = new Bundle();
                            IndexUserInfoBean indexUserInfoBean = YLApp.getIndexUserInfo();
                            bundle.putString("name", indexUserInfoBean.getXdy_name());
                            bundle.putString("wechat", indexUserInfoBean.getXdy_wechat());
                            LearnManagerActivity.start(getActivity(), bundle);
                        } catch (Exception e) {
                        }
                    }
                }
                this.dismiss();
                break;
            case R.id.close:
                AnalyticsUtils.setViewId(v, "homepage_noneed");
                this.dismiss();
                break;
        }
        if (clickListener != null)
            clickListener.onDialogClick(v);
    }

    /**
     * Optional observer, called after every onClick, including clicks on the close button.
     */
    private OnDialogClickListener clickListener;

    public interface OnDialogClickListener {
        void onDialogClick(View view);
    }
}
