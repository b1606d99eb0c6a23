/*
 * Shows the user's learning calendar: it marks the days with study activity in the viewed month,
 * lists the courses studied on a chosen day, and builds a share card and share link. bindView sets
 * up the views and computes today in UTC+8 through initCalendar. It then issues two loadCalendar
 * requests: type "1" for the month's marks and type "2" for one day's record. Results arrive in
 * onCalendarMarkLoaded and onLearnCalendarLoaded. Each setVisible call refetches share templates;
 * a random template's QR image and logo file then feed the share popup that onClick assembles.
 * Fields such as markType, selectedYear/selectedMonth, isToday, todayMinutes and noteTotal carry
 * state between these asynchronous callbacks.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.LearnCalendarAdapter;
import com.cysavan.dxxd.adapter.LearnCalendarShareAdapter;
import com.cysavan.dxxd.api.ShareApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.CalendarMarkBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.LearnCalendarListBean;
import com.cysavan.dxxd.bean.PersonalTipsForAlbumBean;
import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.bean.ShareTemplateList;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.share.ShareImageView;
import com.cysavan.dxxd.contract.share.ShareListener;
import com.cysavan.dxxd.databinding.ActivityLearnCalendarBinding;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.image.SharePresenterImpl;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.share2.ShareTarget;
import com.cysavan.dxxd.share2.ShareTargetImpl;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.FileUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.view.LearnSharePopupWindow;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Rationale;

import io.reactivex.Observer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the tips, calendar-mark, learn-calendar, share and screen-tracking callbacks, so the
 * repository, presenters and share helpers created below can report back into the methods of this
 * activity.
 */
public class LearnCalendarActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener,
                                                                                     TipsCallbacks.AlbumTipsCallback,
                                                                                     UserCallbacks.CalendarMarkCallback,
                                                                                     UserCallbacks.LearnCalendarCallback,
                                                                                     ShareListener, ScreenAutoTracker {

    /**
     * Indexed by a 1-based month minus one, because todayMonth and selectedMonth are 1-based;
     * month 3 reads index 2, "Mar".
     */
    private String[] monthNames =
        new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private ActivityLearnCalendarBinding binding;
    private UserDataRepository learnPresenter;

    /**
     * Date keys taken from the signs of the latest month-mark response. The list is cleared and
     * refilled only when signs is non-null, so a response without signs leaves the previous marks
     * in place.
     */
    private ArrayList<String> markedDays = new ArrayList<>();
    private TipsPresenter albumTipsPresenter;

    /**
     * Months here are 1-based. The today values are fixed once in initCalendar; selectedYear and
     * selectedMonth follow the month the calendar is showing and are updated on every month
     * change.
     */
    private int selectedMonth, selectedYear, todayMonth, todayDay, todayYear;
    /**
     * Holds the last date the user clicked in the calendar.
     */
    bob.mcalendarview.vo.DateData selectedDate;

    /**
     * Set right before every loadCalendar call: "1" goes with a yyyy-MM month key, "2" with a
     * yyyy-MM-dd day key.
     */
    private String markType = "1";
    /**
     * Copied from the user info in bindView and used as the %s argument of the fallback share
     * titles; it stays empty if that lookup fails.
     */
    private String learningDays = "";
    /**
     * Whole minutes studied today, substituted for {today} in template text; it stays "0" until a
     * today record with at least 60 units of listening time arrives.
     */
    private String todayMinutes = "0";

    /**
     * Fallback share titles, each with one %s for the learning-day count; onClick uses one only
     * when no template title was produced.
     */
    private String[] shareTexts = {
        "与川普同行，学习交易艺术，品读地道英语，已在【东学西读】学习%s天",
        "每天一篇国外新闻解读，吃透全球热点， 已在【东学西读】学习%s天",
        "解读大品牌背后故事，做内行时尚专家，已在【东学西读】学习%s天",
        "追寻莎翁轨迹，剖析英文传世经典，已在【东学西读】学习%s天",
        "英文母语，还原柏拉图哲学思想精髓，已在【东学西读】学习%s天"};

    private ImmersionBar immersionBar;

    private LearnCalendarAdapter courseAdapter;

    private LearnCalendarListBean learnCalendarList;

    private SharePresenterImpl shareImageHelper;

    private ShareTarget weiboShareHelper;

    /**
     * Local file path of the downloaded template logo, set asynchronously by the image download;
     * it is null until a download completes, and that value goes into the share bean as is.
     */
    private String logoPath = null;
    private String shareTitle = null;
    private String shareDesc = null;
    /**
     * Index of the clicked course within the list of courses that share its album type, passed to
     * the player screen.
     */
    private int albumPosition;
    /**
     * Note count from the album tips, substituted for {note}; it keeps "0" until showTips
     * succeeds.
     */
    private String noteTotal = "0";
    /**
     * Id of the template used by the latest share click, sent back with the share report after a
     * successful WeChat share.
     */
    private String templateId = null;
    /**
     * Filled by loadShareTemplates; onClick picks random entries from it.
     */
    public List<ShareTemplateList> templateList = null;
    /**
     * Template whose QR image and logo are currently loaded; its title and description feed the
     * next share.
     */
    private ShareTemplateList selectedTemplate;

    /**
     * Wraps the caller's bundle under the "bundle" extra and starts this screen from the given
     * activity.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LearnCalendarActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_calendar;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // weiboShareHelper is created in initContext, and the incoming intent is handed to it.
        weiboShareHelper.handleResult(intent);
    }

    @Override
    public void bindView(ViewDataBinding viewBinding) {
        // Registered first so the isPlay and wxShare subscribers receive events; release
        // unregisters it.
        EventBus.getDefault().register(this);
        binding = (ActivityLearnCalendarBinding) viewBinding;

        binding.setActivity(LearnCalendarActivity.this);
        // The repository takes this activity twice, and its month and day results come back
        // through the callback methods of this class.
        learnPresenter = new UserDataRepository(this, this);
        immersionBar = ImmersionBar.with(LearnCalendarActivity.this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // Helper that renders and saves the share card; onSaved asks the gallery to index the new
        // file and then shows a saved-to-album toast, while errors are only printed.
        shareImageHelper = new SharePresenterImpl(new ShareImageView() {
            @Override
            public void onImagesLoaded(List<ShareImageBean> data) {
            }

            @Override
            public void onSaved(String path) {
                FileUtil.notifyGallery(LearnCalendarActivity.this, path);
                Toast.makeText(LearnCalendarActivity.this, "已保存到本地相册", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public Context getContext() {
                return LearnCalendarActivity.this;
            }
        });
        // Order matters: initCalendar fills todayYear, todayMonth and todayDay, which the requests
        // below need, and initRecycler creates courseAdapter, which the day-record callback writes
        // to.
        initTitleBar();
        initCalendar();
        initRecycler();

        // 获取当月的标记
        markType = "1";
        // Month 3 pads to "03", so the month request key is the year followed by "-03", and the
        // day key adds "-05" for day 5.
        String month = formatMonth(todayMonth);
        learnPresenter.loadCalendar(markType, todayYear + "-" + month);

        // 获取当天的学习记录
        markType = "2";
        String day = formatDay(todayDay);
        learnPresenter.loadCalendar(markType, todayYear + "-" + month + "-" + day);
        // Starting the selection at today lets refreshDays and the swipe check treat the first
        // month shown as the current one.
        selectedYear = todayYear;
        selectedMonth = todayMonth;

        // Any failure here, such as missing user info or a non-numeric learned time, is swallowed.
        // The header keeps its layout defaults and learningDays stays empty.
        try {
            IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
            String nickname = indexUserInfo.getNickname();
            final String learningDay = indexUserInfo.getLearning_days();
            String learning_time = indexUserInfo.getLearned_time();
            // Integer division by 60 floors the value, so 150 becomes 2.
            long mins = Long.parseLong(learning_time) / 60;
            final int bucketSid = indexUserInfo.getBucket_sid();


            // The avatar request is cached on disk, and the user's bucket id is passed to the
            // loader in an int array.
            ImageLoadUtils.loadImage(LearnCalendarActivity.this, indexUserInfo.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> builder) {
                    builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.userImg);
                }
            }, new int[] {bucketSid});
            binding.userName.setText(nickname);
            learningDays = learningDay;
            binding.userLearnDays.setText("已在东学西读学习" + learningDay + "天");
            binding.textContent.setText("功不唐捐\n" + "我已经在东学西读学习" + mins + "分钟");
        } catch (Exception e) {

        }

        // A five-column grid holds the day cells of the share card; refreshDays supplies its data.
        binding.noViewRecycler.setLayoutManager(new GridLayoutManager(LearnCalendarActivity.this, 5));
        // shareAdapter is created by its field initializer, which runs before bindView, so it is
        // ready here.
        shareAdapter.bindToRecyclerView(binding.noViewRecycler);
        // Note totals for the current user arrive later in showTips, which sets noteTotal for the
        // {note} placeholder.
        albumTipsPresenter = new TipsPresenter(this);
        albumTipsPresenter.loadAlbumTips(YLApp.userId);
    }

    /**
     * Fetches share templates on the io scheduler and handles them on the main thread. A non-empty
     * list replaces templateList, picks a random template, shows its QR code and downloads its
     * logo to a file. Errors and empty lists are ignored, so the earlier template stays in use.
     */
    private void loadShareTemplates() {
        TeachingClient.getInstance().createService(ShareApi.class).getShareTemplateList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer() {

            @Override
            public void onNext(Object o) {
                // The observer is raw, so each emission is cast to a List of templates here.
                showTemplates((List) o);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            public void showTemplates(List<ShareTemplateList> templateList) {
                if (templateList != null && templateList.size() > 0) {
                    LearnCalendarActivity.this.templateList = templateList;
                    // Math.random() is below 1, so the product stays below the size; with 3
                    // templates and 0.9 the index is 2. The check below only clamps the upper
                    // edge.
                    int randomNum = (int) (Math.random() * LearnCalendarActivity.this.templateList.size());
                    if (randomNum >= LearnCalendarActivity.this.templateList.size()) {
                        randomNum = LearnCalendarActivity.this.templateList.size() - 1;
                    }

                    LearnCalendarActivity.this.selectedTemplate = LearnCalendarActivity.this.templateList.get(randomNum);
                    String qrcode_url = LearnCalendarActivity.this.selectedTemplate.getQrcode_url();
                    String logo_url = LearnCalendarActivity.this.selectedTemplate.getLogo_url();

                    // 加载二维码
                    if (!LearnCalendarActivity.this.isFinishing()) {
                        ImageLoadUtils.loadImage(LearnCalendarActivity.this, qrcode_url, new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(DrawableTypeRequest<String> builder) {
                                builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.erweima);
                            }
                        }, new int[] {LearnCalendarActivity.this.selectedTemplate.getQr_bucket_sid()});

                        // 加载logo
                        ImageLoadUtils.loadImage(LearnCalendarActivity.this, logo_url,
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> builder) {
                                    // downloadOnly yields the cached file instead of a view
                                    // target, and its path is later attached to the share bean.
                                    builder.downloadOnly(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> transition) {
                                            logoPath = resource.getAbsolutePath();
                                        }
                                    });

                                }
                            }, new int[] {LearnCalendarActivity.this.selectedTemplate.getLogo_bucket_sid()});
                    }

                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the {today}, {mins}, {day} and {note} tokens in turn. With day "12" and noteTotal "3",
     * "{day} days, {note} notes" becomes "12 days, 3 notes". Any exception, including null text,
     * missing user info or a null value for a token that is present, makes the result null.
     */
    private String replacePlaceholders(String text) {
        String replacedText = null;

        try {
            IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
            String nickname = indexUserInfo.getNickname();
            final String learningDay = indexUserInfo.getLearning_days();
            String learning_time = indexUserInfo.getLearned_time();
            // mins is computed before any token is checked, so a non-numeric learned time yields
            // null even for text that has no tokens.
            long mins = Long.parseLong(learning_time) / 60;

            // 替换今日学习分钟数
            if (text.contains("{today}")) {
                // The braces are escaped because replaceAll takes a regular expression, in which
                // braces are quantifier syntax.
                replacedText = text.replaceAll("\\{today\\}", todayMinutes);
            } else {
                replacedText = text;
            }


            // 替换学了多少分钟
            if (replacedText.contains("{mins}")) {
                replacedText = replacedText.replaceAll("\\{mins\\}", mins + "");
            }

            // 替换学习天数
            if (replacedText.contains("{day}")) {
                replacedText = replacedText.replaceAll("\\{day\\}", learningDay);
            }

            // 替换笔记数
            if (replacedText.contains("{note}")) {
                replacedText = replacedText.replaceAll("\\{note\\}", noteTotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            replacedText = null;
        }

        return replacedText;
    }

    /**
     * Left-pads a single digit with zero: 7 gives "07" and 12 gives "12".
     */
    private String formatMonth(int month) {
        if (month < 10) {
            return "0" + month;
        }

        return "" + month;
    }

    /**
     * Same padding as formatMonth, used for the day field of date keys.
     */
    public String formatDay(int day) {
        if (day < 10) {
            return "0" + day;
        }

        return "" + day;
    }

    /**
     * Reads today in a fixed UTC+8 zone, so the date does not depend on the device's time zone.
     */
    private void initCalendar() {
        // 设置UTC 8
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        todayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to keep every month field in this class
        // 1-based.
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        binding.mouthDay.setText(monthNames[todayMonth - 1] + ", " + todayYear);

        binding.mouthText.setText(monthNames[todayMonth - 1] + ", " + todayYear);

        // On each page change, this records the shown month, requests that month's marks and
        // updates both month labels.
        binding.calendarExp.setOnMonthChangeListener(new bob.mcalendarview.listeners.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                markType = "1";
                String formatMonth = formatMonth(month);
                selectedYear = year;
                selectedMonth = month;
                learnPresenter.loadCalendar(markType, year + "-" + formatMonth);
                binding.mouthDay.setText(monthNames[month - 1] + ", " + year);
                binding.mouthText.setText(monthNames[month - 1] + ", " + year);
            }
        });
        // Only measures horizontal travel and returns false, so the calendar still handles the
        // gesture itself. While the current month is shown, any release whose rightward travel is
        // at most a quarter of the screen width shows the already-current-month toast. On a
        // 1080-wide screen the limit is 270, so a tap or a leftward drag also shows it.
        binding.calendarExp.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float upX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    if (selectedYear == todayYear && selectedMonth == todayMonth) {
                        if (upX - downX <= DensityUtils.getScreenWidth(LearnCalendarActivity.this) / 4) {
                            ToastUtils.showToast(LearnCalendarActivity.this, "已经是当前月");
                        }
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });
        // Dates up to and including today request that day's record. Future dates clear the course
        // list and show the no-record message without any request.
        binding.calendarExp.setOnDateClickListener(new bob.mcalendarview.listeners.OnExpDateClickListener() {
            @Override
            public void onDateClick(View v, bob.mcalendarview.vo.DateData date) {
                super.onDateClick(v, date);

                selectedDate = date;
                // The fields are not padded; lenient numeric parsing of the pattern accepts single
                // digits, so month 3 and day 5 parse like "03" and "05".
                String learnDateText = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // 初始化时区为UTC + 8
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    Date learnDate = simpleDateFormat.parse(learnDateText);
                    String format = simpleDateFormat.format(learnDate);
                    String todayText = todayYear + "-" + todayMonth + "-" + todayDay;
                    Date todayDate = simpleDateFormat.parse(todayText);
                    long todayTime = todayDate.getTime();
                    long learnTime = learnDate.getTime();
                    // 所选日期不晚于今天
                    if (learnTime <= todayTime) {
                        markType = "2";
                        String month = formatMonth(date.getMonth());
                        String day = formatDay(date.getDay());
                        learnPresenter.loadCalendar(markType, date.getYear() + "-" + month + "-" + day);

                        if (learnTime < todayTime) {
                            // Past days show the day number over the name of selectedMonth, the
                            // month the calendar is showing.
                            binding.today.setText(date.getDay() + "\n" + monthNames[selectedMonth - 1]);
                            // isToday decides whether onLearnCalendarLoaded updates the
                            // today-minutes line and todayMinutes.
                            isToday = false;
                        } else {
                            binding.today.setText("Today");
                            isToday = true;
                        }

                    } else {
                        // An empty list is pushed to the adapter, while learnCalendarList keeps
                        // the previous record.
                        ArrayList<LearnCalendarListBean.CourseListBean> list = new ArrayList<>();
                        setVisible(false);
                        binding.learnTime.setVisibility(View.VISIBLE);
                        binding.learnTime.setText("今日暂无学习记录");
                        courseAdapter.setCourseList(list);
                        courseAdapter.notifyDataSetChanged();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clears the shared MarkedDates singleton before marking, so marks from earlier responses do
     * not pile up. It then marks signs and buckets on the calendar and rebuilds the share grid
     * with one entry per day of the selected month.
     */
    private void refreshDays(ArrayList<String> bucketDays) {
        //刷新日历
        ArrayList<bob.mcalendarview.vo.DateData> dates = bob.mcalendarview.vo.MarkedDates.getInstance().getAll();
        if (dates != null && dates.size() > 0) {
            bob.mcalendarview.vo.MarkedDates.getInstance().removeAdd();
        }
        if (markedDays.size() > 0) {
            binding.calendarExp.markDates(markedDays, bucketDays);
        }

        // 更新日期网格
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        ArrayList<String> roundList = new ArrayList<>();
        int maxMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < maxMonthDays; i++) {
            roundList.add("" + (i + 1));
        }

        // The today highlight is enabled only while the selected month is the current one.
        shareAdapter.setTodayIndex(todayDay);
        shareAdapter.setShowToday(todayYear == selectedYear && todayMonth == selectedMonth);

        shareAdapter.setDays(markedDays);
        shareAdapter.setNewData(roundList);

    }


    @Override
    public void initContext(Context context) {
        // onNewIntent and the Weibo branch of the share popup both rely on this helper existing.
        weiboShareHelper = new ShareTargetImpl(LearnCalendarActivity.this, this);
        refresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reuses the title bar's audio icon as the share button, and both buttons route to onClick.
     */
    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tv_type = findViewById(R.id.tv_type);
        ImageView imvBack = findViewById(R.id.imv_back);
        ImageView imv_audio = findViewById(R.id.imv_audio);
        tvTitle.setText("学习记录");
        tv_type.setVisibility(View.GONE);
        imv_audio.setVisibility(View.VISIBLE);
        imvBack.setOnClickListener(this);
        imv_audio.setOnClickListener(this);
        imv_audio.setImageResource(R.mipmap.desk_share_black);
    }

    /**
     * Runs refresh on the main thread whenever a play-state event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean playBean) {
        refresh();
    }

    // 微信分享成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxShare(BaseResp resp) {
        // Only ERR_OK is handled: it tracks the success event and reports the shared template id
        // to the server; every other response code is ignored.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            AnalyticsUtils.track("Sharesucceed");
            try {
                ShareApi shareApi = TeachingClient.getInstance().createService(ShareApi.class);
                // 请求分享播报接口
                JSONObject jsonObject = new JSONObject();
                // templateId is the field set by the latest share click and stays null if no
                // template was selected.
                jsonObject.put("id", templateId);
                jsonObject.put("type", 1); // 学习日历分享, 为1
                // The report is sent as a JSON body; its response and errors are ignored.
                RequestBody requestBody =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                shareApi.addShareTemplate(requestBody).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    public void refresh() {

    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; the share icon builds share text and a link and opens the share
        // popup.
        switch (view.getId()) {
        case R.id.imv_back:
            finish();
            break;
        case R.id.imv_audio:
            // This local id shadows the field and defaults to "0", so the link carries "0" when no
            // template is available.
            String templateId = "0";
            if (templateList != null) {
                // Picks the index of the template that is loaded after this share is prepared.
                int randomNum = (int) (Math.random() * templateList.size());
                if (randomNum >= templateList.size()) {
                    randomNum = templateList.size() - 1;
                }
                // Title, description and id come from the template already selected; only
                // afterwards is selectedTemplate replaced by the random pick and its images
                // reloaded, so the new images serve the next share.
                if (selectedTemplate != null) {
                    this.templateId = selectedTemplate.getId();
                    String title = selectedTemplate.getTitle();
                    String desc = selectedTemplate.getDesc();
                    templateId = selectedTemplate.getId();
                    // replacePlaceholders can return null; a null title falls back to shareTexts
                    // below, while a null description is passed on as is.
                    shareTitle = replacePlaceholders(title);
                    shareDesc = replacePlaceholders(desc);
                    selectedTemplate = templateList.get(randomNum);
                    final String qrcode_url = selectedTemplate.getQrcode_url();
                    final String logo_url = selectedTemplate.getLogo_url();

                    if (!LearnCalendarActivity.this.isFinishing()) {
                        ImageLoadUtils.loadImage(LearnCalendarActivity.this, qrcode_url, new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(DrawableTypeRequest<String> builder) {
                                builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.erweima);
                            }
                        }, new int[] {selectedTemplate.getQr_bucket_sid()});

                        // 加载logo
                        ImageLoadUtils.loadImage(LearnCalendarActivity.this, logo_url, new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(DrawableTypeRequest<String> builder) {
                                builder.downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> transition) {
                                        logoPath = resource.getAbsolutePath();
                                    }
                                });

                            }
                        }, new int[] {selectedTemplate.getLogo_bucket_sid()});
                    }

                }
            }
            // With five texts the range is 0 to 5, and 5 is clamped to index 4, so the last text
            // covers two of the six outcomes.
            int randomNum = (int) (Math.random() * (shareTexts.length + 1));
            if (randomNum >= shareTexts.length) {
                randomNum = 4;
            }

            // Tracked before the popup opens, whether or not a share follows.
            AnalyticsUtils.track("ShareClick");

            // 组装分享内容
            WXShareBean bean = new WXShareBean();
            String user_id = YLApp.getIndexUserInfo().getId();
            String monthStr;
            // Pads today's month and day inline, so the link always names today rather than the
            // selected date.
            if (todayMonth < 10) {
                monthStr = "0" + todayMonth;
            } else {
                monthStr = todayMonth + "";
            }
            String dayStr;
            if (todayDay < 10) {
                dayStr = "0" + todayDay;
            } else {
                dayStr = todayDay + "";
            }

            final String url =
                "http://wx.example/web/index/user_id/" + user_id + "/day/" + todayYear + "-" + monthStr + "-"
                    + dayStr + "/tempid/" + templateId;
            bean.setUrl(url);
            // shareTitle is a field, so the fallback is used only when no template title was
            // produced.
            if (shareTitle == null) {
                shareTitle = String.format(shareTexts[randomNum], "" + learningDays);
            }
            bean.setDescription(shareDesc);
            // logoPath may still be null if the logo download has not finished.
            bean.setAbsolutePath(logoPath);
            bean.setTitle(shareTitle);
            LearnSharePopupWindow learnSharePopupWindow = new LearnSharePopupWindow(this, bean);
            learnSharePopupWindow.show(LearnCalendarActivity.this);
            learnSharePopupWindow.setShareListener(new LearnSharePopupWindow.LearnShareListener() {
                @Override
                public void onWeiboShare() {
                    // Both checks are computed, but either outcome shares the same text: the
                    // title, a space and the link.
                    boolean wbAppInstalled = WbSdk.isWbInstall(LearnCalendarActivity.this);
                    boolean supportImageSource = WbSdk.supportMultiImage(LearnCalendarActivity.this);
                    if (wbAppInstalled && supportImageSource) {
                        weiboShareHelper.shareText(shareTitle + " " + url);
                    } else {
                        weiboShareHelper.shareText(shareTitle + " " + url);
                    }
                }

                @Override
                public void onSaveLocal() {
                    // Requests storage permission before saving the share card; a rationale dialog
                    // is shown when the system asks for one.
                    com.yanzhenjie.permission.AndPermission.with(LearnCalendarActivity.this).requestCode(100)
                        .permission(com.yanzhenjie.permission.Permission.STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                com.yanzhenjie.permission.AndPermission.rationaleDialog(LearnCalendarActivity.this, rationale).show();
                            }
                        }).callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            // The card is saved only if every requested permission was granted;
                            // otherwise the user is sent to a settings dialog.
                            if (com.yanzhenjie.permission.AndPermission.hasPermission(LearnCalendarActivity.this, grantedPermissions)) {
                                // 如果所有权限都授予，才能保存图片，否则的话，弹出dialog提示用户去设置界面
                                shareImageHelper.share(binding.shareImg);
                            } else {
                                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(LearnCalendarActivity.this, 400).show();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // Only permissions that are always denied open the settings dialog;
                            // other denials end silently.
                            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(LearnCalendarActivity.this, deniedPermissions)) {
                                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(LearnCalendarActivity.this, 400).show();
                            }
                        }
                    }).start();

                }
            });
            break;
        default:
            break;
        }
    }

    /**
     * Click handler reached through the binding's activity variable. A tap on the QR image saves
     * the share card through the same permission flow, and the arrows move the calendar one page
     * without animation.
     */
    public void click(View view) {
        switch (view.getId()) {
        case R.id.erweima:
            com.yanzhenjie.permission.AndPermission.with(LearnCalendarActivity.this).requestCode(100).permission(com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        com.yanzhenjie.permission.AndPermission.rationaleDialog(LearnCalendarActivity.this, rationale).show();
                    }
                }).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                    if (com.yanzhenjie.permission.AndPermission.hasPermission(LearnCalendarActivity.this, grantedPermissions)) {
                        // 如果所有权限都授予，才能保存图片，否则的话，弹出dialog提示用户去设置界面
                        shareImageHelper.share(binding.shareImg);
                    } else {
                        com.yanzhenjie.permission.AndPermission.defaultSettingDialog(LearnCalendarActivity.this, 400).show();
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(LearnCalendarActivity.this, deniedPermissions)) {
                        com.yanzhenjie.permission.AndPermission.defaultSettingDialog(LearnCalendarActivity.this, 400).show();
                    }
                }
            }).start();
            break;
        case R.id.calender_right:
            // The index is not bounds-checked here; the calendar view receives it as is.
            binding.calendarExp.setCurrentItem(binding.calendarExp.getCurrentIndex() + 1, false);
            break;
        case R.id.calender_left:
            binding.calendarExp.setCurrentItem(binding.calendarExp.getCurrentIndex() - 1, false);
            break;
        case R.id.learn_update:
            // getCurrentActivity may return null, in which case nothing opens.
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                CoursePunchCardRuleActivity.start(currentActivity, null);
            }
            break;
        }
    }

    /**
     * The course list scrolls with its parent because nested scrolling is turned off.
     */
    private void initRecycler() {
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setItemAnimator(new DefaultItemAnimator());
        binding.rv.setNestedScrollingEnabled(false);
        courseAdapter = new LearnCalendarAdapter(LearnCalendarActivity.this);
        binding.rv.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new LearnCalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the stored record's course list, which the adapter shows after
                // each day response.
                if (learnCalendarList != null) {
                    List<LearnCalendarListBean.CourseListBean> course_list = learnCalendarList.getCourse_list();
                    String album_type = course_list.get(position).getAlbum_type();
                    AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                    albumBean.setType_id(album_type + "");
                    // Type "2" opens the audio player and type "1" the reading player; other types
                    // do nothing. Each branch sends only the courses of the clicked type. For
                    // types 1, 2, 2 and a click on position 2, the audio list has two courses and
                    // albumPosition is 1.
                    if ("2".equals(album_type)) {
                        Intent intent = new Intent(LearnCalendarActivity.this, AudioActivity.class);
                        AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                        List<AlbumCourseListBean.CourseListBean> courseBeanList = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < course_list.size(); i++) {
                            LearnCalendarListBean.CourseListBean courseListBean = course_list.get(i);
                            if ("2".equals(courseListBean.getAlbum_type())) {
                                if (position == i) {
                                    albumPosition = index;
                                }
                                index++;
                                AlbumCourseListBean.CourseListBean bean = new AlbumCourseListBean.CourseListBean();
                                bean.setCourse_id(courseListBean.getCourse_id());
                                bean.setName(courseListBean.getName());
                                courseBeanList.add(bean);
                            }
                        }
                        albumCourseListBean.setCourse_list(courseBeanList);
                        albumCourseListBean.setAlbum(albumBean);
                        intent.putExtra("courseDetailsBean", albumCourseListBean);
                        intent.putExtra("position", albumPosition);
                        startActivity(intent);
                    } else if ("1".equals(album_type)) {
                        Intent intent = new Intent(LearnCalendarActivity.this, ReadAudioActivity.class);
                        AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                        List<AlbumCourseListBean.CourseListBean> courseBeanList = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < course_list.size(); i++) {
                            LearnCalendarListBean.CourseListBean courseListBean = course_list.get(i);
                            if ("1".equals(courseListBean.getAlbum_type())) {
                                if (position == i) {
                                    albumPosition = index;
                                }
                                index++;
                                AlbumCourseListBean.CourseListBean bean = new AlbumCourseListBean.CourseListBean();
                                bean.setCourse_id(courseListBean.getCourse_id());
                                bean.setName(courseListBean.getName());
                                courseBeanList.add(bean);
                            }
                        }
                        albumCourseListBean.setCourse_list(courseBeanList);
                        albumCourseListBean.setAlbum(albumBean);
                        intent.putExtra("courseDetailsBean", albumCourseListBean);
                        intent.putExtra("position", albumPosition);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onLearnCalendarLoaded(LearnCalendarListBean learnCalendarListBean, boolean success) {
        if (learnCalendarListBean != null) {
            learnCalendarList = learnCalendarListBean;
            List<LearnCalendarListBean.CourseListBean> course_list =
                learnCalendarListBean.getCourse_list();
            if (course_list != null && course_list.size() > 0) {
                setVisible(true);
            } else {
                setVisible(false);
            }



            int listenedtime_sum = learnCalendarListBean.getListenedtime_sum();

            // Integer division floors the value, so a sum of 125 shows as 2 min.
            binding.tvLearningTime.setText("听课" + listenedtime_sum / 60 + "min");
            if (isToday) {
                // Only today's record updates this line: 60 or more becomes whole minutes, and
                // anything less shows the no-record message.
                if (listenedtime_sum >= 60) {
                    binding.learnTime.setVisibility(View.VISIBLE);
                    // Saved for the {today} placeholder of the next share text.
                    todayMinutes = listenedtime_sum / 60 + "";
                    binding.learnTime.setText("今日学习" + listenedtime_sum / 60 + "分钟");
                } else {
                    binding.learnTime.setVisibility(View.VISIBLE);
                    binding.learnTime.setText("今日暂无学习记录");
                }
            }
            courseAdapter.setCourseList(course_list);
            courseAdapter.notifyDataSetChanged();
        } else {

            setVisible(false);
        }
    }

    @Override
    public void showError(String message) {
        setVisible(false);
    }

    /**
     * Starts true because the first day request in bindView is for today.
     */
    boolean isToday = true;
    /**
     * Created by its field initializer during construction, before bindView binds it to the grid.
     */
    LearnCalendarShareAdapter shareAdapter = new LearnCalendarShareAdapter(R.layout.item_learn_calendar_share,
                                                                           new ArrayList<String>());


    @Override
    public void onCalendarMarkLoaded(CalendarMarkBean calendarMarkBean, boolean success) {
        if (calendarMarkBean != null) {
            List<CalendarMarkBean.BucketsBean> buckets = calendarMarkBean.getBuckets();
            List<CalendarMarkBean.SignsBean> signs = calendarMarkBean.getSigns();
            ArrayList<String> bucketDays = new ArrayList<>();
            if (signs != null) {
                markedDays.clear();
                for (CalendarMarkBean.SignsBean signsBean : signs) {
                    markedDays.add(signsBean.getKey_as_string());
                }
            }
            if (buckets != null) {
                for (CalendarMarkBean.BucketsBean bucketsBean : buckets) {
                    bucketDays.add(bucketsBean.getKey_as_string());
                }
            }

            refreshDays(bucketDays);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            binding.llData.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
        } else {
            binding.llData.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
        }
        loadShareTemplates();
    }

    @Override
    public void onCalendarMarkFailed(String message) {

    }

    @Override
    public void onShareSuccess() {
        AnalyticsUtils.track("Sharesucceed");
    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareFail() {

    }

    @Override
    public void showTips(PersonalTipsForAlbumBean bean, boolean success) {
        try {
            noteTotal = bean.getTotal().getNote_total();
        } catch (Exception e) {
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("学习日历页");
    }

    public void onFailure(String message) {

    }
}
