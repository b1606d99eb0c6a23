/*
 * Shows and edits the user's profile. bindView registers on EventBus, creates the
 * UserDataRepository with this activity as all three callbacks, and requests the user info.
 * initContext and, when offline, initData fill the screen from the cached UserInfoBean. Each edit
 * is sent as a one-key map to submitUserInfo: sex and birthday from dialogs, and text and choice
 * fields returned through onActivityResult. An avatar change runs in three steps: a picker stores
 * avatarPath and requests an upload token, onUploadTokenLoaded uploads the file with
 * UploadManager, and the returned key is saved through updateUserInfo.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.databinding.ActivityUpdateInfosBinding;
import com.cysavan.dxxd.common.TextHolder;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.dialog.TelephoneLoginDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three repository callback interfaces so that UserDataRepository reports info,
 * update and token results back into this activity. ScreenAutoTracker supplies page properties for
 * analytics.
 */
public class UpdateInfosActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, UserCallbacks.UploadTokenCallback, UserCallbacks.ProfileUpdateCallback, UserCallbacks.UserInfoCallback, ScreenAutoTracker {

    private UserDataRepository userDataRepository;
    private UserInfoBean userInfoBean;
    /**
     * Local path of the most recently picked image. It is read only when the token reply arrives,
     * so the upload uses whatever was picked last.
     */
    private String avatarPath = "";
    /**
     * The order matters because the tapped index is sent as the sex value. Index 0 must stay the
     * female label and 1 the male label, matching bindUserFields.
     */
    private static final String[] SEX_OPTIONS = {"女", "男"};
    private static final String[] AVATAR_OPTIONS = {"拍照","从手机相册选择"};
    /**
     * Lets only the first onDateSet of an opened picker submit; showBirthPicker resets it to true
     * for each new dialog.
     */
    private boolean isBirthPickShouldShow = true;
    private ActivityUpdateInfosBinding binding;
    /**
     * Set in initData from YLApp.updateLoggedIn and checked when the audio button is pressed.
     */
    private boolean isLogin;
    private ImageView imv_audio;
    private ImmersionBar mImmersionBar;
    private String userId;
    private YLApp app;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UpdateInfosActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Finds the title bar views by id in the whole layout. imv_audio is kept in a field because
     * refreshAudioIcon later swaps its image.
     */
    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        ImageView back = (ImageView) findViewById(R.id.imv_back);
        imv_audio = (ImageView) findViewById(R.id.imv_audio);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setVisibility(View.GONE);
        imv_audio.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        imv_audio.setOnClickListener(this);
        titleText.setText("个人资料");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_infos;
    }

    /**
     * The binding is stored before the user-info request is sent, because onUserInfoLoaded writes
     * into it.
     */
    @Override
    public void bindView(ViewDataBinding viewDataBinding) {
        binding = (ActivityUpdateInfosBinding) viewDataBinding;
        binding.setActivity(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.3f);
        mImmersionBar.init();
        // Pairs with the unregister in release; isPlay and onPhoneBindEvent receive events only
        // while registered.
        EventBus.getDefault().register(this);
        // The activity is passed three times, once for each callback interface it implements.
        userDataRepository = new UserDataRepository(this, this, this);
        userId = YLApp.userId;
        userDataRepository.loadUserInfo(userId);
        initTitleBar();
    }

    /**
     * Shows cached info before the network reply arrives. A null cache is ignored by
     * onUserInfoLoaded.
     */
    @Override
    public void initContext(Context context) {
        onUserInfoLoaded(YLApp.getUserInfo(), false);
        // Relies on imv_audio having been set by initTitleBar in bindView.
        refreshAudioIcon();
    }

    @Override
    public void initData() {
        // The app is kept in a field because onUserInfoFailed uses it as the toast context.
        app = (YLApp) getApplication();
        isLogin = app.updateLoggedIn();
        boolean netWorkConnected = NetworkUtils.isConnected(this);
        // When offline, the screen is filled from cache only; showCachedUserInfo loads no remote avatar.
        if (!netWorkConnected) {
            showCachedUserInfo();
        }

    }

    /**
     * The event's content is ignored; the icon is re-read from YLApp.isPlaying on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        refreshAudioIcon();
    }

    public void refreshAudioIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imv_audio);
        } else {
            imv_audio.setImageResource(R.drawable.nav_play);
        }
    }

    /**
     * Offline variant of onUserInfoLoaded: it shows the placeholder avatar instead of the remote
     * one and writes no cache.
     */
    private void showCachedUserInfo() {
        UserInfoBean userInfoBean = YLApp.getUserInfo();
        if (userInfoBean != null) {
            this.userInfoBean = userInfoBean;
            binding.setBean(this.userInfoBean);
            binding.imvAvatar.setImageResource(R.mipmap.icon_hepburn);
            // bindUserFields reads the this.userInfoBean field, so the field must be assigned
            // first, as it is just above.
            bindUserFields();
        }
    }

    /**
     * Shows the number from the TextHolder event exactly as given. It adds no country-code prefix
     * as bindUserFields does and leaves userInfoBean unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(TextHolder phoneBinderEvent) {
        String phoneNumber = phoneBinderEvent.getValue();
        binding.tvPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Bound from the layout through binding.setActivity. Text rows open EditInfoActivity with a
     * type and the current trimmed text. The industry and city rows open PersonChoiceActivity for
     * a result. Sex and birthday are edited in place through dialogs. The type values put in the
     * bundle are the ones onActivityResult matches again.
     */
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.rl_avatar: //头像
                showAvatarPicker();
                break;
            case R.id.rl_name: //名字
                bundle.putString("type", "name");
                bundle.putString("content", binding.tvName.getText().toString().trim());
                EditInfoActivity.start(this, bundle);
                break;
            case R.id.rl_sex: //性别
                showSexPicker(binding.tvSex, SEX_OPTIONS);
                break;
            case R.id.rl_birth: //生日
                showBirthPicker(binding.tvBirth);
                break;
            case R.id.rl_intro: //简介
                bundle.putString("type", "intro");
                bundle.putString("content", binding.tvIntro.getText().toString().trim());
                EditInfoActivity.start(this, bundle);
                break;
            case R.id.rl_phone: //手机号
                TelephoneLoginDialog telephoneLoginDialog = TelephoneLoginDialog.newInstance("bind");
                telephoneLoginDialog
                        .show(getSupportFragmentManager(), "TelephoneLoginDialog");
                break;
            case R.id.ll_address: //收货地址
                AddressActivity.start(this, null);
                break;
            case R.id.rl_industry: //职业
                bundle.putString("type", "industry");
                bundle.putString("title", "选择行业");
                PersonChoiceActivity.startForResult(this, bundle);
                break;
            case R.id.rl_school: //学校
                bundle.putString("type", "school");
                bundle.putString("content", binding.tvSchool.getText().toString().trim());
                EditInfoActivity.start(this, bundle);
                break;
            case R.id.rl_hometown: //城市
                bundle.putString("type", "city");
                bundle.putString("title", "选择城市");
                PersonChoiceActivity.startForResult(this, bundle);
                break;
        }
    }

    /**
     * Handles only the title bar buttons wired in initTitleBar; the profile rows go through click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                this.finish();
                break;
            case R.id.imv_audio:
                // Playing the last record requires a login, using the isLogin value taken in
                // initData.
                if (isLogin) {
                    playLastRecord();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * which is the tapped index into options, so choosing options[1] shows the male label and
     * submits sex=1.
     */
    private void showSexPicker(TextView tv, String[] options) {
        AlertDialog.Builder sexDialog = new AlertDialog.Builder(this);
        sexDialog.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(options[which]);
                Map<String, String> mapping = new HashMap<>();
                mapping.put("sex", which + ""); // 0是女，1是男
                // The label is changed before the server answers, and a failed submit only shows
                // the toast from onProfileUpdateFailed.
                userDataRepository.submitUserInfo(mapping);
            }
        });
        AlertDialog dialog = sexDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The picker opens on today's date. Calendar.MONTH is 0-based, which is what DatePickerDialog
     * takes.
     */
    private void showBirthPicker(TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        isBirthPickShouldShow = true;
        new DatePickerDialog(UpdateInfosActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (isBirthPickShouldShow) {
                    isBirthPickShouldShow = false;
                    StringBuilder date = new StringBuilder();
                    // The month is shifted to 1-based, and month and day are zero-padded; year
                    // 1990, month index 2, day 5 becomes "1990-03-05".
                    date.append(year).append("-").append((month + 1 < 10) ? ("0" + (month + 1))
                            : (month + 1)).append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth
                            : dayOfMonth);
                    tv.setText(date.toString());
                    Map<String, String> mapping = new HashMap<>();
                    mapping.put("birthday", date.toString()); // year-month-day
                    userDataRepository.submitUserInfo(mapping);
                }
            }
        }, year, month, day).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // 回到基本信息页
            switch (requestCode) {
                case 10003: // 待编辑块的requestCode
                    // type picks the field. The server key can differ from it: name is sent as
                    // nickname and school as college.
                    String type = data.getStringExtra("type");
                    String content = data.getStringExtra("content");
                    if (type.equals("intro")) {
                        binding.tvIntro.setText(content);
                        Map<String, String> mapping = new HashMap<>();
                        mapping.put("intro", content);
                        userDataRepository.submitUserInfo(mapping);
                    } else if (type.equals("name")) {
                        binding.tvName.setText(content);
                        Map<String, String> mapping = new HashMap<>();
                        mapping.put("nickname", content);
                        userDataRepository.submitUserInfo(mapping);
                    } else if (type.equals("school")) {
                        binding.tvSchool.setText(content);
                        Map<String, String> mapping = new HashMap<>();
                        mapping.put("college", content);
                        userDataRepository.submitUserInfo(mapping);
                    }
                    break;
                case 10005: // 带选择块的requestCode
                    String type2 = data.getStringExtra("type");
                    String content2 = data.getStringExtra("content");
                    // industry is sent under the server key job, while city keeps the key city.
                    if (type2.equals("industry")) {
                        binding.tvIndustry.setText(content2);
                        Map<String, String> mapping = new HashMap<>();
                        mapping.put("job", content2);
                        userDataRepository.submitUserInfo(mapping);
                    } else if (type2.equals("city")) {
                        binding.tvHometown.setText(content2);
                        Map<String, String> mapping = new HashMap<>();
                        mapping.put("city", content2);
                        userDataRepository.submitUserInfo(mapping);
                    }
                    break;
            }
        }
    }

    private void showAvatarPicker() {
        AlertDialog.Builder avatarDialog = new AlertDialog.Builder(this);
        // The avatar view is captured once and handed to pickAvatar so the local preview lands in
        // it.
        final ImageView imageView = binding.imvAvatar;
        avatarDialog.setItems(AVATAR_OPTIONS, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which follows AVATAR_OPTIONS order: 0 is the camera entry and 1 the album entry.
                switch (which) {
                    case 0: // 拍摄照片
                        pickAvatar(true, imageView);
                        break;
                    case 1: // 从相册选择
                        pickAvatar(false, imageView);
                        break;
                }
            }
        });
        AlertDialog dialog = avatarDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Configures the picture library with cropping and compression on, then opens either the
     * camera or the album. Each success path stores avatarPath and shows a local preview with
     * icon_hepburn as placeholder and error image. It then asks the repository for an upload
     * token, whose reply continues in onUploadTokenLoaded.
     */
    private void pickAvatar(boolean isCamera, final ImageView imageView) {
        com.luck.picture.lib.model.FunctionOptions pictureConfig = new com.luck.picture.lib.model.FunctionOptions.Builder()
                .setType(1)
                .setCropMode(11)
                .setCompress(true)
                .setSelectMode(2)
                .setEnableCrop(true)
                .create();

        if (isCamera) {
            com.luck.picture.lib.model.PictureConfig.getInstance()
                    .init(pictureConfig)
                    .startOpenCamera(this, new com.luck.picture.lib.model.PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(LocalMedia media) {
                            // The compressed file is used when the library produced one, so the
                            // smaller file is the one uploaded.
                            if (media.isCompressed()) {
                                avatarPath = media.getCompressPath();
                            } else {
                                avatarPath = media.getPath();
                            }
                            ImageLoadUtils
                                    .getImageRequest(YLApp.getAppContext(), avatarPath)
                                    .error(R.mipmap.icon_hepburn)
                                    .placeholder(R.mipmap.icon_hepburn)
                                    .dontAnimate()
                                    .into(imageView);
                            userDataRepository.requestUploadToken(1, 1);
                        }

                        @Override
                        public void onSelectSuccess(List<LocalMedia> list) {

                        }
                    });
        } else {
            com.luck.picture.lib.model.PictureConfig.getInstance()
                    .init(pictureConfig)
                    .openPhoto(this, new com.luck.picture.lib.model.PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> result) {
                            // A null or empty list leaves avatarPath unchanged and requests no
                            // token; only the first item is used.
                            if (result != null && result.size() > 0) {
                                // 图片选择结果回调
                                if (result.get(0).isCompressed()) {
                                    avatarPath = result.get(0).getCompressPath();
                                } else {
                                    avatarPath = result.get(0).getPath();
                                }
                                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), avatarPath)
                                        .error(R.mipmap.icon_hepburn)
                                        .placeholder(R.mipmap.icon_hepburn)
                                        .dontAnimate()
                                        .into(imageView);
                                userDataRepository.requestUploadToken(1, 1);
                            }
                        }

                        @Override public void onSelectSuccess(LocalMedia media) {
                            if (media.isCompressed()) {
                                avatarPath = media.getCompressPath();
                            } else {
                                avatarPath = media.getPath();
                            }
                            ImageLoadUtils
                                    .getImageRequest(YLApp.getAppContext(), avatarPath)
                                    .error(R.mipmap.icon_hepburn)
                                    .placeholder(R.mipmap.icon_hepburn)
                                    .dontAnimate()
                                    .into(imageView);
                            userDataRepository.requestUploadToken(1, 1);
                        }
                    });
        }

    }

    /**
     * Receives the cached bean from initContext and the network reply from the repository; success
     * is not read. Each non-null bean replaces the field, rebinds the layout, loads the remote
     * avatar and rewrites the cache.
     */
    @Override public void onUserInfoLoaded(UserInfoBean userInfoBean, boolean success) {
        if (userInfoBean != null) {
            this.userInfoBean = userInfoBean;
            binding.setBean(this.userInfoBean);
            // Only the remote avatar load is skipped while finishing; the text fields and the
            // cache are still updated.
            if (!isFinishing()) {
                String headUrl = userInfoBean.getAvatar_url();
                ImageLoadUtils.loadImage(YLApp.getAppContext(), headUrl, new ImageLoadUtils.ImageLoadCallback() {
                    @Override public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                        requestBuilder
                                .error(R.mipmap.icon_hepburn)
                                .placeholder(R.mipmap.icon_hepburn)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .dontAnimate().into(binding.imvAvatar);
                    }
                }, new int[]{userInfoBean.getBucket_sid()});
            }
            bindUserFields();
            // Each load rewrites the cache, so a later offline start shows this data.
            saveUserInfoCache(userInfoBean);
        }
    }

    /**
     * Requires userInfoBean to be set. Sex is parsed as an integer: "0" shows the female label and
     * any other number the male label. Null or non-numeric text also ends up as male through the
     * catch.
     */
    private void bindUserFields() {
        String gender = userInfoBean.getSex();
        try {
            if (Integer.parseInt(gender) == 0) { // 0是女，1是男
                binding.tvSex.setText("女");
            } else {
                binding.tvSex.setText("男");
            }
        } catch (Exception e) {
            binding.tvSex.setText("男");
        }

        // The phone row is left as it is when the number is null or empty. With country code "44"
        // and number "7000" it shows "(+44)7000".
        if (userInfoBean.getMobilephone() != null && userInfoBean.getMobilephone().length() > 0) {
            if (userInfoBean.getCountry_code() != null && userInfoBean.getCountry_code().length() >
                    0) {
                StringBuilder phoneText = new StringBuilder();
                phoneText.append("(+").append(userInfoBean.getCountry_code()).append(")").append
                        (userInfoBean.getMobilephone());
                binding.tvPhoneNumber.setText(phoneText.toString());
            } else {
                binding.tvPhoneNumber.setText(userInfoBean.getMobilephone());
            }
        }
        // in_time is shown exactly as returned, with the join suffix appended.
        binding.tvJoinDate.setText(userInfoBean.getIn_time() + "加入");
    }

    private void saveUserInfoCache(UserInfoBean userInfoBean) {
        // Serializes the whole bean with Gson and stores it under the USER_INFO key through
        // PrefsUtils.
        PrefsUtils.put(this, "USER_INFO", new Gson().toJson(userInfoBean));
    }

    @Override public void onUserInfoFailed(String errMsg) {
        // Failures while offline show no toast, which leaves the cached view from initData in
        // place.
        boolean netWorkConnected = NetworkUtils.isConnected(this);
        if (netWorkConnected) {
            Toast.makeText(app, "请求失败，请重新登录后再次尝试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each single-field submit brings its own toast, so one edit shows one toast; value and
     * success are not read.
     */
    @Override public void onProfileUpdated(Object value, boolean success) {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
    }

    @Override public void onProfileUpdateFailed(String errMsg) {
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the upload token and target file key from the first item of the token reply. After a
     * 200 status, the key is stored as avatar_url with a fixed bucket_sid through updateUserInfo,
     * not submitUserInfo.
     */
    public void uploadAvatar(String path, QiNiuUploadTokenBean qiNiuUploadTokenBean) {
        String token = "";
        String key = "";
        try {
            token = qiNiuUploadTokenBean.getItems().get(0).getUpload_token();
            key = qiNiuUploadTokenBean.getItems().get(0).getFile_key();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UploadManager uploadManager = new UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
//res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.statusCode == 200) {
//上传成功
                    Map<String, String> mapping = new HashMap<>();
                    mapping.put("bucket_sid", "102938"); // 底层bucket_sid写死
                    // The key reported by the completion handler is saved as the new avatar_url.
                    mapping.put("avatar_url", key);
                    userDataRepository.updateUserInfo(mapping);
                } else {
                    // Any status other than 200 only shows a toast, and the profile keeps its old
                    // avatar_url.
                    Toast.makeText(UpdateInfosActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    @Override
    public void onUploadTokenLoaded(QiNiuUploadTokenBean uploadToken, boolean success) {
        // Continues the avatar flow with the avatarPath that the picker set before it requested
        // this token.
        uploadAvatar(avatarPath, uploadToken);
    }

    @Override
    public void onUploadTokenFailed(String errMsg) {

    }

    @Override public String getScreenUrl() {
        return null;
    }

    @Override public JSONObject getTrackProperties() throws JSONException {
        // Names this page for analytics through AnalyticsUtils.buildPageProperties.
        return AnalyticsUtils.buildPageProperties("编辑个人信息页");
    }
}
