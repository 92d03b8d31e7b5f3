/*
 * Carries out VoiceRecordDao against a RoomDatabase, mapping VoiceRecordBean to the uid, fileName,
 * absolutePath and folderId columns and back. The constructor builds insert, delete and update
 * adapters plus one reusable delete-by-uid statement. Each write method wraps its statement in a
 * transaction that commits only if no exception escapes. Each read borrows a pooled query, binds
 * its arguments and copies the matching rows into new beans. It then closes the cursor and
 * releases the query in a finally block, returning null or an empty list when nothing matches.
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

import com.valtavik.voicerecord.javabean.VoiceRecordBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceRecordDao_Impl implements VoiceRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VoiceRecordBean> __insertionAdapterOfVoiceRecordBean;

  private final EntityDeletionOrUpdateAdapter<VoiceRecordBean> __deletionAdapterOfVoiceRecordBean;

  private final EntityDeletionOrUpdateAdapter<VoiceRecordBean> __updateAdapterOfVoiceRecordBean;

  // One compiled delete-by-uid statement kept for reuse; each deleteWhere call acquires it and
  // releases it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhere;

  public VoiceRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoiceRecordBean = new EntityInsertionAdapter<VoiceRecordBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of a uid of 0, so a bean not yet saved goes in without
        // an explicit key; any other uid is written as given and, under OR REPLACE, overwrites the
        // row that holds it.
        return "INSERT OR REPLACE INTO `VoiceRecordBean` (`uid`,`fileName`,`absolutePath`,`folderId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceRecordBean value) {
        stmt.bindLong(1, value.getUid());
        // Null file names and paths are bound with bindNull and stored as SQL NULL; folderId below
        // is a plain int with no null case.
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getAbsolutePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbsolutePath());
        }
        stmt.bindLong(4, value.getFolderId());
      }
    };
    // Deletes match on uid alone, so a bean carrying only the right uid is enough.
    this.__deletionAdapterOfVoiceRecordBean = new EntityDeletionOrUpdateAdapter<VoiceRecordBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VoiceRecordBean` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceRecordBean value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // The bean's uid fills both the SET slot and the WHERE slot, so an update keeps the key and
    // rewrites fileName, absolutePath and folderId of that row; an unknown uid changes nothing. OR
    // ABORT makes a constraint violation throw, which rolls the transaction back.
    this.__updateAdapterOfVoiceRecordBean = new EntityDeletionOrUpdateAdapter<VoiceRecordBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VoiceRecordBean` SET `uid` = ?,`fileName` = ?,`absolutePath` = ?,`folderId` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceRecordBean value) {
        stmt.bindLong(1, value.getUid());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getAbsolutePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbsolutePath());
        }
        stmt.bindLong(4, value.getFolderId());
        stmt.bindLong(5, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteWhere = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE   FROM VoiceRecordBean WHERE uid=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(VoiceRecordBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row.
      long _result = __insertionAdapterOfVoiceRecordBean.insertAndReturnId(bean);
      // Reached only if the insert did not throw; otherwise endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<VoiceRecordBean> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans are written in one transaction, so one failure undoes the rest; ids come back in
      // input order.
      List<Long> _result = __insertionAdapterOfVoiceRecordBean.insertAndReturnIdsList(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<VoiceRecordBean> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple deletes bean by bean and sums the rows removed: beans with uids 2, 5 and an
      // unknown 9 give 2.
      _total += __deletionAdapterOfVoiceRecordBean.handleMultiple(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VoiceRecordBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped, so a missing uid goes unnoticed.
      __deletionAdapterOfVoiceRecordBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VoiceRecordBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is not returned.
      __updateAdapterOfVoiceRecordBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWhere(int uid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. It is released in
    // the finally block only after endTransaction, so it is handed back only once the transaction
    // is over.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhere.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      // The count of removed rows from executeUpdateDelete is discarded; a uid with no row is not
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhere.release(_stmt);
    }
  }

  @Override
  public List<VoiceRecordBean> getVoiceRecordBeans() {
    final String _sql = "SELECT * FROM VoiceRecordBean";
    // Borrowed from a pool with no arguments; the finally block closes the cursor first and then
    // releases the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop; a missing column throws before any
      // row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolutePath");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      // An empty table yields an empty list, never null.
      final List<VoiceRecordBean> _result = new ArrayList<VoiceRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceRecordBean _item;
        _item = new VoiceRecordBean();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setAbsolutePath(_cursor.getString(_cursorIndexOfAbsolutePath));
        _item.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VoiceRecordBean getLastVoiceRecordBean() {
    // The subquery picks the highest uid: with rows 3, 8 and 5 it yields 8 and that row is
    // returned. On an empty table MAX gives NULL, uid = NULL matches nothing, and the method
    // returns null.
    final String _sql = "SELECT * FROM VoiceRecordBean where uid=(select MAX(uid) from VoiceRecordBean )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolutePath");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final VoiceRecordBean _result;
      // Only the first row is copied; no row means a null result.
      if(_cursor.moveToFirst()) {
        _result = new VoiceRecordBean();
        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setAbsolutePath(_cursor.getString(_cursorIndexOfAbsolutePath));
        _result.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VoiceRecordBean getLastVoiceRecordBeanByPath(String absolutePath) {
    final String _sql = "SELECT * FROM VoiceRecordBean where absolutePath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, and because = NULL is never true in SQL, a null path always yields a
    // null result.
    if (absolutePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, absolutePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolutePath");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final VoiceRecordBean _result;
      // If several rows share the path only the first is returned, and with no ORDER BY the
      // database decides which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new VoiceRecordBean();
        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setAbsolutePath(_cursor.getString(_cursorIndexOfAbsolutePath));
        _result.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VoiceRecordBean> getVoiceRecordBeansById(int[] ids) {
    // The IN list is built on each call with one placeholder per id: ids {4, 7, 9} give uid IN
    // (?,?,?), bound to 4, 7 and 9 at indexes 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM VoiceRecordBean WHERE uid IN (");
    // A null array throws NullPointerException here, before any query runs.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQL argument indexes start at 1, and each id moves the index on by one.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolutePath");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      // Rows come back in database order, not array order; a repeated id still matches its row
      // once, and ids with no row are simply absent.
      final List<VoiceRecordBean> _result = new ArrayList<VoiceRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceRecordBean _item_1;
        _item_1 = new VoiceRecordBean();
        _item_1.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item_1.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item_1.setAbsolutePath(_cursor.getString(_cursorIndexOfAbsolutePath));
        _item_1.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VoiceRecordBean> getVoiceRecordBeansByUid(int uid) {
    // Uses the same filter as deleteWhere; the list is empty when no row has this uid.
    final String _sql = "SELECT * FROM VoiceRecordBean WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolutePath");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final List<VoiceRecordBean> _result = new ArrayList<VoiceRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceRecordBean _item;
        _item = new VoiceRecordBean();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setAbsolutePath(_cursor.getString(_cursorIndexOfAbsolutePath));
        _item.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
