package com.privovio.community.source.local.labelstock

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("SUBTYPE_MATCHING_ERROR")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class TagDao_Impl(
  __db: RoomDatabase,
) : TagDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStockTagLocal: EntityInsertAdapter<StockTagLocal>
  init {
    this.__db = __db
    this.__insertAdapterOfStockTagLocal = object : EntityInsertAdapter<StockTagLocal>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `stocktags` (`key`,`name`,`bullBear`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StockTagLocal) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.bullBear.toLong())
      }
    }
  }

  public override fun insertTags(vararg stockTag: StockTagLocal): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfStockTagLocal.insertAndReturnIdsList(_connection, stockTag)
  }

  public override fun getAllTags(): List<StockTagLocal> {
    val _sql: String = "SELECT `stocktags`.`key` AS `key`, `stocktags`.`name` AS `name`, `stocktags`.`bullBear` AS `bullBear` from stocktags"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<StockTagLocal> = mutableListOf()
        while (_stmt.step()) {
          val _item: StockTagLocal
          val _tmpKey: String
          _tmpKey = _stmt.getText(0)
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          val _tmpBullBear: Int
          _tmpBullBear = _stmt.getLong(2).toInt()
          _item = StockTagLocal(_tmpKey,_tmpName,_tmpBullBear)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun emptyTags() {
    val _sql: String = "DELETE from stocktags"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
