/*
 * Shows a scrolling page with an image that can be saved by a long press, and a button that
 * unlocks a free course once the user has scrolled to the bottom. Long-pressing the image opens a
 * confirm dialog, asks for storage permission, and hands a fixed image URL to ImageSaveTask. The
 * add button asks for free albums with a fixed label. If the list is not empty, enterDesktop calls
 * pushFreeAlbum and then addVip with a time that depends on whether the push succeeded. When
 * addVip succeeds, it sets a static flag on DeskFragment, posts an EventBus event and closes the
 * activity.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.FreeAlbumListBean;
import com.cysavan.dxxd.fragment.DeskFragment;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.ImageSaveTask;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.autolayout.AutoFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费体验测试点
 */

public class FreeCourseTestNewActivity extends YLBaseActivity<ViewDataBinding> {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.teacher_more)
    TextView teacherMore;
    @BindView(R.id.titleAll)
    AutoFrameLayout titleAll;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.add_erweima)
    ImageView addErweima;
    @BindView(R.id.teacher_icon)
    TextView teacherIcon;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.wx_two)
    CircleImageView wxTwo;
    @BindView(R.id.wx_three)
    CircleImageView wxThree;
    @BindView(R.id.wx_four)
    CircleImageView wxFour;
    /**
     * Set to true the first time the page is scrolled to its end and never set back to false here;
     * it gates the add button.
     */
    private boolean bottomReached = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_course_test_new;
    }

    @Override
    public void bindView(ViewDataBinding bindingView) {
        // Fills the @BindView fields; initContext uses nestedScrollView and addErweima, so it
        // needs this bind to have run first.
        ButterKnife.bind(this);
    }

    @Override
    public void initContext(Context context) {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. With content 3000 px tall and a 1200 px viewport, that is 1800. Only an
                // exact match counts, so a scroll that jumps past that value does not set the
                // flag.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    bottomReached = true;
                }
            }
        });

        addErweima.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A fixed remote image address, independent of the page content.
                String erweima = "https://qr.api.cli.im/qr?data=wwww&level=H&transparent=false&bgcolor=%23ffffff&forecolor=%23000000&blockpixel=12&marginblock=1&logourl=&size=280&kid=cliim&key=YOUR_API_KEY";
                saveImage(erweima);
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
    }

    private void saveImage(final String url) {
        // Confirm dialog; the negative button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息").setMessage("是否保存图片");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks for storage permission with request code 100, and shows the library's
                // rationale dialog when the system asks for one.
                AndPermission.with(FreeCourseTestNewActivity.this).requestCode(100).permission(Permission.STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(FreeCourseTestNewActivity.this, rationale).show();
                            }
                        }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int i, @NonNull List<String> list) {
                        // Both callbacks check the grant again. If it is held, the URL goes to
                        // ImageSaveTask; if not, a settings dialog with request code 400 is shown.
                        if (AndPermission.hasPermission(FreeCourseTestNewActivity.this, list)) {
                            ImageSaveTask imageSaveTask = new ImageSaveTask(FreeCourseTestNewActivity.this);
                            imageSaveTask.execute(url);
                        } else {
                            AndPermission.defaultSettingDialog(FreeCourseTestNewActivity.this, 400).show();

                        }
                    }

                    @Override
                    public void onFailed(int i, @NonNull List<String> list) {
                        if (AndPermission.hasPermission(FreeCourseTestNewActivity.this,list)){
                            ImageSaveTask imageSaveTask = new ImageSaveTask(FreeCourseTestNewActivity.this);
                            imageSaveTask.execute(url);
                        }else{
                            AndPermission.defaultSettingDialog(FreeCourseTestNewActivity.this,400).show();
                        }
                    }
                }).start();
                // The dialog closes right after the permission request is started, without waiting
                // for its result.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void initData() {
    }


    @Override
    public void release() {

    }

    /**
     * 点击事件
     */

    @OnClick({R.id.add, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Until the page has been scrolled to the bottom, tapping add does nothing.
                if (bottomReached) {
                    FreeApi freeApi = TeachingClient.getInstance().createService(FreeApi.class);
                    JSONObject params = new JSONObject();

                    try {
                        // The label is always this fixed string and does not come from any test
                        // answers.
                        params.put("label", "新闻");
                        params.put("user_id", YLApp.userId);
                        // Runs on the io scheduler and delivers on the main thread; errors fall
                        // into an empty onError and nothing is shown.
                        freeApi.getFreeAlbum(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                params.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleAlbum((FreeAlbumListBean) o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    public void handleAlbum(FreeAlbumListBean freeAlbumListBean) {
                                        if (freeAlbumListBean != null) {
                                            ArrayList<FreeAlbumListBean.InfoBean> info = freeAlbumListBean.getInfo();
                                            // Moves on to enterDesktop only when at least one
                                            // album entry came back.
                                            if (info != null && info.size() > 0) {
                                                enterDesktop();
                                            }
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void enterDesktop() {
        // Final so that the nested observers can call addVip on the same service.
        final FreeApi freeApi = TeachingClient.getInstance().createService(FreeApi.class);
        try {
            // The result of pushFreeAlbum decides the VIP time for addVip: onNext sends 120 and
            // onError sends 24. If the push emits more than once, addVip is called once per item.
            freeApi.pushFreeAlbum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            JSONObject vip = new JSONObject();
                            try {
                                vip.put("time", 120);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RequestBody next = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    vip.toString());
                            freeApi.addVip(next).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Object>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            // Sets a static flag that DeskFragment can read, posts
                                            // the "进入书桌" string for EventBus subscribers and
                                            // closes the page; a failed addVip is ignored and the
                                            // page stays open.
                                            DeskFragment.vipActive = true;
                                            EventBus.getDefault().post("进入书桌");
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same chain as in onNext, but with the shorter time of 24.
                            JSONObject vip = new JSONObject();
                            try {
                                vip.put("time", 24);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            RequestBody next = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    vip.toString());
                            freeApi.addVip(next).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Object>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            DeskFragment.vipActive = true;
                                            EventBus.getDefault().post("进入书桌");
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building the subscription reach this catch; errors from
            // the requests themselves go to the observers.
            e.printStackTrace();
        }
    }
}
