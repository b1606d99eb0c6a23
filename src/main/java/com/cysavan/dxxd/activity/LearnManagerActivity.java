/*
 * Shows the learning-manager contact page: the teacher name and WeChat ID from the launch bundle,
 * with built-in fallbacks, are put into the data-binding layout. bindView registers with EventBus,
 * styles the status bar, reads the arguments and finds the header views, and release unregisters,
 * so the two calls must pair. initContext sets the audio icon from YLApp's playback state and
 * loads the avatar from YLApp's user info, and each IsPlayBean event refreshes that icon. Tapping
 * the join view copies the WeChat ID and opens a dialog that logs the user's choice and can open
 * WeChat.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityLearnManagerBinding;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 我的页面 学习管家详情
* */
public class LearnManagerActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, ScreenAutoTracker {


    /**
     * Typed view of the layout binding passed to bindView; it also receives the avatar image.
     */
    private ActivityLearnManagerBinding binding;
    private String teacherName;
    private String wechatId;
    private ImmersionBar immersionBar;
    /**
     * Header play button; it is null until initViews runs, so refreshAudioIcon needs bindView to
     * have run first.
     */
    private ImageView audioView;


    /**
     * 启动活动
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LearnManagerActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_manager;
    }

    @Override
    public void bindView(ViewDataBinding view) {

        // Registered here and unregistered in release; registering the same instance twice without
        // release would make EventBus throw.
        EventBus.getDefault().register(this);
        binding = (ActivityLearnManagerBinding) view;
        binding.setActivity(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Arguments are read before the fallback checks below, since those checks replace only
        // what was loaded.
        loadArguments();
        initViews();
        // A missing value and the literal text "null" both count as absent and are replaced by the
        // fallback name or ID.
        if (teacherName == null || teacherName.equals("null")) {
            teacherName = "小明老师";
        }
        if (wechatId == null || wechatId.equals("null")) {
            wechatId = "sample_wechat01";
        }
        binding.setName(teacherName);
        binding.setWechat(wechatId);
        // Example: with wechatId "abc" the label reads 微信号:abc, and the join text becomes 添加 plus
        // the name plus 微信.
        binding.tvWechatId.setText("微信号:" + wechatId);
        binding.tvJoinWechat.setText("添加" + teacherName + "微信");
    }

    //根据bundle加载参数
    private void loadArguments() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Requires the "bundle" extra set by start; missing "name" or "wechat" keys leave the
        // fields null until the fallbacks apply.
        teacherName = bundle.getString("name");
        wechatId = bundle.getString("wechat");
    }

    //初始化视图
    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView imv_back = (ImageView) findViewById(R.id.imv_back);
        audioView = (ImageView) findViewById(R.id.imv_audio);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);

        // On this page the shared header's type label is hidden and its audio button shown.
        tv_type.setVisibility(View.GONE);
        audioView.setVisibility(View.VISIBLE);

        tv_title.setText("学习管家");

        imv_back.setOnClickListener(this);
        audioView.setOnClickListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshAudioIcon();
    }

    // 刷新播放状态
    public void refreshAudioIcon() {
        // While something is playing the animated GIF from YLApp is shown, otherwise the static
        // play icon.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioView);
        } else {
            audioView.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initContext(Context context) {
        refreshAudioIcon();
        // Any exception, such as absent user info, is swallowed, leaving the avatar unloaded while
        // the rest of the page still works.
        try {
            IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
            String xdy_avatar_url = indexUserInfo.getXdy_avatar_url();
            ImageLoadUtils.loadImage(YLApp.getAppContext(), xdy_avatar_url, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> request) {
                    // DiskCacheStrategy.ALL keeps the image in Glide's disk cache; the bucket id
                    // from the same user info is passed as the last argument.
                    request.diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.xdyImg);
                }
            }, indexUserInfo.getXdy_bucket_sid());
        } catch (Exception ignored) {

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        // immersionBar is only created in bindView, hence the null check.
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    public void click(View view) {
        // Only the join view's id does anything; any other id falls through silently.
        switch (view.getId()) {
            case R.id.tv_join_wechat:
                //剪切板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The ID is on the clipboard before the dialog appears, so it is copied whichever
                // button is chosen.
                cmb.setText(wechatId);

                //弹出dialog
                AlertDialog.Builder alterBuild = new AlertDialog.Builder(this);
                alterBuild.setMessage("微信号" + wechatId + "已复制到粘贴板，请到微信添加朋友页面粘贴并搜索");
                alterBuild.setNegativeButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Each button logs an addWechat event whose userChoice is the button
                        // label; a JSON error only skips the log.
                        dialogInterface.dismiss();
                        try {
                            JSONObject object = new JSONObject();
                            object.put("userChoice", "打开微信");

                            AnalyticsUtils.track("addWechat", object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //打开微信
                        IWXAPI api = ((YLApp) getApplication()).getWxApi();
                        // When the app holds no WeChat API instance, only a toast is shown.
                        if (api != null) {
                            api.openWXApp();
                        } else {
                            Toast.makeText(LearnManagerActivity.this, "微信需要注册APP_ID", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alterBuild.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("userChoice", "取消");

                            AnalyticsUtils.track("addWechat", object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = alterBuild.create();
                if (!dialog.isShowing()) {
                    // Non-cancelable, so neither the back key nor an outside tap closes it; the
                    // dialog leaves only through a button, and each button logs the choice.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                // playLastRecord comes from the base class.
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
        return AnalyticsUtils.buildPageProperties("我的学习管家页");
    }
}
