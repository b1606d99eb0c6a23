package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.PayListActivity;
import com.cysavan.dxxd.activity.PaySuccessActivity;
import com.cysavan.dxxd.activity.PayUpdateActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.activity.singlecourse.SingleCoursePayActivity;
import com.cysavan.dxxd.fragment.DeskVipFragment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.app.YLApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J54–J58: buying from the launcher; payment never completes here unless a test marks the order paid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    private static List<JsonObject> orders(String user) {
        return AppDriver.backend().store.where("orders", "user_id", user);
    }

    @Test
    public void j54_buyMembershipCard_staysUnpaidUntilPaid() {
        MainActivity main = JobSteps.loggedIn("13800000002");
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(1);
        // a non-member's way in: the trial countdown on Me (the "提高VIP" row shows to members only)
        AppDriver.tap(main, R.id.allMTime);
        PayUpdateActivity update = (PayUpdateActivity) AppDriver.next(main);
        // the lifetime card can't be bought from here
        AppDriver.tap(update, R.id.allDay);
        AppDriver.idle(0.5);
        AppDriver.tap(update, R.id.bug_button);
        AppDriver.idle(0.5);
        assertNull(AppDriver.next(update));

        AppDriver.tap(update, R.id.year);
        AppDriver.idle(0.5);
        AppDriver.tap(update, R.id.bug_button);
        PayListActivity pay = (PayListActivity) AppDriver.next(update);
        assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("年卡 | 有效期一年", "¥2390")));
        AppDriver.tap(pay, R.id.pay);
        AppDriver.idle(2);
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = orders("10002").get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("wxpay", order.get("channel").getAsString());

        // WeChat reports a cancelled payment: the app says so and stays unpaid
        JobSteps.wechatPays(BaseResp.ErrCode.ERR_USER_CANCEL, "");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(pay));
        assertNull(YLApp.getIndexUserInfo().getVipdata());

        // paid (marked on the store), WeChat reports success: the success page and the new rights
        AppDriver.backend().store.markPaid(order.get("id").getAsString());
        JobSteps.wechatPays(BaseResp.ErrCode.ERR_OK, "");
        Activity success = AppDriver.next(pay);
        assertTrue(String.valueOf(success), success instanceof PaySuccessActivity);
        assertEquals("微信支付", success.getIntent().getBundleExtra("bundle").getString("payWay"));
        // the year card grants the membership itself (no albums): the desk reloads the user with it
        assertNotNull(YLApp.getIndexUserInfo().getVipdata());
    }

    @Test
    public void j55_buyPaidClassFromTheEmptyDesk_orderStaysUnpaid() {
        MainActivity main = JobSteps.loggedIn("13900000055");
        AppDriver.tap(main, R.id.news);
        AppDriver.idle(2);
        // an empty desk, no membership, no purchases: "join" leads to the camp's sales page
        View join = JobSteps.fragment(main, DeskVipFragment.class).getView().findViewById(R.id.learn_update_click_bottom);
        assertEquals(View.VISIBLE, join.getVisibility());
        AppDriver.tap(join);
        AppDriver.idle(2);
        AlbumPurchaseActivity sales = (AlbumPurchaseActivity) AppDriver.next(main);
        AppDriver.tap(sales, R.id.tv_pay);
        AppDriver.idle(1);
        View dialog = ((DialogFragment) sales.getSupportFragmentManager().getFragments().get(sales.getSupportFragmentManager().getFragments().size() - 1)).getDialog().getWindow().getDecorView();
        AppDriver.tap(dialog, R.id.tv_ok);
        SingleCoursePayActivity checkout = (SingleCoursePayActivity) JobSteps.nextParceled(sales);
        AppDriver.tap(checkout, R.id.pay_now);
        AppDriver.idle(2);
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        String user = DiscussionJobsTest.userId("13900000055");
        JsonObject order = orders(user).get(0);
        // the camp the desk offers (goods 182)
        assertEquals(AppDriver.backend().store.where("goods", "id", "182").get(0).get("goods_sn"), order.get("goods_sn"));
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(AppDriver.backend().store.purchases(user).isEmpty());
    }

    @Test
    public void j55_startDateClass_tappedShowsItsPriceInYuan() {
        // album 6 sells its camp by start date; the sales page hands the dialog its one class
        JsonObject camp = AppDriver.backend().store.byId("albums", "12").deepCopy();
        camp.addProperty("id", "6");
        camp.addProperty("name", "外刊精读按期班");
        AppDriver.backend().store.add("albums", camp);
        JobSteps.loggedIn("13900000155");
        bought(DiscussionJobsTest.userId("13900000155"), "6", System.currentTimeMillis() - 86400000L);
        Activity mine = myPurchases();
        AppDriver.tap(row(mine.findViewById(R.id.rv_album_my), "外刊精读按期班"));
        AlbumPurchaseActivity sales = (AlbumPurchaseActivity) AppDriver.next(mine);
        AppDriver.idle(2);
        AppDriver.tap(sales, R.id.tv_pay);
        AppDriver.idle(1);
        android.app.Dialog dialog = JobSteps.fragment(sales, com.cysavan.dxxd.view.dialog.AlbumPurchaseClassifyDialog.class).getDialog();
        android.widget.TextView price = dialog.findViewById(R.id.tv_discount_price);
        assertEquals("￥99.00", price.getText().toString());
        AppDriver.layOut(dialog.getWindow().getDecorView());   // the classes are rows the list lays out
        AppDriver.tap(((android.view.ViewGroup) dialog.findViewById(R.id.rv_album_purchase_classify)).getChildAt(0));
        assertEquals("￥99.00", price.getText().toString());
        assertEquals("￥199.00", ((android.widget.TextView) dialog.findViewById(R.id.tv_original_price)).getText().toString());
    }

    /** The app started again, then Me → 我的购买. */
    private static Activity myPurchases() {
        MainActivity main = JobSteps.main();
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(1);
        AppDriver.tap(main, R.id.rl_my_purchase);
        Activity mine = AppDriver.next(main);
        AppDriver.idle(1);
        return mine;
    }

    private static void bought(String user, String album, long endMillis) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", user);
        p.addProperty("album_id", album);
        p.addProperty("start_time", "2025-01-01 00:00:00");
        p.addProperty("end_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(endMillis)));
        AppDriver.backend().store.add("purchases", p);
    }

    private static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            AppDriver.idle(0.3);
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(k);
            if (holder != null && JobSteps.withText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void j57_myPurchases_openBoughtOrExpiredAndJoinTheClass() {
        JobSteps.loggedIn("13900000057");
        String user = DiscussionJobsTest.userId("13900000057");
        // bought earlier: the pronunciation course (running) and the reading camp (run out)
        bought(user, "13", System.currentTimeMillis() + 30L * 86400000L);
        bought(user, "12", System.currentTimeMillis() - 86400000L);
        Activity mine = myPurchases();
        android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.rv_album_my);

        AppDriver.tap(row(list, "地道发音课"));
        Activity course = AppDriver.next(mine);
        assertEquals("AlbumCourseListActivity", course.getClass().getSimpleName());
        View expired = row(list, "外刊精读训练营");
        assertTrue(AppDriver.texts(expired).contains("已过期"));
        AppDriver.tap(expired);
        assertTrue(AppDriver.next(mine) instanceof AlbumPurchaseActivity);

        AppDriver.tap(row(list, "地道发音课"), R.id.tv_add);
        Activity join = AppDriver.next(mine);
        assertEquals("加入班级", join.getIntent().getBundleExtra("bundle").getString("type"));
    }

    /** An installment order (goods 183, 3 installments) placed at that time; its down payment made or not. */
    private static String installmentOrder(String user, long placed, boolean downPaid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "DX" + placed);
        o.addProperty("user_id", user);
        o.addProperty("goods_sn", "GS_20190301100002");
        o.addProperty("goods_name", "地道发音课");
        o.addProperty("amount", "4900");
        o.addProperty("channel", "wxpay");
        o.addProperty("is_phase", "1");
        o.addProperty("status", "unpaid");
        o.addProperty("in_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(placed)));
        AppDriver.backend().store.add("orders", o);
        if (downPaid) {
            AppDriver.backend().store.markPaid("DX" + placed);
        }
        return "DX" + placed;
    }

    /** Me → messages → the system-message row: the installment page. */
    private static Activity installments(MainActivity main) {
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(1);
        AppDriver.tap(main, R.id.me_mail);
        Activity center = AppDriver.next(main);
        assertTrue(JobSteps.clickId(center.getWindow().getDecorView(), R.id.system_message));
        Activity page = AppDriver.next(center);
        AppDriver.idle(1);
        return page;
    }

    /**
     * WeChat as a phone has it: its package, signed with the certificate the SDK checks (the SDK's
     * own constant), so that the SDK hands pay requests to it instead of refusing them.
     */
    private static void weChatInstalled() throws ReflectiveOperationException {
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) cert.get(null))};
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        // WeChat names its pay entry screen in its manifest; the SDK starts it with the request
        wx.applicationInfo.metaData = new android.os.Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The pay request the app last handed to WeChat (the SDK's intent), or null. */
    private static android.content.Intent toWeChat() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The alert dialog showing now (the last one shown). */
    private static android.support.v7.app.AlertDialog shownAlert() {
        android.support.v7.app.AlertDialog found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) {
                found = (android.support.v7.app.AlertDialog) d;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void j58_installments_repayEachThroughWeChat_staysUnpaidUntilPaid() throws Exception {
        weChatInstalled();
        JobSteps.loggedIn("13900000058");
        String user = DiscussionJobsTest.userId("13900000058");
        String order = installmentOrder(user, System.currentTimeMillis(), true);
        Activity summary = installments(JobSteps.main());
        List<String> shown = AppDriver.texts(summary.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("分期商品: 地道发音课", "本期待还: ¥16.33", "待还款")));
        AppDriver.tap(summary, R.id.look_more);
        Activity list = AppDriver.next(summary);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("已还款", text(row(rows, "第1期"), R.id.order_type));
        assertEquals(View.INVISIBLE, row(rows, "第3期").findViewById(R.id.pay_wechat).getVisibility());

        for (String seq : new String[]{"2", "3"}) {
            View due = row(rows, "第" + seq + "期");
            assertEquals("待还款", text(due, R.id.order_type));
            AppDriver.tap(due, R.id.pay_wechat);
            AppDriver.idle(1.5);
            // the installment's pay request goes to WeChat
            android.content.Intent wx = toWeChat();
            assertNotNull(wx);
            assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
            assertEquals("prepay-" + order + "-" + seq, wx.getStringExtra("_wxapi_payreq_prepayid"));
            if (seq.equals("2")) {
                // cancelled in WeChat: said so, still due
                JobSteps.wechatPays(BaseResp.ErrCode.ERR_USER_CANCEL, "");
                assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
                assertEquals("待还款", text(row(rows, "第2期"), R.id.order_type));
                AppDriver.tap(due, R.id.pay_wechat);
                AppDriver.idle(1.5);
                toWeChat();
            }
            AppDriver.backend().store.markPaid(order + "-" + seq);
            JobSteps.wechatPays(BaseResp.ErrCode.ERR_OK, "");
            assertEquals("还款成功", ShadowToast.getTextOfLatestToast());
            assertEquals("已还款", text(row(rows, "第" + seq + "期"), R.id.order_type));
        }
    }

    @Test
    public void j58_installmentDueToday_isPendingNotOverdue() {
        JobSteps.loggedIn("13900000258");
        // its first installment, not paid yet, is due on the day of its placing: ten minutes on, so the
        // test ends before that day does
        long placed = System.currentTimeMillis() + 600000L;
        String dueDay = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(placed));   // the app's day, in the device zone
        installmentOrder(DiscussionJobsTest.userId("13900000258"), placed, false);
        Activity summary = installments(JobSteps.main());
        List<String> shown = AppDriver.texts(summary.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("截止时间: " + dueDay, "待还款")));
        AppDriver.tap(summary, R.id.look_more);
        Activity list = AppDriver.next(summary);
        AppDriver.idle(1.5);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("待还款", text(row(rows, "期数:  3期"), R.id.order_type));
        assertEquals("待还款", text(row(rows, "第1期"), R.id.order_type));
        // no overdue warning (the main screen's own promotion is no alert)
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof android.support.v7.app.AlertDialog && d.isShowing());
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    public void j58_overdueInstallment_warnsAndAClosedOrderLeadsToTheLearningManager() {
        JobSteps.loggedIn("13900000059");
        String user = DiscussionJobsTest.userId("13900000059");
        // the second installment is 10 days late, the last one not yet due
        installmentOrder(user, System.currentTimeMillis() - 40L * 86400000L, true);
        MainActivity main = JobSteps.main();
        Activity summary = installments(main);
        assertTrue(AppDriver.texts(summary.getWindow().getDecorView()).contains("已逾期"));
        AppDriver.tap(summary, R.id.look_more);
        Activity list = AppDriver.next(summary);
        AppDriver.idle(1.5);
        android.support.v7.app.AlertDialog late = shownAlert();
        assertTrue(late.isShowing());
        assertEquals("您已逾期，所购权益暂时失效，还款后可立刻恢复权益", ((android.widget.TextView) late.findViewById(android.R.id.message)).getText().toString());
        AppDriver.tap(late.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertFalse(list.isFinishing());

        // a later order whose last installment is past: the order is closed
        installmentOrder(user, System.currentTimeMillis() - 70L * 86400000L + 1, true);
        list.finish();
        summary.finish();
        summary = installments(main);
        AppDriver.tap(summary, R.id.look_more);
        list = AppDriver.next(summary);
        AppDriver.idle(1.5);
        android.support.v7.app.AlertDialog closed = shownAlert();
        assertEquals("当前分期订单已关闭，如需还款请联系小林老师", ((android.widget.TextView) closed.findViewById(android.R.id.message)).getText().toString());
        AppDriver.tap(closed.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(0.5);
        assertEquals("LearnManagerActivity", AppDriver.next(list).getClass().getSimpleName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void j56_jdPay_hiddenAtCheckout_itsPageSendsTheOrderToJdAndStaysUnpaid() {
        // what the JD page's HTTP client logs (its request line and form) is kept to be read; it logs
        // only in a debuggable build, as this one is made
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        final List<String> sent = new java.util.ArrayList<>();
        java.util.logging.Logger okhttp = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord record) {
                synchronized (sent) {
                    sent.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        MainActivity main = JobSteps.loggedIn("13900000056");
        AppDriver.tap(main, R.id.news);
        AppDriver.idle(2);
        AppDriver.tap(JobSteps.fragment(main, DeskVipFragment.class).getView(), R.id.learn_update_click_bottom);
        AppDriver.idle(2);
        AlbumPurchaseActivity sales = (AlbumPurchaseActivity) AppDriver.next(main);
        AppDriver.tap(sales, R.id.tv_pay);
        AppDriver.idle(1);
        AppDriver.tap(JobSteps.fragment(sales, com.cysavan.dxxd.view.dialog.AlbumPurchaseClassifyDialog.class).getDialog().getWindow().getDecorView(), R.id.tv_ok);
        SingleCoursePayActivity checkout = (SingleCoursePayActivity) JobSteps.nextParceled(sales);
        // the checkout offers no JD option to a person
        assertEquals(View.GONE, checkout.findViewById(R.id.jd_pay).getVisibility());

        // the JD branch as coded (its hidden option clicked): an order on the stand-in, then the JD page
        checkout.findViewById(R.id.jd_pay).performClick();
        AppDriver.idle(0.5);
        AppDriver.tap(checkout, R.id.pay_now);
        AppDriver.idle(2);
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        String user = DiscussionJobsTest.userId("13900000056");
        String order = orders(user).get(0).get("id").getAsString();
        assertEquals("jdpay_wap", orders(user).get(0).get("channel").getAsString());
        Activity jd = AppDriver.next(checkout);
        assertEquals("JDPayWebActivity", jd.getClass().getSimpleName());
        AppDriver.idle(1);
        // the signed order form went to JD's page (the tests resolve no outside host: the page stays blank, the order unpaid)
        String form = null;
        synchronized (sent) {
            assertTrue(sent.toString(), sent.contains("--> POST https://h5pay.jd.com/jdpay/saveOrder"));
            for (String line : sent) {
                if (line.contains("tradeNum=")) {
                    form = line;
                }
            }
        }
        assertTrue(form, form.contains("tradeNum=" + order) && form.contains("amount=9900") && form.contains("sign="));
        android.webkit.WebView page = jd.findViewById(R.id.payWebView);
        assertNull(org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL());
        assertFalse(jd.isFinishing());
        assertEquals("unpaid", orders(user).get(0).get("status").getAsString());
        assertTrue(AppDriver.backend().store.purchases(user).isEmpty());

        // paid (marked on the store); JD's page then leads to the app's success address
        AppDriver.backend().store.markPaid(order);
        org.robolectric.Shadows.shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "https://www.app-site.example/pay/ok");
        AppDriver.idle(1);
        assertTrue(jd.isFinishing());
        Activity success = AppDriver.next(checkout);
        assertEquals(com.cysavan.dxxd.activity.singlecourse.PaySuccessActivity.class, success.getClass());
        assertEquals("99.00", ((android.widget.TextView) success.findViewById(R.id.now_price)).getText().toString());
        assertEquals("（原价￥199.00）", ((android.widget.TextView) success.findViewById(R.id.old_price)).getText().toString());
        assertEquals("12", AppDriver.backend().store.purchases(user).get(0).get("album_id").getAsString());
    }
}
