/*
 * Runs the search-history DAO calls against SQLite through Room. Each call first builds its SQL,
 * expanding the market-type list into one placeholder per value. It then prepares the statement on
 * a connection Room lends it, binds guid, key and language before the market types, steps the
 * statement and closes it in finally. Writes run through performSuspending inside a transaction.
 * loadAllHistory reads with a blocking call, and observeAllHistory wraps the same read in a Flow
 * that Room reruns whenever searchHistory changes.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

public class SearchDao_Impl(
  __db: RoomDatabase,
) : SearchDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHistoryEntry: EntityInsertAdapter<HistoryEntry>
  init {
    this.__db = __db
    // One adapter holds the insert SQL and the column binding, so insertHistory reuses the same
    // statement for every entry in the array.
    this.__insertAdapterOfHistoryEntry = object : EntityInsertAdapter<HistoryEntry>() {
      // commKey is the table's only primary key, so OR REPLACE overwrites any row with the same
      // commKey, whatever its guid or language; a stock searched again gets a new time and moves
      // to the front of the loads.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `searchHistory` (`commKey`,`stockName`,`language`,`market_type`,`guid`,`time`) VALUES (?,?,?,?,?,?)"

      // Bind positions count from 1 and follow the column order of the INSERT; marketType is
      // widened because SQLite integers bind as Long.
      protected override fun bind(statement: SQLiteStatement, entity: HistoryEntry) {
        statement.bindText(1, entity.commKey)
        statement.bindText(2, entity.stockName)
        statement.bindText(3, entity.language)
        statement.bindLong(4, entity.marketType.toLong())
        statement.bindText(5, entity.guid)
        statement.bindLong(6, entity.time)
      }
    }
  }

  /**
   * Runs as a writable transaction, so if one insert throws, none of the array is kept.
   */
  public override suspend fun insertHistory(historyEntries: Array<HistoryEntry>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHistoryEntry.insert(_connection, historyEntries)
  }

  public override fun loadAllHistory(
    memberGuid: String,
    language: String,
    marketTypes: List<Int>,
  ): List<HistoryEntry> {
    // One ? per market type: [1, 2] gives IN (?,?), while an empty list gives IN (), which SQLite
    // accepts and which matches no row, so the result is empty.
    val _sql: String = buildString {
      append("SELECT * FROM searchHistory where guid = ? AND language = ? AND market_type IN (")
      val _inputSize: Int = marketTypes.size
      appendPlaceholders(this, _inputSize)
      append(") order by time DESC LIMIT 50")
    }
    // Blocks the calling thread until every row is read, on a read-only connection without a
    // transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Guid binds at 1 and language at 2, so the market types start at 3; [1, 2] lands at 3 and
        // 4, matching the placeholders appended above.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberGuid)
        _argIndex = 2
        _stmt.bindText(_argIndex, language)
        _argIndex = 3
        for (_item: Int in marketTypes) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // Columns are looked up by name once, before stepping, and the lookup throws if SELECT *
        // no longer returns a column with that name.
        val _columnIndexOfCommKey: Int = getColumnIndexOrThrow(_stmt, "commKey")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stockName")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfMarketType: Int = getColumnIndexOrThrow(_stmt, "market_type")
        val _columnIndexOfGuid: Int = getColumnIndexOrThrow(_stmt, "guid")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _result: MutableList<HistoryEntry> = mutableListOf()
        // Rows arrive in time-descending order and are appended in that order, so index 0 holds
        // the newest search.
        while (_stmt.step()) {
          val _item_1: HistoryEntry
          val _tmpCommKey: String
          _tmpCommKey = _stmt.getText(_columnIndexOfCommKey)
          val _tmpStockName: String
          _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpMarketType: Int
          _tmpMarketType = _stmt.getLong(_columnIndexOfMarketType).toInt()
          val _tmpGuid: String
          _tmpGuid = _stmt.getText(_columnIndexOfGuid)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          _item_1 = HistoryEntry(_tmpCommKey,_tmpStockName,_tmpLanguage,_tmpMarketType,_tmpGuid,_tmpTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllHistory(
    memberGuid: String,
    language: String,
    marketTypes: List<Int>,
  ): Flow<List<HistoryEntry>> {
    val _sql: String = buildString {
      append("SELECT * FROM searchHistory where guid = ? AND language = ? AND market_type IN (")
      val _inputSize: Int = marketTypes.size
      appendPlaceholders(this, _inputSize)
      append(") order by time DESC LIMIT 50")
    }
    // Room reruns this block and emits a fresh list each time the searchHistory table is
    // invalidated, for example after insertHistory or either delete.
    return createFlow(__db, false, arrayOf("searchHistory")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberGuid)
        _argIndex = 2
        _stmt.bindText(_argIndex, language)
        _argIndex = 3
        for (_item: Int in marketTypes) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfCommKey: Int = getColumnIndexOrThrow(_stmt, "commKey")
        val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stockName")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfMarketType: Int = getColumnIndexOrThrow(_stmt, "market_type")
        val _columnIndexOfGuid: Int = getColumnIndexOrThrow(_stmt, "guid")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _result: MutableList<HistoryEntry> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: HistoryEntry
          val _tmpCommKey: String
          _tmpCommKey = _stmt.getText(_columnIndexOfCommKey)
          val _tmpStockName: String
          _tmpStockName = _stmt.getText(_columnIndexOfStockName)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpMarketType: Int
          _tmpMarketType = _stmt.getLong(_columnIndexOfMarketType).toInt()
          val _tmpGuid: String
          _tmpGuid = _stmt.getText(_columnIndexOfGuid)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          _item_1 = HistoryEntry(_tmpCommKey,_tmpStockName,_tmpLanguage,_tmpMarketType,_tmpGuid,_tmpTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Because commKey is the primary key, at most one row can match, and that row is deleted only if
   * its guid, language and market type match as well.
   */
  public override suspend fun deleteHistory(
    memberGuid: String,
    stockKey: String,
    language: String,
    marketTypes: List<Int>,
  ) {
    val _sql: String = buildString {
      append("DELETE FROM searchHistory where guid = ? AND commKey = ? AND language = ? AND market_type IN (")
      val _inputSize: Int = marketTypes.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberGuid)
        _argIndex = 2
        _stmt.bindText(_argIndex, stockKey)
        _argIndex = 3
        _stmt.bindText(_argIndex, language)
        // Here stockKey takes position 2 and language 3, so the market types start at 4 rather
        // than 3.
        _argIndex = 4
        for (_item: Int in marketTypes) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // A DELETE yields no rows, so a single step runs it to completion; its Boolean result is
        // not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row for the member and language whose market type is in the list, within one
   * transaction.
   */
  public override suspend fun nukeHistory(
    memberGuid: String,
    language: String,
    marketTypes: List<Int>,
  ) {
    val _sql: String = buildString {
      append("DELETE FROM searchHistory where guid = ? AND language = ? AND market_type IN (")
      val _inputSize: Int = marketTypes.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberGuid)
        _argIndex = 2
        _stmt.bindText(_argIndex, language)
        _argIndex = 3
        for (_item: Int in marketTypes) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column maps to a String, Int or Long, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
