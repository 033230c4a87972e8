/*
 * Implements the SmartboxDao operations on the smartboxes table on top of a RoomDatabase. The
 * constructor builds three reusable statement adapters: insert, delete by id, and update by id.
 * Each batch insert, delete and update method runs one adapter over all its arguments inside a
 * single transaction, so a batch either commits whole or rolls back whole. Two reads map cursor
 * rows back into Smartbox objects. getByBillId returns LiveData that re-runs whenever the
 * smartboxes table changes, while getNotIds runs once on the calling thread.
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

import com.cynorel.cynorel.trydane.database.entities.Smartbox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SmartboxDao_Impl implements SmartboxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSmartbox;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSmartbox;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSmartbox;

  public SmartboxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, mac_address and bill_id to slots 1 to 3. nullif turns an id of 0 into NULL, so 0
    // marks an id that has not been assigned yet. OR IGNORE skips a row that breaks a constraint
    // instead of throwing.
    this.__insertionAdapterOfSmartbox = new EntityInsertionAdapter<Smartbox>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `smartboxes`(`id`,`mac_address`,`bill_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Smartbox value) {
        stmt.bindLong(1, value.id);
        // A null MAC address or bill id is written as SQL NULL, so every row still fills all three
        // slots.
        if (value.macAddress == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.macAddress);
        }
        if (value.billId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.billId);
        }
      }
    };
    this.__deletionAdapterOfSmartbox = new EntityDeletionOrUpdateAdapter<Smartbox>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `smartboxes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Smartbox value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The id is bound twice: slot 1 writes it back unchanged and slot 4 picks the row, so an
    // update never moves a row to another key. OR ABORT makes a constraint violation throw, which
    // leaves the transaction in update uncommitted.
    this.__updateAdapterOfSmartbox = new EntityDeletionOrUpdateAdapter<Smartbox>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `smartboxes` SET `id` = ?,`mac_address` = ?,`bill_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Smartbox value) {
        stmt.bindLong(1, value.id);
        if (value.macAddress == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.macAddress);
        }
        if (value.billId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.billId);
        }
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public long[] insert(Smartbox... smartboxes) {
    // This check runs before the transaction opens. setTransactionSuccessful is reached only after
    // every row is handled, so an exception skips it and endTransaction in finally rolls the batch
    // back. A row skipped by OR IGNORE shows as -1 at its position in the result.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfSmartbox.insertAndReturnIdsArray(smartboxes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<Smartbox> smartboxes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives one id per input element, in input order, matching the array overload.
      List<Long> _result = __insertionAdapterOfSmartbox.insertAndReturnIdsList(smartboxes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Smartbox... smartboxes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows each delete removed. Passing two Smartbox objects with the
      // same existing id yields 1, because the second delete finds nothing.
      _total +=__deletionAdapterOfSmartbox.handleMultiple(smartboxes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<Smartbox> smartboxes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSmartbox.handleMultiple(smartboxes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Smartbox... smartboxes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is rows changed. An entity whose id is not in the table adds 0 and is not
      // inserted.
      _total +=__updateAdapterOfSmartbox.handleMultiple(smartboxes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<Smartbox> smartboxes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSmartbox.handleMultiple(smartboxes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Smartbox>> getByBillId(int billId) {
    final String _sql = "SELECT * FROM smartboxes WHERE bill_id = ?";
    // The statement is bound once and reused on every re-run of the query. It is released only
    // when the callable below is finalized, not after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billId);
    // Watching "smartboxes" makes the LiveData query again after any write to that table,
    // including writes for other bills. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"smartboxes"}, false, new Callable<List<Smartbox>>() {
      @Override
      public List<Smartbox> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          final List<Smartbox> _result = new ArrayList<Smartbox>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Smartbox _item;
            _item = new Smartbox();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.macAddress = _cursor.getString(_cursorIndexOfMacAddress);
            // bill_id may be NULL, so it is checked first and becomes a null Integer rather than a
            // number.
            if(_cursor.isNull(_cursorIndexOfBillId)) {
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
        _statement.release();
      }
    });
  }

  @Override
  public List<Smartbox> getNotIds(List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM smartboxes WHERE id NOT IN (");
    // Adds one placeholder per id. For ids [4, 7, 9] the SQL becomes NOT IN (?,?,?) with 4, 7 and
    // 9 in slots 1 to 3. An empty list gives NOT IN (), which SQLite treats as true for every row.
    // A null element is bound as NULL, and then NOT IN matches no row.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, unlike getByBillId.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Smartbox> _result = new ArrayList<Smartbox>(_cursor.getCount());
      // Only id is selected, so each returned Smartbox has just its id set, and its other fields
      // keep what new Smartbox() gives them.
      while(_cursor.moveToNext()) {
        final Smartbox _item_1;
        _item_1 = new Smartbox();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves a single query, so it is released right after the cursor closes.
      _statement.release();
    }
  }
}
