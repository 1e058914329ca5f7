/*
 * Declares one record per local_ table of CacheDatabase, each with the same key fields as the
 * matching CacheExpired record but rawValue in place of commodityTypeName and expiredTime.
 */
package com.privovio.data_additionalinformation.model.storage.room

import com.privovio.domain_additionalinformation.data.ProcessingStep

/*
 * The rows of the local cache: each holds one raw information row ([rawValue], the values of the
 * config's columnNames) under the query that fetched it.
 */

data class LocalCacheAll(
    val typeName: String,
    val dataVersion: Int,
    val columnNames: List<String>,
    val processingSteps: List<ProcessingStep>,
    val rawValue: List<String>
)

/**
 * value is non-null here, but nullable in LocalCacheMultiple and LocalCacheOtherQuery.
 */
data class LocalCacheTarget(
    val typeName: String,
    val dataVersion: Int,
    val columnNames: List<String>,
    val keyNamePath: List<String>,
    val value: String,
    val processingSteps: List<ProcessingStep>,
    val rawValue: List<String>
)

data class LocalCacheMultiple(
    val typeName: String,
    val dataVersion: Int,
    val columnNames: List<String>,
    val keyNamePath: List<String>,
    val value: String?,
    val processingSteps: List<ProcessingStep>,
    val rawValue: List<String>
)

data class LocalCacheOtherQuery(
    val dataVersion: Int,
    val columnNames: List<String>,
    val requestType: String,
    val responseType: String,
    val value: String?,
    val processingSteps: List<ProcessingStep>,
    val rawValue: List<String>
)

/**
 * Keyed only by version and channel, the columns of local_signal besides raw_value.
 */
data class LocalCacheSignal(
    val dataVersion: Int,
    val channel: String,
    val rawValue: List<String>
)

/**
 * Unlike CacheExpiredHistory, condition is non-null here; serialNumber maps to the INTEGER
 * serial_number column, which only local_history has.
 */
data class LocalCacheHistory(
    val dataVersion: Int,
    val columnNames: List<String>,
    val requestType: String,
    val responseType: String,
    val condition: String,
    val rawValue: List<String>,
    val serialNumber: Long
)
