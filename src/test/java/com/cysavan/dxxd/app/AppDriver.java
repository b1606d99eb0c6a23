package com.cysavan.dxxd.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.StartPageActivity;
import com.cysavan.dxxd.backend.BackendServer;
import com.cysavan.dxxd.backend.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as Android would under Robolectric, against the backend stand-in: starts the
 * launcher activity, lets timers and network replies run, follows the activities the app starts,
 * and reads or draws what a screen shows.
 */
public final class AppDriver {

    private static BackendServer backend;
    private static final List<Throwable> crashes = new ArrayList<>();

    private AppDriver() {
    }

    /** The backend stand-in for this sandbox, started once and pointed at by the app's setting. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer(0, Store.load(null)).start().pointAppHere();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** The launcher activity, started from the launcher's MAIN intent. */
    public static Activity launch() {
        newProcess();
        backend();
        // Android ends the app on an uncaught exception (the analytics SDK's handler calls
        // System.exit, which would end the test JVM): here it is kept and fails the test in idle().
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            synchronized (crashes) {
                crashes.add(e);
            }
        });
        bindServicesAsAndroidWould();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cysavan.dxxd", StartPageActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartPageActivity.class, main).setup().get();
        idle(1);
        return activity;
    }

    /**
     * Robolectric hands bindService callers a null binder; Android creates the service and hands
     * its onBind. Each service of the manifest is created here and its binder registered for its intent.
     */
    private static void bindServicesAsAndroidWould() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo service : info.services) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.name);
                Intent intent = new Intent().setClassName(app, service.name);
                IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
                if (binder != null) {
                    Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper's clock run for the given seconds while network replies arrive. */
    public static void idle(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        synchronized (crashes) {
            if (!crashes.isEmpty()) {
                Throwable first = crashes.remove(0);
                crashes.clear();
                throw new AssertionError("the app crashed", first);
            }
        }
    }

    /** The activity that {@code from} started last, created and resumed as Android would, or null. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(1);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows started activities from {@code from}, letting each run, until one of {@code target} opens. */
    public static <T extends Activity> T walkTo(Activity from, Class<T> target, double secondsEach) {
        Activity current = from;
        for (int i = 0; i < 10; i++) {
            if (target.isInstance(current)) {
                return target.cast(current);
            }
            idle(secondsEach);
            Activity next = next(current);
            if (next == null) {
                throw new AssertionError("stopped at " + current.getClass().getSimpleName() + " before " + target.getSimpleName());
            }
            current = next;
        }
        throw new AssertionError("never reached " + target.getSimpleName());
    }

    /**
     * Logs in on the login screen as a person would: the phone row, the number, "send code", the
     * code the SMS would show (read from the backend stand-in), then "log in".
     */
    public static void loginByPhone(AppCompatActivity login, String phone) {
        tap(login, R.id.telephone_linear);
        idle(1);
        View dialog = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("TelephoneLoginDialog")).getView();
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText(phone);
        tap(dialog, R.id.tv_code);
        idle(2);
        String code = backend().store.lastCode("86", phone);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(code);
        tap(dialog, R.id.tv_login);
        idle(3);
    }

    /**
     * Taps {@code view} as a person would: it fails unless the view is shown, has a width and a
     * height above 0 and lies inside its laid-out window (a scrolling parent is first scrolled to
     * it, as a person scrolls). A window that Robolectric left unlaid (a dialog's) is laid out at
     * the screen's size first. Then the view is clicked.
     */
    public static void tap(View view) {
        if (view == null) {
            throw new AssertionError("no view to tap");
        }
        String name = describe(view);
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        View window = layOut(view.getRootView());
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(name + " has no size: " + view.getWidth() + "x" + view.getHeight());
        }
        if (!showsInWindow(view, window, new android.graphics.Rect())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            throw new AssertionError(name + " lies outside its window: at " + at[0] + "," + at[1]
                    + " in " + window.getWidth() + "x" + window.getHeight());
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            // a row of a ListView (a dialog's items): a tap on it is the list's item click
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * Whether {@code view} shows inside its laid-out {@code window}, a scrolling parent first
     * scrolled to it as a person scrolls; {@code shown} is set to the part that shows.
     */
    public static boolean showsInWindow(View view, View window, android.graphics.Rect shown) {
        if (!view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            view.requestLayout(); // the window laid out again, down to the view's parents
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
        }
        return view.getGlobalVisibleRect(shown) && !shown.isEmpty()
                && shown.intersect(0, 0, window.getWidth(), window.getHeight()) && !shown.isEmpty();
    }

    /** A window that Robolectric left unlaid (a dialog's), laid out at the screen's size. */
    public static View layOut(View window) {
        if (!window.getGlobalVisibleRect(new android.graphics.Rect())) {
            // a window just shown (a dialog's) is laid out on the next frame, as on a device
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        if (window.getWidth() == 0 || window.getHeight() == 0 || window.isLayoutRequested()) {
            android.util.DisplayMetrics screen = window.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = window.getLayoutParams();
            boolean fillWidth = params == null || params.width == ViewGroup.LayoutParams.MATCH_PARENT;
            boolean fillHeight = params == null || params.height == ViewGroup.LayoutParams.MATCH_PARENT;
            window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, fillWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, fillHeight ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        }
        return window;
    }

    /** Taps the row at {@code position} of a list (a dialog's items), as {@link #tap(View)}. */
    public static void tapItem(android.widget.AdapterView<?> list, int position) {
        layOut(list.getRootView());
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Drags {@code view} leftwards across its width, as a person swipes a row aside (a swipe row opens its menu). */
    public static void swipeLeft(View view) {
        layOut(view.getRootView());
        long time = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        int width = view.getWidth();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, width - 1, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20 * i, android.view.MotionEvent.ACTION_MOVE, (width - 1) * (10 - i) / 10f, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 220, android.view.MotionEvent.ACTION_UP, 0, y, 0));
        idle(0.5);
    }

    /** Leaves the first-run guide as a person does: pages to its last page, then taps its button. */
    public static void leaveGuide(Activity guide) {
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager)
                ((ViewGroup) guide.findViewById(R.id.convenientBanner)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        tap(guide, R.id.click);
    }

    /** Taps the view with {@code id} under {@code parent} (an activity's window, a dialog's, a row). */
    public static void tap(View parent, int id) {
        View view = parent.findViewById(id);
        if (view == null) {
            throw new AssertionError("no " + parent.getResources().getResourceEntryName(id) + " under " + describe(parent));
        }
        tap(view);
    }

    /** Taps the view with {@code id} in the activity's window. */
    public static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static String describe(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = "#" + view.getId();
        }
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** The texts of the visible TextViews under {@code view}, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window to target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * WeChat's answer to a request of the app (a login or a share), as WeChat hands it to the app's
     * {@code .wxapi.WXEntryActivity}: the response's bundle with the SDK's message fields and
     * checksum, which IWXAPI.handleIntent checks before it reads the response. Returns the entry
     * activity, created and resumed.
     */
    public static Activity answerFromWeChat(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        return answerFromWeChat(resp, "weixin://sendresp", com.cysavan.dxxd.wxapi.WXEntryActivity.class, 1);
    }

    /** The same for any of the app's WeChat entry activities (pay answers come as "weixin://pay"). */
    public static Activity answerFromWeChat(com.tencent.mm.opensdk.modelbase.BaseResp resp, String content,
                                            Class<? extends Activity> entryActivity, double settle) {
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), entryActivity)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        Activity entry = Robolectric.buildActivity(entryActivity, intent).setup().get();
        idle(settle);
        return entry;
    }

    /**
     * Like idle, but the main looper's clock keeps pace with real time, as on a device: for
     * screens where a network reply races a timer (the splash's ad against its fallback).
     */
    public static void idleRealTime(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 50));
        for (int i = 0; i < steps; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        idle(0.1);
    }

    /** Lets real time run in short steps until {@code done} holds, for some eight seconds at most. */
    public static void idleRealTimeUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idleRealTime(0.02);
        }
    }

    /** Ends every screen of the app, as Android does when its task is closed. */
    public static void closeApp() {
        for (Activity activity : new ArrayList<>(((YLApp) RuntimeEnvironment.getApplication()).getActivityStack())) {
            android.app.Instrumentation instrumentation = new android.app.Instrumentation();
            activity.finish();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
        idle(0.1);
    }

    /**
     * Each test is a new start of the app, as a new process would be: the EventBus of the tests
     * before (whose screens were never destroyed and are still subscribed) is dropped.
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
