/*
 * Checks the desk tab for logged-in users: its albums shown as a pager and as a list, the
 * remembered choice between the two, and a reorder that reaches the backend store. JobSteps
 * supplies the login, the relaunch of the main screen and text clicks; AppDriver supplies the taps
 * and waits. j52 puts desk rows straight into the backend store and relaunches, so the desk loads
 * them from the server.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.DeskSortActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.fragment.DeskVipFragment;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J51–J52: the desk from the launcher, logged in as a person whose desk holds two albums. */
@RunWith(RobolectricTestRunner.class)
public class DeskJobsTest {

    private static View desk(MainActivity main) {
        // Switches to the tab behind R.id.news and returns the DeskVipFragment's view once it has
        // loaded.
        AppDriver.tap(main, R.id.news);
        AppDriver.idle(2);
        return JobSteps.fragment(main, DeskVipFragment.class).getView();
    }

    private static int albumId(Activity album) {
        // The album object is the message, so a wrong page shows its own class in the failure.
        assertTrue(String.valueOf(album), album instanceof AlbumCourseListActivity);
        // The album id is an int inside the Intent's "bundle" extra, not a top-level extra.
        return album.getIntent().getBundleExtra("bundle").getInt("albumId");
    }

    @Test
    public void j51_deskShowsAlbumsAsPagerAndListAndOpensThem() {
        MainActivity main = JobSteps.loggedIn("13800000001");
        View desk = desk(main);
        assertEquals(View.VISIBLE, desk.findViewById(R.id.vp_desk).getVisibility());
        JobSteps.clickText(desk.findViewById(R.id.vp_desk), "每日英语晨读");
        // The album opened from the pager is id 11, whose course list page the assertion in
        // albumId expects.
        assertEquals(11, albumId(AppDriver.next(main)));

        // The sort icon switches the desk from the pager to the list. The two checks below show
        // that only one of them is visible.
        AppDriver.tap(desk, R.id.sort_img);
        AppDriver.idle(1);
        RecyclerView list = desk.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, desk.findViewById(R.id.vp_desk).getVisibility());
        // Scrolls so the second album's row is laid out before clickText looks for its name.
        list.scrollToPosition(1);
        AppDriver.idle(1);
        JobSteps.clickText(list, "外刊精读训练营");
        // a paid album not bought opens its sales page instead of its courses
        Activity paid = AppDriver.next(main);
        assertTrue(String.valueOf(paid), paid instanceof AlbumPurchaseActivity);
        // The purchase page receives the album id in the same "bundle" extra that the course list
        // page uses.
        assertEquals(12, paid.getIntent().getBundleExtra("bundle").getInt("albumId"));

        // the list view is kept when the app starts again
        View again = desk(JobSteps.main());
        assertEquals(View.VISIBLE, again.findViewById(R.id.recyclerView).getVisibility());
        // The list choice is stored as false under DESK_ISHON. The default of true only applies
        // when nothing has been saved.
        assertFalse((boolean) PrefsUtils.get(main, "DESK_ISHON", true));
    }

    @Test
    public void j52_reorderedDeskIsSyncedAndKeptAfterReopening() throws Exception {
        MainActivity main = JobSteps.loggedIn("13800000003");
        // this person's desk: the two albums added earlier, in this order
        AppDriver.backend().store.list("desks").add(deskRow("10003", "11", 1));
        AppDriver.backend().store.list("desks").add(deskRow("10003", "13", 2));
        // Relaunching makes the desk load again and pick up the two rows added to the store.
        main = JobSteps.main();
        View desk = desk(main);
        AppDriver.tap(desk, R.id.sort_img);
        AppDriver.idle(1);
        RecyclerView list = desk.findViewById(R.id.recyclerView);
        // The first row's "more" icon opens a popup whose tv_default entry leads to the sort page.
        AppDriver.tap(list.getChildAt(0), R.id.imv_more);
        AppDriver.idle(1);
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.tap(menu, R.id.tv_default);
        // The sort page is fetched through JobSteps.nextParceled and cast to DeskSortActivity.
        DeskSortActivity sort = (DeskSortActivity) JobSteps.nextParceled(main);

        // drag the first album below the second (row 0 is the header)
        RecyclerView rows = sort.findViewById(R.id.recyclerView);
        // The ItemTouchHelper is the list's first item decoration and its callback field is
        // private. Reflection reaches the callback so that onMove can be called directly, as a
        // finished drag would.
        ItemTouchHelper helper = (ItemTouchHelper) rows.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(rows,
                rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(2));
        // Confirming the sort sends the new order to the backend; the wait lets the store update
        // first.
        AppDriver.tap(sort, R.id.ok);
        AppDriver.idle(2);
        // deskIds reads this user's desk rows in the order the store returns them.
        assertEquals(listOf("13", "11"), deskIds("10003"));

        // started again, the desk shows the new order
        RecyclerView reopened = desk(JobSteps.main()).findViewById(R.id.recyclerView);
        AppDriver.idle(1);
        // After a fresh launch the first row shows album 13's name, so the order came back from
        // the server.
        assertTrue(AppDriver.texts(reopened.getChildAt(0)).contains("地道发音课"));
        // The app's cached desk data agrees with the screen: album 13 comes first.
        assertEquals("13", YLApp.getDataService().getDeskData().getDeskDataBeen().get(0).getDesk_info().getId());
    }

    /**
     * Builds a desk entry in the store's shape: the owner's user_id, the album id, type "1" and
     * desk_sort as a number that gives the position.
     */
    private static JsonObject deskRow(String user, String album, long sort) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user);
        o.addProperty("id", album);
        o.addProperty("type", "1");
        o.addProperty("desk_sort", sort);
        return o;
    }

    private static List<String> deskIds(String user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject d : AppDriver.backend().store.where("desks", "user_id", user)) {
            ids.add(d.get("id").getAsString());
        }
        return ids;
    }

    /**
     * A fixed-size list, compared with equals against the ids from the store.
     */
    private static List<String> listOf(String... ids) {
        return java.util.Arrays.asList(ids);
    }
}
