/*
 * Implements PocketSbDatabase for Room. It builds each DAO on first use, creates and drops the
 * four tables, and checks on open that each table's columns and indices match the entity
 * definitions. It also registers the tables for change tracking and clearing. Room calls
 * createOpenDelegate when opening the file: the delegate creates the schema on a fresh file,
 * validates an existing one, and starts the invalidation tracker in onOpen. The create, drop,
 * validate, tracker and clear lists all name the same four tables, and a table left out of one
 * would go unvalidated, untracked or uncleared.
 */
package com.privovio.pocket_data.sb.model.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeDao
import com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeDao_Impl
import com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeDao
import com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeDao_Impl
import com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeDao
import com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeDao_Impl
import com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateDao
import com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateDao_Impl
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class PocketSbDatabase_Impl : PocketSbDatabase() {
  /**
   * Each DAO is created lazily and cached, so repeated accessor calls return one instance bound to
   * this database. Kotlin's lazy is synchronized by default, so concurrent first calls still build
   * only one.
   */
  private val _sbCacheTimeDao: Lazy<SbCacheTimeDao> = lazy {
    SbCacheTimeDao_Impl(this as RoomDatabase)
  }

  private val _sbCommodityAttributeDao: Lazy<SbCommodityAttributeDao> = lazy {
    SbCommodityAttributeDao_Impl(this as RoomDatabase)
  }

  private val _sbCommodityAttributeUpdateTimeDao: Lazy<SbCommodityAttributeUpdateTimeDao> =
      lazy {
    SbCommodityAttributeUpdateTimeDao_Impl(this as RoomDatabase)
  }

  private val _sbExchangeRateDao: Lazy<SbExchangeRateDao> = lazy {
    SbExchangeRateDao_Impl(this as RoomDatabase)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 here matches the @Database version. The first hash is the schema identity that
    // createAllTables stores in room_master_table, and the second is the legacy identity Room also
    // accepts when it compares the stored value on open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "048695bb7a73b18b279512b3f97c980a", "77a842f73f24cdf7dcb5a27546d53cc7") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // cache_time is keyed by tag, so each cache key has at most one expiry row. expired_time
        // holds the epoch milliseconds written by the cache calculators.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cache_time` (`tag` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`tag`))")
        // Every commodity attribute column is NOT NULL TEXT, including the is_* flag columns, so
        // those flags are stored as strings rather than integers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sb_commodity_attribute` (`id` TEXT NOT NULL, `buy_limit` TEXT NOT NULL, `trading_state` TEXT NOT NULL, `is_regular_quota` TEXT NOT NULL, `is_margin_purchase` TEXT NOT NULL, `is_odd_lot` TEXT NOT NULL, `isFrenchTFF` TEXT NOT NULL, `isItalyTFF` TEXT NOT NULL, `currency` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_sb_commodity_attribute_id` ON `sb_commodity_attribute` (`id`)")
        // id is a nullable INTEGER primary key, so inserting a row with a null id lets SQLite
        // assign the next rowid. update_tag may also be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sb_commodity_attribute_update_time` (`id` INTEGER, `update_tag` TEXT, PRIMARY KEY(`id`))")
        // The same rowid-assigning id applies here. The currency index is not unique, so several
        // rows may share one currency value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sb_exchange_rate` (`id` INTEGER, `currency` TEXT NOT NULL, `exchange_rate` REAL NOT NULL, `target_currency` TEXT NOT NULL, `decimal_count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_sb_exchange_rate_currency` ON `sb_exchange_rate` (`currency`)")
        // room_master_table holds the schema identity in a single fixed row. INSERT OR REPLACE
        // keeps it to that one row, and on later opens Room reads it back and rejects the file if
        // it differs from the delegate's hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '048695bb7a73b18b279512b3f97c980a')")
      }

      // Drops only the four entity tables and leaves room_master_table. Room calls this when it
      // recreates the schema, followed by createAllTables, which rewrites the identity row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cache_time`")
        connection.execSQL("DROP TABLE IF EXISTS `sb_commodity_attribute`")
        connection.execSQL("DROP TABLE IF EXISTS `sb_commodity_attribute_update_time`")
        connection.execSQL("DROP TABLE IF EXISTS `sb_exchange_rate`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on every open, so writes through this connection notify
      // observers of the four tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes any full-text-search sync triggers before a migration runs, so a migration does
      // not fail on triggers that reference changed tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds in the
      // file. The first mismatch returns false with an Expected/Found message, and later tables
      // are not checked. For example, if a file had expired_time as TEXT, the cache_time check
      // fails and Room refuses to open the database.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsCacheTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null, primary-key position (1-based, 0 for
        // non-key columns) and default value. tag is the only key column, at position 1.
        _columnsCacheTime.put("tag", TableInfo.Column("tag", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCacheTime.put("expired_time", TableInfo.Column("expired_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCacheTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCacheTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCacheTime: TableInfo = TableInfo("cache_time", _columnsCacheTime,
            _foreignKeysCacheTime, _indicesCacheTime)
        val _existingCacheTime: TableInfo = read(connection, "cache_time")
        // TableInfo equality compares the table name, columns, foreign keys and indices read from
        // the file. Any extra, missing or differently typed column makes this branch return
        // failure.
        if (!_infoCacheTime.equals(_existingCacheTime)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cache_time(com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeEntity).
              | Expected:
              |""".trimMargin() + _infoCacheTime + """
              |
              | Found:
              |""".trimMargin() + _existingCacheTime)
        }
        val _columnsSbCommodityAttribute: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSbCommodityAttribute.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("buy_limit", TableInfo.Column("buy_limit", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("trading_state", TableInfo.Column("trading_state", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("is_regular_quota", TableInfo.Column("is_regular_quota",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("is_margin_purchase", TableInfo.Column("is_margin_purchase",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("is_odd_lot", TableInfo.Column("is_odd_lot", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("isFrenchTFF", TableInfo.Column("isFrenchTFF", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("isItalyTFF", TableInfo.Column("isItalyTFF", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttribute.put("currency", TableInfo.Column("currency", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSbCommodityAttribute: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSbCommodityAttribute: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are the index name, unique = false, the column list and a sort order for
        // each column. These must match the CREATE INDEX statement in createAllTables, or every
        // open fails validation.
        _indicesSbCommodityAttribute.add(TableInfo.Index("index_sb_commodity_attribute_id", false,
            listOf("id"), listOf("ASC")))
        val _infoSbCommodityAttribute: TableInfo = TableInfo("sb_commodity_attribute",
            _columnsSbCommodityAttribute, _foreignKeysSbCommodityAttribute,
            _indicesSbCommodityAttribute)
        val _existingSbCommodityAttribute: TableInfo = read(connection, "sb_commodity_attribute")
        if (!_infoSbCommodityAttribute.equals(_existingSbCommodityAttribute)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sb_commodity_attribute(com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeEntity).
              | Expected:
              |""".trimMargin() + _infoSbCommodityAttribute + """
              |
              | Found:
              |""".trimMargin() + _existingSbCommodityAttribute)
        }
        val _columnsSbCommodityAttributeUpdateTime: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // not-null is false here, matching the nullable INTEGER primary key in createAllTables.
        // With true, the expected TableInfo would no longer match files created by that statement.
        _columnsSbCommodityAttributeUpdateTime.put("id", TableInfo.Column("id", "INTEGER", false, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbCommodityAttributeUpdateTime.put("update_tag", TableInfo.Column("update_tag",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSbCommodityAttributeUpdateTime: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesSbCommodityAttributeUpdateTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSbCommodityAttributeUpdateTime: TableInfo =
            TableInfo("sb_commodity_attribute_update_time", _columnsSbCommodityAttributeUpdateTime,
            _foreignKeysSbCommodityAttributeUpdateTime, _indicesSbCommodityAttributeUpdateTime)
        val _existingSbCommodityAttributeUpdateTime: TableInfo =
            read(connection, "sb_commodity_attribute_update_time")
        if (!_infoSbCommodityAttributeUpdateTime.equals(_existingSbCommodityAttributeUpdateTime)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sb_commodity_attribute_update_time(com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeEntity).
              | Expected:
              |""".trimMargin() + _infoSbCommodityAttributeUpdateTime + """
              |
              | Found:
              |""".trimMargin() + _existingSbCommodityAttributeUpdateTime)
        }
        val _columnsSbExchangeRate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSbExchangeRate.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSbExchangeRate.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSbExchangeRate.put("exchange_rate", TableInfo.Column("exchange_rate", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbExchangeRate.put("target_currency", TableInfo.Column("target_currency", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSbExchangeRate.put("decimal_count", TableInfo.Column("decimal_count", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSbExchangeRate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSbExchangeRate: MutableSet<TableInfo.Index> = mutableSetOf()
        // This is the non-unique ascending index on currency. It must agree with the CREATE INDEX
        // statement for sb_exchange_rate.
        _indicesSbExchangeRate.add(TableInfo.Index("index_sb_exchange_rate_currency", false,
            listOf("currency"), listOf("ASC")))
        val _infoSbExchangeRate: TableInfo = TableInfo("sb_exchange_rate", _columnsSbExchangeRate,
            _foreignKeysSbExchangeRate, _indicesSbExchangeRate)
        val _existingSbExchangeRate: TableInfo = read(connection, "sb_exchange_rate")
        if (!_infoSbExchangeRate.equals(_existingSbExchangeRate)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sb_exchange_rate(com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateEntity).
              | Expected:
              |""".trimMargin() + _infoSbExchangeRate + """
              |
              | Found:
              |""".trimMargin() + _existingSbExchangeRate)
        }
        // Reached only when all four tables matched their expected definitions.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * There are no full-text-search shadow tables or views, so both maps are empty. The varargs name
   * the tables observers can watch, and a table left out here would not signal observers when
   * written.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_time",
        "sb_commodity_attribute", "sb_commodity_attribute_update_time", "sb_exchange_rate")
  }

  /**
   * Deletes every row from the four tables but keeps the tables themselves. false tells Room there
   * are no foreign keys, so it skips switching constraint checks off and on. Clearing cache_time
   * also removes the exchange-rate expiry row, so the next isExpired reports true.
   */
  public override fun clearAllTables() {
    super.performClear(false, "cache_time", "sb_commodity_attribute",
        "sb_commodity_attribute_update_time", "sb_exchange_rate")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation requires. Room checks
   * these against the converters supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SbCacheTimeDao::class, SbCacheTimeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SbCommodityAttributeDao::class,
        SbCommodityAttributeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SbCommodityAttributeUpdateTimeDao::class,
        SbCommodityAttributeUpdateTimeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SbExchangeRateDao::class, SbExchangeRateDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist at version 1, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * With no auto-migrations, moving past version 1 relies on migrations added when the database is
   * built.
   */
  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor forces its lazy DAO, building the instance on the first call and returning the
   * cached one afterwards.
   */
  public override fun cacheTimeDao(): SbCacheTimeDao = _sbCacheTimeDao.value

  public override fun commodityAttributeDao(): SbCommodityAttributeDao = _sbCommodityAttributeDao.value

  public override fun commodityAttributeUpdateTimeDao(): SbCommodityAttributeUpdateTimeDao =
      _sbCommodityAttributeUpdateTimeDao.value

  public override fun exchangeRateDao(): SbExchangeRateDao = _sbExchangeRateDao.value
}
