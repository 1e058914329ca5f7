/*
 * Builds the Room database that holds inventory rows, per-user update times, brokers and broker
 * consents, and carries every schema step from version 1 to version 6. create opens the database
 * file with the five migrations chained in order, so Room can run 1→2, then 2→3, and so on up to 6
 * on an older file. The early steps rewrite rows in Kotlin: they read with a cursor, reshape the
 * data and insert it back with ContentValues. The later steps are plain SQL. The schema left after
 * the last step has to match the entity classes, because Room checks it once migration ends.
 */
package com.privovio.publicfeature.datacenter.db.inventory

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.publicfeature.datacenter.db.broker.BrokerConsentDao
import com.privovio.publicfeature.datacenter.db.broker.BrokerConsentEntity
import com.privovio.publicfeature.datacenter.db.broker.BrokerEntity
import com.privovio.publicfeature.datacenter.db.broker.BrokerDao
import com.privovio.publicfeature.datacenter.db.inventory.data.Inventory
import com.privovio.publicfeature.datacenter.db.inventory.data.UserInventory
import com.privovio.publicfeature.datacenter.db.inventory.data.mapToNewDbInventory
import com.privovio.publicfeature.datacenter.db.typeconverter.InventoryConverter
import com.privovio.publicfeature.datacenter.db.typeconverter.InventoryTypeConverter
import kotlin.math.max

/**
 * 庫存資料庫
 */
@Database(
    entities = [
        InventoryUpdateTimeEntity::class,
        InventoryEntity::class,
        BrokerEntity::class,
        BrokerConsentEntity::class,
    ],
    version = 6
)
/**
 * Both converters are registered for the whole database, so entity columns such as the inventory
 * list can be stored as a single text value.
 */
@TypeConverters(value = [InventoryConverter::class, InventoryTypeConverter::class])
abstract class PublicFeatureInventoryDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of each abstract DAO accessor at build time.
     */
    abstract fun inventoryDao(): InventoryDao

    abstract fun brokerDao(): BrokerDao

    abstract fun brokerConsentDao(): BrokerConsentDao

    companion object {
        /**
         * Name of the database file; changing it would open a new, empty file instead of migrating
         * the existing one.
         */
        private const val DATABASE_NAME = "Inventory"

        fun create(context: Context): PublicFeatureInventoryDatabase {
            // Uses the application context so the long-lived database does not hold on to an
            // activity or another short-lived context.
            val applicationContext = context.applicationContext
            // Each version needs a path to 6 through the listed migrations. If Room finds no path,
            // the destructive fallback rebuilds its tables empty, and dropAllTables = false leaves
            // tables Room does not manage in place.
            return Room
                .databaseBuilder(
                    applicationContext,
                    PublicFeatureInventoryDatabase::class.java,
                    DATABASE_NAME
                )
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                )
                .fallbackToDestructiveMigration(dropAllTables = false)
                .build()
        }

        /**
         * Merges version-1 rows that share a user and broker into one row with an empty sub-broker
         * ID.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val oldList = mutableListOf<UserInventory>()

                val inventoryConverter = InventoryConverter()
                // Version-1 columns use camelCase names, and all rows are loaded into memory
                // before anything is written.
                db.query("SELECT * From inventory").use {
                    val userIdIndex = it.getColumnIndex("userId")
                    val brokerIdIndex = it.getColumnIndex("brokerId")
                    val subBrokerIdIndex = it.getColumnIndex("subBrokerId")
                    val updateTimeInMillisIndex = it.getColumnIndex("updateTimeInMillis")
                    val inventoriesIndex = it.getColumnIndex("inventories")

                    while (it.moveToNext()) {
                        val userId = it.getString(userIdIndex)
                        val brokerId = it.getString(brokerIdIndex)
                        val subBrokerId = it.getString(subBrokerIdIndex)
                        val updateTimeInMillis = it.getLong(updateTimeInMillisIndex)
                        val inventory = it.getString(inventoriesIndex)

                        // Version 1 has no broker name column, so an empty name is used here, and
                        // it is not written back below.
                        val brokerName = ""

                        val entity = UserInventory(
                            userId = userId,
                            brokerId = brokerId,
                            brokerName = brokerName,
                            subBrokerId = subBrokerId,
                            updateTimeInMillis = updateTimeInMillis,
                            inventories = inventoryConverter.toInventories(inventory)
                        )
                        oldList.add(entity)
                    }
                }

                // Example: rows (u1, b1, sub A, time 100) and (u1, b1, sub B, time 200) each hold
                // stock S with one holding of the same trade type, with shares 10 and 5 and costs
                // 100 and 60. They become one row (u1, b1, sub "", time 200) in which S holds 15
                // shares costing 160.
                val newDbList = migrate(oldList)

                //清空原DB
                db.execSQL("DELETE From inventory")

                // brokerName is not put, because that column only exists from version 3, when
                // MIGRATION_2_3 adds it.
                newDbList.forEach { newDb ->
                    ContentValues().also {
                        it.put("userId", newDb.userId)
                        it.put("brokerId", newDb.brokerId)
                        it.put("subBrokerId", newDb.subBrokerId)
                        it.put("updateTimeInMillis", newDb.updateTimeInMillis)
                        it.put("inventories", inventoryConverter.fromInventories(newDb.inventories))
                    }.let {
                        db.insert("inventory", SQLiteDatabase.CONFLICT_REPLACE, it)
                    }
                }
            }

            // Groups rows by user and broker, ignoring the sub-broker. Within a group, stocks are
            // merged by stockId and a stock's holdings by tradeType, and the group keeps its
            // latest update time.
            private fun migrate(
                userInventories: List<UserInventory>
            ): Collection<UserInventory> {
                return userInventories
                    .groupBy { it.userId to it.brokerId }
                    .mapValues { (key, group) ->
                        val mergeStocks = mutableListOf<Inventory>()
                        // Starts at 0 and only rises, so the result is the largest time in the
                        // group unless every time is negative.
                        var maxUpdateTime = 0L

                        group.forEach { userInventory ->
                            maxUpdateTime = max(maxUpdateTime, userInventory.updateTimeInMillis)
                            userInventory.inventories.forEach { inventory ->
                                val stock = mergeStocks.find { it.stockId == inventory.stockId }

                                if (stock == null) {
                                    mergeStocks.add(inventory)
                                    // The labelled return skips to the next inventory, like
                                    // continue; it does not leave migrate.
                                    return@forEach
                                }

                                val mergeHoldings
                                        : MutableList<com.privovio.publicfeature.datacenter.db.inventory.data.ShareHolding> =
                                    stock.holdings.toMutableList()

                                // Holdings of the same trade type are summed; a trade type not
                                // seen yet is appended as it is.
                                inventory.holdings.forEach { holding ->
                                    val savedHolding = mergeHoldings.find {
                                        it.tradeType == holding.tradeType
                                    }

                                    if (savedHolding == null) {
                                        mergeHoldings.add(holding)
                                        return@forEach
                                    }

                                    val newHolding = savedHolding.copy(
                                        share = savedHolding.share + holding.share,
                                        totalCost = savedHolding.totalCost + holding.totalCost,
                                    )
                                    // Removing and then adding moves the merged holding to the end
                                    // of the list, so holding order can differ from the input.
                                    mergeHoldings.remove(savedHolding)
                                    mergeHoldings.add(newHolding)
                                }

                                val newInventory = stock.copy(
                                    holdings = mergeHoldings.toList()
                                )

                                // The merged stock also moves to the end of mergeStocks, which
                                // keeps one entry per stockId.
                                mergeStocks.remove(stock)
                                mergeStocks.add(newInventory)
                            }
                        }

                        // Sub-broker ID and broker name become empty because the merged row spans
                        // all sub-brokers of the broker.
                        UserInventory(
                            userId = key.first,
                            brokerId = key.second,
                            brokerName = "",
                            subBrokerId = "",
                            updateTimeInMillis = maxUpdateTime,
                            inventories = mergeStocks.toList()
                        )
                    }
                    .values
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // DEFAULT '' fills existing rows, so the NOT NULL constraint holds without
                // touching their data.
                db.execSQL("ALTER TABLE inventory ADD COLUMN brokerName TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The two steps touch separate tables and run one after the other; if either
                // throws, the migration fails.
                migrateUserInventoryToInventoryEntity(db)
                migrateUpdateTimeToInventoryUpdateTimeEntity(db)
            }

            private fun migrateUserInventoryToInventoryEntity(db: SupportSQLiteDatabase) {
                val inventoryConverter = InventoryConverter()
                val inventoryTypeConverter = InventoryTypeConverter()

                // Renaming first frees the table name for the new schema while the old rows stay
                // readable under the _temp name.
                db.execSQL("ALTER TABLE ${InventoryEntity.TABLE_NAME} RENAME TO ${InventoryEntity.TABLE_NAME}_temp")

                // Columns switch to snake_case names and the key to (user_id, broker_id,
                // sub_broker_id), matching InventoryEntity at this version, which has no is_open
                // column yet.
                val create = """
                    CREATE TABLE IF NOT EXISTS ${InventoryEntity.TABLE_NAME} (
                        user_id TEXT NOT NULL,
                        broker_id TEXT NOT NULL,
                        broker_name TEXT NOT NULL,
                        sub_broker_id TEXT NOT NULL,
                        update_time_in_millis INTEGER NOT NULL,
                        inventories TEXT NOT NULL,
                        PRIMARY KEY (user_id, broker_id, sub_broker_id)
                    )""".trimIndent()
                db.execSQL(create)

                db.query("SELECT * FROM ${InventoryEntity.TABLE_NAME}_temp").use {
                    // On an empty table moveToFirst returns false, so the loop is skipped and only
                    // the empty temp table is dropped.
                    if (it.moveToFirst()) {
                        do {
                            // getColumnIndexOrThrow throws if a version-3 column is missing, which
                            // stops the migration instead of reading column -1.
                            val userId =
                                it.getString(it.getColumnIndexOrThrow("userId"))
                            val brokerId =
                                it.getString(it.getColumnIndexOrThrow("brokerId"))
                            val brokerName =
                                it.getString(it.getColumnIndexOrThrow("brokerName"))
                            val subBrokerId =
                                it.getString(it.getColumnIndexOrThrow("subBrokerId"))
                            val updateTimeInMillis =
                                it.getLong(it.getColumnIndexOrThrow("updateTimeInMillis"))
                            val oldInventories =
                                it.getString(it.getColumnIndexOrThrow("inventories"))
                            // The stock list is parsed with the old converter, reshaped by
                            // mapToNewDbInventory and written with the new converter, so the
                            // stored text changes format.
                            val newInventories = oldInventories
                                .let { jsonText -> inventoryConverter.toInventories(jsonText) }
                                .let { oldInventories ->
                                    oldInventories.mapToNewDbInventory()
                                }

                            ContentValues().let { values ->
                                values.put("user_id", userId)
                                values.put("broker_id", brokerId)
                                values.put("broker_name", brokerName)
                                values.put("sub_broker_id", subBrokerId)
                                values.put(
                                    "update_time_in_millis",
                                    updateTimeInMillis
                                )
                                values.put(
                                    "inventories",
                                    inventoryTypeConverter.fromInventories(newInventories)
                                )
                                // With CONFLICT_REPLACE, if two old rows map to the same new key,
                                // the row read later wins.
                                db.insert(
                                    InventoryEntity.TABLE_NAME,
                                    SQLiteDatabase.CONFLICT_REPLACE,
                                    values
                                )
                            }
                        } while (it.moveToNext())
                    }
                }

                // The temp table is dropped only after every row is copied.
                db.execSQL("DROP TABLE IF EXISTS ${InventoryEntity.TABLE_NAME}_temp")
            }

            private fun migrateUpdateTimeToInventoryUpdateTimeEntity(db: SupportSQLiteDatabase) {
                val create = """
                    CREATE TABLE IF NOT EXISTS ${InventoryUpdateTimeEntity.TABLE_NAME} (
                        user_id TEXT PRIMARY KEY NOT NULL,
                        update_time_in_millis INTEGER NOT NULL
                    )""".trimIndent()
                db.execSQL(create)

                // updateTime is the version-3 name of the per-user time table, with camelCase
                // columns; its rows move to inventory_update_time unchanged.
                db.query("SELECT * FROM updateTime").use {
                    if (it.moveToFirst()) {
                        do {
                            val userId =
                                it.getString(it.getColumnIndexOrThrow("userId"))
                            val updateTimeInMillis =
                                it.getLong(it.getColumnIndexOrThrow("updateTimeInMillis"))

                            ContentValues().let { values ->
                                values.put(
                                    "user_id",
                                    userId
                                )
                                values.put(
                                    "update_time_in_millis",
                                    updateTimeInMillis
                                )
                                db.insert(
                                    InventoryUpdateTimeEntity.TABLE_NAME,
                                    SQLiteDatabase.CONFLICT_REPLACE,
                                    values
                                )
                            }
                        } while (it.moveToNext())
                    }
                }

                // The old table is removed once its rows are copied, so only the new name remains
                // for the entity.
                db.execSQL("DROP TABLE IF EXISTS updateTime")
            }
        }

        /**
         * Adds the broker and broker consent tables, which version 4 does not have, with the
         * columns of BrokerEntity and BrokerConsentEntity.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Column names, types and nullability, with only broker_id NOT NULL, have to agree
                // with BrokerEntity, since Room compares the schema after migrating.
                db.execSQL("CREATE TABLE IF NOT EXISTS `broker` (`broker_id` TEXT NOT NULL, `broker_name` TEXT, `broker_nick_name` TEXT, `broker_color` TEXT, `is_need_sub_broker_id` INTEGER, `is_need_birthday` INTEGER, `is_crawler_service_suspend` INTEGER, `support_crawler_module_version` TEXT, PRIMARY KEY(`broker_id`))")
                // The composite key allows at most one consent row per user and broker.
                db.execSQL("CREATE TABLE IF NOT EXISTS `brokerConsent` (`user_id` TEXT NOT NULL, `broker_id` TEXT NOT NULL, `is_signed` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `broker_id`))")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // DEFAULT 1 marks every existing row as open, since Room stores Boolean true as 1.
                db.execSQL("ALTER TABLE ${InventoryEntity.TABLE_NAME} ADD COLUMN is_open INTEGER NOT NULL DEFAULT 1")
            }
        }
    }
}
