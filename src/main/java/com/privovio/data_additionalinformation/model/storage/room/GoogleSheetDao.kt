/*
 * Stores a sheet, given as a list of rows mapping column name to cell text, as rows in four tables
 * that all hang off one GoogleSheetUpdatedTime record. The sheetId and sheetName entry points
 * first find or create that record, then the tableId overloads split rows into columns, keys and
 * cells and insert them in that order. Replacing deletes the record first, so the cascading
 * foreign keys clear the old children. The getTable extensions rebuild row maps from the cells on
 * the IO dispatcher.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
interface GoogleSheetDao {

    @Query("SELECT * FROM ${GoogleSheetColumn.GOOGLE_SHEET_COLUMN_TABLE_NAME} WHERE tableId = :tableId")
    suspend fun getColumns(tableId: Long): List<GoogleSheetColumn>

    /**
     * IGNORE lets callers pass the same column once per row; only the first (tableId, name) pair
     * is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGoogleSheetColumns(columns: List<GoogleSheetColumn>)

    @Query("SELECT * FROM ${GoogleSheetPrimaryKey.GOOGLE_SHEET_PRIMARY_KEY_TABLE_NAME} WHERE tableId = :tableId")
    suspend fun getPrimaryKeys(tableId: Long): List<GoogleSheetPrimaryKey>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGoogleSheetPrimaryKey(columns: List<GoogleSheetPrimaryKey>)

    /**
     * Uses the default ABORT strategy, so a cell whose tableId, column and row key already exist
     * makes the insert throw and rolls back the enclosing transaction.
     */
    @Insert
    suspend fun insertGoogleSheetValues(values: List<GoogleSheetValue>)

    @Query("SELECT * FROM ${GoogleSheetValue.GOOGLE_SHEET_VALUE_TABLE_NAME} WHERE tableId = :tableId")
    suspend fun getGoogleSheet(tableId: Long): List<GoogleSheetValue>

    @Query("SELECT * FROM ${GoogleSheetValue.GOOGLE_SHEET_VALUE_TABLE_NAME} WHERE tableId = :tableId AND rowPrimaryKey = :primaryKey")
    suspend fun getGoogleSheet(tableId: Long, primaryKey: String): List<GoogleSheetValue>

    /**
     * The unique index on sheetId and sheetName allows at most one match; null means the sheet was
     * never stored.
     */
    @Query("SELECT * FROM ${GoogleSheetUpdatedTime.GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME} WHERE sheetId = :sheetId AND sheetName = :sheetName LIMIT 1")
    suspend fun getGoogleSheetUpdateTime(sheetId: String, sheetName: String): GoogleSheetUpdatedTime?

    @Insert
    suspend fun insertGoogleSheetUpdateTime(googleSheetUpdatedTime: GoogleSheetUpdatedTime): Long

    /**
     * Returns 0 or 1. Child entities reference this record with ON DELETE CASCADE, so their rows
     * are removed with it.
     */
    @Query("DELETE FROM ${GoogleSheetUpdatedTime.GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME} WHERE sheetId = :sheetId AND sheetName = :sheetName")
    suspend fun deleteGoogleSheetUpdateTime(sheetId: String, sheetName: String): Int

    /**
     * If the sheet is already stored, this reuses the existing id and ignores updatedTime, keeping
     * the old timestamp. Otherwise it inserts a record and uses the row id Room returns. Rows are
     * keyed by position.
     */
    @Transaction
    suspend fun insertTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        table: List<Map<String, String>>
    ) {
        val updatedTimeTableId = getGoogleSheetUpdateTime(
            sheetId = sheetId,
            sheetName = sheetName
        )?.tableId ?: insertGoogleSheetUpdateTime(
            GoogleSheetUpdatedTime(
                sheetId = sheetId,
                sheetName = sheetName,
                updatedTime = updatedTime
            )
        )
        insertTable(tableId = updatedTimeTableId, table = table)
    }

    /**
     * Same lookup as the positional overload, but each row is keyed by the caller's key at the
     * same index.
     */
    @Transaction
    suspend fun insertTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        val updatedTimeTableId = getGoogleSheetUpdateTime(
            sheetId = sheetId,
            sheetName = sheetName
        )?.tableId ?: insertGoogleSheetUpdateTime(
            GoogleSheetUpdatedTime(
                sheetId = sheetId,
                sheetName = sheetName,
                updatedTime = updatedTime
            )
        )
        insertTable(tableId = updatedTimeTableId, keys = keys, table = table)
    }

    /**
     * Deleting first makes the lookup in insertTable find nothing, so a fresh record with the new
     * updatedTime and a new id is created. Everything runs in one transaction, so a failure leaves
     * the old table in place.
     */
    @Transaction
    suspend fun replaceTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        table: List<Map<String, String>>
    ) {
        deleteGoogleSheetUpdateTime(sheetId = sheetId, sheetName = sheetName)
        insertTable(
            sheetId = sheetId,
            sheetName = sheetName,
            updatedTime = updatedTime,
            table = table
        )
    }

    @Transaction
    suspend fun replaceTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        deleteGoogleSheetUpdateTime(sheetId = sheetId, sheetName = sheetName)
        insertTable(
            sheetId = sheetId,
            sheetName = sheetName,
            updatedTime = updatedTime,
            keys = keys,
            table = table
        )
    }

    /**
     * keys needs an entry for every row, in row order; a shorter list throws
     * IndexOutOfBoundsException. Extra keys are still stored, but with no cells. For rows
     * [{a:1},{a:2}] and keys [x, y], this writes cells (a,x,1) and (a,y,2).
     */
    @Transaction
    suspend fun insertTable(
        tableId: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        var rowIndex = 1L
        val googleSheetColumnList = mutableListOf<GoogleSheetColumn>()
        val googleSheetValue = table.flatMap { row ->
            // One key per row, shared by all cells of that row
            val rowPrimaryKey = keys[rowIndex++.toInt() - 1]
            row.map { (columnName, value) ->
                googleSheetColumnList.add(GoogleSheetColumn(tableId = tableId, name = columnName))
                GoogleSheetValue(
                    tableId = tableId,
                    columnName = columnName,
                    rowPrimaryKey = rowPrimaryKey,
                    value = value
                )
            }
        }
        insertGoogleSheetPrimaryKey(columns = keys.map {
            GoogleSheetPrimaryKey(
                tableId = tableId,
                key = it,
                isIndex = false
            )
        })
        // Columns must go in before cells, because each GoogleSheetValue has a foreign key on
        // (tableId, columnName) into the column table.
        insertGoogleSheetColumns(googleSheetColumnList)
        insertGoogleSheetValues(googleSheetValue)
    }

    /**
     * Keys are generated from row position: the first row gets "1", the second "2". They are
     * stored with isIndex = true, whereas the keyed overload stores false.
     */
    @Transaction
    suspend fun insertTable(
        tableId: Long,
        table: List<Map<String, String>>
    ) {
        var rowIndex = 1L
        val keys = mutableListOf<String>()
        val googleSheetColumnList = mutableListOf<GoogleSheetColumn>()
        val googleSheetValue = table.flatMap { row ->
            // Rows are keyed by their 1-based position
            val rowPrimaryKey = rowIndex++.toString()
            keys.add(rowPrimaryKey)
            row.map { (columnName, value) ->
                googleSheetColumnList.add(GoogleSheetColumn(tableId = tableId, name = columnName))
                GoogleSheetValue(
                    tableId = tableId,
                    columnName = columnName,
                    rowPrimaryKey = rowPrimaryKey,
                    value = value
                )
            }
        }
        insertGoogleSheetPrimaryKey(columns = keys.map {
            GoogleSheetPrimaryKey(
                tableId = tableId,
                key = it,
                isIndex = true
            )
        })
        insertGoogleSheetColumns(googleSheetColumnList)
        insertGoogleSheetValues(googleSheetValue)
    }
}

/**
 * Groups cells by row key and orders rows by the key's numeric value, so "10" follows "2".
 * Non-integer keys become null, and sortedBy puts them before all numeric keys. An unknown tableId
 * gives an empty list.
 */
suspend fun GoogleSheetDao.getTable(tableId: Long): List<Map<String, String>> {
    return withContext(Dispatchers.IO) {
        getGoogleSheet(tableId)
            .groupBy { it.rowPrimaryKey }
            .toList()
            .sortedBy { it.first.toIntOrNull() }
            .map { row ->
                row.second.associate { it.columnName to it.value }
            }
    }
}

/**
 * Runs one query per key and keeps the order of primaryKey; an unknown key yields an empty map at
 * its position.
 */
suspend fun GoogleSheetDao.getTable(tableId: Long, primaryKey: List<String>): List<Map<String, String>> {
    return withContext(Dispatchers.IO) {
        primaryKey.map { getRow(tableId, it) }
    }
}

private suspend fun GoogleSheetDao.getRow(tableId: Long, primaryKey: String): Map<String, String> {
    return withContext(Dispatchers.IO) {
        getGoogleSheet(tableId, primaryKey).associate { it.columnName to it.value }
    }
}
