package com.cysavan.dxxd.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.app.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/** Steps the desk and purchase job tests share: the app from its launcher to the home tab, logged in. */
final class JobSteps {

    private JobSteps() {
    }

    /** Puts an entry the backend cannot read into its list {@code name}: each request that reads the list fails. */
    static com.google.gson.JsonArray serverFailsOn(String name) {
        com.google.gson.JsonArray list = AppDriver.backend().store.list(name);
        list.add(new com.google.gson.JsonPrimitive("unreadable"));
        return list;
    }

    /** The screen shows its no-network panel; once {@code failing} reads again, the panel's refresh hides it. */
    static void refreshAfterServerError(Activity screen, com.google.gson.JsonArray failing, double seconds) {
        org.junit.Assert.assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_no_network).getVisibility());
        failing.remove(failing.size() - 1);
        AppDriver.tap(screen, R.id.btn_refresh_network);
        AppDriver.idle(seconds);
        org.junit.Assert.assertEquals(View.GONE, screen.findViewById(R.id.layout_no_network).getVisibility());
    }

    /** Launcher → ad → guide (a person taps its button) → MainActivity, then the login it opens on first run. */
    static MainActivity loggedIn(String phone) {
        // Robolectric keeps static state between tests of a class; a fresh process has a fresh EventBus
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainActivity main = main();
        AppDriver.loginByPhone((LoginActivity) AppDriver.next(main), phone);
        // a person without membership or purchases is then shown the first album's sales page: closed here
        AppDriver.idle(2);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            AppDriver.idle(0.1);
        }
        return main;
    }

    /** Makes the user a member: a year-card order, marked paid on the store as only a test may (the payment service's notice). */
    static void member(String userId) {
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("user_id", userId);
        order.addProperty("goods_sn", "GS_20180921113710");
        AppDriver.backend().store.markPaid(AppDriver.backend().store.add("orders", order).get("id").getAsString());
    }

    /** The app started again from the launcher, up to MainActivity. */
    static MainActivity main() {
        Activity screen = AppDriver.launch();
        while (!(screen instanceof MainActivity)) {
            AppDriver.idle(2);
            Activity next = AppDriver.next(screen);
            if (next == null) {
                AppDriver.leaveGuide(screen);
                next = AppDriver.next(screen);
            }
            screen = next;
        }
        return (MainActivity) screen;
    }

    /**
     * The activity {@code from} started last, as AppDriver.next, but with the intent passed through
     * a Parcel as Android passes it (extras arrive as copies, not the sender's objects).
     */
    static Activity nextParceled(Activity from) {
        Intent sent = Shadows.shadowOf(from).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            AppDriver.idle(1);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first fragment of this class under the activity, searched through child managers. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The first visible view under root that shows this text (or contains it), or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view at or above the one showing the text. */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppDriver.tap(v);
        AppDriver.idle(1);
    }

    /**
     * WeChat's answer to a pay request, as WeChat hands it to the app's WXPayEntryActivity: the
     * PayResp in the extras with the fields the SDK's handleIntent checks.
     */
    static Activity wechatPays(int errCode, String prepayId) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        return AppDriver.answerFromWeChat(resp, "weixin://pay", com.cysavan.dxxd.wxapi.WXPayEntryActivity.class, 2);
    }

    /** Clicks the first view with this id under root that listens for clicks (ids repeat across included layouts). */
    static boolean clickId(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            AppDriver.tap(root);
            AppDriver.idle(1);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickId(((ViewGroup) root).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
