/*
 * Shows a pager of image cards that SaveImagePagerAdapter builds from a text and an author, and
 * lets the user save the shown card or share it. start puts a Bundle into the intent; initContext
 * passes its values to the adapter and asks the SharePresenter for the card images, which come
 * back through onImagesLoaded to fill the pager and a circle indicator. Saving first requests
 * storage permission, then hands the current page view to the presenter, which reports the file
 * path to onSaved. Sharing reuses that saved path in a SharePopupWindow, and a Weibo choice goes
 * to the ShareTarget. The play icon follows YLApp's playing state whenever an IsPlayBean event
 * arrives.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.viewpager.SaveImagePagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.SaveImgCheckBean;
import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.share.ShareImageView;
import com.cysavan.dxxd.contract.share.ShareListener;
import com.cysavan.dxxd.image.SharePresenter;
import com.cysavan.dxxd.image.SharePresenterImpl;
import com.cysavan.dxxd.share2.ShareTarget;
import com.cysavan.dxxd.share2.ShareTargetImpl;
import com.cysavan.dxxd.uiview.ScaleCircleNavigator;
import com.cysavan.dxxd.utils.FileUtil;
import com.cysavan.dxxd.view.WrapContentHeightViewPager;
import com.cysavan.dxxd.view.SharePopupWindow;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveImgActivity extends YLBaseActivity implements ShareImageView, ShareListener {

    @BindView(R.id.imv_back)
    ImageView imvBack;

    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.view_pager)
    WrapContentHeightViewPager viewPager;

    @BindView(R.id.save_text)
    TextView saveText;

    @BindView(R.id.share_text)
    TextView shareText;

    @BindView(R.id.imv_play)
    ImageView imvPlay;

    @BindView(R.id.title_lay)
    RelativeLayout titleLay;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private SharePopupWindow shareDialog;

    /**
     * One entry per loaded image, rebuilt in onImagesLoaded; only the first entry is marked
     * checked.
     */
    List<SaveImgCheckBean> checkBeans = new ArrayList<>();

    /**
     * Callers should launch through here: initContext reads the Bundle back from the "bundle"
     * extra, then reads "shareString" and "author" from it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, SaveImgActivity.class);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);
    }


    private ShareTarget presenter;

    @Override
    public void bindView(Object root) {
        initView((View) root);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_saveimg;
    }

    private ImmersionBar immersionBar;

    public void initView(View root) {
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        // imageSaver and pagerAdapter are created here so that initContext can feed them; the
        // adapter is attached to the pager only in onImagesLoaded.
        imageSaver = new SharePresenterImpl(this);
        pagerAdapter = new SaveImagePagerAdapter(this);

        presenter = new ShareTargetImpl(this, this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void initContext(Context context) {
        // There is no null check, so an intent started without the "bundle" extra fails here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String saveString = bundle.getString("shareString");
        String author = bundle.getString("author");
        imvBack.setSelected(true);
        imvPlay.setSelected(true);
        pagerAdapter.setContent(saveString);
        pagerAdapter.setAuthor(author);
        // The result comes back through onImagesLoaded, or through onError on failure.
        imageSaver.loadImages();
    }

    @Override
    public void initData() {
        refreshPlayIcon();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        if(immersionBar != null){
            immersionBar.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlay) {
        // The event only triggers a refresh; its content is not read.
        refreshPlayIcon();
    }

    /** 根据是否播放,动态切换播放/暂停按钮*/
    public void refreshPlayIcon() {
        // The state is read from YLApp at the moment of each refresh, so the icon shows that
        // global state rather than anything this screen tracks.
        boolean isPlaying = YLApp.isPlaying();
        if (isPlaying) {
            YLApp.loadPlayGif(imvPlay);
        } else {
            imvPlay.setImageResource(R.drawable.nav_play);
        }
    }

    @OnClick({R.id.imv_back, R.id.save_text, R.id.share_text, R.id.imv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.save_text:
                // Marks this save as user-requested so that onSaved shows the saved toast; a save
                // started from the share button leaves the flag false and stays silent.
                saveRequested = true;
                requestStoragePermission();
                break;

            case R.id.share_text:
                // Without a saved file, the tap first starts the permission request and the save;
                // the popup below opens only once onSaved has set savedImagePath.
                if (savedImagePath == null) {
                    requestStoragePermission();
                }

                if (savedImagePath != null) {
                    if (shareDialog != null) {
                        shareDialog.dismissPopup(this);
                        shareDialog = null;
                    }

                    WXShareBean mBean = new WXShareBean();
                    mBean.setCourseId("0");
                    mBean.setTitle("学无用的英文，做自由的灵魂，一起睁眼看世界");
                    mBean.setUrl("https://www.app-home.example/");
                    mBean.setAbsolutePath(savedImagePath);
                    mBean.setType(1);
                    shareDialog = new SharePopupWindow(this, mBean);

                    shareDialog.show(this);
                    shareDialog.setShareListener(new SharePopupWindow.ShareListener() {
                        @Override
                        public void onWeiboShare() {
                            // Weibo sharing needs multi-image support; without it a toast says the
                            // Weibo version is too old and nothing is shared.
                            boolean support = WbSdk.supportMultiImage(SaveImgActivity.this);
                            if (support) {
                                presenter.shareImage(savedImagePath);
                            } else {
                                Toast.makeText(SaveImgActivity.this, "新浪微博版本过低,无法分享", Toast.LENGTH_SHORT).show();
                            }
                            // The popup closes in both cases.
                            shareDialog.dismissPopup(SaveImgActivity.this);
                        }
                    });
                }
                break;

            case R.id.imv_play:
                playLastRecord();
                break;
        }
    }

    //----
    SharePresenter imageSaver;
    SaveImagePagerAdapter pagerAdapter;
    private String savedImagePath;
    private boolean saveRequested = false;

    /**
     * Saves once the permission is granted. A permanent denial opens the settings dialog with 400.
     */
    public void requestStoragePermission() {


        // Request code 100 identifies this storage request, and AndPermission's rationale dialog
        // is shown whenever the system asks for a rationale.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.STORAGE)
                .rationale(new RationaleListener() {

                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        AndPermission.rationaleDialog(SaveImgActivity.this, rationale).show();
                    }
                }).callback(new PermissionListener() {

            @Override
            public void onSucceed(int i, @NonNull List<String> list) {
                // The granted list is checked again with hasPermission before saving; if that
                // check fails, the settings dialog opens instead.
                if (AndPermission.hasPermission(SaveImgActivity.this, list)) {
                    saveCurrentImage();
                } else {
                    AndPermission.defaultSettingDialog(SaveImgActivity.this, 400).show();
                }
            }

            @Override
            public void onFailed(int i, @NonNull List<String> list) {
                // A denial that can still be asked again shows nothing, so the user can simply tap
                // again.
                if (AndPermission.hasAlwaysDeniedPermission(SaveImgActivity.this, list)) {
                    AndPermission.defaultSettingDialog(SaveImgActivity.this, 400).show();
                }
            }
        }).start();
    }

    private void saveCurrentImage() {
        // The view is taken from the adapter's item list at the pager's current index; a null
        // entry means that page has no view, and nothing is saved.
        int position = viewPager.getCurrentItem();
        View view = pagerAdapter.getItemViews().get(position);
        if (view != null) {
            imageSaver.share(view);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BaseResp resp) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onImagesLoaded(List<ShareImageBean> data) {
        // Rebuilt from scratch on each load; for three images the beans get check values true,
        // false and false.
        checkBeans.clear();
        for (int i = 0; i < data.size(); i ++) {
            SaveImgCheckBean bean = new SaveImgCheckBean();
            bean.setImgUrl(data.get(i).getUrl());
            bean.setType(data.get(i).getType());
            bean.setBucket_sid(data.get(i).getBucket_sid());
            if (i == 0) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
            checkBeans.add(bean);
        }

        // The adapter is attached only after the images are set, so the pager has no pages before
        // this callback.
        pagerAdapter.setImages(checkBeans);
        viewPager.setAdapter(pagerAdapter);

        ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
        // One circle per page; tapping a circle jumps to its page without the scroll animation,
        // and ViewPagerHelper keeps the indicator following swipes.
        navigator.setCircleCount(pagerAdapter.getCount());
        navigator.setCircleClickListener(new ScaleCircleNavigator.CircleClickListener() { // viewpager 切换回调
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index, false);
            }
        });
        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onSaved(String path) {
        // Stored for later share taps; the gallery refresh lets the saved file appear in the
        // system gallery.
        savedImagePath = path;
        FileUtil.refreshGallery(this, path);
        if (saveRequested) {
            saveRequested = false;
            Toast.makeText(this, "已保存到本地相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable error) {
        // Clears the request flag so that a later save does not show a stale toast.
        saveRequested = false;
        Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public void onShareCancel() {
    }

    @Override
    public void onShareFail() {
    }


}
