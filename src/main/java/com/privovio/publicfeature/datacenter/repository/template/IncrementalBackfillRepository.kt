/*
 * Returns a newest-first list of items from an expirable cache, or from the remote service when
 * the cache is missing, too short or expired. In getDataFromService, fresh cached data with enough
 * items is returned as is. Expired data is topped up by a fetch whose size comes from the age of
 * its first timestamped item; otherwise requestCount items are fetched. Fetched items go before
 * cached ones, only the first item per time is kept, and the result is sorted newest first and
 * capped at maxCacheSize.
 */
package com.privovio.publicfeature.datacenter.repository.template

import com.privovio.publicfeature.datacenter.model.lrucache.ExpirableCacheWrapper
import java.util.concurrent.TimeUnit
import kotlin.math.floor

/**
 * 依需求筆數從快取或遠端取得資料
 *
 * 快取存在、筆數足夠且未過期時，直接回傳快取資料
 * 快取已過期時，只向遠端補抓最新資料之後的筆數，再與快取資料合併
 * 合併後依資料時間去除重複、由新到舊排序，最多保留 maxCacheSize 筆
 */
abstract class IncrementalBackfillRepository<Param, Item>
    : CoroutineBaseRepository<Param, List<Item>>() {
    protected open val maxCacheSize: Int = 1200

    /**
     * 計算「需要幾筆」
     */
    protected abstract fun getRequestCount(param: Param): Int

    /**
     * 依快取 key 取得快取資料
     */
    protected abstract suspend fun getCachedDataWrapper(cacheKey: String): ExpirableCacheWrapper<List<Item>>?
    /**
     * 呼叫遠端 API，取得指定筆數的資料
     */
    protected abstract suspend fun fetchDataFromService(param: Param, fetchCount: Int): List<Item>
    /**
     * 取得資料時間，用於補抓筆數計算、去除重複與排序
     */
    protected abstract fun getDataTimeInMillis(data: Item): Long?

    override suspend fun getDataFromCache(param: Param, cacheKey: String): List<Item>? {
        val requestCount = getRequestCount(param)
        val cachedWrapper = getCachedDataWrapper(cacheKey)

        // 沒快取
        if (cachedWrapper == null) return null

        // 快取不足
        if (requestCount > cachedWrapper.data.size) return null

        // 快取未過期，直接回快取
        if (cachedWrapper.isExpire().not()) return cachedWrapper.data

        // Expired data is not returned here even when it has enough items, so the caller goes on
        // to the incremental fetch.
        return null
    }

    final override suspend fun getCachedData(cacheKey: String): List<Item>? {
        val wrapper = getCachedDataWrapper(cacheKey)

        return wrapper?.getDataIfNotExpire()
    }

    final override suspend fun getDataFromService(param: Param): List<Item> {
        // 計算需要幾筆資料
        val requestCount = getRequestCount(param)

        // 產生 cacheKey
        val cacheKey = getCacheKey(param)

        // 嘗試取快取
        val cachedWrapper = getCachedDataWrapper(cacheKey)

        val latestFetchCount: Int
        val cacheData: List<Item>

        if (cachedWrapper != null && requestCount <= cachedWrapper.data.size) {
            // 快取足夠且未過期
            if (cachedWrapper.isExpire().not()) return cachedWrapper.data

            // 快取已過期，計算需要補抓的筆數
            latestFetchCount = run {
                cacheData = cachedWrapper.data
                // Takes the first item in list order that has a time; if none has one, 0L measures
                // the gap from the epoch, so the count ends at maxCacheSize.
                val timestamp = cachedWrapper.data.firstNotNullOfOrNull(
                    transform = { data ->
                        getDataTimeInMillis(data)
                    }
                ) ?: 0L
                val now = System.currentTimeMillis()

                val diffInMillis = now - timestamp
                // The extra day means data from earlier today still fetches one item; 36 hours
                // gives 1 + 1 = 2.
                val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt() + 1

                // 每滿 7 天扣掉 2 天週末
                val newFetchSize = diffInDays - (floor(diffInDays / 7.0f).toInt() * 2)
                newFetchSize.coerceAtMost(maxCacheSize)
            }
        } else {
            // With no cache, or fewer cached items than requested, the full requestCount is
            // fetched and nothing is merged.
            cacheData = emptyList()
            latestFetchCount = requestCount
        }

        // 呼叫 API
        val fetchedData = fetchDataFromService(param, latestFetchCount)

        // 合併並排序
        return (fetchedData + cacheData)
            // 依資料時間來去除重複的
            .distinctBy { data -> getDataTimeInMillis(data = data) }
            .sortedByDescending { data -> getDataTimeInMillis(data = data) }
            .take(maxCacheSize)
    }
}
