/*
 * Builds the membership upgrade screen. It shows the user's avatar and membership status, teacher
 * carousels, a looping content carousel and three plan options, and the buy button passes the
 * selected plan's good id to PayListActivity. Status comes from the cached user info in
 * preferences, then from a trial-time request, and later from the EventBus countdown and refresh
 * events. The teacher lists start from the embedded JSON, and the first list is replaced by server
 * data when the album request returns. initView binds the views, registers on EventBus and creates
 * the presenter; initContext and every handler depend on that work, and release unregisters.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.PayUpdateAllContentAdapter;
import com.cysavan.dxxd.adapter.PayUpdateTeacherAdapter;
import com.cysavan.dxxd.adapter.allalbumadapter.TeacherAdapter;
import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.api.VipApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.bean.FreeVipTime;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.PayUpdateLocalData;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.network.ErrorMessages;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.leochuan.CenterScrollListener;
import com.leochuan.ScaleLayoutManager;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the empty callback handed to UserDataRepository and as a screen tracker whose page
 * properties name this plan-selection page.
 */
public class PayUpdateActivity extends YLBaseActivity implements UserCallbacks.EmptyCallback, ScreenAutoTracker {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.bug_button)
    TextView bugButton;
    @BindView(R.id.user_more)
    TextView userMore;
    @BindView(R.id.user_content)
    LinearLayout userContent;
    @BindView(R.id.min_text)
    TextView minText;
    @BindView(R.id.min_price)
    TextView minPrice;
    @BindView(R.id.min)
    LinearLayout min;
    @BindView(R.id.allVip)
    RecyclerView allVip;
    @BindView(R.id.allDay)
    LinearLayout allDay;
    @BindView(R.id.moreText)
    TextView moreText;
    @BindView(R.id.allContent)
    RecyclerView allContent;
    @BindView(R.id.empty_net)
    AutoRelativeLayout empty_net;
    @BindView(R.id.teacherList)
    RecyclerView teacherList;
    @BindView(R.id.infoList)
    RecyclerView infoList;
    @BindView(R.id.call_ashu)
    LinearLayout callAshu;
    @BindView(R.id.year)
    LinearLayout year;
    @BindView(R.id.text_content)
    TextView textContent;
    /**
     * Repository used by onPayBack to reload user info when a refresh event arrives; it is created
     * in initView with this activity as its callback.
     */
    private UserDataRepository presenter;
    /**
     * Good id passed to PayListActivity. The value 999 means no plan has been chosen yet, and the
     * buy button then falls back to the monthly id for the current user type.
     */
    private int selectedGoodId = 999;

    /**
     * Indexed by plan: 0 is the new-user monthly plan, 1 the returning-user monthly plan, 2 the
     * year plan and 3 the allDay plan. The buy handler compares the stored value against 4, so
     * index 3 is the entry that opens no payment page.
     */
    private int[] goodIds = {43, 43, 44, 4};
    /**
     * Description shown in textContent for each plan, indexed 0 for monthly, 1 for year and 2 for
     * allDay; unlike goodIds there is only one monthly entry.
     */
    private String[] optionDescs = {"有效期30天。30天内畅听所有课程",
            "有效期365天，平均¥199/月，享受同城线上班级",
            "终身有效，平均¥3.2/天，终身学习者"};
    ImmersionBar immersionBar;
    /**
     * Local teacher data parsed into PayUpdateLocalData. The "data" array seeds the top teacher
     * carousel until the server replies, and the "infoData" array is the only source for the
     * second carousel.
     */
    String teacherJson = "{\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"name\": \"王明\",\n" +
            "            \"id\": 3,\n" +
            "            \"desc\": \"世界英语演讲比赛冠军\\n夏说英文创始人\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1509634359628-imgMogr.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"刘芳\",\n" +
            "            \"id\": 20,\n" +
            "            \"desc\": \"原武汉新东方学校校长\\n原武汉大学英文系讲师\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1509634433259-imgMogr.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"陈静\",\n" +
            "            \"id\": 4,\n" +
            "            \"desc\": \"著名教学品牌\\u201c塔客学院\\u201d创始人\\n资深英语教师培训师\",\n" +
            "            \"avatar_url\": \"http://img-static.example/avatar/teacher-4-1480412250.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"Alex Smith\",\n" +
            "            \"id\": 8,\n" +
            "            \"desc\": \"剑桥大学语言学博士\\n南京大学英语语言文学博士\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1509097331139-imgMogr.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"Sam Brown\",\n" +
            "            \"id\": 6,\n" +
            "            \"desc\": \"资深雅思考官及教师培训专家\",\n" +
            "            \"avatar_url\": \"http://img-static.example/avatar/teacher-6-1480412250.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"周涛\",\n" +
            "            \"id\": 7,\n" +
            "            \"desc\": \"原新东方雅思教学主管\\n哥伦比亚大学认知心理学硕士\",\n" +
            "            \"avatar_url\": \"http://img-static.example/avatar/teacher-7-1492009203.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"吴敏\",\n" +
            "            \"id\": 24,\n" +
            "            \"desc\": \"法国里昂高师现代文学硕士\",\n" +
            "            \"avatar_url\": \"http://img-static.example/avatar/teacher-24-1504875521.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"郑伟 Leo\",\n" +
            "            \"id\": 35,\n" +
            "            \"desc\": \"资深电台节目制作人\\n北京大学新闻与传播学院硕士\",\n" +
            "            \"avatar_url\": \"http://img-static.example/teacher-img1_1-1516266194712-imgMogr.jpg\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"infoData\": [\n" +
            "        {\n" +
            "            \"name\": \"孙丽\",\n" +
            "            \"id\": 31,\n" +
            "            \"desc\": \"曾任China Daily记者\\n伦敦政经文化社会学硕士\\n英国政府\\u201c志奋领\\u201d奖学金获得者\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1513304829190-imgMogr.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"杨帆\",\n" +
            "            \"id\": 32,\n" +
            "            \"desc\": \"曾任China Daily编辑\\n北京外国语大学国际新闻硕士\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1513304789820-imgMogr.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"何雪\",\n" +
            "            \"id\": 33,\n" +
            "            \"desc\": \"曾任CGTN（原央视英语频道）新媒体编辑\\n北京外国语大学国际新闻硕士\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1513304750240-imgMogr.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"朱琳\",\n" +
            "            \"id\": 34,\n" +
            "            \"desc\": \"曾任华尔街日报中文网社交媒体编辑\\n香港中文大学社会政策硕士\",\n" +
            "            \"avatar_url\": \"https://img-static.example/teacher-img1_1-1513304712194-imgMogr.jpg\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Chooses between goodIds[0] and goodIds[1], and between analytics prices 99 and 299, whenever
     * the monthly option or the buy button needs a monthly id.
     */
    private boolean isNewUser = false;

    /**
     * Wraps the caller's bundle under the "bundle" extra instead of copying its keys into the
     * intent.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayUpdateActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payupdate;
    }

    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    /**
     * Binds the fields, registers for EventBus events and creates the presenter. Each later method
     * touches these views or the presenter, so this has to run first.
     */
    public void initView(View view) {
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        //初始化沉浸式
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        presenter = new UserDataRepository(this);
    }

    @Override
    public void initContext(Context context) {
        // Reads the cached user info JSON from preferences under INDEX_USER_INFO, with an empty
        // string as the default.
        String userInfo = (String) PrefsUtils.get(PayUpdateActivity.this, "INDEX_USER_INFO", "");
        final Gson gson = new Gson();
        IndexUserInfoBean userBean = gson.fromJson(userInfo, IndexUserInfoBean.class);
        IndexUserInfoBean.VipdataBean vipDataBean = userBean.getVipdata();
        //显示用户头像
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), userBean.getAvatar_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userImg);
        //是否是年费会员
        showVipInfo(vipDataBean);

        final PayUpdateLocalData payUpdateLocalData = gson.fromJson(teacherJson, PayUpdateLocalData.class);
        final List<AllAlbumBean.TeacherBean> teacherJsonData = payUpdateLocalData.getData();
        final List<AllAlbumBean.TeacherBean> infoData = payUpdateLocalData.getInfoData();
        // The adapter starts with the local teacher list so the carousel has content before the
        // network reply; pd's list is later swapped out, which is why its click handler reads
        // pd.getData().
        final TeacherAdapter pd = new TeacherAdapter(R.layout.item_all_teacher, teacherJsonData);

        TeachingClient.getInstance().createService(AlbumApi.class).getAlbumHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AllAlbumBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AllAlbumBean> allAlbumBeen) {
                        // Only the first album's teacher list is used. A null or empty reply, or
                        // any error, leaves the local list in place.
                        if (allAlbumBeen != null && allAlbumBeen.size() > 0) {
                            List<AllAlbumBean.TeacherBean> teacherList = allAlbumBeen.get(0).getTeacher();
                            pd.setNewData(teacherList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        final TeacherAdapter pd2 = new TeacherAdapter(R.layout.item_all_teacher, infoData);
        // Reads from the fixed infoData list, which matches what pd2 shows because pd2's data is
        // never replaced.
        pd2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllAlbumBean.TeacherBean teacher = infoData.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("teacherId", Integer.parseInt(teacher.getId()));
                TeacherActivity.start(PayUpdateActivity.this, bundle);
            }
        });
        pd.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exceptions are swallowed, so an id that fails Integer.parseInt or a stale
                // position simply opens nothing.
                try {
                    AllAlbumBean.TeacherBean teacher = pd.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("teacherId", Integer.parseInt(teacher.getId()));
                    TeacherActivity.start(PayUpdateActivity.this, bundle);
                } catch (Exception ignored) {
                }
            }
        });
        // The list has four entries, so the content carousel gets four items; what each item
        // displays is decided inside PayUpdateAllContentAdapter.
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        PayUpdateAllContentAdapter pa = new PayUpdateAllContentAdapter(R.layout.item_pay_allcontent, list);
        // Three entries, giving the allVip list three items.
        List<String> list2 = new ArrayList<>();
        list2.add("");
        list2.add("");
        list2.add("");
        PayUpdateTeacherAdapter qa = new PayUpdateTeacherAdapter(R.layout.item_payupdate_allviplist, list2);
        teacherList.setLayoutManager(new LinearLayoutManager(PayUpdateActivity.this, LinearLayoutManager.HORIZONTAL, false));
        infoList.setLayoutManager(new LinearLayoutManager(PayUpdateActivity.this, LinearLayoutManager.HORIZONTAL, false));
        allVip.setLayoutManager(new LinearLayoutManager(PayUpdateActivity.this));
        // Nested scrolling is turned off on the inner lists so the outer scrolling container
        // handles the scroll gestures.
        allVip.setNestedScrollingEnabled(false);
        teacherList.setNestedScrollingEnabled(false);
        infoList.setNestedScrollingEnabled(false);
        // Carousel layout with 10dp item spacing converted to pixels; setInfinite lets it wrap
        // from the last item back to the first, and CenterScrollListener settles scrolling on a
        // centered item.
        ScaleLayoutManager layoutManager = new ScaleLayoutManager(this, DensityUtils.dp2px(10f));
        layoutManager.setInfinite(true);
        allContent.setLayoutManager(layoutManager);
        allContent.addOnScrollListener(new CenterScrollListener());
        pa.bindToRecyclerView(allContent);
        pd.bindToRecyclerView(teacherList);
        pd2.bindToRecyclerView(infoList);
        qa.bindToRecyclerView(allVip);
        // 展示月卡
        VipApi vipApi1 = TeachingClient.getInstance().createService(VipApi.class);
        // Success and failure run the same steps, so once the request ends the screen always shows
        // the returning-user monthly card at ¥299 with goodIds[1] selected.
        vipApi1.checkGoods().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        selectedGoodId = goodIds[1];
                        isNewUser = false;
                        //显示老用户
                        minText.setText("月卡");
                        // Removes any compound drawables the layout gave the monthly label.
                        minText.setCompoundDrawables(null, null, null, null);
                        minPrice.setText("¥299");
                        // Runs the same path as a tap: onViewClicked's min branch marks it
                        // selected, sends the analytics event and shows the monthly description.
                        min.performClick();
                    }

                    @Override
                    public void onError(Throwable t) {
                        selectedGoodId = goodIds[1];
                        isNewUser = false;
                        //显示老用户
                        minText.setText("月卡");
                        minText.setCompoundDrawables(null, null, null, null);
                        minPrice.setText("¥299");
                        min.performClick();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示年费会员
     */
    private void showVipInfo(IndexUserInfoBean.VipdataBean vipDataBean) {
        // A null vip record hides the status block; otherwise the block's label and buy button are
        // set from the end date.
        if (vipDataBean != null) {
            String start_time = vipDataBean.getStart_time();
            String end_time = vipDataBean.getEnd_time();
            SimpleDateFormat yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                SimpleDateFormat yyyy_mm_dd_cn = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                // Despite its name, startTime holds the reformatted end date. The end date is
                // parsed as yyyy-MM-dd and rewritten in the Chinese year-month-day pattern, so its
                // first four characters are the year.
                String startTime = yyyy_mm_dd_cn.format(yyyy_mm_dd.parse(end_time));
                // An end year of 2099 or later is treated as lifetime membership, so the buy
                // button is hidden; for example an end year of 2030 gives 2030 < 2099, which keeps
                // the button and shows the ordinary student label.
                if (Integer.parseInt(startTime.substring(0, 4)) >= 2099) {
                    bugButton.setVisibility(View.GONE);
                    userMore.setText("终身会员 | " + startTime + "到期");
                } else {
                    bugButton.setVisibility(View.VISIBLE);
                    userMore.setText("学员 | " + startTime + "到期");
                }
            } catch (ParseException e) {
                // On a parse failure the label and button keep their previous state, but the
                // status block is still made visible below.
                e.printStackTrace();
            }
            userContent.setVisibility(View.VISIBLE);
        } else {
            userContent.setVisibility(View.GONE);
        }

        // Runs whether or not vip data exists. An expired trial reply therefore overrides the
        // label set above.
        checkTrialExpired();
    }


    /**
     * 来自mainactivity的会员体验时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTime(MainActivity.TimeValues timeValues) {
        // Each event rewrites the whole label as a trial countdown of hours, minutes and seconds
        // and shows the buy button, replacing any status shown earlier.
        int hours = timeValues.getHours();
        int mimutes = timeValues.getMinutes();
        int seconds = timeValues.getSeconds();
        userContent.setVisibility(View.VISIBLE);
        bugButton.setVisibility(View.VISIBLE);
        userMore.setText("体验版 | " + hours + "小时" + mimutes + "分" + seconds + "秒后到期");
    }

    @Override
    public void initData() {
    }

    @Override
    public void release() {
        // Pairs with the registration in initView so EventBus stops delivering countdown and
        // payment events to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(String event) {
        // String events from elsewhere: one closes the screen, the other reloads user info and
        // redraws the membership status. Any other string is ignored.
        if (event.equals("进入书桌")) {
            finish();
        } else if (event.equals("刷新权益")) {
            // The callback is installed before loadIndexUserInfo is called, so the reply reaches
            // this screen. A null bean leaves the status unchanged.
            presenter.setIndexView(new UserCallbacks.IndexUserInfoCallback() {
                @Override
                public void onIndexUserInfoLoaded(IndexUserInfoBean bean, boolean isCash) {
                    if (bean != null) {
                        showVipInfo(bean.getVipdata());
                    }


                }

                @Override
                public void onIndexUserInfoFailed(String message) {
                    // Only the no-response error triggers another load; any other failure message
                    // leaves the screen as it was.
                    if (message.equals(ErrorMessages.noResponseError)) {
                        presenter.loadIndexUserInfo();
                    }
                }
            });
            presenter.loadIndexUserInfo();
        }
    }

    @OnClick({R.id.back_img, R.id.min, R.id.year, R.id.allDay,R.id.call_ashu, R.id.bug_button})
    public void onViewClicked(View view) {
        // The three plan options keep exactly one selected view. Each option stores its good id,
        // sends a viewVIPGuidance analytics event with its price and shows its description, and
        // moreText stays visible only for the monthly option.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.min:
                min.setSelected(true);
                allDay.setSelected(false);
                year.setSelected(false);
                // Monthly plan: a new user gets goodIds[0] and the 99 price in analytics, and a
                // returning user gets goodIds[1] and 299.
                if (isNewUser) {
                    selectedGoodId = goodIds[0];
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("userType", "月会员");
                        properties.put("contentLocation", "APP");
                        properties.put("vipPrice", 99);
                        AnalyticsUtils.track("viewVIPGuidance", properties);
                    } catch (Exception e) {

                    }
                } else {
                    selectedGoodId = goodIds[1];
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("userType", "月会员");
                        properties.put("contentLocation", "APP");
                        properties.put("vipPrice", 299);
                        AnalyticsUtils.track("viewVIPGuidance", properties);
                    } catch (Exception e) {

                    }
                }
                textContent.setText(optionDescs[0]);
                moreText.setVisibility(View.VISIBLE);
                break;
            case R.id.year:

                // Analytics failures are swallowed so the selection below still happens.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("userType", "年会员");
                    properties.put("contentLocation", "APP");
                    properties.put("vipPrice", 2390);
                    AnalyticsUtils.track("viewVIPGuidance", properties);
                } catch (Exception e) {

                }
                min.setSelected(false);
                allDay.setSelected(false);
                year.setSelected(true);
                // Year plan: goodIds[2] is 44, which is the id the buy button later passes on.
                selectedGoodId = goodIds[2];
                textContent.setText(optionDescs[1]);
                moreText.setVisibility(View.GONE);
                break;
            case R.id.allDay:
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("userType", "终身");
                    properties.put("contentLocation", "APP");
                    properties.put("vipPrice", 5990);
                    AnalyticsUtils.track("viewVIPGuidance", properties);
                } catch (Exception e) {

                }
                min.setSelected(false);
                allDay.setSelected(true);
                year.setSelected(false);
                // allDay plan: goodIds[3] is 4, the value the buy handler skips, so choosing this
                // option and tapping buy opens no payment page.
                selectedGoodId = goodIds[3];
                textContent.setText(optionDescs[2]);
                moreText.setVisibility(View.GONE);
                break;
            case R.id.call_ashu:
                try {
                    Bundle bundle = new Bundle();
                    // Name and WeChat id come from the app-wide user info; if it is missing, the
                    // thrown exception is swallowed and nothing opens.
                    IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
                    bundle.putString("name", indexUserInfo.getXdy_name());
                    bundle.putString("wechat", indexUserInfo.getXdy_wechat());
                    LearnManagerActivity.start(PayUpdateActivity.this, bundle);
                } catch (Exception ignored) {

                }
                break;
            case R.id.bug_button:
                // With no plan chosen yet, for example a tap before the goods request returns, the
                // 999 value is replaced by the monthly id for the current user type.
                if (selectedGoodId == 999) {
                    if (isNewUser)
                        selectedGoodId = goodIds[0];
                    else
                        selectedGoodId = goodIds[1];
                }

                //选中终身套餐时不跳转

                if (4 == selectedGoodId) {

                } else {
                    try {
                        AnalyticsUtils.track("clickEnroll");//VIP购买按钮被点击
                    } catch (Exception ignored) {
                    }
                    // Example: after tapping the year option, selectedGoodId is 44, so
                    // PayListActivity receives goodId 44.
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodId", selectedGoodId);
                    PayListActivity.start(PayUpdateActivity.this, bundle);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Asks the server for the trial period and labels the trial as expired only when it has ended
     * and was short. Success and error replies lead to different checks.
     */
    public void checkTrialExpired() {
        TeachingClient.getInstance().createService(FreeApi.class).checkVipTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object freeBean) {
                        // The reply is cast directly to FreeVipTime, so any other type thrown here
                        // reaches onError.
                        FreeVipTime vipTime = (FreeVipTime) freeBean;
                        Gson gson = new Gson();
                        String json = gson.toJson(vipTime);
                        // freeTime is the time left before the end and count_time is the trial's
                        // full length, both measured in the server's units.
                        long freeTime = vipTime.getEnd_time() - vipTime.getServer_time();
                        long count_time = vipTime.getEnd_time() - vipTime.getStart_time();
                        // Example: start 1000, end 2000 and server 2500 give freeTime -500 and
                        // count_time 1000, so neither condition holds and the expired label is
                        // shown. A trial still running, or one longer than 89280, leaves the label
                        // unchanged.
                        if (freeTime > 0 || count_time > 89280) {
                            return;
                        }
                        bugButton.setVisibility(View.VISIBLE);
                        userContent.setVisibility(View.VISIBLE);
                        userMore.setText("体验版 | 已过期");
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Only a user with no vip record in the app-wide info goes on to the
                            // second check. Exceptions such as missing user info are swallowed,
                            // leaving the screen unchanged.
                            if (YLApp.getIndexUserInfo().getVipdata() == null)
                                showExpiredState();
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void showExpiredState() {
        // Only a failed checkReceive call marks the trial as expired; a successful reply changes
        // nothing.
        TeachingClient.getInstance().createService(FreeApi.class).checkReceive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object Void) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        bugButton.setVisibility(View.VISIBLE);
                        userContent.setVisibility(View.VISIBLE);
                        userMore.setText("体验版 | 已过期");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public String getScreenUrl() {
        // No screen URL is reported to the tracker.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties for the tracker name this screen as the membership plan selection page.
        return AnalyticsUtils.buildPageProperties("会员套餐选择页");
    }
}
