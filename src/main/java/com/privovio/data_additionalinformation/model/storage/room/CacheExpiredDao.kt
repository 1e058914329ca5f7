/*
 * Declares the queries, inserts, deletes and clears on the expired_ tables, one group per table.
 * Parameters ending in String take list-valued keys already in their stored text form, while the
 * records hold lists, so a key matches only when it is encoded exactly as it was stored. Several
 * deletes are overloaded: a long form takes every key, a short form only the version, column names
 * and, where the table has one, the type name.
 */
package com.privovio.data_additionalinformation.model.storage.room

/**
 * The expiry records of the local cache, by the same query keys as LocalCacheDao.
 */
interface CacheExpiredDao {
    /**
     * Takes a list of channels, so one call can cover several signals of a version.
     */
    suspend fun querySignal(version: Int, channels: List<String>): List<CacheExpiredSignal>

    suspend fun deleteSignal(version: Int, channels: List<String>): Int

    /**
     * Unlike queryTarget, takes a list of values instead of a single one.
     */
    suspend fun queryTargets(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, values: List<String>, processingStepsString: String): List<CacheExpiredTarget>

    suspend fun insertAll(expiredAll: Array<CacheExpiredAll>): List<Long>

    suspend fun insertTarget(expiredTarget: Array<CacheExpiredTarget>): List<Long>

    suspend fun insertMultiple(expiredMultiple: Array<CacheExpiredMultiple>): List<Long>

    suspend fun insertOtherQuery(expiredOtherQuery: Array<CacheExpiredOtherQuery>): List<Long>

    suspend fun insertSignal(expiredSignal: Array<CacheExpiredSignal>): List<Long>

    suspend fun insertHistory(expiredHistory: Array<CacheExpiredHistory>): List<Long>

    suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String): Int

    suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String): Int

    /**
     * target is nullable, as the condition of CacheExpiredHistory is.
     */
    suspend fun deleteHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, target: String?): Int

    suspend fun deleteHistory(version: Int, columnNamesString: String): Int

    suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): Int

    suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String): Int

    suspend fun deleteOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String): Int

    suspend fun deleteOtherQuery(version: Int, columnNamesString: String): Int

    /**
     * Takes only the version, unlike the channel-list form above.
     */
    suspend fun deleteSignal(version: Int): Int

    suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): Int

    suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String): Int

    suspend fun queryAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String): List<CacheExpiredAll>

    suspend fun queryHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, target: String?): List<CacheExpiredHistory>

    suspend fun queryMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String): List<CacheExpiredMultiple>

    suspend fun queryOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String): List<CacheExpiredOtherQuery>

    /**
     * value is non-null here, matching CacheExpiredTarget, while the multiple and other-query
     * forms accept null.
     */
    suspend fun queryTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String, processingStepsString: String): List<CacheExpiredTarget>

    /**
     * The clear methods take no keys; each is named after one expired_ table.
     */
    suspend fun clearAll(): Int

    suspend fun clearHistory(): Int

    suspend fun clearMultiple(): Int

    suspend fun clearOtherQuery(): Int

    suspend fun clearSignal(): Int

    suspend fun clearTarget(): Int
}
