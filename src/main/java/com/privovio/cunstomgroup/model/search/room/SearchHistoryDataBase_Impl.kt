/*
 * Implements SearchHistoryDataBase for Room. It creates and drops the searchHistory table, checks
 * on open that the table's columns match HistoryEntry, tracks changes for observed queries and
 * hands out one shared SearchDao_Impl. When a connection opens, Room compares the stored version
 * and identity hash and then runs createAllTables, a migration or onValidateSchema.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SearchHistoryDataBase_Impl : SearchHistoryDataBase() {
  /**
   * Built on the first searchDao() call and shared after that; Kotlin's lazy is synchronized by
   * default, so concurrent first calls still get one instance.
   */
  private val _searchDao: Lazy<SearchDao> = lazy {
    SearchDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 4 must equal the @Database version; the first hash is written into room_master_table and
    // compared on later opens, so a schema change without a version bump is detected.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "8c33efd419728777517a28253a97ceef",
        "e68208f0bd9fd2023d4d96f6cebeb308") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // commKey alone is the primary key, so the table keeps one row per stock across all
        // members and languages.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`commKey` TEXT NOT NULL, `stockName` TEXT NOT NULL, `language` TEXT NOT NULL, `market_type` INTEGER NOT NULL, `guid` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`commKey`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c33efd419728777517a28253a97ceef')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `searchHistory`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Connects the invalidation tracker to this connection so that flows from
        // observeAllHistory hear about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      // Builds the expected table from the entity's columns and compares it with what Room reads
      // from the file; any difference in name, type, nullability or primary-key position fails the
      // open with both descriptions.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 marks commKey as the first and only primary-key column, and the 0 on each other
        // column keeps it out of the key.
        _columnsSearchHistory.put("commKey", TableInfo.Column("commKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("stockName", TableInfo.Column("stockName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("market_type", TableInfo.Column("market_type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchHistory: TableInfo = TableInfo("searchHistory", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = read(connection, "searchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return ValidationResult(false, """
              |searchHistory(com.privovio.cunstomgroup.model.search.room.HistoryEntry).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        return ValidationResult(true, null)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only searchHistory is tracked, with no shadow or view tables; it is the table name
    // observeAllHistory's flow listens to.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "searchHistory")
  }

  public override fun clearAllTables() {
    // Deletes every row of searchHistory; false tells Room the schema has no foreign keys to
    // handle while clearing.
    super.performClear(false, "searchHistory")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // SearchDao_Impl needs no converters, so none have to be supplied on the builder.
    _typeConvertersMap.put(SearchDao::class, SearchDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migrations are declared; upgrades rely only on the manual migrations and the
    // fallback set in create.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun searchDao(): SearchDao = _searchDao.value
}
