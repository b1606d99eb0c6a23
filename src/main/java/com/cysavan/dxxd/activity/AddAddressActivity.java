/*
 * Lets the user enter a delivery address and save it to the server, either as a new address or as
 * an edit of an existing one. start opens the screen for a result with request code 200 and passes
 * prefilled values in a "bundle" extra. bindView reads that bundle, sets up the title bar, then
 * copies the values into the form. The save text in the title bar leads to onClick, which checks
 * the four fields in order and builds a JSON body. It calls updateAddress when an addressId was
 * supplied and createAddress otherwise, and on success closes with result 201. The region comes
 * from a city picker opened through click, whose answer arrives in onActivityResult.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityAddAddressBinding;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener,ScreenAutoTracker {

    private ActivityAddAddressBinding binding;
    private UserApi addressService;
    /**
     * A non-null value switches saving from create to update. It comes from the "addressId" key of
     * the launch bundle and stays null when the bundle or the key is absent.
     */
    private String addressId;//非空时编辑地址
    /**
     * These four values are read once from the launch bundle and used only to prefill the form.
     * Later edits live only in the EditTexts, which onClick reads directly.
     */
    private String recipientName;//收货人姓名
    private String phoneNumber;
    private String location;
    private String addressDetail;//地址详情
    private ImmersionBar immersionBar;
    /**
     * Hidden in initViews, but updatePlayIcon still sets its image, so it must be looked up before
     * that method runs.
     */
    private ImageView audioView;

    public AddAddressActivity() {
        super();
        // The service is created when the activity is constructed, so it is ready before any save
        // click.
        addressService = TeachingClient.getInstance().createService(UserApi.class);

    }

    /*************  封装跳转到当前Activity的方法  ****************/
    public static void start(Activity activity, Bundle bundle) {
        // Request code 200 lets the caller match the reply. AddressActivity reloads its list only
        // when request 200 comes back with result 201.
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        // Registered here and unregistered in release, so isPlay only gets events while this
        // screen is alive.
        EventBus.getDefault().register(this);
        this.binding = (ActivityAddAddressBinding) binding;
        this.binding.setActivity(this);
        immersionBar = ImmersionBar.with(AddAddressActivity.this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // The extras must be read before fillForm, which copies them into the views. With the
        // order swapped, the form would always start blank.
        readIntentExtras();
        initViews();
        fillForm();
    }

    /**
     * Each value is copied only when non-empty, so an empty launch bundle, as AddressActivity
     * passes, leaves the form blank. Only the name field takes focus, with the cursor put after
     * its last character; for example, a 3-character name gets selection 3.
     */
    private void fillForm() {
        if (!TextUtils.isEmpty(recipientName) && recipientName.length() > 0) {
            binding.etName.setText(recipientName);
            binding.etName.requestFocus();
            binding.etName.setSelection(recipientName.length());
        }
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
            binding.etPhone.setText(phoneNumber);
        }
        if (!TextUtils.isEmpty(location) && location.length() > 0) {
            binding.etLocation.setText(location);
        }
        if (!TextUtils.isEmpty(addressDetail) && addressDetail.length() > 0) {
            binding.etAddress.setText(addressDetail);
        }

    }

    /**
     * Without a "bundle" extra, all five fields stay null. fillForm then does nothing, and saving
     * creates a new address.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra("bundle");
        if (null != bundleExtra) {
            recipientName = bundleExtra.getString("name");
            phoneNumber = bundleExtra.getString("phoneNumber");
            location = bundleExtra.getString("location");
            addressDetail = bundleExtra.getString("address");
            addressId = bundleExtra.getString("addressId");
        }
    }

    @Override
    public void initContext(Context context) {

    }

    @Override
    public void initData() {
        // Syncs the audio icon with the current playback state when the screen's data is set up.
        updatePlayIcon();
    }



    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void release() {
        // Null check covers a release before bindView has created the bar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token of the name field's root view, so the keyboard closes
            // whichever field has focus. Every exit path calls this before finish.
            imm.hideSoftInputFromWindow(binding.etName.getRootView().getWindowToken(), 0);
        }
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView imvBack = (ImageView) findViewById(R.id.imv_back);
        audioView = (ImageView) findViewById(R.id.imv_audio);
         TextView tvType= (TextView) findViewById(R.id.tv_type);
        // On this screen the right-hand title text serves as the save button, and the audio icon
        // is hidden.
        tvType.setVisibility(View.VISIBLE);
        audioView.setVisibility(View.GONE);

        tvTitle.setText("添加新地址");
        tvType.setText("保存");
        // Both listeners go to onClick, where the view id chooses between back and save.
        tvType.setOnClickListener(this);
        imvBack.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updatePlayIcon();
    }

    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioView);
        } else {
            audioView.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void onClick(View v) {
        // All four values are trimmed, so input made only of spaces counts as empty both for the
        // back check and for validation.
        final String name = binding.etName.getText().toString().trim();
        final String street = binding.etAddress.getText().toString().trim();
        final String region = binding.etLocation.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();

        switch (v.getId()) {
            case R.id.imv_back:
                // The screen closes without asking only when all four trimmed fields are empty.
                // Any text, including prefilled text in edit mode, brings up the confirm dialog.
                if ("".equals(name) && "".equals(street) && "".equals(region) && "".equals(phone)) {
                    //无异动直接退出
                    hideKeyboard();
                    finish();
                }
                else{
                    //如果有数据填了，弹出提框

                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hideKeyboard();
                            dialog.dismiss();
                            finish();
                        }
                    };
                    DialogInterface.OnClickListener cancleListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    // The button that discards and exits is added as the negative button. The
                    // positive button only dismisses the dialog and leaves the form as it is.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setNegativeButton("确定", okListener);
                    builder.setPositiveButton("取消", cancleListener);
                    builder.setMessage("是否退出当前编辑" + "(退出后不会保存当前内容)");
                    AlertDialog dialog = builder.create();
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_type:
                // Validation stops at the first empty field in the order name, region, street,
                // phone, and shows one toast. For example, with name and region filled but street
                // blank, only the street prompt appears and no request is sent.
                if ("".equals(name)) {
                    Toast.makeText(this,"请填写收货人姓名",Toast.LENGTH_SHORT).show();
                } else if ("".equals(region)) {
                    Toast.makeText(this,"请选择地区",Toast.LENGTH_SHORT).show();
                } else if ("".equals(street)) {
                    Toast.makeText(this,"请填写街道、门牌号信息",Toast.LENGTH_SHORT).show();
                } else if ("".equals(phone)) {
                    Toast.makeText(this,"请填写联系电话",Toast.LENGTH_SHORT).show();
                } else if (addressId != null) {
                    //编辑地址
                    try {
                        // The update body sends the same four keys as create, but without the
                        // is_default flag.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("recipients", name);
                        jsonObject.put("address", street);
                        jsonObject.put("city", region);
                        jsonObject.put("mobilephone", phone);
                        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

                        // The request runs on the io scheduler and the callbacks on the main
                        // thread, so onNext and onError can touch views and call finish.
                        addressService.updateAddress(addressId,RequestBody.create(mediaType, jsonObject.toString()))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object data) {
                                        hideKeyboard();
                                        // Result 201 is what AddressActivity waits for before it
                                        // reloads its list.
                                        setResult(201);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure the screen stays open with the input kept, so
                                        // the user can tap save again.
                                        Toast.makeText(AddAddressActivity.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } catch (JSONException e) {
                        // A JSON error is only logged: no request goes out and the user sees no
                        // message.
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("recipients", name);
                        jsonObject.put("address", street);
                        jsonObject.put("city", region);
                        jsonObject.put("mobilephone", phone);
                        // Every new address is sent with is_default set to "1".
                        jsonObject.put("is_default", "1" );
                        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                        addressService.createAddress(RequestBody.create(mediaType, jsonObject.toString()))
                                .subscribeOn(Schedulers.io()).observeOn(
                                        AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object s) {
                                        hideKeyboard();
                                        //返回并通知界面刷新
                                        setResult(201);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(AddAddressActivity.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Data-binding click handler for the form. Only the region field reacts: it opens
     * PersonChoiceActivity in "city" mode, and the choice comes back through onActivityResult.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.et_location:
                //选择城市
                Bundle bundle = new Bundle();
                bundle.putString("type", "city");
                bundle.putString("title", "选择城市");
                PersonChoiceActivity.startForResult(this, bundle);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The region text is updated only for RESULT_OK with request code 10005 and a "type" extra
        // equal to "city". The "content" extra becomes the region text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10005:
                    //选到显示城市、地址回着
                    String type = data.getStringExtra("type");
                    String content = data.getStringExtra("content");
                    if (type.equals("city")) {
                        binding.etLocation.setText(content);
                    }
                    break;
            }
        }
    }

    @Override
    public String getScreenUrl() {
        // No screen URL is given to the analytics SDK for this page.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Tags this page's analytics events with the add-address page name.
        return AnalyticsUtils.buildPageProperties("添加地址页");
    }
}
