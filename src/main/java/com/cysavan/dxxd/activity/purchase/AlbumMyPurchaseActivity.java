/*
 * Shows the user's purchased albums in a list and sends taps to the course list, the purchase
 * page, a join-class page or a renewal flow. initData asks the AlbumPurchaseModel presenter for
 * the albums. Every reply comes back through setPresenter, keyed by message.what: 0 carries the
 * album list, 2 one album's course list and 4 its goods details. A renewal runs as a chain: the
 * renew button asks for courses, what 2 asks for goods details by the album's goods_sn, and what 4
 * merges the two and opens a classify dialog or the pay page. The albumId and courseList fields
 * carry state between those steps, so each step reads what the one before it stored.
 */
package com.cysavan.dxxd.activity.purchase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.singlecourse.PaySuccessActivity;
import com.cysavan.dxxd.activity.singlecourse.SingleCoursePayActivity;
import com.cysavan.dxxd.adapter.purchase.AlbumMyPurchaseAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.AlbumPayBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.view.dialog.AlbumPurchaseClassifyDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumMyPurchaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, MvpView, ScreenAutoTracker {
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    @BindView(R.id.tv_tips_total)
    TextView tvTipsTotal;
    @BindView(R.id.rv_album_my)
    RecyclerView rvAlbumMy;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;
    /**
     * Recreated each time a what 0 reply arrives; the item-click handler reads rendered row views
     * through this field.
     */
    AlbumMyPurchaseAdapter adapter;
    private ImmersionBar immersionBar;
    /**
     * Backing list of the adapter, indexed by position in both click handlers and serialized into
     * the cache.
     */
    List<AlbumMYPurchaseBean> purchases;
    /**
     * Goods details from the last what 4 reply, passed unchanged to the classify dialog and to the
     * pay page.
     */
    GoodsInfoNewBean goodsInfo;
    /**
     * Stored by the what 2 reply and given a goods entry in what 4, so what 4 depends on an
     * earlier what 2.
     */
    AlbumCourseListBean courseList;
    /**
     * Set from the tapped row on every child click, before the button is checked; what 4 compares
     * it with 6 to choose the dialog path.
     */
    private int albumId;

    /**
     * Delegates to newPresenter, whose return type keeps the casts to AlbumPurchaseModel in
     * setPresenter and the click handlers valid for any override.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * 有bundle的启动方法
     *
     * @param context
     * @param bundle
     */
    public static void start(Activity context, Bundle bundle) {
        // The caller's bundle travels nested under the extra key "bundle" rather than as top-level
        // extras.
        Intent intent = new Intent(context, AlbumMyPurchaseActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back://返回
                finish();
                break;
            case R.id.imv_audio://播放按钮
                openLastListenRecord();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_my_purchase;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void initData() {
        //设置状态栏
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.statusBarDarkFont(true, 0.3f); // 状态栏字体
        immersionBar.init();
        // Sets the play button icon once at start; isPlay keeps it current afterward.
        updatePlayIcon();

        // Swipe-to-refresh is switched off here, so the gesture does not reach onRefresh even
        // though the listener is set.
        refresh.setRefreshing(false);
        refresh.setEnabled(false);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAlbumMy.setLayoutManager(layoutManager);
        // Click handlers are set before the purchased-album request goes out; its reply builds the
        // list in setPresenter under what 0.
        imvBack.setOnClickListener(this);
        imvAudio.setOnClickListener(this);

        ((AlbumPurchaseModel) presenter).loadPurchasedAlbums(
                MvpMessage.obtain(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the bar.
        if (immersionBar != null) immersionBar.destroy();
    }

    /**
     * Factory hook behind createPresenter; setPresenter and the click handlers cast presenter to
     * this type.
     */
    protected AlbumPurchaseModel newPresenter() {
        return new AlbumPurchaseModel();
    }

    /**
     * EventBus delivers each IsPlayBean on the main thread, since the handler changes an
     * ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        updatePlayIcon();
    }

    /**
     * 刷新播放按钮
     */
    public void updatePlayIcon() {
        // Shows the animated GIF while playback runs, otherwise the static play drawable.
        if (YLApp.isPlaying())
            YLApp.loadPlayGif(imvAudio);
        else
            imvAudio.setImageResource(R.drawable.nav_play);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Names the page for analytics tracking; getScreenUrl supplies no URL.
        return AnalyticsUtils.buildPageProperties("我的已购页");
    }

    /**
     * Single entry point for presenter replies: the what code picks the step, and any code other
     * than 0, 2 or 4 does nothing.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:
                purchases = (List<AlbumMYPurchaseBean>) message.obj;
                // Header count; for example, three purchases show 共3个专辑.
                tvTipsTotal.setText("共" + purchases.size() + "个专辑");
                // A new adapter is bound on every reply and replaces any earlier one on the
                // RecyclerView.
                adapter = new AlbumMyPurchaseAdapter(R.layout.item_album_my_purchase, purchases);
                adapter.bindToRecyclerView(rvAlbumMy);
                // Empty view with the default album image and the text 暂无已购, which the adapter
                // shows when the list has no items.
                View view = LayoutInflater.from(this).inflate(R.layout.item_empty_comments, null, false);
                ImageView ivEmpty = view.findViewById(R.id.image);
                ivEmpty.setImageResource(R.mipmap.default_album);
                TextView tvEmpty = view.findViewById(R.id.text_content);
                tvEmpty.setText("暂无已购");
                adapter.setEmptyView(view);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        // The id is parsed from the row's string before the branch, so both
                        // buttons leave albumId set; the renew path needs it later in what 4.
                        albumId = Integer.parseInt(purchases.get(position).getAlbum_id());
                        switch (view.getId()) {
                            // Starts the renewal chain; the course list comes back as what 2.
                            case R.id.tv_renew:
                                ((AlbumPurchaseModel) presenter).loadAlbumCourses(MvpMessage.obtain(AlbumMyPurchaseActivity.this),
                                        albumId);
                                break;
                            // Join-class opens PaySuccessActivity with the whole purchase item and
                            // the type 加入班级.
                            case R.id.tv_add:
                                AnalyticsUtils.setViewId(view, "mycourse_joinclass");
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("bean", purchases.get(position));
                                bundle.putString("type", "加入班级");
                                PaySuccessActivity.startPaySuccess(AlbumMyPurchaseActivity.this, bundle);
                                break;
                        }
                    }
                });
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Expiry is read from the row's rendered tv_time text, not from the data
                        // item; if that view cannot be found for the position, the tap is ignored.
                        TextView tv_time = (TextView) AlbumMyPurchaseActivity.this.adapter.getViewByPosition(position, R.id.tv_time);
                        if (tv_time != null) {
                            // Expired albums with paytype_id "4" go to the purchase page, other
                            // expired ones to the course list without a paytype extra, and
                            // unexpired ones to the course list with paytype_id 4.
                            if (tv_time.getText().toString().equals("已过期")) {
                                //进入购买页
                                if (purchases.get(position).getPaytype_id().equals("4")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("albumId", Integer.parseInt(purchases.get(position).getAlbum_id()));
                                    bundle.putString("albumTitle", purchases.get(position).getName());
                                    AlbumPurchaseActivity.start(AlbumMyPurchaseActivity.this, bundle);
                                } else {
                                    //进入专辑课程列表页
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("albumId", Integer.parseInt(purchases.get(position).getAlbum_id()));
                                    bundle.putString("albumTitle", purchases.get(position).getName());
                                    AlbumCourseListActivity.start(AlbumMyPurchaseActivity.this, bundle);
                                }
                            } else {
                                //进入专辑课程列表页
                                Bundle bundle = new Bundle();
                                bundle.putInt("albumId", Integer.parseInt(purchases.get(position).getAlbum_id()));
                                // Only this branch passes paytype_id, and always as 4 whatever the
                                // item's own paytype is.
                                bundle.putInt("paytype_id", 4);
                                bundle.putString("albumTitle", purchases.get(position).getName());
                                AlbumCourseListActivity.start(AlbumMyPurchaseActivity.this, bundle);

                            }
                        }
                    }
                });
                //存缓存
                Gson gson = new Gson();
                // Caches the whole list as JSON under MY_BUY_ALBUM_LIST, adding a row when the
                // query finds none and updating the found row otherwise.
                String listString = gson.toJson(purchases);
                CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                if (cacheDaoBean == null) {
                    cacheDaoBean = new CacheDaoBean();
                    cacheDaoBean.setData(listString);
                    cacheDaoBean.setKey("MY_BUY_ALBUM_LIST");
                    CacheDaoUtil.INSTANCE.add(cacheDaoBean);
                } else {
                    cacheDaoBean.setData(listString);
                    CacheDaoUtil.INSTANCE.update(cacheDaoBean);
                }
                break;
            case 2:
                try {
                    // Stores the course list for what 4 and requests goods details by the album's
                    // goods_sn; any exception is printed and the chain stops here.
                    courseList = (AlbumCourseListBean) message.obj;
                    ((AlbumPurchaseModel) presenter).loadGoodsInfo(
                            MvpMessage.obtain(this), courseList.getAlbum().getGoods_sn());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // Needs courseList from what 2; any exception while merging is printed, and
                    // then no dialog or page opens.
                    goodsInfo = (GoodsInfoNewBean) message.obj;
                    // 将购买的信息整合到之前的接口中
                    AlbumCourseListBean.GoodsBean goodsBean = new AlbumCourseListBean.GoodsBean();
                    goodsBean.setGoods_id(goodsInfo.getId() + "");
                    goodsBean.setMarket_price(goodsInfo.getMarket_price() + "");
                    goodsBean.setShop_price(goodsInfo.getShop_price() + "");
                    goodsBean.setGoods_name(goodsInfo.getGoods_name());
                    goodsBean.setIs_training(goodsInfo.getExt().getIs_training() + "");
                    goodsBean.setTraining_start_time(goodsInfo.getExt().getStart_time() + "");
                    goodsBean.setTraining_deadline(goodsInfo.getExt().getDue_time() + "");
                    goodsBean.setTraining_end_time(goodsInfo.getExt().getEnd_time() + "");
                    goodsBean.setPurchase_notice("");
                    List<AlbumCourseListBean.GoodsBean> goodsList = new ArrayList<>();
                    goodsList.add(goodsBean);
                    courseList.setGoods(goodsList);
                    // Album 6 always gets the classify dialog in date mode; its click listener
                    // does nothing.
                    if (6 == albumId) {
                        AlbumPurchaseClassifyDialog classifyDialog = new AlbumPurchaseClassifyDialog();
                        classifyDialog.setData(0, "date", courseList, goodsInfo);
                        classifyDialog.show(getSupportFragmentManager(), "");
                        classifyDialog.setClickListener(new AlbumPurchaseClassifyDialog.OnClassifyClickListener() {
                            @Override
                            public void onClassifyClick(View view, int position) {

                            }
                        });
                    } else {
                        try {
                            // This local GoodsBean shadows the goodsInfo field, so this.goodsInfo
                            // below still means the GoodsInfoNewBean; it is the entry just built,
                            // so is_training is the ext value as a string, for example 0 becomes
                            // "0".
                            AlbumCourseListBean.GoodsBean goodsInfo = courseList.getGoods().get(0);
                            // Only "0" leads to the pay page; any other value, including null,
                            // opens the classify dialog in content mode.
                            if ("0".equals(goodsInfo.getIs_training())) {
                                //非训练营
                                AlbumPayBean albumPayBean = new AlbumPayBean();
                                // Album fields come from the course list and the rest from the
                                // goods entry, forming the bean the pay page receives.
                                albumPayBean.setAlbum_id(courseList.getAlbum().getId());
                                albumPayBean.setAlbum_name(courseList.getAlbum().getName());
                                albumPayBean.setCover_url(courseList.getAlbum().getCover_url());
                                albumPayBean.setIs_training(goodsInfo.getIs_training());
                                albumPayBean.setGoods_id(goodsInfo.getGoods_id());
                                albumPayBean.setGoods_name(goodsInfo.getGoods_name());
                                albumPayBean.setPurchase_notice(goodsInfo.getPurchase_notice());
                                albumPayBean.setExt_rights_time(goodsInfo.getExt_rights_time());
                                albumPayBean.setTraining_start_time(goodsInfo.getTraining_start_time());
                                albumPayBean.setMarket_price(goodsInfo.getMarket_price());
                                albumPayBean.setShop_price(goodsInfo.getShop_price());
                                albumPayBean.setNeed_mobilephone(goodsInfo.getNeed_mobilephone());
                                albumPayBean.setNeed_address(goodsInfo.getNeed_address());
                                albumPayBean.setTraining_end_time(goodsInfo.getTraining_end_time());
                                albumPayBean.setTraining_deadline(goodsInfo.getTraining_deadline());
                                // A failure while copying the xdy_info details only leaves them
                                // off the pay bean; the pay page still opens.
                                try {
                                    AlbumPayBean.XdyBean xdyBean = new AlbumPayBean.XdyBean();
                                    xdyBean.setId(goodsInfo.getXdy_info().getId());
                                    xdyBean.setAvatar_url(goodsInfo.getXdy_info().getAvatar_url());
                                    xdyBean.setName(goodsInfo.getXdy_info().getName());
                                    xdyBean.setQrcode_url(goodsInfo.getXdy_info().getQrcode_url());
                                    xdyBean.setWechat(goodsInfo.getXdy_info().getWechat());
                                    albumPayBean.setXdy_info(xdyBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 进入加入班级支付页
                                Bundle bundle = new Bundle();
                                // The pay page gets both the assembled bean and the raw goods
                                // details.
                                bundle.putSerializable("bean", albumPayBean);
                                bundle.putSerializable("goods_bean", this.goodsInfo);
                                SingleCoursePayActivity.start(this, bundle);
                            } else {
                                // A non-"0" is_training opens the dialog in content mode with the
                                // raw goods details, and its click listener does nothing.
                                AlbumPurchaseClassifyDialog classifyDialog = new AlbumPurchaseClassifyDialog();
                                classifyDialog.setData(0, "content", courseList, this.goodsInfo);
                                classifyDialog.show(getSupportFragmentManager(), "");
                                classifyDialog.setClickListener(new AlbumPurchaseClassifyDialog.OnClassifyClickListener() {
                                    @Override
                                    public void onClassifyClick(View view, int position) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
