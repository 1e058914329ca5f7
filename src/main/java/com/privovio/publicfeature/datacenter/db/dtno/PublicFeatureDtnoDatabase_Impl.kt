/*
 * Defines a Room database of twelve local tables and hands out one DAO for each. When Room opens
 * the database it uses the delegate from createOpenDelegate: createAllTables builds a new schema,
 * onValidateSchema compares each stored table with the expected columns and keys and stops at the
 * first mismatch, and onOpen starts the change tracker built by createInvalidationTracker. Each
 * DAO is created the first time it is asked for, with this database as its handle, and is reused
 * after that. The same table names appear in five places (create, drop, validation, tracking and
 * clearing), and all five lists must agree.
 */
package com.privovio.publicfeature.datacenter.db.dtno

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao_PublicFeatureDtnoDatabase_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Dao_Impl
import com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Dao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database class. Each abstract DAO accessor of PublicFeatureDtnoDatabase is answered
 * from a lazily built field. The overridden hooks tell Room how to create, check, track and clear
 * the schema. The suppressions only silence unchecked-cast and deprecation warnings.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PublicFeatureDtnoDatabase_Impl : PublicFeatureDtnoDatabase() {
  /**
   * Kotlin's lazy uses a synchronized initializer by default, so concurrent first calls to
   * cacheTimeDao still create only one DAO. Passing this ties that DAO to this database instance.
   */
  private val _cacheTimeDao: Lazy<CacheTimeDao> = lazy {
    CacheTimeDao_PublicFeatureDtnoDatabase_Impl(this)
  }

  /**
   * Every table DAO below follows the same pattern: it is built once on first access and then
   * returned by the matching accessor at the end of the class.
   */
  private val _dtno103734420Dao: Lazy<Dtno103734420Dao> = lazy {
    Dtno103734420Dao_Impl(this)
  }

  private val _dtno104535558Dao: Lazy<Dtno104535558Dao> = lazy {
    Dtno104535558Dao_Impl(this)
  }

  private val _dtno105115433Dao: Lazy<Dtno105115433Dao> = lazy {
    Dtno105115433Dao_Impl(this)
  }

  private val _dtno105117436Dao: Lazy<Dtno105117436Dao> = lazy {
    Dtno105117436Dao_Impl(this)
  }

  private val _dtno105118102Dao: Lazy<Dtno105118102Dao> = lazy {
    Dtno105118102Dao_Impl(this)
  }

  private val _dtno105206103Dao: Lazy<Dtno105206103Dao> = lazy {
    Dtno105206103Dao_Impl(this)
  }

  private val _dtno105206954Dao: Lazy<Dtno105206954Dao> = lazy {
    Dtno105206954Dao_Impl(this)
  }

  private val _dtno105210057Dao: Lazy<Dtno105210057Dao> = lazy {
    Dtno105210057Dao_Impl(this)
  }

  private val _dtno119953794Dao: Lazy<Dtno119953794Dao> = lazy {
    Dtno119953794Dao_Impl(this)
  }

  private val _dtno12917076Dao: Lazy<Dtno12917076Dao> = lazy {
    Dtno12917076Dao_Impl(this)
  }

  private val _dtno18928743Dao: Lazy<Dtno18928743Dao> = lazy {
    Dtno18928743Dao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 6. The first hash identifies this schema and is
    // also written into room_master_table by createAllTables, so a later open can tell whether the
    // stored schema is the one this code expects. The second hash is a legacy identity that Room
    // also accepts.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "c61f0b9c86768c2c92576f97f809b3d2", "d99a7958905aed9150b984d52bd48e4a") {
      // Runs on a new database, and again after the old tables are dropped in a destructive reset.
      // IF NOT EXISTS keeps a repeated call from failing on tables that already exist.
      public override fun createAllTables(connection: SQLiteConnection) {
        // tag is the only primary-key column, so there is at most one expiry row per tag, and
        // expired_time may never be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cache_time` (`tag` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`tag`))")
        // The key is all four id columns together, so two rows may share any three of them as long
        // as the fourth differs. Only commodity_name may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_103734420` (`futures_dtno_commodity_id` TEXT NOT NULL, `futures_additional_information_commodity_id` TEXT NOT NULL, `futures_night_dtno_commodity_id` TEXT NOT NULL, `futures_night_additional_information_commodity_id` TEXT NOT NULL, `commodity_name` TEXT, PRIMARY KEY(`futures_dtno_commodity_id`, `futures_additional_information_commodity_id`, `futures_night_dtno_commodity_id`, `futures_night_additional_information_commodity_id`))")
        // There is one row per commodity_id. constituents_stocks is required, while the name and
        // index_compilation_type may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_104535558` (`commodity_id` TEXT NOT NULL, `commodity_name` TEXT, `constituents_stocks` TEXT NOT NULL, `index_compilation_type` TEXT, PRIMARY KEY(`commodity_id`))")
        // The three market columns are nullable INTEGERs, so a row can leave any of them unset.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_105115433` (`stock_id` TEXT NOT NULL, `stock_name` TEXT, `stock_market` INTEGER, `etf_market` INTEGER, `etn_market` INTEGER, PRIMARY KEY(`stock_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_105117436` (`commodity_id` TEXT NOT NULL, `commodity_name` TEXT, PRIMARY KEY(`commodity_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_105118102` (`stock_id` TEXT NOT NULL, `stock_name` TEXT, PRIMARY KEY(`stock_id`))")
        // One stock_id carries two optional name columns, both of which may be null at once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_105206103` (`stock_id` TEXT NOT NULL, `stock_us_name` TEXT, `stock_tw_name` TEXT, PRIMARY KEY(`stock_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_105206954` (`commodity_id` TEXT NOT NULL, `commodity_name` TEXT, PRIMARY KEY(`commodity_id`))")
        // The key is (commodity_id, in_market_commodity_id), so the same commodity_id may appear
        // once for each in_market_commodity_id. after_hours_commodity_id is required but is not
        // part of the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_105210057` (`commodity_id` TEXT NOT NULL, `commodity_name` TEXT, `after_hours_commodity_id` TEXT NOT NULL, `in_market_commodity_id` TEXT NOT NULL, PRIMARY KEY(`commodity_id`, `in_market_commodity_id`))")
        // Here stock_name is NOT NULL, unlike the stock_name columns of dtno_105115433 and
        // dtno_105118102, and etf_holding_count must be set as well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_119953794` (`stock_id` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `etf_holding_count` INTEGER NOT NULL, PRIMARY KEY(`stock_id`))")
        // yield_rate and revenue_growth_rate are nullable REAL values. is_reach_month_line is a
        // required INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_12917076` (`stock_id` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `yield_rate` REAL, `revenue_growth_rate` REAL, `is_reach_month_line` INTEGER NOT NULL, PRIMARY KEY(`stock_id`))")
        // The key is (sub_broker_id, broker_id), so the same sub_broker_id under two different
        // broker_id values makes two separate rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dtno_18928743` (`sub_broker_id` TEXT NOT NULL, `sub_broker_name` TEXT, `broker_id` TEXT NOT NULL, `broker_name` TEXT, PRIMARY KEY(`sub_broker_id`, `broker_id`))")
        // This is the bookkeeping table Room reads on open to compare the stored identity hash
        // with the one given to the delegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id combined with INSERT OR REPLACE keeps exactly one row, so a rerun
        // overwrites the hash instead of adding rows. The value must equal the delegate's first
        // hash, or the next open reports a mismatch.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c61f0b9c86768c2c92576f97f809b3d2')")
      }

      // Drops the twelve data tables but leaves room_master_table. IF EXISTS lets it run even when
      // some tables are already gone. Any table added to createAllTables must be added here too.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cache_time`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_103734420`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_104535558`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_105115433`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_105117436`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_105118102`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_105206103`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_105206954`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_105210057`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_119953794`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_12917076`")
        connection.execSQL("DROP TABLE IF EXISTS `dtno_18928743`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection with the tracker from
        // createInvalidationTracker, so observers of these tables learn about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before migrations run. No table here is declared
        // as full-text, which is also why the shadow-table map in createInvalidationTracker is
        // empty.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Returns the first table whose stored shape differs, together with the expected and found
      // descriptions; tables after that one are not checked. A valid result comes only when all
      // twelve tables match, checked in the same order as createAllTables.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCacheTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are: name, declared type, not-null flag, position in the primary
        // key (0 when the column is outside the key), default value, and origin. Here tag is at
        // key position 1 and expired_time at 0.
        _columnsCacheTime.put("tag", TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCacheTime.put("expired_time", TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty sets declare that the table has no foreign keys and no indices.
        val _foreignKeysCacheTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCacheTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCacheTime: TableInfo = TableInfo("cache_time", _columnsCacheTime, _foreignKeysCacheTime, _indicesCacheTime)
        // read describes the table as it actually exists on this connection, so it can be compared
        // with the expected description.
        val _existingCacheTime: TableInfo = read(connection, "cache_time")
        // The comparison covers column names, types, nullability and key positions. A column that
        // became nullable, or moved within the key, fails here even if the data would still fit.
        if (!_infoCacheTime.equals(_existingCacheTime)) {
          // trimMargin strips each line up to its | margin. The result reads as the table name
          // with its entity class, then Expected: and Found: blocks, for Room to report.
          return RoomOpenDelegate.ValidationResult(false, """
              |cache_time(com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeEntity).
              | Expected:
              |""".trimMargin() + _infoCacheTime + """
              |
              | Found:
              |""".trimMargin() + _existingCacheTime)
        }
        // Every table below follows the same four steps: build the expected columns, add empty
        // foreign-key and index sets, read the stored description, then return early on a
        // mismatch.
        val _columnsDtno103734420: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Key positions 1 to 4 follow the order of PRIMARY KEY(...) in createAllTables. Declaring
        // the key in another order there would make the stored table fail this check.
        _columnsDtno103734420.put("futures_dtno_commodity_id", TableInfo.Column("futures_dtno_commodity_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno103734420.put("futures_additional_information_commodity_id", TableInfo.Column("futures_additional_information_commodity_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno103734420.put("futures_night_dtno_commodity_id", TableInfo.Column("futures_night_dtno_commodity_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno103734420.put("futures_night_additional_information_commodity_id", TableInfo.Column("futures_night_additional_information_commodity_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno103734420.put("commodity_name", TableInfo.Column("commodity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno103734420: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno103734420: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno103734420: TableInfo = TableInfo("dtno_103734420", _columnsDtno103734420, _foreignKeysDtno103734420, _indicesDtno103734420)
        val _existingDtno103734420: TableInfo = read(connection, "dtno_103734420")
        if (!_infoDtno103734420.equals(_existingDtno103734420)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_103734420(com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Entity).
              | Expected:
              |""".trimMargin() + _infoDtno103734420 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno103734420)
        }
        val _columnsDtno104535558: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno104535558.put("commodity_id", TableInfo.Column("commodity_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno104535558.put("commodity_name", TableInfo.Column("commodity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // constituents_stocks is the only required column in this table apart from the key.
        _columnsDtno104535558.put("constituents_stocks", TableInfo.Column("constituents_stocks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno104535558.put("index_compilation_type", TableInfo.Column("index_compilation_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno104535558: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno104535558: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno104535558: TableInfo = TableInfo("dtno_104535558", _columnsDtno104535558, _foreignKeysDtno104535558, _indicesDtno104535558)
        val _existingDtno104535558: TableInfo = read(connection, "dtno_104535558")
        if (!_infoDtno104535558.equals(_existingDtno104535558)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_104535558(com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Entity).
              | Expected:
              |""".trimMargin() + _infoDtno104535558 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno104535558)
        }
        val _columnsDtno105115433: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno105115433.put("stock_id", TableInfo.Column("stock_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105115433.put("stock_name", TableInfo.Column("stock_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The nullable flag false here matches the INTEGER columns declared without NOT NULL in
        // createAllTables.
        _columnsDtno105115433.put("stock_market", TableInfo.Column("stock_market", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105115433.put("etf_market", TableInfo.Column("etf_market", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105115433.put("etn_market", TableInfo.Column("etn_market", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno105115433: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno105115433: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno105115433: TableInfo = TableInfo("dtno_105115433", _columnsDtno105115433, _foreignKeysDtno105115433, _indicesDtno105115433)
        val _existingDtno105115433: TableInfo = read(connection, "dtno_105115433")
        if (!_infoDtno105115433.equals(_existingDtno105115433)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_105115433(com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Entity).
              | Expected:
              |""".trimMargin() + _infoDtno105115433 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno105115433)
        }
        val _columnsDtno105117436: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno105117436.put("commodity_id", TableInfo.Column("commodity_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105117436.put("commodity_name", TableInfo.Column("commodity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno105117436: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno105117436: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno105117436: TableInfo = TableInfo("dtno_105117436", _columnsDtno105117436, _foreignKeysDtno105117436, _indicesDtno105117436)
        val _existingDtno105117436: TableInfo = read(connection, "dtno_105117436")
        if (!_infoDtno105117436.equals(_existingDtno105117436)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_105117436(com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Entity).
              | Expected:
              |""".trimMargin() + _infoDtno105117436 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno105117436)
        }
        val _columnsDtno105118102: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno105118102.put("stock_id", TableInfo.Column("stock_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105118102.put("stock_name", TableInfo.Column("stock_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno105118102: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno105118102: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno105118102: TableInfo = TableInfo("dtno_105118102", _columnsDtno105118102, _foreignKeysDtno105118102, _indicesDtno105118102)
        val _existingDtno105118102: TableInfo = read(connection, "dtno_105118102")
        if (!_infoDtno105118102.equals(_existingDtno105118102)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_105118102(com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Entity).
              | Expected:
              |""".trimMargin() + _infoDtno105118102 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno105118102)
        }
        val _columnsDtno105206103: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno105206103.put("stock_id", TableInfo.Column("stock_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105206103.put("stock_us_name", TableInfo.Column("stock_us_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105206103.put("stock_tw_name", TableInfo.Column("stock_tw_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno105206103: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno105206103: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno105206103: TableInfo = TableInfo("dtno_105206103", _columnsDtno105206103, _foreignKeysDtno105206103, _indicesDtno105206103)
        val _existingDtno105206103: TableInfo = read(connection, "dtno_105206103")
        if (!_infoDtno105206103.equals(_existingDtno105206103)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_105206103(com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Entity).
              | Expected:
              |""".trimMargin() + _infoDtno105206103 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno105206103)
        }
        val _columnsDtno105206954: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno105206954.put("commodity_id", TableInfo.Column("commodity_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105206954.put("commodity_name", TableInfo.Column("commodity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno105206954: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno105206954: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno105206954: TableInfo = TableInfo("dtno_105206954", _columnsDtno105206954, _foreignKeysDtno105206954, _indicesDtno105206954)
        val _existingDtno105206954: TableInfo = read(connection, "dtno_105206954")
        if (!_infoDtno105206954.equals(_existingDtno105206954)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_105206954(com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Entity).
              | Expected:
              |""".trimMargin() + _infoDtno105206954 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno105206954)
        }
        val _columnsDtno105210057: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno105210057.put("commodity_id", TableInfo.Column("commodity_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105210057.put("commodity_name", TableInfo.Column("commodity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno105210057.put("after_hours_commodity_id", TableInfo.Column("after_hours_commodity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Key positions are commodity_id at 1 and in_market_commodity_id at 2, matching PRIMARY
        // KEY(commodity_id, in_market_commodity_id). after_hours_commodity_id is not null but has
        // position 0, because it is outside the key, even though it is the third column.
        _columnsDtno105210057.put("in_market_commodity_id", TableInfo.Column("in_market_commodity_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno105210057: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno105210057: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno105210057: TableInfo = TableInfo("dtno_105210057", _columnsDtno105210057, _foreignKeysDtno105210057, _indicesDtno105210057)
        val _existingDtno105210057: TableInfo = read(connection, "dtno_105210057")
        if (!_infoDtno105210057.equals(_existingDtno105210057)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_105210057(com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Entity).
              | Expected:
              |""".trimMargin() + _infoDtno105210057 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno105210057)
        }
        val _columnsDtno119953794: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno119953794.put("stock_id", TableInfo.Column("stock_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // stock_name is expected to be not null here. A stored table created with a nullable
        // stock_name would fail validation.
        _columnsDtno119953794.put("stock_name", TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno119953794.put("etf_holding_count", TableInfo.Column("etf_holding_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno119953794: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno119953794: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno119953794: TableInfo = TableInfo("dtno_119953794", _columnsDtno119953794, _foreignKeysDtno119953794, _indicesDtno119953794)
        val _existingDtno119953794: TableInfo = read(connection, "dtno_119953794")
        if (!_infoDtno119953794.equals(_existingDtno119953794)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_119953794(com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Entity).
              | Expected:
              |""".trimMargin() + _infoDtno119953794 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno119953794)
        }
        val _columnsDtno12917076: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno12917076.put("stock_id", TableInfo.Column("stock_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno12917076.put("stock_name", TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno12917076.put("yield_rate", TableInfo.Column("yield_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno12917076.put("revenue_growth_rate", TableInfo.Column("revenue_growth_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag true matches INTEGER NOT NULL in createAllTables. The two REAL columns
        // above carry false because they may be null.
        _columnsDtno12917076.put("is_reach_month_line", TableInfo.Column("is_reach_month_line", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno12917076: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno12917076: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno12917076: TableInfo = TableInfo("dtno_12917076", _columnsDtno12917076, _foreignKeysDtno12917076, _indicesDtno12917076)
        val _existingDtno12917076: TableInfo = read(connection, "dtno_12917076")
        if (!_infoDtno12917076.equals(_existingDtno12917076)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_12917076(com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Entity).
              | Expected:
              |""".trimMargin() + _infoDtno12917076 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno12917076)
        }
        val _columnsDtno18928743: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDtno18928743.put("sub_broker_id", TableInfo.Column("sub_broker_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno18928743.put("sub_broker_name", TableInfo.Column("sub_broker_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // broker_id is the third entry in the map but has key position 2. Position follows the
        // order of the key, not the order of the columns.
        _columnsDtno18928743.put("broker_id", TableInfo.Column("broker_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDtno18928743.put("broker_name", TableInfo.Column("broker_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDtno18928743: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDtno18928743: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDtno18928743: TableInfo = TableInfo("dtno_18928743", _columnsDtno18928743, _foreignKeysDtno18928743, _indicesDtno18928743)
        val _existingDtno18928743: TableInfo = read(connection, "dtno_18928743")
        if (!_infoDtno18928743.equals(_existingDtno18928743)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dtno_18928743(com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Entity).
              | Expected:
              |""".trimMargin() + _infoDtno18928743 + """
              |
              | Found:
              |""".trimMargin() + _existingDtno18928743)
        }
        // Reached only when every table matched, so the open goes on normally.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables and no views, so both maps stay empty. The varargs name the
    // tables whose changes the tracker reports, and a table left out of this list would not notify
    // its observers.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_time", "dtno_103734420", "dtno_104535558", "dtno_105115433", "dtno_105117436", "dtno_105118102", "dtno_105206103", "dtno_105206954", "dtno_105210057", "dtno_119953794", "dtno_12917076", "dtno_18928743")
  }

  public override fun clearAllTables() {
    // false tells performClear that none of the listed tables has foreign keys, which agrees with
    // the empty foreign-key sets in validation. It removes rows from all twelve tables and keeps
    // the tables themselves.
    super.performClear(false, "cache_time", "dtno_103734420", "dtno_104535558", "dtno_105115433", "dtno_105117436", "dtno_105118102", "dtno_105206103", "dtno_105206954", "dtno_105210057", "dtno_119953794", "dtno_12917076", "dtno_18928743")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. The base database
   * uses this to check that every required converter was supplied when it was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CacheTimeDao::class, CacheTimeDao_PublicFeatureDtnoDatabase_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno103734420Dao::class, Dtno103734420Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno104535558Dao::class, Dtno104535558Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno105115433Dao::class, Dtno105115433Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno105117436Dao::class, Dtno105117436Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno105118102Dao::class, Dtno105118102Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno105206103Dao::class, Dtno105206103Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno105206954Dao::class, Dtno105206954Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno105210057Dao::class, Dtno105210057Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno119953794Dao::class, Dtno119953794Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno12917076Dao::class, Dtno12917076Dao_Impl.getRequiredConverters())
    _typeConvertersMap.put(Dtno18928743Dao::class, Dtno18928743Dao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are needed, so the set stays empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Produces no automatic migrations. Moving a database from an older schema version is not
    // handled by anything in this method.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazily built DAO, so repeated calls give the same instance for the
   * life of this database object.
   */
  public override fun cacheTimeDao(): CacheTimeDao = _cacheTimeDao.value

  public override fun dtno103734420Dao(): Dtno103734420Dao = _dtno103734420Dao.value

  public override fun dtno104535558Dao(): Dtno104535558Dao = _dtno104535558Dao.value

  public override fun dtno105115433Dao(): Dtno105115433Dao = _dtno105115433Dao.value

  public override fun dtno105117436Dao(): Dtno105117436Dao = _dtno105117436Dao.value

  public override fun dtno105118102Dao(): Dtno105118102Dao = _dtno105118102Dao.value

  public override fun dtno105206103Dao(): Dtno105206103Dao = _dtno105206103Dao.value

  public override fun dtno105206954Dao(): Dtno105206954Dao = _dtno105206954Dao.value

  public override fun dtno105210057Dao(): Dtno105210057Dao = _dtno105210057Dao.value

  public override fun dtno119953794Dao(): Dtno119953794Dao = _dtno119953794Dao.value

  public override fun dtno12917076Dao(): Dtno12917076Dao = _dtno12917076Dao.value

  /**
   * Adding a table means adding a field, an accessor, a converter entry, and an entry in each of
   * the five table lists above.
   */
  public override fun dtno18928743Dao(): Dtno18928743Dao = _dtno18928743Dao.value
}
