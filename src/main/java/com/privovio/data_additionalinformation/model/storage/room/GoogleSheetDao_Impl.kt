/*
 * Stores and reads Google Sheet data in Room through four tables: update-time records, cell
 * values, column names and row keys. Each kind is written by its own insert adapter using INSERT
 * OR REPLACE. Reads join the tables by table id. Every write runs through performSuspending as a
 * non-read-only transaction, and every read runs read-only without a transaction. A value only
 * comes back from the full-sheet query if its column is registered for that table and its row key
 * is flagged is_index = 1. Values written without matching column and key rows are stored but
 * never returned there.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "LocalVariableName"
)
/**
 * Implements GoogleSheetDao over one RoomDatabase. Every query prepares its statement on the
 * connection handed in by performSuspending and closes it in a finally block, so a statement is
 * released even when binding or reading throws.
 */
internal class GoogleSheetDao_Impl(
    __db: RoomDatabase,
) : GoogleSheetDao {
    private val __db: RoomDatabase

    /**
     * The four adapters are built once in init and reused by every insert call; each pairs its
     * INSERT OR REPLACE text with a bind that fills the placeholders in column order.
     */
    private val __insertAdapterOfGoogleSheetUpdatedTime:
            EntityInsertAdapter<GoogleSheetUpdatedTime>

    private val __insertAdapterOfGoogleSheetValue: EntityInsertAdapter<GoogleSheetValue>

    private val __insertAdapterOfGoogleSheetColumn: EntityInsertAdapter<GoogleSheetColumn>

    private val __insertAdapterOfGoogleSheetPrimaryKey:
            EntityInsertAdapter<GoogleSheetPrimaryKey>
    init {
        this.__db = __db
        this.__insertAdapterOfGoogleSheetUpdatedTime = object :
            EntityInsertAdapter<GoogleSheetUpdatedTime>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `${GoogleSheetUpdatedTime.GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME}` (`id`,`sheet_id`,`sheet_name`,`updated_time`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement,
                    entity: GoogleSheetUpdatedTime) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1,
                            _tmpId)
                }
                statement.bindText(2, entity.sheetId)
                statement.bindText(3, entity.sheetName)
                statement.bindLong(4, entity.updatedTime)
            }
        }
        // Binds table id, column name, row key and cell text in the order of the column list; a
        // row that conflicts with an existing key in the value table replaces it rather than
        // failing.
        this.__insertAdapterOfGoogleSheetValue = object : EntityInsertAdapter<GoogleSheetValue>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `google_sheet_value_table_name` (`table_id`,`column_name`,`row_primary_key`,`value`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: GoogleSheetValue) {
                statement.bindLong(1, entity.tableId)
                statement.bindText(2, entity.columnName)
                statement.bindText(3, entity.rowPrimaryKey)
                statement.bindText(4, entity.value)
            }
        }
        this.__insertAdapterOfGoogleSheetColumn = object :
            EntityInsertAdapter<GoogleSheetColumn>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `google_sheet_column_table_name` (`table_id`,`name`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: GoogleSheetColumn) {
                statement.bindLong(1, entity.tableId)
                statement.bindText(2, entity.name)
            }
        }
        // The primary key is (table_id, key), so writing (5, "A", false) and then (5, "A", true)
        // leaves a single row whose is_index is 1.
        this.__insertAdapterOfGoogleSheetPrimaryKey = object :
            EntityInsertAdapter<GoogleSheetPrimaryKey>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `${GoogleSheetPrimaryKey.GOOGLE_SHEET_PRIMARY_KEY_TABLE_NAME}` (`table_id`,`key`,`is_index`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: GoogleSheetPrimaryKey) {
                statement.bindLong(1, entity.tableId)
                statement.bindText(2, entity.key)
                // SQLite has no boolean type, so the flag is stored as the integer 1 or 0 that the
                // read queries compare against.
                val _tmp: Int = if (entity.isIndex) 1 else 0
                statement.bindLong(3, _tmp.toLong())
            }
        }
    }

    /**
     * Returns the rowid from insertAndReturnId. With REPLACE this is the id of the newly written
     * row, also when it displaced an older one.
     */
    public override suspend fun insertGoogleSheetUpdateTime(googleSheetUpdatedTime:
            GoogleSheetUpdatedTime): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfGoogleSheetUpdatedTime.insertAndReturnId(_connection,
                googleSheetUpdatedTime)
        _result
    }

    /**
     * The whole list is written inside one transaction, so a failure part way through rolls back
     * the earlier rows of the same call; an empty list writes nothing.
     */
    public override suspend fun insertGoogleSheetValues(values: List<GoogleSheetValue>): Unit =
            performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfGoogleSheetValue.insert(_connection, values)
    }

    public override suspend fun insertGoogleSheetColumns(columns: List<GoogleSheetColumn>): Unit =
            performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfGoogleSheetColumn.insert(_connection, columns)
    }

    public override suspend fun insertGoogleSheetPrimaryKey(columns: List<GoogleSheetPrimaryKey>): Unit =
            performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfGoogleSheetPrimaryKey.insert(_connection, columns)
    }

    /**
     * Returns every stored value of one table whose column appears in the column table and whose
     * row key is flagged is_index = 1. Rows are built in the order SQLite yields them.
     */
    public override suspend fun getGoogleSheet(tableId: Long): List<GoogleSheetValue> {
        val _sql: String = """
            |
            |            SELECT * FROM google_sheet_value_table_name
            |            WHERE table_id  = ? AND column_name IN (
            |                SELECT name FROM google_sheet_column_table_name
            |                WHERE table_id = ?
            |            ) AND row_primary_key IN (
            |                SELECT `key` FROM ${GoogleSheetPrimaryKey.GOOGLE_SHEET_PRIMARY_KEY_TABLE_NAME}
            |                WHERE table_id = ? AND is_index = 1
            |            )
            |        
            """.trimMargin()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The same tableId fills all three placeholders, so with tableId 7 the outer
                // table, the column subquery and the key subquery are all restricted to 7.
                _stmt.bindLong(_argIndex, tableId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, tableId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, tableId)
                // Column positions are looked up once before the loop; getColumnIndexOrThrow
                // throws if the result set lacks a name, which would mean the table shape no
                // longer matches the entity.
                val _columnIndexOfTableId: Int =
                        getColumnIndexOrThrow(_stmt, "table_id")
                val _columnIndexOfColumnName: Int = getColumnIndexOrThrow(_stmt,
                        "column_name")
                val _columnIndexOfRowPrimaryKey: Int = getColumnIndexOrThrow(_stmt,
                        "row_primary_key")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt,
                        "value")
                val _result: MutableList<GoogleSheetValue> = mutableListOf()
                // step() returns false once rows run out, so a table with no matching values
                // yields an empty list rather than null.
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
                    _item =
                            GoogleSheetValue(_tmpTableId,_tmpColumnName,_tmpRowPrimaryKey,_tmpValue)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Matches a single row key directly instead of through the key table, so it also returns
     * values for keys flagged is_index = 0 or keys never recorded there, as long as the column is
     * registered.
     */
    public override suspend fun getGoogleSheet(tableId: Long, primaryKey: String): List<GoogleSheetValue> {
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
                // Unlike the first two placeholders, the third is bound as text, because
                // row_primary_key holds strings.
                _stmt.bindText(_argIndex, primaryKey)
                val _columnIndexOfTableId: Int =
                        getColumnIndexOrThrow(_stmt, "table_id")
                val _columnIndexOfColumnName: Int = getColumnIndexOrThrow(_stmt,
                        "column_name")
                val _columnIndexOfRowPrimaryKey: Int = getColumnIndexOrThrow(_stmt,
                        "row_primary_key")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt,
                        "value")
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
                    _item =
                            GoogleSheetValue(_tmpTableId,_tmpColumnName,_tmpRowPrimaryKey,_tmpValue)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists every column name recorded for a table, or an empty list when none are stored.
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
                val _columnIndexOfTableId: Int =
                        getColumnIndexOrThrow(_stmt, "table_id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt,
                        "name")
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
     * Returns only keys with is_index = 0, the opposite set from the keys that filter values in
     * the single-argument getGoogleSheet.
     */
    public override suspend fun getPrimaryKeys(tableId: Long): List<GoogleSheetPrimaryKey> {
        val _sql: String = """
            |
            |            SELECT * FROM ${GoogleSheetPrimaryKey.GOOGLE_SHEET_PRIMARY_KEY_TABLE_NAME}
            |            WHERE table_id = ? AND is_index = 0
            |        
            """.trimMargin()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, tableId)
                val _columnIndexOfTableId: Int =
                        getColumnIndexOrThrow(_stmt, "table_id")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt,
                        "key")
                val _columnIndexOfIsIndex: Int = getColumnIndexOrThrow(_stmt,
                        "is_index")
                val _result: MutableList<GoogleSheetPrimaryKey> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GoogleSheetPrimaryKey
                    val _tmpTableId: Long
                    _tmpTableId = _stmt.getLong(_columnIndexOfTableId)
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpIsIndex: Boolean
                    val _tmp: Int
                    // Any nonzero stored integer reads as true, so the check mirrors the 1/0
                    // written by the insert adapter.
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
     * Reads only the first matching row and returns null when none match. The index on sheet_id
     * and sheet_name is not unique, so duplicates can exist, and without ORDER BY which one comes
     * first is not fixed.
     */
    public override suspend fun getGoogleSheetUpdateTime(sheetId: String,
            sheetName: String): GoogleSheetUpdatedTime? {
        val _sql: String = """
            |
            |            SELECT * FROM ${GoogleSheetUpdatedTime.GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME}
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
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt,
                        "id")
                val _columnIndexOfSheetId: Int = getColumnIndexOrThrow(_stmt,
                        "sheet_id")
                val _columnIndexOfSheetName: Int = getColumnIndexOrThrow(_stmt,
                        "sheet_name")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt,
                        "updated_time")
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
                    _result =
                            GoogleSheetUpdatedTime(_tmpId,_tmpSheetId,_tmpSheetName,_tmpUpdatedTime)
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
     * Deletes every update-time row for the sheet id and name pair and reports how many went, for
     * example 0 when nothing matched.
     */
    public override suspend fun deleteGoogleSheetUpdateTime(sheetId: String, sheetName: String): Int {
        val _sql: String = """
            |
            |            DELETE FROM ${GoogleSheetUpdatedTime.GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME}
            |            WHERE sheet_id = ? AND sheet_name = ?
            |        
            """.trimMargin()
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, sheetId)
                _argIndex = 2
                _stmt.bindText(_argIndex, sheetName)
                // A single step() runs the DELETE; getTotalChangedRows then reads the change count
                // that this statement left on the same connection.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * No type converters are listed because every bound column is a Long, String or Boolean.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
