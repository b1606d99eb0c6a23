/*
 * Shows a teacher profile for the int "teacherId" in the launching intent's "bundle" extra: name,
 * intro, avatar, a blurred copy of the avatar as background, and a two-column grid of the
 * teacher's albums. bindView binds the ButterKnife views and installs a scroll listener that fades
 * the title bar between a transparent and a white style. initContext reads the id, sets up the
 * grid and its item clicks, then calls loadTeacher, which fetches from TeacherApi on the io
 * scheduler and renders on the main thread. The albums list is shared by the adapter and the click
 * handler, so its contents are replaced in place. A failed request shows emptyNet, whose refresh
 * button repeats the request, and release disposes the latest request.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.TeacherAlbumListAdapter;
import com.cysavan.dxxd.api.TeacherApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.TeacherInfosBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherActivity extends YLBaseActivity implements ScreenAutoTracker {


    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.play_img)
    ImageView playImg;
    @BindView(R.id.title_re)
    AutoFrameLayout titleRe;
    @BindView(R.id.teacher_bg)
    ImageView teacherBg;
    @BindView(R.id.teacher_icon)
    CircleImageView teacherIcon;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teacher_more)
    TextView teacherMore;
    @BindView(R.id.title_show)
    TextView titleShow;
    @BindView(R.id.line_show)
    View lineShow;
    @BindView(R.id.album_course_list)
    RecyclerView albumCourseList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.back_img_no_net)
    ImageView back_img_no_net;
    @BindView(R.id.play_img_no_net)
    ImageView play_img_no_net;
    @BindView(R.id.empty_net)
    AutoRelativeLayout emptyNet;

    /**
     * The same list instance is given to the adapter, so clearing and refilling it plus
     * notifyDataSetChanged updates the grid, and click positions index into it.
     */
    List<TeacherInfosBean.AlbumListBean> albums = new ArrayList<>();
    private ImmersionBar immersionBar;
    /**
     * Bundle.getInt yields 0 when the key is missing.
     */
    private int teacherId;
    /**
     * Holds only the latest subscription; a retry overwrites it, so release disposes the most
     * recent request.
     */
    private Disposable teacherDisposable;
    TeacherAlbumListAdapter albumAdapter;

    /**
     * Wraps the caller's bundle under "bundle"; initContext expects an int "teacherId" inside it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TeacherActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher;
    }

    /**
     * initView ignores the passed view and binds fields from this activity through ButterKnife.
     */
    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    public void initView(View view) {
        ButterKnife.bind(this);

        //透明状态栏
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Selected icons are the light variants that suit the transparent bar over the image
        // before any scroll.
        playImg.setSelected(true);
        backImg.setSelected(true);
        // Percentage is the part of the background image still on screen. With a 600 px image,
        // scrollY 150 gives 0.75: white title on a transparent bar at alpha 0.75, with light
        // status-bar text. scrollY 450 gives 0.25: black title on a white bar at alpha 1 - 0.25 =
        // 0.75. So alpha dips to 0.5 at mid-scroll from both sides.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int i = teacherBg.getMeasuredHeight();
                if (scrollY < i) {
                    float percentage = (float) (i - scrollY) / (float) i;
                    if (percentage > 0.5) {
                        playImg.setSelected(true);
                        backImg.setSelected(true);
                        titleText.setTextColor(Color.parseColor("#ffffff"));
                        titleRe.setBackgroundColor(Color.parseColor("#00ffffff"));
                        backImg.setAlpha(percentage);
                        titleText.setAlpha(percentage);
                        playImg.setAlpha(percentage);
                        immersionBar.statusBarDarkFont(false);
                        immersionBar.init();
                    } else {
                        playImg.setSelected(false);
                        backImg.setSelected(false);
                        titleText.setTextColor(Color.parseColor("#000000"));
                        titleRe.setBackgroundColor(Color.parseColor("#ffffff"));
                        backImg.setAlpha(1 - percentage);
                        playImg.setAlpha(1 - percentage);
                        titleText.setAlpha(1 - percentage);
                        immersionBar.statusBarDarkFont(true, 0.3f);
                        immersionBar.init();
                    }
                } else {
                    playImg.setSelected(false);
                    backImg.setSelected(false);
                    titleText.setTextColor(Color.parseColor("#000000"));
                    titleRe.setBackgroundColor(Color.parseColor("#ffffff"));
                    backImg.setAlpha(1);
                    playImg.setAlpha(1);
                    titleText.setAlpha(1);
                    immersionBar.statusBarDarkFont(true, 0.3f);
                    immersionBar.init();
                }
            }
        });
    }

    @Override
    public void initContext(Context context) {
        //获取Intent对象Bundle
        Intent intent = getIntent();
        // Requires the "bundle" extra that start adds; without it bundle is null and getInt
        // throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        teacherId = bundle.getInt("teacherId");
        albumAdapter = new TeacherAlbumListAdapter(R.layout.item_teacher_albumlist, albums);
        // Nested scrolling is turned off so the grid scrolls with the surrounding NestedScrollView
        // and does not scroll on its own.
        albumCourseList.setLayoutManager(new GridLayoutManager(context, 2));
        albumCourseList.setNestedScrollingEnabled(false);
        // Uses views bound in initView, so bindView must already have run.
        albumAdapter.bindToRecyclerView(albumCourseList);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The album id comes as a string and is parsed here, so a non-numeric id throws
                // before AlbumCourseListActivity starts.
                TeacherInfosBean.AlbumListBean albumListBean = albums.get(position);
                String album_id = albumListBean.getAlbum_id();
                int paytype_id = albumListBean.getPaytype_id();
                Bundle bundle = new Bundle();
                bundle.putInt("albumId", Integer.parseInt(album_id));
                bundle.putInt("paytype_id", paytype_id);
                bundle.putString("albumTitle", albumListBean.getName());
                AlbumCourseListActivity.start(context, bundle);
            }
        });

        loadTeacher(teacherId);
    }

    /**
     * Each call issues a fresh request with the given id; the refresh button reuses the stored
     * teacherId.
     */
    public void loadTeacher(int teacherId) {
        TeacherApi api = TeachingClient.getInstance().createService(TeacherApi.class);
        api.getTeacherInfos(teacherId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TeacherInfosBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so release can cancel the request if the screen closes first.
                        teacherDisposable = d;
                    }

                    @Override
                    public void onNext(List<TeacherInfosBean> teacherInfosBeen) {
                        showTeacherInfos(teacherInfosBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failed request shows the no-network view, which offers a retry.
                        emptyNet.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void showTeacherInfos(List<TeacherInfosBean> teacherInfosBeen) {
                        // Only the first element of the response and its first teacher_info entry
                        // are used; an empty or null response keeps the album header hidden and
                        // changes nothing else.
                        if (teacherInfosBeen != null && teacherInfosBeen.size() > 0) {
                            //获取课程数据
                            TeacherInfosBean teacherInfosBean = teacherInfosBeen.get(0);
                            // Any non-empty response hides the no-network view, even one that has
                            // no teacher info.
                            emptyNet.setVisibility(View.GONE);
                            List<TeacherInfosBean.TeacherInfoBean> teacher_info_bean = teacherInfosBean.getTeacher_info();
                            if (teacher_info_bean != null && teacher_info_bean.size() > 0) {
                                TeacherInfosBean.TeacherInfoBean teacherInfoBean = teacher_info_bean.get(0);
                                List<TeacherInfosBean.AlbumListBean> album_list_bean = teacherInfosBean.getAlbum_list();
                                if (album_list_bean != null && album_list_bean.size() > 0) {
                                    titleShow.setVisibility(View.VISIBLE);
                                    lineShow.setVisibility(View.VISIBLE);
                                    albums.clear();
                                    albums.addAll(album_list_bean);
                                    albumAdapter.notifyDataSetChanged();
                                } else {
                                    titleShow.setVisibility(View.GONE);
                                    lineShow.setVisibility(View.GONE);
                                }
                                teacherName.setText(teacherInfoBean.getName());
                                teacherMore.setText(teacherInfoBean.getIntro());
                                // The same avatar URL and cover bucket id feed two loads: plain
                                // into the round icon, and blurred (radius 15, sampling 3) into
                                // the header background.
                                ImageLoadUtils.loadImage(YLApp.getAppContext(), teacherInfoBean.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
                                    @Override
                                    public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(teacherIcon);
                                    }
                                }, teacherInfoBean.getCover_bucket_sid());
                                ImageLoadUtils.loadImage(YLApp.getAppContext(), teacherInfoBean.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
                                    @Override
                                    public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(YLApp.getAppContext(), 15, 3)}).into(teacherBg);
                                    }
                                }, teacherInfoBean.getCover_bucket_sid());
                            } else {
                                titleShow.setVisibility(View.GONE);
                                lineShow.setVisibility(View.GONE);
                            }
                        } else {
                            titleShow.setVisibility(View.GONE);
                            lineShow.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * Disposing stops delivery of a pending response, so its callbacks do not update views after
     * release.
     */
    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (teacherDisposable != null && !teacherDisposable.isDisposed()) {
            teacherDisposable.dispose();
        }
    }

    /**
     * The header icons and the no-network icons share actions, so back and play behave the same in
     * both states.
     */
    @OnClick({R.id.no_net_refresh, R.id.back_img, R.id.play_img,R.id.back_img_no_net, R.id.play_img_no_net})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_net_refresh:
                loadTeacher(teacherId);
                break;
            case R.id.back_img:
            case R.id.back_img_no_net:
                finish();
                break;
            case R.id.play_img:
            case R.id.play_img_no_net:
                playLastRecord();
                break;
        }
    }


    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The teacherName property joins the id and the displayed name with a space, e.g. 12 and
        // "Li" give "12 Li"; before data arrives it holds the layout's initial text, and any
        // failure while adding it is logged and the base properties are still returned.
        JSONObject properties = AnalyticsUtils.buildPageProperties("老师介绍页");
        try {
            properties.put("teacherName", teacherId + " " + teacherName.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
