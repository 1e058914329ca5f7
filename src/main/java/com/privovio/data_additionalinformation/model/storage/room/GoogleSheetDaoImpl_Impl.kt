/*
 * Stores spreadsheet data in a Room database across four tables: update-time records per sheet id
 * and sheet name, column names per table id, row keys per table id with an index flag, and cell
 * values keyed by table id, column name and row key. Each single-entity insert method runs a
 * prepared INSERT OR REPLACE through an insert adapter on a writable connection. Each multi-step
 * insertTable and replaceTable overload runs the superclass logic inside one transaction. Each
 * query prepares its SQL, binds arguments by position, steps through the rows into entity objects
 * and always closes the statement in a finally block.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class GoogleSheetDaoImpl_Impl(
  private val __db: RoomDatabase,
) : GoogleSheetDaoImpl() {
  /**
   * Adapter for the update-time table; its statement is prepared and bound once for each entity
   * passed to insert or insertAndReturnId.
   */
  private val __insertAdapterOfGoogleSheetUpdatedTime: EntityInsertAdapter<GoogleSheetUpdatedTime> =
      object : EntityInsertAdapter<GoogleSheetUpdatedTime>() {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `google_sheet_updated_time_table` (`id`,`sheet_id`,`sheet_name`,`updated_time`) VALUES (?,?,?,?)"

        // Placeholders are bound in the order of the column list in createQuery, so reordering
        // either one requires reordering the other.
        public override fun bind(statement: SQLiteStatement, entity: GoogleSheetUpdatedTime) {
          // A null id is bound as SQL NULL rather than a number, leaving the stored id to the
          // table's own key rules; insertAndReturnId then reports the row id that was written.
          if (entity.id == null) {
            statement.bindNull(1)
          } else {
            statement.bindLong(1, entity.id)
          }
          statement.bindText(2, entity.sheetId)
          statement.bindText(3, entity.sheetName)
          statement.bindLong(4, entity.updatedTime)
        }
      }

  /**
   * Adapter for cell values; with OR REPLACE, a row that clashes with a key constraint the table
   * declares is deleted and the new one is written, so writing the same cell again overwrites it
   * instead of failing.
   */
  private val __insertAdapterOfGoogleSheetValue: EntityInsertAdapter<GoogleSheetValue> =
      object : EntityInsertAdapter<GoogleSheetValue>() {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `google_sheet_value_table_name` (`table_id`,`column_name`,`row_primary_key`,`value`) VALUES (?,?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: GoogleSheetValue) {
          statement.bindLong(1, entity.tableId)
          statement.bindText(2, entity.columnName)
          statement.bindText(3, entity.rowPrimaryKey)
          statement.bindText(4, entity.value)
        }
      }

  /**
   * Adapter for column names of a table; like the other adapters it replaces on conflict instead
   * of aborting the insert.
   */
  private val __insertAdapterOfGoogleSheetColumn: EntityInsertAdapter<GoogleSheetColumn> =
      object : EntityInsertAdapter<GoogleSheetColumn>() {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `google_sheet_column_table_name` (`table_id`,`name`) VALUES (?,?)"

        public override fun bind(statement: SQLiteStatement, entity: GoogleSheetColumn) {
          statement.bindLong(1, entity.tableId)
          statement.bindText(2, entity.name)
        }
      }

  /**
   * Adapter for row keys; the is_index column is what getGoogleSheet(tableId) and getPrimaryKeys
   * later filter on.
   */
  private val __insertAdapterOfGoogleSheetPrimaryKey:
      EntityInsertAdapter<GoogleSheetPrimaryKey> = object :
      EntityInsertAdapter<GoogleSheetPrimaryKey>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `google_sheet_primary_key_table_name` (`table_id`,`key`,`is_index`) VALUES (?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: GoogleSheetPrimaryKey) {
      statement.bindLong(1, entity.tableId)
      statement.bindText(2, entity.key)
      // The Boolean is stored as 1 or 0, matching the literal is_index = 1 and is_index = 0
      // conditions in the queries below; getPrimaryKeys maps any non-zero value back to true.
      val _tmp: Int = if (entity.isIndex) 1 else 0
      statement.bindLong(3, _tmp.toLong())
    }
  }

  /**
   * The flags passed to performSuspending ask for a writable connection inside a transaction; the
   * returned Long is the row id of the inserted or replacing row.
   */
  public override suspend fun insertGoogleSheetUpdateTime(googleSheetUpdatedTime: GoogleSheetUpdatedTime): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfGoogleSheetUpdatedTime.insertAndReturnId(_connection,
        googleSheetUpdatedTime)
    _result
  }

  /**
   * All entities in the list are written in the same transaction, so a failure partway rolls back
   * the earlier rows of this call; an empty list writes nothing.
   */
  public override suspend fun insertGoogleSheetValues(values: List<GoogleSheetValue>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGoogleSheetValue.insert(_connection, values)
  }

  public override suspend fun insertGoogleSheetColumns(columns: List<GoogleSheetColumn>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGoogleSheetColumn.insert(_connection, columns)
  }

  /**
   * Despite the parameter name, the list holds row-key entities, not columns.
   */
  public override suspend fun insertGoogleSheetPrimaryKey(columns: List<GoogleSheetPrimaryKey>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGoogleSheetPrimaryKey.insert(_connection, columns)
  }

  /**
   * Each insertTable and replaceTable overload runs the superclass body through
   * performInTransactionSuspending, so every write that body makes commits together or rolls back
   * together.
   */
  public override suspend fun insertTable(
    sheetId: String,
    sheetName: String,
    updatedTime: Long,
    table: List<Map<String, String>>,
  ): Unit = performInTransactionSuspending(__db) {
    // The super@ qualifier is required: an unqualified call would resolve to this override and
    // recurse without end.
    super@GoogleSheetDaoImpl_Impl.insertTable(sheetId, sheetName, updatedTime, table)
  }

  public override suspend fun insertTable(tableId: Long, table: List<Map<String, String>>): Unit =
      performInTransactionSuspending(__db) {
    super@GoogleSheetDaoImpl_Impl.insertTable(tableId, table)
  }

  public override suspend fun insertTable(
    sheetId: String,
    sheetName: String,
    updatedTime: Long,
    keys: List<String>,
    table: List<Map<String, String>>,
  ): Unit = performInTransactionSuspending(__db) {
    super@GoogleSheetDaoImpl_Impl.insertTable(sheetId, sheetName, updatedTime, keys, table)
  }

  public override suspend fun insertTable(
    tableId: Long,
    keys: List<String>,
    table: List<Map<String, String>>,
  ): Unit = performInTransactionSuspending(__db) {
    super@GoogleSheetDaoImpl_Impl.insertTable(tableId, keys, table)
  }

  /**
   * Like the insertTable overloads, replacement is wrapped in one transaction, so readers never
   * see a half-replaced table once it commits.
   */
  public override suspend fun replaceTable(
    sheetId: String,
    sheetName: String,
    updatedTime: Long,
    table: List<Map<String, String>>,
  ): Unit = performInTransactionSuspending(__db) {
    super@GoogleSheetDaoImpl_Impl.replaceTable(sheetId, sheetName, updatedTime, table)
  }

  public override suspend fun replaceTable(
    sheetId: String,
    sheetName: String,
    updatedTime: Long,
    keys: List<String>,
    table: List<Map<String, String>>,
  ): Unit = performInTransactionSuspending(__db) {
    super@GoogleSheetDaoImpl_Impl.replaceTable(sheetId, sheetName, updatedTime, keys, table)
  }

  /**
   * Returns only values whose column is listed for the table and whose row key is flagged is_index
   * = 1. Example: with columns a and b and index key r1 for table 7, the value (7, "c", "r1") is
   * dropped because c is not listed, and (7, "a", "r2") is dropped because r2 is not an index key.
   */
  public override suspend fun getGoogleSheet(tableId: Long): List<GoogleSheetValue> {
    // trimMargin removes everything up to each leading bar, leaving a leading newline and
    // indentation that SQLite ignores as whitespace.
    val _sql: String = """
            |
            |            SELECT * FROM google_sheet_value_table_name
            |            WHERE table_id  = ? AND column_name IN (
            |                SELECT name FROM google_sheet_column_table_name
            |                WHERE table_id = ?
            |            ) AND row_primary_key IN (
            |                SELECT `key` FROM google_sheet_primary_key_table_name
            |                WHERE table_id = ? AND is_index = 1
            |            )
            |        
            """.trimMargin()
    // Read-only connection without a transaction, as the flags passed to performSuspending
    // request.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same tableId is bound to all three placeholders because the outer query and both
        // subqueries each filter on it.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, tableId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, tableId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, tableId)
        // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
        // SELECT * no longer returns a column with that name.
        val _columnIndexOfTableId: Int = getColumnIndexOrThrow(_stmt, "table_id")
        val _columnIndexOfColumnName: Int = getColumnIndexOrThrow(_stmt, "column_name")
        val _columnIndexOfRowPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "row_primary_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _result: MutableList<GoogleSheetValue> = mutableListOf()
        // step() returns false once rows run out, so a table with no matching rows yields an empty
        // list.
        while (_stmt.step()) {
          val _item: GoogleSheetValue
          val _tmpTableId: Long
          _tmpTableId = _stmt.getLong(_columnIndexOfTableId)
          val _tmpColumnName: String
          _tmpColumnName = _stmt.getText(_columnIndexOfColumnName)
          val _tmpRowPrimaryKey: String
          _tmpRowPrimaryKey = _stmt.getText(_columnIndexOfRowPrimaryKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _item = GoogleSheetValue(_tmpTableId,_tmpColumnName,_tmpRowPrimaryKey,_tmpValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a single row by its key: unlike the one-argument overload, it does not check the
   * key's is_index flag, only that the column is listed for the table.
   */
  public override suspend fun getGoogleSheet(tableId: Long, primaryKey: String):
      List<GoogleSheetValue> {
    val _sql: String = """
            |
            |            SELECT * FROM google_sheet_value_table_name
            |            WHERE table_id  = ? AND column_name IN (
            |                SELECT name FROM google_sheet_column_table_name
            |                WHERE table_id = ?
            |            ) AND row_primary_key = ?
            |        
            """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, tableId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, tableId)
        _argIndex = 3
        _stmt.bindText(_argIndex, primaryKey)
        val _columnIndexOfTableId: Int = getColumnIndexOrThrow(_stmt, "table_id")
        val _columnIndexOfColumnName: Int = getColumnIndexOrThrow(_stmt, "column_name")
        val _columnIndexOfRowPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "row_primary_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _result: MutableList<GoogleSheetValue> = mutableListOf()
        while (_stmt.step()) {
          val _item: GoogleSheetValue
          val _tmpTableId: Long
          _tmpTableId = _stmt.getLong(_columnIndexOfTableId)
          val _tmpColumnName: String
          _tmpColumnName = _stmt.getText(_columnIndexOfColumnName)
          val _tmpRowPrimaryKey: String
          _tmpRowPrimaryKey = _stmt.getText(_columnIndexOfRowPrimaryKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _item = GoogleSheetValue(_tmpTableId,_tmpColumnName,_tmpRowPrimaryKey,_tmpValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every column name stored for the table, in the order SQLite yields them, which the
   * query does not fix.
   */
  public override suspend fun getColumns(tableId: Long): List<GoogleSheetColumn> {
    val _sql: String = """
            |
            |            SELECT * FROM google_sheet_column_table_name
            |            WHERE table_id = ?
            |        
            """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, tableId)
        val _columnIndexOfTableId: Int = getColumnIndexOrThrow(_stmt, "table_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<GoogleSheetColumn> = mutableListOf()
        while (_stmt.step()) {
          val _item: GoogleSheetColumn
          val _tmpTableId: Long
          _tmpTableId = _stmt.getLong(_columnIndexOfTableId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = GoogleSheetColumn(_tmpTableId,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only keys with is_index = 0 are returned, the complement of the keys that
   * getGoogleSheet(tableId) uses to select rows.
   */
  public override suspend fun getPrimaryKeys(tableId: Long): List<GoogleSheetPrimaryKey> {
    val _sql: String = """
            |
            |            SELECT * FROM google_sheet_primary_key_table_name
            |            WHERE table_id = ? AND is_index = 0
            |        
            """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, tableId)
        val _columnIndexOfTableId: Int = getColumnIndexOrThrow(_stmt, "table_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfIsIndex: Int = getColumnIndexOrThrow(_stmt, "is_index")
        val _result: MutableList<GoogleSheetPrimaryKey> = mutableListOf()
        while (_stmt.step()) {
          val _item: GoogleSheetPrimaryKey
          val _tmpTableId: Long
          _tmpTableId = _stmt.getLong(_columnIndexOfTableId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpIsIndex: Boolean
          val _tmp: Int
          // Any non-zero stored value maps to true, so the 1 written by the insert adapter reads
          // back as true.
          _tmp = _stmt.getLong(_columnIndexOfIsIndex).toInt()
          _tmpIsIndex = _tmp != 0
          _item = GoogleSheetPrimaryKey(_tmpTableId,_tmpKey,_tmpIsIndex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the first matching row is read; if several rows share the sheet id and name, the rest are
   * ignored, and no match returns null.
   */
  public override suspend fun getGoogleSheetUpdateTime(sheetId: String, sheetName: String):
      GoogleSheetUpdatedTime? {
    val _sql: String = """
            |
            |            SELECT * FROM google_sheet_updated_time_table
            |            WHERE sheet_id = ? AND sheet_name = ?
            |        
            """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sheetId)
        _argIndex = 2
        _stmt.bindText(_argIndex, sheetName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSheetId: Int = getColumnIndexOrThrow(_stmt, "sheet_id")
        val _columnIndexOfSheetName: Int = getColumnIndexOrThrow(_stmt, "sheet_name")
        val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
        val _result: GoogleSheetUpdatedTime?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpSheetId: String
          _tmpSheetId = _stmt.getText(_columnIndexOfSheetId)
          val _tmpSheetName: String
          _tmpSheetName = _stmt.getText(_columnIndexOfSheetName)
          val _tmpUpdatedTime: Long
          _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
          _result = GoogleSheetUpdatedTime(_tmpId,_tmpSheetId,_tmpSheetName,_tmpUpdatedTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns how many rows the DELETE removed, 0 when nothing matched.
   */
  public override suspend fun deleteGoogleSheetUpdateTime(sheetId: String, sheetName: String):
      Int {
    val _sql: String = """
            |
            |            DELETE FROM google_sheet_updated_time_table
            |            WHERE sheet_id = ? AND sheet_name = ?
            |        
            """.trimMargin()
    // Runs on a writable connection inside a transaction, the same flags the insert methods use.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sheetId)
        _argIndex = 2
        _stmt.bindText(_argIndex, sheetName)
        // A DELETE produces no result rows, so a single step() runs it to completion.
        _stmt.step()
        // getTotalChangedRows reads the change count from the same connection, so it must follow
        // the step() directly, before any other statement runs on it.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converter classes this implementation needs; the list is empty because every
   * field it binds or reads is a Long, String or Boolean handled directly.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
