/*
 * Carries out the cache_time queries over a RoomDatabase, each one prepared, bound, stepped and
 * closed inside performSuspending. Reads run read-only without a transaction, while the insert and
 * both deletes run as writes in a transaction. Inserts share one adapter built in init, which maps
 * an entity's two fields onto its statement.
 */
package com.privovio.pocket_data.sb.model.db.cachetime

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SbCacheTimeDao_Impl(
  __db: RoomDatabase,
) : SbCacheTimeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSbCacheTimeEntity: EntityInsertAdapter<SbCacheTimeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSbCacheTimeEntity = object : EntityInsertAdapter<SbCacheTimeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cache_time` (`tag`,`expired_time`) VALUES (?,?)"

      // Placeholder indexes are 1-based and follow the column list in createQuery: 1 is tag, 2 is
      // expired_time.
      protected override fun bind(statement: SQLiteStatement, entity: SbCacheTimeEntity) {
        statement.bindText(1, entity.tag)
        statement.bindLong(2, entity.expiredTime)
      }
    }
  }

  public override suspend fun insert(cacheTimeEntity: SbCacheTimeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSbCacheTimeEntity.insert(_connection, cacheTimeEntity)
  }

  public override suspend fun getByTag(vararg tags: String): List<SbCacheTimeEntity> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM cache_time WHERE tag IN (")
    val _inputSize = tags.size
    // The IN list is sized to the call: tags "a" and "b" give IN (?,?), bound below as 1="a" and
    // 2="b"; with no tags the list is empty and no row matches.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        var _argIndex = 1
        for (_item: String in tags) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Columns are found by name once, before the loop, so the order SELECT * returns does not
        // matter, and a missing column throws.
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfExpiredTime: Int = getColumnIndexOrThrow(_stmt, "expired_time")
        val _result: MutableList<SbCacheTimeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: SbCacheTimeEntity
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpExpiredTime: Long
          _tmpExpiredTime = _stmt.getLong(_columnIndexOfExpiredTime)
          _item_1 = SbCacheTimeEntity(_tmpTag,_tmpExpiredTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM cache_time")
    try {
      _stmt.step()
      // Reports the rows removed by the step above, so it has to run right after it on the same
      // connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun delete(tag: String): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cache_time WHERE tag = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tag)
      _stmt.step()
      // tag is the primary key, so this count is 0 or 1.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
