/*
 * Serves sheet data from the local Room tables when they are at least as new as the sheet's server
 * update time, and otherwise from another GoogleSheetDataSource, saving what that source returns.
 * Each public call first reads the stored update time through the DAO, then asks
 * GoogleSheetUpdatedSource for the server time, and comparing the two picks the path. On the local
 * path, columns (and, for keyed calls, keys) missing from the stored table are fetched from the
 * other source, written into the same table by its id, and merged into the answer.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

import com.privovio.data_additionalinformation.model.storage.room.GoogleSheetDao
import com.privovio.data_additionalinformation.model.storage.room.getTable

/**
 * 從資料庫取得資料
 *
 */
class GoogleSheetPersistentDataSource(
    private val dao: GoogleSheetDao,
    private val otherSource: GoogleSheetDataSource,
    private val googleSheetUpdatedSource: GoogleSheetUpdatedSource
) : GoogleSheetDataSource {

    /**
     * 批次取得google表單
     */
    override suspend fun getGoogleSheet(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>
    ): Result<GoogleSheetDTO> {
        val sheetId = requestPojo.sheetId
        val sheet = requestPojo.sheetName
        // A null result means nothing is stored for this sheet id and sheet name pair, so no table
        // id is available.
        val updatedTimeDB = dao.getGoogleSheetUpdateTime(sheetId = sheetId, sheetName = sheet)
        // When the server update time can't be read, stored data is used if there is any;
        // otherwise the failure is returned.
        val updatedTimeServer = googleSheetUpdatedSource.getUpdatedTime(requestPojo).getOrElse {
            if (updatedTimeDB == null) return Result.failure(it) else updatedTimeDB.updatedTime
        }
        // When the server time could not be read, it was set equal to the stored time, so this
        // check passes and the local path is taken. Equal times also count as up to date.
        return if (updatedTimeDB != null && updatedTimeDB.updatedTime >= updatedTimeServer) {
            getLocalDataAndFetchLackColumn(
                requestPojo = requestPojo,
                columns = columns,
                tableId = updatedTimeDB.tableId
            )
        } else {
            // Reached when nothing is stored or the server is newer. The table is replaced and
            // stamped with the server time, so a later call that sees the same server time reads
            // locally.
            otherSource.getGoogleSheet(
                requestPojo = requestPojo,
                columns = columns
            ).onSuccess { googleSheetDTO ->
                dao.replaceTable(
                    sheetId = sheetId,
                    sheetName = sheet,
                    updatedTime = updatedTimeServer,
                    table = googleSheetDTO.data
                )
            }
        }
    }

    /**
     * 批次取得google表單，會根據key取行，columns取列資料
     */
    override suspend fun getGoogleSheetWithKey(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
        keys: List<String>
    ): Result<GoogleSheetDTO> {
        val sheetId = requestPojo.sheetId
        val sheet = requestPojo.sheetName
        val updatedTimeDB = dao.getGoogleSheetUpdateTime(sheetId = sheetId, sheetName = sheet)
        val updatedTimeServer = googleSheetUpdatedSource.getUpdatedTime(requestPojo).getOrElse {
            if (updatedTimeDB == null) return Result.failure(it) else updatedTimeDB.updatedTime
        }
        // Same decision as in getGoogleSheet, but the local path also checks which requested keys
        // are stored.
        return if (updatedTimeDB != null && updatedTimeDB.updatedTime >= updatedTimeServer) {
            getLocalDataWithKeysAndFetchLackColumn(
                requestPojo = requestPojo,
                columns = columns,
                keys = keys,
                tableId = updatedTimeDB.tableId
            )
        } else {
            // The keys are passed to replaceTable along with the rows, so later keyed calls can
            // find which keys are already stored.
            otherSource.getGoogleSheetWithKey(
                requestPojo = requestPojo,
                columns = columns,
                keys = keys
            ).onSuccess { googleSheetDTO ->
                dao.replaceTable(
                    sheetId = sheetId,
                    sheetName = sheet,
                    updatedTime = updatedTimeServer,
                    keys = keys,
                    table = googleSheetDTO.data
                )
            }
        }
    }

    private suspend fun getLocalDataAndFetchLackColumn(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
        tableId: Long
    ): Result<GoogleSheetDTO> {
        // runCatching turns a DAO exception, or a remote failure rethrown by getOrThrow below,
        // into a failed Result.
        return runCatching {
            val columnList = dao.getColumns(tableId)
            val lackColumn = columns.filterNot { column ->
                columnList.any {
                    it.name == column
                }
            }
            // Only the table id is passed, not the requested columns, so the local answer carries
            // whatever getTable returns for the whole table.
            val dataTable = dao.getTable(tableId)
            if (lackColumn.isEmpty()) {
                GoogleSheetDTO(data = dataTable)
            } else {
                // Only the missing columns are requested, and they are added to the existing table
                // id instead of replacing the table.
                otherSource
                    .getGoogleSheet(
                        requestPojo = requestPojo,
                        columns = lackColumn
                    )
                    .onSuccess { googleSheetDTO ->
                        dao.insertTable(
                            tableId = tableId,
                            table = googleSheetDTO.data
                        )
                    }
                    .mapCatching { googleSheetDTO ->
                        if (dataTable.isNotEmpty()) {
                            // Local and fetched entries are paired by position, and zip stops at
                            // the shorter list. For example, a local [{x=1}] and a fetched [{y=2}]
                            // give [{x=1, y=2}].
                            GoogleSheetDTO(
                                data = dataTable.zip(googleSheetDTO.data) { localColumn, newColumn ->
                                    localColumn + newColumn
                                }
                            )
                        } else {
                            // With no local rows there is nothing to pair, so the fetched data is
                            // returned as is.
                            googleSheetDTO
                        }
                    }.getOrThrow()
            }
        }
    }

    private suspend fun getLocalDataWithKeysAndFetchLackColumn(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
        keys: List<String>,
        tableId: Long
    ): Result<GoogleSheetDTO> {
        return runCatching {
            val columnList = dao.getColumns(tableId)
            //lack columns
            val surplusColumns = columns.filterNot { column ->
                columnList.any {
                    it.name == column
                }
            }
            //lack keys
            val localAllKeys = dao.getPrimaryKeys(tableId).map { it.key }
            // Requested keys that are not stored yet. A key asked for twice stays twice here.
            val surplusKeys = keys.filterNot { it in localAllKeys }

            //local data
            val dataTable = dao.getTable(tableId, localAllKeys)

            // Rows are matched to keys by position, so getTable must return them in the same order
            // as localAllKeys.
            var localDataTable = localAllKeys.zip(dataTable).toMap()
            val mapSurplusKeys = if (surplusKeys.isEmpty()) {
                emptyMap()
            } else {
                // Missing keys are fetched with every requested and every stored column, so their
                // rows need no later merge and hold each column the table claims to have.
                otherSource.getGoogleSheetWithKey(
                    requestPojo = requestPojo,
                    columns = (columnList.map { it.name } + columns).distinct(),
                    keys = surplusKeys
                ).onSuccess { googleSheetDTO ->
                    dao.insertTable(
                        tableId = tableId,
                        keys = surplusKeys,
                        table = googleSheetDTO.data
                    )
                }.mapCatching { googleSheetDTO ->
                    surplusKeys.zip(googleSheetDTO.data).toMap()
                }.getOrThrow()
            }
            // Missing columns are fetched for all stored keys, not only the requested ones.
            // Because localAllKeys was read before the missing keys were inserted, those new keys
            // are not fetched again.
            val mapSurplusColumns = if (surplusColumns.isEmpty()) {
                emptyMap()
            } else {
                otherSource.getGoogleSheetWithKey(
                    requestPojo = requestPojo,
                    columns = surplusColumns,
                    keys = localAllKeys
                ).onSuccess { googleSheetDTO ->
                    dao.insertTable(
                        tableId = tableId,
                        keys = localAllKeys,
                        table = googleSheetDTO.data
                    )
                }.mapCatching { googleSheetDTO ->
                    localAllKeys.zip(googleSheetDTO.data).toMap()
                }.getOrThrow()
            }

            // Per-key merge. For example, if stored keys a and b have column x and y is missing,
            // each of their rows gains y, and a key absent from the fetched map gains nothing.
            if (mapSurplusColumns.isNotEmpty()) {
                if (localDataTable.isEmpty()) {
                    localDataTable = mapSurplusColumns
                } else {
                    localDataTable = localDataTable.mapValues { (key, value) ->
                        value + (mapSurplusColumns[key] ?: emptyMap())
                    }
                }
            }
            // Rows for newly fetched keys are added last. Their keys are never among the stored
            // ones, so no stored row is overwritten.
            localDataTable = localDataTable + mapSurplusKeys
            // The output follows the requested key order. A key that is neither stored nor
            // returned by the other source yields an empty map, and a repeated key repeats its
            // row.
            val result = keys.map { key ->
                localDataTable[key] ?: emptyMap()
            }
            GoogleSheetDTO(
                data = result
            )
        }
    }
}
