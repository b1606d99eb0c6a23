/*
 * Shows a three-image guide full screen on a non-looping banner and, from its last page, moves on
 * to MainActivity. initContext fills the image list and builds the banner. The page listener shows
 * the enter button only on the last page. Tapping that button stores IS_FIRST_OPEN as false in
 * preferences, starts MainActivity and finishes this screen.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class FourActivity extends YLBaseActivity implements View.OnClickListener, OnItemClickListener {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.click)
    Button click;
    //轮播图片集合
    private List<Integer> images = new ArrayList<>();
    private ImmersionBar immersionBar;

    @Override
    public void bindView(Object rootView) {
        initView((View) rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_four;
    }

    public void initView(View view) {

        ButterKnife.bind(this);

        immersionBar = ImmersionBar.with(this);
        // Hides both the status and navigation bars so the guide images fill the screen.
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContext(Context context) {
        // Pages follow insertion order, so the last page, at index 2, is the one that shows the
        // button.
        images.add(R.mipmap.four_two);
        images.add(R.mipmap.four_three);
        images.add(R.mipmap.four_four);
        setupBanner(images);
        // The button is the only view using this OnClickListener, so onClick needs no id check.
        click.setOnClickListener(this);

    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    private void setupBanner(final List<Integer> imags) {
        // setPages returns the banner, so the indicator, alignment, listeners and looping are
        // chained onto it; the two dot drawables mark unselected and selected pages.
        convenientBanner.setPages(new CBViewHolderCreator() {

            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, imags)
                .setPageIndicator(new int[]{R.mipmap.dot, R.mipmap.dot_hl})
                //设置指示器的位置
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //点击事件
                .setOnItemClickListener(this)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // on the last page, lock manual paging and show the enter button
                        if (imags.size() - 1 == position) {
                            convenientBanner.setManualPageable(false);
                            click.setVisibility(View.VISIBLE);
                        } else {
                            // Earlier pages keep swiping enabled and the button hidden.
                            convenientBanner.setManualPageable(true);
                            click.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setCanLoop(false);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(View v) {
        // Stored as false before MainActivity starts, so the preference records that the guide has
        // been shown.
        PrefsUtils.put(FourActivity.this, "IS_FIRST_OPEN", false);
        startActivity(new Intent(FourActivity.this, MainActivity.class));
        // Finishing removes the guide from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    /**
     * 自定义 ViewHolder
     */
    public class BannerImageHolder implements Holder<Integer> {
        /**
         * Each holder keeps the ImageView it created so UpdateUI can load into it, which makes
         * createView a prerequisite of UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is a drawable resource id from images; Glide crops it to fill the view and
            // caches it on disk.
            Glide.with(context)
                    .load(data)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
}
