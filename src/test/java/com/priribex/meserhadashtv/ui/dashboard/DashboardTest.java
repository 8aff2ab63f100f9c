/*
 * Opens MainActivity straight onto the dashboard with a saved uuid, segment 5001 and accepted
 * terms, then checks each section. These are the alert history built from stored pushes, the
 * segment's instructions fetched from the stub server and refreshed on a 30-second timer, stored
 * messages, the six settings screens, location and shelter time from the saved segment, and exit
 * and back. Setup seeds two segments, and tests seed pushes through store. Answers from Room and
 * the network land on the main looper, so checks go through waitFor, which keeps draining it.
 */
package com.priribex.meserhadashtv.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.AppPreferences;
import app.network.ServerConfig;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.Constants;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;
import com.priribex.meserhadashtv.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.AlertServers;

/** The dashboard's jobs, opened as the app does for a registered user (DASHBOARD_SCREEN). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DashboardTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AlertServers servers;
    private MainActivity activity;
    private DashboardFragment dashboard;

    @Before
    public void start() throws Exception {
        servers = new AlertServers(0);
        System.setProperty("server.url", servers.url());
        MHApplication.networkManager = new ServerConfig();
        saveLocale("en_US");
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.uuidKey, "u-1").putString(AppPreferences.mySegmentIdKey, "5001")
                .putBoolean(AppPreferences.isUserConfirmTermKey, true).commit();
        // Segment 5001 gives a shelter time of "90" and 7001 gives "15", the value the location
        // test expects for Sderot.
        db(() -> MHApplication.database.segmentDao().insertAll(
                new Segment("dan", "5001", false, null, "Tel Aviv - Yafo", null, "90", null, null, null),
                new Segment("envelope", "7001", false, null, "Sderot", null, "15", null, null, null)));
    }

    @After
    public void stop() {
        servers.stop();
        System.clearProperty("server.url");
    }

    private void saveLocale(String locale) {
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.localeKey, locale).commit();
    }

    /** Room refuses the main thread. */
    private static void db(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        // An interrupt during join is rethrown unchecked, so lambdas can call db without a throws
        // clause.
        try { thread.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private static SilentPushData push(String id, String type, int daysAgo) {
        // The L keeps the product long: for 25 days, 25 × 86,400,000 = 2,160,000,000 ms would
        // exceed the int range. The time is formatted in the default zone with no offset.
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        // Type "0" makes an alert and "1" a message, which the history and messages tests rely on.
        return new SilentPushData("Dan", "Enter the protected space", id, "1", "true", "5001", "0", time, "Rocket fire", type, false, "90", "");
    }

    private static void store(SilentPushData... pushes) {
        db(() -> { for (SilentPushData p : pushes) MHApplication.database.silentPushDao().insert(p); });
    }

    private void open() throws InterruptedException {
        Intent intent = new Intent(context, MainActivity.class).putExtra(Constants.DASHBOARD_SCREEN, true);
        // setup drives the activity to resumed; the DASHBOARD_SCREEN extra is expected to land on
        // the dashboard once the start navigation settles.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> current() instanceof DashboardFragment);
        dashboard = (DashboardFragment) current();
    }

    private Object current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the one the host shows now; it can be null while the
        // first destination is still being set up.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    /** Runs the main looper until [done] holds (Room and network answers arrive on it), for at most 15 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes 1500 tries of 10 ms looper time plus a 10 ms sleep, and fails the test on timeout.
        assertTrue(holds(done, 1500));
    }

    private static boolean holds(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            // Advancing 10 ms of looper time also fires delayed posts due within it, which a plain
            // idle would not.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more after the loop, so the last attempt counts.
        return done.getAsBoolean();
    }

    /**
     * Lets the 30-second refresh run until the list has [rows] rows: the splash's and the
     * dashboard's loads of the previous segment may still be answering and land after the new
     * one's, and the next round loads the new one again.
     */
    private static void refreshUntil(RecyclerView list, int rows) throws InterruptedException {
        // Runs at most three rounds. Each moves the clock 30 s to fire the refresh, then waits up
        // to 500 tries for the count; the final assert reports the count reached.
        for (int round = 0; round < 3 && count(list) != rows; round++) {
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            holds(() -> count(list) == rows, 500);
        }
        assertEquals(rows, count(list));
    }

    private static int count(RecyclerView list) {
        // Returns −1 without an adapter, so waiting for 0 rows cannot pass before the list is set
        // up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Presses a D-pad direction as the window does: the next view from the focused one takes focus. */
    private View press(int direction) {
        // Asks the focused view for its neighbour in that direction; it throws if nothing is
        // focused or no neighbour exists.
        View next = dashboard.requireView().findFocus().focusSearch(direction);
        next.requestFocus();
        ShadowLooper.idleMainLooper();
        // Returns whatever holds focus afterwards, which may differ from next if the request was
        // refused.
        return dashboard.requireView().findFocus();
    }

    /** With more than three alerts the "more" arrow points where the list goes on, also after choosing the tab again. */
    private void assertMoreArrowOnTheRight(boolean right) {
        // In left-to-right layouts the front arrow shows and the back arrow hides; the reverse
        // holds otherwise.
        assertEquals(right ? View.VISIBLE : View.GONE, dashboard.binding.itemsInFrontAlertsHistory.getVisibility());
        assertEquals(right ? View.GONE : View.VISIBLE, dashboard.binding.itemsInBackAlertsHistory.getVisibility());
    }

    @Test
    public void alertHistoryKeepsTheLast14DaysDeletesOlderOnesAndOpensTheChosenAlert() throws Exception {
        // Stores five alerts at 1, 20, 2, 3 and 4 days plus one message. The 20-day alert is past
        // 14 days and the message is not an alert, so four rows remain; four is more than three,
        // so the arrow shows.
        store(push("a1", "0", 1), push("a2", "0", 20), push("a3", "0", 2), push("a4", "0", 3), push("a5", "0", 4), push("m1", "1", 1));
        open();
        RecyclerView list = dashboard.binding.rvAlertHistory;
        waitFor(() -> count(list) == 4 && list.getChildCount() > 0);
        assertEquals(View.GONE, dashboard.binding.noDataFoundFrame.getVisibility());
        assertMoreArrowOnTheRight(true);
        // The 20-day push is expected to be deleted from the database, not only hidden; the check
        // reads it on a thread.
        waitFor(() -> {
            final int[] left = new int[1];
            db(() -> left[0] = MHApplication.database.silentPushDao().findByIdLike("a2").size());
            return left[0] == 0;
        });

        // The deletion reaches the list's observer, which puts the focus back on the tab button.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(dashboard.binding.btnAlertsAndNews.isFocused());
        // The focus links to the list are set once its rows are there.
        waitFor(() -> {
            // Right from the tab button must reach the list or one of its rows before the key
            // press is simulated.
            View next = dashboard.binding.btnAlertsAndNews.focusSearch(View.FOCUS_RIGHT);
            return next == list || (next != null && next.getParent() == list);
        });
        View row = press(View.FOCUS_RIGHT);
        assertSame(list, row.getParent());
        // The row reached first is expected to open InstructionsActivity with a5's parcel.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a5", ((SilentPushData) next.getParcelableExtra("alert")).getId());
        // Choosing the tab again must keep the arrow on the right.
        dashboard.binding.btnAlertsAndNews.performClick();
        assertMoreArrowOnTheRight(true);
    }

    @Test
    public void rightToLeftLanguagesEnterTheListWithTheLeftKey() throws Exception {
        // Hebrew is a right-to-left locale, so LEFT enters the list, RIGHT returns to the tab
        // button and the arrows flip.
        saveLocale("iw_IL");
        store(push("a1", "0", 1), push("a3", "0", 2), push("a4", "0", 3), push("a5", "0", 4));
        open();
        RecyclerView list = dashboard.binding.rvAlertHistory;
        waitFor(() -> count(list) == 4 && list.getChildCount() > 0);
        assertMoreArrowOnTheRight(false);
        assertTrue(dashboard.binding.btnAlertsAndNews.isFocused());
        assertSame(list, press(View.FOCUS_LEFT).getParent());
        assertSame(dashboard.binding.btnAlertsAndNews, press(View.FOCUS_RIGHT));
        dashboard.binding.btnAlertsAndNews.performClick();
        assertMoreArrowOnTheRight(false);
    }

    @Test
    public void instructionsOfTheSavedSegmentComeFromTheServerAndRefreshEvery30SecondsEvenToNone() throws Exception {
        open();
        // Segment 5001's instructions are three rows from the stub.
        dashboard.binding.btnInstructions.performClick();
        RecyclerView list = dashboard.binding.rvEmergencyInstructions;
        waitFor(() -> count(list) == 3);
        assertEquals(View.VISIBLE, list.getVisibility());

        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.mySegmentIdKey, "7001").commit();
        // A changed segment is used only from the next 30 s refresh on; 7001 has two rows.
        refreshUntil(list, 2);

        // A segment the server has no instructions for: the old rows go and the no-data frame shows.
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.mySegmentIdKey, "9999").commit();
        // 9999 has no instructions, so the old rows must clear rather than linger.
        refreshUntil(list, 0);
        assertEquals(View.VISIBLE, dashboard.binding.noDataFoundFrame.getVisibility());
    }

    @Test
    public void messagesShowTheStoredMessagesOrTheNoDataFrame() throws Exception {
        store(push("a1", "0", 1));
        open();
        dashboard.binding.btnMessagesAndUpdates.performClick();
        // With only an alert stored, the messages list is visible but empty and the no-data frame
        // shows.
        assertEquals(View.VISIBLE, dashboard.binding.noDataFoundFrame.getVisibility());
        assertEquals(View.VISIBLE, dashboard.binding.rvMessagesAndUpdates.getVisibility());

        // A message stored after opening reaches the list through its observer, and the frame
        // hides.
        store(push("m1", "1", 2));
        RecyclerView list = dashboard.binding.rvMessagesAndUpdates;
        waitFor(() -> count(list) == 1 && list.getChildCount() == 1);
        assertEquals(View.GONE, dashboard.binding.noDataFoundFrame.getVisibility());
    }

    @Test
    public void settingsButtonsOpenTheSixSettingsScreens() throws Exception {
        int[][] screens = {
                {R.id.btnChangeSoundSettings, R.id.soundSettingsFragment},
                {R.id.btnChangeLocationSettings, R.id.locationSettingsFragment},
                {R.id.btnChangeLanguageSettings, R.id.languageSettingsFragment},
                {R.id.btnViewTermsAndConditions, R.id.informationSettingsFragment},
                {R.id.btnAccessibilityInfo, R.id.accessibilitySettingsFragment},
                {R.id.btnAboutTheApp, R.id.aboutSettingsFragment}};
        for (int[] screen : screens) {
            // Each screen gets a freshly opened activity, since navigating away leaves the
            // dashboard.
            open();
            activity.findViewById(R.id.btnSettings).performClick();
            View item = activity.findViewById(screen[0]);
            // isShown needs the item and all its parents visible, so the settings section must be
            // open.
            assertTrue(item.isShown() && item.isFocusable());
            item.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(screen[1], destination());
        }
    }

    @Test
    public void locationAndTimeToShelterComeFromTheSavedSegment() throws Exception {
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.mySegmentIdKey, "7001").commit();
        open();
        // Waits for the location text; the seconds must then be segment 7001's "15".
        waitFor(() -> "Sderot".equals(dashboard.binding.tvCurrentLocationValue.getText().toString()));
        assertEquals("15", dashboard.binding.tvSeconds.getText().toString());
    }

    @Test
    public void exitAndBackGoHomeAndTheDashboardKeepsItsSection() throws Exception {
        open();
        dashboard.binding.btnSettings.performClick();
        // Exit from the settings section starts a home intent without leaving the section.
        dashboard.binding.btnExitApp.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, dashboard.binding.mainSettingsContainer.getVisibility());

        // Back goes through the activity's dispatcher, also goes home, and keeps SETTINGS as the
        // current section.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, dashboard.binding.mainSettingsContainer.getVisibility());
        assertEquals(DashboardFragment.Section.SETTINGS, dashboard.currentSection);
    }
}
