/*
 * Shows a manuscript screen: a title and body text, an author name and an avatar image, with a
 * back button that closes the screen. Everything is read in initData from the Bundle stored under
 * the "bundle" extra, which start puts on the Intent. The presenter is a
 * RadioStationEmptyPresenter, and setPresenter code 0 can refill the title and text from a
 * RadioManuscriptBean. The status bar is set to dark text in initData and released in onDestroy.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.RadioManuscriptBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

public class RadioManuscriptActivity extends BaseActivity implements View.OnClickListener,
        MvpView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_manuscript_title)
    TextView tvManuscriptTitle;
    @BindView(R.id.iv_manuscript_image)
    ImageView ivManuscriptImage;
    @BindView(R.id.tv_manuscript_name)
    TextView tvManuscriptName;
    @BindView(R.id.tv_manuscript_content)
    TextView tvManuscriptContent;
    private ImmersionBar immersionBar;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * 跳转至页面
     *
     * @param context 上下文
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, RadioManuscriptActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_manuscript;
    }

    @Override
    protected void handleEvent(Event mEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing when initData never assigned immersionBar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        // init comes after the settings so that they are applied.
        immersionBar.init();
        ivBack.setOnClickListener(this);
        // Requires the "bundle" extra: getBundleExtra returns null without it and this line throws
        // outside any try.
        tvManuscriptName.setText(getIntent().getBundleExtra("bundle").getString("name", ""));
        // A missing "name" or "avatar" falls back to an empty string; a missing "bucket_sid"
        // becomes 0 in the one-element int array passed to the loader.
        ImageLoadUtils.loadImage(YLApp.getAppContext(), getIntent().getBundleExtra("bundle").getString("avatar", ""), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                // The error drawable is shown in place of the avatar when the image request fails.
                request.error(R.mipmap.icon_hepburn).into(ivManuscriptImage);
            }
        }, new int[]{getIntent().getBundleExtra("bundle").getInt("bucket_sid")});
        // Only the bean reads sit in the try, so a missing or wrong-typed bean leaves title and
        // text unchanged while name and avatar are already set.
        try {
            RadioManuscriptBean mRadioManuscriptBean = (RadioManuscriptBean) getIntent().getBundleExtra("bundle").getSerializable("mRadioManuscriptBean");
            tvManuscriptTitle.setText(mRadioManuscriptBean.getTitle());
            tvManuscriptContent.setText(mRadioManuscriptBean.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected RadioStationEmptyPresenter newPresenter() {
        return new RadioStationEmptyPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage message) {
        // Only code 0 is handled; any other code is ignored.
        switch (message.what) {
            case 0:
                try {
                    RadioManuscriptBean mRadioManuscriptBean = (RadioManuscriptBean) message.obj;
                    tvManuscriptTitle.setText(mRadioManuscriptBean.getTitle());
                    tvManuscriptContent.setText(mRadioManuscriptBean.getText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
