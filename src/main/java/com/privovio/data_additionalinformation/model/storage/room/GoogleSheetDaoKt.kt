@file:JvmName("GoogleSheetDaoKt")

package com.privovio.data_additionalinformation.model.storage.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds rows by grouping cells on their row key. Ordering is numeric, so "10" follows "2". Keys
 * that are not integers sort as null and come first.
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

suspend fun GoogleSheetDao.getTable(tableId: Long, primaryKey: List<String>): List<Map<String, String>> {
    return withContext(Dispatchers.IO) {
        // One query per key, in the given order. A key with no stored cells yields an empty map.
        primaryKey.map { getRow(tableId, it) }
    }
}

private suspend fun GoogleSheetDao.getRow(tableId: Long, primaryKey: String): Map<String, String> {
    return withContext(Dispatchers.IO) {
        getGoogleSheet(tableId, primaryKey).associate { it.columnName to it.value }
    }
}
