/*
 * Checks SegmentStore's saveSegments and saveStreets against an in-memory Room database and the
 * app's shared preferences. Each test starts with locale ru_RU and a saved segment list of "1" and
 * "9". saveSegments and every DAO call run on a separate thread that the test joins, so results
 * are visible before the asserts.
 */
package app.alert;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.room.Room;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data.segments.SegmentsData;
import com.priribex.meserhadashtv.data.streets.SegmentStreet;
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData;
import com.priribex.meserhadashtv.data_base.OrefDatabase;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SegmentStoreTest {
    private Context ctx;
    private OrefDatabase db;
    private SharedPreferences prefs;

    @Before
    public void open() {
        ctx = RuntimeEnvironment.getApplication();
        // Built as MHApplication builds it: Room refuses main-thread writes, so the store runs off it.
        db = Room.inMemoryDatabaseBuilder(ctx, OrefDatabase.class).build();
        // The store reaches the database through MHApplication, so installing it here makes the
        // store write to the in-memory one.
        MHApplication.Accessor.setDatabase(db);
        prefs = ctx.getSharedPreferences(ctx.getString(R.string.shared_preferences), Context.MODE_PRIVATE);
        AppPreferences.Companion.saveLocale(ctx, AppPreferences.AppLanguage.ru_RU);
        // commit writes synchronously, so the saved list is in place before any test runs; "9"
        // matches no segment in the saved data.
        prefs.edit().putStringSet("SegmentList", new HashSet<>(Arrays.asList("1", "9"))).commit();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * A null parent marks the segment as a parent; x becomes its centerX.
     */
    static Segment segment(String id, String parent, String x) {
        return new Segment("area", id, parent == null, parent, "n" + id, "15", "90", null, x, "32.0");
    }

    /**
     * join blocks until the job ends, so its writes are visible to the asserts that follow.
     */
    static void offMainThread(Runnable job) throws InterruptedException {
        Thread thread = new Thread(job);
        thread.start();
        thread.join();
    }

    static Segment find(OrefDatabase db, String id) throws InterruptedException {
        Segment[] found = new Segment[1];
        offMainThread(() -> found[0] = db.segmentDao().findSegmentById(id));
        return found[0];
    }

    @Test
    public void savedSegmentsReplaceTheTableAndPruneTheSavedList() throws InterruptedException {
        // A row absent from the new data, to show the table is replaced rather than merged.
        offMainThread(() -> db.segmentDao().insertAll(segment("old", null, null)));
        Map<String, Segment> segments = new HashMap<>();
        segments.put("1", segment("1", null, null));
        segments.put("2", segment("2", "1", "34.7"));
        segments.put("3", segment("3", "1", "34.7"));
        offMainThread(() -> SegmentStore.Companion.saveSegments(ctx, new SegmentsData(segments, "v5")));

        assertEquals("v5", prefs.getString("segmentVersion", null));
        assertEquals("ru_RU", prefs.getString("segmentLocal", null));
        // "9" is dropped because the new data has no such segment; "1" survives.
        assertEquals(new HashSet<>(Arrays.asList("1")), prefs.getStringSet("SegmentList", null));
        assertNull(find(db, "old"));
        Segment parent = find(db, "1");
        // childs is a space-separated id list in no fixed order, so it is compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("2", "3")), new HashSet<>(Arrays.asList(parent.getChilds().split(" "))));
        // The parent was built with no centerX and now holds its children's 34.7.
        assertEquals("34.7", parent.getCenterX());
        assertEquals("1", find(db, "2").getParent());
    }

    @Test
    public void noSegmentDataEmptiesTheTableAndKeepsTheSavedList() throws InterruptedException {
        offMainThread(() -> db.segmentDao().insertAll(segment("1", null, null)));
        // Null data still empties the table but leaves the version and the saved list untouched.
        offMainThread(() -> SegmentStore.Companion.saveSegments(ctx, null));

        assertNull(find(db, "1"));
        assertNull(prefs.getString("segmentVersion", null));
        assertEquals(new HashSet<>(Arrays.asList("1", "9")), prefs.getStringSet("SegmentList", null));
    }

    @Test
    public void streetsAreSavedAsJsonWithTheirVersion() {
        // Runs on the test thread, since only preferences are written; null data stores nothing.
        SegmentStore.Companion.saveStreets(ctx, null);
        assertNull(prefs.getString("streetsData", null));

        SegmentStore.Companion.saveStreets(ctx, new StreetsFromServerData(Arrays.asList(new SegmentStreet("1", Arrays.asList("Herzl"))), "s7"));
        assertEquals("s7", prefs.getString("streetsVersion", null));
        // The stored JSON has cities first and the version last.
        assertEquals("{\"cities\":[{\"id\":\"1\",\"streets\":[\"Herzl\"]}],\"streetsFileVersion\":\"s7\"}", prefs.getString("streetsData", null));
    }
}
