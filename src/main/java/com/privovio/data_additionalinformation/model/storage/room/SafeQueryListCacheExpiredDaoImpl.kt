/*
 * Wraps another CacheExpiredDao and forwards each call to it, holding no state beyond the wrapped
 * dao and a fixed chunk size. Only the two channel-list operations, querySignal and deleteSignal,
 * change what reaches the wrapped dao: a long channel list is cut into consecutive chunks of at
 * most MAX_QUERY_VARIABLE items, with one underlying call per chunk. The chunk results are then
 * merged, concatenated in chunk order for queries and summed for deletion counts. Every other
 * method passes its arguments unchanged and returns the wrapped dao's result as is.
 */
package com.privovio.data_additionalinformation.model.storage.room

import kotlinx.coroutines.coroutineScope

/**
 * Safe query list implementation for [CacheExpiredDao]
 *
 * @property dao The target [CacheExpiredDao] to be wrapped.
 */
class SafeQueryListCacheExpiredDaoImpl(private val dao: CacheExpiredDao) : CacheExpiredDao {
    /**
     * Make query list safe for API: querySignal
     */
    override suspend fun querySignal(version: Int, channels: List<String>): List<CacheExpiredSignal> {
        // Lists of MAX_QUERY_VARIABLE or more items take the chunked path. A list of exactly 950
        // items still produces a single chunk: the start index is 0, limited is 950, which is not
        // below 950, so subList(0, 950) covers the whole list.
        return if (channels.size >= MAX_QUERY_VARIABLE) {
            // The map calls the dao for each chunk one after another, launching no child
            // coroutines, so chunks run sequentially in index order. If any chunk's call throws,
            // the exception leaves this function, the results of earlier chunks are dropped and
            // later chunks are never queried.
            coroutineScope {
                (channels.indices step (MAX_QUERY_VARIABLE))
                    .map { i->
                        val limited = i + MAX_QUERY_VARIABLE
                        // For 2000 channels the start indices are 0, 950 and 1900. The first two
                        // give full chunks, because 950 and 1900 are both below 2000. For the last
                        // one limited is 2850, so the else branch takes subList(1900, 2000), a
                        // final chunk of 100 items.
                        if (limited < channels.size) {
                            dao.querySignal(version, channels.subList(i, limited))
                        } else {
                            dao.querySignal(version, channels.subList(i, channels.size))
                        }
                    }.flatten()
            }
        } else {
            // Shorter lists, including an empty one, go to the dao in a single call without
            // copying or splitting.
            dao.querySignal(version, channels)
        }
    }

    /**
     * Make query list safe for API: deleteSignal
     */
    override suspend fun deleteSignal(version: Int, channels: List<String>): Int {
        // Uses the same chunking rule as querySignal, but adds up the row counts returned for each
        // chunk into a single total.
        return if (channels.size >= MAX_QUERY_VARIABLE) {
            // Chunks are deleted sequentially. If a later chunk throws, the deletions already made
            // by earlier chunks are not undone by anything in this wrapper, and no total is
            // returned.
            coroutineScope {
                (channels.indices step (MAX_QUERY_VARIABLE))
                    .sumOf { i->
                        val limited = i + MAX_QUERY_VARIABLE
                        // For example, 1000 channels make two calls, subList(0, 950) and
                        // subList(950, 1000). If they report 10 and 3 rows, the method returns 13.
                        if (limited < channels.size) {
                            dao.deleteSignal(version, channels.subList(i, limited))
                        } else {
                            dao.deleteSignal(version, channels.subList(i, channels.size))
                        }
                    }
            }
        } else {
            // A list below the threshold is handed over whole, so the returned count is exactly
            // what the dao reports.
            dao.deleteSignal(version, channels)
        }
    }

    /**
     * The values list here is forwarded in one piece. The chunk size limit is applied only to the
     * channel lists of querySignal and deleteSignal.
     */
    override suspend fun queryTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String>,
        processingStepsString: String
    ): List<CacheExpiredTarget> {
        return dao.queryTargets(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            keyNamePathString = keyNamePathString,
            values = values,
            processingStepsString = processingStepsString
        )
    }

    /**
     * All insert methods pass the array straight through and return the wrapped dao's list of Long
     * results unchanged.
     */
    override suspend fun insertAll(expiredAll: Array<CacheExpiredAll>): List<Long> {
        return dao.insertAll(expiredAll)
    }

    override suspend fun insertTarget(expiredTarget: Array<CacheExpiredTarget>): List<Long> {
        return dao.insertTarget(expiredTarget)
    }

    override suspend fun insertMultiple(expiredMultiple: Array<CacheExpiredMultiple>): List<Long> {
        return dao.insertMultiple(expiredMultiple)
    }

    override suspend fun insertOtherQuery(expiredOtherQuery: Array<CacheExpiredOtherQuery>): List<Long> {
        return dao.insertOtherQuery(expiredOtherQuery)
    }

    override suspend fun insertSignal(expiredSignal: Array<CacheExpiredSignal>): List<Long> {
        return dao.insertSignal(expiredSignal)
    }

    override suspend fun insertHistory(expiredHistory: Array<CacheExpiredHistory>): List<Long> {
        return dao.insertHistory(expiredHistory)
    }

    /**
     * Both deleteAll overloads forward their arguments unchanged. The same holds for the paired
     * overloads of deleteHistory, deleteMultiple, deleteOtherQuery and deleteTarget below.
     */
    override suspend fun deleteAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): Int {
        return dao.deleteAll(typeName, version, columnNamesString, processingStepsString)
    }

    override suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String): Int {
        return dao.deleteAll(typeName, version, columnNamesString)
    }

    override suspend fun deleteHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String?
    ): Int {
        return dao.deleteHistory(version, columnNamesString, requestType, responseType, target)
    }

    override suspend fun deleteHistory(version: Int, columnNamesString: String): Int {
        return dao.deleteHistory(version, columnNamesString)
    }

    override suspend fun deleteMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String?,
        processingStepsString: String
    ): Int {
        return dao.deleteMultiple(
            typeName,
            version,
            columnNamesString,
            keyNamePathString,
            value,
            processingStepsString
        )
    }

    override suspend fun deleteMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String
    ): Int {
        return dao.deleteMultiple(typeName, version, columnNamesString)
    }

    override suspend fun deleteOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String?,
        processingStepsString: String
    ): Int {
        return dao.deleteOtherQuery(
            version,
            columnNamesString,
            requestType,
            responseType,
            value,
            processingStepsString
        )
    }

    override suspend fun deleteOtherQuery(version: Int, columnNamesString: String): Int {
        return dao.deleteOtherQuery(version, columnNamesString)
    }

    /**
     * This overload takes no channel list, so there is nothing to chunk. It forwards straight to
     * the dao, unlike the list overload above.
     */
    override suspend fun deleteSignal(version: Int): Int {
        return dao.deleteSignal(version)
    }

    override suspend fun deleteTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String?,
        processingStepsString: String
    ): Int {
        return dao.deleteTarget(
            typeName,
            version,
            columnNamesString,
            keyNamePathString,
            value,
            processingStepsString
        )
    }

    override suspend fun deleteTarget(
        typeName: String,
        version: Int,
        columnNamesString: String
    ): Int {
        return dao.deleteTarget(typeName, version, columnNamesString)
    }

    /**
     * All query methods from here on forward their arguments, including nullable ones such as
     * target and value, to the dao without inspecting them.
     */
    override suspend fun queryAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): List<CacheExpiredAll> {
        return dao.queryAll(typeName, version, columnNamesString, processingStepsString)
    }

    override suspend fun queryHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String?
    ): List<CacheExpiredHistory> {
        return dao.queryHistory(version, columnNamesString, requestType, responseType, target)
    }

    override suspend fun queryMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String?,
        processingStepsString: String
    ): List<CacheExpiredMultiple> {
        return dao.queryMultiple(
            typeName,
            version,
            columnNamesString,
            keyNamePathString,
            value,
            processingStepsString
        )
    }

    override suspend fun queryOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String?,
        processingStepsString: String
    ): List<CacheExpiredOtherQuery> {
        return dao.queryOtherQuery(
            version,
            columnNamesString,
            requestType,
            responseType,
            value,
            processingStepsString
        )
    }

    override suspend fun queryTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredTarget> {
        return dao.queryTarget(
            typeName,
            version,
            columnNamesString,
            keyNamePathString,
            value,
            processingStepsString
        )
    }

    /**
     * Each clear method delegates directly and returns the dao's count as is.
     */
    override suspend fun clearAll(): Int {
        return dao.clearAll()
    }

    override suspend fun clearHistory(): Int {
        return dao.clearHistory()
    }

    override suspend fun clearMultiple(): Int {
        return dao.clearMultiple()
    }

    override suspend fun clearOtherQuery(): Int {
        return dao.clearOtherQuery()
    }

    override suspend fun clearSignal(): Int {
        return dao.clearSignal()
    }

    override suspend fun clearTarget(): Int {
        return dao.clearTarget()
    }

    /**
     * The constant is private, so it governs only the chunking inside this wrapper and not the dao
     * it wraps.
     */
    companion object {
        /**
         * Largest number of list items passed to a single query; longer lists are split into chunks of this size.
         */
        private const val MAX_QUERY_VARIABLE = 950
    }
}
