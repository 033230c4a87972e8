/*
 * Implements BillDao's inserts, deletes, updates and queries on the bills table through the Room
 * database passed to the constructor. Three statement adapters are built once in the constructor;
 * each holds its SQL and binds a Bill's fields to numbered parameters. Every write method wraps
 * its adapter call in a transaction and returns either row ids or an affected-row count. Reads
 * turn each cursor row into a new Bill, mapping SQL NULL to null for boxed fields. getByUserId
 * returns LiveData that reruns its query whenever bills changes, while getByIds and getNotIds run
 * at once on the calling thread.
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

import com.cynorel.cynorel.trydane.database.entities.Bill;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of BillDao over the bills table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillDao_Impl implements BillDao {
  // Shared by all methods; the write methods and the two direct queries check it is not inside a
  // suspending transaction before touching it.
  private final RoomDatabase __db;

  // Built once and reused for every insert, so its compiled statement can be shared between calls.
  private final EntityInsertionAdapter<Bill> __insertionAdapterOfBill;

  private final EntityDeletionOrUpdateAdapter<Bill> __deletionAdapterOfBill;

  private final EntityDeletionOrUpdateAdapter<Bill> __updateAdapterOfBill;

  public BillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBill = new EntityInsertionAdapter<Bill>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that breaks a constraint, such as a duplicate id, instead
        // of failing. nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid: a
        // new Bill with id 0 gets the next free id, while one with id 42 is stored as 42. The
        // column order here must match the bind indexes below, from 1 for id to 21 for
        // billing_cycle.
        return "INSERT OR IGNORE INTO `bills`(`id`,`customer_id`,`disco_id`,`reference_no`,`complaint_no`,`address`,`feeder`,`sub_division`,`division`,`bill_owner_first_name`,`bill_owner_last_name`,`meter_no`,`is_three_phase`,`bill_type`,`created_at`,`updated_at`,`deleted_at`,`user_id`,`nick_name`,`budget`,`billing_cycle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bill value) {
        // id is a primitive int and is always bound; the nullif in the SQL handles the zero case.
        stmt.bindLong(1, value.id);
        // Every boxed field follows this pattern: it binds NULL when unset, otherwise its value,
        // so an unset field is stored as NULL rather than as a default.
        if (value.customerId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.customerId);
        }
        if (value.discoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.discoId);
        }
        if (value.referenceNo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.referenceNo);
        }
        if (value.complaintNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.complaintNo);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        if (value.feeder == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.feeder);
        }
        if (value.subDivision == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.subDivision);
        }
        if (value.division == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.division);
        }
        if (value.billOwnerFirstName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.billOwnerFirstName);
        }
        if (value.billOwnerLastName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.billOwnerLastName);
        }
        if (value.meterNo == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.meterNo);
        }
        // isThreePhase is stored as an integer column, bound with bindLong like the other Integer
        // fields.
        if (value.isThreePhase == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.isThreePhase);
        }
        if (value.billType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.billType);
        }
        if (value.createdAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.deletedAt);
        }
        if (value.userId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.userId);
        }
        if (value.nickName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.nickName);
        }
        if (value.budget == null) {
          stmt.bindNull(20);
        } else {
          // budget is widened to double for binding, and reads use getFloat, so values round-trip
          // at float precision.
          stmt.bindDouble(20, value.budget);
        }
        if (value.billingCycle == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.billingCycle);
        }
      }
    };
    this.__deletionAdapterOfBill = new EntityDeletionOrUpdateAdapter<Bill>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; the other fields of the passed Bill play no part in a
        // delete.
        return "DELETE FROM `bills` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bill value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfBill = new EntityDeletionOrUpdateAdapter<Bill>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 21 set every column, including id itself, and parameter 22 is the id in
        // the WHERE clause. UPDATE OR ABORT throws on a constraint violation, which skips
        // setTransactionSuccessful in the caller, so endTransaction rolls the whole batch back.
        return "UPDATE OR ABORT `bills` SET `id` = ?,`customer_id` = ?,`disco_id` = ?,`reference_no` = ?,`complaint_no` = ?,`address` = ?,`feeder` = ?,`sub_division` = ?,`division` = ?,`bill_owner_first_name` = ?,`bill_owner_last_name` = ?,`meter_no` = ?,`is_three_phase` = ?,`bill_type` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`user_id` = ?,`nick_name` = ?,`budget` = ?,`billing_cycle` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bill value) {
        stmt.bindLong(1, value.id);
        if (value.customerId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.customerId);
        }
        if (value.discoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.discoId);
        }
        if (value.referenceNo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.referenceNo);
        }
        if (value.complaintNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.complaintNo);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        if (value.feeder == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.feeder);
        }
        if (value.subDivision == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.subDivision);
        }
        if (value.division == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.division);
        }
        if (value.billOwnerFirstName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.billOwnerFirstName);
        }
        if (value.billOwnerLastName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.billOwnerLastName);
        }
        if (value.meterNo == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.meterNo);
        }
        if (value.isThreePhase == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.isThreePhase);
        }
        if (value.billType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.billType);
        }
        if (value.createdAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.deletedAt);
        }
        if (value.userId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.userId);
        }
        if (value.nickName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.nickName);
        }
        if (value.budget == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.budget);
        }
        if (value.billingCycle == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.billingCycle);
        }
        // The WHERE id is bound from the same value as the SET id, so an update touches only the
        // row with this Bill's id and never changes a row's id.
        stmt.bindLong(22, value.id);
      }
    };
  }

  @Override
  public long[] insert(final Bill... t) {
    // Throws if called inside a suspending transaction. The insert then runs in its own
    // transaction, so a failure other than an ignored conflict rolls back every row of the batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One rowid per Bill in argument order; a row skipped by OR IGNORE yields -1 instead of an
      // id.
      long[] _result = __insertionAdapterOfBill.insertAndReturnIdsArray(t);
      // Marking success before returning is what makes endTransaction commit; if the adapter
      // throws, this line is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<Bill> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBill.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Bill... t) {
    __db.assertNotSuspendingTransaction();
    // Sums the rows actually deleted: a Bill whose id matches no row adds 0, so three Bills of
    // which one is absent return 2.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfBill.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<Bill> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfBill.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Bill... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBill.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<Bill> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBill.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Bill>> getByUserId(final int userId) {
    // The query does not run here. The LiveData runs the callable on Room's query executor when it
    // becomes active, and again each time a write invalidates the bills table.
    final String _sql = "SELECT * FROM bills WHERE user_id = ?";
    // Taken from Room's statement pool and kept for the LiveData's whole life, because every rerun
    // reuses the same bound userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The table array tells the invalidation tracker which tables trigger a rerun; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bills"}, false, new Callable<List<Bill>>() {
      @Override
      public List<Bill> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // column missing from the table makes this throw IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfDiscoId = CursorUtil.getColumnIndexOrThrow(_cursor, "disco_id");
          final int _cursorIndexOfReferenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_no");
          final int _cursorIndexOfComplaintNo = CursorUtil.getColumnIndexOrThrow(_cursor, "complaint_no");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfFeeder = CursorUtil.getColumnIndexOrThrow(_cursor, "feeder");
          final int _cursorIndexOfSubDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_division");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfBillOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_owner_first_name");
          final int _cursorIndexOfBillOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_owner_last_name");
          final int _cursorIndexOfMeterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_no");
          final int _cursorIndexOfIsThreePhase = CursorUtil.getColumnIndexOrThrow(_cursor, "is_three_phase");
          final int _cursorIndexOfBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_type");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfBillingCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_cycle");
          // Presized to the row count; a user with no bills gets an empty list, never null.
          final List<Bill> _result = new ArrayList<Bill>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bill _item;
            _item = new Bill();
            // Read without a null check, since the column backs the primitive int id.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // Boxed numeric fields check isNull first, because getInt returns 0 for a NULL column
            // and a stored 0 could not be told apart from no value.
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _item.customerId = null;
            } else {
              _item.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfDiscoId)) {
              _item.discoId = null;
            } else {
              _item.discoId = _cursor.getInt(_cursorIndexOfDiscoId);
            }
            // String columns need no check: getString returns null for a NULL column.
            _item.referenceNo = _cursor.getString(_cursorIndexOfReferenceNo);
            _item.complaintNo = _cursor.getString(_cursorIndexOfComplaintNo);
            _item.address = _cursor.getString(_cursorIndexOfAddress);
            _item.feeder = _cursor.getString(_cursorIndexOfFeeder);
            _item.subDivision = _cursor.getString(_cursorIndexOfSubDivision);
            _item.division = _cursor.getString(_cursorIndexOfDivision);
            _item.billOwnerFirstName = _cursor.getString(_cursorIndexOfBillOwnerFirstName);
            _item.billOwnerLastName = _cursor.getString(_cursorIndexOfBillOwnerLastName);
            _item.meterNo = _cursor.getString(_cursorIndexOfMeterNo);
            if (_cursor.isNull(_cursorIndexOfIsThreePhase)) {
              _item.isThreePhase = null;
            } else {
              _item.isThreePhase = _cursor.getInt(_cursorIndexOfIsThreePhase);
            }
            if (_cursor.isNull(_cursorIndexOfBillType)) {
              _item.billType = null;
            } else {
              _item.billType = _cursor.getInt(_cursorIndexOfBillType);
            }
            _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _item.nickName = _cursor.getString(_cursorIndexOfNickName);
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _item.budget = null;
            } else {
              // Read as float to match the Float budget field.
              _item.budget = _cursor.getFloat(_cursorIndexOfBudget);
            }
            if (_cursor.isNull(_cursorIndexOfBillingCycle)) {
              _item.billingCycle = null;
            } else {
              _item.billingCycle = _cursor.getInt(_cursorIndexOfBillingCycle);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, but the statement stays acquired so the next rerun
          // can use it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // finalize runs only when the garbage collector reclaims the callable, so the pooled
        // statement goes back to the pool at some unspecified time after the LiveData is dropped.
        _statement.release();
      }
    });
  }

  @Override
  public List<Bill> getByIds(final List<Integer> ids) {
    // The IN list gets one placeholder per id, so the SQL text depends on the list size: three ids
    // give SELECT * FROM bills WHERE id IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bills WHERE id IN (");
    // ids must not be null, since its size is read first. An empty list gives IN (), which SQLite
    // accepts and which matches no row, so the result is empty.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry binds NULL, which equals no id, so it adds no row to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs at once on the calling thread, and Room's main-thread check applies unless the database
    // was built to allow main-thread queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfDiscoId = CursorUtil.getColumnIndexOrThrow(_cursor, "disco_id");
      final int _cursorIndexOfReferenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_no");
      final int _cursorIndexOfComplaintNo = CursorUtil.getColumnIndexOrThrow(_cursor, "complaint_no");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfFeeder = CursorUtil.getColumnIndexOrThrow(_cursor, "feeder");
      final int _cursorIndexOfSubDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_division");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfBillOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_owner_first_name");
      final int _cursorIndexOfBillOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_owner_last_name");
      final int _cursorIndexOfMeterNo = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_no");
      final int _cursorIndexOfIsThreePhase = CursorUtil.getColumnIndexOrThrow(_cursor, "is_three_phase");
      final int _cursorIndexOfBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
      final int _cursorIndexOfBillingCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_cycle");
      // Ids with no matching row are simply missing from the result, and rows come in the order
      // SQLite returns them, not the order of ids.
      final List<Bill> _result = new ArrayList<Bill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bill _item_1;
        _item_1 = new Bill();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item_1.customerId = null;
        } else {
          _item_1.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        if (_cursor.isNull(_cursorIndexOfDiscoId)) {
          _item_1.discoId = null;
        } else {
          _item_1.discoId = _cursor.getInt(_cursorIndexOfDiscoId);
        }
        _item_1.referenceNo = _cursor.getString(_cursorIndexOfReferenceNo);
        _item_1.complaintNo = _cursor.getString(_cursorIndexOfComplaintNo);
        _item_1.address = _cursor.getString(_cursorIndexOfAddress);
        _item_1.feeder = _cursor.getString(_cursorIndexOfFeeder);
        _item_1.subDivision = _cursor.getString(_cursorIndexOfSubDivision);
        _item_1.division = _cursor.getString(_cursorIndexOfDivision);
        _item_1.billOwnerFirstName = _cursor.getString(_cursorIndexOfBillOwnerFirstName);
        _item_1.billOwnerLastName = _cursor.getString(_cursorIndexOfBillOwnerLastName);
        _item_1.meterNo = _cursor.getString(_cursorIndexOfMeterNo);
        if (_cursor.isNull(_cursorIndexOfIsThreePhase)) {
          _item_1.isThreePhase = null;
        } else {
          _item_1.isThreePhase = _cursor.getInt(_cursorIndexOfIsThreePhase);
        }
        if (_cursor.isNull(_cursorIndexOfBillType)) {
          _item_1.billType = null;
        } else {
          _item_1.billType = _cursor.getInt(_cursorIndexOfBillType);
        }
        _item_1.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item_1.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item_1.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.userId = null;
        } else {
          _item_1.userId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
        if (_cursor.isNull(_cursorIndexOfBudget)) {
          _item_1.budget = null;
        } else {
          _item_1.budget = _cursor.getFloat(_cursorIndexOfBudget);
        }
        if (_cursor.isNull(_cursorIndexOfBillingCycle)) {
          _item_1.billingCycle = null;
        } else {
          _item_1.billingCycle = _cursor.getInt(_cursorIndexOfBillingCycle);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released straight after use because, unlike the LiveData query, nothing
      // runs it again.
      _statement.release();
    }
  }

  @Override
  public List<Bill> getNotIds(final List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only id is selected, so each returned Bill has just its id set and every other field as a
    // new Bill leaves it.
    _stringBuilder.append("SELECT id FROM bills WHERE id NOT IN (");
    // With an empty list, NOT IN () matches every row, so the ids of all bills are returned.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A NULL in a NOT IN list makes the test yield NULL for every id it does not equal, so any
    // null entry makes the query return no rows.
    for (Integer _item : ids) {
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
      // This is the only column lookup, since id is the only column the query selects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Bill> _result = new ArrayList<Bill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bill _item_1;
        _item_1 = new Bill();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released as soon as the cursor is closed, as in getByIds.
      _statement.release();
    }
  }
}
