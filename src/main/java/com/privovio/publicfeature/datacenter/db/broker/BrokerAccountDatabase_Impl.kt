/*
 * Implements the broker account database for Room, supplying the schema, checks and services that
 * the abstract class only declares. For a new file, the open delegate creates the
 * userBrokerAccount table and Room's bookkeeping table. For an existing or migrated file, it
 * checks the table column by column against the expected version-3 layout, and it starts the
 * invalidation tracker on each open. The DAO is built lazily and shared. The class reports no
 * automatic migrations and only the converters its DAO asks for, so schema changes go through the
 * migrations registered in create.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

internal class BrokerAccountDatabase_Impl : BrokerAccountDatabase() {
  /**
   * Created on first request and then reused, so every caller of brokerAccountDao gets the same
   * DAO bound to this database.
   */
  private val _brokerAccountDao: Lazy<BrokerAccountDao> = lazy {
    BrokerAccountDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 must match the @Database version. The first hash is the one recorded in
    // room_master_table, and Room compares it with the stored value to decide whether an existing
    // file has the schema this code expects.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "742aee40758ba0427cd75b3de4905135", "ac2186fad7de4716aaffbd0e4d78ee82") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite primary key allows one row per user, broker and sub-broker ID. An empty
        // sub-broker ID counts as a value, so a user can hold only one such row per broker.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `userBrokerAccount` (`userId` TEXT NOT NULL, `brokerId` TEXT NOT NULL, `brokerName` TEXT NOT NULL, `subBrokerId` TEXT NOT NULL, `account` TEXT NOT NULL, `password` TEXT NOT NULL, `birthday` TEXT NOT NULL, PRIMARY KEY(`userId`, `brokerId`, `subBrokerId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '742aee40758ba0427cd75b3de4905135')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `userBrokerAccount`")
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
        // Each column is expected to be TEXT and NOT NULL with no default. The fourth argument is
        // its place in the primary key: 1 to 3 for userId, brokerId and subBrokerId, and 0 for the
        // rest.
        val _columnsUserBrokerAccount: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserBrokerAccount.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBrokerAccount.put("brokerId", TableInfo.Column("brokerId", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBrokerAccount.put("brokerName", TableInfo.Column("brokerName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBrokerAccount.put("subBrokerId", TableInfo.Column("subBrokerId", "TEXT", true,
            3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBrokerAccount.put("account", TableInfo.Column("account", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBrokerAccount.put("password", TableInfo.Column("password", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBrokerAccount.put("birthday", TableInfo.Column("birthday", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserBrokerAccount: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserBrokerAccount: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserBrokerAccount: TableInfo = TableInfo("userBrokerAccount",
            _columnsUserBrokerAccount, _foreignKeysUserBrokerAccount, _indicesUserBrokerAccount)
        // This is the table as it actually exists after creation or migration. Any difference,
        // such as a nullable brokerName left by a migration, fails validation, and Room then stops
        // opening the database, showing both layouts in its message.
        val _existingUserBrokerAccount: TableInfo = TableInfo.read(connection, "userBrokerAccount")
        if (!_infoUserBrokerAccount.equals(_existingUserBrokerAccount)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |userBrokerAccount(com.privovio.publicfeature.datacenter.db.broker.UserBrokerAccount).
              | Expected:
              |${_infoUserBrokerAccount}
              | Found:
              |${_existingUserBrokerAccount}
              """.trimMargin())
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only userBrokerAccount is watched, with no shadow or view tables, so observers are notified
    // only when that table changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "userBrokerAccount")
  }

  public override fun clearAllTables() {
    // false states that the table has no foreign keys, matching the empty foreign key set used in
    // validation. All rows are deleted but the table itself stays.
    super.performClear(false, "userBrokerAccount")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO's own list of required converters is passed through; the database annotation
    // declares none of its own.
    _typeConvertersMap.put(BrokerAccountDao::class, BrokerAccountDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override
      /**
       * The empty set here and the empty list below mean Room runs no generated migrations, so
       * upgrades rely only on those registered in create.
       */
      fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun brokerAccountDao(): BrokerAccountDao = _brokerAccountDao.value
}
