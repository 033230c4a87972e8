/*
 * Implements user storage over a RoomDatabase, mapping the ten users columns to a User's fields in
 * a fixed order. The constructor builds the insert, delete and update adapters once. Each write
 * method wraps its adapter call in a single transaction, so a batch commits together or rolls back
 * when any statement throws. getUser looks up one row by phone number and returns LiveData that
 * re-queries whenever users changes and emits null when nothing matches. getNotIds runs
 * immediately on the caller's thread and returns Users that carry only their id.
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

import com.cynorel.cynorel.trydane.database.entities.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of UserDao over the users table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Shared by the three adapters and both queries.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL, leaving the key to the table, and OR IGNORE
        // turns a conflicting row into a no-op whose returned id is -1: inserting users with ids 0
        // and 2 while 2 already exists returns [new id, -1].
        return "INSERT OR IGNORE INTO `users`(`id`,`first_name`,`last_name`,`email`,`password`,`phone_number`,`created_at`,`updated_at`,`deleted_at`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The order here must match the column list, from 1 id through 10 token; absent strings
        // use bindNull, since bindString rejects null.
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.email == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.email);
        }
        if (value.password == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.password);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phoneNumber);
        }
        if (value.createdAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deletedAt);
        }
        // token is the last column, so it takes index 10 on both insert and update.
        if (value.token == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.token);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only id decides which row goes; a User whose id is not stored deletes nothing.
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // All ten columns are overwritten from the User, so a field left null in the object
        // becomes NULL in the row; OR ABORT throws on a constraint failure and the surrounding
        // transaction rolls back.
        return "UPDATE OR ABORT `users` SET `id` = ?,`first_name` = ?,`last_name` = ?,`email` = ?,`password` = ?,`phone_number` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`token` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.email == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.email);
        }
        if (value.password == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.password);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phoneNumber);
        }
        if (value.createdAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deletedAt);
        }
        if (value.token == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.token);
        }
        // Index 11 is the WHERE key and repeats the id bound at index 1.
        stmt.bindLong(11, value.id);
      }
    };
  }

  @Override
  public long[] insert(final User... t) {
    // Guards against running this blocking transaction inside a suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The commit happens only if this call returns; an exception skips setTransactionSuccessful,
      // and endTransaction rolls back.
      long[] _result = __insertionAdapterOfUser.insertAndReturnIdsArray(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<User> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Boxed ids in input order; an ignored row still gets an entry, -1.
      List<Long> _result = __insertionAdapterOfUser.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final User... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Total rows deleted across the batch: three users, one of them never stored, give 2.
      _total +=__deletionAdapterOfUser.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<User> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // List form of delete, with the same counting.
      _total +=__deletionAdapterOfUser.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final User... t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Number of rows changed; users not present in the table add nothing.
      _total +=__updateAdapterOfUser.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<User> t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // List form of update, in one transaction.
      _total +=__updateAdapterOfUser.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> getUser(final int phoneNumber) {
    // LIMIT 1 keeps only the first match if several rows share a phone number.
    final String _sql = "SELECT * FROM users WHERE phone_number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, phoneNumber);
    // Watches only the users table; the bound statement is reused on each re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are resolved before reading, and a missing column throws rather than mapping
          // the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final User _result;
          // moveToFirst is false on an empty cursor, which gives a null result that the LiveData
          // passes on to observers.
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.lastName = _cursor.getString(_cursorIndexOfLastName);
            _result.email = _cursor.getString(_cursorIndexOfEmail);
            _result.password = _cursor.getString(_cursorIndexOfPassword);
            _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _result.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _result.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _result.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _result.token = _cursor.getString(_cursorIndexOfToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept until finalization, because every invalidation runs call() again with this
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public List<User> getNotIds(final List<Integer> ids) {
    // One placeholder per id: [1, 2] builds NOT IN (?,?), bound at indexes 1 and 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM users WHERE id NOT IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, after which NOT IN is never true and the result is empty.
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
      // Only id is filled; names, email and the other fields keep the values new User() gives
      // them.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item_1;
        _item_1 = new User();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, since this statement is used for one call only.
      _statement.release();
    }
  }
}
