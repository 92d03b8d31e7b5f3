/*
 * Carries out FolderDao against a RoomDatabase by binding MyFolderBean fields to SQL parameters
 * and copying cursor rows back into new beans. The constructor builds one insert adapter, one
 * delete adapter and one update adapter, and the write methods reuse them. Each write runs inside
 * a transaction that is marked successful only after its statement returns, so endTransaction in
 * the finally block commits on success and rolls back when an exception escapes. The two reads
 * borrow a pooled query and find the id, ispublic, folderName and folderColor columns by name.
 * They close the cursor and release the query in a finally block.
 */
package com.valtavik.voicerecord.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtavik.voicerecord.javabean.MyFolderBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDao_Impl implements FolderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyFolderBean> __insertionAdapterOfMyFolderBean;

  private final EntityDeletionOrUpdateAdapter<MyFolderBean> __deletionAdapterOfMyFolderBean;

  private final EntityDeletionOrUpdateAdapter<MyFolderBean> __updateAdapterOfMyFolderBean;

  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyFolderBean = new EntityInsertionAdapter<MyFolderBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so a bean not yet saved goes in without
        // an explicit key; any other id is written as given and, under OR REPLACE, overwrites the
        // row already holding it.
        return "INSERT OR REPLACE INTO `MyFolderBean` (`id`,`ispublic`,`folderName`,`folderColor`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyFolderBean value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The boolean is stored as 1 or 0; the reads turn any non-zero value back into true.
        _tmp = value.isIspublic() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Null strings are bound with bindNull, so a missing name or colour is stored as SQL NULL.
        if (value.getFolderName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderName());
        }
        if (value.getFolderColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderColor());
        }
      }
    };
    // Deletes match on id alone; the bean's other fields are ignored.
    this.__deletionAdapterOfMyFolderBean = new EntityDeletionOrUpdateAdapter<MyFolderBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MyFolderBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyFolderBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The bean's id fills both the SET slot and the WHERE slot, so an update never changes a row's
    // key and only rewrites the other three columns of the row with that id. OR ABORT turns a
    // constraint violation into an exception, which skips setTransactionSuccessful and rolls the
    // change back.
    this.__updateAdapterOfMyFolderBean = new EntityDeletionOrUpdateAdapter<MyFolderBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MyFolderBean` SET `id` = ?,`ispublic` = ?,`folderName` = ?,`folderColor` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyFolderBean value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isIspublic() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getFolderName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderName());
        }
        if (value.getFolderColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderColor());
        }
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(MyFolderBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyFolderBean.insertAndReturnId(bean);
      // Reached only after the insert returns; if it throws, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<MyFolderBean> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every bean is inserted in one transaction, so a failure on any bean undoes the earlier
      // ones; ids come back in the order of the input list.
      List<Long> _result = __insertionAdapterOfMyFolderBean.insertAndReturnIdsList(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<MyFolderBean> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per bean and sums the changed rows: three beans, one
      // of them with an unknown id, give 2.
      _total += __deletionAdapterOfMyFolderBean.handleMultiple(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(MyFolderBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfMyFolderBean.handle(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MyFolderBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count is dropped, so callers cannot tell whether any row had this id.
      __updateAdapterOfMyFolderBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyFolderBean> getMyFolderBeans() {
    final String _sql = "SELECT * FROM MyFolderBean";
    // Borrowed from a pool with zero arguments and handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIspublic = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublic");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfFolderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "folderColor");
      // An empty table yields an empty list, not null.
      final List<MyFolderBean> _result = new ArrayList<MyFolderBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyFolderBean _item;
        _item = new MyFolderBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIspublic;
        _tmpIspublic = _cursor.getInt(_cursorIndexOfIspublic) != 0;
        _item.setIspublic(_tmpIspublic);
        _item.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _item.setFolderColor(_cursor.getString(_cursorIndexOfFolderColor));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyFolderBean getMyFolderBean(int id) {
    final String _sql = "SELECT * FROM MyFolderBean where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIspublic = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublic");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfFolderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "folderColor");
      final MyFolderBean _result;
      // Only the first row is read; an id with no row returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new MyFolderBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIspublic;
        _tmpIspublic = _cursor.getInt(_cursorIndexOfIspublic) != 0;
        _result.setIspublic(_tmpIspublic);
        _result.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _result.setFolderColor(_cursor.getString(_cursorIndexOfFolderColor));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
