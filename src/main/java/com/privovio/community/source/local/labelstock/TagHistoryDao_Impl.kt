/*
 * Runs the SQL of the stock tag history table on the Room database through performBlocking.
 * Inserts and single deletes go through the two adapters. The read and the bulk delete prepare
 * their own statement and close it in a finally block even when stepping throws. An insert
 * replaces any row with the same key, and a delete matches on the key alone.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * [TagHistoryDao] over the `stocktaghistorys` table, in the form of the other DAO implementations.
 */
internal class TagHistoryDao_Impl(
  __db: RoomDatabase,
) : TagHistoryDao {
  private val __db: RoomDatabase = __db

  /**
   * Binds the four values in the order of the column list, with 1-based indexes.
   */
  private val __insertAdapterOfStockTagHistory = object : EntityInsertAdapter<StockTagHistory>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `stocktaghistorys` (`key`,`name`,`bullBear`,`timeMillis`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: StockTagHistory) {
      statement.bindText(1, entity.key)
      statement.bindText(2, entity.name)
      // bullBear is widened to Long because the statement binds integers only as Long.
      statement.bindLong(3, entity.bullBear.toLong())
      statement.bindLong(4, entity.timeMillis)
    }
  }

  private val __deleteAdapterOfStockTagHistory = object : EntityDeleteOrUpdateAdapter<StockTagHistory>() {
    protected override fun createQuery(): String = "DELETE FROM `stocktaghistorys` WHERE `key` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: StockTagHistory) {
      // Only the key is bound, so the other fields of the entity passed in need not match the
      // stored row.
      statement.bindText(1, entity.key)
    }
  }

  /**
   * The flags false and true mean a write run in a transaction. The result is the row id from
   * insertAndReturnId.
   */
  public override fun insert(tagHistory: StockTagHistory): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfStockTagHistory.insertAndReturnId(_connection, tagHistory)
  }

  /**
   * Returns the number of rows deleted, which is 0 when no row has that key.
   */
  public override fun deleteHistory(tagHistory: StockTagHistory): Int = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfStockTagHistory.handle(_connection, tagHistory)
  }

  public override fun getAll(): List<StockTagHistory> {
    val _sql: String = "SELECT `key`, `name`, `bullBear`, `timeMillis` from stocktaghistorys"
    // The flags true and false mean a read-only call outside a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<StockTagHistory> = mutableListOf()
        // step returns false once the rows run out, so an empty table yields an empty list.
        while (_stmt.step()) {
          // Columns are read by index in the SELECT's order, and getLong(2) is narrowed back to
          // Int for bullBear.
          _result.add(StockTagHistory(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2).toInt(), _stmt.getLong(3)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun emptyHistories() {
    val _sql: String = "DELETE from stocktaghistorys"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, and it yields no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are needed because every column maps directly to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
