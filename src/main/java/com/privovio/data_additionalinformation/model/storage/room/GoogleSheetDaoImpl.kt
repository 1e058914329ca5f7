/*
 * Stores a sheet as Room entities. The sheet arrives as a list of row maps from column name to
 * cell text, and is saved as distinct column names, one value per cell and one primary key per
 * row, all tagged with a table id. Rows are keyed either by caller-supplied strings or by their
 * position in the list. The sheet-level overloads first insert a GoogleSheetUpdatedTime record for
 * the sheet id and name, then reuse its returned id as the table id. The replace methods delete
 * the update-time record for that sheet id and name before inserting again.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.Dao
import androidx.room.Transaction

@Dao
internal abstract class GoogleSheetDaoImpl : GoogleSheetDao {
    abstract override suspend fun deleteGoogleSheetUpdateTime(sheetId: String, sheetName: String): Int

    abstract override suspend fun getColumns(tableId: Long): List<GoogleSheetColumn>

    abstract override suspend fun getGoogleSheet(tableId: Long, primaryKey: String): List<GoogleSheetValue>

    abstract override suspend fun getGoogleSheet(tableId: Long): List<GoogleSheetValue>

    abstract override suspend fun getGoogleSheetUpdateTime(sheetId: String, sheetName: String): GoogleSheetUpdatedTime?

    abstract override suspend fun getPrimaryKeys(tableId: Long): List<GoogleSheetPrimaryKey>

    abstract override suspend fun insertGoogleSheetColumns(columns: List<GoogleSheetColumn>)

    abstract override suspend fun insertGoogleSheetPrimaryKey(columns: List<GoogleSheetPrimaryKey>)

    abstract override suspend fun insertGoogleSheetUpdateTime(googleSheetUpdatedTime: GoogleSheetUpdatedTime): Long

    abstract override suspend fun insertGoogleSheetValues(values: List<GoogleSheetValue>)

    override suspend fun insertTable(
        tableId: Long,
        table: List<Map<String, String>>
    ) {
        // The column list is the union of keys across all rows with duplicates dropped, so any
        // header present in at least one row gets one GoogleSheetColumn. For example, rows with
        // keys {a,b} and {a,c} yield columns a, b, c.
        val primaryKey = table.flatMap { it.keys }
            .distinct()
            .map { GoogleSheetColumn(tableId, it) }
        // Each cell becomes one value keyed by its row's zero-based index as a string, so cells in
        // the second row get rowPrimaryKey "1". Rows may hold different key sets, and a key
        // missing from a row produces no value for it.
        val googleSheetTable = table.flatMapIndexed { index, row ->
            row.map {
                GoogleSheetValue(
                    tableId = tableId,
                    columnName = it.key,
                    rowPrimaryKey = index.toString(),
                    value = it.value
                )
            }
        }
        // Adds one key per row with isIndex = true, using the same index strings as the
        // rowPrimaryKey values built above.
        val allPrimaryKey = table.mapIndexed { index, _ ->
            GoogleSheetPrimaryKey(
                tableId = tableId,
                key = index.toString(),
                isIndex = true
            )
        }
        insertGoogleSheetColumns(primaryKey)
        insertGoogleSheetValues(googleSheetTable)
        insertGoogleSheetPrimaryKey(allPrimaryKey)
    }

    override suspend fun insertTable(
        tableId: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        val primaryKey = table.flatMap { it.keys }
            .distinct()
            .map { GoogleSheetColumn(tableId, it) }

        // Rows are paired with keys by position. Because zip stops at the shorter list, rows
        // beyond the last key get no values.
        val googleSheetTable = table.zip(keys)
            .map { (row, primaryKey) ->
                row.map {
                    GoogleSheetValue(
                        tableId = tableId,
                        columnName = it.key,
                        rowPrimaryKey = primaryKey,
                        value = it.value
                    )
                }
            }.flatten()
        // The supplied keys are stored as they are, one per key, flagged isIndex = false.
        val allPrimaryKey = keys.map { GoogleSheetPrimaryKey(tableId, it, false) }
        insertGoogleSheetColumns(primaryKey)
        insertGoogleSheetPrimaryKey(allPrimaryKey)
        insertGoogleSheetValues(googleSheetTable)
    }

    override suspend fun insertTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        val googleSheetUpdatedTime = GoogleSheetUpdatedTime(
            sheetId = sheetId,
            sheetName = sheetName,
            updatedTime = updatedTime
        )
        // The Long returned by inserting the update-time record becomes the tableId that links
        // this sheet's columns, values and keys.
        val sheetKey = insertGoogleSheetUpdateTime(googleSheetUpdatedTime)
        insertTable(sheetKey, keys, table)
    }

    override suspend fun insertTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        table: List<Map<String, String>>
    ) {
        val googleSheetUpdatedTime = GoogleSheetUpdatedTime(
            sheetId = sheetId,
            sheetName = sheetName,
            updatedTime = updatedTime
        )
        val sheetKey = insertGoogleSheetUpdateTime(googleSheetUpdatedTime)
        insertTable(sheetKey, table)
    }

    @Transaction
    override suspend fun replaceTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        // The Room transaction wraps both the delete and the insert, so removing the old record
        // and storing the new data commit together or roll back together.
        deleteGoogleSheetUpdateTime(sheetId, sheetName)
        insertTable(sheetId, sheetName, updatedTime, keys, table)
    }

    @Transaction
    override suspend fun replaceTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        table: List<Map<String, String>>
    ) {
        deleteGoogleSheetUpdateTime(sheetId, sheetName)
        insertTable(sheetId, sheetName, updatedTime, table)
    }
}
