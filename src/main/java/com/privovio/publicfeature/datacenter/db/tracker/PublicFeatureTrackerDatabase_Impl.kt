/*
 * Room implementation of the tracker database. Room calls createOpenDelegate when the file opens:
 * the delegate creates, drops and validates the api_log table and records an identity hash in
 * room_master_table. Validation compares the expected column layout with what is on disk and
 * reports a mismatch message rather than throwing. The invalidation tracker observes api_log, and
 * the DAO is built lazily on first access.
 */
package com.privovio.publicfeature.datacenter.db.tracker

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.privovio.publicfeature.datacenter.db.tracker.dao.ApiLogDao
import com.privovio.publicfeature.datacenter.db.tracker.dao.ApiLogDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class PublicFeatureTrackerDatabase_Impl : PublicFeatureTrackerDatabase() {
  /**
   * Built on the first apiLogDao() call and reused afterwards, so every caller shares one DAO
   * bound to this database.
   */
  private val _apiLogDao: Lazy<ApiLogDao> = lazy {
    ApiLogDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "5a630c27c34c6f36c96ea0e22e1c8187", "5a630c27c34c6f36c96ea0e22e1c8187") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT keeps SQLite from reusing an id, so ordering by id ascending gives the
        // oldest inserted rows first for the DAO's batch queries.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `api_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored identity hash must match the one given to RoomOpenDelegate above, or Room
        // refuses to open the file.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a630c27c34c6f36c96ea0e22e1c8187')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `api_log`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsApiLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id column is INTEGER, nullable and primary-key position 1, and content is TEXT NOT
        // NULL. Any change to ApiLogEntity's fields must match these definitions, or validation
        // fails.
        _columnsApiLog.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiLog.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysApiLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesApiLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoApiLog: TableInfo = TableInfo("api_log", _columnsApiLog, _foreignKeysApiLog,
            _indicesApiLog)
        // Reads the live table's layout. Any difference in columns, foreign keys or indices fails
        // the equality check, and the result text then lists both the expected and the found
        // layout.
        val _existingApiLog: TableInfo = TableInfo.read(connection, "api_log")
        if (!_infoApiLog.equals(_existingApiLog)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |api_log(com.privovio.publicfeature.datacenter.db.tracker.entity.ApiLogEntity).
              | Expected:
              |""".trimMargin() + _infoApiLog + """
              |
              | Found:
              |""".trimMargin() + _existingApiLog)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only api_log is observed; there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "api_log")
  }

  public override fun clearAllTables() {
    // Passing false skips foreign-key handling. The call empties api_log but keeps the table.
    super.performClear(false, "api_log")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters, so its entry holds an empty list.
    _typeConvertersMap.put(ApiLogDao::class, ApiLogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migrations are declared. With version 1 and destructive fallback, an upgrade
    // recreates the table instead.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun apiLogDao(): ApiLogDao = _apiLogDao.value
}
