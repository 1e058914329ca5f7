package com.privovio.publicfeature.datacenter.db.inventory

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.privovio.publicfeature.datacenter.db.inventory.`data`.DbInventoryStock
import com.privovio.publicfeature.datacenter.db.typeconverter.InventoryTypeConverter
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class InventoryDao_Impl(
  __db: RoomDatabase,
) : InventoryDao {
  private val __db: RoomDatabase

  private val __inventoryTypeConverter: InventoryTypeConverter = InventoryTypeConverter()

  private val __insertAdapterOfInventoryEntity: EntityInsertAdapter<InventoryEntity> =
      object : EntityInsertAdapter<InventoryEntity>() {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `inventory` (`user_id`,`broker_id`,`broker_name`,`sub_broker_id`,`update_time_in_millis`,`is_open`,`inventories`) VALUES (?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: InventoryEntity) {
          statement.bindText(1, entity.userId)
          statement.bindText(2, entity.brokerId)
          statement.bindText(3, entity.brokerName)
          statement.bindText(4, entity.subBrokerId)
          statement.bindLong(5, entity.updateTimeInMillis)
          statement.bindLong(6, if (entity.isOpen) 1L else 0L)
          val _tmp: String = __inventoryTypeConverter.fromInventories(entity.inventories)
          statement.bindText(7, _tmp)
        }
      }

  private val __insertAdapterOfInventoryUpdateTimeEntity: EntityInsertAdapter<InventoryUpdateTimeEntity>
      = object : EntityInsertAdapter<InventoryUpdateTimeEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `inventory_update_time` (`user_id`,`update_time_in_millis`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: InventoryUpdateTimeEntity) {
      statement.bindText(1, entity.userId)
      statement.bindLong(2, entity.updateTimeInMillis)
    }
  }

  init {
    this.__db = __db
  }

  public override suspend fun insertAll(inventories: List<InventoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInventoryEntity.insert(_connection, inventories)
  }

  public override suspend fun insertUpdateTime(updateTime: InventoryUpdateTimeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInventoryUpdateTimeEntity.insert(_connection, updateTime)
  }

  public override fun getInventoryFlowByUserId(userId: String): Flow<List<InventoryEntity>> {
    val _sql: String = "SELECT * From inventory WHERE user_id = ?"
    return createFlow(__db, false, arrayOf("inventory")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfUpdateTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "update_time_in_millis")
        val _columnIndexOfIsOpen: Int = getColumnIndexOrThrow(_stmt, "is_open")
        val _columnIndexOfInventories: Int = getColumnIndexOrThrow(_stmt, "inventories")
        val _result: MutableList<InventoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: InventoryEntity
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String
          _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpUpdateTimeInMillis: Long
          _tmpUpdateTimeInMillis = _stmt.getLong(_columnIndexOfUpdateTimeInMillis)
          val _tmpInventories: String
          _tmpInventories = _stmt.getText(_columnIndexOfInventories)
          val _tmp_1: List<DbInventoryStock>
          _tmp_1 = __inventoryTypeConverter.toInventories(_tmpInventories)
          _item = InventoryEntity(_tmpUserId,_tmpBrokerId,_tmpBrokerName,_tmpSubBrokerId,_tmpUpdateTimeInMillis,_stmt.getLong(_columnIndexOfIsOpen) != 0L,_tmp_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getInventoryByUserId(userId: String): List<InventoryEntity> {
    val _sql: String = "SELECT * From inventory WHERE user_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfUpdateTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "update_time_in_millis")
        val _columnIndexOfIsOpen: Int = getColumnIndexOrThrow(_stmt, "is_open")
        val _columnIndexOfInventories: Int = getColumnIndexOrThrow(_stmt, "inventories")
        val _result: MutableList<InventoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: InventoryEntity
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String
          _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpUpdateTimeInMillis: Long
          _tmpUpdateTimeInMillis = _stmt.getLong(_columnIndexOfUpdateTimeInMillis)
          val _tmpInventories: String
          _tmpInventories = _stmt.getText(_columnIndexOfInventories)
          val _tmp: List<DbInventoryStock>
          _tmp = __inventoryTypeConverter.toInventories(_tmpInventories)
          _item = InventoryEntity(_tmpUserId,_tmpBrokerId,_tmpBrokerName,_tmpSubBrokerId,_tmpUpdateTimeInMillis,_stmt.getLong(_columnIndexOfIsOpen) != 0L,_tmp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBrokerInventoryFlowByUserId(userId: String, brokerId: String):
      Flow<List<InventoryEntity>> {
    val _sql: String = "SELECT * From inventory WHERE user_id = ? AND broker_id = ?"
    return createFlow(__db, false, arrayOf("inventory")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, brokerId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfUpdateTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "update_time_in_millis")
        val _columnIndexOfIsOpen: Int = getColumnIndexOrThrow(_stmt, "is_open")
        val _columnIndexOfInventories: Int = getColumnIndexOrThrow(_stmt, "inventories")
        val _result: MutableList<InventoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: InventoryEntity
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String
          _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpUpdateTimeInMillis: Long
          _tmpUpdateTimeInMillis = _stmt.getLong(_columnIndexOfUpdateTimeInMillis)
          val _tmpInventories: String
          _tmpInventories = _stmt.getText(_columnIndexOfInventories)
          val _tmp_1: List<DbInventoryStock>
          _tmp_1 = __inventoryTypeConverter.toInventories(_tmpInventories)
          _item = InventoryEntity(_tmpUserId,_tmpBrokerId,_tmpBrokerName,_tmpSubBrokerId,_tmpUpdateTimeInMillis,_stmt.getLong(_columnIndexOfIsOpen) != 0L,_tmp_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getBrokerInventoryByUserId(userId: String, brokerId: String):
      List<InventoryEntity> {
    val _sql: String = "SELECT * From inventory WHERE user_id = ? AND broker_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, brokerId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfUpdateTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "update_time_in_millis")
        val _columnIndexOfIsOpen: Int = getColumnIndexOrThrow(_stmt, "is_open")
        val _columnIndexOfInventories: Int = getColumnIndexOrThrow(_stmt, "inventories")
        val _result: MutableList<InventoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: InventoryEntity
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String
          _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpUpdateTimeInMillis: Long
          _tmpUpdateTimeInMillis = _stmt.getLong(_columnIndexOfUpdateTimeInMillis)
          val _tmpInventories: String
          _tmpInventories = _stmt.getText(_columnIndexOfInventories)
          val _tmp: List<DbInventoryStock>
          _tmp = __inventoryTypeConverter.toInventories(_tmpInventories)
          _item = InventoryEntity(_tmpUserId,_tmpBrokerId,_tmpBrokerName,_tmpSubBrokerId,_tmpUpdateTimeInMillis,_stmt.getLong(_columnIndexOfIsOpen) != 0L,_tmp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUpdateTimeByUserId(userId: String): InventoryUpdateTimeEntity? {
    val _sql: String = "SELECT * From inventory_update_time WHERE user_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUpdateTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "update_time_in_millis")
        val _result: InventoryUpdateTimeEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUpdateTimeInMillis: Long
          _tmpUpdateTimeInMillis = _stmt.getLong(_columnIndexOfUpdateTimeInMillis)
          _result = InventoryUpdateTimeEntity(_tmpUserId,_tmpUpdateTimeInMillis)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteInventoryByUserId(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE From inventory WHERE user_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    }
  }

  public override suspend fun deleteBrokerInventoryByUserId(userId: String, brokerId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE From inventory WHERE user_id = ? AND broker_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, brokerId)
      _stmt.step()
    }
  }

  public override suspend fun updateAll(userId: String, inventories: List<InventoryEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@InventoryDao_Impl.updateAll(userId, inventories)
  }

  public override suspend fun updateBrokerInventory(
    userId: String,
    brokerId: String,
    inventories: List<InventoryEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@InventoryDao_Impl.updateBrokerInventory(userId, brokerId, inventories)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
