/*
 * Shows a swipe-to-refresh list of home-page quotes and lets a logged-in user like or unlike each
 * one. initData binds the adapter to the homePages list, asks NewHomePresenter for page 1, and
 * wires up the like tap and the refresh gesture. The presenter answers later on the main thread
 * through setPresenter, which switches on message.what: 0 delivers a loaded list, 1 and 2 confirm
 * a like or an unlike, and 3 reports a load error. A like tap first checks login, then sends a
 * JSON body carrying the quote id, and the tapped count view travels with the message so the reply
 * can update it.
 */
package com.cysavan.dxxd.fragment.home;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.newhome.NewHomeRecycleAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,MvpView {

    @BindView(R.id.new_home_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;

    /**
     * Starting list handed to the adapter; later loads go through adapter.setNewData instead of
     * changing this list.
     */
    List<NewHomePageBean> homePages = new ArrayList<>();

    NewHomeRecycleAdapter adapter;

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void handleEvent(Event event) {
        // Event code 1 reloads page 1; every other code is ignored.
        switch (event.getCode()) {
            case 1:
                loadHomePages();
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.newhome_fragment, container, false);
    }

    @Override
    protected void initData() {
        // The adapter must exist and be bound before loadHomePages runs, because the presenter's
        // reply calls adapter.setNewData in setPresenter.
        adapter = new NewHomeRecycleAdapter(R.layout.item_recycle_newhome,homePages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
       adapter.bindToRecyclerView(recyclerView);
        loadHomePages();

        adapter.setListener(new NewHomeRecycleAdapter.QuotesListener() {
            @Override
            public void onQuoteClick(NewHomePageBean.ListBean bean) {

            }

            @Override
            public void onQuoteChildClick(NewHomePageBean.ListBean bean, boolean isLiked,View view) {
                // redirectIfNotLoggedIn returns true when the user is not logged in, after the login
                // screen has been started, so the tap is dropped.
                if (redirectIfNotLoggedIn()) {
                    return;
                }
                // isLiked is the current state, so true sends an unlike and false sends a like;
                // both bodies have the form {"verse_word_id": id}, and the tapped view is packed
                // into the message so the reply can change its number.
                if (isLiked) {
                    String id = bean.getId();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("verse_word_id", id);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                        ((NewHomePresenter) presenter).unlikeWord(MvpMessage.obtain(NewHomeFragment.this,view),body);
                    } catch (JSONException e) {
                        // ignored
                    }
                } else {
                    String id = bean.getId();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("verse_word_id", id);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                        ((NewHomePresenter) presenter).likeWord(MvpMessage.obtain(NewHomeFragment.this,view),body);
                    } catch (JSONException e) {
                        // ignored
                    }
                }

            }
        });

        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    /**
     * Always asks for page 1, so a pull-to-refresh or an event reload replaces the shown items
     * rather than appending a further page.
     */
    private void loadHomePages() {
        try {
            ((NewHomePresenter) presenter).loadHomePage(MvpMessage.obtain(this),1);
        } catch (JSONException e) {
            // ignored
        }
    }

    /**
     * Asks YLApp.updateLoggedIn on every call instead of keeping a flag, so a login completed in
     * LoginActivity counts on the next tap.
     */
    boolean redirectIfNotLoggedIn(){
        boolean b = ((YLApp) getActivity().getApplication()).updateLoggedIn();
        if (!b) {
            LoginActivity.start(getActivity(), null);
        }
        return !b;
    }

    @Override
    public void onRefresh() {
    loadHomePages();
    }

    protected NewHomePresenter buildPresenter() {
        return new NewHomePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what){
            case 0:
                if (message.obj instanceof List) {
                    List list = (List) message.obj;
                    // An empty or non-list result leaves the current items in place instead of
                    // blanking the list.
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                    }

                }

                // The spinner is stopped only when a pull-to-refresh is running, and then after a
                // 500 ms delay.
                if (refresh.isRefreshing()){
                    refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                        }
                    }, 500);
                }
                break;
            case 1:
                // A like reply marks the view selected and raises its number by one: text "12"
                // becomes "13", and empty text becomes "1". The view is expected to be a TextView
                // holding a whole number.
                if (message.args != null) {
                    View view =  (View) message.args[0];
                    view.setSelected(true);
                    String s = ((TextView) view).getText().toString();
                    if (s.length() > 0) {
                        int replaceInt = Integer.parseInt(s) + 1;
                        ((TextView) view).setText(replaceInt+"");
                    } else {
                        ((TextView) view).setText("1");
                    }
                }
                Toast.makeText(getActivity(),"点赞成功",Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // An unlike reply lowers the number without going below zero: "5" becomes "4",
                // while "0" or empty text becomes "0"; the view is then deselected.
                if (message.args != null) {
                    View view = (View) message.args[0];
                    String s = ((TextView) view).getText().toString();
                    if (s.length() > 0) {
                        int i = Integer.parseInt(((TextView) view).getText().toString());
                        if (i > 0) {
                            ((TextView) view).setText(String.valueOf(i - 1));
                        } else {
                            ((TextView) view).setText("0");
                        }

                    }else{
                        ((TextView) view).setText("0");
                    }
                    view.setSelected(false);
                }
                Toast.makeText(getActivity(),"取消点赞",Toast.LENGTH_SHORT).show();
                break;
            // A load error only stops the refresh spinner; the items already shown stay.
            case 3:
                if (refresh.isRefreshing()){
                    refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                        }
                    }, 500);
                }
                break;
        }
    }
}
