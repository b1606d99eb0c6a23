/*
 * Walks the discover screens as a guest: the home tab and its cache, search, specials, categories,
 * teachers, QR scanning and the in-app web page. The file also holds the helpers the other job
 * tests import: home() reaches the home tab, drain and started read the activities an activity has
 * launched, and tapBanner and json help set up steps. Each test starts from home(), acts through
 * taps and keyboard actions, waits with AppDriver.idle, then checks the texts shown, the next
 * started Intent, a toast, prefs, the cache or the backend store. started returns the next Intent
 * and empties the rest of the queue, so each check sees only what the last action launched. The QR
 * tests fake a camera and hand one generated preview frame to the app's preview callback.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.scannercode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.radiostation.RadioClassifyActivity;
import com.cysavan.dxxd.activity.radiostation.RadioSpecialActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.fragment.IndexFragment;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The discover jobs J25–J32, each reached from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    /** Launcher → guide → the home tab, with nothing left in the started-activity queue. */
    static MainActivity home() {
        Activity start = AppDriver.launch();
        // Walks from the launcher through four started activities to the FourActivity guide page.
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        // The guide is left by the step above, and the next started activity is the main screen.
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        AppDriver.idle(2);
        // Clears anything the app started on its own during launch, so the test's first started()
        // check sees only its own taps.
        drain(main);
        return main;
    }

    /**
     * Pops started activities until the shadow's queue is empty. The loop condition does the
     * popping, so the body is empty on purpose.
     */
    static void drain(Activity a) {
        while (Shadows.shadowOf(a).getNextStartedActivity() != null) {
            // the app's own starts before the job begins (e.g. a resume offer) are not the job's
        }
    }

    /** The class of the activity {@code from} started last, or null. */
    static Intent started(Activity from) {
        // Takes the first queued Intent, or null when none is queued, and then discards the rest.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        drain(from);
        return intent;
    }

    /**
     * Asserts that the next started activity is exactly this class, and returns its extras as text
     * for contains checks such as "specialId=21". A null-extras Intent gives "null".
     */
    static String started(Activity from, Class<?> expected) {
        Intent intent = started(from);
        assertTrue("nothing started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return String.valueOf(intent.getExtras());
    }

    static IndexFragment index(MainActivity main) {
        // Returns the first IndexFragment the support fragment manager holds. Without one the test
        // fails with "no home tab".
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                return (IndexFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the banner page that shows the given data index. */
    static void tapBanner(View banner, int index) {
        // The banner's first child is its ViewPager. After a jump to the item without animation,
        // the page on screen is the child whose left edge equals the pager's scroll offset. For
        // example, with pages 1080 wide and scrollX 2160, the child laid out at left 2160 is
        // tapped.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(index, false);
        AppDriver.idle(0.2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                AppDriver.tap(page);
                return;
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    static JsonObject json(String text) {
        // Parses the text as JSON and requires an object; any other JSON value makes
        // getAsJsonObject throw.
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void j25HomeShowsTheFreshCopyOverTheCacheRefreshesAndOpensItsTargets() {
        // A stale copy of the home page is stored under HOME_PAGE_LOCAL before launch. The checks
        // below show that the server's copy replaces it, both on screen and in prefs.
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "HOME_PAGE_LOCAL",
                "{\"banner\":[],\"course\":[{\"day\":\"2026-01-01\",\"week\":\"周四\",\"day_course_data\":"
                        + "[{\"course_id\":\"1\",\"album_id\":\"11\",\"name\":\"缓存里的旧课\",\"album_type\":\"2\",\"duration\":\"60\","
                        + "\"cover_url\":\"image/c.png\",\"teacher_avatar_url\":\"image/t.png\"}]}],\"special\":[]}");
        MainActivity main = home();
        View rv = main.findViewById(R.id.rv_index);
        List<String> texts = AppDriver.texts(rv);
        assertTrue(texts.toString(), texts.contains("每日英语 · 第1讲 The Art of Listening"));
        assertFalse(texts.contains("缓存里的旧课"));
        assertTrue(((String) PrefsUtils.get(main, "HOME_PAGE_LOCAL", "")).contains("The Art of Listening"));

        Store store = AppDriver.backend().store;
        // A new course for album 11 is added to the store, so only a real reload can show it.
        JsonObject fresh = store.add("courses", json("{\"album_id\":\"11\",\"name\":\"每日英语 · 加更 Reading Fast\","
                + "\"teacher_id\":\"1\",\"duration\":\"60\",\"cover_url\":\"image/c.png\",\"day\":\"2026-12-16\"}"));
        try {
            SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
            // The spinner is set on first, so that the later check proves the app turned it off
            // when the reload finished.
            refresh.setRefreshing(true);
            index(main).onRefresh();   // what the pull gesture calls
            AppDriver.idle(2);
            assertTrue(AppDriver.texts(rv).contains("每日英语 · 加更 Reading Fast"));
            assertFalse(refresh.isRefreshing());
        } finally {
            store.remove("courses", fresh);
        }

        // banners: a special opens its page, a course its player, a paid album asks a guest to log in
        View banner = main.findViewById(R.id.convenientBanner);
        tapBanner(banner, 2);
        assertTrue(started(main, SubjectActivity.class).contains("specialId=21"));
        tapBanner(banner, 1);
        started(main, AudioActivity.class);
        tapBanner(banner, 0);
        // The paid album in banner page 0 sends a guest to log in rather than to its courses.
        started(main, LoginActivity.class);
        // header sections
        AppDriver.tap(rv, R.id.ll_special);
        started(main, RadioSpecialActivity.class);
        AppDriver.tap(rv, R.id.ll_all_class);
        started(main, RadioClassifyActivity.class);
        // The free-FM entry also needs a login, so a guest is sent to the login page.
        AppDriver.tap(rv, R.id.ll_free_fm);
        started(main, LoginActivity.class);
        // a later course of a day opens its player from its name, as the day's first does
        View later = rv.findViewById(R.id.tv_course_count);
        // Climbs from the course-count view to the row that is a direct child of the home
        // RecyclerView, so that clickText only searches that day's row.
        while (!(later.getParent() instanceof RecyclerView)) {
            later = (View) later.getParent();
        }
        // Clicks the text that the row's tv_course_name shows, whatever its value.
        JobSteps.clickText(later, ((TextView) later.findViewById(R.id.tv_course_name)).getText().toString());
        assertTrue(started(main).getComponent().getClassName().endsWith("AudioActivity"));
        // downloads need a login: a guest gets a hint and stays
        AppDriver.tap(index(main).getView(), R.id.imv_download);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(0.2);   // ButterKnife takes clicks again once the main thread has run (its flag is static)
        // Null means the download tap started nothing.
        assertNull(started(main));
    }
    @Test
    public void j26SearchOffersHotWordsKeepsHistoryAndSplitsAlbumsFromCourses() {
        MainActivity main = home();
        AppDriver.tap(index(main).getView(), R.id.index_search);
        SearchActivity search = (SearchActivity) AppDriver.next(main);
        ViewGroup hot = search.findViewById(R.id.search_hot);
        // The texts of the hot-word box are the failure message, so a missing word shows what was
        // there.
        assertTrue(AppDriver.texts(hot).toString(), AppDriver.texts(hot).containsAll(Arrays.asList("外刊", "发音", "语法")));

        // a hot word searches at once
        for (int i = 0; i < hot.getChildCount(); i++) {
            View tag = hot.getChildAt(i);
            if (AppDriver.texts(tag).contains("外刊")) {
                AppDriver.tap(tag, R.id.tag_view);
            }
        }
        AppDriver.idle(1.5);
        // names reads only the laid-out rows, and this search matches a single album.
        assertEquals(Arrays.asList("外刊精读训练营"), names(search, R.id.rv_search_album, R.id.tv_album_name));
        assertTrue(names(search, R.id.rv_search_course, R.id.tv_course_name).toString(), names(search, R.id.rv_search_course, R.id.tv_course_name).contains("外刊精读 · 第1讲 The Future of Work"));

        // a typed word, sent from the keyboard
        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("发音");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(1.5);
        assertEquals(Arrays.asList("地道发音课"), names(search, R.id.rv_search_album, R.id.tv_album_name));
        // The history is stored as a JSON array, newest first: the typed word comes before the hot
        // word searched earlier.
        assertEquals("[\"发音\",\"外刊\"]", PrefsUtils.get(search, "SEARCH_HISTORY_LIST", ""));

        // a course opens its player, an album asks a guest to log in first
        AppDriver.tap(((RecyclerView) search.findViewById(R.id.rv_search_course)).getChildAt(0), R.id.ll_album);
        assertTrue(started(search).getComponent().getClassName().endsWith("AudioActivity"));
        AppDriver.tap(((RecyclerView) search.findViewById(R.id.rv_search_album)).getChildAt(0), R.id.ll_album);
        started(search, LoginActivity.class);

        // nothing typed: a hint, no search
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请填写要搜索的关键词", ShadowToast.getTextOfLatestToast());
    }

    /** The given text of each row a list shows. */
    static List<String> names(Activity a, int listId, int textId) {
        // Reads only the rows currently attached as children, so rows scrolled out of view are
        // left out. Each row must hold a TextView under textId, or the cast or the lookup throws.
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }
    @Test
    public void j27SpecialShowsItsSectionsOpensCoursesAndSendsAGuestToLoginForTheDesk() {
        MainActivity main = home();
        tapBanner(main.findViewById(R.id.convenientBanner), 2);
        Activity special = AppDriver.next(main);
        AppDriver.idle(1);
        List<String> texts = AppDriver.texts(special.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("四六级冲刺", "共4集", "阅读",
                "外刊精读 · 第1讲 The Future of Work", "外刊精读 · 第2讲 Ocean Plastic")));
        // a course of the "阅读" section (a standard album) opens the standard player at that course
        RecyclerView sections = special.findViewById(R.id.rv_subject);
        // The first section's nested course list. Child 1 is its second course.
        RecyclerView courses = sections.getChildAt(0).findViewById(R.id.rv_subject_child);
        AppDriver.tap(courses.getChildAt(1), R.id.ll_subject_child);
        Intent player = started(special);
        assertEquals(AudioActivity.class.getName(), player.getComponent().getClassName());
        // The player is told which course to start with: position 1 for the second course. The -1
        // default would show that the extra was missing.
        assertEquals(1, player.getIntExtra("position", -1));
        // the "语法" section's album is a read-along one
        sections.scrollToPosition(1);
        AppDriver.idle(0.3);
        View grammar = sections.getLayoutManager().findViewByPosition(1);
        assertTrue(AppDriver.texts(grammar).toString(), AppDriver.texts(grammar).containsAll(Arrays.asList("语法", "语法轻松 · 第1讲 The Art of Listening")));
        courses = grammar.findViewById(R.id.rv_subject_child);
        AppDriver.tap(courses.getChildAt(0), R.id.ll_subject_child);
        // Courses of a read-along album open a different player from the standard one above.
        assertTrue(started(special).getComponent().getClassName().endsWith("ReadAudioActivity"));
        // a guest who taps "add to desk" is sent to log in
        AppDriver.tap(special, R.id.ll_add_desk);
        started(special, LoginActivity.class);
    }

    @Test
    public void j28SpecialsListPagesOnAndOpensASpecial() {
        // Nine specials are added to the seeded ones so that the list runs past one page. The
        // first page holds ten and the second brings the total to twelve, so three were seeded.
        Store store = AppDriver.backend().store;
        List<JsonObject> added = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            added.add(store.add("specials", json("{\"name\":\"更多专题" + i + "\",\"desc\":\"\",\"cover_url\":\"image/s.png\","
                    + "\"bucket_sid\":102938,\"is_home\":\"0\",\"in_time\":\"2026-11-01 09:00:00\",\"sections\":[]}")));
        }
        try {
            MainActivity main = home();
            AppDriver.tap(main.findViewById(R.id.rv_index), R.id.ll_special);
            Activity list = AppDriver.next(main);
            RecyclerView rv = list.findViewById(R.id.rv_index);
            assertEquals(10, rv.getAdapter().getItemCount() - 1);  // the first page and the load-more row
            // Scrolling to the load-more row asks the server for the next page.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            AppDriver.idle(1.5);
            assertEquals(12, rv.getAdapter().getItemCount() - 1);
            // Back at the top, row 1 is the first special below the list's first row, and it opens
            // the special with id 22.
            rv.scrollToPosition(0);
            AppDriver.idle(0.5);
            assertTrue(AppDriver.texts(rv).toString(), AppDriver.texts(rv).contains("开口说英语"));
            AppDriver.tap(rv.getChildAt(1));
            assertTrue(started(list, SubjectActivity.class).contains("specialId=22"));
        } finally {
            for (JsonObject sp : added) {
                store.remove("specials", sp);
            }
        }
    }
    @Test
    public void j29CategoriesShowTheTreeAndEachClassItsAlbums() {
        MainActivity main = home();
        // the server fails the first request: the page offers its refresh, which brings the tree
        com.google.gson.JsonArray classList = JobSteps.serverFailsOn("classes");
        AppDriver.tap(main.findViewById(R.id.rv_index), R.id.ll_all_class);
        Activity classes = AppDriver.next(main);
        AppDriver.idle(1);
        JobSteps.refreshAfterServerError(classes, classList, 1);
        RecyclerView tree = classes.findViewById(R.id.rv_classify);
        // The tree shows its root and its three classes once the refresh has succeeded.
        assertTrue(AppDriver.texts(tree).toString(), AppDriver.texts(tree).containsAll(Arrays.asList("英语", "晨读", "阅读与语法", "听说")));
        // "阅读与语法" shows its two albums, then "听说" shows its own instead
        AppDriver.tap(tree, R.id.llay_classify2);
        AppDriver.idle(1);
        // Only the opened class's albums are listed; opening the next class replaces them.
        assertEquals(Arrays.asList("外刊精读训练营", "语法轻松学"), albumNames(tree));
        AppDriver.tap(tree, R.id.llay_classify3);
        AppDriver.idle(1);
        assertEquals(Arrays.asList("地道发音课", "英文电影台词精讲"), albumNames(tree));
        // the tree is kept for the next visit
        assertTrue(CacheDaoUtil.INSTANCE.queryByFrom("NEW_COURSE_LIST").getData().contains("阅读与语法"));
        // an album asks a guest to log in first
        AppDriver.tap(((RecyclerView) tree.findViewById(R.id.rv_classify_item_childen)).getChildAt(0));
        started(classes, LoginActivity.class);
    }

    static List<String> albumNames(View tree) {
        // Collects the texts of the children of the first album list found under the tree. It
        // returns nothing when that list isn't visible.
        RecyclerView albums = tree.findViewById(R.id.rv_classify_item_childen);
        List<String> out = new ArrayList<>();
        for (int i = 0; albums.getVisibility() == View.VISIBLE && i < albums.getChildCount(); i++) {
            out.addAll(AppDriver.texts(albums.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void j30TeacherFoundBySearchShowsBioAndAlbums() {
        MainActivity main = home();
        AppDriver.tap(index(main).getView(), R.id.index_search);
        SearchActivity search = (SearchActivity) AppDriver.next(main);
        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("Emma");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(1.5);
        // The first teacher found opens the teacher page, whose bio and albums come from the
        // server.
        AppDriver.tap(((RecyclerView) search.findViewById(R.id.rv_search_teacher)).getChildAt(0), R.id.ll_teacher);
        Activity teacher = AppDriver.next(search);
        AppDriver.idle(1);
        List<String> texts = AppDriver.texts(teacher.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Emma", "Native speaker from London, teaches pronunciation and listening.")));
        RecyclerView albums = teacher.findViewById(R.id.album_course_list);
        assertTrue(AppDriver.texts(albums).toString(), AppDriver.texts(albums).containsAll(Arrays.asList("地道发音课", "英文电影台词精讲")));
        AppDriver.tap(albums.getChildAt(0));
        started(teacher, LoginActivity.class);
    }
    @Test
    public void j31QrScanOpensACourseAWebPageAndRejectsAForeignCode() throws Exception {
        // Must run before the scanner opens, so that the camera permission and the camera info are
        // already present.
        cameraReady();
        MainActivity main = home();
        Activity scanner = openScanner(main);
        showToCamera("https://api.qr-host.example/qrcode?type=normal&courseId=102");
        Intent player = started(scanner);
        assertEquals(AudioActivity.class.getName(), player.getComponent().getClassName());
        // The scanned course id reaches the player inside the first course of the serialized
        // AlbumCourseListBean.
        assertEquals("102", ((AlbumCourseListBean) player.getSerializableExtra("courseDetailsBean")).getCourse_list().get(0).getCourse_id());
        // After a course code the scanner closes itself.
        assertTrue(scanner.isFinishing());

        scanner = openScanner(main);
        showToCamera("just some text");
        assertEquals("二维码不符合要求", ShadowToast.getTextOfLatestToast());
        // An unaccepted code starts nothing, and the scanner stays open behind its dialog.
        assertNull(started(scanner));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();  // "我知道了": scanning goes on
        AppDriver.idle(0.5);
        // A web address on the same scanner opens the in-app web page with the address as its url
        // extra.
        showToCamera("https://www.course.example/event/1");
        assertTrue(started(scanner, MoreShowActivity.class).contains("url=https://www.course.example/event/1"));
    }

    /** A device with a camera the app may use, on vibrate (closing the beep's sound file needs java.io opened to Robolectric). */
    static void cameraReady() {
        // Grants the camera permission on the shadow application, so the app's permission check
        // passes without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers camera 0, so that opening the camera finds a device.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    @Test
    public void j32WebPageLoadsItsAddressFollowsLinksAndOffersSharing() throws Exception {
        cameraReady();
        MainActivity main = home();
        Activity scanner = openScanner(main);
        showToCamera("https://www.course.example/event/1");
        // The scanned address opens the web page directly, which becomes the next started
        // activity.
        Activity page = AppDriver.next(scanner);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://www.course.example/event/1", Shadows.shadowOf(web).getLastLoadedUrl());
        // The title bar shows the app's fixed title, not the page's own title.
        assertEquals("东学西读", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // The imv_audio icon opens the share sheet as a PopupWindow, which is fetched from the
        // application's shadow.
        AppDriver.tap(page, R.id.imv_audio);
        AppDriver.idle(0.5);   // the sheet comes up
        PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Weibo: no Weibo client on this phone, so its answer comes back to the page as failed
        AppDriver.tap(sheet.getContentView(), R.id.share2wb);
        Intent answer = started(page);
        assertEquals(MoreShowActivity.class.getName(), answer.getComponent().getClassName());
        // The error code 2 in the answer Intent marks the Weibo share as failed.
        assertEquals(2, answer.getIntExtra("_weibo_resp_errcode", -1));
        assertFalse(sheet.isShowing());
        // a link inside the page opens in the same view
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.course.example/event/2");
        assertEquals("https://www.course.example/event/2", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** Taps the scanner icon on the home tab; the preview surface comes up as the device's would. */
    static Activity openScanner(MainActivity main) {
        AppDriver.tap(index(main).getView(), R.id.imv_scanner_code);
        Activity scanner = AppDriver.next(main);
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Tells the preview's callbacks that the surface exists, as a device would once it is
        // shown; this is what starts the camera. The callbacks are copied first, so one that adds
        // or removes a callback while the loop runs doesn't upset it.
        for (SurfaceHolder.Callback callback : new ArrayList<>(Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        AppDriver.idle(0.3);
        return scanner;
    }

    /**
     * The camera sees a QR code of {@code text} inside the scan square: one landscape preview
     * frame (luminance plane) handed to the app's preview callback, as the device would.
     */
    static void showToCamera(String text) throws Exception {
        // The camera field is private, so it is read by reflection from the CameraManager
        // instance.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        // The preview size is in landscape, w wide and h high, as the camera delivers frames.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // The scan square in preview coordinates. The code is drawn as a square whose side is the
        // square's shorter edge.
        Rect square = CameraManager.get().getFramingRectInPreview();
        int side = Math.min(square.width(), square.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // A YUV 4:2:0 frame: w * h luminance bytes followed by half as many chroma bytes. For
        // example, 1280 by 720 gives 921600 + 460800 = 1382400 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // All white to start; only the code's dark modules are set to 0 below.
        Arrays.fill(frame, (byte) 255);
        for (int py = 0; py < side; py++) {
            for (int px = 0; px < side; px++) {
                // Example: with w = 1280 and h = 720, and the square at left 100 and top 200, the
                // module at px = 10, py = 5 goes to column 205 and row 719 - 110 = 609, so its
                // index is 205 + 609 * 1280 = 779725.
                if (code.get(px, py)) {
                    // portrait (x, y) is landscape (y, h - 1 - x)
                    frame[(square.top + py) + (h - 1 - (square.left + px)) * w] = 0;
                }
            }
        }
        // Hands the frame to the preview callback the app registered, then waits so that decoding
        // and its result can run.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        AppDriver.idle(1);
    }
}
