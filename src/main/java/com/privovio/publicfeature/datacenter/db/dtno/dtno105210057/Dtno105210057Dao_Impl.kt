package com.privovio.publicfeature.datacenter.db.dtno.dtno105210057

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class Dtno105210057Dao_Impl(
  __db: RoomDatabase,
) : Dtno105210057Dao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDtno105210057Entity: EntityInsertAdapter<Dtno105210057Entity>
  init {
    this.__db = __db
    this.__insertAdapterOfDtno105210057Entity = object : EntityInsertAdapter<Dtno105210057Entity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dtno_105210057` (`commodity_id`,`commodity_name`,`after_hours_commodity_id`,`in_market_commodity_id`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Dtno105210057Entity) {
        statement.bindText(1, entity.commodityId)
        val _tmpCommodityName: String? = entity.commodityName
        if (_tmpCommodityName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCommodityName)
        }
        statement.bindText(3, entity.afterHoursCommodityId)
        statement.bindText(4, entity.inMarketCommodityId)
      }
    }
  }

  public override suspend fun insert(vararg dtno105210057Entity: Dtno105210057Entity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDtno105210057Entity.insert(_connection, dtno105210057Entity)
  }

  public override suspend fun getAll(): List<Dtno105210057Entity> {
    val _sql: String = "SELECT * FROM dtno_105210057"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _columnIndexOfAfterHoursCommodityId: Int = getColumnIndexOrThrow(_stmt, "after_hours_commodity_id")
        val _columnIndexOfInMarketCommodityId: Int = getColumnIndexOrThrow(_stmt, "in_market_commodity_id")
        val _result: MutableList<Dtno105210057Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dtno105210057Entity
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpAfterHoursCommodityId: String
          _tmpAfterHoursCommodityId = _stmt.getText(_columnIndexOfAfterHoursCommodityId)
          val _tmpInMarketCommodityId: String
          _tmpInMarketCommodityId = _stmt.getText(_columnIndexOfInMarketCommodityId)
          _item = Dtno105210057Entity(_tmpCommodityId,_tmpCommodityName,_tmpAfterHoursCommodityId,_tmpInMarketCommodityId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCommodityId(commodityId: String): Dtno105210057Entity? {
    val _sql: String = "SELECT * FROM dtno_105210057 WHERE in_market_commodity_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, commodityId)
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _columnIndexOfAfterHoursCommodityId: Int = getColumnIndexOrThrow(_stmt, "after_hours_commodity_id")
        val _columnIndexOfInMarketCommodityId: Int = getColumnIndexOrThrow(_stmt, "in_market_commodity_id")
        val _result: Dtno105210057Entity?
        if (_stmt.step()) {
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpAfterHoursCommodityId: String
          _tmpAfterHoursCommodityId = _stmt.getText(_columnIndexOfAfterHoursCommodityId)
          val _tmpInMarketCommodityId: String
          _tmpInMarketCommodityId = _stmt.getText(_columnIndexOfInMarketCommodityId)
          _result = Dtno105210057Entity(_tmpCommodityId,_tmpCommodityName,_tmpAfterHoursCommodityId,_tmpInMarketCommodityId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCommodityIds(commodityIds: List<String>): List<Dtno105210057Entity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dtno_105210057 WHERE in_market_commodity_id IN (")
    val _inputSize: Int = commodityIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in commodityIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _columnIndexOfAfterHoursCommodityId: Int = getColumnIndexOrThrow(_stmt, "after_hours_commodity_id")
        val _columnIndexOfInMarketCommodityId: Int = getColumnIndexOrThrow(_stmt, "in_market_commodity_id")
        val _result: MutableList<Dtno105210057Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Dtno105210057Entity
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpAfterHoursCommodityId: String
          _tmpAfterHoursCommodityId = _stmt.getText(_columnIndexOfAfterHoursCommodityId)
          val _tmpInMarketCommodityId: String
          _tmpInMarketCommodityId = _stmt.getText(_columnIndexOfInMarketCommodityId)
          _item_1 = Dtno105210057Entity(_tmpCommodityId,_tmpCommodityName,_tmpAfterHoursCommodityId,_tmpInMarketCommodityId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_105210057"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
