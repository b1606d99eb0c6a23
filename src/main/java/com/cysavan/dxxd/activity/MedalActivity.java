/*
 * Shows the user's medals as a three-column grid with one cell per medal, using the "medal" count
 * passed in the launch bundle, and opens a medal dialog when a cell is tapped. bindView reads that
 * count before it builds the list, because the list size is parsed from it. The top-bar audio icon
 * follows the app's playback state: it is refreshed in initContext and on each IsPlayBean EventBus
 * event. The EventBus registration made in bindView is undone in release.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.MedalAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityMedalBinding;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.view.dialog.MedalDialogFragment;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成就勋章
 *
 * @name MedalActivity
 */
public class MedalActivity extends YLBaseActivity<ViewDataBinding> implements ScreenAutoTracker{

    private ActivityMedalBinding binding;
    private ImmersionBar statusBar;
    /**
     * The medal count as a decimal string. It must parse as an int; on a null or non-numeric
     * value, Integer.parseInt throws while the list is being built.
     */
    private String medalCount;
    private MedalAdapter adapter;
    /**
     * The last dialog created. It is kept so a tap while it is still on screen does not create a
     * second instance.
     */
    private MedalDialogFragment dialog;

    /**
     * The caller's bundle must hold a "medal" string, because readMedalArgs reads it without a
     * null check.
     */
    public static void start(Activity context, Bundle args) {
        Intent starter = new Intent(context, MedalActivity.class);
        starter.putExtra("bundle", args);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);
        this.binding = (ActivityMedalBinding) binding;
        this.binding.setActivity(this);

        statusBar = ImmersionBar.with(this);
        statusBar.init();

        readMedalArgs();
        initMedalList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updateAudioIcon();
    }

    /**
     * Uses binding, so it relies on bindView having run first.
     */
    public void updateAudioIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    private void readMedalArgs() {
        // If the intent has no "bundle" extra, this is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        medalCount = bundle.getString("medal");
    }

    @Override
    public void initContext(Context context) {
        updateAudioIcon();
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    private void initMedalList() {
        binding.rvMedal.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvMedal.setItemAnimator(new DefaultItemAnimator());
        adapter = new MedalAdapter(this);
        List<String> medalTypes = new ArrayList<>();
        // For example, medalCount "4" gives ["1","2","3","4"]. A value of 0 or below gives an
        // empty grid.
        int intMedal = Integer.parseInt(medalCount);
        for (int i = 1; i <= intMedal; i++) {
            medalTypes.add(i + "");
        }
        adapter.setMedalTypes(medalTypes);
        binding.rvMedal.setAdapter(adapter);
        adapter.setClickListener(new MedalAdapter.OnMedalClickListener() {
            @Override
            public void onMedalClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // medalType carries the total parsed count, not the tapped cell; the cell is sent
                // as position.
                bundle.putInt("medalType", Integer.parseInt(medalCount));
                // A new fragment is created when there is no dialog, its Dialog is gone, or it is
                // hidden. Otherwise show is called on the instance already on screen.
                if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
                    dialog = MedalDialogFragment.newInstance(bundle);
                }
                dialog.show(getSupportFragmentManager(), "");
            }
        });
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            // playLastRecord comes from the base activity.
            case R.id.imv_audio:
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
        // Tags auto-tracked screen views with this page name; the screen URL above is null.
        return AnalyticsUtils.buildPageProperties("我的勋章页");
    }
}
