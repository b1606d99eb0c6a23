/*
 * Shows the radio categories as an expandable list. initData first shows any category list cached
 * in the local store and asks the presenter for a fresh one. The result comes back through
 * setPresenter: code 0 replaces the list, and code 1 shows the no-network panel if nothing is
 * listed. EventBus events on the main thread refresh the play icon and expand one child category
 * with its albums. Every change is made in place in classifyList, the same list the adapter
 * displays, and is followed by a notify or setNewData call.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.radiostation.RadioClassifyAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.RadioClassifyBean;
import com.cysavan.dxxd.bean.RadioClassifyEvent;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioClassifyActivity extends BaseActivity implements View.OnClickListener, MvpView, ScreenAutoTracker {


    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    RadioClassifyAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;
    /**
     * The adapter is given this very instance, so its contents are replaced in place and the field
     * is never reassigned.
     */
    List<RadioClassifyBean> classifyList = new ArrayList<>();

    private ImmersionBar immersionBar;//沉浸式状态栏

    @Override
    protected Presenter createPresenter() {
        // The presenter comes from the overridable newPresenter, so a subclass can supply a
        // different one.
        return newPresenter();
    }

    /**
     * The bundle travels under the extra key "bundle".
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, RadioClassifyActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_classify;
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // When offline the no-network panel is shown, but cached data found below, or a later
        // successful load, hides it again.
        if (!NetworkUtils.isConnected(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE);
        }

        refreshPlayIcon();
        btnRefreshNetwork.setOnClickListener(this);
        ((RadioClassifyPresenter) presenter).loadRadioClassify(MvpMessage.obtain(this));
        ivBack.setOnClickListener(this);
        imvAudio.setOnClickListener(this);
        adapter = new RadioClassifyAdapter(R.layout.item_classify_radio, classifyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvClassify.setLayoutManager(linearLayoutManager);
        rvClassify.setAdapter(adapter);

        Gson gson = new Gson();
        // The cache entry stores JSON; a hit is parsed into category beans and replaces the list
        // before any network result arrives.
        CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("NEW_COURSE_LIST");
        if (cacheDaoBean != null) {
            layoutNoNetwork.setVisibility(View.GONE);
            List<RadioClassifyBean> cacheDetialBeanList = gson.fromJson(cacheDaoBean.getData(),
                    new TypeToken<List<RadioClassifyBean>>() {
                    }.getType());
            classifyList.clear();
            classifyList.addAll(cacheDetialBeanList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // The login state is read on every click, though only the audio button uses it.
        boolean isLoggedIn = ((YLApp) getApplication()).updateLoggedIn();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imv_audio:
                // A signed-in user goes back to the last listened item; anyone else is sent to
                // login with a prompt.
                if (isLoggedIn) {
                    openLastListenRecord();
                } else {
                    LoginActivity.start(this, null);
                    ToastUtils.showToast(this, "请先登录");
                }

                break;
            case R.id.btn_refresh_network:
                ((RadioClassifyPresenter) presenter).loadRadioClassify(MvpMessage.obtain(this));
                break;
        }
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    protected RadioClassifyPresenter newPresenter() {
        return new RadioClassifyPresenter();
    }

    @Override
    public void setPresenter(MvpMessage message) {
        // Code 0 brings the categories, code 1 a failed request.
        switch (message.what) {
            case 0:
                try {
                    layoutNoNetwork.setVisibility(View.GONE);
                    classifyList.clear();
                    // The payload is cast without a check; any exception while updating is printed
                    // and swallowed.
                    classifyList.addAll((List<RadioClassifyBean>) message.obj);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // With no categories shown, the no-network state offers its refresh.
                if (classifyList.isEmpty()) {
                    layoutNoNetwork.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        refreshPlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RadioClassifyEvent classifyEvent) {
        if (classifyList != null) {
            int listCount = classifyList.size();
            for (int i = 0; i < listCount; i++) {
                RadioClassifyBean radioClassifyBean = classifyList.get(i);
                radioClassifyBean.setShow(false);
                radioClassifyBean.setRadioClassifyAlbumBeanList(new ArrayList<>());

                int classifyCount = radioClassifyBean.getChildren().size();
                for (int j = 0; j < classifyCount; j++) {
                    RadioClassifyBean.ChildrenBean childrenBean = radioClassifyBean.getChildren().get(j);
                    childrenBean.setIs_select(false);
                    // Child ids are strings and are compared numerically with the event's int id.
                    if (classifyEvent.getId() == Integer.parseInt(childrenBean.getId())) {
                        if (classifyEvent.isExpand()) {
                            childrenBean.setIs_select(true);
                            radioClassifyBean.setShow(true);
                            radioClassifyBean.setRadioClassifyAlbumBeanList(classifyEvent.getRadioClassifyAlbumBeans());
                        }
                    }
                }
            }
            // Handing the same list back makes the adapter redraw every row with the new flags.
            adapter.setNewData(classifyList);
        }

    }

    public void refreshPlayIcon() {
        // Uses the animated icon while audio is playing and the static nav_play image otherwise.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imvAudio, true);
        } else {
            imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("全部专辑页");
    }
}
