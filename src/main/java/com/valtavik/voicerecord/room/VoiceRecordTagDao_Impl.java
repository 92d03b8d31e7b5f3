/*
 * Stores and reads VoiceRecordTagBean rows through a Room database, implementing
 * VoiceRecordTagDao. Each write runs inside a transaction opened on __db, is marked successful
 * only after its statement returns, and is closed in finally, so a thrown error rolls it back.
 * Each read binds its arguments into a pooled RoomSQLiteQuery, copies every cursor row into a new
 * bean, then closes the cursor and releases the query. The adapters and shared statements are
 * built once in the constructor and reused by every call, and every public method first calls
 * assertNotSuspendingTransaction.
 */
package com.valtavik.voicerecord.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceRecordTagDao_Impl implements VoiceRecordTagDao {
  // Database that every adapter and shared statement compiles against; all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a bean whose id already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<VoiceRecordTagBean> __insertionAdapterOfVoiceRecordTagBean;

  private final EntityDeletionOrUpdateAdapter<VoiceRecordTagBean> __deletionAdapterOfVoiceRecordTagBean;

  private final EntityDeletionOrUpdateAdapter<VoiceRecordTagBean> __updateAdapterOfVoiceRecordTagBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWherePid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereId;

  public VoiceRecordTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoiceRecordTagBean = new EntityInsertionAdapter<VoiceRecordTagBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes id 0 as NULL, while any nonzero id, say 7, is written as given and
        // by OR REPLACE overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `VoiceRecordTagBean` (`id`,`parentId`,`timePoint`,`contentStr`,`convertStamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceRecordTagBean value) {
        // Positions 1 to 5 follow the column list in createQuery, so reordering either side alone
        // would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        // A null timePoint or contentStr is bound as SQL NULL rather than passed to bindString.
        if (value.getTimePoint() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimePoint());
        }
        if (value.getContentStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentStr());
        }
        stmt.bindLong(5, value.getConvertStamp());
      }
    };
    // Deletes by id alone; the bean's other fields are ignored, so a bean with matching id but
    // stale content still removes the row.
    this.__deletionAdapterOfVoiceRecordTagBean = new EntityDeletionOrUpdateAdapter<VoiceRecordTagBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VoiceRecordTagBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceRecordTagBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVoiceRecordTagBean = new EntityDeletionOrUpdateAdapter<VoiceRecordTagBean>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, keyed by the bean's own id; a constraint conflict aborts the
        // statement, and an id with no row updates nothing without error.
        return "UPDATE OR ABORT `VoiceRecordTagBean` SET `id` = ?,`parentId` = ?,`timePoint` = ?,`contentStr` = ?,`convertStamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceRecordTagBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        if (value.getTimePoint() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimePoint());
        }
        if (value.getContentStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentStr());
        }
        stmt.bindLong(5, value.getConvertStamp());
        // Position 6 is the WHERE key; it gets the same id as position 1, so the row's id keeps
        // its value.
        stmt.bindLong(6, value.getId());
      }
    };
    // Compiled once and shared; each use must pair acquire with release.
    this.__preparedStmtOfDeleteWherePid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every tag row whose parentId matches, however many there are.
        final String _query = "DELETE   FROM VoiceRecordTagBean WHERE parentId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE   FROM VoiceRecordTagBean WHERE id=?";
        return _query;
      }
    };
  }

  // Returns the row id reported by insertAndReturnId; if the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back.
  @Override
  public long insert(VoiceRecordTagBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVoiceRecordTagBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All beans go in one transaction, so one failure rolls back the whole list; returned ids follow
  // the input order.
  @Override
  public List<Long> insertAll(List<VoiceRecordTagBean> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfVoiceRecordTagBean.insertAndReturnIdsList(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple returns the number of rows deleted, so beans whose id matches no row add 0 to
  // the total.
  @Override
  public int deleteAll(List<VoiceRecordTagBean> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__deletionAdapterOfVoiceRecordTagBean.handleMultiple(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as deleteAll, but the deleted-row count is discarded.
  @Override
  public void delete(VoiceRecordTagBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVoiceRecordTagBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A bean whose id matches no row changes nothing and raises no error.
  @Override
  public void update(VoiceRecordTagBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVoiceRecordTagBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The pid is bound before the transaction opens; the affected-row count is dropped.
  @Override
  public void deleteWherePid(int pid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWherePid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is handed back even
      // when the delete throws.
      __preparedStmtOfDeleteWherePid.release(_stmt);
    }
  }

  // Returns the number of rows removed, 0 when no row has that id.
  @Override
  public int deleteWhereId(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereId.release(_stmt);
    }
  }

  // Returns all rows in the order SQLite yields them, since there is no ORDER BY; an empty table
  // gives an empty list, never null.
  @Override
  public List<VoiceRecordTagBean> getVoiceRecordTagBeans() {
    final String _sql = "SELECT * FROM VoiceRecordTagBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "timePoint");
      final int _cursorIndexOfContentStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contentStr");
      final int _cursorIndexOfConvertStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "convertStamp");
      // getCount sizes the list up front so it never grows while rows are added.
      final List<VoiceRecordTagBean> _result = new ArrayList<VoiceRecordTagBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceRecordTagBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpTimePoint;
        // getString yields null for SQL NULL, so a null timePoint or contentStr written by insert
        // comes back as null.
        _tmpTimePoint = _cursor.getString(_cursorIndexOfTimePoint);
        final String _tmpContentStr;
        _tmpContentStr = _cursor.getString(_cursorIndexOfContentStr);
        final long _tmpConvertStamp;
        _tmpConvertStamp = _cursor.getLong(_cursorIndexOfConvertStamp);
        // Each row builds a fresh bean filled through setters, so returned beans share no state
        // with each other.
        _item = new VoiceRecordTagBean();
        _item.setId(_tmpId);
        _item.setParentId(_tmpParentId);
        _item.setTimePoint(_tmpTimePoint);
        _item.setContentStr(_tmpContentStr);
        _item.setConvertStamp(_tmpConvertStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to its pool, and both run even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one placeholder per array element, e.g. id {3, 5, 9} gives "IN (?,?,?)" with 3, 5 and 9
  // bound at positions 1 to 3; a null array throws at id.length.
  @Override
  public List<VoiceRecordTagBean> getVoiceRecordTagBeansById(int[] id) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM VoiceRecordTagBean WHERE id IN (");
    final int _inputSize = id.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count appended above, since acquire sizes the
    // query's bindings from it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each int is widened to long and bound in array order; a repeated id still matches its row
    // only once.
    for (int _item : id) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "timePoint");
      final int _cursorIndexOfContentStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contentStr");
      final int _cursorIndexOfConvertStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "convertStamp");
      // Mapping matches getVoiceRecordTagBeans; result rows follow SQLite's order, not the order
      // of the id array.
      final List<VoiceRecordTagBean> _result = new ArrayList<VoiceRecordTagBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceRecordTagBean _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpTimePoint;
        _tmpTimePoint = _cursor.getString(_cursorIndexOfTimePoint);
        final String _tmpContentStr;
        _tmpContentStr = _cursor.getString(_cursorIndexOfContentStr);
        final long _tmpConvertStamp;
        _tmpConvertStamp = _cursor.getLong(_cursorIndexOfConvertStamp);
        _item_1 = new VoiceRecordTagBean();
        _item_1.setId(_tmpId);
        _item_1.setParentId(_tmpParentId);
        _item_1.setTimePoint(_tmpTimePoint);
        _item_1.setContentStr(_tmpContentStr);
        _item_1.setConvertStamp(_tmpConvertStamp);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every tag whose parentId equals pid, or an empty list when none match.
  @Override
  public List<VoiceRecordTagBean> getVoiceRecordTagBeansByPid(int pid) {
    final String _sql = "SELECT * FROM VoiceRecordTagBean WHERE parentId=?";
    // One argument, matching the single ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "timePoint");
      final int _cursorIndexOfContentStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contentStr");
      final int _cursorIndexOfConvertStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "convertStamp");
      final List<VoiceRecordTagBean> _result = new ArrayList<VoiceRecordTagBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceRecordTagBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpTimePoint;
        _tmpTimePoint = _cursor.getString(_cursorIndexOfTimePoint);
        final String _tmpContentStr;
        _tmpContentStr = _cursor.getString(_cursorIndexOfContentStr);
        final long _tmpConvertStamp;
        _tmpConvertStamp = _cursor.getLong(_cursorIndexOfConvertStamp);
        _item = new VoiceRecordTagBean();
        _item.setId(_tmpId);
        _item.setParentId(_tmpParentId);
        _item.setTimePoint(_tmpTimePoint);
        _item.setContentStr(_tmpContentStr);
        _item.setConvertStamp(_tmpConvertStamp);
        _result.add(_item);
      }
      // The list is handed to the caller; the cursor and query are already released in finally by
      // the time it is used.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
