/*
 * Declares suspending reads, writes and deletes over the local cache's row kinds: all, target,
 * multiple, other query, history and signal. Most reads and deletes filter by type name, version,
 * and the JSON-list strings for column names, key name path and processing steps. Each query has a
 * delete with the same parameters, so a caller can read rows and then remove that same selection.
 * The clear methods take no filter at all, and the inserts accept any number of rows in one call.
 */
package com.privovio.data_additionalinformation.model.storage.room

/**
 * The rows of the local cache. The String parameters are JSON lists (ValueConverter, ProcessingStepConverter).
 */
interface LocalCacheDao {
    /**
     * Batch form of queryTarget, taking a list of values (null entries allowed) where queryTarget
     * takes one value; deleteTargets takes the same list.
     */
    suspend fun queryTargets(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, values: List<String?>, processingStepsString: String): List<LocalCacheTarget>

    suspend fun deleteTargets(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, values: List<String?>, processingStepsString: String): Int

    /**
     * Signals are filtered by version and channel list only, with no type name, column names or
     * processing steps.
     */
    suspend fun querySignal(version: Int, channels: List<String?>): List<LocalCacheSignal>

    suspend fun deleteSignal(version: Int, channels: List<String?>): Int

    suspend fun clearAll(): Int

    suspend fun clearHistory(): Int

    suspend fun clearMultiple(): Int

    suspend fun clearOtherQuery(): Int

    suspend fun clearSignal(): Int

    suspend fun clearTarget(): Int

    /**
     * The shorter deleteAll, deleteMultiple, deleteOtherQuery, deleteTarget and deleteHistory
     * overloads filter on fewer fields than their longer forms, with no key path, value or
     * processing steps.
     */
    suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String): Int

    suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String): Int

    /**
     * Unlike the other deletes, the history deletes return nothing.
     */
    suspend fun deleteHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, target: String)

    suspend fun deleteHistory(version: Int, columnNamesString: String)

    suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): Int

    suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String): Int

    suspend fun deleteOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String): Int

    suspend fun deleteOtherQuery(version: Int, columnNamesString: String): Int

    suspend fun deleteSignal(version: Int): Int

    suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): Int

    suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String): Int

    suspend fun insertAll(vararg cacheNonFilter: LocalCacheAll): List<Long>

    suspend fun insertHistory(vararg cacheHistory: LocalCacheHistory): List<Long>

    suspend fun insertMultiple(vararg cacheMultiple: LocalCacheMultiple): List<Long>

    suspend fun insertOtherQuery(vararg cacheOtherQuery: LocalCacheOtherQuery): List<Long>

    suspend fun insertSignal(vararg cacheSignal: LocalCacheSignal): List<Long>

    suspend fun insertTarget(vararg cacheTarget: LocalCacheTarget): List<Long>

    suspend fun queryAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String): List<LocalCacheAll>

    suspend fun queryHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, comparison: Int, target: String, count: Int): List<LocalCacheHistory>

    suspend fun queryMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): List<LocalCacheMultiple>

    suspend fun queryOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String): List<LocalCacheOtherQuery>

    suspend fun queryTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): List<LocalCacheTarget>
}
