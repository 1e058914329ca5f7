/*
 * Implements Room data access for the `dtno_103734420` table, whose rows hold a primary
 * day-session id, an additional day-session id, two night-session ids and an optional name. Writes
 * go through one `INSERT OR REPLACE` adapter built in `init`; reads and `deleteAll` each run
 * inside `performSuspending`, which hands over a connection. Every read prepares its SQL, binds
 * the id arguments, resolves column positions by name, steps through the result and builds
 * `Dtno103734420Entity` objects. The two list queries build their SQL before taking a connection
 * because the number of placeholders depends on the input list.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno103734420

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements `Dtno103734420Dao` for the given `RoomDatabase`; the database handle and the insert
 * adapter are set once in `init` and shared by every call.
 */
@Suppress(names = ["REDUNDANT_PROJECTION", "FunctionName", "UNCHECKED_CAST"])
public class Dtno103734420Dao_Impl(
  __db: RoomDatabase,
) : Dtno103734420Dao {
  /**
   * Every query is routed through this database so that Room supplies the connection and the
   * transaction handling.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for each insert, so the insert SQL text is fixed for the lifetime of
   * this object.
   */
  private val __insertAdapterOfDtno103734420Entity: EntityInsertAdapter<Dtno103734420Entity>

  init {
    this.__db = __db
    // `OR REPLACE` means a row whose `futures_dtno_commodity_id` already exists is overwritten in
    // full, e.g. inserting id "X" with a new name replaces all four other columns of the old "X"
    // row.
    this.__insertAdapterOfDtno103734420Entity = object : EntityInsertAdapter<Dtno103734420Entity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `dtno_103734420` (`futures_dtno_commodity_id`,`futures_additional_information_commodity_id`,`futures_night_dtno_commodity_id`,`futures_night_additional_information_commodity_id`,`commodity_name`) VALUES (?,?,?,?,?)"

      // Bind positions 1 to 5 follow the column order in the `INSERT` text above, so reordering
      // either one without the other shifts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Dtno103734420Entity) {
        statement.bindText(1, entity.futuresDtnoCommodityId)
        statement.bindText(2, entity.futuresAdditionalInformationCommodityId)
        statement.bindText(3, entity.futuresNightDtnoCommodityId)
        statement.bindText(4, entity.futuresNightAdditionalInformationCommodityId)
        val _tmpCommodityName: String? = entity.commodityName
        // `commodityName` is the only nullable field, so it is the only one that needs an explicit
        // SQL `NULL` bind.
        if (_tmpCommodityName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCommodityName)
        }
      }
    }
  }

  /**
   * Runs with the read-only flag off and a transaction requested, so a vararg batch is written as
   * a single unit.
   */
  public override suspend fun insert(vararg dtno103734420Entity: Dtno103734420Entity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDtno103734420Entity.insert(_connection, dtno103734420Entity)
  }

  /**
   * Looks up one row by a day-session id that may sit in either the primary or the additional
   * column; runs read-only and without a transaction.
   */
  public override suspend fun getByFuturesCommodityId(commodityId: String): Dtno103734420Entity?  = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM dtno_103734420 WHERE futures_dtno_commodity_id = ? OR futures_additional_information_commodity_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The same id fills both placeholders, so "A" matches a row whose primary id or additional
      // id is "A".
      _stmt.bindText(_argIndex, commodityId)
      _argIndex = 2
      _stmt.bindText(_argIndex, commodityId)
      // Columns are found by name rather than by position, so the `SELECT *` column order does not
      // matter; a missing column throws.
      val _columnIndexOfFuturesDtnoCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_dtno_commodity_id")
      val _columnIndexOfFuturesAdditionalInformationCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_additional_information_commodity_id")
      val _columnIndexOfFuturesNightDtnoCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_night_dtno_commodity_id")
      val _columnIndexOfFuturesNightAdditionalInformationCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_night_additional_information_commodity_id")
      val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
      // Only the first matching row is read; if several rows match, the others are ignored, and
      // with no `ORDER BY` SQLite does not fix which one comes first.
      val _result: Dtno103734420Entity?
      if (_stmt.step()) {
        val _tmpFuturesDtnoCommodityId: String
        // The four id columns are read as non-null `String`s, matching their non-null entity
        // fields.
        _tmpFuturesDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesDtnoCommodityId)
        val _tmpFuturesAdditionalInformationCommodityId: String
        _tmpFuturesAdditionalInformationCommodityId =
            _stmt.getText(_columnIndexOfFuturesAdditionalInformationCommodityId)
        val _tmpFuturesNightDtnoCommodityId: String
        _tmpFuturesNightDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesNightDtnoCommodityId)
        val _tmpFuturesNightAdditionalInformationCommodityId: String
        _tmpFuturesNightAdditionalInformationCommodityId =
            _stmt.getText(_columnIndexOfFuturesNightAdditionalInformationCommodityId)
        // The name column is checked for `NULL` first, so an empty value becomes Kotlin `null`
        // instead of being read as text.
        val _tmpCommodityName: String?
        if (_stmt.isNull(_columnIndexOfCommodityName)) {
          _tmpCommodityName = null
        } else {
          _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
        }
        _result =
            Dtno103734420Entity(_tmpFuturesDtnoCommodityId,_tmpFuturesAdditionalInformationCommodityId,_tmpFuturesNightDtnoCommodityId,_tmpFuturesNightAdditionalInformationCommodityId,_tmpCommodityName)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Same single-row lookup as `getByFuturesCommodityId`, but matching the two night-session id
   * columns; returns `null` when nothing matches.
   */
  public override suspend fun getByFuturesNightCommodityId(commodityId: String):
      Dtno103734420Entity?  = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM dtno_103734420 WHERE futures_night_dtno_commodity_id = ? OR futures_night_additional_information_commodity_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, commodityId)
      _argIndex = 2
      _stmt.bindText(_argIndex, commodityId)
      val _columnIndexOfFuturesDtnoCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_dtno_commodity_id")
      val _columnIndexOfFuturesAdditionalInformationCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_additional_information_commodity_id")
      val _columnIndexOfFuturesNightDtnoCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_night_dtno_commodity_id")
      val _columnIndexOfFuturesNightAdditionalInformationCommodityId: Int =
          getColumnIndexOrThrow(_stmt, "futures_night_additional_information_commodity_id")
      val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
      val _result: Dtno103734420Entity?
      if (_stmt.step()) {
        val _tmpFuturesDtnoCommodityId: String
        _tmpFuturesDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesDtnoCommodityId)
        val _tmpFuturesAdditionalInformationCommodityId: String
        _tmpFuturesAdditionalInformationCommodityId =
            _stmt.getText(_columnIndexOfFuturesAdditionalInformationCommodityId)
        val _tmpFuturesNightDtnoCommodityId: String
        _tmpFuturesNightDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesNightDtnoCommodityId)
        val _tmpFuturesNightAdditionalInformationCommodityId: String
        _tmpFuturesNightAdditionalInformationCommodityId =
            _stmt.getText(_columnIndexOfFuturesNightAdditionalInformationCommodityId)
        val _tmpCommodityName: String?
        if (_stmt.isNull(_columnIndexOfCommodityName)) {
          _tmpCommodityName = null
        } else {
          _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
        }
        _result =
            Dtno103734420Entity(_tmpFuturesDtnoCommodityId,_tmpFuturesAdditionalInformationCommodityId,_tmpFuturesNightDtnoCommodityId,_tmpFuturesNightAdditionalInformationCommodityId,_tmpCommodityName)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Returns every row whose primary or additional day-session id is in `commodityIds`; a row
   * matching both lists, or matching a duplicated input, still appears once because this is a
   * `WHERE` filter.
   */
  public override suspend fun getByFuturesCommodityIds(commodityIds: List<String>):
      List<Dtno103734420Entity>  {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dtno_103734420 WHERE futures_dtno_commodity_id IN (")
    val _inputSize: Int = commodityIds.size
    // One `?` is appended per element; for ["A","B"] the final SQL reads `... IN (?,?) OR ... IN
    // (?,?)`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR futures_additional_information_commodity_id IN (")
    val _inputSize_1: Int = commodityIds.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The list is bound twice, once for each `IN` clause; for ["A","B"], positions 1 and 2 get
        // A and B, then positions 3 and 4 get A and B again.
        for (_item: String in commodityIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Places the second pass at the first placeholder of the second `IN` list, whose start is
        // `_inputSize + 1`.
        _argIndex = _inputSize + 1
        for (_item_1: String in commodityIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _columnIndexOfFuturesDtnoCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_dtno_commodity_id")
        val _columnIndexOfFuturesAdditionalInformationCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_additional_information_commodity_id")
        val _columnIndexOfFuturesNightDtnoCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_night_dtno_commodity_id")
        val _columnIndexOfFuturesNightAdditionalInformationCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_night_additional_information_commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _result: MutableList<Dtno103734420Entity> = mutableListOf()
        // Unlike the single-row lookups, this loop collects every matching row, and it yields an
        // empty list when nothing matches.
        while (_stmt.step()) {
          val _item_2: Dtno103734420Entity
          val _tmpFuturesDtnoCommodityId: String
          _tmpFuturesDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesDtnoCommodityId)
          val _tmpFuturesAdditionalInformationCommodityId: String
          _tmpFuturesAdditionalInformationCommodityId =
              _stmt.getText(_columnIndexOfFuturesAdditionalInformationCommodityId)
          val _tmpFuturesNightDtnoCommodityId: String
          _tmpFuturesNightDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesNightDtnoCommodityId)
          val _tmpFuturesNightAdditionalInformationCommodityId: String
          _tmpFuturesNightAdditionalInformationCommodityId =
              _stmt.getText(_columnIndexOfFuturesNightAdditionalInformationCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          _item_2 =
              Dtno103734420Entity(_tmpFuturesDtnoCommodityId,_tmpFuturesAdditionalInformationCommodityId,_tmpFuturesNightDtnoCommodityId,_tmpFuturesNightAdditionalInformationCommodityId,_tmpCommodityName)
          _result.add(_item_2)
        }
        _result
      }
    }
  }

  /**
   * Night-session counterpart of `getByFuturesCommodityIds`: it builds and binds the same way, but
   * filters on the two night id columns.
   */
  public override suspend fun getByFuturesNightCommodityIds(commodityIds: List<String>):
      List<Dtno103734420Entity>  {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dtno_103734420 WHERE futures_night_dtno_commodity_id IN (")
    val _inputSize: Int = commodityIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR futures_night_additional_information_commodity_id IN (")
    val _inputSize_1: Int = commodityIds.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        for (_item: String in commodityIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = _inputSize + 1
        for (_item_1: String in commodityIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _columnIndexOfFuturesDtnoCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_dtno_commodity_id")
        val _columnIndexOfFuturesAdditionalInformationCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_additional_information_commodity_id")
        val _columnIndexOfFuturesNightDtnoCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_night_dtno_commodity_id")
        val _columnIndexOfFuturesNightAdditionalInformationCommodityId: Int =
            getColumnIndexOrThrow(_stmt, "futures_night_additional_information_commodity_id")
        val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
        val _result: MutableList<Dtno103734420Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: Dtno103734420Entity
          val _tmpFuturesDtnoCommodityId: String
          _tmpFuturesDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesDtnoCommodityId)
          val _tmpFuturesAdditionalInformationCommodityId: String
          _tmpFuturesAdditionalInformationCommodityId =
              _stmt.getText(_columnIndexOfFuturesAdditionalInformationCommodityId)
          val _tmpFuturesNightDtnoCommodityId: String
          _tmpFuturesNightDtnoCommodityId = _stmt.getText(_columnIndexOfFuturesNightDtnoCommodityId)
          val _tmpFuturesNightAdditionalInformationCommodityId: String
          _tmpFuturesNightAdditionalInformationCommodityId =
              _stmt.getText(_columnIndexOfFuturesNightAdditionalInformationCommodityId)
          val _tmpCommodityName: String?
          if (_stmt.isNull(_columnIndexOfCommodityName)) {
            _tmpCommodityName = null
          } else {
            _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
          }
          _item_2 =
              Dtno103734420Entity(_tmpFuturesDtnoCommodityId,_tmpFuturesAdditionalInformationCommodityId,_tmpFuturesNightDtnoCommodityId,_tmpFuturesNightAdditionalInformationCommodityId,_tmpCommodityName)
          _result.add(_item_2)
        }
        _result
      }
    }
  }

  /**
   * Clears the whole table inside a write transaction and returns how many rows were removed,
   * which is 0 for an empty table.
   */
  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM dtno_103734420"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      // Reads the change count from the same connection right after the `DELETE` step, so it
      // reflects this statement and not an earlier one.
      getTotalChangedRows(_connection)
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to `String` and no type converter
     * is involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
