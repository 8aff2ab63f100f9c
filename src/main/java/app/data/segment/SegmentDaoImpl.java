/*
 * Room data access for Segment rows: a batch insert that replaces rows clashing on a key, a delete
 * of every row, and two lookups by id. One lookup returns the row once, and the other returns
 * LiveData that re-runs the query when the segment table changes. Both writes run inside a
 * transaction after checking they are off the main thread. Both reads map the ten columns into a
 * Segment the same way, turning a stored integer into the nullable isParent flag. The insert and
 * delete statements are built once in the constructor and shared by every later call.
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

import com.priribex.meserhadashtv.data.segments.Segment;

import java.util.concurrent.Callable;

/** Room data access for {@link Segment} rows. */
@SuppressWarnings("unchecked")
public final class SegmentDaoImpl implements SegmentDao {
  /**
   * The database every statement and query here runs against; it also supplies the transactions
   * and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * insertAll hands this adapter the whole varargs array, and it binds each Segment through bind
   * before running the insert statement.
   */
  private final EntityInsertionAdapter<Segment> __insertionAdapterOfSegment;

  /**
   * Holds the unconditional delete; acquire and release let the compiled statement be reused
   * across deleteAll calls.
   */
  private final SharedSQLiteStatement __deleteAdapterOfSegment;

  /**
   * Only the two write adapters and their SQL are set up here; each read builds its own query
   * object per call.
   */
  public SegmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSegment = new EntityInsertionAdapter<Segment>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key is replaced instead of failing the insert.
        // The ten columns here match bind indexes 1 to 10 in bind, in the same order.
        return "INSERT OR REPLACE INTO `Segment` (`area`,`id`,`isParent`,`parent`,`name`,`sz`,`szSeconds`,`childs`,`centerX`,`centerY`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable field is bound as SQL NULL when absent, so every one of the ten placeholders
      // gets a value on each insert.
      @Override
      public void bind(SupportSQLiteStatement stmt, Segment value) {
        if (value.getArea() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArea());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        // isParent is stored as an integer: true becomes 1, false becomes 0, and null stays NULL;
        // the reads apply the opposite mapping.
        final Integer _tmp;
        if (value.isParent() == null) {
          _tmp = null;
        } else {
          _tmp = value.isParent() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getParent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParent());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getSz() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSz());
        }
        if (value.getSzSeconds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSzSeconds());
        }
        if (value.getChilds() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChilds());
        }
        if (value.getCenterX() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCenterX());
        }
        if (value.getCenterY() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCenterY());
        }
      }
    };
    this.__deleteAdapterOfSegment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM segment";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Segment... segments) {
    // The whole batch runs between beginTransaction and endTransaction. The try/finally makes
    // sure endTransaction runs even when an insert throws, and in that case
    // setTransactionSuccessful is skipped.
    __db.assertNotSuspendingTransaction();
    // Throws IllegalStateException on the main thread unless the database was built to allow
    // main-thread queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The Segments are inserted in array order; an empty array inserts nothing but still commits
      // the empty transaction.
      __insertionAdapterOfSegment.insert(segments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Throws if called from within a suspending transaction's context, which this blocking code
    // cannot join.
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins, and it is handed back only after
    // endTransaction in the finally block.
    final SupportSQLiteStatement _stmt = __deleteAdapterOfSegment.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Removes every row of segment; the row count that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handing the statement back lets the next deleteAll reuse the compiled statement instead of
      // preparing it again.
      __deleteAdapterOfSegment.release(_stmt);
    }
  }

  @Override
  public Segment findSegmentById(String id) {
    // If several rows share the id, only the first row the cursor returns is used.
    final String _sql = "SELECT * FROM segment WHERE id = ?";
    // Borrows a pooled query object sized for one argument; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // With false the cursor is returned without being copied into memory, and null means no
    // cancellation signal; the query runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsParent = CursorUtil.getColumnIndexOrThrow(_cursor, "isParent");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSz = CursorUtil.getColumnIndexOrThrow(_cursor, "sz");
      final int _cursorIndexOfSzSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "szSeconds");
      final int _cursorIndexOfChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "childs");
      final int _cursorIndexOfCenterX = CursorUtil.getColumnIndexOrThrow(_cursor, "centerX");
      final int _cursorIndexOfCenterY = CursorUtil.getColumnIndexOrThrow(_cursor, "centerY");
      final Segment _result;
      // When no row matches, the cursor is empty, moveToFirst returns false and the method returns
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpArea;
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmpArea = null;
        } else {
          _tmpArea = _cursor.getString(_cursorIndexOfArea);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Boolean _tmpIsParent;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsParent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsParent);
        }
        // Any nonzero stored value counts as true, so 1 gives true, 0 gives false and a NULL
        // column stays null.
        _tmpIsParent = _tmp == null ? null : _tmp != 0;
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSz;
        if (_cursor.isNull(_cursorIndexOfSz)) {
          _tmpSz = null;
        } else {
          _tmpSz = _cursor.getString(_cursorIndexOfSz);
        }
        final String _tmpSzSeconds;
        if (_cursor.isNull(_cursorIndexOfSzSeconds)) {
          _tmpSzSeconds = null;
        } else {
          _tmpSzSeconds = _cursor.getString(_cursorIndexOfSzSeconds);
        }
        final String _tmpChilds;
        if (_cursor.isNull(_cursorIndexOfChilds)) {
          _tmpChilds = null;
        } else {
          _tmpChilds = _cursor.getString(_cursorIndexOfChilds);
        }
        final String _tmpCenterX;
        if (_cursor.isNull(_cursorIndexOfCenterX)) {
          _tmpCenterX = null;
        } else {
          _tmpCenterX = _cursor.getString(_cursorIndexOfCenterX);
        }
        final String _tmpCenterY;
        if (_cursor.isNull(_cursorIndexOfCenterY)) {
          _tmpCenterY = null;
        } else {
          _tmpCenterY = _cursor.getString(_cursorIndexOfCenterY);
        }
        // Constructor arguments follow the same ten-column order as the insert statement.
        _result = new Segment(_tmpArea,_tmpId,_tmpIsParent,_tmpParent,_tmpName,_tmpSz,_tmpSzSeconds,_tmpChilds,_tmpCenterX,_tmpCenterY);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the query object returns to the
      // pool only after its results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Segment> observeSegmentById(String id) {
    final String _sql = "SELECT * FROM segment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and since id = NULL is never true in SQL, the LiveData then only
    // ever emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // While the LiveData has observers, any write to the segment table makes Room run the callable
    // again and publish its result as the new value; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"segment"}, false, new Callable<Segment>() {
      @Override
      public Segment call() throws Exception {
        // Runs on a background executor each time the LiveData recomputes, reusing the one
        // statement bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsParent = CursorUtil.getColumnIndexOrThrow(_cursor, "isParent");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSz = CursorUtil.getColumnIndexOrThrow(_cursor, "sz");
          final int _cursorIndexOfSzSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "szSeconds");
          final int _cursorIndexOfChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "childs");
          final int _cursorIndexOfCenterX = CursorUtil.getColumnIndexOrThrow(_cursor, "centerX");
          final int _cursorIndexOfCenterY = CursorUtil.getColumnIndexOrThrow(_cursor, "centerY");
          final Segment _result;
          if(_cursor.moveToFirst()) {
            final String _tmpArea;
            if (_cursor.isNull(_cursorIndexOfArea)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(_cursorIndexOfArea);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Boolean _tmpIsParent;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsParent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsParent);
            }
            _tmpIsParent = _tmp == null ? null : _tmp != 0;
            final String _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getString(_cursorIndexOfParent);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSz;
            if (_cursor.isNull(_cursorIndexOfSz)) {
              _tmpSz = null;
            } else {
              _tmpSz = _cursor.getString(_cursorIndexOfSz);
            }
            final String _tmpSzSeconds;
            if (_cursor.isNull(_cursorIndexOfSzSeconds)) {
              _tmpSzSeconds = null;
            } else {
              _tmpSzSeconds = _cursor.getString(_cursorIndexOfSzSeconds);
            }
            final String _tmpChilds;
            if (_cursor.isNull(_cursorIndexOfChilds)) {
              _tmpChilds = null;
            } else {
              _tmpChilds = _cursor.getString(_cursorIndexOfChilds);
            }
            final String _tmpCenterX;
            if (_cursor.isNull(_cursorIndexOfCenterX)) {
              _tmpCenterX = null;
            } else {
              _tmpCenterX = _cursor.getString(_cursorIndexOfCenterX);
            }
            final String _tmpCenterY;
            if (_cursor.isNull(_cursorIndexOfCenterY)) {
              _tmpCenterY = null;
            } else {
              _tmpCenterY = _cursor.getString(_cursorIndexOfCenterY);
            }
            _result = new Segment(_tmpArea,_tmpId,_tmpIsParent,_tmpParent,_tmpName,_tmpSz,_tmpSzSeconds,_tmpChilds,_tmpCenterX,_tmpCenterY);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement has to stay bound because later
          // recomputations run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when the garbage collector finalizes
        // this callable.
        _statement.release();
      }
    });
  }
}
