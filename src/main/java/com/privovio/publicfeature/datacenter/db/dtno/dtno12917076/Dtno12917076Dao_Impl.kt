/*
 * Stores and reads dtno_12917076 rows through Room, mapping each row to a Dtno12917076Entity. The
 * insert adapter binds two text columns, two nullable doubles and one boolean into an INSERT OR
 * REPLACE statement. getAll prepares a statement, resolves column indices by name, and rebuilds
 * each entity. It turns SQL NULL back into null and turns integers back into booleans. Reads run
 * read-only through performSuspending, while insert and deleteAll run as writes in a transaction,
 * and each statement is closed in a finally block.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno12917076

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
public class Dtno12917076Dao_Impl(
  __db: RoomDatabase,
) : Dtno12917076Dao {
  private val __db: RoomDatabase

  /**
   * Created once and reused, so rows sharing a stock_id replace earlier ones.
   */
  private val __insertAdapterOfDtno12917076Entity: EntityInsertAdapter<Dtno12917076Entity>
  init {
    this.__db = __db
    this.__insertAdapterOfDtno12917076Entity = object : EntityInsertAdapter<Dtno12917076Entity>() {
      override fun createQuery(): String = "INSERT OR REPLACE INTO `dtno_12917076` (`stock_id`,`stock_name`,`yield_rate`,`revenue_growth_rate`,`is_reach_month_line`) VALUES (?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: Dtno12917076Entity) {
        statement.bindText(1, entity.stockId)
        statement.bindText(2, entity.stockName)
        // A null yieldRate is bound as SQL NULL rather than as a number, so getAll can restore it
        // as null.
        val _tmpYieldRate: Double? = entity.yieldRate
        if (_tmpYieldRate == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, _tmpYieldRate)
        }
        val _tmpRevenueGrowthRate: Double? = entity.revenueGrowthRate
        if (_tmpRevenueGrowthRate == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpRevenueGrowthRate)
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        val _tmp: Int = if (entity.isReachMonthLine) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
  }

  /**
   * All entities from one call are written in a single transaction, and an empty vararg writes
   * nothing.
   */
  public override suspend fun insert(vararg dtno12917076Entity: Dtno12917076Entity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDtno12917076Entity.insert(_connection, dtno12917076Entity)
  }

  public override suspend fun getAll(): List<Dtno12917076Entity> {
    val _sql: String = "SELECT * FROM dtno_12917076"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is resolved once by column name, and the lookup throws if the column is
        // missing from the result.
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
        val _columnIndexOfYieldRate: Int = getColumnIndexOrThrow(_stmt, "yield_rate")
        val _columnIndexOfRevenueGrowthRate: Int = getColumnIndexOrThrow(_stmt, "revenue_growth_rate")
        val _columnIndexOfIsReachMonthLine: Int = getColumnIndexOrThrow(_stmt, "is_reach_month_line")
        val _result: MutableList<Dtno12917076Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dtno12917076Entity
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpStockName: String
          _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          val _tmpYieldRate: Double?
          if (_stmt.isNull(_columnIndexOfYieldRate)) {
            _tmpYieldRate = null
          } else {
            _tmpYieldRate = _stmt.getDouble(_columnIndexOfYieldRate)
          }
          val _tmpRevenueGrowthRate: Double?
          if (_stmt.isNull(_columnIndexOfRevenueGrowthRate)) {
            _tmpRevenueGrowthRate = null
          } else {
            _tmpRevenueGrowthRate = _stmt.getDouble(_columnIndexOfRevenueGrowthRate)
          }
          val _tmpIsReachMonthLine: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReachMonthLine).toInt()
          // Any nonzero value counts as true, so a stored 1 becomes true and a stored 0 becomes
          // false.
          _tmpIsReachMonthLine = _tmp != 0
          _item = Dtno12917076Entity(_tmpStockId,_tmpStockName,_tmpYieldRate,_tmpRevenueGrowthRate,_tmpIsReachMonthLine)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even if reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_12917076"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Returns the number of rows the DELETE changed, which is 0 when the table was already
        // empty.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are needed, because String, Double and Boolean are all bound directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
