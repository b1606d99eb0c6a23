/*
 * Shows the current user's delivery addresses and lets the user pick one or add a new one.
 * bindView reads the stored user id, starts loading through UserDataRepository, then builds the
 * views and the list adapter. The repository answers through showAddresses or showNetError, which
 * switch between the list, the no-data view and the no-network view. Tapping a row returns that
 * AddressBean as the "addressBean" extra with result 202 and closes the screen. The add button
 * opens AddAddressActivity, and a 201 reply from it triggers a reload.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.AddressAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityAddressBinding;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  地址列表
 */

public class AddressActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener,  UserCallbacks.AddressCallback, UserCallbacks.EmptyCallback2,ScreenAutoTracker {

    private ActivityAddressBinding binding;
    private UserDataRepository addressPresenter;
    /**
     * Read from the "USER_ID" preference, falling back to "0" when unset. The same value is reused
     * for every reload.
     */
    private String userId;
    private AddressAdapter addressAdapter;//收货地址列表适配器
    private ImmersionBar immersionBar;
    private ImageView audioView;

    /*************  封装跳转到当前Activity的方法  ****************/
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("bundle", bundle);
        // Request code 200 marks this launch so the caller can match the reply carrying the picked
        // address.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        this.binding = (ActivityAddressBinding) binding;
        //设置DataBinding点击事件的主体
        this.binding.setActivity(this);
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        // The activity is passed twice: as the context and as the callback that receives the
        // address list or the network error.
        addressPresenter = new UserDataRepository(this,this);
        addressPresenter.loadAddressList(userId);

        initViews();
        setupRecyclerView();//初始化RecyclerView

    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvType = (TextView) findViewById(R.id.tv_type);
        ImageView imvBack = (ImageView) findViewById(R.id.imv_back);
        audioView = (ImageView) findViewById(R.id.imv_audio);

        tvTitle.setText("选择收货地址");
        // Here the right-hand title text is hidden and the audio icon is shown and clickable.
        tvType.setVisibility(View.GONE);
        audioView.setVisibility(View.VISIBLE);

        imvBack.setOnClickListener(this);
        audioView.setOnClickListener(this);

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

    /**
     * The list uses a vertical LinearLayoutManager. Selection and empty-state handling are wired
     * through the adapter's two listeners.
     */
    private void setupRecyclerView() {
        binding.rvAddress.setLayoutManager(new LinearLayoutManager(this));

        binding.rvAddress.setItemAnimator(new DefaultItemAnimator());

        addressAdapter = new AddressAdapter(this);
        binding.rvAddress.setAdapter(addressAdapter);
        addressAdapter.setItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //回去就把地址传回去
                AddressBean addressBean = addressAdapter.getAddresses().get(position);
                Intent intent = new Intent();
                intent.putExtra("addressBean",addressBean);
                // Result 202 with the "addressBean" extra hands the chosen address back to the
                // caller.
                setResult(202,intent);
                finish();
            }
        });
        addressAdapter.setCountChangeListener(new AddressAdapter.OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                // Switches between tvNoAddress and the list as the adapter's item count changes.
                // This is separate from the noData view that showAddresses controls.
                if (count > 0) {
                    binding.tvNoAddress.setVisibility(View.GONE);
                    binding.rvAddress.setVisibility(View.VISIBLE);
                } else {
                    binding.tvNoAddress.setVisibility(View.VISIBLE);
                    binding.rvAddress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initContext(Context context) {

        // Syncs the audio icon with playback state once the context is ready.
        updatePlayIcon();
    }

    @Override
    public void initData() {
    }


    @Override
    public void release() {
        // Undoes the EventBus registration made in bindView, so no play events reach this screen
        // after release.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                // The audio icon in the title bar plays the last record instead of only showing
                // state.
                playLastRecord();
                break;
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.no_net_refresh:
                //重新加载界面
                addressPresenter.loadAddressList(userId);
                break;
            case R.id.tv_add_address:
                //添加新地址
                AddAddressActivity.start(this,new Bundle());
                break;
        }
    }

    @Override
    public void showAddresses(List<AddressBean> data, boolean hasMore) {

        // hasMore is not used. A null or empty list shows noData, while a non-empty list hides
        // both placeholders and replaces the adapter's data.
        if (data != null && data.size()>0) {
            //把显示在界面
            binding.noData.setVisibility(View.GONE);
            binding.noNet.setVisibility(View.GONE);
            binding.rvAddress.setVisibility(View.VISIBLE);
            addressAdapter.setAddresses(data);
        }else{
            //显示无数据界面
            binding.noData.setVisibility(View.VISIBLE);
            binding.noNet.setVisibility(View.GONE);
            binding.rvAddress.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNetError(String msg) {
        //显示无网络界面
        binding.noData.setVisibility(View.GONE);
        binding.noNet.setVisibility(View.VISIBLE);
        binding.rvAddress.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 together with result 201 (a successful save) reloads the list. Backing
        // out of the add screen leaves the list unchanged.
        if (requestCode == 200 && resultCode == 201) {
            //添加地址,刷新地址列表
            addressPresenter.loadAddressList(userId);
        }
    }

    @Override
    public String getScreenUrl() {
        // No screen URL is given to the analytics SDK for this page.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Tags this page's analytics events with the my-addresses page name.
        return AnalyticsUtils.buildPageProperties("我的地址页");
    }
}
