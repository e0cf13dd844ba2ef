package com.hp.omencommandcenter.repository;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hp.omencommandcenter.model.Device;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `devices` table that OmenDatabase_Impl creates. is_connected marks the selected
 * host; the most recently written connected row (highest rowid) is the current one.
 */
public final class DeviceDaoImpl implements DeviceDao {
  private static final String CURRENT_DEVICE = "SELECT * from devices where is_connected = 1 ORDER BY rowid DESC LIMIT 1";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevices;

  private final SharedSQLiteStatement __preparedStmtOfSetSelectedDevice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceStatus;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `devices` (`is_connected`,`friendly_name`,`hardware_id`,`device_name`,`device_type`,`chassis_type`,`status`,`deviceId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Device value) {
        bindDevice(stmt, value);
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `devices` SET `is_connected` = ?,`friendly_name` = ?,`hardware_id` = ?,`device_name` = ?,`device_type` = ?,`chassis_type` = ?,`status` = ?,`deviceId` = ? WHERE `deviceId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Device value) {
        bindDevice(stmt, value);
        stmt.bindString(9, value.getDeviceId());
      }
    };
    this.__updateAdapterOfDevice_1 = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `devices` SET `is_connected` = ?,`friendly_name` = ?,`hardware_id` = ?,`device_name` = ?,`device_type` = ?,`chassis_type` = ?,`status` = ?,`deviceId` = ? WHERE `deviceId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Device value) {
        bindDevice(stmt, value);
        stmt.bindString(9, value.getDeviceId());
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM devices WHERE deviceId = (?)";
      }
    };
    this.__preparedStmtOfDeleteAllDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM devices";
      }
    };
    this.__preparedStmtOfSetSelectedDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE devices SET is_connected = (deviceId = (?))";
      }
    };
    this.__preparedStmtOfUpdateDeviceStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE devices SET status = (?) WHERE deviceId = (?)";
      }
    };
  }

  private static void bindDevice(final SupportSQLiteStatement stmt, final Device value) {
    stmt.bindLong(1, value.isConnected() ? 1L : 0L);
    stmt.bindString(2, value.getFriendlyName());
    stmt.bindString(3, value.getHardwareId());
    stmt.bindString(4, value.getDeviceName());
    stmt.bindString(5, value.getDeviceType());
    stmt.bindString(6, value.getChassisType());
    stmt.bindLong(7, StatusConverter.toInt(value.getStatus()));
    stmt.bindString(8, value.getDeviceId());
  }

  private List<Device> readDevices(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_connected");
      final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
      final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfChassisType = CursorUtil.getColumnIndexOrThrow(_cursor, "chassis_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Device _item = new Device(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setConnected(_cursor.getInt(_cursorIndexOfIsConnected) != 0);
        _item.setFriendlyName(_cursor.getString(_cursorIndexOfFriendlyName));
        _item.setHardwareId(_cursor.getString(_cursorIndexOfHardwareId));
        _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
        _item.setChassisType(_cursor.getString(_cursorIndexOfChassisType));
        _item.setStatus(StatusConverter.fromInt(_cursor.getInt(_cursorIndexOfStatus)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private Device readCurrentDevice() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(CURRENT_DEVICE, 0);
    try {
      final List<Device> _devices = readDevices(_statement);
      return _devices.isEmpty() ? null : _devices.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void insertDevices(final List<Device> deviceList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDevice.insert(deviceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDevice(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDevice.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevices(final List<Device> deviceList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDevice_1.handleMultiple(deviceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceDevices(final List<Device> deviceList) {
    __db.beginTransaction();
    try {
      DeviceDao.DefaultImpls.replaceDevices(DeviceDaoImpl.this, deviceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceDevice(final Device device) {
    __db.beginTransaction();
    try {
      DeviceDao.DefaultImpls.replaceDevice(DeviceDaoImpl.this, device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final String deviceId) {
    execute(__preparedStmtOfDeleteDevice, null, deviceId);
  }

  @Override
  public void deleteAllDevices() {
    execute(__preparedStmtOfDeleteAllDevices, null, null);
  }

  @Override
  public void setSelectedDevice(final String deviceId) {
    execute(__preparedStmtOfSetSelectedDevice, null, deviceId);
  }

  @Override
  public void updateDeviceStatus(final String deviceId, final Device.Status status) {
    execute(__preparedStmtOfUpdateDeviceStatus, (long) StatusConverter.toInt(status), deviceId);
  }

  /** Runs a shared statement whose arguments are an optional number, then an optional device id. */
  private void execute(final SharedSQLiteStatement statement, final Long number, final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    int _argIndex = 1;
    if (number != null) {
      _stmt.bindLong(_argIndex++, number);
    }
    if (deviceId != null) {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Device>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from devices ORDER BY is_connected DESC, rowid DESC", 0);
    return RxRoom.createFlowable(__db, new String[] {"devices"}, new Callable<List<Device>>() {
      @Override
      public List<Device> call() {
        return readDevices(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Device> observeDevice() {
    return Maybe.fromCallable(new Callable<Device>() {
      @Override
      public Device call() {
        return readCurrentDevice();
      }
    });
  }

  @Override
  public Flowable<Device> observeCurrentDevice() {
    return RxRoom.createFlowable(__db, new String[] {"devices"}, new Callable<Device>() {
      @Override
      public Device call() {
        return readCurrentDevice();
      }
    });
  }

  @Override
  public Single<Device> observeLastDevice() {
    return Single.fromCallable(new Callable<Device>() {
      @Override
      public Device call() {
        final Device _device = readCurrentDevice();
        if (_device == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + CURRENT_DEVICE);
        }
        return _device;
      }
    });
  }
}
