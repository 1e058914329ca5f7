/*
 * Loads minute K-line history for a commodity from TickDataWeb and caches the result for one hour
 * in CacheSource. The class fills the hooks that CoroutineBaseRepository calls: a key builder, a
 * cache read, a cache write and a service fetch. The service fetch maps each returned item to
 * RepoMinuteKRes.MinuteKHistoryData. The cache key includes the bar that the request time falls
 * in, so requests within the same bar share one entry.
 */
package com.privovio.publicfeature.datacenter.repository.minutek

import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.minutek.data.RepoMinuteKRequest
import com.privovio.publicfeature.datacenter.repository.minutek.data.RepoMinuteKRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * 取得分時k線資料 (CoroutineBased)
 *
 * @property tickDataWeb
 */
class GetMinuteKHistoryDataRepositoryImpl(
    private val tickDataWeb: TickDataWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<RepoMinuteKRequest, RepoMinuteKRes>(),
    GetMinuteKHistoryDataRepository {

    /**
     * Runs on the compute dispatcher. getOrThrow rethrows a failed service result, so the error
     * leaves this suspend function instead of returning a partial response.
     */
    override suspend fun getDataFromService(param: RepoMinuteKRequest): RepoMinuteKRes =
        withContext(dispatcherProvider.compute()) {
            val time = param.currentTime.time.time
            val commodityId = param.commodityId
            val interval = param.interval
            val fetchCount = param.fetchCount

            val res = tickDataWeb.getKChartData(
                time = time,
                commodityId = commodityId,
                interval = interval,
                fetchCount = fetchCount
            ).getOrThrow()
            // Items keep the service order. closePrice is renamed to closingPrice and
            // totalQuantity to totalVolume.
            val repoItems = res.map {
                RepoMinuteKRes.MinuteKHistoryData(
                    time = it.time,
                    openPrice = it.openPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closingPrice = it.closePrice,
                    totalVolume = it.totalQuantity
                )
            }
            RepoMinuteKRes(historyDataList = repoItems)
        }

    /**
     * The key holds the interval currentTime falls in, so requests within one bar share a cached
     * result and a later bar fetches the bars formed since.
     */
    override fun getCacheKey(param: RepoMinuteKRequest): String {
        // Integer division gives the bar index. For example, with interval 5 a bar spans 300000
        // ms, so both 600000 and 899999 ms map to bar 2 and 900000 ms maps to bar 3. An interval
        // of 0 makes the divisor 0, and this Long division throws ArithmeticException.
        val bar = param.currentTime.timeInMillis / TimeUnit.MINUTES.toMillis(param.interval.toLong())
        return CacheKeyCollection.MINUTE_K_HISTORY.getCacheKey(
            "${param.commodityId}_${param.interval}_${param.fetchCount}_$bar"
        )
    }

    /**
     * Stored entries expire one hour after they are written, whatever the bar length.
     */
    override suspend fun setCacheData(cacheKey: String, data: RepoMinuteKRes) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            RepoMinuteKRes::class.java,
            1L,
            TimeUnit.HOURS
        )
    }

    /**
     * A null result means nothing usable is stored under this key.
     */
    override suspend fun getCachedData(cacheKey: String): RepoMinuteKRes? {
        return cacheSource.getExpirable<RepoMinuteKRes>(cacheKey, RepoMinuteKRes::class.java)
    }
}
