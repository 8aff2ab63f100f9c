/*
 * Runs SegmentsService once against the stub servers and an in-memory Room database that the test
 * injects through MHApplication's accessor, then waits for the service to stop itself. It then
 * checks the versions, locale and streets JSON saved to preferences, and the city row written with
 * its children.
 */
package com.priribex.meserhadashtv.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.room.Room;
import app.alert.AppPreferences;
import app.network.ServerConfig;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data_base.OrefDatabase;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.AlertServers;

@RunWith(RobolectricTestRunner.class)
public class SegmentsServiceTest {
    private AlertServers servers;

    @After
    public void stop() {
        servers.stop();
        System.clearProperty("server.url");
    }

    @Test
    public void storesTheDownloadedCitiesAndStreetsThenStops() throws Exception {
        servers = new AlertServers(0);
        System.setProperty("server.url", servers.url());
        Context ctx = RuntimeEnvironment.getApplication();
        // An in-memory database starts empty on each run and is closed at the end of the test.
        OrefDatabase db = Room.inMemoryDatabaseBuilder(ctx, OrefDatabase.class).build();
        MHApplication.Accessor.setDatabase(db);
        MHApplication.Accessor.setNetworkManager(new ServerConfig());
        AppPreferences.Companion.saveLocale(ctx, AppPreferences.AppLanguage.en_US);

        SegmentsService service = Robolectric.setupService(SegmentsService.class);
        // Polls up to 500 times with a 10 ms sleep, about 5 s. Stopping itself marks the end of
        // the download, and the assert below fails on timeout.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());

        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getString(R.string.shared_preferences), Context.MODE_PRIVATE);
        assertEquals("12", prefs.getString("segmentVersion", null));
        assertEquals("en_US", prefs.getString("segmentLocal", null));
        assertEquals("4", prefs.getString("streetsVersion", null));
        assertTrue(prefs.getString("streetsData", "").contains("\"id\":\"5002\""));
        Segment[] city = new Segment[1];
        // Room refuses the main thread, so the read runs on a thread and the one-slot array
        // carries the row out.
        Thread read = new Thread(() -> city[0] = db.segmentDao().findSegmentById("5001"));
        read.start();
        read.join();
        assertEquals("Tel Aviv - Yafo", city[0].getName());
        // Children are space-separated ids in no fixed order, so they are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("5002", "5003")), new HashSet<>(Arrays.asList(city[0].getChilds().split(" "))));
        db.close();
    }
}
