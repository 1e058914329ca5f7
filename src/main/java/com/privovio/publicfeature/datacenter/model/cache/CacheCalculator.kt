/*
 * Defines how a cache records a refresh, clears that record, and reports staleness.
 */
package com.privovio.publicfeature.datacenter.model.cache

/**
 * 快取結束時間計算器
 */
interface CacheCalculator {
    suspend fun update()
    suspend fun delete()
    suspend fun isExpired(): Boolean
}
