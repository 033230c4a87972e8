/*
 * Implements LoadShedding storage over a RoomDatabase. Three adapters built in the constructor
 * turn each LoadShedding into positional parameters for an insert, a delete by id and a full-row
 * update. Every batch runs in one transaction that commits only if all its statements succeed.
 * getByBillId binds the bill id once and hands the query to the invalidation tracker, which
 * re-runs it on each load_shedding change, while getNotIds builds a fresh statement per call and
 * returns entities holding only id. The nullable numbers interval and billId are null-checked both
 * when written and when read, so absent values stay null instead of becoming 0.
 */
package com.cynorel.cynorel.trydane.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynorel.cynorel.trydane.database.entities.LoadShedding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of LoadSheddingDao over the load_shedding table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoadSheddingDao_Impl implements LoadSheddingDao {
  // Shared by all adapters and queries; every transaction and cursor uses it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoadShedding> __insertionAdapterOfLoadShedding;

  private final EntityDeletionOrUpdateAdapter<LoadShedding> __deletionAdapterOfLoadShedding;

  private final EntityDeletionOrUpdateAdapter<LoadShedding> __updateAdapterOfLoadShedding;

  public LoadSheddingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoadShedding = new EntityInsertionAdapter<LoadShedding>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the row is inserted without an explicit id;
        // OR IGNORE drops a conflicting row and reports -1 for it without aborting the rest of the
        // batch.
        return "INSERT OR IGNORE INTO `load_shedding`(`id`,`start_time`,`end_time`,`interval`,`created_at`,`updated_at`,`deleted_at`,`bill_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadShedding value) {
        // Positions follow the column list: 1 id, 2 start_time, 3 end_time, 4 interval, 5 to 7 the
        // timestamps, 8 bill_id.
        stmt.bindLong(1, value.id);
        if (value.startTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.endTime);
        }
        // interval is a boxed Float; a missing value stays NULL, and a present one is widened to
        // double for bindDouble, so 1.5f binds 1.5.
        if (value.interval == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.interval);
        }
        if (value.createdAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deletedAt);
        }
        // billId is boxed as well, so a row may be stored with no bill; getByBillId never returns
        // such rows, because bill_id = ? is not true for NULL.
        if (value.billId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.billId);
        }
      }
    };
    this.__deletionAdapterOfLoadShedding = new EntityDeletionOrUpdateAdapter<LoadShedding>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; the other fields of the passed LoadShedding do not matter.
        return "DELETE FROM `load_shedding` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadShedding value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLoadShedding = new EntityDeletionOrUpdateAdapter<LoadShedding>(__db) {
      @Override
      public String createQuery() {
        // Writes every column, id included, to the row whose id equals parameter 9; OR ABORT makes
        // a constraint failure throw, which skips setTransactionSuccessful and rolls back the
        // batch.
        return "UPDATE OR ABORT `load_shedding` SET `id` = ?,`start_time` = ?,`end_time` = ?,`interval` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`bill_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadShedding value) {
        stmt.bindLong(1, value.id);
        if (value.startTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.endTime);
        }
        if (value.interval == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.interval);
        }
        if (value.createdAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deletedAt);
        }
        if (value.billId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.billId);
        }
        // The WHERE key is the same id as parameter 1, so an update never moves a row to another
        // id.
        stmt.bindLong(9, value.id);
      }
    };
  }

  @Override
  public long[] insert(final LoadShedding... t) {
    // Blocking transaction, rejected while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, one per entity, with -1 for any ignored row.
      long[] _result = __insertionAdapterOfLoadShedding.insertAndReturnIdsArray(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<LoadShedding> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the array form but returns boxed ids; an empty list inserts nothing and returns an
      // empty list.
      List<Long> _result = __insertionAdapterOfLoadShedding.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final LoadShedding... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns rows removed: for two entities where one id is already gone, the result is 1.
      _total +=__deletionAdapterOfLoadShedding.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<LoadShedding> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // List form of delete, with the same counting and single transaction.
      _total +=__deletionAdapterOfLoadShedding.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LoadShedding... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts rows actually changed; an entity whose id matches nothing adds 0 without an error.
      _total +=__updateAdapterOfLoadShedding.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<LoadShedding> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // List form of update, with the same all-or-nothing transaction.
      _total +=__updateAdapterOfLoadShedding.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LoadShedding>> getByBillId(final int billId) {
    // The bill id is bound once here and reused each time the LiveData re-runs the query.
    final String _sql = "SELECT * FROM load_shedding WHERE bill_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billId);
    // Observes only load_shedding, so changes to other tables never refresh this result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"load_shedding"}, false, new Callable<List<LoadShedding>>() {
      @Override
      public List<LoadShedding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are looked up on each run, and getColumnIndexOrThrow fails fast if the result
          // lacks a mapped column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          // An empty result gives an empty list, not null.
          final List<LoadShedding> _result = new ArrayList<LoadShedding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoadShedding _item;
            _item = new LoadShedding();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.endTime = _cursor.getString(_cursorIndexOfEndTime);
            // getFloat would read NULL as 0, so isNull is checked first to keep a missing interval
            // null.
            if (_cursor.isNull(_cursorIndexOfInterval)) {
              _item.interval = null;
            } else {
              _item.interval = _cursor.getFloat(_cursorIndexOfInterval);
            }
            _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            // The same guard applies to billId, since getInt would also turn NULL into 0.
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _item.billId = null;
            } else {
              _item.billId = _cursor.getInt(_cursorIndexOfBillId);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, as call() may run many times over the
        // LiveData's life.
        _statement.release();
      }
    });
  }

  @Override
  public List<LoadShedding> getNotIds(final List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // ids of size n yield n placeholders: [4, 8, 15] gives NOT IN (?,?,?), bound at indexes 1, 2
    // and 3.
    _stringBuilder.append("SELECT id FROM load_shedding WHERE id NOT IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry binds NULL; NOT IN with a NULL in the list is never true, so no rows come
      // back.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Each result is a new LoadShedding with only id set, since the query selects nothing else.
      final List<LoadShedding> _result = new ArrayList<LoadShedding>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoadShedding _item_1;
        _item_1 = new LoadShedding();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getByBillId, this statement serves one call and is released as soon as the cursor
      // closes.
      _statement.release();
    }
  }
}
