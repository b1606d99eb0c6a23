/*
 * Shows the preview words from a passed DeepLearnContentBean with a countdown, then hands over to
 * PreviewLearnActivity. initData reads the content, fills the list, sets the countdown length, and
 * posts message 0 to a handler that shows an intro dialog. Tapping the dialog starts one-second
 * ticks through message 1. When the count reaches zero, or when ok is tapped, the same content is
 * passed to PreviewLearnActivity and this screen finishes. onDestroy removes any pending handler
 * messages.
 */
package com.cysavan.dxxd.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.preview.PreviewLearnAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.view.dialog.PreviewShowDialog;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.close_icon)
    ImageView closeIcon;
    @BindView(R.id.countDownTime)
    TextView countDownTime;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ImmersionBar immersionBar;

    /**
     * Stays at 60 when no content arrives; otherwise initData replaces it.
     */
    private int countDownSeconds = 60;

    private PreviewLearnAdapter adapter;
    private DeepLearnContentBean content;


    @Override
    protected Presenter createPresenter() {
        return createPreviewPresenter();
    }

    /**
     * Callers must put a Parcelable DeepLearnContentBean under "data" in args; initData reads it
     * back through the "bundle" extra.
     */
    public static void start(Activity context, Bundle args) {
        Intent starter = new Intent(context, PreviewActivity.class);
        starter.putExtra("bundle", args);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f).init();

        Intent intent = getIntent();
        // Every step is null-checked, so a missing extra or entry leaves content and adapter null
        // instead of throwing.
        if (null != intent && null != intent.getBundleExtra("bundle") && null !=
                intent.getBundleExtra("bundle").getParcelable("data")) {
            content = intent.getBundleExtra("bundle").getParcelable("data");

            if (null != content) {
                adapter = new PreviewLearnAdapter(R.layout.item_preview_learn, content.getPreview_words());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter.bindToRecyclerView(recyclerView);

                // five seconds per preview word
                countDownSeconds = content.getPreview_words().size() * 5;
            }
        }

        // The 100 ms delay shows the dialog after initData returns rather than during it.
        countDownHandler.sendEmptyMessageDelayed(0, 100);
    }

    protected PreviewPresenter createPreviewPresenter() {
        return new PreviewPresenter();
    }

    // message 0 shows the intro dialog, message 1 is one tick of the countdown
    private Handler countDownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PreviewShowDialog previewShowDialog = new PreviewShowDialog();
                    // A null adapter means no content arrived, shown as a word count of 0.
                    previewShowDialog.setWordCount(null != adapter ? adapter.getData().size() : 0);
                    previewShowDialog.show(getSupportFragmentManager(), "");

                    // The full starting time is shown while the dialog is up, before any tick
                    // runs.
                    String time = DurationFormatter.format(countDownSeconds);
                    countDownTime.setText(time);
                    previewShowDialog.setClickCallback(new PreviewShowDialog.ViewClickCallback() {
                        @Override
                        public void onViewClicked(View view) {
                            // No tick runs until the dialog reports a click; this posts the first
                            // one.
                            countDownHandler.sendEmptyMessageDelayed(1, 0);
                        }
                    });
                    break;
                case 1:
                    // countDownTime is nulled when the bindings are cleared, so a tick that
                    // arrives after that does nothing.
                    if (countDownTime != null) {
                        if (countDownSeconds > 0) {
                            // Decrements first and reschedules before redrawing. Starting from 3,
                            // the label reads 2, then 1, then 0, and the tick after that launches
                            // the next screen.
                            countDownSeconds--;
                            countDownHandler.sendEmptyMessageDelayed(1, 1000);
                            String remainingTime = DurationFormatter.format(countDownSeconds);
                            countDownTime.setText(remainingTime);
                        } else {
                            // Without content nothing is launched and the screen just closes.
                            if (null != content) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", content);
                                PreviewLearnActivity.start(PreviewActivity.this, bundle);
                            }
                            finish();
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here.
            return false;
        }
    });


    @OnClick({R.id.close_icon, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.ok:
                // Skips the rest of the countdown and launches with the same content a zero tick
                // would use.
                if (null != content) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", content);
                    PreviewLearnActivity.start(PreviewActivity.this, bundle);
                }
                finish();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Clears both message codes so no dialog or tick is handled after destruction.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(0);
            countDownHandler.removeMessages(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key still passes on to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
