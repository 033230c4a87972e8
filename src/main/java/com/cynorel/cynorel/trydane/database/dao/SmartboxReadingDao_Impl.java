/*
 * Stores, changes and reads rows of the smartbox_readings table through a RoomDatabase. The
 * constructor creates three statement adapters carrying the insert, delete-by-id and update-by-id
 * SQL. Each insert, delete and update overload runs one adapter over its whole batch inside a
 * single transaction. getBySmartboxId returns LiveData with the newest 60 readings of one smartbox
 * and re-queries whenever the table changes. getNotIds returns bare ids outside a given list. The
 * time field passes through Converters when written and when read, so the two conversions must
 * stay a matching pair.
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

import com.cynorel.cynorel.trydane.database.Converters;
import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SmartboxReadingDao_Impl implements SmartboxReadingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSmartboxReading;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSmartboxReading;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSmartboxReading;

  public SmartboxReadingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmartboxReading = new EntityInsertionAdapter<SmartboxReading>(__db) {
      @Override
      public String createQuery() {
        // Seven columns map to slots 1 to 7. nullif turns an id of 0 into NULL so 0 marks an
        // unassigned id. OR IGNORE drops a conflicting row rather than failing the batch.
        return "INSERT OR IGNORE INTO `smartbox_readings`(`id`,`voltage`,`current`,`true_power`,`energy`,`time`,`smartbox_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartboxReading value) {
        stmt.bindLong(1, value.id);
        // Each measurement may be null and is then stored as NULL. A present value is widened to
        // double for binding and read back later with getFloat.
        if (value.voltage == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.voltage);
        }
        if (value.current == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.current);
        }
        if (value.truePower == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.truePower);
        }
        if (value.energy == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.energy);
        }
        // Converters.toTimestamp turns time into a Long. When it returns null, column 6 is written
        // as NULL.
        final Long _tmp = Converters.toTimestamp(value.time);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // A reading with no smartboxId is stored with a NULL smartbox_id, so getBySmartboxId never
        // returns it.
        if (value.smartboxId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.smartboxId);
        }
      }
    };
    this.__deletionAdapterOfSmartboxReading = new EntityDeletionOrUpdateAdapter<SmartboxReading>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `smartbox_readings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartboxReading value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfSmartboxReading = new EntityDeletionOrUpdateAdapter<SmartboxReading>(__db) {
      @Override
      public String createQuery() {
        // Slot 8 repeats the id for the WHERE clause, so slot 1 writes the same id back and the
        // row keeps its key. OR ABORT throws on a constraint violation, and the surrounding
        // transaction then ends without a commit.
        return "UPDATE OR ABORT `smartbox_readings` SET `id` = ?,`voltage` = ?,`current` = ?,`true_power` = ?,`energy` = ?,`time` = ?,`smartbox_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartboxReading value) {
        stmt.bindLong(1, value.id);
        if (value.voltage == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.voltage);
        }
        if (value.current == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.current);
        }
        if (value.truePower == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.truePower);
        }
        if (value.energy == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.energy);
        }
        final Long _tmp = Converters.toTimestamp(value.time);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.smartboxId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.smartboxId);
        }
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public long[] insert(SmartboxReading... smartboxReadings) {
    // This check runs before the transaction opens. setTransactionSuccessful comes only after the
    // whole batch, so an exception on any row makes endTransaction roll back every row of the
    // call. Rows ignored by OR IGNORE appear as -1 in the returned ids.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfSmartboxReading.insertAndReturnIdsArray(smartboxReadings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<SmartboxReading> smartboxReadings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input element, in the same order as the list.
      List<Long> _result = __insertionAdapterOfSmartboxReading.insertAndReturnIdsList(smartboxReadings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(SmartboxReading... smartboxReadings) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums the rows each delete removed. Deleting readings with ids 3, 3 and 99, where only 3
      // exists, yields 1.
      _total +=__deletionAdapterOfSmartboxReading.handleMultiple(smartboxReadings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<SmartboxReading> smartboxReadings) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSmartboxReading.handleMultiple(smartboxReadings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(SmartboxReading... smartboxReadings) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts rows changed. A reading whose id is absent contributes 0 and is not created.
      _total +=__updateAdapterOfSmartboxReading.handleMultiple(smartboxReadings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<SmartboxReading> smartboxReadings) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSmartboxReading.handleMultiple(smartboxReadings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SmartboxReading>> getBySmartboxId(int smartboxId) {
    // The inner SELECT keeps the 60 largest ids for this smartbox, and the outer one sorts them
    // ascending. With readings 1 to 100 the list holds 41 to 100, smallest id first. With fewer
    // than 60 readings, all are returned.
    final String _sql = "SELECT * FROM (SELECT * FROM smartbox_readings WHERE smartbox_id = ? ORDER BY id DESC LIMIT 60) AS smartbox_readings_desc ORDER BY id ASC";
    // Bound once and reused by every LiveData re-run. The statement is released only in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, smartboxId);
    // Any write to smartbox_readings, for any smartbox, triggers a fresh query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"smartbox_readings"}, false, new Callable<List<SmartboxReading>>() {
      @Override
      public List<SmartboxReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfTruePower = CursorUtil.getColumnIndexOrThrow(_cursor, "true_power");
          final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSmartboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartbox_id");
          final List<SmartboxReading> _result = new ArrayList<SmartboxReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SmartboxReading _item;
            _item = new SmartboxReading();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // Each measurement column is null-checked so a NULL stays null instead of becoming a
            // number. Non-null values come back through getFloat at float precision.
            if (_cursor.isNull(_cursorIndexOfVoltage)) {
              _item.voltage = null;
            } else {
              _item.voltage = _cursor.getFloat(_cursorIndexOfVoltage);
            }
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _item.current = null;
            } else {
              _item.current = _cursor.getFloat(_cursorIndexOfCurrent);
            }
            if (_cursor.isNull(_cursorIndexOfTruePower)) {
              _item.truePower = null;
            } else {
              _item.truePower = _cursor.getFloat(_cursorIndexOfTruePower);
            }
            if (_cursor.isNull(_cursorIndexOfEnergy)) {
              _item.energy = null;
            } else {
              _item.energy = _cursor.getFloat(_cursorIndexOfEnergy);
            }
            // time is read as a nullable Long first, so fromTimestamp receives null for a NULL
            // column.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            // The Long is turned back into the field's type by the counterpart of the converter
            // used when writing.
            _item.time = Converters.fromTimestamp(_tmp);
            if (_cursor.isNull(_cursorIndexOfSmartboxId)) {
              _item.smartboxId = null;
            } else {
              _item.smartboxId = _cursor.getInt(_cursorIndexOfSmartboxId);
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
  public List<SmartboxReading> getNotIds(List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM smartbox_readings WHERE id NOT IN (");
    // Builds NOT IN with one placeholder per id, so ids [2, 5] give NOT IN (?,?) with 2 and 5 in
    // slots 1 and 2. An empty list gives NOT IN (), which SQLite treats as matching every row. A
    // null element is bound as NULL, and then NOT IN matches no row.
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
    // Runs once, synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<SmartboxReading> _result = new ArrayList<SmartboxReading>(_cursor.getCount());
      // Only the id column is read, so the other fields of each SmartboxReading keep their
      // constructor defaults.
      while(_cursor.moveToNext()) {
        final SmartboxReading _item_1;
        _item_1 = new SmartboxReading();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because this statement serves only
      // this one query.
      _cursor.close();
      _statement.release();
    }
  }
}
