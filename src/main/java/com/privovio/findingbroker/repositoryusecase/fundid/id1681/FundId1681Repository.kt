/*
 * Fetches broker flags for one date and a set of stock/broker combinations from FundIdZipService,
 * and stores the resulting list in CacheSource for 12 hours. The overrides supply the service
 * fetch, the cache read and write, and the cache key used with CoroutineBaseRepository. The key
 * depends only on the date and the distinct, sorted combinations, so requests that differ only in
 * order or repeats share one cache entry.
 */
package com.privovio.findingbroker.repositoryusecase.fundid.id1681

import com.privovio.findingbroker.service.fundidzip.FundIdZipService
import com.privovio.findingbroker.service.fundidzip.getFundId1681
import com.privovio.findingbroker.stuff.CacheKey
import com.privovio.findingbroker.utils.md5
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * 取得找出分點口袋服務
 */
class FundId1681Repository(
    private val fundIdZipService: FundIdZipService,
    private val cacheSource: CacheSource
) : CoroutineBaseRepository<FundId1681Request, List<RepositoryFundId1681>>() {

    override suspend fun getDataFromService(param: FundId1681Request): List<RepositoryFundId1681> {
        return withContext(Dispatchers.IO) {
            // distinct ensures each combination is fetched only once. Each fetch runs in its own
            // async child, so when one fails, awaitAll throws and no partial list is returned.
            val deferredResults = param.combinationIds
                .distinct()
                .map { combinationId ->
                    async(Dispatchers.IO) {
                        val dataToHttpGet = fundIdZipService.getFundId1681(
                            yyyyMMdd = param.yyyyMMdd,
                            stockId = combinationId.stockId,
                            brokerId = combinationId.brokerId
                        )
                        // A flag is true only when its service field equals the string "1"; every
                        // other value becomes false.
                        RepositoryFundId1681(
                            combinationId = combinationId,
                            brokerName = dataToHttpGet.brokerName,
                            isGeography = dataToHttpGet.geography == "1",
                            isTomorrowTrade = dataToHttpGet.tomorrowTrade == "1",
                            isDateTrade = dataToHttpGet.dateTrade == "1"
                        )
                    }
                }
            deferredResults
                .awaitAll()
                .sortedBy {
                    // The sort key is stockId followed by brokerId, for example "2330" and "9A00"
                    // give "23309A00", so output order does not follow the request order.
                    it.combinationId.run {
                        stockId + brokerId
                    }
                }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<RepositoryFundId1681>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            classType = dataType
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<RepositoryFundId1681>) {
        // Written entries expire 12 hours later.
        cacheSource.putExpirable(
            key = cacheKey,
            value = data,
            timeDuration = 12,
            timeUnit = TimeUnit.HOURS,
            classType = dataType,
        )
    }

    override fun getCacheKey(param: FundId1681Request): String {
        // Each distinct stockId+brokerId string is fed to the hash in sorted order and the date
        // last, so the same set of ids gives the same key while a new date gives a new one.
        val cacheKeyBody = md5 {
            param.combinationIds
                .map {
                    it.run {
                        stockId + brokerId
                    }
                }
                .distinct()
                .sorted()
                .forEach {
                    update(it.toByteArray())
                }
            update(param.yyyyMMdd.toByteArray())
        }
        return CacheKey.FundId1681.getCacheKey(cacheKeyBody)
    }

    /**
     * Describes List<RepositoryFundId1681> for both the cache read and write; a new value is built
     * on every access.
     */
    private val dataType: Type
        get() = ListOf(RepositoryFundId1681::class.java)
}
