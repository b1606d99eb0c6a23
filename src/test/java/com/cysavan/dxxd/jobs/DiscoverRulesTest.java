/*
 * Checks, under Robolectric, the rules that gate album pages, keep the search history, route
 * decoded QR codes and guard an album's comment box. Helpers set up each case and read the result:
 * opened reports which activity an album launch started, bought rewrites the cached purchase list,
 * scannerSees hands a decoded text to the scanner, and commentBoxTouched opens a comment page and
 * touches its box. The tests then assert on started intents, stored preferences, toasts and added
 * dialog fragments. The purchase cache outlives a test, so each test that relies on it first sets
 * the user and overwrites the cache.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.purchase.AlbumCommentActivity;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.PayPermanentDialog;
import com.cysavan.dxxd.activity.radiostation.QRScannerActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The rules the discover and album jobs rest on: the album gate, the search history, the routing of scanned codes, the comment box without permission. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRulesTest {

    /**
     * Goes through AlbumCourseListActivity.start, which may launch another activity instead of the
     * list, and returns the class name of whatever was started. Robolectric's
     * getNextStartedActivity removes the intent it returns, so consecutive calls each see only
     * their own launch. A null paytype leaves the key out of the bundle entirely rather than
     * storing a zero.
     */
    static String opened(Activity from, int albumId, Integer paytype) {
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", albumId);
        if (paytype != null) {
            bundle.putInt("paytype_id", paytype);
        }
        AlbumCourseListActivity.start(from, bundle);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /**
     * Stores a one-entry JSON purchase list under MY_BUY_ALBUM_LIST. When a row already exists,
     * its id is copied so that update overwrites that row instead of adding a second one. Each
     * call therefore leaves only the given album in the list: bought("12", …) followed by
     * bought("13", …) forgets album 12.
     */
    static void bought(String albumId, String endTime) {
        CacheDaoBean cache = new CacheDaoBean(null, "MY_BUY_ALBUM_LIST",
                "[{\"album_id\":\"" + albumId + "\",\"end_time\":\"" + endTime + "\"}]");
        if (CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST") == null) {
            CacheDaoUtil.INSTANCE.add(cache);
        } else {
            cache.setId(CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST").getId());
            CacheDaoUtil.INSTANCE.update(cache);
        }
    }

    @Test
    public void albumGateSendsGuestsToLoginAndUnboughtPaidAlbumsToPurchase() {
        AppDriver.backend();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No USER_ID has been stored yet, so the gate treats the user as a guest and sends them to
        // login before looking at purchases.
        assertEquals(LoginActivity.class.getName(), opened(from, 12, 4));

        // From here on the user is logged in. The cache holds only album 0, which keeps the list
        // non-empty without covering album 12.
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "USER_ID", "10003");
        bought("0", "2099-01-01 00:00:00");   // the purchase cache outlives a test: only another album in it
        assertEquals(AlbumPurchaseActivity.class.getName(), opened(from, 12, 4));
        // Album 11 with pay type 1 opens directly even though the cache does not list it.
        assertEquals(AlbumCourseListActivity.class.getName(), opened(from, 11, 1));
        // without a pay type the caller did not ask for the check (e.g. a scanned album)
        assertEquals(AlbumCourseListActivity.class.getName(), opened(from, 12, null));

        // Once album 12 is cached with a far-future end time, it opens. Album 13 with the same pay
        // type is still sent to purchase.
        bought("12", "2099-01-01 00:00:00");
        assertEquals(AlbumCourseListActivity.class.getName(), opened(from, 12, 4));
        assertEquals(AlbumPurchaseActivity.class.getName(), opened(from, 13, 4));
        // The entry for album 12 is still there, but its end time is now in the past, so the gate
        // compares end times with the current time and not just presence.
        bought("12", "2020-01-01 00:00:00");   // the purchase ran out
        assertEquals(AlbumPurchaseActivity.class.getName(), opened(from, 12, 4));

        // a running membership opens every album
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "INDEX_USER_INFO", "{\"vipdata\":{\"end_time\":\"2099-01-01 00:00:00\"}}");
        // A far-future membership end time in INDEX_USER_INFO opens album 13, which the purchase
        // cache does not hold.
        assertEquals(AlbumCourseListActivity.class.getName(), opened(from, 13, 4));
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "INDEX_USER_INFO", "{\"vipdata\":{\"end_time\":\"2020-01-01 00:00:00\"}}");
        // With the membership expired, album 13 falls back to the purchase check and goes to
        // purchase again.
        assertEquals(AlbumPurchaseActivity.class.getName(), opened(from, 13, 4));
    }
    @Test
    public void searchHistoryKeepsTheFourNewestOnceEachWithoutSpaces() {
        AppDriver.backend();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        EditText keyword = search.findViewById(R.id.et_keyword);
        for (String word : new String[]{"外刊", "发 音", "语法", "外刊", "习惯", "Emma"}) {
            keyword.setText(word);
            // The IME search action on the keyword field is the path on which a search is
            // recorded, so each word is entered and then submitted with that action.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("[\"Emma\",\"习惯\",\"外刊\",\"语法\"]", PrefsUtils.get(search, "SEARCH_HISTORY_LIST", ""));
    }
    /**
     * DiscoverJobsTest.cameraReady runs before the scanner is built. The text is then passed
     * straight to handleDecode as a QR result, bypassing the camera, and the scanner is returned
     * so callers can inspect what it started.
     */
    static QRScannerActivity scannerSees(String text) {
        DiscoverJobsTest.cameraReady();
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    @Test
    public void scannedCodesAreRoutedByHostTypeAndId() {
        AppDriver.backend();
        // A code of type brutal with a courseId goes straight to ReadAudioActivity. It carries a
        // course list bean whose first course has that id, and the scanner finishes.
        QRScannerActivity scanner = scannerSees("https://api.qr-host.example/qrcode?type=brutal&courseId=113");
        Intent next = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(ReadAudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("113", ((AlbumCourseListBean) next.getSerializableExtra("courseDetailsBean")).getCourse_list().get(0).getCourse_id());
        assertTrue(scanner.isFinishing());

        // the code host without an id: the link itself is shown, the scanner stays
        scanner = scannerSees("https://api.qr-host.example/qrcode?type=other");
        next = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(MoreShowActivity.class.getName(), next.getComponent().getClassName());
        // The scanned text itself arrives as the url inside the "bundle" extra.
        assertEquals("https://api.qr-host.example/qrcode?type=other", next.getBundleExtra("bundle").getString("url"));
        assertFalse(scanner.isFinishing());

        // an album id that is not a number is a failed scan
        scanner = scannerSees("https://api.qr-host.example/qrcode?albumId=abc");
        // A non-numeric album id starts nothing and shows the scan-failure toast.
        assertNull(Shadows.shadowOf(scanner).getNextStartedActivity());
        assertEquals("扫描失败!", ShadowToast.getTextOfLatestToast());

        // an album: the album gate decides (a guest logs in first)
        scanner = scannerSees("https://api.qr-host.example/qrcode?albumId=12");
        // A numeric album id goes through the same gate that opened exercises, and here it leads
        // to login.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }
    /** The comment page of an album opened with the given permission and pay type; the box is touched. */
    static AlbumCommentActivity commentBoxTouched(int albumId, int permission, String paytype) {
        // The page reads is_permissions and paytype_id from this bundle; paytype_id is a string
        // here, unlike the int that opened passes.
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", albumId);
        bundle.putInt("is_permissions", permission);
        bundle.putString("paytype_id", paytype);
        AlbumCommentActivity page = Robolectric.buildActivity(AlbumCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumCommentActivity.class).putExtra("bundle", bundle)).setup().get();
        // Idle time lets the page load before the touch, and the half second afterwards lets any
        // dialog fragment be added.
        AppDriver.idle(1);
        // Only an ACTION_DOWN at (1,1) inside the box is dispatched, with no matching up event.
        page.findViewById(R.id.edit_comment).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.idle(0.5);
        return page;
    }

    /**
     * True only when a fragment of the given class is currently added to the page's support
     * fragment manager; an instance that was created but never added does not count.
     */
    static boolean shows(AppCompatActivity page, Class<?> dialog) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void commentingWithoutPermissionOffersToBuyOrToAddTheStudyHelper() {
        AppDriver.backend();
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "USER_ID", "10003");
        bought("0", "2099-01-01 00:00:00");   // the purchase cache outlives a test: only another album in it
        // With permission 0, pay type 4 offers the permanent purchase dialog and pay type 1 offers
        // AudioFreeDialog. With permission 1, neither dialog appears.
        assertTrue(shows(commentBoxTouched(12, 0, "4"), PayPermanentDialog.class));
        assertTrue(shows(commentBoxTouched(14, 0, "1"), AudioFreeDialog.class));
        AlbumCommentActivity allowed = commentBoxTouched(11, 1, "1");
        assertFalse(shows(allowed, PayPermanentDialog.class) || shows(allowed, AudioFreeDialog.class));
        bought("13", "2099-01-01 00:00:00");   // bought: the box is open even before the server says so
        AlbumCommentActivity bought = commentBoxTouched(13, 0, "4");
        assertFalse(shows(bought, PayPermanentDialog.class));
    }
}
