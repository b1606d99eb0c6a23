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
        JobSteps.loggedIn("13800000002");
        // logged in before; the app started again loads the profile the pay screens read
        MainActivity main = JobSteps.main();
        main.findViewById(R.id.me).performClick();
        AppDriver.idle(1);
        main.findViewById(R.id.rl_my_vip).performClick();
        PayUpdateActivity update = (PayUpdateActivity) AppDriver.next(main);
        // the lifetime card can't be bought from here
        update.findViewById(R.id.allDay).performClick();
        AppDriver.idle(0.5);
        update.findViewById(R.id.bug_button).performClick();
        AppDriver.idle(0.5);
        assertNull(AppDriver.next(update));

        update.findViewById(R.id.year).performClick();
        AppDriver.idle(0.5);
        update.findViewById(R.id.bug_button).performClick();
        PayListActivity pay = (PayListActivity) AppDriver.next(update);
        assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("年卡 | 有效期一年", "¥2390")));
        pay.findViewById(R.id.pay).performClick();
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
        JobSteps.loggedIn("13900000055");
        MainActivity main = JobSteps.main();
        main.findViewById(R.id.news).performClick();
        AppDriver.idle(2);
        // an empty desk, no membership, no purchases: "join" leads to the camp's sales page
        View join = JobSteps.fragment(main, DeskVipFragment.class).getView().findViewById(R.id.learn_update_click_bottom);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        AppDriver.idle(2);
        AlbumPurchaseActivity sales = (AlbumPurchaseActivity) AppDriver.next(main);
        sales.findViewById(R.id.tv_pay).performClick();
        AppDriver.idle(1);
        View dialog = ((DialogFragment) sales.getSupportFragmentManager().getFragments().get(sales.getSupportFragmentManager().getFragments().size() - 1)).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_ok).performClick();
        SingleCoursePayActivity checkout = (SingleCoursePayActivity) JobSteps.nextParceled(sales);
        checkout.findViewById(R.id.pay_now).performClick();
        AppDriver.idle(2);
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        String user = AppDriver.backend().store.where("users", "mobilephone", "13900000055").get(0).get("id").getAsString();
        JsonObject order = orders(user).get(0);
        // the camp the desk offers (goods 182)
        assertEquals(AppDriver.backend().store.where("goods", "id", "182").get(0).get("goods_sn"), order.get("goods_sn"));
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(AppDriver.backend().store.purchases(user).isEmpty());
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
        String user = AppDriver.backend().store.where("users", "mobilephone", "13900000057").get(0).get("id").getAsString();
        // bought earlier: the pronunciation course (running) and the reading camp (run out)
        bought(user, "13", System.currentTimeMillis() + 30L * 86400000L);
        bought(user, "12", System.currentTimeMillis() - 86400000L);
        MainActivity main = JobSteps.main();
        main.findViewById(R.id.me).performClick();
        AppDriver.idle(1);
        main.findViewById(R.id.rl_my_purchase).performClick();
        Activity mine = AppDriver.next(main);
        AppDriver.idle(1);
        android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.rv_album_my);

        row(list, "地道发音课").performClick();
        Activity course = AppDriver.next(mine);
        assertEquals("AlbumCourseListActivity", course.getClass().getSimpleName());
        View expired = row(list, "外刊精读训练营");
        assertTrue(AppDriver.texts(expired).contains("已过期"));
        expired.performClick();
        assertTrue(AppDriver.next(mine) instanceof AlbumPurchaseActivity);

        row(list, "地道发音课").findViewById(R.id.tv_add).performClick();
        Activity join = AppDriver.next(mine);
        assertEquals("加入班级", join.getIntent().getBundleExtra("bundle").getString("type"));
    }
}
