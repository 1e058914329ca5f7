/*
 * Declares one record per expired_ table of CacheDatabase, each carrying the key fields of its
 * query, as that table's columns, plus the expiry fields. columnNames, keyNamePath and
 * processingSteps are lists here but TEXT columns in the tables.
 */
package com.privovio.data_additionalinformation.model.storage.room

import com.privovio.domain_additionalinformation.data.ProcessingStep

/*
 * When the local cache of one query expires ([expiredTime], epoch millis), and the commodity type
 * whose valid time may cut it short.
 */

data class CacheExpiredAll(
    val typeName: String,
    val dataVersion: Int,
    val columnNames: List<String>,
    val processingSteps: List<ProcessingStep>,
    val commodityTypeName: String?,
    val expiredTime: Long
)

/**
 * value is non-null here, while the Multiple and OtherQuery records allow null for it.
 */
data class CacheExpiredTarget(
    val typeName: String,
    val dataVersion: Int,
    val columnNames: List<String>,
    val keyNamePath: List<String>,
    val value: String,
    val processingSteps: List<ProcessingStep>,
    val commodityTypeName: String?,
    val expiredTime: Long
)

data class CacheExpiredMultiple(
    val typeName: String,
    val dataVersion: Int,
    val columnNames: List<String>,
    val keyNamePath: List<String>,
    val value: String?,
    val processingSteps: List<ProcessingStep>,
    val commodityTypeName: String?,
    val expiredTime: Long
)

data class CacheExpiredOtherQuery(
    val dataVersion: Int,
    val columnNames: List<String>,
    val requestType: String,
    val responseType: String,
    val value: String?,
    val processingSteps: List<ProcessingStep>,
    val commodityTypeName: String?,
    val expiredTime: Long
)

/**
 * Keyed only by version and channel, with no commodity type, matching the columns of
 * expired_signal.
 */
data class CacheExpiredSignal(
    val dataVersion: Int,
    val channel: String,
    val expiredTime: Long
)

data class CacheExpiredHistory(
    val dataVersion: Int,
    val columnNames: List<String>,
    val requestType: String,
    val responseType: String,
    val condition: String?,
    val commodityTypeName: String?,
    val expiredTime: Long
)
