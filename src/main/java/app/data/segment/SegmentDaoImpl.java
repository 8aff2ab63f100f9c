package app.data.segment;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import b.v.f_2;
import b.v.m;
import b.v.o;
import b.v.r;
import b.v.u.b_2;
import b.v.u.c_2;

import com.priribex.meserhadashtv.data.segments.Segment;

import java.util.concurrent.Callable;

/** Room data access for {@link Segment} rows. */
@SuppressWarnings("unchecked")
public final class SegmentDaoImpl implements SegmentDao {
  private final m __db;

  private final f_2<Segment> __insertionAdapterOfSegment;

  private final r __deleteAdapterOfSegment;

  public SegmentDaoImpl(m __db) {
    this.__db = __db;
    this.__insertionAdapterOfSegment = new f_2<Segment>(__db) {
      @Override
      public String c() {
        // A row that clashes on a unique or primary key is replaced instead of failing the insert.
        // The ten columns here match bind indexes 1 to 10 in e, in the same order.
        return "INSERT OR REPLACE INTO `Segment` (`area`,`id`,`isParent`,`parent`,`name`,`sz`,`szSeconds`,`childs`,`centerX`,`centerY`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(b.x.a.f_2 stmt, Segment value) {
        // Indexes start at 1 and follow the column list. A null field binds SQL NULL, so it never
        // stores an empty or default value.
        if (value.getArea() == null) {
          stmt.n(1);
        } else {
          stmt.f(1, value.getArea());
        }
        if (value.getId() == null) {
          stmt.n(2);
        } else {
          stmt.f(2, value.getId());
        }
        // isParent is stored as 1 or 0. A null Boolean stays NULL, so reads give three states:
        // true, false or null.
        final Integer _tmp;
        if (value.isParent() == null) {
          _tmp = null;
        } else {
          _tmp = value.isParent() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.n(3);
        } else {
          stmt.z(3, _tmp);
        }
        if (value.getParent() == null) {
          stmt.n(4);
        } else {
          stmt.f(4, value.getParent());
        }
        if (value.getName() == null) {
          stmt.n(5);
        } else {
          stmt.f(5, value.getName());
        }
        if (value.getSz() == null) {
          stmt.n(6);
        } else {
          stmt.f(6, value.getSz());
        }
        if (value.getSzSeconds() == null) {
          stmt.n(7);
        } else {
          stmt.f(7, value.getSzSeconds());
        }
        if (value.getChilds() == null) {
          stmt.n(8);
        } else {
          stmt.f(8, value.getChilds());
        }
        if (value.getCenterX() == null) {
          stmt.n(9);
        } else {
          stmt.f(9, value.getCenterX());
        }
        if (value.getCenterY() == null) {
          stmt.n(10);
        } else {
          stmt.f(10, value.getCenterY());
        }
      }
    };
    this.__deleteAdapterOfSegment = new r(__db) {
      @Override
      public String c() {
        // This has no WHERE clause, so every row is removed. SQLite ignores case in table names,
        // so segment and Segment are the same table.
        final String _query = "DELETE FROM segment";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Segment... segments) {
    // The whole batch runs between __db.i() and __db.j(). The try/finally makes sure j runs even
    // when an insert throws, and in that case __db.m() is skipped.
    __db.b();
    __db.a();
    __db.i();
    try {
      final b.x.a.f_2 _stmt = __insertionAdapterOfSegment.a();
      try {
        // With an empty array, the loop binds nothing, but every call around it still runs.
        for (Segment segment : segments) {
          __insertionAdapterOfSegment.e(_stmt, segment);
          // The one statement is bound again and executed once for each segment.
          _stmt.H();
        }
      } finally {
        // The statement is handed back to the adapter even when binding or executing throws.
        __insertionAdapterOfSegment.d(_stmt);
      }
      __db.m();
    } finally {
      __db.j();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement is taken before __db.a() and __db.i(), and it is handed back only after
    // __db.j() in the finally block.
    final b.x.a.f_2 _stmt = __deleteAdapterOfSegment.a();
    __db.a();
    __db.i();
    try {
      _stmt.i();
      __db.m();
    } finally {
      __db.j();
      __deleteAdapterOfSegment.d(_stmt);
    }
  }

  @Override
  public Segment findSegmentById(String id) {
    final String _sql = "SELECT * FROM segment WHERE id = ?";
    final o _statement = o.h(_sql, 1);
    int _argIndex = 1;
    // This binds id directly, unlike observeSegmentById, which binds NULL when id is null.
    _statement.f(_argIndex, id);
    __db.b();
    final Cursor _cursor = c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArea = b_2.a(_cursor, "area");
      final int _cursorIndexOfId = b_2.a(_cursor, "id");
      final int _cursorIndexOfIsParent = b_2.a(_cursor, "isParent");
      final int _cursorIndexOfParent = b_2.a(_cursor, "parent");
      final int _cursorIndexOfName = b_2.a(_cursor, "name");
      final int _cursorIndexOfSz = b_2.a(_cursor, "sz");
      final int _cursorIndexOfSzSeconds = b_2.a(_cursor, "szSeconds");
      final int _cursorIndexOfChilds = b_2.a(_cursor, "childs");
      final int _cursorIndexOfCenterX = b_2.a(_cursor, "centerX");
      final int _cursorIndexOfCenterY = b_2.a(_cursor, "centerY");
      final Segment _result;
      // Only the first matching row is read. When no row matches, the method returns null, not an
      // exception.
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
        // Any nonzero integer reads as true, for example 2 gives true and 0 gives false. NULL
        // stays null.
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
      // The cursor and the statement are both released on every path, including when an exception
      // is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Segment> observeSegmentById(String id) {
    final String _sql = "SELECT * FROM segment WHERE id = ?";
    final o _statement = o.h(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since id = NULL is never true in SQL, the LiveData then yields null.
    if (id == null) {
      _statement.n(_argIndex);
    } else {
      _statement.f(_argIndex, id);
    }
    // The table list names segment, so the callable runs again after that table changes. Each run
    // opens its own cursor.
    return __db.e.b(new String[]{"segment"}, false, new Callable<Segment>() {
      @Override
      public Segment call() throws Exception {
        final Cursor _cursor = c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArea = b_2.a(_cursor, "area");
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          final int _cursorIndexOfIsParent = b_2.a(_cursor, "isParent");
          final int _cursorIndexOfParent = b_2.a(_cursor, "parent");
          final int _cursorIndexOfName = b_2.a(_cursor, "name");
          final int _cursorIndexOfSz = b_2.a(_cursor, "sz");
          final int _cursorIndexOfSzSeconds = b_2.a(_cursor, "szSeconds");
          final int _cursorIndexOfChilds = b_2.a(_cursor, "childs");
          final int _cursorIndexOfCenterX = b_2.a(_cursor, "centerX");
          final int _cursorIndexOfCenterY = b_2.a(_cursor, "centerY");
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
          // Only the cursor is closed here. The statement has to outlive each run because call can
          // be invoked again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable itself is finalized.
        _statement.release();
      }
    });
  }
}
