/*
 * Shows one content item passed in through an Intent. The screen has a random placeholder
 * background, Chinese and English titles, body text, a view count and a cover image, and the start
 * button opens a preview screen. launch packs a Bundle under the "bundle" extra, and initData
 * reads a DeepLearnContentBean from that bundle's "data" entry. If either is missing, the screen
 * keeps its layout defaults and no scroll listener is set. Once content is shown, initData asks
 * the DeepLearnPresenter to save step "1" for the chapter, and scrolling switches the title bar
 * between a transparent overlay and a white bar with the title.
 */
package com.cysavan.dxxd.activity.guidance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.preview.PreviewActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.autolayout.AutoFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GuidanceContentActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, MvpView {
    @BindView(R.id.imv_back)
    ImageView imvBack;
    /**
     * Not bound by ButterKnife. It is created in initData and released in onDestroy.
     */
    ImmersionBar immersionBar;
    @BindView(R.id.title_fra)
    AutoFrameLayout titleFra;
    @BindView(R.id.title_ch)
    TextView titleCh;
    @BindView(R.id.title_en)
    TextView titleEn;
    @BindView(R.id.title_alpha)
    TextView titleAlpha;
    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.look_size)
    TextView lookSize;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.top_frameLayout)
    AutoFrameLayout topFrameLayout;
    @BindView(R.id.start)
    TextView start;
    /**
     * Stays null until initData finds a bean in the Intent. While it is null, the start button
     * does nothing.
     */
    private DeepLearnContentBean contentBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidance_content;
    }

    @Override
    protected void initData() {
        // statusBarDarkFont(false) keeps the status bar text light over the image header.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        // The selected state goes with the transparent title bar. onScrollChange clears it when
        // the white bar appears.
        imvBack.setSelected(true);
        // Math.random() is always below 1, so the cast gives 0 through 8. If holdImageIds2 has no
        // slot for that index, 8 is used instead.
        int nextInt = (int) (Math.random() * 9);
        if (nextInt >= YLApp.holdImageIds2.length){
            nextInt = 8;
        }
        int holdInt = YLApp.holdImageIds[nextInt];
        bgImg.setImageResource(holdInt);
        Intent intent = getIntent();
        // The bundle is fetched again on each access, and all three levels must be non-null before
        // the bean is read.
        if (intent != null && intent.getBundleExtra("bundle") != null && intent.getBundleExtra("bundle").getParcelable("data") != null) {
            contentBean = (DeepLearnContentBean) intent.getBundleExtra("bundle").getParcelable("data");
            if (contentBean != null) {
                DeepLearnContentBean.BasicBean basic = contentBean.getBasic();
                String chapter_id = contentBean.getChapter_id();
                String titleEn = basic.getTitle_en();
                String titleCn = basic.getTitle_cn();
                String content = basic.getContent();
                int views = basic.getViews();
                String imgUrl = basic.getCover_url();
                // The last entry typed "16_9" replaces cover_url. A null list, or any other
                // exception in the loop, is swallowed and leaves cover_url in use.
                try {
                    List<DeepLearnContentBean.BasicBean.ExtCoverUrlBean> extCoverUrl = basic.getExt_cover_url();
                    for (int i = 0; i < extCoverUrl.size(); i++) {
                        DeepLearnContentBean.BasicBean.ExtCoverUrlBean extCoverUrlBean = extCoverUrl.get(i);
                        String type = extCoverUrlBean.getType();
                        if ("16_9".equals(type)) {
                            imgUrl = extCoverUrlBean.getUrl();
                        }
                    }
                } catch (Exception e) {
                }
                titleCh.setText(titleCn);
                this.titleEn.setText(titleEn);
                titleAlpha.setText(titleEn);
                this.content.setText(content);
                // For example, 120 views is shown as "120 views".
                lookSize.setText(views + " views");
                // The random placeholder also serves as the error image, so a failed load leaves
                // the background unchanged. DiskCacheStrategy.ALL lets Glide cache both the source
                // and the resized image.
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), imgUrl).error(holdInt).placeholder(holdInt).diskCacheStrategy(DiskCacheStrategy.ALL).into(bgImg);
                ((DeepLearnPresenter) presenter).savePerformStep(MvpMessage.obtain(this),chapter_id,"1");
                // Registered only after content is shown, so with no bean the title bar stays in
                // its initial transparent state.
                nestedScrollView.setOnScrollChangeListener(this);
            }
        }
    }

    @Override
    protected DeepLearnPresenter createPresenter() {
        return new DeepLearnPresenter();
    }

    @Override
    protected void handleEvent(Event event) {
    }

    /**
     * Stores the given bundle under "bundle", the key initData reads. The bundle needs the bean
     * under "data" for the screen to show anything.
     */
    public static void launch(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, GuidanceContentActivity.class);
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }

    @OnClick({R.id.start, R.id.imv_back})
    public void onViewClicked(View view) {
        // start passes the same bean, rewrapped under "data", to PreviewActivity and ignores the
        // tap when there is no bean. imv_back closes the screen.
        switch (view.getId()) {
            case R.id.start:
                if (contentBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", contentBean);
                    PreviewActivity.start(this,bundle);
                }

                break;
            case R.id.imv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar after the base class cleanup. The bar is null only if initData
        // never ran.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Ignores the message and posts an Event with code 0x4001 and value 0 on the default EventBus.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        EventBus.getDefault().post(new Event<>(0x4001, 0));
    }

    /**
     * The ratio is the part of the header still visible. With height 400, scrollY 100 gives 0.75,
     * above 0.5, so the bar stays transparent, the title is hidden and the back icon is selected.
     * scrollY 250 gives 0.375, so the white bar and title appear. Once scrollY reaches height
     * nothing changes, and the last state set is kept.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = topFrameLayout.getMeasuredHeight();
        if (scrollY < height) {
            if ((height - scrollY) * 1f / height > 0.5) {
                imvBack.setSelected(true);
                titleAlpha.setVisibility(View.GONE);
                titleFra.setBackgroundColor(Color.parseColor("#00ffffff"));
            } else {
                imvBack.setSelected(false);
                titleAlpha.setVisibility(View.VISIBLE);
                titleFra.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
