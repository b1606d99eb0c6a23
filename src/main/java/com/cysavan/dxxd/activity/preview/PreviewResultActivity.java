/*
 * Shows the quiz result from PreviewLearnActivity's bundle: the use time and overcome percentage
 * the server returned. When the data entry is null, it shows the noNet panel instead, whose
 * refresh button resends the stored tick count through PreviewResultPresenter. A successful retry
 * fills the numbers and hides the panel. The close button simply finishes, and the two "re"
 * buttons first post EventBus events with codes 12289 and 12290.
 */
package com.cysavan.dxxd.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.PreviewLearnResultBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class PreviewResultActivity extends BaseActivity implements MvpView {
    @BindView(R.id.close)
    ImageView close;
    /**
     * Kept so onDestroy can release the status-bar setup made in initData.
     */
    ImmersionBar immersionBar;
    @BindView(R.id.tv_re_preview)
    TextView tvRePreview;
    @BindView(R.id.tv_re_listen)
    TextView tvReListen;
    @BindView(R.id.all_time)
    TextView allTime;
    @BindView(R.id.about_size)
    TextView aboutSize;
    @BindView(R.id.no_net_wifi)
    ImageView noNetWifi;
    @BindView(R.id.no_text_net)
    TextView noTextNet;
    @BindView(R.id.no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.no_net)
    AutoRelativeLayout noNet;
    private PreviewLearnResultBean result;
    private String chapterId;
    private int learnTime;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity activity, Bundle data) {
        Intent it = new Intent(activity, PreviewResultActivity.class);
        it.putExtra("bundle", data);
        activity.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_result;
    }

    @Override
    protected void handleEvent(Event event) {
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        // Asks ImmersionBar for dark status-bar text; it takes effect only after init is called.
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        Intent it = this.getIntent();
        // Without a bundle, nothing is shown and chapterId stays null, so a later retry would send
        // a null chapter id.
        Bundle bundle = it.getBundleExtra("bundle");
        if (bundle != null) {
            Parcelable data = bundle.getParcelable("data");
            chapterId = bundle.getString("chapterId");
            // Raw 100 ms ticks, kept only for the retry request.
            learnTime = bundle.getInt("learnTime");
            if (data != null) {
                result = (PreviewLearnResultBean) data;
                // Concatenating with "" turns the returned value into a String before it goes to
                // setText.
                allTime.setText("" + result.getUse_time());
                aboutSize.setText("" + result.getOvercome_percentage());
            } else {
                // 发送失败
                noNet.setVisibility(View.VISIBLE);
            }
        }
    }

    protected PreviewResultPresenter newPresenter() {
        return new PreviewResultPresenter();
    }

    @OnClick({R.id.close, R.id.tv_re_preview, R.id.tv_re_listen,R.id.no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_net_refresh:
                //重试
                ((PreviewResultPresenter) presenter).saveUseTime(MvpMessage.obtain(this), chapterId, learnTime * 1.0f / 10);
                break;
            case R.id.close:
                finish();
                break;
            case R.id.tv_re_preview:
                // The event is posted before finish, so subscribers receive it while this screen
                // is closing.
                EventBus.getDefault().post(new Event<>(12289));
                finish();
                break;
            case R.id.tv_re_listen:
                EventBus.getDefault().post(new Event<>(12290));
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and then the ImmersionBar setup is released.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Only what 0 is handled, so a failed retry leaves the noNet panel visible and the refresh
     * button can be tapped again.
     */
    @Override
    public void setPresenter(MvpMessage msg) {
        switch (msg.what) {
            case 0:         //获取数据完成
                // The cast relies on the presenter sending what 0 only together with a non-null
                // result bean.
                result = (PreviewLearnResultBean) msg.obj;
                allTime.setText("" + result.getUse_time());
                aboutSize.setText("" + result.getOvercome_percentage());
                // The panel stays visible until a retry succeeds.
                noNet.setVisibility(View.GONE);
                break;
        }
    }
}
