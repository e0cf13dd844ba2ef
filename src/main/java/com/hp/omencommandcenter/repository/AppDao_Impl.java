/*
 * Maps App objects to rows of the `apps` table and exposes reactive queries over them, with rows
 * keyed by id and device_id. Writes go through an insertion adapter that overwrites any row with
 * the same key, and through three shared prepared statements that are acquired, bound, executed in
 * a transaction and released on each call. Each observe method binds the device id into a pooled
 * RoomSQLiteQuery and hands a Callable to RxRoom.createFlowable. That Flowable reruns the query
 * whenever the `apps` table is invalidated and emits a fresh list. replaceApps passes this
 * instance to AppDao.DefaultImpls.replaceApps inside one outer transaction.
 */
package com.hp.omencommandcenter.repository;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.hp.omencommandcenter.model.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `apps` table. Every write is wrapped in beginTransaction, setTransactionSuccessful
 * and endTransaction, with endTransaction in finally, so setTransactionSuccessful is skipped when a
 * statement throws.
 */
public final class AppDao_Impl implements AppDao {
  /**
   * Database that every statement and query runs against; it also supplies the transactions and
   * the table invalidation that drive the Flowables.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole App rows. Because the SQL is INSERT OR REPLACE, a second insert with the same id
   * and device_id overwrites the earlier row instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter<App> __insertionAdapterOfApp;

  /**
   * Shared statement that sets is_favorite to 0 for one (device_id, id) pair; only updateAppLabel
   * uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAppLabel;

  /**
   * Shared statement that sets is_favorite to 1 for one (device_id, id) pair; only updateAppPath
   * uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAppPath;

  /**
   * Shared statement that removes every row of one device; only deleteApps uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteApps;

  /**
   * Builds the adapter and the three shared statements once per DAO. Each SharedSQLiteStatement
   * compiles its SQL from createQuery on first use and hands the compiled statement out again when
   * it is free.
   */
  public AppDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApp = new androidx.room.EntityInsertionAdapter<App>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indexes in bind(): 1 is is_favorite and so on
        // through 9, which is device_id. Reordering the column list requires renumbering every
        // bind call to match.
        return "INSERT OR REPLACE INTO `apps` (`is_favorite`,`friendly_name`,`parent_id`,`last_used_date`,`node_type`,`app_type`,`install_date`,`id`,`device_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final App value) {
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The read path turns any
        // nonzero value back into true.
        stmt.bindLong(1, value.isFavorite() ? 1L : 0L);
        // Nullable getters bind SQL NULL explicitly. friendly_name, node_type, id and device_id
        // are NOT NULL in the schema, so a null in one of them makes the insert fail with a
        // constraint error.
        if (value.getFriendlyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFriendlyName());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentId());
        }
        // Dates are bound as raw longs with no conversion, so whatever unit App holds is stored
        // unchanged.
        stmt.bindLong(4, value.getLastUsedDate());
        if (value.getNodeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNodeType());
        }
        if (value.getAppType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppType());
        }
        stmt.bindLong(7, value.getInstallDate());
        // id and device_id together form the primary key that OR REPLACE matches on.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
        // device_id is filled from getHostDeviceId. The read path passes it back through the App
        // constructor rather than a setter.
        if (value.getHostDeviceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHostDeviceId());
        }
      }
    };
    this.__preparedStmtOfUpdateAppLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching zero rows is not an error here; executeUpdateDelete simply affects nothing, and
        // the caller gets no count back.
        final String _query = "UPDATE apps SET is_favorite = 0 WHERE device_id = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAppPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE apps SET is_favorite = 1 WHERE device_id = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every app of the device, whatever its app_type, node_type or favorite flag.
        final String _query = "DELETE FROM apps WHERE device_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void replaceApps(final String deviceId, final List<App> apps) {
    // The outer transaction means that whatever DefaultImpls.replaceApps does through this DAO
    // commits or rolls back as a single unit.
    __db.beginTransaction();
    try {
      // The AppDao.DefaultImpls.replaceApps call runs between beginTransaction and
      // setTransactionSuccessful. If it throws, setTransactionSuccessful is skipped and
      // endTransaction still runs.
      AppDao.DefaultImpls.replaceApps(AppDao_Impl.this, deviceId, apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<App>> observeAppsForHost(final String deviceId) {
    // Returns games of one device with the most recently used first. Ties on last_used_date fall
    // back to a case-insensitive name order, so "apex" sorts before "Zelda" even though "Z" comes
    // before "a" in plain ASCII.
    final String _sql = "SELECT * from apps WHERE device_id = ? AND app_type = 'game' ORDER BY last_used_date DESC, friendly_name COLLATE NOCASE ASC";
    // The pooled query has one argument slot. The slot is bound once here, and every rerun of
    // call() reuses that binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId binds NULL. Since `device_id = NULL` is never true in SQL, the stream then
    // emits only empty lists.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // call() runs when the Flowable is subscribed and again after each invalidation of `apps`.
    // Each run emits the whole list again, not just the changes.
    return RxRoom.createFlowable(__db, new String[] {"apps"}, new Callable<List<App>>() {
      @Override
      public List<App> call() {
        // Passing false means the cursor is not copied into memory first, so the cursor stays open
        // until the finally block closes it.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the column order of SELECT *
          // does not matter. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfFriendlyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
          final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfLastUsedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_date");
          final int _cursorIndexOfNodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
          final int _cursorIndexOfAppType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfInstallDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          // The capacity comes from the row count, so the list never regrows. No matching rows
          // yields an empty list, not null.
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpHostDeviceId;
            _tmpHostDeviceId = _cursor.getString(_cursorIndexOfHostDeviceId);
            // id and device_id go through the constructor; every other column is applied
            // afterwards through setters.
            final App _item = new App(_tmpId,_tmpHostDeviceId);
            final boolean _tmpIsFavorite;
            // Any nonzero value reads as true, which matches the 1 or 0 written by the adapter.
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item.setFavorite(_tmpIsFavorite);
            final String _tmpFriendlyName;
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
            _item.setFriendlyName(_tmpFriendlyName);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final long _tmpLastUsedDate;
            _tmpLastUsedDate = _cursor.getLong(_cursorIndexOfLastUsedDate);
            _item.setLastUsedDate(_tmpLastUsedDate);
            final String _tmpNodeType;
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _item.setNodeType(_tmpNodeType);
            final String _tmpAppType;
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final long _tmpInstallDate;
            _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            _item.setInstallDate(_tmpInstallDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // release() is called only when this Callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteApps(final String deviceId) {
    // Rejects the call while Room reports a suspending transaction in progress; each blocking
    // write in this class except replaceApps checks the same way.
    __db.assertNotSuspendingTransaction();
    // release(_stmt) in finally pairs with this acquire(), even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApps.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    // Binding happens before beginTransaction, so only the execute runs inside the transaction.
    // The statement is released after endTransaction so that it can be handed out again.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteApps.release(_stmt);
    }
  }

  @Override
  public void insertApps(final List<App> tenantInfos) {
    // insertApps receives the whole list in one transaction. If any row fails,
    // setTransactionSuccessful is skipped and none of the list is kept. An empty list commits
    // nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each App in list order through one compiled INSERT OR
      // REPLACE statement.
      __insertionAdapterOfApp.insert(tenantInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<App>> observeInstalledApps(final String deviceId) {
    // Filters only on is_favorite = 1, for every app_type, with no ORDER BY clause, so the order
    // of the list is not set by the query.
    final String _sql = "SELECT * from apps WHERE device_id = ? AND is_favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return RxRoom.createFlowable(__db, new String[] {"apps"}, new Callable<List<App>>() {
      @Override
      public List<App> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfFriendlyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
          final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfLastUsedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_date");
          final int _cursorIndexOfNodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
          final int _cursorIndexOfAppType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfInstallDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpHostDeviceId;
            _tmpHostDeviceId = _cursor.getString(_cursorIndexOfHostDeviceId);
            final App _item = new App(_tmpId,_tmpHostDeviceId);
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item.setFavorite(_tmpIsFavorite);
            final String _tmpFriendlyName;
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
            _item.setFriendlyName(_tmpFriendlyName);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final long _tmpLastUsedDate;
            _tmpLastUsedDate = _cursor.getLong(_cursorIndexOfLastUsedDate);
            _item.setLastUsedDate(_tmpLastUsedDate);
            final String _tmpNodeType;
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _item.setNodeType(_tmpNodeType);
            final String _tmpAppType;
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final long _tmpInstallDate;
            _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            _item.setInstallDate(_tmpInstallDate);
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
  public void updateAppLabel(final String deviceId, final String appId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppLabel.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    // Index 2 matches the second placeholder, which is the id. Swapping the two bindings would
    // compare device_id against the app id, and nothing would match.
    _argIndex = 2;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAppLabel.release(_stmt);
    }
  }

  @Override
  public void updateAppPath(final String deviceId, final String appId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppPath.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAppPath.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Flowable<List<App>> observeAllApps(final String deviceId) {
    // Returns games of one device sorted only by case-insensitive name; unlike observeAppsForHost,
    // last_used_date plays no part.
    final String _sql = "SELECT * from apps WHERE device_id = ? AND app_type = 'game' ORDER BY friendly_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return RxRoom.createFlowable(__db, new String[] {"apps"}, new Callable<List<App>>() {
      @Override
      public List<App> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfFriendlyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
          final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfLastUsedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_date");
          final int _cursorIndexOfNodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
          final int _cursorIndexOfAppType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfInstallDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpHostDeviceId;
            _tmpHostDeviceId = _cursor.getString(_cursorIndexOfHostDeviceId);
            final App _item = new App(_tmpId,_tmpHostDeviceId);
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item.setFavorite(_tmpIsFavorite);
            final String _tmpFriendlyName;
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
            _item.setFriendlyName(_tmpFriendlyName);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final long _tmpLastUsedDate;
            _tmpLastUsedDate = _cursor.getLong(_cursorIndexOfLastUsedDate);
            _item.setLastUsedDate(_tmpLastUsedDate);
            final String _tmpNodeType;
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _item.setNodeType(_tmpNodeType);
            final String _tmpAppType;
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final long _tmpInstallDate;
            _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            _item.setInstallDate(_tmpInstallDate);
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
  public io.reactivex.Flowable<List<App>> observeAppsByType(final String deviceId) {
    // Takes every app_type and excludes only rows whose node_type is 'folder'. A NULL node_type
    // would also be excluded because `!=` against NULL is not true, but the schema declares that
    // column NOT NULL.
    final String _sql = "SELECT * from apps WHERE device_id = ? AND node_type != 'folder' ORDER BY friendly_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return RxRoom.createFlowable(__db, new String[] {"apps"}, new Callable<List<App>>() {
      @Override
      public List<App> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfFriendlyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
          final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfLastUsedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_date");
          final int _cursorIndexOfNodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
          final int _cursorIndexOfAppType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfInstallDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpHostDeviceId;
            _tmpHostDeviceId = _cursor.getString(_cursorIndexOfHostDeviceId);
            final App _item = new App(_tmpId,_tmpHostDeviceId);
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item.setFavorite(_tmpIsFavorite);
            final String _tmpFriendlyName;
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
            _item.setFriendlyName(_tmpFriendlyName);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final long _tmpLastUsedDate;
            _tmpLastUsedDate = _cursor.getLong(_cursorIndexOfLastUsedDate);
            _item.setLastUsedDate(_tmpLastUsedDate);
            final String _tmpNodeType;
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _item.setNodeType(_tmpNodeType);
            final String _tmpAppType;
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final long _tmpInstallDate;
            _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            _item.setInstallDate(_tmpInstallDate);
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
}
