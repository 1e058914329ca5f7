/*
 * Wraps another LocalCacheDao and hands every call to it, but splits long value or channel lists
 * into slices of at most MAX_QUERY_VARIABLE before doing so. Only queryTargets, deleteTargets,
 * querySignal and deleteSignal take such lists. Each of them uses the same pattern: a list shorter
 * than the limit is forwarded unchanged, and a longer one is cut into consecutive slices that are
 * sent to the inner dao one after another. The results are then merged, by concatenating rows for
 * queries and by summing counts for deletes. Every other method forwards its arguments and result
 * unchanged, and the class keeps no state besides the wrapped dao.
 */
package com.privovio.data_additionalinformation.model.storage.room

import kotlinx.coroutines.coroutineScope

/**
 * LocalCacheDao 的安全實作，列表參數過長時分批交給內部的 LocalCacheDao 處理
 */
internal class SafeQueryListLocalCacheDaoImpl(private val dao: LocalCacheDao) : LocalCacheDao {
    /**
     * Holds the slice size that the four list-taking methods share, so changing MAX_QUERY_VARIABLE
     * changes both the threshold for batching and the length of each batch.
     */
    companion object {
        /**
         * 單次查詢可帶入的最大變數數量
         */
        private const val MAX_QUERY_VARIABLE = 950
    }

    /**
     * Returns the rows the inner dao finds for the values, and splits values into slices when the
     * list is long. Rows come back slice by slice in the order of values, and within each slice in
     * whatever order the inner dao returns them.
     */
    override suspend fun queryTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String?>,
        processingStepsString: String
    ): List<LocalCacheTarget> {
        // The check uses >=, so a list of exactly 950 values takes the batched path as a single
        // slice of 950, while an empty list or one of 949 values goes straight to the inner dao.
        return if (values.size >= MAX_QUERY_VARIABLE) {
            coroutineScope {
                (values.indices step MAX_QUERY_VARIABLE).map {
                    // Builds the bounds of one slice, ending at it + 950 or at values.size,
                    // whichever is smaller. For example, 2000 values give starts 0, 950 and 1900,
                    // so the bounds are 0..950, 950..1900 and 1900..2000. subList treats the end
                    // as exclusive, so the slices hold 950, 950 and 100 values with no overlap and
                    // no gap.
                    val valuesRange = it..((it + MAX_QUERY_VARIABLE).coerceAtMost(values.size))
                    // Each slice is a view of values, not a copy, and the slices are queried one
                    // after another, not concurrently. If one call throws, the exception leaves
                    // coroutineScope and no later slice is queried.
                    dao.queryTargets(
                        typeName = typeName,
                        version = version,
                        columnNamesString = columnNamesString,
                        keyNamePathString = keyNamePathString,
                        values = values.subList(valuesRange.first, valuesRange.last),
                        processingStepsString = processingStepsString
                    )
                }.flatten()
            }
        } else {
            // Below the limit, the whole list, including any null entries, goes to the inner dao
            // in a single call.
            dao.queryTargets(
                typeName = typeName,
                version = version,
                columnNamesString = columnNamesString,
                keyNamePathString = keyNamePathString,
                values = values,
                processingStepsString = processingStepsString
            )
        }
    }

    /**
     * Deletes in slices like queryTargets does and returns the sum of the counts reported for each
     * slice. For example, slices that report 950, 950 and 100 deleted rows give 2000.
     */
    override suspend fun deleteTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String?>,
        processingStepsString: String
    ): Int {
        // The same threshold applies here, so a list of 950 values is already deleted through the
        // batched path.
        return if (values.size >= MAX_QUERY_VARIABLE) {
            coroutineScope {
                (values.indices step MAX_QUERY_VARIABLE).sumOf {
                    // Slice bounds are computed the same way as in queryTargets, so 2000 values
                    // again give slices of 950, 950 and 100.
                    val valuesRange = it..((it + MAX_QUERY_VARIABLE).coerceAtMost(values.size))
                    // The slices run in sequence inside one coroutineScope. If a later slice
                    // fails, the wrapper itself does not undo the deletions already reported by
                    // earlier slices.
                    dao.deleteTargets(
                        typeName = typeName,
                        version = version,
                        columnNamesString = columnNamesString,
                        keyNamePathString = keyNamePathString,
                        values = values.subList(valuesRange.first, valuesRange.last),
                        processingStepsString = processingStepsString
                    )
                }
            }
        } else {
            dao.deleteTargets(
                typeName = typeName,
                version = version,
                columnNamesString = columnNamesString,
                keyNamePathString = keyNamePathString,
                values = values,
                processingStepsString = processingStepsString
            )
        }
    }

    /**
     * Applies the same slicing to channels and concatenates the signals returned for each slice in
     * the order of the channels.
     */
    override suspend fun querySignal(version: Int, channels: List<String?>): List<LocalCacheSignal> {
        return if (channels.size >= MAX_QUERY_VARIABLE) {
            coroutineScope {
                (channels.indices step MAX_QUERY_VARIABLE).map {
                    // Uses the same bounds rule, so 1000 channels become two calls with 950 and 50
                    // entries.
                    val channelsRange = it..((it + MAX_QUERY_VARIABLE).coerceAtMost(channels.size))
                    dao.querySignal(
                        version = version,
                        channels = channels.subList(channelsRange.first, channelsRange.last)
                    )
                }.flatten()
            }
        } else {
            dao.querySignal(version = version, channels = channels)
        }
    }

    /**
     * Deletes signals channel slice by channel slice and adds up the deleted counts. A list
     * shorter than 950 is handed over whole.
     */
    override suspend fun deleteSignal(version: Int, channels: List<String?>): Int {
        return if (channels.size >= MAX_QUERY_VARIABLE) {
            coroutineScope {
                (channels.indices step MAX_QUERY_VARIABLE).sumOf {
                    val channelsRange = it..((it + MAX_QUERY_VARIABLE).coerceAtMost(channels.size))
                    dao.deleteSignal(
                        version = version,
                        channels = channels.subList(channelsRange.first, channelsRange.last)
                    )
                }
            }
        } else {
            dao.deleteSignal(version = version, channels = channels)
        }
    }

    /**
     * Forwarded as-is. Only the four methods above cut their input, because the rest take no list
     * argument.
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
     * Both deleteAll overloads pass their arguments straight through by name and return the inner
     * dao's count.
     */
    override suspend fun deleteAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): Int {
        return dao.deleteAll(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            processingStepsString = processingStepsString
        )
    }

    override suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String): Int {
        return dao.deleteAll(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString
        )
    }

    /**
     * Returns nothing, so any outcome of the inner dao call is not reported to the caller.
     */
    override suspend fun deleteHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String
    ) {
        dao.deleteHistory(
            version = version,
            columnNamesString = columnNamesString,
            requestType = requestType,
            responseType = responseType,
            target = target
        )
    }

    override suspend fun deleteHistory(version: Int, columnNamesString: String) {
        dao.deleteHistory(
            version = version,
            columnNamesString = columnNamesString
        )
    }

    /**
     * Takes a single value, so there is nothing to split, and the call and its count pass through
     * unchanged.
     */
    override suspend fun deleteMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String?,
        processingStepsString: String
    ): Int {
        return dao.deleteMultiple(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            keyNamePathString = keyNamePathString,
            value = value,
            processingStepsString = processingStepsString
        )
    }

    override suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String): Int {
        return dao.deleteMultiple(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString
        )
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
            version = version,
            columnNamesString = columnNamesString,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingStepsString = processingStepsString
        )
    }

    override suspend fun deleteOtherQuery(version: Int, columnNamesString: String): Int {
        return dao.deleteOtherQuery(
            version = version,
            columnNamesString = columnNamesString
        )
    }

    /**
     * This overload takes no channel list and goes directly to the inner dao, unlike deleteSignal
     * with channels.
     */
    override suspend fun deleteSignal(version: Int): Int {
        return dao.deleteSignal(
            version = version
        )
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
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            keyNamePathString = keyNamePathString,
            value = value,
            processingStepsString = processingStepsString
        )
    }

    override suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String): Int {
        return dao.deleteTarget(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString
        )
    }

    /**
     * Every insert method forwards its array and returns the inner dao's list of Long results
     * unchanged, without any slicing by array length.
     */
    override suspend fun insertAll(cacheNonFilter: Array<out LocalCacheAll>): List<Long> {
        return dao.insertAll(cacheNonFilter = cacheNonFilter)
    }

    override suspend fun insertHistory(cacheHistory: Array<out LocalCacheHistory>): List<Long> {
        return dao.insertHistory(cacheHistory = cacheHistory)
    }

    override suspend fun insertMultiple(cacheMultiple: Array<out LocalCacheMultiple>): List<Long> {
        return dao.insertMultiple(cacheMultiple = cacheMultiple)
    }

    override suspend fun insertOtherQuery(cacheOtherQuery: Array<out LocalCacheOtherQuery>): List<Long> {
        return dao.insertOtherQuery(cacheOtherQuery = cacheOtherQuery)
    }

    override suspend fun insertSignal(cacheSignal: Array<out LocalCacheSignal>): List<Long> {
        return dao.insertSignal(cacheSignal = cacheSignal)
    }

    override suspend fun insertTarget(cacheTarget: Array<out LocalCacheTarget>): List<Long> {
        return dao.insertTarget(cacheTarget = cacheTarget)
    }

    /**
     * Like the other single-value queries below, queryAll has no list parameter and returns the
     * inner dao's rows directly.
     */
    override suspend fun queryAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): List<LocalCacheAll> {
        return dao.queryAll(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            processingStepsString = processingStepsString
        )
    }

    /**
     * Every argument, including comparison and count, goes to the inner dao untouched, and the
     * wrapper does no filtering or limiting of its own.
     */
    override suspend fun queryHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        comparison: Int,
        target: String,
        count: Int
    ): List<LocalCacheHistory> {
        return dao.queryHistory(
            version = version,
            columnNamesString = columnNamesString,
            requestType = requestType,
            responseType = responseType,
            comparison = comparison,
            target = target,
            count = count
        )
    }

    override suspend fun queryMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String?,
        processingStepsString: String
    ): List<LocalCacheMultiple> {
        return dao.queryMultiple(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            keyNamePathString = keyNamePathString,
            value = value,
            processingStepsString = processingStepsString
        )
    }

    override suspend fun queryOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String?,
        processingStepsString: String
    ): List<LocalCacheOtherQuery> {
        return dao.queryOtherQuery(
            version = version,
            columnNamesString = columnNamesString,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingStepsString = processingStepsString
        )
    }

    /**
     * Unlike queryTargets, this query takes one value, so it is never batched.
     */
    override suspend fun queryTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String?,
        processingStepsString: String
    ): List<LocalCacheTarget> {
        return dao.queryTarget(
            typeName = typeName,
            version = version,
            columnNamesString = columnNamesString,
            keyNamePathString = keyNamePathString,
            value = value,
            processingStepsString = processingStepsString
        )
    }
}
