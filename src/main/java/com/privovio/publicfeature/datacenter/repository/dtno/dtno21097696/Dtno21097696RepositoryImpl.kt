/*
 * Loads dataset 21097696 from the remote data source and maps each response row into a
 * Dtno21097696 whose numeric fields are parsed from strings. The list is kept in a cache entry
 * that expires. These overrides are the hooks that CoroutineNoArgumentBaseRepository uses for the
 * service fetch, the cache key, and the cache read and write. The cache write and the cache read
 * must use the same ListOf element class, or a stored list cannot be read back as this type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097696

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097696.data.Dtno21097696
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21097696Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider; a caller can pass another provider to
 * change where getDataFromService runs.
 */
class Dtno21097696RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno21097696>>(), Dtno21097696Repository {

    /**
     * This method does not return a Result, so a failed remote call throws out of it to the
     * caller.
     */
    override suspend fun getDataFromService(): List<Dtno21097696> {
        return withContext(dispatcherProvider.compute()) {
            // The fixed arguments pick this dataset and its query options. getOrThrow rethrows the
            // failure held in the returned Result.
            val response = dtnoRemoteDataSource.getDtno(
                21097696,
                "SPMode=0;HideDTField=0;DTMode=0;",
                "",
                "",
                0
            ).getOrThrow()

            // 依 @SerializedName 對應欄位標題轉成回應物件
            val list = response.toListOfType<Dtno21097696Response>(gson).orEmpty()

            // Each response row gives one output, in the same order. A null stockId becomes "". A
            // field that is null or not numeric, such as "-", becomes null, while "12.5" becomes
            // 12.5.
            list.map {
                Dtno21097696(
                    stockId = it.stockId.orEmpty(),
                    historicalHigh = it.historicalHigh?.toDoubleOrNull(),
                    nDayHigh = it.nDayHigh?.toDoubleOrNull(),
                    fiveDayIncreaseRate = it.fiveDayIncreaseRate?.toDoubleOrNull(),
                    dayTradingRank = it.dayTradingRank?.toDoubleOrNull(),
                    burst = it.burst?.toDoubleOrNull(),
                    measureNDayHigh = it.measureNDayHigh?.toDoubleOrNull(),
                    moonLine = it.moonLine?.toDoubleOrNull(),
                    oneDayIncreaseRank = it.oneDayIncreaseRank?.toDoubleOrNull(),
                    fiveDayIncreaseRank = it.fiveDayIncreaseRank?.toDoubleOrNull(),
                    twentyDayIncreaseRank = it.twentyDayIncreaseRank?.toDoubleOrNull(),
                    oneDayForeignInvestmentBuyAndSell = it.oneDayForeignInvestmentBuyAndSell?.toDoubleOrNull(),
                    oneDayCreditBuyAndSell = it.oneDayCreditBuyAndSell?.toDoubleOrNull(),
                    recentOneDayMainBuyAndSellRate = it.recentOneDayMainBuyAndSellRate?.toDoubleOrNull(),
                    recentOneDayMainBuyAndSell = it.recentOneDayMainBuyAndSell?.toDoubleOrNull(),
                    firstPeriodClosePrice = it.firstPeriodClosePrice?.toDoubleOrNull(),
                    firstPeriod5ma = it.firstPeriod5ma?.toDoubleOrNull(),
                    secondPeriodClosePrice = it.secondPeriodClosePrice?.toDoubleOrNull(),
                    secondPeriod5ma = it.secondPeriod5ma?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The key comes from the shared CacheKeyCollection entry, so it must stay distinct from other
     * datasets' keys.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_21097696.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno21097696>) {
        // The entry expires one hour after it is written. ListOf(Dtno21097696::class.java) must
        // match the descriptor used in getCachedData.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno21097696::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno21097696>? {
        // This uses the same ListOf descriptor as setCacheData, so a change to the element class
        // must be made in both places.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno21097696::class.java))
    }
}
