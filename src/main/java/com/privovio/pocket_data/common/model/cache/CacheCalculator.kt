/*
 * Suspending contract for a cache-expiry policy: check whether it is expired, refresh it, or
 * remove it.
 */
package com.privovio.pocket_data.common.model.cache

interface CacheCalculator {

    suspend fun isExpired(): Boolean

    suspend fun update()

    suspend fun delete()
}
