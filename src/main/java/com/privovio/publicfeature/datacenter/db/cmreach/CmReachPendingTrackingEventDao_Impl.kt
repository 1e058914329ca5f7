/*
 * Keeps tracking events waiting to be sent in one SQLite table through Room, each row holding a
 * payload text and a retry counter under an auto-assigned local id. getOldest reads rows in id
 * order, so the earliest inserted come first, and deleteByLocalIds and incrementRetry act on ids
 * such a read returns. deleteExceededRetryLimit drops rows whose counter has reached a given cap.
 * Every method runs through performSuspending: reads as read-only without a transaction, writes as
 * writable inside one.
 */
package com.privovio.publicfeature.datacenter.db.cmreach

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class CmReachPendingTrackingEventDao_Impl(
  __db: RoomDatabase,
) : CmReachPendingTrackingEventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCmReachPendingTrackingEventEntity:
      EntityInsertAdapter<CmReachPendingTrackingEventEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCmReachPendingTrackingEventEntity = object :
        EntityInsertAdapter<CmReachPendingTrackingEventEntity>() {
      // nullif(?, 0) turns a localId of 0, the entity default, into NULL so SQLite picks the next
      // id; any other id is stored as given, and with OR ABORT a duplicate id throws and the
      // call's transaction ends without commit.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `cmreach_pending_tracking_event` (`local_id`,`payload`,`retry_count`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CmReachPendingTrackingEventEntity) {
        // Bind indexes 1 to 3 follow the column list in the query above.
        statement.bindLong(1, entity.localId)
        statement.bindText(2, entity.payload)
        // The Int counter is widened for bindLong and narrowed back with toInt when read.
        statement.bindLong(3, entity.retryCount.toLong())
      }
    }
  }

  public override suspend fun insert(entities: List<CmReachPendingTrackingEventEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCmReachPendingTrackingEventEntity.insert(_connection, entities)
  }

  /**
   * LIMIT takes the bound value: with ids 4, 7, 9 and 12 stored, a limit of 3 returns 4, 7 and 9;
   * a limit of 0 returns an empty list.
   */
  public override suspend fun getOldest(limit: Int): List<CmReachPendingTrackingEventEntity> {
    val _sql: String = "SELECT * FROM cmreach_pending_tracking_event ORDER BY local_id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        // SELECT * leaves column positions to the table, so each is looked up once by name,
        // throwing if the column is absent.
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retry_count")
        val _result: MutableList<CmReachPendingTrackingEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CmReachPendingTrackingEventEntity
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpPayload: String
          _tmpPayload = _stmt.getText(_columnIndexOfPayload)
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          _item = CmReachPendingTrackingEventEntity(_tmpLocalId,_tmpPayload,_tmpRetryCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM cmreach_pending_tracking_event"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so the 0 branch only guards a statement that returns
        // none.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One placeholder is appended per id, so [3, 5] builds "IN (?,?)"; a list longer than SQLite's
   * host-parameter limit fails when prepared.
   */
  public override suspend fun deleteByLocalIds(localIds: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cmreach_pending_tracking_event WHERE local_id IN (")
    val _inputSize: Int = localIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound from index 1 in list order, matching the placeholders one to one.
        for (_item: Long in localIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the write; the statement returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each matched row goes up by one, e.g. 2 to 3; an id listed twice still raises its row once,
   * since IN matches a row only once.
   */
  public override suspend fun incrementRetry(localIds: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE cmreach_pending_tracking_event SET retry_count = retry_count + 1 WHERE local_id IN (")
    val _inputSize: Int = localIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in localIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows at or above the cap go: with a cap of 3, counters 3 and 4 are deleted and 2 stays.
   */
  public override suspend fun deleteExceededRetryLimit(maxRetryCount: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cmreach_pending_tracking_event WHERE retry_count >= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, maxRetryCount.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cmreach_pending_tracking_event"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Every column is a Long, String or Int, so no type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
