/*
 * Room implementation of CacheTimeDao, wired to the RoomDatabase passed to its constructor. Each
 * query runs through performSuspending: getByTag runs on a read-only connection and the writes run
 * inside a transaction. The insert adapter is created once in init, and each statement prepared
 * here is closed in finally.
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
public class CacheTimeDao_PublicFeatureDtnoDatabase_Impl(
  __db: RoomDatabase,
) : CacheTimeDao {
  private val __db: RoomDatabase

  /**
   * Created once in init and reused for every insert. INSERT OR REPLACE makes a repeated tag
   * overwrite the existing row's expired_time rather than raise a primary-key error.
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
    // The arguments false and true give a writable connection in a transaction, so a failed insert
    // rolls back.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCacheTimeEntity.insert(_connection, cacheTimeEntity)
    }
  }

  public override suspend fun getByTag(tags: Array<String>): List<CacheTimeEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM cache_time WHERE tag IN (")
    val _inputSize: Int = tags.size
    // Adds one ? per element, separated by commas, so two tags build IN (?,?). With no tags the
    // list is IN (), which SQLite matches against nothing.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The index starts at 1 and follows array order to line up with the placeholders. A
        // repeated tag returns its row only once.
        for (_item: String in tags) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Fails with an exception if the named column is absent, rather than reading a wrong
        // index.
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
        // Returns the count of rows removed by the DELETE stepped just before, which is 0 if no
        // row existed.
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
