/*
 * Shows a scrolling list of quotes, lets a logged-in user like or unlike each one, and forwards
 * the save and share actions for a quote's view to QuotesPresenter. initData sets up the status
 * bar, binds QuotesRecycleAdapter to the RecyclerView, asks the presenter for page 1 and registers
 * the item listeners. Results come back through setPresenter, which switches on message.what. Like
 * and unlike requests carry the tapped view in the message args, so the reply can update that
 * view's count and selected state. Each like change is also posted as Event(1) on the default
 * EventBus.
 */
package com.cysavan.dxxd.activity.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.QuotesRecycleAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.QuotesListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QuotesActivity extends BaseActivity implements MvpView {
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dsk_share_img)
    ImageView dskShareImg;
    private ImmersionBar immersionBar;

    @BindView(R.id.quotes_recycle)
    RecyclerView quotesRecycle;
    QuotesRecycleAdapter adapter;
    /**
     * The adapter's initial backing list, empty at start; a loaded page replaces the adapter's
     * data through setNewData rather than being appended here.
     */
    ArrayList<QuotesListBean> quotesList = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own QuotesPresenter; the casts to
        // QuotesPresenter throughout this class rely on that type.
        return newPresenter();
    }

    /**
     * Launches the screen with the caller's bundle stored under the extra key "bundle".
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, QuotesActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void initData() {
        // The status bar settings take effect only once init is called; the instance is kept in a
        // field so onDestroy can release it.
        immersionBar =ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // The adapter must exist and be bound before loadQuotes is called, because setPresenter
        // applies the reply to it.
        adapter = new QuotesRecycleAdapter(R.layout.quotes_recycle_item, quotesList);
        quotesRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(quotesRecycle);

        // Only the first page is requested here.
        try {
            ((QuotesPresenter) presenter).loadQuotes(MvpMessage.obtain(this), 1);
        } catch (JSONException e) {
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the latest list set by
                // setPresenter.
                QuotesListBean bean = QuotesActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.like_num:
                        // checkLogin returns true when the user is not logged in, after opening
                        // the login screen, so the like tap stops there.
                        if (checkLogin()) {
                            return;
                        }
                        // The view's selected state records whether the quote is currently liked:
                        // a selected view unlikes on tap and an unselected one likes. setPresenter
                        // flips the state only after the server answers.
                        if (view.isSelected()) {
                            try {
                                // The tapped view goes into the message args so the matching reply
                                // case can rewrite that view's number.
                                Object[] args = {view};
                                String id = bean.getId();
                                ((QuotesPresenter) presenter).cancelLike(MvpMessage.obtain(QuotesActivity.this, args), id);
                            } catch (JSONException e) {
                            }
                        } else {
                            try {
                                Object[] args = {view};
                                String id = bean.getId();
                                ((QuotesPresenter) presenter).likeQuote(MvpMessage.obtain(QuotesActivity.this, args), id);
                            } catch (JSONException e) {
                            }
                        }
                        break;
                }
            }
        });
        // Save and share pass the quote's view straight to the presenter, which asks for storage
        // permission before acting on it.
        adapter.setListener(new QuotesRecycleAdapter.OnQuoteActionListener() {
            @Override
            public void onSaveLocal(View view) {
                ((QuotesPresenter) presenter).saveLocal(QuotesActivity.this, view);
            }

            @Override
            public void onShareToPeople(View view, String quoteMessage) {
                ((QuotesPresenter) presenter).shareToPeople(view, QuotesActivity.this, quoteMessage);
            }

            @Override
            public void onShareToMoments(View view, String quoteMessage) {
                ((QuotesPresenter) presenter).shareToMoments(view, QuotesActivity.this, quoteMessage);
            }
        });
        tvTitle.setText("日历");
        // The title bar's share icon is hidden on this screen; sharing is offered per item
        // instead.
        dskShareImg.setVisibility(View.GONE);
    }

    /**
     * Returns true when the user is not logged in, after starting LoginActivity, and callers treat
     * true as "stop". The login state comes from YLApp.updateLoggedIn.
     */
    boolean checkLogin() {
        if (!((YLApp) getApplication()).updateLoggedIn()) {
            LoginActivity.start(this, null);
            return true;
        }
        return false;
    }

    protected QuotesPresenter newPresenter() {
        return new QuotesPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // immersionBar is still null if initData never ran, so it is checked before being
        // released.
        if (immersionBar!=null){
            immersionBar.destroy();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setPresenter(MvpMessage message) {
        // The what codes match those set by QuotesPresenter: 0 for a loaded list, 1 for a like and
        // 2 for an unlike.
        switch (message.what) {
            case 0:
                // The instanceof check guards the unchecked cast; a payload that is not a list
                // leaves the adapter unchanged.
                if (message.obj instanceof List) {
                    List<QuotesListBean> data = (List<QuotesListBean>) message.obj;
                    adapter.setNewData(data);
                }
                break;
            case 1: {
                int likeNum = 0;
                // args is null when the message was obtained without a view; then only the toast
                // and the event follow.
                if (message.args != null) {
                    View v = (View) message.args[0];
                    if (v instanceof TextView) {
                        // The view's text must be a plain integer or parseInt throws
                        // NumberFormatException; for example "5" becomes "6".
                        likeNum = Integer.parseInt(((TextView) v).getText().toString());
                        ((TextView) v).setText((likeNum + 1) + "");
                    }
                    v.setSelected(true);
                }
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                // Posts Event(1) on the default EventBus so other subscribers learn of the like.
                Event event = new Event(1);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);

            }
            break;
            case 2: {
                if (message.args != null) {
                    View v = (View) message.args[0];
                    if (v instanceof TextView) {
                        int likeNum = Integer.parseInt(((TextView) v).getText().toString());
                        // The count is kept at zero or above: "3" becomes "2", while "0" stays
                        // "0".
                        if (likeNum > 0) {
                            ((TextView) v).setText((likeNum - 1) + "");
                        } else {
                            ((TextView) v).setText("0");
                        }
                    }
                    v.setSelected(false);
                }
                Event event = new Event(1);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                Toast.makeText(this, "取消点赞", Toast.LENGTH_SHORT).show();
            }
            break;

        }
    }

    @OnClick({R.id.imv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // tv_title is also routed to this method, but only the back arrow has a case, so a tap on
        // the title does nothing.
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
        }
    }
}
