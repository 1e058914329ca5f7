package com.privovio.pocket_data.sb.model.db.commodity.updatetime

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SbCommodityAttributeUpdateTimeDao_Impl(
  __db: RoomDatabase,
) : SbCommodityAttributeUpdateTimeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSbCommodityAttributeUpdateTimeEntity:
      EntityInsertAdapter<SbCommodityAttributeUpdateTimeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSbCommodityAttributeUpdateTimeEntity = object :
        EntityInsertAdapter<SbCommodityAttributeUpdateTimeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sb_commodity_attribute_update_time` (`id`,`update_tag`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: SbCommodityAttributeUpdateTimeEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id)
        }
        if (entity.updateTag == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.updateTag)
        }
      }
    }
  }

  public override suspend fun insert(vararg entity: SbCommodityAttributeUpdateTimeEntity):
      List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSbCommodityAttributeUpdateTimeEntity.insertAndReturnIdsList(_connection,
        entity)
  }

  public override suspend fun getAll(): List<SbCommodityAttributeUpdateTimeEntity> {
    val _sql: String = "SELECT * FROM sb_commodity_attribute_update_time"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdateTag: Int = getColumnIndexOrThrow(_stmt, "update_tag")
        val _result: MutableList<SbCommodityAttributeUpdateTimeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SbCommodityAttributeUpdateTimeEntity
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUpdateTag: String?
          if (_stmt.isNull(_columnIndexOfUpdateTag)) {
            _tmpUpdateTag = null
          } else {
            _tmpUpdateTag = _stmt.getText(_columnIndexOfUpdateTag)
          }
          _item = SbCommodityAttributeUpdateTimeEntity(id = _tmpId, updateTag = _tmpUpdateTag)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM sb_commodity_attribute_update_time"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
