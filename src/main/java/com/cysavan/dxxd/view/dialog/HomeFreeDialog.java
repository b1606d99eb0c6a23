/*
 * Shows a full-width promotional dialog inviting the user to join a free study plan, with a
 * remaining-places figure derived from the current minute. On creation it fills in a default
 * message and starts loadPayUpdate, which fetches goods and, if an album list comes back, rewrites
 * the text with the first album's name. The yes button records an analytics event, then sends a
 * logged-out user to login or checks a logged-in user's purchased albums before opening the
 * purchase page. Close records the choice and dismisses. Dismissal and both buttons set the
 * LOCAL_DIALOG_SHOW_NOW preference to true.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFreeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateDialog. dismissDialog and isDialogShowing dereference it, so they must
     * not be called before the dialog has been created.
     */
    private Dialog dialog;

    private View contentView;
    private TextView contentText;
    private TextView yesButton;
    private TextView closeButton;
    /**
     * Its first entry supplies the album name shown in the text and the album opened for purchase.
     * It stays null until the goods response arrives, and while it is null the purchase page is
     * not opened.
     */
    List<PayUpdateBean.AlbumListBean> albumList;
    /**
     * Held so onDestroyView can cancel the goods request and stop a late response from writing
     * into a destroyed view.
     */
    private Disposable goodsDisposable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            // Without an activity there is nothing to inflate against, so no dialog is built.
            return null;
        }
        dialog = new Dialog(activity, R.style.FreeDialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_home_free_dialog, null);
        contentText = (TextView) contentView.findViewById(R.id.text_content);
        yesButton = (TextView) contentView.findViewById(R.id.yes);
        closeButton = (TextView) contentView.findViewById(R.id.close);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置宽度
        lp.x = 0;
        // With CENTER gravity, x and y are offsets from the centre. This moves the window 20
        // pixels off centre vertically, while the width spans the whole screen.
        lp.y = -20;
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        //对话框的透明程度,0.0-1.0,完全透明-完全不透明
        dialogWindow.setAttributes(lp);

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);


        // The remaining count is 80 minus the current minute, so it runs from 80 at minute 0 down
        // to 21 at minute 59; at minute 15, for example, it shows 65. handlePayUpdate reuses the
        // same formula when the album name arrives.
        contentText.setText(Html.fromHtml(String.format("恭喜你获得免费参与《外刊精读计划》机会，坚持打卡即可免费学习。</br>本期限量1000人，剩余<font color='#1FB8CA'>%s</font>个名额", 80 - minute)));

        YLApp ylApp = (YLApp) contentText.getContext().getApplicationContext();

        // Logged-in users see a different button label. onClick makes the same updateLoggedIn
        // check to choose between the purchase check and login.
        if (ylApp.updateLoggedIn()) {
            yesButton.setText("立即查看");
        }

        dialog.setCanceledOnTouchOutside(true);

        // The flag is written from this Dialog listener and also from the fragment's onDismiss
        // override, so it is set through both routes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                PrefsUtils.put(YLApp.getAppContext(), "LOCAL_DIALOG_SHOW_NOW", true);
            }
        });

        yesButton.setOnClickListener(this);
        // Started before the dialog is returned, so the default text shows first and is replaced
        // once the goods response lands on the main thread.
        loadPayUpdate();
        closeButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        PrefsUtils.put(YLApp.getAppContext(), "LOCAL_DIALOG_SHOW_NOW", true);
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView ensures that handlePayUpdate cannot touch
        // contentText after the views are gone.
        if (goodsDisposable != null) {
            goodsDisposable.dispose();
            goodsDisposable = null;
        }
        super.onDestroyView();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Each case sets the shown flag and dismisses the dialog; the callback at the end then
        // runs for whichever view was clicked.
        switch (v.getId()) {
            case R.id.close:
                try {
                    JSONObject track = new JSONObject();
                    track.put("userChoice", "暂不需要");
                    // Close is tracked directly through SensorsDataAPI, while yes goes through
                    // AnalyticsUtils.track. Both record event "getVIP" with a userChoice label.
                    SensorsDataAPI.sharedInstance(v.getContext()).track("getVIP", track);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.dismiss();
                PrefsUtils.put(v.getContext(), "LOCAL_DIALOG_SHOW_NOW", true);
                break;
            case R.id.yes:
                try {
                    JSONObject track = new JSONObject();
                    track.put("userChoice", "立即领取");
                    AnalyticsUtils.track("getVIP", track);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                YLApp ylApp = (YLApp) v.getContext().getApplicationContext();
                if (ylApp.updateLoggedIn()) {
                    try {
                        // Fetches a logged-in user's purchased albums, and the result decides
                        // whether the purchase page opens. dismiss runs right after subscribing,
                        // so the callbacks launch from the top of the app's activity stack rather
                        // than from this fragment.
                        TeachingClient.getInstance().createService(AlbumApi.class)
                                .getPurchasedAlbums()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<AlbumMYPurchaseBean>>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(List<AlbumMYPurchaseBean> albumMYPurchaseBeans) {
                                        handleAlbums(albumMYPurchaseBeans);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // On failure the purchase list is treated as unknown. A
                                        // user with no VIP data is sent to buy the first offered
                                        // album, provided the goods response has already filled
                                        // albumList.
                                        if (YLApp.getIndexUserInfo().getVipdata() == null) {
                                            if (albumList != null && albumList.size() > 0) {
                                                PayUpdateBean.AlbumListBean albumListBean = albumList.get(0);
                                                String albumId = albumListBean.getId();
                                                Bundle bundle = new Bundle();
                                                // albumId must be a numeric string, because it is
                                                // parsed into the int extra.
                                                bundle.putInt("albumId", Integer.parseInt(albumId));
                                                bundle.putString("albumTitle", albumListBean.getName());
                                                ArrayList<Activity> activityStack = ((YLApp) YLApp.getAppContext()).getActivityStack();
                                                if (activityStack != null && activityStack.size() > 0) {
                                                    AlbumPurchaseActivity.start(activityStack.get(activityStack.size() - 1), bundle);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    // Stores the purchased list as JSON under MY_BUY_ALBUM_LIST,
                                    // updating the row if one exists and adding it otherwise. It
                                    // then opens the purchase page only when the user has no VIP
                                    // data and has bought nothing.
                                    public void handleAlbums(List<AlbumMYPurchaseBean> albumMYPurchaseBeans) {
                                        Gson gson = new Gson();
                                        String json = gson.toJson(albumMYPurchaseBeans);
                                        CacheDaoBean queryByFrom = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                                        if (queryByFrom == null) {
                                            CacheDaoBean cacheDaoBean = new CacheDaoBean();
                                            cacheDaoBean.setData(json);
                                            cacheDaoBean.setKey("MY_BUY_ALBUM_LIST");
                                            CacheDaoUtil.INSTANCE.add(cacheDaoBean);
                                        } else {
                                            queryByFrom.setData(json);
                                            CacheDaoUtil.INSTANCE.update(queryByFrom);
                                        }
                                        if (YLApp.getIndexUserInfo().getVipdata() == null) {
                                            if (albumMYPurchaseBeans.size() <= 0) {
                                                if (albumList != null && albumList.size() > 0) {
                                                    PayUpdateBean.AlbumListBean albumListBean = albumList.get(0);
                                                    String albumId = albumListBean.getId();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("albumId", Integer.parseInt(albumId));
                                                    bundle.putString("albumTitle", albumListBean.getName());
                                                    ArrayList<Activity> activityStack = ((YLApp) YLApp.getAppContext()).getActivityStack();
                                                    if (activityStack != null && activityStack.size() > 0) {
                                                        AlbumPurchaseActivity.start(activityStack.get(activityStack.size() - 1), bundle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//没有登录
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "getVip");
                    // Login starts from the most recent activity on the app's stack; if the stack
                    // is empty, nothing opens.
                    ArrayList<Activity> activityStack = ((YLApp) YLApp.getAppContext()).getActivityStack();
                    if (activityStack != null && activityStack.size() > 0) {
                        LoginActivity.start(activityStack.get(activityStack.size() - 1), bundle);
                    }
                }
                PrefsUtils.put(v.getContext(), "LOCAL_DIALOG_SHOW_NOW", true);
                this.dismiss();
                break;
        }
        // Runs after the case handling for either button and is skipped while clickListener is
        // null.
        if (clickListener != null) {
            clickListener.onClicked(v);
        }
    }

    public interface ViewClickCallback {
        void onClicked(View view);
    }

    private ViewClickCallback clickListener;

    private void loadPayUpdate() {
        Observable<PayUpdateBean> getVip = TeachingClient.getInstance().createService(UserApi.class).getGoods("182");
        Observer<PayUpdateBean> getVipObserver = new Observer<PayUpdateBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                goodsDisposable = disposable;
            }

            @Override
            public void onNext(PayUpdateBean payUpdate) {
                handlePayUpdate(payUpdate);
            }

            // Errors are ignored, leaving the default text in place and albumList null.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            // Replaces albumList with whatever the response carries, even null. The text changes
            // only when at least one album is present, so an empty reply leaves the default
            // message.
            public void handlePayUpdate(PayUpdateBean payUpdate) {
                albumList = payUpdate.getAlbum_list();

                if (albumList != null && albumList.size() > 0) {
                    Calendar calendar = Calendar.getInstance();

                    int minute = calendar.get(Calendar.MINUTE);

                    PayUpdateBean.AlbumListBean albumListBean = albumList.get(0);
                    String albumName = albumListBean.getName();
                    contentText.setText(Html.fromHtml(String.format("恭喜你获得免费参与《%s》机会，坚持打卡即可免费学习。</br>本期限量1000人，剩余<font color='#1FB8CA'>%s</font>个名额", albumName, 80 - minute)));
                }
            }
        };
        // The network call runs on the io scheduler and the callbacks run on the main thread, so
        // handlePayUpdate can safely set contentText.
        getVip.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(getVipObserver);
    }

}
