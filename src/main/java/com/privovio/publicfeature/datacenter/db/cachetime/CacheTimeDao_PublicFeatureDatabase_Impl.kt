/*
 * Room implementation of CacheTimeDao for one RoomDatabase. Each method runs its SQL through
 * performSuspending: reads use a read-only connection and writes run inside a transaction. The
 * insert adapter is built once in init, and each statement prepared here is closed in a finally
 * block.
 */
package com.privovio.publicfeature.datacenter.db.cachetime

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CacheTimeDao_PublicFeatureDatabase_Impl(
  __db: RoomDatabase,
) : CacheTimeDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insert. Its INSERT OR REPLACE overwrites the expired_time of
   * an existing tag instead of throwing a constraint error.
   */
  private val __insertAdapterOfCacheTimeEntity: EntityInsertAdapter<CacheTimeEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCacheTimeEntity = object : EntityInsertAdapter<CacheTimeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cache_time` (`tag`,`expired_time`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CacheTimeEntity) {
        statement.bindText(1, entity.tag)
        statement.bindLong(2, entity.expiredTime)
      }
    }
  }

  public override suspend fun insert(cacheTimeEntity: CacheTimeEntity): Unit {
    // The arguments false and true ask for a write connection inside a transaction, so the insert
    // either commits or rolls back as a unit.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCacheTimeEntity.insert(_connection, cacheTimeEntity)
    }
  }

  public override suspend fun getByTag(tags: Array<String>): List<CacheTimeEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM cache_time WHERE tag IN (")
    val _inputSize: Int = tags.size
    // Appends one comma-separated ? per tag, so three tags give IN (?,?,?). An empty array gives
    // IN (), which SQLite accepts and which matches no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds tags in array order starting at index 1, matching the placeholder order. A
        // duplicate tag only repeats a value in the IN list and adds no extra rows.
        for (_item: String in tags) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Throws if the result has no column by this name, instead of reading from a wrong index.
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfExpiredTime: Int = getColumnIndexOrThrow(_stmt, "expired_time")
        val _result: MutableList<CacheTimeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: CacheTimeEntity
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpExpiredTime: Long
          _tmpExpiredTime = _stmt.getLong(_columnIndexOfExpiredTime)
          _item_1 = CacheTimeEntity(_tmpTag,_tmpExpiredTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM cache_time"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Reads how many rows the DELETE just stepped removed, which is 0 when the table was
        // already empty.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(tag: String): Int {
    val _sql: String = "DELETE FROM cache_time WHERE tag = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, tag)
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
