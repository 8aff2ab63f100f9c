/*
 * Drives the push handler end to end. Each test builds a data map, hands it to onMessageReceived
 * on a separate thread and drains the main looper. It then checks what the service stored in the
 * database, what its overlay views show, what the media player and music volume did, and which ack
 * lines reached the stub servers. Setup points server.url at the stub, saves the uuid that acks
 * carry, and gives every media source a fixed length. Teardown clears the property and stops the
 * stub, so each test starts fresh.
 */
package com.priribex.meserhadashtv.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import app.alert.AlertAudio;
import app.alert.AppPreferences;
import com.google.firebase.messaging.RemoteMessage;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.AlertServers;

/** Pushes delivered to NotificationsService as Firebase does, on a worker thread. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AlertServers servers;
    private NotificationsService service;

    @Before
    public void start() throws Exception {
        // The stub servers record each ack line in acks; tests poll that list because acks arrive
        // from background work rather than during push.
        servers = new AlertServers(0);
        System.setProperty("server.url", servers.url());
        // The uuid saved here is the one the acks are expected to carry, as in "received tv-1 77".
        prefs().edit().putString(AppPreferences.uuidKey, "tv-1").commit();
        // Every media source reports a 500 ms duration with no preparation delay, so the alarm can
        // prepare and reach STARTED without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The service is created but not started; tests call onMessageReceived and the overlay
        // methods on this instance directly.
        service = Robolectric.buildService(NotificationsService.class).create().get();
    }

    @After
    public void stop() {
        System.clearProperty("server.url");
        servers.stop();
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.shared_preferences), Context.MODE_PRIVATE);
    }

    /**
     * Builds an alert push whose id and threatId vary per test. Segment "5" is joined to the id in
     * the stored row's id, so push "77" is looked up as "775".
     */
    private static Map<String, String> alert(String id, String threatId) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Rocket fire");
        data.put("desc", "Enter the protected space");
        data.put("id", id);
        data.put("type", "0");
        data.put("time", "2024-05-01T10:20:30");
        data.put("threatId", threatId);
        data.put("segmentsId", "5");
        data.put("areaName", "Haifa");
        return data;
    }

    private void push(Map<String, String> data) throws Exception {
        // Firebase calls onMessageReceived off the main thread, so the push runs on its own
        // thread; joining lets the handler's synchronous part finish before the looper is drained
        // and anything is asserted.
        Thread thread = new Thread(() -> service.onMessageReceived(new RemoteMessage.Builder("tv").setData(data).build()));
        thread.start();
        thread.join();
        // Runs whatever the handler posted to the main thread, such as attaching the overlay.
        ShadowLooper.idleMainLooper();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Polls up to 300 times with a 10 ms sleep, about 3 s, draining the main looper each
        // round. It returns silently on timeout, so callers assert the condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Room refuses the main thread, so the test reads and writes it from a worker. */
    private static <T> T onWorker(java.util.concurrent.Callable<T> work) throws Exception {
        // Each call starts its own single-thread executor and blocks on get, so an exception
        // thrown by work surfaces here wrapped in an ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    private List<SilentPushData> stored(String id) throws Exception {
        return onWorker(() -> MHApplication.Accessor.getDatabase().silentPushDao().findByIdLike(id));
    }

    @Test
    public void alertForACutAreaIsStoredOnceAndShownWithSoundAndCountdown() throws Exception {
        AppPreferences.Companion.setSoundMyLocation(app, AlertAudio.SoundType.LowAlarmSound);
        // Marks segment 5 as a cut area, in the JSON shape this preference holds, so this push is
        // for a cut area.
        prefs().edit().putString(AppPreferences.cutAreasKey, "{\"sMap\":{\"5\":\"5\"}}").commit();
        onWorker(() -> {
            // The segment row supplies the location text "Haifa Bay" once areaName is taken out of
            // the push.
            MHApplication.Accessor.getDatabase().segmentDao().insertAll(new Segment("1", "5", false, null, "Haifa Bay", "1", "60", null, null, null));
            return null;
        });
        Map<String, String> data = alert("77", "0");
        data.remove("areaName");
        // With no areaName, the location must come from the segments listed in citiesIds; "5" is
        // the one stored above.
        data.put("citiesIds", "9,5");
        push(data);
        waitFor(() -> service.isAlertShowing());

        // Exactly one row exists under the push id joined with segment 5.
        assertEquals(1, stored("775").size());
        assertTrue(service.alertView.isAttachedToWindow());
        assertEquals("Rocket fire", service.titleTextView.getText().toString());
        assertEquals("Haifa Bay", service.tvLocation.getText().toString());
        // The push time is expected in HH:mm:ss | dd/MM/yyyy form after "Sent: ".
        assertEquals("Sent: 10:20:30 | 01/05/2024", service.tvTimeReceived.getText().toString());
        assertEquals(R.drawable.icons_alert_missile_full, shadowOf(service.alertIcon.getDrawable()).getCreatedFromResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.getMediaPlayer()).getState());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Playing the alert raises the music stream to the maximum that AlertAudio reports for
        // this case.
        assertEquals(AlertAudio.AlertAudioCompanion.getMaxVolume(app, true), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        waitFor(() -> servers.acks.size() == 1);
        // The ack line is "received", then the saved uuid, then the push id.
        assertEquals("received tv-1 77", servers.acks.get(0));

        // the same push again is neither stored twice nor shown again
        service.hideAlert();
        // The detach done by hideAlert is posted, so the looper runs before the same push is sent
        // again.
        ShadowLooper.idleMainLooper();
        push(data);
        // There is no condition to wait for, since nothing should happen; the sleep gives any
        // background store or ack time to land before the count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, stored("775").size());
        assertFalse(service.alertView.isAttachedToWindow());

        // the countdown runs 150 seconds
        push(alert("78", "0"));
        // A new id is shown again. The progress bar's max is the countdown in milliseconds: 150 s.
        assertEquals(150000, service.progressAlert.getMax());
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        // After 60 s of looper time, at most 150000 − 60000 = 90000 ms remain; the extra 50 is
        // slack.
        assertTrue(service.progressAlert.getProgress() <= 90050 && service.alertView.isAttachedToWindow());
        // 60 + 91 = 151 s passes the 150 s countdown, so the overlay has removed itself.
        ShadowLooper.idleMainLooper(91, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(service.alertView.isAttachedToWindow());
    }

    @Test
    public void pushFromAnotherInstanceShowsTheTestAlert() throws Exception {
        // The push carries an instance value. The overlay is expected to show the fixed "Test
        // alert" location and the gray earthquake icon instead of the area and the missile icon.
        Map<String, String> data = alert("80", "3");
        data.put("instance", "12345");
        push(data);
        assertTrue(service.alertView.isAttachedToWindow());
        assertEquals("Test alert", service.tvLocation.getText().toString());
        assertEquals(R.drawable.icons_alert_earthquake_gray, shadowOf(service.alertIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void updateIsStoredAsAMessageAndAckOnlyPushOnlyAcks() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 3 first, so a handler that played sound would visibly change it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        push(alert("90", "8"));
        // threatId "8" is expected to be stored as type "1" and to hide the instructions button.
        assertEquals("1", stored("905").get(0).getType());
        assertEquals(View.GONE, service.instructionsBtn.getVisibility());
        // an update plays no sound, so the music volume stays as it was
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        Map<String, String> ack = alert("91", "0");
        ack.put("type", "4");
        push(ack);
        // There are two acks in all: the update's and the one from this type "4" push.
        waitFor(() -> servers.acks.size() == 2);
        assertTrue(servers.acks.contains("received tv-1 91"));
        // The trailing % catches any row whose id starts with 91, whatever segment was joined to
        // it.
        assertTrue(stored("91%").isEmpty());
    }

    @Test
    public void overlayClosesByCloseAndBackAndOpensInstructions() throws Exception {
        // The close button, BACK and the instructions button each remove the overlay. Every step
        // sends a new id, so the duplicate check does not block the next show.
        push(alert("60", "0"));
        service.btnClose.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(service.alertView.isAttachedToWindow());

        push(alert("61", "0"));
        // The key goes straight to the interceptor layout, since the overlay belongs to a service
        // and not to an activity.
        service.getInterceptorLayout().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(service.alertView.isAttachedToWindow());

        push(alert("62", "0"));
        service.btnGoToInstructions.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(service.alertView.isAttachedToWindow());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ALERT", false));
        // The parcel carries the stored id: push "62" joined with segment 5.
        assertEquals("625", ((SilentPushData) started.getParcelableExtra("alert")).getId());
    }

    @Test
    public void newTokenIsSavedAndOverlayParametersAreInjected() {
        service.onNewToken("token-7");
        assertEquals("token-7", AppPreferences.Companion.getToken(app));
        // By now layoutParams is expected to be filled in as a full-width application overlay.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.layoutParams;
        assertNotNull(params);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
    }
}
