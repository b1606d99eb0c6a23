/*
 * Shows the purchase page for one album and routes the buyer to payment or sharing. initData reads
 * albumId from the launching bundle and asks the AlbumOrderModel presenter for the album's
 * courses. setPresenter handles results by what code: case 0 stores the album and requests goods
 * info by its goods_sn, and case 2 turns that goods info into the album's only goods entry and
 * calls bindAlbumInfo to fill the header, prices, tab row and list. The RecyclerView holds a
 * WebView header for the intro plus one item per title in tabTitles. Four tab buttons scroll the
 * list, and scroll events move the tab underline back in step, with a guard so the two don't
 * fight.
 */
package com.cysavan.dxxd.activity.purchase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.singlecourse.SingleCoursePayActivity;
import com.cysavan.dxxd.adapter.purchase.AlbumPurchaseAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumPayBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.dialog.AlbumPurchaseClassifyDialog;
import com.cysavan.dxxd.view.dialog.AlumPurchaseShareDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑购买页
 */

public class AlbumPurchaseActivity extends BaseActivity implements View.OnClickListener, MvpView, ScreenAutoTracker {
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appbar;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.top_content)
    AutoRelativeLayout topContent;
    @BindView(R.id.tv_album_describe)
    TextView tvAlbumDescribe;

    @BindView(R.id.album_img)
    ImageView albumImg;
    @BindView(R.id.tv_album_tag)
    TextView tvAlbumTag;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_album_play_num)
    TextView tvAlbumPlayNum;

    @BindView(R.id.header_album_purchase)
    AutoLinearLayout headerAlbumPurchase;
    @BindView(R.id.rv_album_purchase)
    RecyclerView recyclerView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.loading_img)
    ImageView loadingImg;
    @BindView(R.id.loading)
    AutoFrameLayout loading;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.net_lay)
    AutoLinearLayout netLay;
    @BindView(R.id.empty_lay)
    AutoLinearLayout emptyLay;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_bg)
    AutoRelativeLayout rlBg;

    @BindView(R.id.album_img_bg)
    ImageView albumImgBg;

    @BindView(R.id.rl_add_pay)
    AutoRelativeLayout rlAddPay;
    @BindView(R.id.rl_up_arrow)
    RelativeLayout rlUpArrow;
    
    @BindView(R.id.tv_flash_sale)
    TextView tvFlashSale;

    private AlbumPurchaseAdapter adapter;
    /**
     * Titles of the list items after the header, in display order; it becomes the adapter's data,
     * so title i sits at adapter position i + 1 behind the header at 0.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Share of the app bar still expanded: 1 when fully open, 0 when fully collapsed; below 0.1
     * the toolbar switches to its solid, titled look.
     */
    private float scrollFraction;

    /**
     * Tab indexes, also used directly as adapter positions by scrollToTab: 0 is the header, and 1
     * to 3 are the title items when all three titles exist.
     */
    private final int TAB_INTRO = 0;
    private final int TAB_TEACHER = 1;
    private final int TAB_LISTEN = 2;
    private final int TAB_EVALUATION = 3;

    /**
     * True while a tab-driven smooth scroll runs, so onScrolled does not move the underline
     * mid-flight; cleared when the scroll state leaves SETTLING or when scrollToTab is called with
     * false.
     */
    private boolean smoothScrolling;
    private LinearLayoutManager layoutManager;
    private int albumId;
    /**
     * Time of the last tab-driven smooth scroll; onScrolled ignores scroll events for 300 ms after
     * it.
     */
    long lastScrollTime;
    /**
     * The goods header's WebView, created in bindAlbumInfo only when the album has goods;
     * onDestroy destroys it if it was created.
     */
    WebView webView;
    /**
     * Album data from the case-0 result; case 2 replaces its goods list, and the pay and share
     * handlers read goods index 0 from it.
     */
    AlbumCourseListBean albumCourse;
    /**
     * Goods info from the case-2 result, handed on to the classify dialog and to the pay screen.
     */
    GoodsInfoNewBean goodsInfo;

    private ImmersionBar immersionBar;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.view_three)
    View viewThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.view_four)
    View viewFour;


    /**
     * Delegates to newPresenter; the casts to AlbumOrderModel in initData and setPresenter rely on
     * the presenter being that type.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Wraps the caller's bundle under the "bundle" extra; initData and getTrackProperties read it
     * back, and initData throws a NullPointerException if the extra is absent.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AlbumPurchaseActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_purchase;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView stays null when no goods header was built, hence the check.
        if (null != webView) {
            webView.destroy();
        }
        if (null != immersionBar) {
            immersionBar.destroy();
        }
    }

    /**
     * Base-class events are ignored here; the jump to the teacher tab arrives through
     * onMessageEvent instead.
     */
    @Override
    protected void handleEvent(Event event) {

    }

    /**
     * EventBus delivers string events on the main thread; only the teacher marker is handled,
     * smooth-scrolling to adapter position 1 and collapsing the app bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        if ("EVENT_ALBUM_PURCHASE_TEACHER".equals(str)) {
            scrollToTab(TAB_TEACHER, true);
            appbar.setExpanded(false);
        }
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // albumId is 0 when the bundle lacks the key.
        albumId = bundle.getInt("albumId");
        swipeLayout.setRefreshing(false);
        // Pull-to-refresh is switched off for this page.
        swipeLayout.setEnabled(false);

        // 初始化沉浸式
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.3f);
        immersionBar.init();

        // 原价加删除线
        tvOriginalPrice.getPaint().setAntiAlias(true);
        // setFlags replaces every paint flag, so anti-aliasing is OR-ed back in alongside the
        // strike-through.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 (expanded) down to minus the scroll range. With a
                // range of 400 and an offset of -380, the fraction is 20 / 400 = 0.05, which takes
                // the collapsed branch. A zero scroll range gives 0 / 0 = NaN, which fails the <
                // 0.1 test and takes the expanded branch.
                scrollFraction = (float) (totalScrollRange + verticalOffset) * 1.0f / totalScrollRange;
                if (scrollFraction < 0.1) {
                    collapsingToolbar.setContentScrimColor(Color.parseColor("#FF000000"));
                    titleText.setTextColor(getResources().getColor(R.color.white));
                    backImg.setImageResource(R.mipmap.nav_back_white);
                    ivShare.setImageResource(R.mipmap.album_purchase_share);
                    ivUpArrow.setVisibility(View.INVISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    rlUpArrow.setBackgroundColor(getResources().getColor(R.color.yplan_image_all_transparent_color));
                } else {
                    // Expanded by 10 % or more: the scrim becomes transparent and the title is
                    // taken out of layout.
                    collapsingToolbar.setContentScrimColor(Color.parseColor("#00000000"));
                    titleText.setTextColor(getResources().getColor(R.color.white));
                    backImg.setImageResource(R.mipmap.nav_back_white);
                    ivShare.setImageResource(R.mipmap.album_purchase_share);
                    ivUpArrow.setVisibility(View.INVISIBLE);
                    rlUpArrow.setBackgroundColor(getResources().getColor(R.color.white));
                    titleText.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position already handled, so each change of the bottom-most
            // visible item updates the underline only once.
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching idle or a user drag ends the programmatic-scroll guard, so the next user
                // drag updates the tab highlight again.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    smoothScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                long time = System.currentTimeMillis();
                // Skipped while a tab-driven scroll is in flight or within 300 ms of one, so the
                // underline set by the tap is not overwritten.
                if (!smoothScrolling && (time - lastScrollTime >= 300)) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取当前屏幕上显示的最后一条子项的position
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

                    // 如果界面变化了才处理
                    if (lastVisiblePosition != lastVisibleItemPosition) {
                        lastVisiblePosition = lastVisibleItemPosition;

                        // Because the header sits at 0, position p > 0 holds tabTitles[p - 1], and
                        // its text picks the tab. Without the 试听 title, position 2 holds 评价 and
                        // maps to TAB_EVALUATION (3). Position 0 passes through as the intro tab;
                        // -1, returned when nothing is laid out, reaches scrollToTab's default
                        // case and changes nothing.
                        if (lastVisibleItemPosition > 0) {
                            switch (adapter.getData().get(lastVisibleItemPosition - 1)) {
                                case "主讲名师":
                                    lastVisibleItemPosition = TAB_TEACHER;
                                    break;
                                case "试听":
                                    lastVisibleItemPosition = TAB_LISTEN;
                                    break;
                                case "评价":
                                    lastVisibleItemPosition = TAB_EVALUATION;
                                    break;

                                default:
                                    break;
                            }
                        }
                        // smooth false only moves the underline. It neither scrolls nor refreshes
                        // lastScrollTime.
                        scrollToTab(lastVisibleItemPosition, false);
                    }
                }
            }
        });

        backImg.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        rlThree.setOnClickListener(this);
        rlFour.setOnClickListener(this);
        tvPay.setOnClickListener(this);

        ((AlbumOrderModel) presenter).loadAlbumCourses(MvpMessage.obtain(this), albumId);

        Glide.with(this).load(R.mipmap.loading).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(loadingImg);
    }


    /**
     * The tab constants double as adapter positions: 0 is the header (intro), then the title items
     * in tabTitles order. smooth true smooth-scrolls there and starts the 300 ms guard. Exactly one
     * underline view is left visible; positions outside 0 to 3 change nothing.
     */
    private void scrollToTab(int position, boolean smooth) {
        // Storing smooth also clears the guard on a false call, leaving only the 300 ms window to
        // hold back scroll-driven updates.
        smoothScrolling = smooth;
        if (smoothScrolling) {
            recyclerView.smoothScrollToPosition(position);
            lastScrollTime = System.currentTimeMillis();
        }

        switch (position) {
            case TAB_INTRO:
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.GONE);

                break;
            case TAB_TEACHER:
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.VISIBLE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.GONE);
                break;
            case TAB_LISTEN:
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.VISIBLE);
                viewFour.setVisibility(View.GONE);
                break;
            case TAB_EVALUATION:
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * Creates the presenter that initData and setPresenter cast to AlbumOrderModel.
     */
    protected AlbumOrderModel newPresenter() {
        return new AlbumOrderModel();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_share:
                // The dialog is shown only if the first goods entry's shop_price parses. A null
                // album, an empty goods list or a bad price is caught and printed, and the dialog
                // stays unshown.
                AnalyticsUtils.setViewId(ivShare, "albumsale_share");


                AlumPurchaseShareDialog alumPurchaseShareDialog = new AlumPurchaseShareDialog();
                try {
                    alumPurchaseShareDialog.setShareInfo(albumId, Double.parseDouble(albumCourse.getGoods().get(0).getShop_price()));
                    alumPurchaseShareDialog.show(getSupportFragmentManager(), "alumPurchaseShareDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is attached even when show was skipped; the moments option posts to
                // the timeline (isWx false) and the chat option to a single chat (isWx true).
                alumPurchaseShareDialog.setShareListener(new AlumPurchaseShareDialog.OnShareClickListener() {
                    @Override
                    public void onShareClick(View view) {
                        switch (view.getId()) {
                            case R.id.llay_album_share_moments:
                                share("", "测试", "www.baidu.com", false);

                                break;
                            case R.id.llay_album_share_wechat:
                                share("", "测试", "www.baidu.com", true);


                                break;


                        }

                    }
                });



                break;
            case R.id.rl_one:
                AnalyticsUtils.setViewId(ivShare, "albumsale_inro");
                // Intro is the header at adapter position 0, and the app bar is expanded with it,
                // while the other tabs collapse it.
                scrollToTab(TAB_INTRO, true);
                appbar.setExpanded(true);

                break;
            case R.id.rl_two:
                AnalyticsUtils.setViewId(ivShare, "albumsale_teachers");
                scrollToTab(TAB_TEACHER, true);
                appbar.setExpanded(false);
                break;
            case R.id.rl_three:
                AnalyticsUtils.setViewId(ivShare, "albumsale_listen");
                scrollToTab(TAB_LISTEN, true);
                appbar.setExpanded(false);
                break;

            case R.id.rl_four:
                AnalyticsUtils.setViewId(ivShare, "albumsale_evaluation");


                // 如果试听隐藏，则评价移动到第三位
                if (rlThree.getVisibility() == View.GONE) {
                    // With no 试听 title the items are header 0, 主讲名师 1 and 评价 2, so TAB_EVALUATION
                    // (3) would overshoot. Position 2 is pinned to the top without animation,
                    // which leaves the scroll guard and lastScrollTime untouched, and the
                    // underline is set by hand.
                    recyclerView.scrollToPosition(2);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (mLayoutManager != null) {
                        mLayoutManager.scrollToPositionWithOffset(2, 0);
                    }
                    viewOne.setVisibility(View.GONE);
                    viewTwo.setVisibility(View.GONE);
                    viewThree.setVisibility(View.GONE);
                    viewFour.setVisibility(View.VISIBLE);
                } else {
                    scrollToTab(TAB_EVALUATION, true);
                }

                appbar.setExpanded(false);
                break;
            case R.id.tv_pay:
                AnalyticsUtils.setViewId(ivShare, "albumsale_signup");
                // Nothing happens until the case-0 result has set albumCourse.
                if (null != albumCourse) {
                    // Album id 6 always opens the classify dialog in "date" mode. For other
                    // albums, the first goods entry's is_training value chooses between direct
                    // payment ("0") and the dialog in "content" mode.
                    if (6 == albumId) {
                        AlbumPurchaseClassifyDialog dialog = new AlbumPurchaseClassifyDialog();
                        dialog.setData(0, "date", albumCourse, goodsInfo);
                        dialog.show(getSupportFragmentManager(), "");


                        dialog.setClickListener(new AlbumPurchaseClassifyDialog.OnClassifyClickListener() {
                            @Override
                            public void onClassifyClick(View view, int position) {

                            }
                        });

                    } else {
                        try {
                            // A missing goods entry throws here and is caught at the end, so the
                            // tap does nothing.
                            AlbumCourseListBean.GoodsBean goodsBean = albumCourse.getGoods().get(0);
                            if ("0".equals(goodsBean.getIs_training())) {
                                // Copies the album fields and the first goods entry's fields into
                                // the bean handed to SingleCoursePayActivity.
                                AlbumPayBean albumPayBean = new AlbumPayBean();
                                albumPayBean.setAlbum_id(albumCourse.getAlbum().getId());
                                albumPayBean.setAlbum_name(albumCourse.getAlbum().getName());
                                albumPayBean.setCover_url(albumCourse.getAlbum().getCover_url());

                                albumPayBean.setIs_training(goodsBean.getIs_training());
                                albumPayBean.setGoods_id(goodsBean.getGoods_id());
                                albumPayBean.setGoods_name(goodsBean.getGoods_name());
                                albumPayBean.setPurchase_notice(goodsBean.getPurchase_notice());

                                albumPayBean.setExt_rights_time(goodsBean.getExt_rights_time());
                                albumPayBean.setTraining_start_time(goodsBean.getTraining_start_time());
                                albumPayBean.setMarket_price(goodsBean.getMarket_price());
                                albumPayBean.setShop_price(goodsBean.getShop_price());
                                albumPayBean.setNeed_mobilephone(goodsBean.getNeed_mobilephone());
                                albumPayBean.setNeed_address(goodsBean.getNeed_address());
                                albumPayBean.setTraining_end_time(goodsBean.getTraining_end_time());
                                albumPayBean.setTraining_deadline(goodsBean.getTraining_deadline());

                                // The xdy_info fields are copied in their own try, so a failure
                                // there only leaves them unset and the pay screen still opens.
                                try {
                                    AlbumPayBean.XdyBean xdyBean = new AlbumPayBean.XdyBean();
                                    xdyBean.setId(goodsBean.getXdy_info().getId());
                                    xdyBean.setAvatar_url(goodsBean.getXdy_info().getAvatar_url());
                                    xdyBean.setName(goodsBean.getXdy_info().getName());
                                    xdyBean.setQrcode_url(goodsBean.getXdy_info().getQrcode_url());
                                    xdyBean.setWechat(goodsBean.getXdy_info().getWechat());
                                    albumPayBean.setXdy_info(xdyBean);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The pay screen receives the built bean under "bean" and the raw
                                // goods info under "goods_bean".
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", albumPayBean);
                                bundle.putSerializable("goods_bean", goodsInfo);

                                SingleCoursePayActivity.start(this, bundle);

                            } else {
                                AlbumPurchaseClassifyDialog dialog = new AlbumPurchaseClassifyDialog();
                                dialog.setData(0, "content", albumCourse, goodsInfo);
                                dialog.show(getSupportFragmentManager(), "");


                                dialog.setClickListener(new AlbumPurchaseClassifyDialog.OnClassifyClickListener() {
                                    @Override
                                    public void onClassifyClick(View view, int position) {

                                    }
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Builds a WeChat webpage message and sends it through the app's shared API object; isWx true
     * targets a single chat (WXSceneSession), false the moments timeline.
     */
    private void share(String path, String title, String url, boolean isWx) {
        WXMediaMessage msg = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();


        webpage.webpageUrl = url;
        msg.mediaObject = webpage;

        msg.title = title;
        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";


        // A null or empty path uses the launcher icon. Either source is scaled to 150×150, the
        // full-size original is recycled, and the scaled copy is compressed into thumbData. A path
        // that fails to decode yields a null bitmap, and the scaling call then throws.
        if (path == null || "".equals(path)) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
        } else {
            Bitmap thumb = BitmapFactory.decodeFile(path);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id pairs the message type with the send time, so requests sent in
        // different milliseconds get different ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (isWx) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        ((YLApp) getApplicationContext()).getWxApi().sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type returns the millisecond count alone; otherwise the type is prefixed, as in
        // "webpage" followed by the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The loading overlay is driven by setPresenter instead, so these MvpView hooks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Handles presenter results by what code: 0 and 2 carry data, while 1 and 3 only hide the
     * loading overlay.
     */
    @Override
    public void setPresenter(MvpMessage msg) {
        switch (msg.what) {
            case 0:
                try {
                    // If the cast or getAlbum fails, the catch skips both the goods request and
                    // hiding the overlay.
                    albumCourse = (AlbumCourseListBean) msg.obj;

                    // 加载商品信息
                    ((AlbumOrderModel) presenter).loadGoodsInfo(MvpMessage.obtain(this), albumCourse.getAlbum().getGoods_sn());


                    if (null != loading) {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                if (null != loading) {
                    loading.setVisibility(View.GONE);
                }
                break;
            case 2:
                // 购买商品信息
                try {
                    goodsInfo = (GoodsInfoNewBean) msg.obj;

                    // Numeric goods fields become strings by appending "". The single entry built
                    // here replaces albumCourse's goods list, so every later goods.get(0) reads
                    // this data, with an empty purchase notice.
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

                    List<AlbumCourseListBean.GoodsBean> list = new ArrayList<>();
                    list.add(goodsBean);
                    albumCourse.setGoods(list);

                    // bindAlbumInfo runs inside this try, so any failure in it, such as a
                    // non-numeric play count, is caught and the loading overlay stays visible.
                    bindAlbumInfo();

                    if (null != loading) {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case 3:
                if (null != loading) {
                    loading.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Fills the page from albumCourse: the cover and its blurred backdrop, the title, the episode
     * tag, the description, the play count, the list with its capped-speed layout manager, the tab
     * titles, and the goods header with prices. Each call appends to tabTitles without clearing
     * it.
     */
    private void bindAlbumInfo() {
        // 绑定专辑信息
        if (null != albumCourse) {
            AlbumCourseListBean.AlbumBean album = albumCourse.getAlbum();
            ImageLoadUtils.getImageRequest(this, album.getCover_url()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.desk_more_show).into(albumImg);

            // A blurred copy of the cover (radius 15, sampling 3) fills the backdrop image.
            ImageLoadUtils.getImageRequest(this, album.getCover_url()).transform(new BlurTransformation(YLApp.getAppContext(), 15, 3))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.hold11_1).into(albumImgBg);

            titleText.setText(album.getName());

            tvAlbumTag.setVisibility(View.VISIBLE);
            // "1" marks a finished album, so 共N集 shows the total; otherwise 更新至N集 shows the latest
            // episode.
            if ("1".equals(album.getIs_finished())) {
                tvAlbumTag.setText("共" + album.getCourse_count() + "集");
            } else {
                tvAlbumTag.setText("更新至" + album.getCourse_count() + "集");
            }

            tvAlbumDescribe.setText(album.getDesc());
            tvAlbumName.setText(album.getName());

            // Counts below 50000 get 10000 added, then every count is shown in units of 万 (10 000)
            // to one decimal. For example, 23456 becomes 33456 and shows 3.3万, while 120000 shows
            // 12.0万. A non-numeric count throws NumberFormatException.
            long play_count = Long.parseLong(album.getPlay_count());

            if (play_count < 50000) {
                play_count += 10000;
                double playNum = play_count * 1.0 / 10000.0;
                DecimalFormat df = new DecimalFormat("#0.0");
                String str = df.format(playNum);

                tvAlbumPlayNum.setText(str + "万");
            } else {
                double playNum = play_count * 1.0 / 10000.0;
                DecimalFormat df = new DecimalFormat("#0.0");
                String str = df.format(playNum);

                tvAlbumPlayNum.setText(str + "万");
            }

            if ("4".equals(album.getPaytype_id())) {
                ivShare.setVisibility(View.GONE);
            } else {
                ivShare.setVisibility(View.GONE);
            }

            // After super starts the default scroller, a second scroller is started and replaces
            // it. Its duration is computed from at most 3000 px, so a long jump between tabs takes
            // no longer than a 3000 px scroll would.
            layoutManager = new LinearLayoutManager(this) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    super.smoothScrollToPosition(recyclerView, state, position);

                    LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        protected int calculateTimeForScrolling(int dx) {
                            return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                        }

                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Delegates to the enclosing manager; the layoutManager field is
                            // assigned before any scroll can start.
                            return layoutManager.computeScrollVectorForPosition(targetPosition);
                        }
                    };
                    linearSmoothScroller.setTargetPosition(position);
                    startSmoothScroll(linearSmoothScroller);
                }
            };

            recyclerView.setLayoutManager(layoutManager);

            // Builds the titles in fixed order: 主讲名师 always, 试听 only with a non-empty course list,
            // and 评价 only when the comment list has rows. Each absent title's tab button is
            // hidden, and the later items move up one adapter position.
            for (int i = 0; i < 3; i++) {
                switch (i) {
                    case 0:
                        tabTitles.add("主讲名师");
                        break;
                    case 1:
                        if (albumCourse.getCourse_list().size() > 0) {
                            tabTitles.add("试听");
                            rlThree.setVisibility(View.VISIBLE);
                        } else {
                            rlThree.setVisibility(View.GONE);
                        }

                        break;
                    case 2:
                        if (albumCourse.getComment_list().getTotal_rows() > 0) {
                            tabTitles.add("评价");
                            rlFour.setVisibility(View.VISIBLE);
                        } else {
                            rlFour.setVisibility(View.GONE);
                        }

                        break;

                }
            }

            adapter = new AlbumPurchaseAdapter(R.layout.item_album_purchase, tabTitles, albumCourse);
            recyclerView.setAdapter(adapter);

            // The header holding the goods description is added only when the album has goods.
            if (null != albumCourse.getGoods() && albumCourse.getGoods().size() > 0) {
                View headerView = LayoutInflater.from(this).inflate(R.layout.item_album_purchase_header, null, false);
                webView = (WebView) headerView.findViewById(R.id.webview);
                // 焦点交给标题而非 WebView
                webView.setFocusable(false);
                headerView.findViewById(R.id.tv_title).setFocusable(true);

                adapter.addHeaderView(headerView);

                AlbumCourseListBean.GoodsBean goodsBean = albumCourse.getGoods().get(0);

                // Prices are divided by 100: a shop_price of "1990" becomes 19.9 and shows as
                // ￥19.90.
                float shopPrice = Float.parseFloat(goodsBean.getShop_price()) / 100;
                DecimalFormat df = new DecimalFormat("0.00");
                tvDiscountPrice.setText("￥" + df.format(shopPrice));

                // 原价
                if (null != goodsBean.getMarket_price() &&
                        !"0.00".equals(goodsBean.getMarket_price()) &&
                        !"0".equals(goodsBean.getMarket_price()) &&
                        !"0.0".equals(goodsBean.getMarket_price()) &&
                        !"".equals(goodsBean.getMarket_price())) {
                    float marketPrice = Float.parseFloat(goodsBean.getMarket_price()) / 100;
                    tvOriginalPrice.setText("￥" + df.format(marketPrice));
                } else {
                    // A null, empty or zero-spelled ("0", "0.0", "0.00") market price hides the
                    // struck-through original price.
                    tvOriginalPrice.setVisibility(View.GONE);
                }


                // Loads the goods HTML into the header WebView against a fixed base URL, so
                // relative links and resources resolve against it.
                webView.loadDataWithBaseURL("https://www.course.example/", goodsBean.getGoods_content(), "text/html", "UTF-8", "https://www.course.example/");

            }
        }
    }


    @OnClick({R.id.no_net_refresh, R.id.empty_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_net_refresh:
            case R.id.empty_lay:
                break;
        }
    }


    /**
     * No screen URL is reported to the analytics tracker.
     */
    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The page properties carry the album id as a string and the album title from the
        // launching bundle, defaulting to 0 and to an empty string.
        JSONObject properties = AnalyticsUtils.buildPageProperties("专辑购买页");

        properties.put("albumID", "" + getIntent().getBundleExtra("bundle").getInt("albumId", 0));
        properties.put("albumTitle", getIntent().getBundleExtra("bundle").getString("albumTitle", ""));
        return properties;
    }
}
