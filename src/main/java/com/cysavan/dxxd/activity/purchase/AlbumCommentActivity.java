/*
 * Loads, shows and edits the comments of the single album whose albumId arrives in the launching
 * bundle. initData wires the views, reads the locally cached purchased-album list to decide
 * whether typing is allowed, and asks the AlbumCommentModel presenter for the first page. Every
 * presenter reply comes back through setPresenter as a numeric message.what, and the shared
 * comments list is the one the adapter draws from. Buying is a chain: the pay dialog's button
 * requests the course list (reply 7), which then requests goods info (reply 9). That last reply
 * chooses between a classify dialog and SingleCoursePayActivity.
 */
package com.cysavan.dxxd.activity.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.singlecourse.SingleCoursePayActivity;
import com.cysavan.dxxd.adapter.purchase.AlbumCommentAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.AlbumCommentBean;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.AlbumPayBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.popup.AlbumSortPopupWindow;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.view.dialog.AlbumPurchaseClassifyDialog;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.PayPermanentDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one album's comments: lists them, posts new ones, toggles likes, deletes on request,
 * re-sorts, and starts the purchase flow from the pay dialog. Presenter results come back through
 * setPresenter, keyed by message.what.
 */
public class AlbumCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, MvpView,
        AlbumSortPopupWindow.OnSortListener, ScreenAutoTracker {
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    @BindView(R.id.tv_tips_total)
    TextView tvTipsTotal;
    @BindView(R.id.tv_tips_order)
    TextView tvTipsOrder;
    @BindView(R.id.rv_album_comment)
    RecyclerView rvAlbumComment;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    private ImmersionBar immersionBar;
    private int albumId;
    private YLApp app;
    /**
     * Sort key sent with every load; onSort switches it between "like_count" and "time", and the
     * reload after a successful post reuses it so the chosen order survives.
     */
    private String orderBy = "like_count";
    /**
     * Never changed in the shown code, so every load requests page 1 with page size "999";
     * onLoadMoreRequested and onRefresh do nothing.
     */
    private int pageNum = 1;
    private String pageSize = "999";
    AlbumCommentAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is edited in place
     * (clear/addAll/remove) and followed by notifyDataSetChanged; assigning a new list would
     * detach it from the adapter.
     */
    private List<AlbumCommentBean.ListBean> comments = new ArrayList<>();
    /**
     * Refreshed in onResume from YLApp.updateLoggedIn; only the audio button reads it.
     */
    private boolean loggedIn;
    /**
     * Adapter position of the comment whose delete was requested; reply 6 removes that row, so it
     * must not change between request and reply.
     */
    private int selectedPosition;
    /**
     * Filled by reply 7 and completed by reply 9, which adds goods to it; reply 9 therefore
     * depends on 7 having arrived first.
     */
    AlbumCourseListBean courseList;
    GoodsInfoNewBean goodsInfo;
    private PayPermanentDialog payDialog;
    private AudioFreeDialog freeDialog;
    /**
     * True when the cached purchase list holds this album; together with permissions it decides
     * whether the comment box can be used.
     */
    private boolean purchased;
    private boolean dataReady = true;
    /**
     * Read from "is_permissions" with default 0; 0 combined with purchased == false blocks typing
     * and shows a buy or trial dialog instead.
     */
    private int permissions = 0;
    /**
     * "4" selects the pay dialog in showBuyOrTrialDialog; any other value, including null, selects
     * the free dialog.
     */
    private String payTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_comment;
    }

    /**
     * Wraps the caller's bundle under the key "bundle"; initData expects albumId, is_permissions
     * and paytype_id inside it.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, AlbumCommentActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent= getIntent();
        // getBundleExtra returns null when the extra is absent, so this screen must be opened
        // through start (or with the same key).
        Bundle bundle = intent.getBundleExtra("bundle");
        albumId = bundle.getInt("albumId");
        permissions = bundle.getInt("is_permissions", 0);
        payTypeId = bundle.getString("paytype_id");

        // ImmersionBar is configured here and released in onDestroy.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Sets the audio icon for the current playback state; later changes arrive through isPlay.
        updatePlayIcon();
        refresh.setRefreshing(false);
        // Pull-to-refresh is disabled, and onRefresh is empty anyway.
        refresh.setEnabled(false);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAlbumComment.setLayoutManager(layoutManager);

        imvBack.setOnClickListener(this);
        imvAudio.setOnClickListener(this);
        tvTipsOrder.setOnClickListener(this);
        tvPublish.setOnClickListener(this);

        // Purchase check from the local cache: a JSON list of AlbumMYPurchaseBean. album_id is
        // compared as a string, so albumId 12 matches "12". With no cache entry, purchased stays
        // false.
        CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        if (cacheDaoBean != null){
            String dataResult = cacheDaoBean.getData();
            Gson gson = new Gson();
            List<AlbumMYPurchaseBean> myPurchaseList = gson.fromJson(dataResult, new TypeToken<List<AlbumMYPurchaseBean>>() {
            }.getType());

            for (AlbumMYPurchaseBean purchaseBean : myPurchaseList) {
                if (("" + albumId).equals(purchaseBean.getAlbum_id())) {
                    purchased = true;
                    break;
                }
            }
        }

        // Returning true consumes the touch, so the box gets no focus and no keyboard while the
        // buy or trial dialog shows; returning false lets normal editing proceed.
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                boolean consumed = false;
                if (permissions == 0 && !purchased){
                    showBuyOrTrialDialog();
                    consumed = true;
                }
                return consumed;
            }
        });

        try {
            adapter = new AlbumCommentAdapter(R.layout.item_album_comment, comments);
            rvAlbumComment.setAdapter(adapter);

            View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_comments, null, false);
            TextView textContent = (TextView) emptyView.findViewById(R.id.text_content);
            textContent.setText("暂无评论");
            adapter.setEmptyView(emptyView);

            // Like toggle on any of the three like views. is_my_like "0" means not yet liked: the
            // flag flips and the count moves by one locally before the request is sent. For
            // example, "5" not liked becomes "6" and liked, and likeComment is sent with the
            // parsed id. The replies (4/5) only show a toast.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_like:
                        case R.id.tv_like:
                        case R.id.cb_like:
                            if ("0".equals(comments.get(position).getIs_my_like())) {
                                AnalyticsUtils.setViewId(view, "albumrate_like");
                                comments.get(position).setIs_my_like("1");
                                comments.get(position).setLike_count("" + (Integer.parseInt(comments.get(position).getLike_count()) + 1));
                                ((AlbumCommentModel) presenter).likeComment(MvpMessage.obtain(AlbumCommentActivity.this), Integer.parseInt(comments.get(position).getId()));
                            } else {
                                AnalyticsUtils.setViewId(view, "albumrate_cancellike");
                                comments.get(position).setIs_my_like("0");
                                comments.get(position).setLike_count("" + (Integer.parseInt(comments.get(position).getLike_count()) - 1));
                                ((AlbumCommentModel) presenter).unlikeComment(MvpMessage.obtain(AlbumCommentActivity.this), Integer.parseInt(comments.get(position).getId()));
                            }
                            AlbumCommentActivity.this.adapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps input at 200 characters. Over the cap, the text is cut to its first 200 and
                // the cursor is restored, clamped to the new length: a paste reaching 210 with the
                // cursor at 210 leaves 200 characters with the cursor at 200. The setText call
                // re-enters this method, but at length 200 the branch is skipped, so it does not
                // loop.
                Editable temp = editComment.getText();
                if (temp.length() > 200) {
                    try {
                        Toast.makeText(app, "评论最多200字", Toast.LENGTH_SHORT).show();
                        int editStart = Selection.getSelectionEnd(temp);
                        String sequence = temp.toString().substring(0, 200);
                        editComment.setText(sequence);
                        Editable editable = editComment.getText();
                        Selection.setSelection(editable, (editStart > editable.length()) ? editable.length() : editStart);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ((AlbumCommentModel) presenter).loadAlbumComments(MvpMessage.obtain(this), albumId, orderBy, pageNum, pageSize);
    }

    /**
     * Chooses the dialog kind by payTypeId and only shows it when that kind isn't already showing,
     * so repeated touches on the box don't stack dialogs.
     */
    private void showBuyOrTrialDialog() {
        if ("4".equals(payTypeId)){
            if (payDialog != null) {
                if (!payDialog.isDialogShowing()) {
                    showPayDialog();
                }
            } else {
                showPayDialog();
            }
        }else {
            if (freeDialog != null) {
                if (!freeDialog.isDialogShowing()) {
                    showFreeDialog();
                }
            } else {
                showFreeDialog();
            }
        }
    }

    /**
     * A new AudioFreeDialog is created on every call and replaces the field that
     * showBuyOrTrialDialog checks.
     */
    private void showFreeDialog() {
        freeDialog = new AudioFreeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", "添加学习管家");
        freeDialog.setArguments(bundle);
        freeDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Each call builds a fresh PayPermanentDialog and stores it in payDialog so
     * showBuyOrTrialDialog can test whether it is showing.
     */
    public void showPayDialog(){
        payDialog = PayPermanentDialog.newInstance();
        payDialog.setSourceType(albumId);
        payDialog.show(getSupportFragmentManager(),"payPermanentDialog");
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        payDialog.setClickCallback(new PayPermanentDialog.ViewClickCallback() {
            @Override
            public void onViewClicked(View v) {
                switch (v.getId()) {
                    // Buy button: records analytics, then starts the purchase chain if logged in,
                    // otherwise opens LoginActivity; the dialog is dismissed in both cases.
                    case R.id.pay:
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("albumTitle", "");
                            properties.put("albumID", "" + albumId);
                            AnalyticsUtils.setViewProperties(v, properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AnalyticsUtils.setViewId(v, "albumrate_buynow");

                        YLApp app = ((YLApp)v.getContext().getApplicationContext());
                        // Asks YLApp now rather than reading loggedIn, which is only refreshed in
                        // onResume.
                        if (app.updateLoggedIn()){
                            ((AlbumCommentModel) presenter).loadAlbumCourses(MvpMessage.obtain(AlbumCommentActivity.this), albumId);
                        }else {
                            LoginActivity.start(AlbumCommentActivity.this, null);
                        }
                        payDialog.dismiss();
                        break;
                    case R.id.close:
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("albumTitle", "");
                            properties.put("albumID", "" + albumId);
                            AnalyticsUtils.setViewProperties(v, properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AnalyticsUtils.setViewId(v, "albumrate_cancel");
                        payDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so returning from LoginActivity updates loggedIn.
        app = (YLApp) getApplication();
        loggedIn = app.updateLoggedIn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            // This event carries the adapter position of the comment to delete; it is stored for
            // reply 6 and its id is sent to the presenter.
            case 36865:
                selectedPosition = (int) event.getData();
                ((AlbumCommentModel) presenter).deleteComment(MvpMessage.obtain(this), Integer.parseInt(comments.get(selectedPosition).getId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                // The keyboard is hidden before finish so it doesn't stay up over the previous
                // screen.
                editComment.requestFocus();//获取焦点
                InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                finish();
                break;
            case R.id.imv_audio:
                // Uses loggedIn from the last onResume.
                if (loggedIn) {
                    openLastListenRecord();
                } else {
                    Toast.makeText(AlbumCommentActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_tips_order:
                // The popup reports the choice back through onSort, since this activity is its
                // listener.
                AlbumSortPopupWindow sortPopupWindow = new AlbumSortPopupWindow(AlbumCommentActivity.this);
                sortPopupWindow.show(tvTipsOrder);
                sortPopupWindow.setListener(this);
                break;
            // Hides the keyboard without leaving the screen.
            case R.id.view_bg:
                editComment.requestFocus();//获取焦点
                InputMethodManager imm1= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                break;
            case R.id.tv_publish:
                String comment = editComment.getText().toString();
                // Empty text only shows a toast; otherwise the keyboard is hidden and the whole
                // text (at most 200 characters because of the watcher) is posted. Reply 2 clears
                // the box and reloads.
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(AlbumCommentActivity.this, "写点什么再发布吧", Toast.LENGTH_SHORT).show();
                    return;
                }else if (comment.length() > 0){
                    AnalyticsUtils.setViewId(v, "albumrate_release");
                    editComment.requestFocus();//获取焦点
                    InputMethodManager imm2= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘

                    ((AlbumCommentModel) presenter).postComment(MvpMessage.obtain(this), albumId, comment);
                }
                break;
            default:
                break;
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
        // Reply codes: 0 list loaded, 1 and 3 request errors, 2 posted, 4 and 5 like or unlike
        // confirmed, 6 deleted, 7 course list, 8 only marks dataReady, 9 goods info.
        switch (message.what) {
            case 0:
                try {
                    // Replaces the list contents in place and shows total_rows in the header; on
                    // failure the exception is printed.
                    AlbumCommentBean commentBean = (AlbumCommentBean) message.obj;
                    comments.clear();
                    comments.addAll(commentBean.getList());
                    tvTipsTotal.setText(String.format("共%s个评论", commentBean.getTotal_rows()));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                Toast.makeText(app, "请求错误", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(app, "发布成功", Toast.LENGTH_SHORT).show();
                // Reloads with the current orderBy and page so the new comment appears.
                editComment.setText("");
                ((AlbumCommentModel) presenter).loadAlbumComments(MvpMessage.obtain(this), albumId, orderBy, pageNum, pageSize);
                break;
            case 3:
                Toast.makeText(app, "请求错误", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(app, "点赞成功", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(app, "取消点赞成功", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(app, "删除成功", Toast.LENGTH_SHORT).show();
                // Removes the row saved in selectedPosition when the delete was requested.
                comments.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                break;
            case 7:
                try {
                    // Second step of the buy chain: saves the course list and requests goods info
                    // by the album's goods_sn; that answer arrives as reply 9.
                    courseList = (AlbumCourseListBean) message.obj;
                    ((AlbumCommentModel)presenter).loadGoodsInfo(MvpMessage.obtain(this), courseList.getAlbum().getGoods_sn());
                    dataReady = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 8:
                dataReady = true;
                break;
            case 9:
                try {
                    goodsInfo = (GoodsInfoNewBean) message.obj;
                    // Builds one GoodsBean from the goods info, turning numbers into strings, and
                    // replaces the course list's goods with this one-element list, so get(0) below
                    // is this bean.
                    AlbumCourseListBean.GoodsBean goodsBean = new AlbumCourseListBean.GoodsBean();
                    goodsBean.setGoods_id("" + goodsInfo.getId());
                    goodsBean.setMarket_price("" + goodsInfo.getMarket_price());
                    goodsBean.setShop_price("" + goodsInfo.getShop_price());
                    goodsBean.setGoods_name(goodsInfo.getGoods_name());

                    goodsBean.setIs_training("" + goodsInfo.getExt().getIs_training());
                    goodsBean.setTraining_start_time("" + goodsInfo.getExt().getStart_time());
                    goodsBean.setTraining_deadline("" + goodsInfo.getExt().getDue_time());
                    goodsBean.setTraining_end_time("" + goodsInfo.getExt().getEnd_time());
                    goodsBean.setPurchase_notice("");

                    List<AlbumCourseListBean.GoodsBean> goodsBeanList = new ArrayList<>();
                    goodsBeanList.add(goodsBean);
                    courseList.setGoods(goodsBeanList);
                    // Album 6 always gets the classify dialog in "date" mode, whatever its
                    // training flag.
                    if (6 == albumId) {
                        AlbumPurchaseClassifyDialog classifyDialog = new AlbumPurchaseClassifyDialog();
                        classifyDialog.setData(0, "date", courseList, goodsInfo);
                        classifyDialog.show(getSupportFragmentManager(), "");
                        classifyDialog.setClickListener(new AlbumPurchaseClassifyDialog.OnClassifyClickListener() {
                            @Override
                            public void onClassifyClick(View v, int priceType) {
                            }
                        });
                    } else {
                        try {
                            AlbumCourseListBean.GoodsBean firstGoods = courseList.getGoods().get(0);
                            // is_training comes from the goods' ext value turned into a string, so
                            // 0 becomes "0". That case goes straight to SingleCoursePayActivity
                            // with an AlbumPayBean copied from the album and the goods; any other
                            // value shows the classify dialog in "content" mode.
                            if ("0".equals(firstGoods.getIs_training())) {
                                AlbumPayBean albumPayBean = new AlbumPayBean();
                                albumPayBean.setAlbum_id(courseList.getAlbum().getId());
                                albumPayBean.setAlbum_name(courseList.getAlbum().getName());
                                albumPayBean.setCover_url(courseList.getAlbum().getCover_url());
                                albumPayBean.setIs_training(firstGoods.getIs_training());
                                albumPayBean.setGoods_id(firstGoods.getGoods_id());
                                albumPayBean.setGoods_name(firstGoods.getGoods_name());
                                albumPayBean.setPurchase_notice(firstGoods.getPurchase_notice());
                                albumPayBean.setExt_rights_time(firstGoods.getExt_rights_time());
                                albumPayBean.setTraining_start_time(firstGoods.getTraining_start_time());
                                albumPayBean.setMarket_price(firstGoods.getMarket_price());
                                albumPayBean.setShop_price(firstGoods.getShop_price());
                                albumPayBean.setNeed_mobilephone(firstGoods.getNeed_mobilephone());
                                albumPayBean.setNeed_address(firstGoods.getNeed_address());
                                albumPayBean.setTraining_end_time(firstGoods.getTraining_end_time());
                                albumPayBean.setTraining_deadline(firstGoods.getTraining_deadline());
                                // Has its own try, so failing to read xdy_info still opens the pay
                                // screen, only without xdy data.
                                try {
                                    AlbumPayBean.XdyBean xdyBean = new AlbumPayBean.XdyBean();
                                    xdyBean.setId(firstGoods.getXdy_info().getId());
                                    xdyBean.setAvatar_url(firstGoods.getXdy_info().getAvatar_url());
                                    xdyBean.setName(firstGoods.getXdy_info().getName());
                                    xdyBean.setQrcode_url(firstGoods.getXdy_info().getQrcode_url());
                                    xdyBean.setWechat(firstGoods.getXdy_info().getWechat());
                                    albumPayBean.setXdy_info(xdyBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Bundle bundle = new Bundle();
                                // SingleCoursePayActivity receives the built pay bean under "bean"
                                // and the raw goods info under "goods_bean".
                                bundle.putSerializable("bean", albumPayBean);
                                bundle.putSerializable("goods_bean", goodsInfo);
                                SingleCoursePayActivity.start(this, bundle);
                            } else {
                                AlbumPurchaseClassifyDialog classifyDialog = new AlbumPurchaseClassifyDialog();
                                classifyDialog.setData(0, "content", courseList, goodsInfo);
                                classifyDialog.show(getSupportFragmentManager(), "");
                                classifyDialog.setClickListener(new AlbumPurchaseClassifyDialog.OnClassifyClickListener() {
                                    @Override
                                    public void onClassifyClick(View v, int priceType) {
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
            default:
                break;
        }
    }

    @Override
    public void onSort(int type) {
        // Type 0 sorts by likes, 1 by time; any other value is ignored without reloading.
        switch (type) {
            case 0:
                orderBy = "like_count";
                tvTipsOrder.setText("默认排序");
                ((AlbumCommentModel) presenter).loadAlbumComments(MvpMessage.obtain(this), albumId, orderBy, pageNum, pageSize);
                break;
            case 1:
                orderBy = "time";
                tvTipsOrder.setText("时间排序");
                ((AlbumCommentModel) presenter).loadAlbumComments(MvpMessage.obtain(this), albumId, orderBy, pageNum, pageSize);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers on the main thread, so the icon can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isInitBean){
        updatePlayIcon();
    }

    public void updatePlayIcon(){
        // Shows the animated play gif while YLApp reports playback, otherwise the static nav_play
        // icon.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imvAudio);
        } else {
            imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    /**
     * createPresenter returns this instance, which every request above casts to AlbumCommentModel.
     */
    protected AlbumCommentModel newPresenter() {
        return new AlbumCommentModel();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = AnalyticsUtils.buildPageProperties("专辑评价");
        properties.put("albumID", "" + albumId);
        properties.put("albumTitle", "");
        return properties;
    }
}
