/*
 * Shows one free course album: cover image, teacher avatar and name, album name and intro.
 * newInstance packs position, desc and an InfoBean into the arguments. initView binds the views
 * and reads position and infoBean back, then initData fills the views from infoBean. initView has
 * to run before initData, since initData dereferences infoBean and the bound views.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.FreeAlbumListBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FreeCourseFragment extends YLBaseFragment {

    @BindView(R.id.imv_album)
    ImageView imv_album;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.imv_head)
    CircleImageView imv_head;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.course_info)
    LinearLayout course_info;
    private int position;
    private FreeAlbumListBean.InfoBean infoBean;
    Unbinder unbinder;
    /**
     * initView reads position and infoBean back under these same keys, so the key strings on both
     * sides must match.
     */
    public static FreeCourseFragment newInstance(int position, boolean desc, FreeAlbumListBean.InfoBean infoBean) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("desc", desc);
        args.putSerializable("infoBean", infoBean);
        FreeCourseFragment fragment = new FreeCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Only the first teacher's avatar is used; a null or empty teacher list throws here and is
        // caught, leaving imv_head unchanged while the remaining fields still fill in.
        try {
            List<FreeAlbumListBean.InfoBean.TecahersBean> tecahers = infoBean.getTecahers();
            FreeAlbumListBean.InfoBean.TecahersBean bean = tecahers.get(0);
            String avatarUrl = bean.getAvatar_url();
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), avatarUrl).into(imv_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String coverUrl = infoBean.getCover_url();
        // Starts from cover_url and replaces it with the url of each ext cover typed "1_1", so the
        // last such entry wins; for example, entries typed "16_9" then "1_1" with url B give B.
        if (infoBean.getExt_cover_url() != null) {
            List<FreeAlbumListBean.InfoBean.ExtCoverUrlBean> extList = infoBean.getExt_cover_url();
            for (FreeAlbumListBean.InfoBean.ExtCoverUrlBean bean : extList) {
                if (bean.getType().equals("1_1")) coverUrl = bean.getUrl();
            }
        }
        String teacherName = infoBean.getTeacher_name();
        String albumName = infoBean.getName();
        String description = infoBean.getIntro();
        // The cover is cached on disk, and R.mipmap.hold11_1 is shown if loading fails.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), coverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.hold11_1).into(imv_album);
        tv_teacher_name.setText(teacherName);
        tv_course_name.setText(albumName);
        tv_info.setText(description);
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        infoBean = (FreeAlbumListBean.InfoBean) bundle.getSerializable("infoBean");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_free_course, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



    /**
     * Reached through the debounced course_info listener; its only case takes no action.
     */
    @OnClick(R.id.course_info)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_info:
                break;
        }
    }
}
