/*
 * Shows saved notes in a list with a delete button on each row, plus a no-network panel. initData
 * sets up the status bar, the adapter and the delete handler, then asks YPlanNotePresenter to load
 * notes. The presenter answers through setPresenter: code 0 carries a list, code 17 an error. On
 * code 0 the list is rebuilt from the local note database and sorted. On code 17 the no-network
 * panel is shown, and its refresh button repeats the load. Delete clears the note on the server,
 * in the database and in preferences, then drops the row.
 */
package com.cysavan.dxxd.activity.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.yplannote.YPlanAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.YPlanNoteBean;
import com.cysavan.dxxd.dao.DeepNoteBean;
import com.cysavan.dxxd.dao.DeepNoteDaoUtil;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The presenter field must be a YPlanNotePresenter, because initData, the click handlers and the
 * delete handler all cast it to that type.
 */
public class YPlanNoteActivity extends BaseActivity implements MvpView {

    @BindView(R.id.close_icon)
    ImageView closeIcon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    YPlanAdapter adapter;
    /**
     * This list is handed to the adapter in initData; setPresenter clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    List<YPlanNoteBean> notes = new ArrayList<>();
    @BindView(R.id.no_net_wifi)
    ImageView noNetWifi;
    @BindView(R.id.no_text_net)
    TextView noTextNet;
    @BindView(R.id.no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.no_net)
    AutoRelativeLayout noNet;

    private ImmersionBar immersionBar;


    /**
     * Delegates to createYPlanNotePresenter, so an override of that method must still return a
     * YPlanNotePresenter or the casts in this class fail.
     */
    @Override
    protected Presenter createPresenter() {
        return createYPlanNotePresenter();
    }

    /**
     * Wraps args under the "bundle" extra key before launching.
     */
    public static void start(Context context, Bundle args) {
        Intent starter = new Intent(context, YPlanNoteActivity.class);
        starter.putExtra("bundle", args);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yplan_note;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void initData() {
        // The helper is kept in a field so onDestroy can release it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f).init();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YPlanAdapter(R.layout.item_yplan_recycler, notes);
        adapter.bindToRecyclerView(recyclerView);

        // The adapter shows this layout whenever the list is empty, for example before the first
        // load or after the last note is deleted.
        adapter.setEmptyView(R.layout.empty_yplan_recycler);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.clear:
                        // remove the note on the server, in the local database and in the saved learn content
                        int deepCourseId = YPlanNoteActivity.this.adapter.getData().get(i).getDeep_course_id();
                        ((YPlanNotePresenter) presenter).deleteNote(MvpMessage.obtain(YPlanNoteActivity.this), deepCourseId + "");

                        // Only an existing database row is deleted; a missing one is skipped
                        // without error.
                        DeepNoteBean deepNoteBean = DeepNoteDaoUtil.INSTANCE.queryByDeepCourseId(deepCourseId);
                        if (deepNoteBean != null) {
                            DeepNoteDaoUtil.INSTANCE.delete(deepNoteBean);
                        }
                        // The key is built per course, so course id 42 gives the key
                        // DEEP_LEARN_CONTENT42, which is set to an empty string.
                        PrefsUtils.put(YPlanNoteActivity.this, "DEEP_LEARN_CONTENT" + deepCourseId, "");
                        YPlanNoteActivity.this.adapter.remove(i);
                        break;
                }
            }
        });

        ((YPlanNotePresenter) presenter).loadNotes(MvpMessage.obtain(YPlanNoteActivity.this));
    }

    protected YPlanNotePresenter createYPlanNotePresenter() {
        return new YPlanNotePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage msg) {
        // Codes come from YPlanNotePresenter: 0 with the list when loadNotes succeeds, and 17 with
        // the throwable when it fails. Code 1 from deleteNote matches no case, so a delete reply
        // changes nothing on screen.
        switch (msg.what) {
            case 0:
                // A code-0 message whose obj is not a List is ignored, leaving both the list and
                // the panel as they were.
                if (msg.obj instanceof List) {
                    noNet.setVisibility(View.GONE);
                    List<YPlanNoteBean> yNoteBeans = (List<YPlanNoteBean>) msg.obj;
                    notes.clear();

                    // the list is filled from the local database, not from the server response
                    List<DeepNoteBean> deepNoteBeen = DeepNoteDaoUtil.INSTANCE.queryAll();
                    for (DeepNoteBean bean : deepNoteBeen) {
                        YPlanNoteBean yPlanNoteBean = new YPlanNoteBean();
                        yPlanNoteBean.setContent(bean.getContent());
                        yPlanNoteBean.setDeep_course_id(bean.getDeep_course_id());
                        // The note's creation time is stored as its update time, which is the
                        // field the sort below compares.
                        yPlanNoteBean.setUpdate_time(bean.getCreate_time());
                        yPlanNoteBean.setTitle_en(bean.getTitle_en());
                        notes.add(yPlanNoteBean);
                    }

                    try {
                        // newest notes first
                        Collections.sort(notes, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                YPlanNoteBean yPlanNoteBean1 = (YPlanNoteBean) o1;
                                YPlanNoteBean yPlanNoteBean2 = (YPlanNoteBean) o2;
                                return compareByUpdateTime(yPlanNoteBean1, yPlanNoteBean2);
                            }

                            public int compareByUpdateTime(YPlanNoteBean yPlanNoteBean1, YPlanNoteBean yPlanNoteBean2) {
                                // Returns a positive value when the second note is newer, which
                                // puts the first one after it. For update times 100 and 300 this
                                // gives 300 - 100 = 200, so the 300 note comes first.
                                return (int) (yPlanNoteBean2.getUpdate_time() - yPlanNoteBean1.getUpdate_time());
                            }
                        });
                    } catch (Exception e) {
                    }

                    // Runs even when the sort throws, since the catch above absorbs the exception;
                    // the rows then appear in database order.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 17:
                // The list contents stay as they were; only the panel's visibility changes.
                noNet.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar helper created in initData. The null check covers an activity
        // destroyed before initData ran.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @OnClick({R.id.close_icon, R.id.no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            // Repeats the load from initData; a success hides the panel again in setPresenter.
            case R.id.no_net_refresh:
                ((YPlanNotePresenter) presenter).loadNotes(MvpMessage.obtain(YPlanNoteActivity.this));
                break;
        }
    }

}
