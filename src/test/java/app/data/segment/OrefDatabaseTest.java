/*
 * Checks OrefDatabase's DAOs and its opening of older files. watch and await follow LiveData
 * queries: watch keeps an always-on observer that records each emission, and await pumps the main
 * looper until the wanted number of values has arrived. The last two tests write a raw SQLite file
 * with an earlier schema version, then open it through Room or the app's own database and check
 * that the stored alert survives at version 10.
 */
package app.data.segment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.data_base.OrefDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrefDatabaseTest {
    private OrefDatabase db;

    @Before
    public void open() {
        Context ctx = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the tests call DAO methods directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(ctx, OrefDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    static Segment segment(String id, String name, Boolean isParent) {
        return new Segment("area", id, isParent, null, name, "15", "90", null, "34.7", "32.0");
    }

    static SilentPushData push(String id, String type, String time) {
        // Arguments 3, 10 and 8 are id, type and time; the rest are fixed, so two pushes with
        // equal arguments compare equal.
        return new SilentPushData("area", "desc", id, null, "true", "5", "1", time, "title", type, null, null, "");
    }

    /** Collects every value the LiveData emits on the main thread. */
    static <T> List<T> watch(LiveData<T> live) {
        List<T> seen = new ArrayList<>();
        // observeForever keeps the LiveData active without a lifecycle owner, so every emission is
        // recorded.
        live.observeForever(seen::add);
        return seen;
    }

    /** Waits for Room's background query and the main-thread delivery of the count-th value. */
    static <T> T await(List<T> seen, int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper delivers values
        // Room posted from its background query.
        for (int i = 0; i < 500 && seen.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An exact count also fails if an extra value arrived.
        assertEquals(count, seen.size());
        return seen.get(count - 1);
    }

    @Test
    public void segmentsAreStoredReplacedAndFoundById() {
        SegmentDao dao = db.segmentDao();
        dao.insertAll(segment("1", "Haifa", true), segment("2", "Eilat", null));
        assertEquals(segment("1", "Haifa", true), dao.findSegmentById("1"));
        // A null isParent is stored and read back as null, not false.
        assertNull(dao.findSegmentById("2").isParent());
        assertNull(dao.findSegmentById("3"));

        // Inserting the same id again replaces the row, as the name and flag checks show.
        dao.insertAll(segment("1", "Hefa", false));
        assertEquals("Hefa", dao.findSegmentById("1").getName());
        assertEquals(Boolean.FALSE, dao.findSegmentById("1").isParent());

        dao.deleteAll();
        assertNull(dao.findSegmentById("1"));
        assertNull(dao.findSegmentById("2"));
    }

    @Test
    public void segmentLiveDataFollowsTheTable() throws InterruptedException {
        SegmentDao dao = db.segmentDao();
        List<Segment> seen = watch(dao.observeSegmentById("7"));
        // A missing row first emits null.
        assertNull(await(seen, 1));

        dao.insertAll(segment("7", "Acre", false));
        assertEquals(segment("7", "Acre", false), await(seen, 2));
    }

    @Test
    public void alertsAreStoredListedByTypeFoundAndDeleted() throws InterruptedException {
        LocationDao dao = db.silentPushDao();
        SilentPushData read = push("b", "0", "2024-01-02T10:00:00");
        read.setRead(true);
        dao.insert(push("b", "0", "2024-01-02T10:00:00"));
        // Same id as the previous insert, so the read copy replaces the unread one.
        dao.insert(read);
        dao.insertAll(Arrays.asList(push("a", "0", "2024-01-01T10:00:00"), push("m", "1", "2024-01-01T11:00:00")));

        List<List<SilentPushData>> alerts = watch(dao.observeByType("0"));
        // Only type "0" rows come back, a before b, which is ascending time here, and b is the
        // read copy.
        assertEquals(Arrays.asList(push("a", "0", "2024-01-01T10:00:00"), read), await(alerts, 1));
        assertEquals(Arrays.asList(push("m", "1", "2024-01-01T11:00:00")), await(watch(dao.observeByType("1")), 1));

        assertEquals(Arrays.asList(read), dao.findByIdLike("b"));
        assertTrue(dao.findByIdLike("c").isEmpty());

        // Deletion matches on id alone: this push has a null time, unlike the stored row, yet the
        // row goes.
        dao.delete(push("b", "0", null));
        assertTrue(dao.findByIdLike("b").isEmpty());
        // Deleting b makes the type "0" query emit again.
        assertEquals(Arrays.asList(push("a", "0", "2024-01-01T10:00:00")), await(alerts, 2));
    }

    /** Writes the "oref-database" file of an earlier version, holding one alert. */
    static void writeOldFile(Context ctx, int version) {
        // Writes the same file name the app's database uses, so the app opens it in place.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("oref-database"), null);
        old.execSQL("CREATE TABLE `Segment` (`area` TEXT, `id` TEXT NOT NULL, `isParent` INTEGER, `parent` TEXT, `name` TEXT, `sz` TEXT, `szSeconds` TEXT, `childs` TEXT, `centerX` TEXT, `centerY` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `SilentPushData` (`areaName` TEXT, `desc` TEXT, `id` TEXT NOT NULL, `instance` TEXT, `isForYourLocation` TEXT, `segmentsId` TEXT, `threatId` TEXT, `time` TEXT, `title` TEXT, `type` TEXT, `read` INTEGER, `timeToProtectedSpace` TEXT, "
                + (version >= 9 ? "`formatting` TEXT NOT NULL DEFAULT '', " : "") + "PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `OfflineLocation` (`time` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `radius` INTEGER, `type` TEXT, PRIMARY KEY(`time`))");
        old.execSQL("CREATE TABLE `StreetsData` (`Id` INTEGER NOT NULL, `CityId` TEXT, `StreetName` TEXT, `STR_ARAB` TEXT, `STR_RUS` TEXT, `STR_ENG` TEXT, `ARAB_NAME` TEXT, `ENG_NAME` TEXT, `RUS_NAME` TEXT, `CityName` TEXT, PRIMARY KEY(`Id`))");
        // The other columns of the alert stay null.
        old.execSQL("INSERT INTO SilentPushData (id, type, title) VALUES ('old', '0', 'kept')");
        // Room reads this SQLite user_version to choose which migrations to run.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void aVersion8FileKeepsItsAlertsWhenOpened() {
        Context ctx = RuntimeEnvironment.getApplication();
        writeOldFile(ctx, 8);

        // With both migrations given, the asserts check only the end state: the title is kept,
        // formatting is empty and the version is 10.
        OrefDatabase upgraded = Room.databaseBuilder(ctx, OrefDatabase.class, "oref-database")
                .addMigrations(OrefDatabase.Companion.getMIGRATION_8_9(), OrefDatabase.Companion.getMIGRATION_8_10())
                .fallbackToDestructiveMigration().allowMainThreadQueries().build();
        SilentPushData kept = upgraded.silentPushDao().findByIdLike("old").get(0);
        assertEquals("kept", kept.getTitle());
        assertEquals("", kept.getFormatting());
        assertEquals(10, upgraded.getOpenHelper().getReadableDatabase().getVersion());
        upgraded.close();
    }

    @Test
    public void aVersion9FileKeepsItsAlertsInTheAppsDatabase() {
        writeOldFile(RuntimeEnvironment.getApplication(), 9);
        // MHApplication.database opens the file written above, so the test checks the app's own
        // setup.
        SupportSQLiteDatabase file = MHApplication.database.getOpenHelper().getWritableDatabase();
        try (Cursor kept = file.query("SELECT title FROM SilentPushData WHERE id = 'old'")) {
            assertTrue(kept.moveToFirst());
            assertEquals("kept", kept.getString(0));
        }
        assertEquals(10, file.getVersion());
    }
}
