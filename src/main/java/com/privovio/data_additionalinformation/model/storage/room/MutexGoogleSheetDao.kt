/*
 * Serializes all use of a GoogleSheetDao by sending every insert, replace, query and delete
 * through one coroutine mutex, then delegating with the arguments unchanged to the wrapped
 * instance. Each method suspends until the mutex is free, calls the delegate, and returns its
 * result as is. The wrapper holds no state besides the mutex.
 */
package com.privovio.data_additionalinformation.model.storage.room

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Wraps a [GoogleSheetDao] so that every read and write runs under one shared mutex.
 */
class MutexGoogleSheetDao(
    private val dao: GoogleSheetDao
) : GoogleSheetDao {

    /**
     * The lock belongs to this wrapper instance, so two wrappers around the same dao do not
     * exclude each other. The mutex is not reentrant: if code running inside one of these blocks
     * calls back into this wrapper, it suspends forever.
     */
    private val readWriteMutex = Mutex()

    override suspend fun insertGoogleSheetValues(values: List<GoogleSheetValue>) {
        // withLock suspends the coroutine rather than blocking a thread. It releases the lock even
        // if the delegate throws or the coroutine is cancelled, so one failed insert does not lock
        // out later callers.
        readWriteMutex.withLock {
            dao.insertGoogleSheetValues(values)
        }
    }

    override suspend fun insertGoogleSheetColumns(columns: List<GoogleSheetColumn>) {
        readWriteMutex.withLock {
            dao.insertGoogleSheetColumns(columns)
        }
    }

    override suspend fun insertGoogleSheetPrimaryKey(columns: List<GoogleSheetPrimaryKey>) {
        readWriteMutex.withLock {
            dao.insertGoogleSheetPrimaryKey(columns)
        }
    }

    override suspend fun insertTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        table: List<Map<String, String>>
    ) {
        // Every insertTable overload takes the same lock, so a table insert never interleaves with
        // another write or a read.
        readWriteMutex.withLock {
            dao.insertTable(sheetId, sheetName, updatedTime, table)
        }
    }

    override suspend fun insertTable(tableId: Long, table: List<Map<String, String>>) {
        readWriteMutex.withLock {
            dao.insertTable(tableId, table)
        }
    }

    override suspend fun insertTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        readWriteMutex.withLock {
            dao.insertTable(sheetId, sheetName, updatedTime, keys, table)
        }
    }

    override suspend fun insertTable(
        tableId: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        readWriteMutex.withLock {
            dao.insertTable(tableId, keys, table)
        }
    }

    /**
     * The delegate runs its whole replace before the lock is released, so a reader using this
     * wrapper cannot run in the middle of the replace.
     */
    override suspend fun replaceTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        table: List<Map<String, String>>
    ) {
        readWriteMutex.withLock {
            dao.replaceTable(sheetId, sheetName, updatedTime, table)
        }
    }

    override suspend fun replaceTable(
        sheetId: String,
        sheetName: String,
        updatedTime: Long,
        keys: List<String>,
        table: List<Map<String, String>>
    ) {
        readWriteMutex.withLock {
            dao.replaceTable(sheetId, sheetName, updatedTime, keys, table)
        }
    }

    /**
     * Reads take the same exclusive lock as writes, so two reads also run one after the other, not
     * in parallel.
     */
    override suspend fun getGoogleSheet(tableId: Long): List<GoogleSheetValue> =
        readWriteMutex.withLock {
            dao.getGoogleSheet(tableId)
        }

    override suspend fun getGoogleSheet(tableId: Long, primaryKey: String): List<GoogleSheetValue> =
        readWriteMutex.withLock {
            dao.getGoogleSheet(tableId, primaryKey)
        }

    override suspend fun getColumns(tableId: Long): List<GoogleSheetColumn> =
        readWriteMutex.withLock {
            dao.getColumns(tableId)
        }

    override suspend fun getPrimaryKeys(tableId: Long): List<GoogleSheetPrimaryKey> =
        readWriteMutex.withLock {
            dao.getPrimaryKeys(tableId)
        }

    override suspend fun getGoogleSheetUpdateTime(
        sheetId: String,
        sheetName: String
    ): GoogleSheetUpdatedTime? =
        readWriteMutex.withLock {
            dao.getGoogleSheetUpdateTime(sheetId, sheetName)
        }

    /**
     * The delegate's Int result is returned unchanged.
     */
    override suspend fun deleteGoogleSheetUpdateTime(sheetId: String, sheetName: String): Int =
        readWriteMutex.withLock {
            dao.deleteGoogleSheetUpdateTime(sheetId, sheetName)
        }

    override suspend fun insertGoogleSheetUpdateTime(
        googleSheetUpdatedTime: GoogleSheetUpdatedTime
    ): Long = readWriteMutex.withLock {
        dao.insertGoogleSheetUpdateTime(googleSheetUpdatedTime)
    }
}
