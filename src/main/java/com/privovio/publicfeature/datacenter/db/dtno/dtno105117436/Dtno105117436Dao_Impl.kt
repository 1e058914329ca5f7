/*
 * Maps table dtno_105117436 to Dtno105117436Entity over a RoomDatabase: every method runs its
 * block through performSuspending, prepares a statement, binds arguments by 1-based index, steps
 * through rows and closes the statement in finally. Table and column names are string literals
 * here and must match the entity's annotations.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105117436

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class Dtno105117436Dao_Impl(
  __db: RoomDatabase,
) : Dtno105117436Dao {
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by all insert calls; INSERT OR REPLACE rewrites a row whose
   * commodity_id already exists instead of failing.
   */
  private val __insertAdapterOfDtno105117436Entity: EntityInsertAdapter<Dtno105117436Entity>
  init {
    this.__db = __db
    this.__insertAdapterOfDtno105117436Entity = object : EntityInsertAdapter<Dtno105117436Entity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dtno_105117436` (`commodity_id`,`commodity_name`) VALUES (?,?)"

      // Position 1 is commodity_id and 2 is commodity_name, matching the column list in
      // createQuery; a null name is bound as SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: Dtno105117436Entity) {
        statement.bindText(1, entity.commodityId)
        val _tmpCommodityName: String? = entity.commodityName
        if (_tmpCommodityName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCommodityName)
        }
      }
    }
  }

  public override suspend fun insert(vararg dtno105117436Entity: Dtno105117436Entity) {
    // Uses a writable connection inside a transaction, so all entities of one vararg call are
    // committed together or rolled back together on error.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfDtno105117436Entity.insert(_connection, dtno105117436Entity)
    }
  }

  public override suspend fun getByCommodityId(commodityId: String): Dtno105117436Entity? {
    val _sql: String = "SELECT * FROM dtno_105117436 WHERE commodity_id = ?"
    // Uses a read-only connection without a transaction; commodity_id is the primary key, so one
    // step suffices, and no matching row gives null.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, commodityId)
        val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
        // Looked up by name, so a missing column throws rather than reading the wrong position.
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _result: Dtno105117436Entity?
        if (_stmt.step()) {
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          _result = Dtno105117436Entity(_tmpCommodityId, _tmpCommodityName)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCommodityIds(commodityIds: List<String>):
      List<Dtno105117436Entity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dtno_105117436 WHERE commodity_id IN (")
    val _inputSize: Int = commodityIds.size
    // For three ids this gives IN (?,?,?), bound below at indexes 1, 2 and 3 in list order.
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
        val _result: MutableList<Dtno105117436Entity> = mutableListOf()
        // Rows come in SQLite's order, not the order of commodityIds; ids without a row are
        // absent, and a repeated id still matches its row once.
        while (_stmt.step()) {
          val _item_1: Dtno105117436Entity
          val _tmpCommodityId: String
          _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          _item_1 = Dtno105117436Entity(_tmpCommodityId, _tmpCommodityName)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_105117436"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Count of rows removed by this DELETE, 0 on an empty table.
        return@performSuspending getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because both columns are plain text needing no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
