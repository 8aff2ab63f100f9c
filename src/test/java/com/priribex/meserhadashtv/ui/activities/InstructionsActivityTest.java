/*
 * Opens InstructionsActivity with an alert parcel and the ALERT flag. It checks the header texts,
 * the threat's section titles and rows, D-pad focus moving between sections, the opened ack sent
 * with the saved uuid, and where the exit, dashboard and back actions lead. Setup writes the uuid
 * "tv-2" that the ack must carry; teardown clears server.url and stops the stub.
 */
package com.priribex.meserhadashtv.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.AppPreferences;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.AlertServers;

/** InstructionsActivity opened for a missile alert, as the overlay's instructions button opens it. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {
    private AlertServers servers;
    private ActivityController<InstructionsActivity> controller;
    private InstructionsActivity activity;

    @Before
    public void open() throws Exception {
        servers = new AlertServers(0);
        System.setProperty("server.url", servers.url());
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.uuidKey, "tv-2").commit();
        // The alert's id "625" is the value the opened ack is expected to end with.
        SilentPushData alert = new SilentPushData("Haifa", "Enter the protected space", "625", null, "true", "5", "0",
                "2024-05-01T10:20:30", "Rocket fire", "0", false, "60", "");
        Intent intent = new Intent(app, InstructionsActivity.class).putExtra("ALERT", true).putExtra("alert", alert);
        // setup runs the activity through create, start and resume, so the layout and its first
        // focus are in place when a test begins.
        controller = Robolectric.buildActivity(InstructionsActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        System.clearProperty("server.url");
        servers.stop();
    }

    /**
     * Reads any TextView in the activity's views by its id.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsOfTheThreatAreBrowsedWithTheDpadAndOpeningIsAcked() throws Exception {
        assertEquals("Rocket fire", activity.binding.tvAlertType.getText().toString());
        assertEquals("Haifa", activity.binding.tvAlertLocation.getText().toString());
        // The first section's title is also the one whose content shows at start, with two
        // instruction rows.
        assertEquals("Indoors", text(R.id.tvTitleOne));
        assertEquals("Important", text(R.id.tvTitleFour));
        assertEquals("Indoors", text(R.id.tvTitle));
        LinearLayout rows = activity.findViewById(R.id.tvInstructions);
        assertEquals(2, rows.getChildCount());
        assertTrue(activity.binding.tvTitleOne.isFocused());

        // DPAD_DOWN is dispatched to the decor view, as a remote key would be, and must move focus
        // to the second title.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(activity.binding.tvTitleTwo.isFocused());
        // Clicking the second title switches the content to that section and shows its pointer.
        activity.binding.tvTitleTwo.performClick();
        assertEquals("Outdoors", text(R.id.tvTitle));
        assertEquals(android.view.View.VISIBLE, activity.binding.tvTitleTwoPointer.getVisibility());

        // The ack is sent in the background, so the looper is drained for up to about 3 s until
        // one arrives.
        for (int i = 0; i < 300 && servers.acks.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("opened tv-2 625", servers.acks.get(0));
    }

    @Test
    public void exitGoesHomeDashboardAndBackOpenMainActivity() {
        // Exit starts a home-category intent.
        activity.binding.btnExitApp.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        activity.binding.btnOpenDashboard.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensMainActivity() {
        // Back acts like the dashboard button: it starts MainActivity and finishes this activity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
