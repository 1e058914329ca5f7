/*
 * Supplies the concrete Room database behind PublicFeatureInventoryDatabase, holding per-user
 * broker inventories, their update times, broker metadata and per-user broker consent. When Room
 * opens the database it uses the delegate from createOpenDelegate to create the four tables on
 * first creation, check their live structure against the expected columns, and start change
 * tracking on open. Each DAO is built only on first request and receives this database instance.
 * The four table names are repeated in the create, drop, validation, invalidation-tracker and
 * clear steps, so renaming or adding a table means changing every one of them.
 */
package com.privovio.publicfeature.datacenter.db.inventory

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.privovio.publicfeature.datacenter.db.broker.BrokerConsentDao
import com.privovio.publicfeature.datacenter.db.broker.BrokerConsentDao_Impl
import com.privovio.publicfeature.datacenter.db.broker.BrokerDao
import com.privovio.publicfeature.datacenter.db.broker.BrokerDao_Impl

import kotlin.reflect.KClass

/**
 * The abstract DAO accessors of the parent class are answered here with cached implementation
 * instances.
 */
internal class PublicFeatureInventoryDatabase_Impl : PublicFeatureInventoryDatabase() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to inventoryDao still share
     * one InventoryDao_Impl for the life of this database object; the same holds for the two
     * fields below.
     */
    private val _inventoryDao: Lazy<InventoryDao> = lazy {
        InventoryDao_Impl(this)
    }

    private val _brokerDao: Lazy<BrokerDao> = lazy {
        BrokerDao_Impl(this)
    }

    private val _brokerConsentDao: Lazy<BrokerConsentDao> = lazy {
        BrokerConsentDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first argument is the schema version, and the second string must equal the identity
        // hash written into room_master_table in createAllTables below.
        val _openDelegate = object : RoomOpenDelegate(6, "7a7527e30f87ddf8a9c27d4d98b5feae", "9f48024ba255da8f65b689d2572c421f") {
            override fun createAllTables(connection: SQLiteConnection) {
                // The PRIMARY KEY column order here (user_id, broker_id, sub_broker_id) must match
                // the key positions 1, 2 and 3 used in onValidateSchema, otherwise validation
                // reports a mismatch.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `inventory` (`user_id` TEXT NOT NULL, `broker_id` TEXT NOT NULL, `broker_name` TEXT NOT NULL, `sub_broker_id` TEXT NOT NULL, `update_time_in_millis` INTEGER NOT NULL, `is_open` INTEGER NOT NULL DEFAULT 1, `inventories` TEXT NOT NULL, PRIMARY KEY(`user_id`, `broker_id`, `sub_broker_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `inventory_update_time` (`user_id` TEXT NOT NULL, `update_time_in_millis` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `broker` (`broker_id` TEXT NOT NULL, `broker_name` TEXT, `broker_nick_name` TEXT, `broker_color` TEXT, `is_need_sub_broker_id` INTEGER, `is_need_birthday` INTEGER, `is_crawler_service_suspend` INTEGER, `support_crawler_module_version` TEXT, PRIMARY KEY(`broker_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `brokerConsent` (`user_id` TEXT NOT NULL, `broker_id` TEXT NOT NULL, `is_signed` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `broker_id`))")
                // The master table records the identity hash, and the INSERT OR REPLACE keeps it
                // at a single row when it is written again.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a7527e30f87ddf8a9c27d4d98b5feae')")
            }

            // Only the four entity tables are dropped, so room_master_table and its stored hash
            // remain.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `inventory`")
                connection.execSQL("DROP TABLE IF EXISTS `inventory_update_time`")
                connection.execSQL("DROP TABLE IF EXISTS `broker`")
                connection.execSQL("DROP TABLE IF EXISTS `brokerConsent`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            // Change tracking starts on every open, not only on creation, so observers of the four
            // tables are notified on a reopened database.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Any FTS sync triggers are removed before migrations run, so that they do not fire
            // while tables are being changed.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Each table is checked in turn by building the expected TableInfo and comparing it
            // with read(connection, name); the first mismatch returns a failure whose message
            // prints both versions, and the later tables are then not checked.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsInventory: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // In each Column the boolean is NOT NULL and the integer is the column's position
                // in the primary key, with 0 meaning it is not part of the key.
                _columnsInventory.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInventory.put("broker_id", TableInfo.Column("broker_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInventory.put("broker_name", TableInfo.Column("broker_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInventory.put("sub_broker_id", TableInfo.Column("sub_broker_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInventory.put("update_time_in_millis", TableInfo.Column("update_time_in_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The default "1" must match DEFAULT 1 in the CREATE statement, because a default
                // counts in the comparison and a missing one fails validation.
                _columnsInventory.put("is_open", TableInfo.Column("is_open", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsInventory.put("inventories", TableInfo.Column("inventories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysInventory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesInventory: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoInventory: TableInfo = TableInfo("inventory", _columnsInventory, _foreignKeysInventory, _indicesInventory)
                val _existingInventory: TableInfo = read(connection, "inventory")
                // Empty foreign-key and index sets mean any index or foreign key added to the live
                // table makes this comparison fail.
                if (!_infoInventory.equals(_existingInventory)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |inventory(com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity).
                            | Expected:
                            |""".trimMargin() + _infoInventory + """
                            |
                            | Found:
                            |""".trimMargin() + _existingInventory)
                }
                // inventory_update_time has user_id as its only key column, so each user has at
                // most one update time.
                val _columnsInventoryUpdateTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsInventoryUpdateTime.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInventoryUpdateTime.put("update_time_in_millis", TableInfo.Column("update_time_in_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysInventoryUpdateTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesInventoryUpdateTime: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoInventoryUpdateTime: TableInfo = TableInfo("inventory_update_time", _columnsInventoryUpdateTime, _foreignKeysInventoryUpdateTime, _indicesInventoryUpdateTime)
                val _existingInventoryUpdateTime: TableInfo = read(connection, "inventory_update_time")
                if (!_infoInventoryUpdateTime.equals(_existingInventoryUpdateTime)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |inventory_update_time(com.privovio.publicfeature.datacenter.db.inventory.InventoryUpdateTimeEntity).
                            | Expected:
                            |""".trimMargin() + _infoInventoryUpdateTime + """
                            |
                            | Found:
                            |""".trimMargin() + _existingInventoryUpdateTime)
                }
                // broker is keyed by broker_id alone, unlike the other tables, which have no
                // per-user column.
                val _columnsBroker: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsBroker.put("broker_id", TableInfo.Column("broker_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // Every broker column except broker_id is nullable here, matching the CREATE
                // statement that omits NOT NULL for them.
                _columnsBroker.put("broker_name", TableInfo.Column("broker_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBroker.put("broker_nick_name", TableInfo.Column("broker_nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBroker.put("broker_color", TableInfo.Column("broker_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBroker.put("is_need_sub_broker_id", TableInfo.Column("is_need_sub_broker_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBroker.put("is_need_birthday", TableInfo.Column("is_need_birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBroker.put("is_crawler_service_suspend", TableInfo.Column("is_crawler_service_suspend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBroker.put("support_crawler_module_version", TableInfo.Column("support_crawler_module_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBroker: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesBroker: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoBroker: TableInfo = TableInfo("broker", _columnsBroker, _foreignKeysBroker, _indicesBroker)
                val _existingBroker: TableInfo = read(connection, "broker")
                if (!_infoBroker.equals(_existingBroker)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |broker(com.privovio.publicfeature.datacenter.db.broker.BrokerEntity).
                            | Expected:
                            |""".trimMargin() + _infoBroker + """
                            |
                            | Found:
                            |""".trimMargin() + _existingBroker)
                }
                // brokerConsent keys on (user_id, broker_id), so each user has at most one
                // is_signed row per broker.
                val _columnsBrokerConsent: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsBrokerConsent.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBrokerConsent.put("broker_id", TableInfo.Column("broker_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBrokerConsent.put("is_signed", TableInfo.Column("is_signed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBrokerConsent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesBrokerConsent: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoBrokerConsent: TableInfo = TableInfo("brokerConsent", _columnsBrokerConsent, _foreignKeysBrokerConsent, _indicesBrokerConsent)
                val _existingBrokerConsent: TableInfo = read(connection, "brokerConsent")
                if (!_infoBrokerConsent.equals(_existingBrokerConsent)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |brokerConsent(com.privovio.publicfeature.datacenter.db.broker.BrokerConsentEntity).
                            | Expected:
                            |""".trimMargin() + _infoBrokerConsent + """
                            |
                            | Found:
                            |""".trimMargin() + _existingBrokerConsent)
                }
                // Reached only when all four tables match their expected structure.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty because none of the tables has FTS shadow tables and no views are
        // declared.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only these four tables are observed, so a query on any other table would not trigger
        // invalidation.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "inventory", "inventory_update_time", "broker", "brokerConsent")
    }

    override fun clearAllTables() {
        // The false flag agrees with the schema, in which no table declares a foreign key.
        super.performClear(false, "inventory", "inventory_update_time", "broker", "brokerConsent")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Each DAO interface is mapped to the converter classes its implementation reports, so
        // that Room can check they were supplied when the database was built.
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(InventoryDao::class, InventoryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BrokerDao::class, BrokerDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BrokerConsentDao::class, BrokerConsentDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are declared, so the set is always empty.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // With no auto-migrations, a change to the schema version has to be covered by migrations
        // supplied elsewhere or by a destructive fallback.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns the same cached instance on every call after the first.
     */
    override fun inventoryDao(): InventoryDao = _inventoryDao.value

    override fun brokerDao(): BrokerDao = _brokerDao.value

    override fun brokerConsentDao(): BrokerConsentDao = _brokerConsentDao.value
}
