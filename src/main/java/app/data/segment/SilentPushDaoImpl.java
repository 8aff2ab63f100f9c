/*
 * Stores and reads push-message rows in the SilentPushData table through Room. The constructor
 * builds two reusable statements over the given database: an insertion statement whose 13
 * placeholders are filled in the same order as its column list, and a delete-by-id statement.
 * insert, insertAll and delete each wrap their statement in a transaction and check the calling
 * thread first. findByIdLike runs a one-off query, while observeByType returns LiveData that
 * reruns its query whenever the table changes. Both reads turn each cursor row into a
 * SilentPushData the same way, column by column, keeping SQL NULL as Java null.
 */
package app.data.segment;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.priribex.meserhadashtv.data.silent_push.SilentPushData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SilentPushDaoImpl implements LocationDao {
    /**
     * Database that every statement and query here runs against; its invalidation tracker also
     * drives the LiveData from observeByType.
     */
    public final RoomDatabase __db;
    /**
     * Reusable insert statement shared by insert and insertAll, so the SQL is compiled once per
     * adapter rather than once per call.
     */
    public final EntityInsertionAdapter<SilentPushData> __insertionAdapter;
    /**
     * Shared DELETE-by-id statement; delete must release it after each use so that the next call
     * can acquire it again.
     */
    public final SharedSQLiteStatement __deletionAdapter;

    public SilentPushDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<SilentPushData>(database) {

            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides on a key or unique constraint replaces the
                // old one instead of failing, so writing the same message twice leaves one row.
                // The order of these 13 columns fixes the placeholder numbers used in bind below.
                return "INSERT OR REPLACE INTO `SilentPushData` (`areaName`,`desc`,`id`,`instance`,`isForYourLocation`,`segmentsId`,`threatId`,`time`,`title`,`type`,`read`,`timeToProtectedSpace`,`formatting`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SilentPushData value) {
                // Each field goes to the placeholder at its position in the column list above; a
                // null field is written as SQL NULL through bindNull instead of reaching
                // bindString.
                if (value.getAreaName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAreaName());
                }

                if (value.getDesc() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDesc());
                }

                if (value.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getId());
                }

                if (value.getInstance() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInstance());
                }

                // isForYourLocation is a String on the entity, so it is stored as text like the
                // other columns, not as a 0/1 flag.
                if (value.isForYourLocation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.isForYourLocation());
                }

                if (value.getSegmentsId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSegmentsId());
                }

                if (value.getThreatId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getThreatId());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTime());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {

                    stmt.bindString(9, value.getTitle());
                }
                if (value.getType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getType());
                }
                if (value.getRead() == null) {
                    stmt.bindNull(11);
                } else {

                    // Inside this branch getRead() is already non-null, so the nested conditionals
                    // reduce to 1 for true and 0 for false; for example Boolean.TRUE becomes 1,
                    // then intValue() gives 1, and bindLong(11, 1) stores it as an integer.
                    stmt.bindLong(11, (((value.getRead() == null ? null : (value.getRead() ? 1 : 0)) == null) ? null : ((value.getRead() == null ? null : (value.getRead() ? 1 : 0)).intValue())));
                }
                if (value.getTimeToProtectedSpace() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTimeToProtectedSpace());
                }
                if (value.getFormatting() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFormatting());
                }
            }
        };
        // Deletes by the id column alone; delete binds only the entity's id, so the other fields
        // of the argument play no part in which row goes.
        this.__deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SilentPushData` WHERE `id` = ?";
            }
        };
        // Created but never stored
        new AtomicBoolean(false);
    }

    /**
     * Writes one entity. endTransaction() sits in the finally block, so it runs whether or not the
     * write throws. setTransactionSuccessful() is reached only when the insert returned normally.
     */
    @Override
    public void insert(final SilentPushData SilentPush) {
        // Both checks run before the transaction opens: the first throws inside a suspending
        // transaction, and the second throws on the main thread unless the database was built to
        // allow main-thread queries.
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapter.insert(SilentPush);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran above; if the insert
            // threw, the write is rolled back and the exception keeps propagating.
            this.__db.endTransaction();
        }
    }

    /**
     * Writes every entity with one statement, rebinding it for each element. An empty list runs
     * nothing but still reaches setTransactionSuccessful() and endTransaction(). If any element
     * throws, setTransactionSuccessful() is skipped for the whole batch.
     */
    @Override
    public void insertAll(final List<SilentPushData> silentPush) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapter.insert(silentPush);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final SilentPushData SilentPush) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            SharedSQLiteStatement adapter = this.__deletionAdapter;
            // acquire hands out the one shared compiled statement; it has to come back through
            // release on every path, which is why release appears both in the catch block and
            // after the try.
            SupportSQLiteStatement stmt = adapter.acquire();
            try {
                // A null id binds NULL, and since id = NULL is never true in SQL, such a call
                // deletes nothing yet still commits.
                if (SilentPush.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, SilentPush.getId());
                }
                // The count of deleted rows is ignored, so deleting an id that is not in the table
                // returns normally with no change.
                stmt.executeUpdateDelete();
            } catch (Throwable e) {
                adapter.release(stmt);
                // Rethrowing after release skips setTransactionSuccessful, so endTransaction in
                // the outer finally rolls the transaction back.
                throw e;
            }
            // Hand the shared statement back for reuse
            adapter.release(stmt);
            // Marked successful only after the statement is released, so a failed delete never
            // commits.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Matches id with SQL LIKE, not equality: '%' in the argument matches any run of characters
     * and '_' any single character, and SQLite's LIKE ignores ASCII case, so "ab%" returns rows
     * with ids "AB1" and "abc". An empty table gives an empty list, never null.
     */
    @Override
    public List<SilentPushData> findByIdLike(final String id) {
        // Taken from Room's shared pool with one argument slot; the finally block returns it after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM silentpushdata WHERE id LIKE ?", 1);
        int _argIndex = 1;
        // A null argument binds NULL, and LIKE NULL is never true, so the result is an empty list.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // This read checks only for a suspending transaction; it has no main-thread check and runs
        // on the calling thread.
        this.__db.assertNotSuspendingTransaction();
        // Runs the query directly; the false and null arguments request no copied cursor and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the SELECT * column
            // order does not matter; a missing column throws here before any row is read.
            final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "areaName");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "instance");
            final int _cursorIndexOfIsForYourLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isForYourLocation");
            final int _cursorIndexOfSegmentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentsId");
            final int _cursorIndexOfThreatId = CursorUtil.getColumnIndexOrThrow(_cursor, "threatId");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfTimeToProtectedSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToProtectedSpace");
            final int _cursorIndexOfFormatting = CursorUtil.getColumnIndexOrThrow(_cursor, "formatting");
            // getCount() sizes the list up front to the number of matching rows.
            final List<SilentPushData> _result = new ArrayList<SilentPushData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SilentPushData _item;
                final String _tmpAreaName;
                // Every text column follows this pattern: a NULL cell yields null, otherwise the
                // string as stored.
                if (_cursor.isNull(_cursorIndexOfAreaName)) {
                    _tmpAreaName = null;
                } else {
                    _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
                }
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpInstance;
                if (_cursor.isNull(_cursorIndexOfInstance)) {
                    _tmpInstance = null;
                } else {
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                }
                final String _tmpIsForYourLocation;
                if (_cursor.isNull(_cursorIndexOfIsForYourLocation)) {
                    _tmpIsForYourLocation = null;
                } else {
                    _tmpIsForYourLocation = _cursor.getString(_cursorIndexOfIsForYourLocation);
                }
                final String _tmpSegmentsId;
                if (_cursor.isNull(_cursorIndexOfSegmentsId)) {
                    _tmpSegmentsId = null;
                } else {
                    _tmpSegmentsId = _cursor.getString(_cursorIndexOfSegmentsId);
                }
                final String _tmpThreatId;
                if (_cursor.isNull(_cursorIndexOfThreatId)) {
                    _tmpThreatId = null;
                } else {
                    _tmpThreatId = _cursor.getString(_cursorIndexOfThreatId);
                }
                final String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final Boolean _tmpRead;
                final Integer _tmpRead1;
                // NULL is tested before getInt, because getInt would read a NULL cell as 0 and so
                // turn it into false.
                if (_cursor.isNull(_cursorIndexOfRead)) {
                    _tmpRead1 = null;
                } else {
                    _tmpRead1 = _cursor.getInt(_cursorIndexOfRead);
                }
                // Any nonzero integer counts as true: 1 gives true, 0 gives false, 2 also gives
                // true, and NULL stays null.
                _tmpRead = ((_tmpRead1 == null) ? null : (_tmpRead1 != 0));

                final String _tmpTimeToProtectedSpace;
                if (_cursor.isNull(_cursorIndexOfTimeToProtectedSpace)) {
                    _tmpTimeToProtectedSpace = null;
                } else {
                    _tmpTimeToProtectedSpace = _cursor.getString(_cursorIndexOfTimeToProtectedSpace);
                }
                final String _tmpFormatting;
                if (_cursor.isNull(_cursorIndexOfFormatting)) {
                    _tmpFormatting = null;
                } else {
                    _tmpFormatting = _cursor.getString(_cursorIndexOfFormatting);
                }
                // Constructor arguments follow the same 13-column order as the insert statement's
                // column list.
                _item = new SilentPushData(_tmpAreaName, _tmpDesc, _tmpId, _tmpInstance, _tmpIsForYourLocation, _tmpSegmentsId, _tmpThreatId, _tmpTime, _tmpTitle, _tmpType, _tmpRead, _tmpTimeToProtectedSpace, _tmpFormatting);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both steps run
            // even if building a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData of all rows whose type equals the argument, ordered by the time column;
     * Room reruns the query and posts a new list after each write that invalidates the
     * silentpushdata table.
     */
    @Override
    public LiveData<List<SilentPushData>> observeByType(final String type) {
        // Bound once here, outside the callable, so every rerun filters by the same type value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM silentpushdata WHERE type =? ORDER BY time", 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, type);
        // The false flag marks the query as not running inside a transaction; Room runs call() off
        // the main thread when the LiveData becomes active and again after each change to the
        // listed table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"silentpushdata"}, false, new Callable<List<SilentPushData>>() {
            @Override
            public List<SilentPushData> call() {
                // Same row mapping as findByIdLike, but only the cursor is closed in finally,
                // because the bound statement has to survive for later reruns.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "areaName");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "instance");
                    final int _cursorIndexOfIsForYourLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isForYourLocation");
                    final int _cursorIndexOfSegmentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentsId");
                    final int _cursorIndexOfThreatId = CursorUtil.getColumnIndexOrThrow(_cursor, "threatId");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    final int _cursorIndexOfTimeToProtectedSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToProtectedSpace");
                    final int _cursorIndexOfFormatting = CursorUtil.getColumnIndexOrThrow(_cursor, "formatting");
                    final List<SilentPushData> _result = new ArrayList<SilentPushData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SilentPushData _item;
                        final String _tmpAreaName;
                        if (_cursor.isNull(_cursorIndexOfAreaName)) {
                            _tmpAreaName = null;
                        } else {
                            _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpInstance;
                        if (_cursor.isNull(_cursorIndexOfInstance)) {
                            _tmpInstance = null;
                        } else {
                            _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                        }
                        final String _tmpIsForYourLocation;
                        if (_cursor.isNull(_cursorIndexOfIsForYourLocation)) {
                            _tmpIsForYourLocation = null;
                        } else {
                            _tmpIsForYourLocation = _cursor.getString(_cursorIndexOfIsForYourLocation);
                        }
                        final String _tmpSegmentsId;
                        if (_cursor.isNull(_cursorIndexOfSegmentsId)) {
                            _tmpSegmentsId = null;
                        } else {
                            _tmpSegmentsId = _cursor.getString(_cursorIndexOfSegmentsId);
                        }
                        final String _tmpThreatId;
                        if (_cursor.isNull(_cursorIndexOfThreatId)) {
                            _tmpThreatId = null;
                        } else {
                            _tmpThreatId = _cursor.getString(_cursorIndexOfThreatId);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final Boolean _tmpRead;
                        final Integer _tmpRead1;
                        if (_cursor.isNull(_cursorIndexOfRead)) {
                            _tmpRead1 = null;
                        } else {
                            _tmpRead1 = _cursor.getInt(_cursorIndexOfRead);
                        }
                        // Same decoding as in findByIdLike: nonzero is true, 0 is false, NULL
                        // stays null.
                        _tmpRead = ((_tmpRead1 == null) ? null : (_tmpRead1 != 0));

                        final String _tmpTimeToProtectedSpace;
                        if (_cursor.isNull(_cursorIndexOfTimeToProtectedSpace)) {
                            _tmpTimeToProtectedSpace = null;
                        } else {
                            _tmpTimeToProtectedSpace = _cursor.getString(_cursorIndexOfTimeToProtectedSpace);
                        }
                        final String _tmpFormatting;
                        if (_cursor.isNull(_cursorIndexOfFormatting)) {
                            _tmpFormatting = null;
                        } else {
                            _tmpFormatting = _cursor.getString(_cursorIndexOfFormatting);
                        }

                        _item = new SilentPushData(_tmpAreaName, _tmpDesc, _tmpId, _tmpInstance, _tmpIsForYourLocation, _tmpSegmentsId, _tmpThreatId, _tmpTime, _tmpTitle, _tmpType, _tmpRead, _tmpTimeToProtectedSpace, _tmpFormatting);
                        _result.add(_item);
                    }
                    // A new list is built on every rerun and delivered as the LiveData's next
                    // value.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled statement goes back to the pool only when this callable is finalized,
                // since every rerun of call() reuses it.
                _statement.release();
            }
        });
    }
}
