/*
 * Stores broker rows in SQLite through Room and reads them back, with an upsert for a list of
 * entities, a full read, a lookup by id and a bulk delete. Every method runs inside
 * performSuspending on the shared RoomDatabase, which lends a connection for the duration of the
 * block. Writes run in a transaction and reads do not. Nullable Boolean fields are stored as
 * integer 1 or 0 and read back with any non-zero value counting as true, while NULL stays null in
 * both directions. The insert adapter is built once in init and reused by every insertAll call.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BrokerDao_Impl(
  __db: RoomDatabase,
) : BrokerDao {
  /**
   * Database handle shared by every query below; each method takes a connection from it per call
   * instead of holding one.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE text and the field-to-parameter binding, built once so insertAll
   * only has to pass the list.
   */
  private val __insertAdapterOfBrokerEntity: EntityInsertAdapter<BrokerEntity>
  init {
    this.__db = __db
    // Parameter positions 1 to 8 in bind must match the column order in createQuery, so adding a
    // column means updating both, plus the row mapping in getAll and getBrokerById.
    this.__insertAdapterOfBrokerEntity = object : EntityInsertAdapter<BrokerEntity>() {
      // OR REPLACE makes this an upsert keyed on broker_id: an entity with an existing id
      // overwrites the whole row, so a null field in the new entity clears the stored value
      // instead of keeping it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `broker` (`broker_id`,`broker_name`,`broker_nick_name`,`broker_color`,`is_need_sub_broker_id`,`is_need_birthday`,`is_crawler_service_suspend`,`support_crawler_module_version`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BrokerEntity) {
        // brokerId is non-null in BrokerEntity, so it is bound directly with no null branch.
        statement.bindText(1, entity.brokerId)
        val _tmpBrokerName: String? = entity.brokerName
        if (_tmpBrokerName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBrokerName)
        }
        val _tmpBrokerNickName: String? = entity.brokerNickName
        if (_tmpBrokerNickName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBrokerNickName)
        }
        val _tmpBrokerColor: String? = entity.brokerColor
        if (_tmpBrokerColor == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBrokerColor)
        }
        // Booleans are written as integers: true becomes 1, false becomes 0 and null becomes SQL
        // NULL, so the three states stay distinct in the column.
        val _tmpIsNeedSubBrokerId: Boolean? = entity.isNeedSubBrokerId
        val _tmp: Int? = if (_tmpIsNeedSubBrokerId == null) {
          null
        } else {
          if (_tmpIsNeedSubBrokerId) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp.toLong())
        }
        val _tmpIsNeedBirthday: Boolean? = entity.isNeedBirthday
        val _tmp_1: Int? = if (_tmpIsNeedBirthday == null) {
          null
        } else {
          if (_tmpIsNeedBirthday) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_1.toLong())
        }
        val _tmpIsCrawlerServiceSuspend: Boolean? = entity.isCrawlerServiceSuspend
        val _tmp_2: Int? = if (_tmpIsCrawlerServiceSuspend == null) {
          null
        } else {
          if (_tmpIsCrawlerServiceSuspend) 1 else 0
        }
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_2.toLong())
        }
        val _tmpSupportCrawlerModuleVersion: String? = entity.supportCrawlerModuleVersion
        if (_tmpSupportCrawlerModuleVersion == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSupportCrawlerModuleVersion)
        }
      }
    }
  }

  /**
   * Writes the whole list in one transaction, so an exception on any row rolls back the entire
   * list. If the list holds two entities with id "a", the second replaces the first and one row
   * remains.
   */
  public override suspend fun insertAll(brokers: List<BrokerEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBrokerEntity.insert(_connection, brokers)
  }

  /**
   * Returns every row with no ORDER BY, so callers must not rely on any order. An empty table
   * yields an empty list, never null.
   */
  public override suspend fun getAll(): List<BrokerEntity> {
    val _sql: String = "SELECT * FROM broker"
    // Uses a read-only connection and no transaction, since a single SELECT needs neither.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping, because SELECT * gives no
        // fixed order; a renamed or missing column throws here instead of reading the wrong data.
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _columnIndexOfBrokerNickName: Int = getColumnIndexOrThrow(_stmt, "broker_nick_name")
        val _columnIndexOfBrokerColor: Int = getColumnIndexOrThrow(_stmt, "broker_color")
        val _columnIndexOfIsNeedSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "is_need_sub_broker_id")
        val _columnIndexOfIsNeedBirthday: Int = getColumnIndexOrThrow(_stmt, "is_need_birthday")
        val _columnIndexOfIsCrawlerServiceSuspend: Int = getColumnIndexOrThrow(_stmt, "is_crawler_service_suspend")
        val _columnIndexOfSupportCrawlerModuleVersion: Int = getColumnIndexOrThrow(_stmt, "support_crawler_module_version")
        val _result: MutableList<BrokerEntity> = mutableListOf()
        // step() returns true while a row is available, so each pass maps exactly one row.
        while (_stmt.step()) {
          val _item: BrokerEntity
          val _tmpBrokerId: String
          // broker_id is the primary key and is read without a null check, matching the non-null
          // brokerId field.
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String?
          if (_stmt.isNull(_columnIndexOfBrokerName)) {
            _tmpBrokerName = null
          } else {
            _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          }
          val _tmpBrokerNickName: String?
          if (_stmt.isNull(_columnIndexOfBrokerNickName)) {
            _tmpBrokerNickName = null
          } else {
            _tmpBrokerNickName = _stmt.getText(_columnIndexOfBrokerNickName)
          }
          val _tmpBrokerColor: String?
          if (_stmt.isNull(_columnIndexOfBrokerColor)) {
            _tmpBrokerColor = null
          } else {
            _tmpBrokerColor = _stmt.getText(_columnIndexOfBrokerColor)
          }
          val _tmpIsNeedSubBrokerId: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsNeedSubBrokerId)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsNeedSubBrokerId).toInt()
          }
          // Any non-zero value maps to true: a stored 1 gives true, 0 gives false and 2 gives
          // true. NULL skips the let and stays null.
          _tmpIsNeedSubBrokerId = _tmp?.let { it != 0 }
          val _tmpIsNeedBirthday: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfIsNeedBirthday)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfIsNeedBirthday).toInt()
          }
          _tmpIsNeedBirthday = _tmp_1?.let { it != 0 }
          val _tmpIsCrawlerServiceSuspend: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsCrawlerServiceSuspend)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsCrawlerServiceSuspend).toInt()
          }
          _tmpIsCrawlerServiceSuspend = _tmp_2?.let { it != 0 }
          val _tmpSupportCrawlerModuleVersion: String?
          if (_stmt.isNull(_columnIndexOfSupportCrawlerModuleVersion)) {
            _tmpSupportCrawlerModuleVersion = null
          } else {
            _tmpSupportCrawlerModuleVersion = _stmt.getText(_columnIndexOfSupportCrawlerModuleVersion)
          }
          // Arguments are positional and must follow BrokerEntity's parameter order; swapping two
          // String or two Boolean fields would still compile but assign the data to the wrong
          // fields.
          _item = BrokerEntity(_tmpBrokerId,_tmpBrokerName,_tmpBrokerNickName,_tmpBrokerColor,_tmpIsNeedSubBrokerId,_tmpIsNeedBirthday,_tmpIsCrawlerServiceSuspend,_tmpSupportCrawlerModuleVersion)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the matching broker, or null when no row has that id. Since broker_id is the primary
   * key, at most one row can match, so step is called only once.
   */
  public override suspend fun getBrokerById(brokerId: String): BrokerEntity? {
    val _sql: String = "SELECT * FROM broker WHERE broker_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQL parameters are 1-based, so the single placeholder takes index 1.
        _stmt.bindText(_argIndex, brokerId)
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _columnIndexOfBrokerNickName: Int = getColumnIndexOrThrow(_stmt, "broker_nick_name")
        val _columnIndexOfBrokerColor: Int = getColumnIndexOrThrow(_stmt, "broker_color")
        val _columnIndexOfIsNeedSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "is_need_sub_broker_id")
        val _columnIndexOfIsNeedBirthday: Int = getColumnIndexOrThrow(_stmt, "is_need_birthday")
        val _columnIndexOfIsCrawlerServiceSuspend: Int = getColumnIndexOrThrow(_stmt, "is_crawler_service_suspend")
        val _columnIndexOfSupportCrawlerModuleVersion: Int = getColumnIndexOrThrow(_stmt, "support_crawler_module_version")
        val _result: BrokerEntity?
        if (_stmt.step()) {
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String?
          if (_stmt.isNull(_columnIndexOfBrokerName)) {
            _tmpBrokerName = null
          } else {
            _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          }
          val _tmpBrokerNickName: String?
          if (_stmt.isNull(_columnIndexOfBrokerNickName)) {
            _tmpBrokerNickName = null
          } else {
            _tmpBrokerNickName = _stmt.getText(_columnIndexOfBrokerNickName)
          }
          val _tmpBrokerColor: String?
          if (_stmt.isNull(_columnIndexOfBrokerColor)) {
            _tmpBrokerColor = null
          } else {
            _tmpBrokerColor = _stmt.getText(_columnIndexOfBrokerColor)
          }
          val _tmpIsNeedSubBrokerId: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsNeedSubBrokerId)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsNeedSubBrokerId).toInt()
          }
          _tmpIsNeedSubBrokerId = _tmp?.let { it != 0 }
          val _tmpIsNeedBirthday: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfIsNeedBirthday)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfIsNeedBirthday).toInt()
          }
          _tmpIsNeedBirthday = _tmp_1?.let { it != 0 }
          val _tmpIsCrawlerServiceSuspend: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsCrawlerServiceSuspend)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsCrawlerServiceSuspend).toInt()
          }
          _tmpIsCrawlerServiceSuspend = _tmp_2?.let { it != 0 }
          val _tmpSupportCrawlerModuleVersion: String?
          if (_stmt.isNull(_columnIndexOfSupportCrawlerModuleVersion)) {
            _tmpSupportCrawlerModuleVersion = null
          } else {
            _tmpSupportCrawlerModuleVersion = _stmt.getText(_columnIndexOfSupportCrawlerModuleVersion)
          }
          _result = BrokerEntity(_tmpBrokerId,_tmpBrokerName,_tmpBrokerNickName,_tmpBrokerColor,_tmpIsNeedSubBrokerId,_tmpIsNeedBirthday,_tmpIsCrawlerServiceSuspend,_tmpSupportCrawlerModuleVersion)
        } else {
          // No row means the id is absent, so null is returned instead of throwing.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every broker row in a write transaction and returns how many were deleted: 3 for a
   * three-row table, 0 when the table is already empty.
   */
  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM broker"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Read on the same connection right after step, so the count reflects this DELETE.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps to String or Boolean, which need no custom type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
