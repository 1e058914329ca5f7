@file:Suppress(names = ["RemoveExplicitTypeArguments", "EnumEntryName", "LocalVariableName",
    "SpellCheckingInspection", "LocalVariableName"])

package com.privovio.publicfeature.datacenter.db.kol

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class TwKolOpinionReadTimeDao_Impl(
  __db: RoomDatabase,
) : TwKolOpinionReadTimeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTwKolOpinionReadTimeEntity:
      EntityInsertAdapter<TwKolOpinionReadTimeEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfTwKolOpinionReadTimeEntity = object :
        EntityInsertAdapter<TwKolOpinionReadTimeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tw_kol_opinion_read_time` (`stockId`,`readTimeInMillis`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TwKolOpinionReadTimeEntity) {
        statement.bindText(1, entity.stockId)
        statement.bindLong(2, entity.readTimeInMillis)
      }
    }
  }

  public override suspend fun updateReadTime(entity: TwKolOpinionReadTimeEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTwKolOpinionReadTimeEntity.insert(_connection, entity)
  }

  public override suspend fun getReadTime(stockId: String): Long? {
    val _sql: String = "SELECT readTimeInMillis FROM tw_kol_opinion_read_time WHERE stockId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, stockId)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            val _tmp: Long
            _tmp = _stmt.getLong(0)
            _result = _tmp
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
