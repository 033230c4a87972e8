/*
 * Implements Disco storage over a RoomDatabase. Writes go through three statement adapters built
 * once in the constructor, and each insert, update or delete batch runs in one transaction that
 * commits only if every statement succeeds. getAll hands its query to the invalidation tracker,
 * which re-runs it whenever discos changes. getNotIds runs once on the calling thread and returns
 * Discos holding only id.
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

import com.cynorel.cynorel.trydane.database.entities.Disco;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of DiscoDao over the discos table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscoDao_Impl implements DiscoDao {
  // Shared by every adapter and query; all transactions and cursors go through it.
  private final RoomDatabase __db;

  // Binds all six columns; the delete adapter binds only id, and the update adapter binds every
  // column plus id for its WHERE clause.
  private final EntityInsertionAdapter<Disco> __insertionAdapterOfDisco;

  private final EntityDeletionOrUpdateAdapter<Disco> __deletionAdapterOfDisco;

  private final EntityDeletionOrUpdateAdapter<Disco> __updateAdapterOfDisco;

  public DiscoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisco = new EntityInsertionAdapter<Disco>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so such a Disco is inserted without an explicit
        // id; OR IGNORE skips a row that breaks a constraint and reports -1 for it, so ids 0 and 5
        // with 5 already present return [new id, -1].
        return "INSERT OR IGNORE INTO `discos`(`id`,`name`,`abbreviation`,`created_at`,`updated_at`,`deleted_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Disco value) {
        // id is a primitive and always bound; the nullable strings below use bindNull, since
        // bindString rejects null.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.abbreviation == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.abbreviation);
        }
        if (value.createdAt == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deletedAt);
        }
      }
    };
    this.__deletionAdapterOfDisco = new EntityDeletionOrUpdateAdapter<Disco>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so the other fields of the passed Disco are ignored.
        return "DELETE FROM `discos` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Disco value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDisco = new EntityDeletionOrUpdateAdapter<Disco>(__db) {
      @Override
      public String createQuery() {
        // id is set from the same value as the WHERE key, so the key stays unchanged; OR ABORT
        // throws on a constraint violation.
        return "UPDATE OR ABORT `discos` SET `id` = ?,`name` = ?,`abbreviation` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Disco value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.abbreviation == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.abbreviation);
        }
        if (value.createdAt == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deletedAt);
        }
        // Parameter 7 feeds the WHERE clause and repeats the id bound at 1.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public long[] insert(final Disco... t) {
    // Rejects calls made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDisco.insertAndReturnIdsArray(t);
      // Marking success lets endTransaction commit; if the insert throws, this is skipped and the
      // finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<Disco> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDisco.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Disco... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums rows affected, so a Disco whose id is not stored adds 0: deleting ids
      // 1, 2 and 9 with 9 absent returns 2.
      _total +=__deletionAdapterOfDisco.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<Disco> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDisco.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Disco... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same counting as delete: an entity matching no row adds 0 and raises no error.
      _total +=__updateAdapterOfDisco.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<Disco> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDisco.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Disco>> getAll() {
    final String _sql = "SELECT * FROM discos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no wrapping transaction; call() runs again whenever discos is invalidated while
    // the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discos"}, false, new Callable<List<Disco>>() {
      @Override
      public List<Disco> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          // getCount only sizes the list; an empty table gives an empty list.
          final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Disco _item;
            _item = new Disco();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.abbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
            _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Disco> getNotIds(final List<Integer> ids) {
    // One placeholder per id: ids [3, 7] build NOT IN (?,?) with 3 bound at index 1 and 7 at index
    // 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM discos WHERE id NOT IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry binds NULL, and NOT IN against a list holding NULL is never true, so no rows
      // come back.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Unlike getAll, this runs synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Only id is read; the other fields keep what new Disco() gives them.
      final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Disco _item_1;
        _item_1 = new Disco();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot statement, released as soon as the cursor closes.
      _statement.release();
    }
  }
}
