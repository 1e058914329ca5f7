/*
 * Stores and reads dtno_119953794 rows through Room, mapping each row to a Dtno119953794Entity
 * with a text stock_id, a text stock_name and an integer etf_holding_count. Inserts go through one
 * insert adapter, built in init, that binds the three fields into an INSERT OR REPLACE statement.
 * Each read prepares its own statement, resolves column indices by name, steps through the result
 * to build entities, and closes the statement in a finally block. Every call runs inside
 * performSuspending: reads are flagged read-only, while inserts and deletes run as writes inside a
 * transaction.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno119953794

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
  "CAST_NEVER_SUCCEEDS",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
)
public class Dtno119953794Dao_Impl(
  __db: RoomDatabase,
) : Dtno119953794Dao {
  private val __db: RoomDatabase

  /**
   * Built once and reused by every insert call, so a row with an existing stock_id replaces the
   * stored one instead of failing.
   */
  private val __insertAdapterOfDtno119953794Entity: EntityInsertAdapter<Dtno119953794Entity>
  init {
    this.__db = __db
    this.__insertAdapterOfDtno119953794Entity = object : EntityInsertAdapter<Dtno119953794Entity>() {
      // The column order here fixes the bind positions 1 to 3 used below.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `dtno_119953794` (`stock_id`,`stock_name`,`etf_holding_count`) VALUES (?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: Dtno119953794Entity) {
        statement.bindText(1, entity.stockId)
        statement.bindText(2, entity.stockName)
        // The Int is widened to Long because SQLite integer binding takes 64-bit values.
        statement.bindLong(3, entity.etfHoldingCount.toLong())
      }
    }
  }

  /**
   * Runs as a write in a transaction, so all entities passed in one call are written together; an
   * empty vararg writes nothing.
   */
  public override suspend fun insert(vararg entities: Dtno119953794Entity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDtno119953794Entity.insert(_connection, entities)
  }

  public override suspend fun getAll(): List<Dtno119953794Entity> {
    val _sql: String = "SELECT * FROM dtno_119953794"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up once before the loop, and the lookup throws if the result has no
        // column with that name.
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
        val _columnIndexOfEtfHoldingCount: Int = getColumnIndexOrThrow(_stmt, "etf_holding_count")
        val _result: MutableList<Dtno119953794Entity> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: Dtno119953794Entity
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpStockName: String
          _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          val _tmpEtfHoldingCount: Int
          // Read as a 64-bit integer and narrowed with toInt, the reverse of the widening in bind.
          _tmpEtfHoldingCount = _stmt.getLong(_columnIndexOfEtfHoldingCount).toInt()
          _item = Dtno119953794Entity(_tmpStockId,_tmpStockName,_tmpEtfHoldingCount)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getByStockId(stockId: String): Dtno119953794Entity? {
    val _sql: String = "SELECT * FROM dtno_119953794 WHERE stock_id = ?"
    // stock_id is the primary key, so at most one row can match and a single step is enough.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are 1-based, so index 1 is the single ? in the WHERE clause.
        _stmt.bindText(_argIndex, stockId)
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
        val _columnIndexOfEtfHoldingCount: Int = getColumnIndexOrThrow(_stmt, "etf_holding_count")
        val _result: Dtno119953794Entity?
        if (_stmt.step()) {
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpStockName: String
          _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          val _tmpEtfHoldingCount: Int
          _tmpEtfHoldingCount = _stmt.getLong(_columnIndexOfEtfHoldingCount).toInt()
          _result = Dtno119953794Entity(_tmpStockId,_tmpStockName,_tmpEtfHoldingCount)
        } else {
          // No matching stock_id gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_119953794"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Reports how many rows the DELETE removed; for example, a table holding 5 rows returns 5,
        // and an empty table returns 0.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to String or Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
