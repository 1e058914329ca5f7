/*
 * Implements the comparison-chart settings DAO over the held RoomDatabase. insert hands the entity
 * to an adapter built in init; its seven-column INSERT OR REPLACE overwrites any row with the same
 * stock_id inside a write transaction. getByStockId prepares a SELECT on a read-only connection,
 * resolves all seven column indexes by name, reads at most one row and closes the statement in
 * finally. The two nullable name columns are bound and read with explicit null checks. The Int
 * type columns travel through SQLite as Long.
 */
package com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename")
public class StockTrendComparisonChartSettingsDao_Impl(
  __db: RoomDatabase,
) : StockTrendComparisonChartSettingsDao {
  /**
   * Database that both methods pass to performSuspending; it is assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert; it owns the SQL and the field-to-placeholder
   * mapping.
   */
  private val __insertAdapterOfStockTrendComparisonChartSettingsEntity:
      EntityInsertAdapter<StockTrendComparisonChartSettingsEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfStockTrendComparisonChartSettingsEntity =
        object : EntityInsertAdapter<StockTrendComparisonChartSettingsEntity>() {
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `stock_trend_comparison_chart` (`stock_id`,`first_comparative_commodity_id`,`first_comparative_commodity_name`,`first_comparative_commodity_type`,`second_comparative_commodity_id`,`second_comparative_commodity_name`,`second_comparative_commodity_type`) VALUES (?,?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement,
              entity: StockTrendComparisonChartSettingsEntity) {
            // Slots 1 to 7 follow the column list in createQuery: stock_id first, then id, name
            // and type for each of the two commodities.
            statement.bindText(1, entity.stockId)
            statement.bindText(2, entity.firstComparativeCommodityId)
            // Names are nullable, so null binds SQL NULL rather than text; the same check is
            // repeated for slot 6.
            val _tmpFirstComparativeCommodityName: String? =
                entity.firstComparativeCommodityName
            if (_tmpFirstComparativeCommodityName == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpFirstComparativeCommodityName)
            }
            // SQLite integers are 64-bit, so the Int widens to Long; for example, type 2 binds as
            // 2L.
            statement.bindLong(4, entity.firstComparativeCommodityType.toLong())
            statement.bindText(5, entity.secondComparativeCommodityId)
            val _tmpSecondComparativeCommodityName: String? =
                entity.secondComparativeCommodityName
            if (_tmpSecondComparativeCommodityName == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpSecondComparativeCommodityName)
            }
            statement.bindLong(7, entity.secondComparativeCommodityType.toLong())
          }
        }
  }

  public override suspend fun insert(settings: StockTrendComparisonChartSettingsEntity) {
    // Writable connection inside a transaction. An existing row with the same stock_id is replaced
    // as a whole, so a name left null in the new entity becomes NULL even if it was set before.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfStockTrendComparisonChartSettingsEntity.insert(_connection, settings)
    }
  }

  public override suspend fun getByStockId(stockId: String): StockTrendComparisonChartSettingsEntity? {
    val _sql: String = "SELECT * FROM stock_trend_comparison_chart WHERE stock_id = ?"
    // Flags true and false ask for a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, stockId)
        // All indexes are resolved by name before stepping. A missing column throws here instead
        // of reading the wrong slot.
        val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
        val _columnIndexOfFirstComparativeCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "first_comparative_commodity_id")
        val _columnIndexOfFirstComparativeCommodityName: Int =
            getColumnIndexOrThrow(_stmt, "first_comparative_commodity_name")
        val _columnIndexOfFirstComparativeCommodityType: Int =
            getColumnIndexOrThrow(_stmt, "first_comparative_commodity_type")
        val _columnIndexOfSecondComparativeCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "second_comparative_commodity_id")
        val _columnIndexOfSecondComparativeCommodityName: Int =
            getColumnIndexOrThrow(_stmt, "second_comparative_commodity_name")
        val _columnIndexOfSecondComparativeCommodityType: Int =
            getColumnIndexOrThrow(_stmt, "second_comparative_commodity_type")
        val _result: StockTrendComparisonChartSettingsEntity?
        if (_stmt.step()) {
          val _tmpStockId: String
          _tmpStockId = _stmt.getText(_columnIndexOfStockId)
          val _tmpFirstComparativeCommodityId: String
          _tmpFirstComparativeCommodityId = _stmt.getText(_columnIndexOfFirstComparativeCommodityId)
          val _tmpFirstComparativeCommodityName: String?
          if (_stmt.isNull(_columnIndexOfFirstComparativeCommodityName)) {
            _tmpFirstComparativeCommodityName = null
          } else {
            _tmpFirstComparativeCommodityName =
                _stmt.getText(_columnIndexOfFirstComparativeCommodityName)
          }
          val _tmpFirstComparativeCommodityType: Int
          // Values written by insert come from an Int, so toInt() restores them exactly; for
          // example, 2L becomes 2.
          _tmpFirstComparativeCommodityType =
              _stmt.getLong(_columnIndexOfFirstComparativeCommodityType).toInt()
          val _tmpSecondComparativeCommodityId: String
          _tmpSecondComparativeCommodityId = _stmt.getText(_columnIndexOfSecondComparativeCommodityId)
          val _tmpSecondComparativeCommodityName: String?
          if (_stmt.isNull(_columnIndexOfSecondComparativeCommodityName)) {
            _tmpSecondComparativeCommodityName = null
          } else {
            _tmpSecondComparativeCommodityName =
                _stmt.getText(_columnIndexOfSecondComparativeCommodityName)
          }
          val _tmpSecondComparativeCommodityType: Int
          _tmpSecondComparativeCommodityType =
              _stmt.getLong(_columnIndexOfSecondComparativeCommodityType).toInt()
          // Arguments follow the entity's declaration order: stock id, then id, name and type of
          // the first commodity, then the same three for the second.
          _result = StockTrendComparisonChartSettingsEntity(_tmpStockId,_tmpFirstComparativeCommodityId,_tmpFirstComparativeCommodityName,_tmpFirstComparativeCommodityType,_tmpSecondComparativeCommodityId,_tmpSecondComparativeCommodityName,_tmpSecondComparativeCommodityType)
        } else {
          // No row for this stock_id yields null.
          _result = null
        }
        _result
      } finally {
        // Runs on success and on any exception, so the prepared statement is released on every
        // path.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because the String, nullable String and Int columns all bind directly, so no
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
