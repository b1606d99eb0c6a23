/*
 * Shows a web page whose URL and title come from the launch bundle, and lets the user share it or
 * save images from it. bindView reads the arguments before it builds the views and the WebView,
 * which need title and url. initContext creates the share helper and starts caching the bundle's
 * imageUrl to a local file in the background. Tapping share builds a WXShareBean from the current
 * title, the url and that cached path, and shows a share popup. Long-pressing an image asks to
 * save it, requests storage permission, then runs ImageSaveTask. Back first walks the WebView's
 * history.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.databinding.ActivityMoreShowBinding;
import com.cysavan.dxxd.share2.ShareTarget;
import com.cysavan.dxxd.share2.ShareTargetImpl;
import com.cysavan.dxxd.contract.share.ShareListener;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.ImageSaveTask;
import com.cysavan.dxxd.view.SharePopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.sina.weibo.sdk.WbSdk;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多显示的详情的web样式
 */
public class MoreShowActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, ShareListener {

    private ImageView shareButton;
    private SharePopupWindow shareDialog;
    private ImmersionBar statusBar;
    private ActivityMoreShowBinding binding;
    /**
     * Also used as the share link and the music URL of the share bean.
     */
    private String url;
    /**
     * Starts as the bundle title and is overwritten by each page title the WebView reports, so
     * sharing uses the latest page's title while tvTitle keeps the first one.
     */
    private String title;
    private String imageUrl;
    /**
     * 分享图片的本地路径
     */
    private String localImagePath = null;
    /**
     * Created in initContext; onNewIntent and the share popup callbacks use it and expect it to be
     * set.
     */
    private ShareTarget sharePresenter;

    public static void start(Context context, Bundle args) {
        Intent starter = new Intent(context, MoreShowActivity.class);
        starter.putExtra("bundle", args);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_show;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);
        this.binding = (ActivityMoreShowBinding) binding;
        this.binding.setActivity(this);

        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.init();

        readArguments();
        initViews();
        initWebView();
    }

    private void readArguments() {
        // The bundle must be present; imageUrl may be missing, in which case no share image is
        // cached.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        url = bundle.getString("url");
        title = bundle.getString("title");
        imageUrl = bundle.getString("imageUrl");
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvType = findViewById(R.id.tv_type);
        ImageView back = findViewById(R.id.imv_back);
        // The layout's audio button slot is reused as the share button, so clicks on imv_audio
        // mean share here.
        shareButton = findViewById(R.id.imv_audio);
        tvTitle.setText(title);
        tvType.setVisibility(View.GONE);
        shareButton.setImageResource(R.mipmap.desk_share_black);

        back.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updateAudioIcon();
    }

    public void updateAudioIcon() {

    }

    public void initWebView() {
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setJavaScriptEnabled(true);
        //支持本地存储
        webSettings.setDomStorageEnabled(true);
        // Pages are always fetched from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webview.loadUrl(url);
        // setMixedContentMode exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //获取网页标题
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is forwarded to the NBSWebChromeClient JS monitor before the default
                // handling.
                NBSWebChromeClient.initJSMonitor(view,newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titleIn) {
                super.onReceivedTitle(view, titleIn);
                title = titleIn;
            }
        });
        binding.webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = binding.webview.getHitTestResult();
                //得到点击的类型 //如果是图片那么就是
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    final String imagePath = result.getExtra();
                    //弹出保存图片的上下文对话框
                    showSaveImageDialog(imagePath);
                    // 事件已经被消费了，不向下传递了，
                    return true;
                }
                return false;
            }
        });

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //跳转网页
                view.loadUrl(url);
                //记得消耗掉这个事件。给不知道的朋友再解释一下，
                // Android中返回True的意思就是到此为止吧,
                // 事件就会不会冒泡传递了，我们称之为消耗掉
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    public void initContext(Context context) {
        sharePresenter = new ShareTargetImpl(this, this);
        if (imageUrl != null) {
            // The download runs in the background, so localImagePath stays null until it finishes;
            // a share tapped sooner carries no image path.
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), imageUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                    localImagePath = file.getAbsolutePath();
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results from share targets that come back through a new intent are handed to the share
        // helper.
        sharePresenter.handleResult(intent);
    }


    @Override
    public void initData() {
        updateAudioIcon();
    }

    @Override
    public void release() {
        if (statusBar != null) {
            statusBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                // Closes an open share popup before the activity finishes.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismissPopup(MoreShowActivity.this);
                }
                finish();
                break;
            case R.id.imv_audio:
                // Each tap builds a new bean and popup from the current title, url and cached
                // image path, replacing the previous popup in shareDialog.
                WXShareBean bean = new WXShareBean();
                bean.setTitle(title);
                bean.setUrl(url);
                bean.setMusicUrl(url);
                bean.setAbsolutePath(localImagePath);
                bean.setType(3);
                shareDialog = new SharePopupWindow(MoreShowActivity.this, bean);
                shareDialog.show(MoreShowActivity.this);
                shareDialog.setShareListener(new SharePopupWindow.ShareListener() {
                    @Override
                    public void onWeiboShare() {
                        boolean installSinaOfficeClient = WbSdk.isWbInstall(MoreShowActivity.this);
                        boolean supportMultiImage = WbSdk.supportMultiImage(MoreShowActivity.this);
                        if (installSinaOfficeClient && supportMultiImage) {
                            // Shares the page URL as text, then closes the popup.
                            sharePresenter.shareText(url);
                        } else {
                            sharePresenter.shareText(url);
                        }
                        shareDialog.dismissPopup(MoreShowActivity.this);
                    }
                });
                break;
        }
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

    /**
     * 点击保存图片的上下文菜单
     */
    private void showSaveImageDialog(final String imagePath) {
        // WebView需要长按操作保存图片
        //弹出对话框询问是否保存图片到本地
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("提示信息");
        builder.setMessage("是否保存图片");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭对话框
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Request code 100 identifies this storage request. If a rationale is needed,
                // AndPermission's rationale dialog is shown first.
                AndPermission.with(MoreShowActivity.this)
                        .requestCode(100)
                        .permission(Permission.STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(MoreShowActivity.this, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // The granted list is checked again; only if the permissions are
                                // really held is the image at imagePath saved, otherwise the
                                // settings dialog (request code 400) is offered.
                                if (AndPermission.hasPermission(MoreShowActivity.this, grantPermissions)) {
                                    /**
                                     * 执行保存图片操作
                                     */
                                    ImageSaveTask saveTask = new ImageSaveTask(MoreShowActivity.this);
                                    saveTask.execute(imagePath);
                                } else {
                                    AndPermission.defaultSettingDialog(MoreShowActivity.this, 400).show();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // The settings dialog is shown only for permanent denials; an
                                // ordinary denial does nothing.
                                if (AndPermission.hasAlwaysDeniedPermission(MoreShowActivity.this, deniedPermissions)) {
                                    AndPermission.defaultSettingDialog(MoreShowActivity.this, 400).show();
                                }
                            }
                        }).start();
                // The confirm dialog closes right away while the permission flow runs on its own.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
