/*
 * Shows the outcome screen after a course purchase or a class join, built from the Bundle that
 * startPaySuccess puts under "bundle". initData branches on its "type": "加入班级" reads an
 * AlbumMYPurchaseBean, any other type an AlbumPayBean, and either way fills the name and validity
 * period, then shows a teacher's WeChat QR code or a desk entry. The add_xdy click follows that
 * choice by reading addOrDesk's text: it copies the WeChat id and offers to open WeChat, or
 * returns to MainActivity like the back button. getTrackProperties names the page for analytics
 * from the same type.
 */
package com.cysavan.dxxd.activity.singlecourse;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.AlbumPayBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity implements ScreenAutoTracker {

    @BindView(R.id.imv_back)
    TextView imvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dsk_share_img)
    ImageView dskShareImg;
    @BindView(R.id.top)
    AutoFrameLayout top;
    @BindView(R.id.xdy_icon)
    ImageView xdyIcon;
    @BindView(R.id.wx_id)
    TextView wxId;
    @BindView(R.id.add_xdy)
    AutoRelativeLayout addXdy;
    @BindView(R.id.add_xdy_lay)
    AutoLinearLayout addXdyLay;
    @BindView(R.id.add_desk)
    TextView addDesk;
    @BindView(R.id.text_show)
    TextView textShow;
    @BindView(R.id.buy_album_name)
    TextView buyAlbumName;
    @BindView(R.id.learn_time)
    TextView learnTime;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.now_price)
    TextView nowPrice;
    @BindView(R.id.now_price_lay)
    AutoLinearLayout nowPirceLay;
    @BindView(R.id.content)
    AutoLinearLayout content;
    @BindView(R.id.content_lay)
    AutoRelativeLayout contentLay;
    @BindView(R.id.teacher_icon)
    CircleImageView teacherIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_id)
    TextView userId;
    /**
     * Its text decides what a click on add_xdy does, so onViewClicked depends on the exact strings
     * set in initData.
     */
    @BindView(R.id.addOrDesk)
    TextView addOrDesk;
    /**
     * Set only when the bean carries a teacher WeChat id; the click handler copies it to the
     * clipboard.
     */
    private String wechatId = null;
    /**
     * Created near the end of initData and released in onDestroy.
     */
    private ImmersionBar immersionBar;

    @Override
    protected SingleCourseDetailPresenter createPresenter() {
        return new SingleCourseDetailPresenter();
    }

    /**
     * Wraps the caller's Bundle under the "bundle" extra, where initData and getTrackProperties
     * read it; it should hold a "type" string and a "bean".
     */
    public static void startPaySuccess(Activity mAc, Bundle bundle) {
        Intent intent = new Intent(mAc, PaySuccessActivity.class);
        intent.putExtra("bundle", bundle);
        mAc.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_paysuccess;
    }

    /**
     * Events are ignored on this screen.
     */
    @Override
    protected void handleEvent(Event event) {
    }

    @Override
    protected void initData() {
        //与购买结果相关:
        try {
            Intent intent = getIntent();
            // A missing bundle throws a NullPointerException on the next line, caught below, so
            // the purchase rows keep their layout text while user info and the status bar are
            // still set up.
            Bundle Obundle = intent.getBundleExtra("bundle");
            String type = Obundle.getString("type");
            if ("加入班级".equals(type)) {
                // For "加入班级" the bean is a Parcelable AlbumMYPurchaseBean; a null one leaves the
                // purchase rows untouched.
                AlbumMYPurchaseBean albumPayBean = Obundle.getParcelable("bean");
                if (albumPayBean != null) {
                    buyAlbumName.setText(albumPayBean.getName());
                    tvTitle.setText("加入班级");
                    //隐藏原价信息:
                    oldPrice.setVisibility(View.GONE);
                    // This branch shows no prices, so the current price and its row go as well.
                    nowPrice.setVisibility(View.GONE);
                    nowPirceLay.setVisibility(View.GONE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy.MM.dd");
                    try {
                        // Start and end arrive as "yyyy-MM-dd HH:mm:ss" text and show as
                        // "yyyy.MM.dd"; if either fails to parse, learnTime keeps its layout text.
                        String after = oldSdf.format(sdf.parse(albumPayBean.getStart_time()));
                        String before = oldSdf.format(sdf.parse(albumPayBean.getEnd_time()));
                        learnTime.setText(String.format("有效期: %s—%s", after, before));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With a teacher WeChat id the QR code and id are shown and addOrDesk reads
                    // "添加课程老师", which onViewClicked compares against; without one the desk entry
                    // is shown instead.
                    if (albumPayBean.getXdy_info() != null && albumPayBean.getXdy_info().getWechat() != null) {
                        wechatId = albumPayBean.getXdy_info().getWechat();
                        ImageLoadUtils.getImageRequest(this, albumPayBean.getXdy_info().getQrcode_url())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(xdyIcon);
                        addOrDesk.setText("添加课程老师");
                        wxId.setText(String.format("微信号:%s", wechatId));
                        addDesk.setVisibility(View.GONE);
                        addXdyLay.setVisibility(View.VISIBLE);
                    } else {
                        addOrDesk.setText("进入书桌");
                        addDesk.setVisibility(View.VISIBLE);
                        addXdyLay.setVisibility(View.GONE);
                    }
                }
            } else {
                tvTitle.setText("购买成功");
                // Any other type expects a Serializable AlbumPayBean; another class here throws
                // ClassCastException, caught by the outer catch.
                AlbumPayBean albumPayBean = (AlbumPayBean) Obundle.getSerializable("bean");
                if (albumPayBean != null) {
                    String goods_name = albumPayBean.getGoods_name();
                    buyAlbumName.setText(goods_name);
                    String shop_price = albumPayBean.getShop_price();
                    //如果markPrice存在那么显示原价:
                    String market_price = albumPayBean.getMarket_price();
                    DecimalFormat f = new DecimalFormat("0.00");
                    // The original price is hidden for null, empty, "0", "0.0" or "0.00"; any
                    // other text, such as "0.000", is parsed and shown.
                    if (null == market_price || "".equals(market_price) || "0.00".equals(market_price) || "0".equals(market_price) || "0.0".equals(market_price)) {
                        oldPrice.setVisibility(View.GONE);
                    } else {
                        // Both prices arrive in cents and show in yuan, as the checkout shows them.
                        oldPrice.setText(String.format("（原价￥%s）", f.format(Float.parseFloat(market_price) / 100)));
                    }
                    // For example shop_price "9900" shows as 99.00; a null or non-numeric value
                    // throws, and the outer catch skips the validity and teacher sections.
                    nowPrice.setText(f.format(Float.parseFloat(shop_price) / 100));

                    String ext_rights_time = "";
                    // Only "1" picks training dates; any other value, including null, shows a day
                    // count.
                    if ("1".equals(albumPayBean.getIs_training())) {
                        //按照课程进行显示:
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy.MM.dd");
                        try {
                            // Training times are in seconds and are multiplied by 1000 for Date,
                            // e.g. 86400 becomes 86400000 ms; a bad value leaves learnTime as it
                            // was.
                            String after = oldSdf.format(new Date(Long.parseLong(albumPayBean.getTraining_start_time()) * 1000));
                            String before = oldSdf.format(new Date(Long.parseLong(albumPayBean.getTraining_end_time()) * 1000));
                            learnTime.setText(String.format("有效期: %s—%s", after, before));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //按照天数进行展示:
                        ext_rights_time = "" + albumPayBean.getExt_rights_time() / 24;
                        // Long.valueOf needs ext_rights_time to be a whole number; 5 × 365 = 1825
                        // days or more counts as permanent, so 1825 shows 永久有效 while 1824 gives
                        // 1824 / 365 = 4 and shows 1824天. A decimal string makes it throw, caught
                        // by the outer catch.
                        if (Long.valueOf(ext_rights_time) / 365 >= 5) {
                            // 即为永久有效:
                            learnTime.setText("有效期：永久有效");
                        } else {
                            learnTime.setText(String.format("有效期：%s天", ext_rights_time));
                        }
                    }

                    // Same teacher-or-desk choice as in the class branch.
                    if (albumPayBean.getXdy_info() != null && albumPayBean.getXdy_info().getWechat() != null) {
                        wechatId = albumPayBean.getXdy_info().getWechat();
                        ImageLoadUtils.getImageRequest(this, albumPayBean.getXdy_info().getQrcode_url())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(xdyIcon);
                        addOrDesk.setText("添加课程老师");
                        wxId.setText(String.format("微信号:%s", wechatId));
                        addDesk.setVisibility(View.GONE);
                        addXdyLay.setVisibility(View.VISIBLE);
                    } else {
                        addOrDesk.setText("进入书桌");
                        addDesk.setVisibility(View.VISIBLE);
                        addXdyLay.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above stops the purchase section where it happened; the user rows and
            // status bar below still run.
            e.printStackTrace();
        }

        //关于用户信息:
        if (YLApp.getUserInfo() != null) {
            String icon = YLApp.getUserInfo().getAvatar_url();
            int bucket_sid = YLApp.getUserInfo().getBucket_sid();
            String nickName = YLApp.getUserInfo().getNickname();
            String user_id = YLApp.getUserInfo().getId();
            int[] userRank = new int[]{bucket_sid};
            // The user's avatar goes into teacherIcon, with bucket_sid handed to loadImage in a
            // one-element array.
            ImageLoadUtils.loadImage(this, icon, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(teacherIcon);
                }
            }, userRank);
            userName.setText(nickName);
            userId.setText("ID:" + user_id);
        }
        // immersionBar stays null if the user info code above throws, which is why onDestroy
        // checks it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        dskShareImg.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除沉浸式
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @OnClick({R.id.imv_back, R.id.add_xdy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                backToDesktop();
                break;
            case R.id.add_xdy:
                // The analytics id is set on each click before the action runs.
                AnalyticsUtils.setViewId(addXdy, "paysuccess_addxdy");//计数
                String text = addOrDesk.getText().toString();
                // Only the exact text set when a WeChat id exists opens the dialog; anything else,
                // including the layout's own text, goes back to the desk.
                if ("添加课程老师".equals(text)) {
                    //跳转到微信界面:
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // wechatId is non-null here, since that text is only set together with it.
                    cmb.setText(wechatId);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("微信号" + wechatId + "已复制到粘贴板，请到微信添加朋友页面粘贴并搜索");
                    // The choice is tracked before WeChat is opened through the app's IWXAPI;
                    // without one a toast is shown instead.
                    builder.setNegativeButton("打开微信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            //打开微信:
                            try {
                                JSONObject json = new JSONObject();
                                json.put("userChoice", "打开微信");
                                AnalyticsUtils.track("addWechat", json);//增加微信点击
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            IWXAPI wxapi = ((YLApp) getApplication()).getWxApi();
                            if (wxapi != null) {
                                wxapi.openWXApp();
                            } else {
                                Toast.makeText(PaySuccessActivity.this, "微信需要注册APP_ID", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Cancelling is tracked under the same event name and only closes the dialog.
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("userChoice", "取消");
                                AnalyticsUtils.track("addWechat", json);//增加微信点击
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    if (!alertDialog.isShowing()) {
                        // Back presses don't close it either, so the two buttons are the only way
                        // out.
                        alertDialog.setCancelable(false);// 设置点击屏幕Dialog不消失
                        alertDialog.show();//对话框显示
                    }
                } else {
                    backToDesktop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the string "进入书桌" on the default EventBus, where String subscribers get it, before
     * opening MainActivity and closing this screen.
     */
    private void backToDesktop() {
        EventBus.getDefault().post("进入书桌");//进入书桌
        startActivity(new Intent(this, MainActivity.class));
        try {
            PaySuccessActivity.this.finish();
        } catch (Exception e) {
        }
    }

    @Override
    public String getScreenUrl() {
        // No screen URL is reported.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Reads the same bundle as initData; a missing bundle or type falls back to the 购买成功页 page
        // name, as does any type other than "加入班级".
        JSONObject properties = null;
        try {
            Intent intent = getIntent();
            Bundle Obundle = intent.getBundleExtra("bundle");
            String type = Obundle.getString("type", "");
            if ("加入班级".equals(type)) {
                properties = AnalyticsUtils.buildPageProperties("加入班级页");
            } else {
                properties = AnalyticsUtils.buildPageProperties("购买成功页");
            }
        } catch (Exception e) {
            e.printStackTrace();
            properties = AnalyticsUtils.buildPageProperties("购买成功页");
        }

        return properties;
    }
}
