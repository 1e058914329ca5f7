/*
 * Runs the trial free-day plan queries against a Room database, each as a prepared SQLite
 * statement inside performSuspending. Writes use one insert adapter that is built in init and
 * reused on every call. Reads bind their arguments, resolve column positions by name and map each
 * row into an entity. Reads run read-only outside a transaction, while the insert and the delete
 * run as writable transactions. Each prepared statement is closed in a finally block, so a bind or
 * step that throws does not leave it open.
 */
package com.privovio.publicfeature.datacenter.db.freedayplan

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class TrialFreeDayPlanDao_Impl(
  __db: RoomDatabase,
) : TrialFreeDayPlanDao {
  private val __db: RoomDatabase

  /**
   * Built once in init, it holds the SQL and the binding, so insert() only supplies a connection
   * and an entity.
   */
  private val __insertAdapterOfTrialFreeDayPlanEntity: EntityInsertAdapter<TrialFreeDayPlanEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTrialFreeDayPlanEntity = object : EntityInsertAdapter<TrialFreeDayPlanEntity>() {
      // OR REPLACE deletes and rewrites any row with the same member_id and event_name primary
      // key, so repeated inserts update the counts instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `trial_free_day_plan` (`member_id`,`event_name`,`event_counts`,`has_reached_target_counts`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TrialFreeDayPlanEntity) {
        statement.bindText(1, entity.memberId)
        statement.bindText(2, entity.eventName)
        statement.bindLong(3, entity.eventCounts.toLong())
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. Reads
        // treat any non-zero value as true.
        val _tmp: Int = if (entity.hasReachedTargetCounts) 1 else 0
        statement.bindLong(4, _tmp.toLong())
      }
    }
  }

  public override suspend fun insert(entity: TrialFreeDayPlanEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTrialFreeDayPlanEntity.insert(_connection, entity)
  }

  public override suspend fun getMemberTrialFreeDayPlans(memberId: String): List<TrialFreeDayPlanEntity> {
    val _sql: String = "SELECT * FROM trial_free_day_plan WHERE member_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberId)
        // Column positions are looked up by name before stepping. A result set missing any of the
        // four columns throws here instead of reading the wrong data.
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
        val _columnIndexOfEventCounts: Int = getColumnIndexOrThrow(_stmt, "event_counts")
        val _columnIndexOfHasReachedTargetCounts: Int = getColumnIndexOrThrow(_stmt, "has_reached_target_counts")
        val _result: MutableList<TrialFreeDayPlanEntity> = mutableListOf()
        // Each step() advances one row, so an unknown member yields an empty list, not null.
        while (_stmt.step()) {
          val _item: TrialFreeDayPlanEntity
          val _tmpMemberId: String
          _tmpMemberId = _stmt.getText(_columnIndexOfMemberId)
          val _tmpEventName: String
          _tmpEventName = _stmt.getText(_columnIndexOfEventName)
          val _tmpEventCounts: Int
          _tmpEventCounts = _stmt.getLong(_columnIndexOfEventCounts).toInt()
          val _tmpHasReachedTargetCounts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasReachedTargetCounts).toInt()
          _tmpHasReachedTargetCounts = _tmp != 0
          _item = TrialFreeDayPlanEntity(_tmpMemberId,_tmpEventName,_tmpEventCounts,_tmpHasReachedTargetCounts)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTargetTrialFreeDayPlan(memberId: String, eventName: String):
      TrialFreeDayPlanEntity? {
    val _sql: String = "SELECT * FROM trial_free_day_plan WHERE member_id = ? AND event_name = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, memberId)
        _argIndex = 2
        _stmt.bindText(_argIndex, eventName)
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
        val _columnIndexOfEventCounts: Int = getColumnIndexOrThrow(_stmt, "event_counts")
        val _columnIndexOfHasReachedTargetCounts: Int = getColumnIndexOrThrow(_stmt, "has_reached_target_counts")
        val _result: TrialFreeDayPlanEntity?
        if (_stmt.step()) {
          val _tmpMemberId: String
          _tmpMemberId = _stmt.getText(_columnIndexOfMemberId)
          val _tmpEventName: String
          _tmpEventName = _stmt.getText(_columnIndexOfEventName)
          val _tmpEventCounts: Int
          _tmpEventCounts = _stmt.getLong(_columnIndexOfEventCounts).toInt()
          val _tmpHasReachedTargetCounts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasReachedTargetCounts).toInt()
          _tmpHasReachedTargetCounts = _tmp != 0
          _result = TrialFreeDayPlanEntity(_tmpMemberId,_tmpEventName,_tmpEventCounts,_tmpHasReachedTargetCounts)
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
    val _sql: String = "DELETE FROM trial_free_day_plan"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no rows, so one step runs it. The result is the changed-row count read
        // back from the connection, for example 3 after clearing three plans.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The entity uses only column types that SQLite stores directly, so no type converters are
     * required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
