/*
 * Supplies the concrete database behind CmReachDatabase. It creates and drops the two queue
 * tables, checks at open that their on-disk shape matches the entities, registers both tables for
 * change tracking and hands out one DAO of each kind. On a fresh file createAllTables builds both
 * tables and writes the identity string into room_master_table. On every open, onOpen starts the
 * invalidation tracker and onValidateSchema compares the tables one by one, stopping at the first
 * mismatch. The CREATE statements and the validation maps describe the same three columns and must
 * stay in step, or every open fails validation.
 */
package com.privovio.publicfeature.datacenter.db.cmreach

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class CmReachDatabase_Impl : CmReachDatabase() {
  /**
   * Created on the first call of pendingTrackingEventDao and reused after that. Kotlin's default
   * lazy is synchronized, so concurrent first calls get the same instance.
   */
  private val _cmReachPendingTrackingEventDao: Lazy<CmReachPendingTrackingEventDao> = lazy {
    CmReachPendingTrackingEventDao_Impl(this)
  }

  /**
   * Follows the same lazy, single-instance rule as the tracking event DAO, for the decision trace
   * table.
   */
  private val _cmReachPendingDecisionTraceDao: Lazy<CmReachPendingDecisionTraceDao> = lazy {
    CmReachPendingDecisionTraceDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version. The first string is the identity written into
    // room_master_table below, and Room checks it against the stored value when the file is
    // opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "64a3f1eb0037171e0feac25aa83ec7e0", "7afffc11f5ba5e3cf8036d579fa31288") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so local_id order stays
        // insertion order, which getOldest relies on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cmreach_pending_tracking_event` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payload` TEXT NOT NULL, `retry_count` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cmreach_pending_decision_trace` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payload` TEXT NOT NULL, `retry_count` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps room_master_table at a single row, overwriting any earlier
        // identity.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64a3f1eb0037171e0feac25aa83ec7e0')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped. room_master_table stays and is rewritten by the
        // INSERT OR REPLACE in createAllTables when the tables are rebuilt.
        connection.execSQL("DROP TABLE IF EXISTS `cmreach_pending_tracking_event`")
        connection.execSQL("DROP TABLE IF EXISTS `cmreach_pending_decision_trace`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection, so writes to the two tables reach observers
        // registered with the tracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS sync triggers before any migration runs; neither table here is an FTS
        // table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Builds the expected shape of the tracking event table. Each Column gives name, SQL type,
        // NOT NULL and primary-key position (1 for local_id, 0 for the others), with no default
        // value.
        val _columnsCmreachPendingTrackingEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCmreachPendingTrackingEvent.put("local_id", TableInfo.Column("local_id", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCmreachPendingTrackingEvent.put("payload", TableInfo.Column("payload", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCmreachPendingTrackingEvent.put("retry_count", TableInfo.Column("retry_count",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCmreachPendingTrackingEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCmreachPendingTrackingEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCmreachPendingTrackingEvent: TableInfo =
            TableInfo("cmreach_pending_tracking_event", _columnsCmreachPendingTrackingEvent,
            _foreignKeysCmreachPendingTrackingEvent, _indicesCmreachPendingTrackingEvent)
        // Reads the actual table description from the open file. A renamed column, a changed type
        // or a nullability change makes it unequal to the expected shape and fails the check.
        val _existingCmreachPendingTrackingEvent: TableInfo =
            TableInfo.read(connection, "cmreach_pending_tracking_event")
        if (!_infoCmreachPendingTrackingEvent.equals(_existingCmreachPendingTrackingEvent)) {
          // Returning false reports the mismatch, with both shapes in the message, and the open
          // fails. The decision trace table is then not checked.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |cmreach_pending_tracking_event(com.privovio.publicfeature.datacenter.db.cmreach.CmReachPendingTrackingEventEntity).
              | Expected:
              |""".trimMargin() + _infoCmreachPendingTrackingEvent + """
              |
              | Found:
              |""".trimMargin() + _existingCmreachPendingTrackingEvent)
        }
        // Uses the same three columns as the tracking event table, checked against
        // cmreach_pending_decision_trace.
        val _columnsCmreachPendingDecisionTrace: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCmreachPendingDecisionTrace.put("local_id", TableInfo.Column("local_id", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCmreachPendingDecisionTrace.put("payload", TableInfo.Column("payload", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCmreachPendingDecisionTrace.put("retry_count", TableInfo.Column("retry_count",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCmreachPendingDecisionTrace: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCmreachPendingDecisionTrace: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCmreachPendingDecisionTrace: TableInfo =
            TableInfo("cmreach_pending_decision_trace", _columnsCmreachPendingDecisionTrace,
            _foreignKeysCmreachPendingDecisionTrace, _indicesCmreachPendingDecisionTrace)
        val _existingCmreachPendingDecisionTrace: TableInfo =
            TableInfo.read(connection, "cmreach_pending_decision_trace")
        if (!_infoCmreachPendingDecisionTrace.equals(_existingCmreachPendingDecisionTrace)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |cmreach_pending_decision_trace(com.privovio.publicfeature.datacenter.db.cmreach.CmReachPendingDecisionTraceEntity).
              | Expected:
              |""".trimMargin() + _infoCmreachPendingDecisionTrace + """
              |
              | Found:
              |""".trimMargin() + _existingCmreachPendingDecisionTrace)
        }
        // Reached only when both tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables and no views, so only the two
    // named tables are tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cmreach_pending_tracking_event",
        "cmreach_pending_decision_trace")
  }

  public override fun clearAllTables() {
    // The false argument tells performClear there are no foreign keys, so key checks need not be
    // switched off. Rows of both tables are deleted while the tables themselves remain.
    super.performClear(false, "cmreach_pending_tracking_event", "cmreach_pending_decision_trace")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Both DAOs report empty converter lists, so payload and retry_count are stored through their
    // plain TEXT and INTEGER types.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CmReachPendingTrackingEventDao::class,
        CmReachPendingTrackingEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CmReachPendingDecisionTraceDao::class,
        CmReachPendingDecisionTraceDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty because no auto-migrations are declared, so a version change relies on the
    // destructive fallback set in CmReachDatabase.create.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun pendingTrackingEventDao(): CmReachPendingTrackingEventDao =
      _cmReachPendingTrackingEventDao.value

  public override fun pendingDecisionTraceDao(): CmReachPendingDecisionTraceDao =
      _cmReachPendingDecisionTraceDao.value
}
