/*
 * Renders each top-level radio category as a title plus an inner list whose rows hold up to three
 * of its child categories, built fresh on every bind. The children are cut into rows of three with
 * a shorter final row. Each row bean records its child count as its type, is handed the parent's
 * album list, and copies the parent's show flag only if it holds a selected child. Tapping a child
 * logs analytics, then either fetches its albums through loadAlbums, which posts an expand event
 * carrying them, or posts a collapse event if the child is already selected. The adapter changes
 * no selection itself; it only posts RadioClassifyEvent through EventBus.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.api.RadioApi;
import com.cysavan.dxxd.bean.RadioClassifyAlbumBean;
import com.cysavan.dxxd.bean.RadioClassifyBean;
import com.cysavan.dxxd.bean.RadioClassifyEvent;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电台分类adapter
 */

public class RadioClassifyAdapter extends BaseQuickAdapter {

    public RadioClassifyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a RadioClassifyBean; any other type fails this cast with
        // ClassCastException.
        bindClassify(helper, (RadioClassifyBean) item);
    }

    protected void bindClassify(BaseViewHolder helper, RadioClassifyBean radioClassifyBean) {

        //设置标题
        helper.setText(R.id.tv_name, radioClassifyBean.getClass_name());

        //设置分类二级选项
        RecyclerView rvClassifyItem = helper.getView(R.id.rv_classify_item);


        // beans is final because the click listener below reads it, and a click's position indexes
        // this list, with one entry per displayed row.
        RadioClassifyItemAdapter radioClassifyItemAdapter;
        final List<RadioClassifyBean> beans = new ArrayList<>();

        // fullRows is the number of full rows of three; leftOver is the 0 to 2 children left for a
        // final short row.
        int fullRows = radioClassifyBean.getChildren().size() / 3;
        int leftOver = radioClassifyBean.getChildren().size() % 3;

        // Row i takes children 3i to 3i+2. With 7 children, fullRows is 2 and leftOver is 1, so
        // rows [0,1,2] and [3,4,5] are built here and [6] in the switch below.
        for (int i = 0; i < fullRows; i++) {
            RadioClassifyBean radioClassifyBean1 = new RadioClassifyBean();
            List<RadioClassifyBean.ChildrenBean> rowChildren = new ArrayList<>();

            for (int j = 0; j < 3; j++) {
                rowChildren.add(radioClassifyBean.getChildren().get(i * 3 + j));
                // Only a row holding a selected child receives the parent's show flag; other rows
                // keep whatever a new bean defaults to.
                if (radioClassifyBean.getChildren().get(i * 3 + j).isIs_select()) {
                    radioClassifyBean1.setShow(radioClassifyBean.isShow());
                }
            }
            radioClassifyBean1.setChildren(rowChildren);
            // Each row is handed the parent's album list, so every row of one category carries the
            // same list.
            radioClassifyBean1.setRadioClassifyAlbumBeanList(radioClassifyBean.getRadioClassifyAlbumBeanList());
            // The type equals the number of children in the row: 3 for a full row, and 1 or 2 for
            // the short final row.
            radioClassifyBean1.setType(3);
            beans.add(radioClassifyBean1);
        }

        // A leftOver of 0 adds no short row, so 6 children give exactly two rows of three.
        switch (leftOver) {
            case 1:
                RadioClassifyBean radioClassifyBean2 = new RadioClassifyBean();
                List<RadioClassifyBean.ChildrenBean> rowChildren = new ArrayList<>();
                // With one child left over, size - leftOver is the last index, e.g. 7 - 1 = 6.
                rowChildren.add(radioClassifyBean.getChildren().get(radioClassifyBean.getChildren().size() - leftOver));
                radioClassifyBean2.setChildren(rowChildren);
                if (radioClassifyBean.getChildren().get(radioClassifyBean.getChildren().size() - leftOver).isIs_select()) {
                    radioClassifyBean2.setShow(radioClassifyBean.isShow());
                }
                radioClassifyBean2.setRadioClassifyAlbumBeanList(radioClassifyBean.getRadioClassifyAlbumBeanList());
                radioClassifyBean2.setType(1);
                beans.add(radioClassifyBean2);
                break;
            case 2:
                RadioClassifyBean radioClassifyBean3 = new RadioClassifyBean();
                List<RadioClassifyBean.ChildrenBean> lastRowChildren = new ArrayList<>();
                // With 8 children, leftOver is 2 and these are indexes 6 and 7; if either one is
                // selected, the row gets the show flag.
                lastRowChildren.add(radioClassifyBean.getChildren().get(radioClassifyBean.getChildren().size() - 2));
                lastRowChildren.add(radioClassifyBean.getChildren().get(radioClassifyBean.getChildren().size() - 1));
                if (radioClassifyBean.getChildren().get(radioClassifyBean.getChildren().size() - 1).isIs_select()) {
                    radioClassifyBean3.setShow(radioClassifyBean.isShow());
                }
                if (radioClassifyBean.getChildren().get(radioClassifyBean.getChildren().size() - 2).isIs_select()) {
                    radioClassifyBean3.setShow(radioClassifyBean.isShow());
                }

                radioClassifyBean3.setChildren(lastRowChildren);
                radioClassifyBean3.setRadioClassifyAlbumBeanList(radioClassifyBean.getRadioClassifyAlbumBeanList());
                radioClassifyBean3.setType(2);
                beans.add(radioClassifyBean3);
                break;
            default:
                break;
        }

        // A new inner adapter and layout manager are set on every bind, replacing those left on a
        // recycled row.
        radioClassifyItemAdapter = new RadioClassifyItemAdapter(beans);
        rvClassifyItem.setLayoutManager(new LinearLayoutManager(mContext));
        radioClassifyItemAdapter.bindToRecyclerView(rvClassifyItem);
        // The clicked view's id picks the column: llay_classify1, 2 and 3 map to children 0, 1 and
        // 2 of the row at position.
        radioClassifyItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //Analytics 点击事件
                try {
                    // Every child click is tracked under one element id before any branching,
                    // whichever column was hit.
                    JSONObject json = new JSONObject();
                    json.put("$element_id", "allalbums_albumclass");
                    //记录点击事件
                    SensorsDataAPI.sharedInstance().track("$AppClick", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                /**
                 * 是否展开
                 */
                switch (view.getId()) {
                    case R.id.llay_classify1:
                        // An unselected child triggers a fetch, and its expand event follows only
                        // when the response arrives. A selected child gets an immediate collapse
                        // event carrying its id.
                        if (!beans.get(position).getChildren().get(0).isIs_select()) {
                            loadAlbums(Integer.parseInt(beans.get(position).getChildren().get(0).getId()));
                        } else {
                            RadioClassifyEvent radioClassifyEvent = new RadioClassifyEvent();
                            radioClassifyEvent.setExpand(false);
                            radioClassifyEvent.setId(Integer.parseInt(beans.get(position).getChildren().get(0).getId()));
                            //发送隐藏事件
                            EventBus.getDefault().post(radioClassifyEvent);
                        }
                        // The clicked category's name is attached to the view for analytics; in
                        // this column that happens after the expand or collapse step, in the other
                        // two before it.
                        try {
                            JSONObject propertyJson = new JSONObject();
                            propertyJson.put("albumclassName", beans.get(position).getChildren().get(0).getClass_name());
                            AnalyticsUtils.setViewProperties(view, propertyJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.llay_classify2:
                        // The selection is read before the analytics step, and the branch below
                        // mirrors the first column for child 1.
                        boolean select = beans.get(position).getChildren().get(1).isIs_select();
                        try {
                            JSONObject propertyJson = new JSONObject();
                            propertyJson.put("albumclassName", beans.get(position).getChildren().get(1).getClass_name());
                            AnalyticsUtils.setViewProperties(view, propertyJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!select) {
                            loadAlbums(Integer.parseInt(beans.get(position).getChildren().get(1).getId()));
                        } else {
                            RadioClassifyEvent radioClassifyEvent = new RadioClassifyEvent();
                            radioClassifyEvent.setExpand(false);
                            radioClassifyEvent.setId(Integer.parseInt(beans.get(position).getChildren().get(1).getId()));
                            //发送隐藏事件
                            EventBus.getDefault().post(radioClassifyEvent);
                        }
                        break;
                    case R.id.llay_classify3:
                        // Same handling for child 2, which only full rows of type 3 contain.
                        boolean select2 = beans.get(position).getChildren().get(2).isIs_select();
                        try {
                            JSONObject propertyJson = new JSONObject();
                            propertyJson.put("albumclassName", beans.get(position).getChildren().get(2).getClass_name());
                            AnalyticsUtils.setViewProperties(view, propertyJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!select2) {
                            loadAlbums(Integer.parseInt(beans.get(position).getChildren().get(2).getId()));
                        } else {
                            RadioClassifyEvent radioClassifyEvent = new RadioClassifyEvent();
                            radioClassifyEvent.setExpand(false);
                            radioClassifyEvent.setId(Integer.parseInt(beans.get(position).getChildren().get(2).getId()));
                            //发送隐藏事件
                            EventBus.getDefault().post(radioClassifyEvent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 加载分类下的专辑
     */
    public void loadAlbums(final int classid) {
        // The try only covers exceptions thrown while building and subscribing the request;
        // failures of the request itself reach onError.
        try {
            // The request runs on the io scheduler and its results arrive on the main thread,
            // where the event is posted and the toast is shown.
            TeachingClient.getInstance().createService(RadioApi.class).getClassAlbums(classid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<RadioClassifyAlbumBean>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(List<RadioClassifyAlbumBean> radioClassifyAlbumBeans) {
                            handleAlbums(radioClassifyAlbumBeans);
                        }

                        // A failed request posts no event; the user is told that loading failed.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handleAlbums(List<RadioClassifyAlbumBean> radioClassifyAlbumBeans) {
                            // A null list posts nothing, while an empty list still posts an expand
                            // event with no albums.
                            if (radioClassifyAlbumBeans != null) {
                                RadioClassifyEvent radioClassifyEvent = new RadioClassifyEvent();
                                radioClassifyEvent.setExpand(true);
                                // classid is the captured final parameter, tying the albums to the
                                // child that was tapped.
                                radioClassifyEvent.setId(classid);
                                radioClassifyEvent.setRadioClassifyAlbumBeans(radioClassifyAlbumBeans);
                                //发送展开事件
                                EventBus.getDefault().post(radioClassifyEvent);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
