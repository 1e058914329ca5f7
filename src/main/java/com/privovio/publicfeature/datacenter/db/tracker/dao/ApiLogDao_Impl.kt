/*
 * Room implementation of ApiLogDao. Each method runs its SQL through performSuspending on the
 * owning database: writes run inside a transaction, and the read runs read-only without one. Every
 * prepared statement is closed in finally. Both inserts share one adapter that binds id and
 * content, and the select maps rows back into ApiLogEntity.
 */
package com.privovio.publicfeature.datacenter.db.tracker.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.privovio.publicfeature.datacenter.db.tracker.entity.ApiLogEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ApiLogDao_Impl(
  __db: RoomDatabase,
) : ApiLogDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both insert overloads. Because of INSERT OR ABORT, a
   * duplicate id throws and the write's transaction rolls back.
   */
  private val __insertAdapterOfApiLogEntity: EntityInsertAdapter<ApiLogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfApiLogEntity = object : EntityInsertAdapter<ApiLogEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `api_log` (`id`,`content`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ApiLogEntity) {
        val _tmpId: Long? = entity.id
        // A null id is bound as NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.content)
      }
    }
  }

  public override suspend fun insert(entity: ApiLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApiLogEntity.insert(_connection, entity)
  }

  /**
   * The whole list goes in one transaction, so a single conflicting id rolls back every row of the
   * batch.
   */
  public override suspend fun insert(entities: List<ApiLogEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApiLogEntity.insert(_connection, entities)
  }

  public override suspend fun getBySize(size: Int): List<ApiLogEntity> {
    val _sql: String = "SELECT * FROM api_log ORDER BY id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A negative size makes SQLite's LIMIT unbounded and returns every row; zero returns none.
        _stmt.bindLong(_argIndex, size.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _result: MutableList<ApiLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          _result.add(ApiLogEntity(_tmpId,_tmpContent))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteBySize(size: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM api_log WHERE id IN (SELECT id FROM api_log ORDER BY id ASC LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The same LIMIT rule as getBySize applies, so a negative size deletes every row. With no
      // insert in between, this removes exactly the rows the read returned, because both queries
      // order by id ascending.
      _stmt.bindLong(1, size.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteByIds(ids: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM api_log WHERE id IN (")
    // Adds one ? per id. SQLite caps the number of bound parameters per statement, so a very large
    // list can fail to prepare.
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM api_log WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindLong(1, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because the DAO uses no type converters; the database's converter map
     * records this for ApiLogDao.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
