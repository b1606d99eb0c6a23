/*
 * Shows the desk tab as one child DeskVipFragment placed in the R.id.fragment container. initData
 * shows it at once from YLApp's cached index user info. After that, string events from EventBus
 * ask UserDataRepository to reload that info, and each loaded result shows a new child and is
 * saved to prefs as JSON. A payment-success event first fetches the purchased albums, caches them
 * under MY_BUY_ALBUM_LIST, refreshes MainActivity's countdownBinder and then reloads the info. The
 * EventBus register in initView and the unregister in onDestroyView must stay paired.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书桌
 */
@SensorsDataIgnoreTrackAppViewScreen
public class DeskFragment extends YLBaseFragment implements UserCallbacks.IndexUserInfoCallback {

    /**
     * Static, so it is shared by every instance; it becomes true when the info has vipdata or a
     * non-empty authority list, and nothing here sets it back to false.
     */
    public static boolean vipActive = false;
    @BindView(R.id.fragment)
    AutoFrameLayout fragment;
    Unbinder unbinder;
    private UserDataRepository presenter;
    /**
     * Stops child transactions from being committed once onDestroyView has run.
     */
    private boolean viewDestroyed = false;
    /**
     * Set by the "进入书桌" event and passed to each new DeskVipFragment.
     */
    public boolean enteredDesk = false;
    /**
     * Never reset here, so over the fragment's whole life at most four retries follow failures:
     * counts 1 to 4 retry, and count 5 stops.
     */
    private int retryCount =0;

    public static DeskFragment newInstance() {
        Bundle args = new Bundle();
        DeskFragment fragment = new DeskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        viewDestroyed = false;
        showVipFragment(YLApp.getIndexUserInfo());
    }

    @Override
    public void initView() {

        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new UserDataRepository(this);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void showVipFragment(IndexUserInfoBean bean) {
        // A null bean leaves vipActive unchanged.
        if ((bean != null && bean.getVipdata() != null) || (bean != null && bean.getAuthority_list() != null && bean.getAuthority_list().size() > 0)) {
            vipActive = true;
        }
        // vipActive is still updated above even when the view is gone.
        if(viewDestroyed){
            return;
        }
        // Each call builds a fresh child that replaces the one shown under the tag
        // "diskVipFragment".
        DeskVipFragment fragment = DeskVipFragment.newInstance(enteredDesk);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment, "diskVipFragment");
        // Committing this way avoids IllegalStateException when the call comes after the state is
        // saved, but the change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
       return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onDestroyView() {
        // Set before the rest of the teardown, so any callback arriving after this skips the
        // transaction.
        viewDestroyed = true;
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(String info) {
        // Events are whole strings matched exactly; the logout string loads nothing, and only the
        // login-success string reloads the info here.
        if (!info.equals("logOut--->")) {
            if ("登录成功-->".equals(info)) {
                presenter.loadIndexUserInfo();
            }
        }
        if (info.equals("进入书桌")) {
            // The flag is set before the reload, so the child built from the result receives true.
            enteredDesk = true;
            presenter.loadIndexUserInfo();
        }
        if (info.equals("书桌刷新")) {
            presenter.loadIndexUserInfo();
        }
        if (info.equals("支付成功")) {
            // The catch covers only errors thrown while the request is being built; failures in
            // the stream go to the empty onError.
            try {
                TeachingClient.getInstance().createService(AlbumApi.class)
                        .getPurchasedAlbums()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<AlbumMYPurchaseBean>>(){
                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                            @Override
                            public void onNext(List<AlbumMYPurchaseBean> mbean) {
                                String json = new Gson().toJson(mbean);
                                // This updates the cached row if it exists, or adds a new one
                                // under the same key.
                                CacheDaoBean cacheDao = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                                if(cacheDao == null){
                                    CacheDaoBean cacheDaoBean = new CacheDaoBean();
                                    cacheDaoBean.setData(json);
                                    cacheDaoBean.setKey("MY_BUY_ALBUM_LIST");
                                    CacheDaoUtil.INSTANCE.add(cacheDaoBean);
                                }else{
                                    cacheDao.setData(json);
                                    CacheDaoUtil.INSTANCE.update(cacheDao);
                                }
                                // The fragment may already be detached when the response arrives,
                                // so getActivity can return null.
                                FragmentActivity activity = getActivity();
                                if(activity!=null){
                                    if((activity instanceof MainActivity)){
                                        if(((MainActivity) activity).countdownBinder!=null){
                                            ((MainActivity) activity).countdownBinder.refresh();
                                        }
                                    }
                                }
                                // The info reload runs last, after the album cache is written.
                                presenter.loadIndexUserInfo();
                            }

                            @Override
                            public void onError(Throwable e) {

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

    @Override
    public void onIndexUserInfoLoaded(IndexUserInfoBean data, boolean success) {
        // The success flag is not read; data is shown and saved whatever its value, and Gson
        // writes a null bean as "null".
        showVipFragment(data);
        final String jsonData = new Gson().toJson(data);
        PrefsUtils.put(activity, "INDEX_USER_INFO", jsonData);
    }

    @Override
    public void onIndexUserInfoFailed(String msg) {
        // Each failure counts toward the limit before the retry is requested.
        retryCount++;
        if (retryCount < 5) presenter.loadIndexUserInfo();
    }
}
