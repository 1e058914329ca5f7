package com.privovio.publicfeature.datacenter.db.dtno.dtno104535558

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.privovio.publicfeature.datacenter.db.typeconverter.StringListTypeConverter

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class Dtno104535558Dao_Impl(
  __db: RoomDatabase,
) : Dtno104535558Dao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDtno104535558Entity:
      EntityInsertAdapter<Dtno104535558Entity>

  private val __stringListTypeConverter: StringListTypeConverter = StringListTypeConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfDtno104535558Entity = object :
        EntityInsertAdapter<Dtno104535558Entity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `dtno_104535558` (`commodity_id`,`commodity_name`,`constituents_stocks`,`index_compilation_type`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Dtno104535558Entity) {
        statement.bindText(1, entity.commodityId)
        val _tmpCommodityName: String? = entity.commodityName
        if (_tmpCommodityName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCommodityName)
        }
        val _tmp: String = __stringListTypeConverter.fromStringList(entity.constituentsStocks)
        statement.bindText(3, _tmp)
        val _tmpIndexCompilationType: String? = entity.indexCompilationType
        if (_tmpIndexCompilationType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIndexCompilationType)
        }
      }
    }
  }

  public override suspend fun insert(vararg dtno104535558Entity: Dtno104535558Entity): Unit =
      performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfDtno104535558Entity.insert(_connection, dtno104535558Entity)
      }

  public override suspend fun getAll(): List<Dtno104535558Entity> {
    val _sql: String = "SELECT * FROM dtno_104535558"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _columnIndexOfConstituentsStocks: Int = getColumnIndexOrThrow(_stmt,
            "constituents_stocks")
        val _columnIndexOfIndexCompilationType: Int = getColumnIndexOrThrow(_stmt,
            "index_compilation_type")
        val _result: MutableList<Dtno104535558Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dtno104535558Entity
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpConstituentsStocks: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConstituentsStocks)
          _tmpConstituentsStocks = __stringListTypeConverter.toStringList(_tmp)
          val _tmpIndexCompilationType: String?
          if (_stmt.isNull(_columnIndexOfIndexCompilationType)) {
            _tmpIndexCompilationType = null
          } else {
            _tmpIndexCompilationType = _stmt.getText(_columnIndexOfIndexCompilationType)
          }
          _item =
              Dtno104535558Entity(_tmpCommodityId,_tmpCommodityName,_tmpConstituentsStocks,_tmpIndexCompilationType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCommodityId(commodityId: String): Dtno104535558Entity? {
    val _sql: String = "SELECT * FROM dtno_104535558 WHERE commodity_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, commodityId)
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _columnIndexOfConstituentsStocks: Int = getColumnIndexOrThrow(_stmt,
            "constituents_stocks")
        val _columnIndexOfIndexCompilationType: Int = getColumnIndexOrThrow(_stmt,
            "index_compilation_type")
        val _result: Dtno104535558Entity?
        if (_stmt.step()) {
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpConstituentsStocks: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConstituentsStocks)
          _tmpConstituentsStocks = __stringListTypeConverter.toStringList(_tmp)
          val _tmpIndexCompilationType: String?
          if (_stmt.isNull(_columnIndexOfIndexCompilationType)) {
            _tmpIndexCompilationType = null
          } else {
            _tmpIndexCompilationType = _stmt.getText(_columnIndexOfIndexCompilationType)
          }
          _result =
              Dtno104535558Entity(_tmpCommodityId,_tmpCommodityName,_tmpConstituentsStocks,_tmpIndexCompilationType)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCommodityIds(commodityIds: List<String>):
      List<Dtno104535558Entity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dtno_104535558 WHERE commodity_id IN (")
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
        val _columnIndexOfConstituentsStocks: Int = getColumnIndexOrThrow(_stmt,
            "constituents_stocks")
        val _columnIndexOfIndexCompilationType: Int = getColumnIndexOrThrow(_stmt,
            "index_compilation_type")
        val _result: MutableList<Dtno104535558Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Dtno104535558Entity
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpConstituentsStocks: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConstituentsStocks)
          _tmpConstituentsStocks = __stringListTypeConverter.toStringList(_tmp)
          val _tmpIndexCompilationType: String?
          if (_stmt.isNull(_columnIndexOfIndexCompilationType)) {
            _tmpIndexCompilationType = null
          } else {
            _tmpIndexCompilationType = _stmt.getText(_columnIndexOfIndexCompilationType)
          }
          _item_1 =
              Dtno104535558Entity(_tmpCommodityId,_tmpCommodityName,_tmpConstituentsStocks,_tmpIndexCompilationType)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByConstituentStockId(constituentStockId: String):
      List<Dtno104535558Entity> {
    val _sql: String = "SELECT * FROM dtno_104535558 WHERE constituents_stocks LIKE '%' || ? || '%'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, constituentStockId)
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _columnIndexOfConstituentsStocks: Int = getColumnIndexOrThrow(_stmt,
            "constituents_stocks")
        val _columnIndexOfIndexCompilationType: Int = getColumnIndexOrThrow(_stmt,
            "index_compilation_type")
        val _result: MutableList<Dtno104535558Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dtno104535558Entity
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          val _tmpConstituentsStocks: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConstituentsStocks)
          _tmpConstituentsStocks = __stringListTypeConverter.toStringList(_tmp)
          val _tmpIndexCompilationType: String?
          if (_stmt.isNull(_columnIndexOfIndexCompilationType)) {
            _tmpIndexCompilationType = null
          } else {
            _tmpIndexCompilationType = _stmt.getText(_columnIndexOfIndexCompilationType)
          }
          _item =
              Dtno104535558Entity(_tmpCommodityId,_tmpCommodityName,_tmpConstituentsStocks,_tmpIndexCompilationType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_104535558"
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
