/*
 * Maps table dtno_105118102 to Dtno105118102Entity over a RoomDatabase. Each method hands a block
 * to performSuspending, prepares its SQL, binds arguments from index 1, reads rows into entities
 * and closes the statement in finally whether or not an exception is thrown. Reads use read-only
 * connections, while insert and deleteAll write inside a transaction. The table name and the
 * stock_id and stock_name columns appear as string literals and must match the entity.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105118102

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class Dtno105118102Dao_Impl(
  __db: RoomDatabase,
) : Dtno105118102Dao {
  private val __db: RoomDatabase

  /**
   * Created once in init and reused by every insert; with INSERT OR REPLACE, an entity whose
   * stock_id already exists replaces that row.
   */
  private val __insertAdapterOfDtno105118102Entity: EntityInsertAdapter<Dtno105118102Entity>
  init {
    this.__db = __db
    this.__insertAdapterOfDtno105118102Entity = object : EntityInsertAdapter<Dtno105118102Entity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dtno_105118102` (`stock_id`,`stock_name`) VALUES (?,?)"

      // Binds stockId to position 1 and stockName to position 2, in the order of createQuery's
      // column list; a null name becomes SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: Dtno105118102Entity) {
        statement.bindText(1, entity.stockId)
        val _tmpStockName: String? = entity.stockName
        if (_tmpStockName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpStockName)
        }
      }
    }
  }

  public override suspend fun insert(vararg dtno105118102Entity: Dtno105118102Entity) {
    // All entities of one vararg call share one transaction, so an error rolls back the rows
    // already inserted by that call.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfDtno105118102Entity.insert(_connection, dtno105118102Entity)
    }
  }

  public override suspend fun getByStockId(stockId: String): Dtno105118102Entity? {
    val _sql: String = "SELECT * FROM dtno_105118102 WHERE stock_id = ?"
    // stock_id is the primary key, so at most one row matches; only the first step is read, and no
    // row yields null.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, stockId)
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
        val _result: Dtno105118102Entity?
        if (_stmt.step()) {
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpStockName: String?
          if (_stmt.isNull(_columnIndexOfStockName)) {
            _tmpStockName = null
          } else {
            _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          }
          _result = Dtno105118102Entity(_tmpStockId, _tmpStockName)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByStockIds(stockIds: List<String>): List<Dtno105118102Entity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dtno_105118102 WHERE stock_id IN (")
    val _inputSize: Int = stockIds.size
    // With stockIds of size 2 the SQL becomes IN (?,?) and the loop binds indexes 1 and 2; the SQL
    // is built before the connection is taken.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in stockIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
        val _result: MutableList<Dtno105118102Entity> = mutableListOf()
        // Result order follows SQLite, not stockIds; unmatched ids are skipped, and a duplicated
        // id does not duplicate its row.
        while (_stmt.step()) {
          val _item_1: Dtno105118102Entity
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpStockName: String?
          if (_stmt.isNull(_columnIndexOfStockName)) {
            _tmpStockName = null
          } else {
            _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          }
          _item_1 = Dtno105118102Entity(_tmpStockId, _tmpStockName)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as getByStockIds, but with no arguments it returns every row, or an empty
   * list for an empty table.
   */
  public override suspend fun getAll(): List<Dtno105118102Entity> {
    val _sql: String = "SELECT * FROM dtno_105118102"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
        val _result: MutableList<Dtno105118102Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dtno105118102Entity
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpStockName: String?
          if (_stmt.isNull(_columnIndexOfStockName)) {
            _tmpStockName = null
          } else {
            _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          }
          _item = Dtno105118102Entity(_tmpStockId, _tmpStockName)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_105118102"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Number of rows this DELETE removed; 0 when the table was already empty.
        return@performSuspending getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
