/*
 * Lets the user reorder a list of desk items by dragging, then passes the new order back through
 * EventBus. initContext builds a draggable adapter over the list carried in the launching intent
 * and adds a header row. It then attaches an ItemTouchHelper driven by ItemDragCallback and binds
 * the adapter to the RecyclerView. The ok button posts the adapter's data list in whatever order
 * dragging has left it and closes the screen, while clear closes it without posting. The screen
 * also reports a page name to the analytics tracker.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.deskadapter.DeskVipAlbumListSortAdapter;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.DeskDataListBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskSortActivity extends YLBaseActivity implements ScreenAutoTracker{

    @Override
    public void bindView(Object o) {
        initView((View) o);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort;
    }

    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    DeskVipAlbumListSortAdapter adapter;

    public void initView(View view) {
        // Binds the @BindView fields and the @OnClick handler. recyclerView is used on the next
        // lines and again in initContext.
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true,0.3f);
        immersionBar.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initContext(Context context) {
        // Precondition: the intent must carry a DeskDataListBean under "list". If it is missing,
        // calling getDeskDataBeen on the null result throws NullPointerException.
        List<DeskDataBean>deskDataBeanList=((DeskDataListBean)getIntent().getSerializableExtra("list")).getDeskDataBeen();
        adapter=new DeskVipAlbumListSortAdapter(R.layout.item_disk_vip_sort_albumlist,deskDataBeanList);
        OnItemDragListener onItemDragListener=new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {

            }
        };
        // Inflated with no parent, so the root layout params from the XML are not applied. The
        // view becomes the adapter's header above the sortable items.
        View vTop= LayoutInflater.from(this).inflate(R.layout.item_disk_vip_sort_top,null,false);
        adapter.setHeaderView(vTop);
        ItemDragCallback itemDragCallback = new ItemDragCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemDragCallback);
        helper.attachToRecyclerView(recyclerView);
        // The same helper that is attached to the RecyclerView is passed to the adapter so it can
        // start drags from its items. bindToRecyclerView comes last and sets the adapter on the
        // view.
        adapter.enableDragItem(helper);
        adapter.setOnItemDragListener(onItemDragListener);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initData() {

    }


    // 拖拽监听
    private class ItemDragCallback extends ItemDragAndSwipeCallback {

        public ItemDragCallback(BaseItemDraggableAdapter adapter) {
            super(adapter);
        }

        /**
         * Returns 0.5, so a dragged item must move over half of another item before
         * ItemTouchHelper treats that item as the drop target.
         */
        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return 0.5f;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("书桌排序页");
    }

    ImmersionBar immersionBar;
    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @OnClick({R.id.ok, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // The List itself is posted as the event, so subscribers must take a List
                // parameter to receive it.
                EventBus.getDefault().post(adapter.getData());
                onBackPressed();
                break;
            case R.id.clear:
                // Leaves without posting anything, so the dragged order is discarded.
                onBackPressed();
                break;
        }
    }
}
