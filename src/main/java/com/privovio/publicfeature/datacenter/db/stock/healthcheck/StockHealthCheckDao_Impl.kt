@file:Suppress(names = ["RemoveExplicitTypeArguments", "EnumEntryName", "LocalVariableName",
    "SpellCheckingInspection", "LocalVariableName"])

package com.privovio.publicfeature.datacenter.db.stock.healthcheck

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
class StockHealthCheckDao_Impl(
  __db: RoomDatabase,
) : StockHealthCheckDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStockHealthCheckEntity: EntityInsertAdapter<StockHealthCheckEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfStockHealthCheckEntity = object :
        EntityInsertAdapter<StockHealthCheckEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `stock_health_check` (`member_id`,`last_finished_activity_id`,`remaining_trial_times`,`last_update_trial_times_time`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StockHealthCheckEntity) {
        statement.bindText(1, entity.memberId)
        statement.bindText(2, entity.lastFinishedActivityId)
        statement.bindLong(3, entity.remainTrialTimes.toLong())
        statement.bindLong(4, entity.lastUpdateTrialTimesTime)
      }
    }
  }

  public override suspend fun insert(entity: StockHealthCheckEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStockHealthCheckEntity.insert(_connection, entity)
  }

  public override suspend fun getMemberStockHealthCheckEntity(memberId: String):
      StockHealthCheckEntity? {
    val _sql: String = "SELECT * FROM stock_health_check WHERE member_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberId)
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfLastFinishedActivityId: Int = getColumnIndexOrThrow(_stmt,
            "last_finished_activity_id")
        val _columnIndexOfRemainTrialTimes: Int = getColumnIndexOrThrow(_stmt,
            "remaining_trial_times")
        val _columnIndexOfLastUpdateTrialTimesTime: Int = getColumnIndexOrThrow(_stmt,
            "last_update_trial_times_time")
        val _result: StockHealthCheckEntity?
        if (_stmt.step()) {
          val _tmpMemberId: String
          _tmpMemberId = _stmt.getText(_columnIndexOfMemberId)
          val _tmpLastFinishedActivityId: String
          _tmpLastFinishedActivityId = _stmt.getText(_columnIndexOfLastFinishedActivityId)
          val _tmpRemainTrialTimes: Int
          _tmpRemainTrialTimes = _stmt.getLong(_columnIndexOfRemainTrialTimes).toInt()
          val _tmpLastUpdateTrialTimesTime: Long
          _tmpLastUpdateTrialTimesTime = _stmt.getLong(_columnIndexOfLastUpdateTrialTimesTime)
          _result =
              StockHealthCheckEntity(_tmpMemberId,_tmpLastFinishedActivityId,_tmpRemainTrialTimes,_tmpLastUpdateTrialTimesTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM stock_health_check"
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
