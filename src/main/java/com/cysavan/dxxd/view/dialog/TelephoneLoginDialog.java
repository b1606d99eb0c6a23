/*
 * Signs a user in, or binds a phone number to their account, using a phone number and an SMS code.
 * The "type" argument given to newInstance picks login or bind mode; that choice sets the labels
 * and decides which endpoints submitLogin and sendSmsCode call. Requesting a code starts a
 * background countdown thread that relabels the code button once a second through the UI thread,
 * and the country picker's choice arrives as a Country EventBus event that changes the country
 * code sent. A login response stores the encoded credentials and asks UserDataRepository for user
 * info; onIndexUserInfoLoaded then caches that info, fetches purchased albums, may open the
 * first-album purchase screen and finishes the host activity. A successful bind instead posts the
 * phone number on EventBus and dismisses the dialog.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AboutUsInfoActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.activity.singlecourse.SelectCountryActivity;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.LoginApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.bean.TelephoneLoginBean;
import com.cysavan.dxxd.callback.UserCallbacks.IndexUserInfoCallback;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.common.TextHolder;
import com.cysavan.dxxd.network.RestClient;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PhoneUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;
import com.sahooz.library.Country;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneLoginDialog extends DialogFragment implements TextWatcher, View.OnFocusChangeListener, IndexUserInfoCallback {
    @BindView(R.id.window)
    LinearLayout window;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_protol)
    TextView tvProtol;
    @BindView(R.id.imv_close)
    ImageView imv_close;
    @BindView(R.id.other_pass)
    TextView otherPass;
    @BindView(R.id.country_code)
    TextView countryCode;
    Unbinder unbinder;
    /**
     * Holds "login" or "bind", read from the arguments in onCreateView; any other value keeps the
     * layout's own labels, and submitLogin and sendSmsCode then send no request.
     */
    private String dialogType;
    /**
     * Checked by the countdown thread when it starts; it is set false when a countdown loop ends
     * and back to true straight after, in the same thread.
     */
    private boolean countingDown = true;
    /**
     * The phone number read from the text field at the last login or code tap; a successful bind
     * posts this value.
     */
    private String phoneNumber;
    /**
     * Built with this dialog as its IndexUserInfoCallback, so loadIndexUserInfo reports back
     * through onIndexUserInfoLoaded or onIndexUserInfoFailed.
     */
    private UserDataRepository loginPresenter;
    /**
     * Seconds left before a new code may be requested. The countdown thread decrements it, an SMS
     * error lowers it to 5, and it returns to 120 after each countdown ends.
     */
    private volatile int countdownSeconds = 120;
    /**
     * Stays null until SelectCountryActivity's choice arrives in onDataSynEvent; while it is null,
     * both requests send country code 86.
     */
    private Country selectedCountry = null;
    /**
     * Defaults to false, and while it is false openFirstAlbum does nothing.
     */
    private boolean albumPurchaseFlag = false;


    /**
     * The mode goes into the fragment arguments rather than a field, so onCreateView can still
     * read it after the framework re-creates the fragment.
     */
    public static TelephoneLoginDialog newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        TelephoneLoginDialog fragment = new TelephoneLoginDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Created before any view exists, so the callback target is in place before a login can
        // finish.
        loginPresenter = new UserDataRepository(this);

        // Registered for the fragment's whole life rather than only while its view exists, so a
        // Country chosen in SelectCountryActivity is still received while that activity covers the
        // dialog.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_phonelogin_dialog, container, false);
        // Assumes the dialog was built through newInstance; without arguments getArguments returns
        // null and this line throws.
        dialogType = getArguments().getString("type");
        unbinder = ButterKnife.bind(this, view);
        if ("login".equals(dialogType)) {
            textView2.setText(Html.fromHtml("点击即同意<u>《知行书苑用户许可协议》</u>"));
            title.setText("手机登录");
            tvLogin.setText("登录");
        } else if ("bind".equals(dialogType)) {
            textView2.setText(Html.fromHtml("点击即同意<u>《知行书苑用户许可协议》</u>"));
            title.setText("绑定手机号");
            tvLogin.setText("绑定");
        }
        // The focus listener is empty; only the text watcher has an effect, driving the code
        // button's highlight in afterTextChanged.
        etTelephone.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etTelephone.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound view fields to null here, which is why the later asynchronous
        // callbacks check tvCode and countryCode for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so events stop once the fragment is destroyed
        // rather than when its view goes.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.textView2, R.id.other_pass, R.id.tv_code, R.id.tv_login, R.id.imv_close,
            R.id.country_code, R.id.window, R.id.tv_protol})
    public void onViewClicked(View view) {
        // The other_pass and tv_protol ids are bound but have no case, so tapping them does
        // nothing.
        switch (view.getId()) {
            case R.id.imv_close:
                hideKeyboard();
                dismiss();
                break;
            case R.id.window:
                hideKeyboard();
                break;
            case R.id.tv_login:
                hideKeyboard();
                // Stored in the field and not just used locally, because a successful bind later
                // posts this same number.
                phoneNumber = etTelephone.getText().toString();
                String code = etPassword.getText().toString();

                validateAndLogin(phoneNumber, code);

                // The bind click is tracked even when validation fails and no request is sent.
                if ("bind".equals(dialogType)) {
                    AnalyticsUtils.trackEvent("clickBinding");
                }
                break;
            case R.id.tv_code:
                hideKeyboard();
                phoneNumber = etTelephone.getText().toString();
                requestCode(phoneNumber);
                break;
            case R.id.country_code:
                // The chosen country comes back as an EventBus Country event, handled in
                // onDataSynEvent.
                SelectCountryActivity.start(getActivity(), null);
                break;
            case R.id.textView2:
                // Opens the user license agreement page in AboutUsInfoActivity, passing its url
                // and title in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.booklearn.example/license.html");
                bundle.putString("title", "知行书苑用户许可协议");

                AboutUsInfoActivity.start(getActivity(), bundle);
                break;
        }
    }


    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager service = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service != null) {
                // The root layout's window token serves for both text fields, because they share
                // one window.
                service.hideSoftInputFromWindow(window.getWindowToken(), 0);
            }
        }
    }

    /**
     * Delivered on the main thread, so the label can be set directly; the country is stored even
     * if the view is already unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Country country) {
        selectedCountry = country;
        if (countryCode != null) {
            countryCode.setText("+" + country.code);
        }
    }

    private void validateAndLogin(String phone, String code) {
        // The phone number is checked against the country code text as shown, for example "+86",
        // so a changed country changes which numbers pass; only the first failing check shows a
        // toast.
        if (!PhoneUtils.isValidPhone(phone, countryCode.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_put_telphone, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), R.string.please_put_code, Toast.LENGTH_SHORT).show();
        } else {
            submitLogin(phone, code);
        }
    }

    public void onLoginSuccess(TelephoneLoginBean telephoneLoginBean) {
        // Analytics errors are swallowed, so a tracking failure never stops the login from going
        // on.
        try {
            JSONObject groupObj = new JSONObject();
            groupObj.put("loginChannel", "手机");
            SensorsDataAPI.sharedInstance(getContext()).track("login", groupObj);
        } catch (Exception e) {
        }

        String token = telephoneLoginBean.getToken().getAccess_token();
        String uid = telephoneLoginBean.getUser().getSid();
        // The stored token encodes "uid:token". For example, a sid of "42" and an access token of
        // "abc" encode "42:abc". The sid is also stored on its own as the user id.
        YLApp.setAuthToken(AuthEncoder.encode(uid + ":" + token));
        YLApp.setUserId(uid);
        // The user info is loaded only after the token and sid are stored. Its result comes back
        // through onIndexUserInfoLoaded.
        loginPresenter.loadIndexUserInfo();
    }


    public void submitLogin(String phone, String code) {
        try {
            // Both modes send the same JSON body: mobilephone, country_code and captcha.
            JSONObject object = new JSONObject();
            object.put("mobilephone", phone);
            if (selectedCountry != null) {
                object.put("country_code", selectedCountry.code);
            } else {
                object.put("country_code", 86);
            }
            object.put("captcha", code);
            LoginApi loginApi = RestClient.getInstance().createService(LoginApi.class);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

            if ("login".equals(dialogType)) {
                // The request runs on an IO thread and its result comes back on the main thread,
                // so onLoginSuccess can touch the UI and the Context.
                loginApi.loginMobile(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TelephoneLoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TelephoneLoginBean telephoneLoginBean) {
                        handleLogin(telephoneLoginBean);
                    }

                    public void handleLogin(TelephoneLoginBean telephoneLoginBean) {
                        onLoginSuccess(telephoneLoginBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HTTP error with a body shows the server's "errmsg" text. Network
                        // failures and bodies that are not JSON show nothing to the user.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            if (body != null) {
                                try {
                                    String response = body.string();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String errmsg = jsonObject.getString("errmsg");
                                        // The dialog may be detached by the time the response
                                        // arrives, and a toast then has no Context.
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else if ("bind".equals(dialogType)) {
                // A bind response's content is ignored; any emitted item counts as success.
                loginApi.bindMobile(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                SensorsDataAPI.sharedInstance(getActivity()).track("bindingsucceed");
                                // Other screens subscribed to TextHolder receive the newly bound
                                // number before the dialog closes.
                                EventBus.getDefault().post(new TextHolder(phoneNumber));
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof HttpException) {
                                    ResponseBody body = ((HttpException) e).response().errorBody();
                                    if (body != null) {
                                        try {
                                            String response = body.string();

                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String errmsg = jsonObject.getString("errmsg");
                                                if (getActivity() != null) {
                                                    Toast.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e1) {

                                                e1.printStackTrace();
                                            }
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The countdown starts and the button is disabled before the request is sent, so further taps
     * are blocked while it is pending.
     */
    public void requestCode(String phone) {
        if (!PhoneUtils.isValidPhone(phone, countryCode.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_put_telphone, Toast.LENGTH_SHORT).show();
        } else {
            startCountdown();
            tvCode.setClickable(false);
            sendSmsCode(phone);
        }
    }

    /**
     * Builds the same body as submitLogin but without the captcha, and sends it to the login or
     * bind captcha endpoint depending on the mode.
     */
    public void sendSmsCode(String phone) {
        try {
            JSONObject object = new JSONObject();
            object.put("mobilephone", phone);
            if (selectedCountry != null) {
                object.put("country_code", selectedCountry.code);
            } else {
                object.put("country_code", 86);
            }
            LoginApi loginApi = RestClient.getInstance().createService(LoginApi.class);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            Observable<Object> objectObservable = null;
            if ("login".equals(dialogType)) {
                objectObservable = loginApi.loginCaptcha(requestBody);
            } else if ("bind".equals(dialogType)) {
                objectObservable = loginApi.bindCaptcha(requestBody);
            }

            // Stays null for any type other than "login" or "bind"; in that case no request is
            // made, though the countdown has already started.
            if (objectObservable != null) {
                objectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // Nothing is done on success, so the countdown started in requestCode
                            // simply runs on.
                            @Override
                            public void onNext(Object o) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof HttpException) {
                                    ResponseBody body = ((HttpException) e).response().errorBody();
                                    if (body != null) {
                                        try {
                                            String response = body.string();
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String errmsg = jsonObject.getString("errmsg");
                                                if (getActivity() != null) {
                                                    Toast.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
                                                }
                                                // Shortens the running countdown so the user can
                                                // retry soon. It locks the same monitor as the
                                                // thread's decrement, and that thread carries on
                                                // from 5. For example, with 100 seconds left the
                                                // label shows 5, and about five seconds later the
                                                // button is enabled again.
                                                synchronized (TelephoneLoginDialog.this) {
                                                    countdownSeconds = 5;
                                                }
                                                if (tvCode != null) {
                                                    tvCode.setText(countdownSeconds + "秒后重试");
                                                    tvCode.setClickable(false);
                                                    tvCode.setSelected(false);
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call starts a new thread. Starting from 120, the first label shows 119, and after about
     * 120 one-second ticks the loop reaches 0. The button is then reset to its initial text and
     * made clickable and selected again.
     */
    private void startCountdown() {
        new Thread() {
            @Override
            public void run() {
                if (countingDown) {
                    while (countdownSeconds > 0) {
                        synchronized (TelephoneLoginDialog.this) {
                            countdownSeconds--;
                        }
                        // A null activity means the fragment is detached; the loop then stops
                        // early, and the reset below still runs.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvCode != null) {
                                        // The label reads countdownSeconds when the Runnable runs
                                        // on the UI thread, which can be after the next decrement.
                                        tvCode.setText(countdownSeconds + "秒后重试");
                                        tvCode.setClickable(false);
                                        tvCode.setSelected(false);
                                    }
                                }
                            });
                        } else {
                            break;
                        }

                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {

                        }
                    }
                    countingDown = false;
                }
                // Runs whether the loop finished or broke early, so the next request always starts
                // again from 120.
                countdownSeconds = 120;
                countingDown = true;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvCode != null) {
                                tvCode.setText("获取验证码");
                                tvCode.setClickable(true);
                                tvCode.setSelected(true);
                            }
                        }
                    });
                }

            }
        }.start();
    }


    /**
     * Required by View.OnFocusChangeListener; focus changes are registered in onCreateView but
     * have no effect.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fewer than 5 characters greys out the button. Five or more that pass the phone check
        // highlight it, for example a valid 11-digit number. Five or more that fail leave it as it
        // was. Only the look changes here; whether it can be clicked is set by the countdown.
        if (s.length() >= 5) {
            if (PhoneUtils.isValidPhone(s.toString(), countryCode.getText().toString())) {
                tvCode.setSelected(true);
                tvCode.setTextColor(Color.parseColor("#1db8ca"));
            }
        } else {
            tvCode.setSelected(false);
            tvCode.setTextColor(Color.parseColor("#99000000"));
        }
    }

    /**
     * Left empty, so when loading fails the dialog stays open even though the token and user id
     * are already stored.
     */
    @Override
    public void onIndexUserInfoFailed(String msg) {

    }

    @Override
    public void onIndexUserInfoLoaded(final IndexUserInfoBean userInfo, boolean success) {
        // A null result does nothing: nothing is cached, no events are posted and the activity
        // stays open.
        if (userInfo != null) {
            final Gson gson = new Gson();
            String memberJson = gson.toJson(userInfo);
            // The whole user info is kept as Gson JSON under INDEX_USER_INFO, so other screens can
            // read it without a new request.
            PrefsUtils.put(YLApp.getAppContext(), "INDEX_USER_INFO", memberJson);

            EventBus.getDefault().post("登录成功-->");
            // Subscribers learn of the login through both a plain string event and an Event
            // carrying a numeric code.
            EventBus.getDefault().post(new Event<Object>(8449));
            try {
                TeachingClient.getInstance().createService(AlbumApi.class).getPurchasedAlbums().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<AlbumMYPurchaseBean> albumPurchaseBeen) {
                                handleAlbums(albumPurchaseBeen);
                            }

                            // Replaces the cached purchased-album list under MY_BUY_ALBUM_LIST,
                            // adding the row the first time and updating it afterwards. A user
                            // with no VIP data and no albums then goes to openFirstAlbum. A user
                            // with no VIP data but some albums gets a string event posted. A user
                            // with VIP data causes no event.
                            public void handleAlbums(List<AlbumMYPurchaseBean> albumPurchaseBeen) {
                                String historyAlbumJson = gson.toJson(albumPurchaseBeen);
                                CacheDaoBean cacheBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                                if (cacheBean == null) {
                                    cacheBean = new CacheDaoBean();
                                    cacheBean.setData(historyAlbumJson);
                                    cacheBean.setKey("MY_BUY_ALBUM_LIST");
                                    CacheDaoUtil.INSTANCE.add(cacheBean);
                                } else {
                                    cacheBean.setData(historyAlbumJson);
                                    CacheDaoUtil.INSTANCE.update(cacheBean);
                                }

                                if (userInfo.getVipdata() == null && albumPurchaseBeen.size() <= 0) {
                                    openFirstAlbum();
                                } else {
                                    if (albumPurchaseFlag) {

                                    }
                                    if (userInfo.getVipdata() == null && albumPurchaseBeen.size() > 0) {
                                        EventBus.getDefault().post("进入书桌");
                                    }
                                }

                                // The host activity is finished with RESULT_OK whichever branch
                                // ran, and the dialog goes with it.
                                if (getActivity() != null) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (userInfo.getVipdata() == null) {
                                    openFirstAlbum();
                                } else {
                                    if (albumPurchaseFlag) {

                                    }
                                }
                                if (getActivity() != null) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the goods list for a fixed id and opens the purchase screen for the first album in
     * it. An empty or null list, or a request error, leaves the user where they are.
     */
    private void openFirstAlbum() {
        if (albumPurchaseFlag) {
            //直接进入购买第一专辑
            UserApi goodApi = TeachingClient.getInstance().createService(UserApi.class);
            Observable<PayUpdateBean> observable = goodApi.getGoods("182");
            Observer<PayUpdateBean> observer = new Observer<PayUpdateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PayUpdateBean payUpdateBean) {
                    handleGoods(payUpdateBean);
                }

                public void handleGoods(PayUpdateBean payUpdateBean) {
                    List<PayUpdateBean.AlbumListBean> album_list = payUpdateBean.getAlbum_list();
                    if (album_list != null && album_list.size() > 0) {
                        PayUpdateBean.AlbumListBean albumBean = album_list.get(0);
                        String id = albumBean.getId();
                        Bundle bundle = new Bundle();
                        // The album id arrives as a string and is parsed to the int the purchase
                        // screen expects under "albumId".
                        bundle.putInt("albumId", Integer.parseInt(id));
                        bundle.putString("albumTitle", albumBean.getName());
                        AlbumPurchaseActivity.start(getActivity(), bundle);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // Results are observed on the main thread, so starting AlboutPurchaseActivity runs on
            // the UI thread.
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * This is read only in the onIndexUserInfoLoaded callbacks, so it must be set before the login completes.
     */
    public void setAlbumPurchaseFlag(boolean albumPurchaseFlag) {
        this.albumPurchaseFlag = albumPurchaseFlag;
    }
}
