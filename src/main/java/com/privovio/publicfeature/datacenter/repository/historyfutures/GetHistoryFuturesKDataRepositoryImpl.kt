/*
 * Fetches historical futures K-line rows for one product from a remote data source, converts them
 * into repository results and caches them for one hour. getDataFromService picks a numeric id and
 * a parameter string from the product id, calls getDtno, and parses the reply with Gson into
 * RepoHistoryFuturesKRes items. The three cache methods share one key format, built from product
 * id and period tag, and write and read the same list type, so a stored list reads back as the
 * same element class.
 */
package com.privovio.publicfeature.datacenter.repository.historyfutures

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.historyfutures.data.DtnoFuturesKDataResponse
import com.privovio.publicfeature.datacenter.repository.historyfutures.data.GetHistoryFuturesKRequest
import com.privovio.publicfeature.datacenter.repository.historyfutures.data.RepoHistoryFuturesKRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Supplies the fetch, key and cache steps that CoroutineBaseRepository calls; parsing runs on the
 * compute dispatcher.
 */
class GetHistoryFuturesKDataRepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<GetHistoryFuturesKRequest, List<RepoHistoryFuturesKRes>>(),
    GetHistoryFuturesKDataRepository {
    override suspend fun getDataFromService(
        param: GetHistoryFuturesKRequest
    ): List<RepoHistoryFuturesKRes> = withContext(dispatcherProvider.compute()) {
        // Branch order matters: the two exact ids win first, then any id known to
        // mapGlobalFeatureId, and every other id is passed through unchanged. For example, "MYMF1"
        // gives "AssignID=YM.CBOT;DTOrder=1;", while "ABC" gives "AssignID=ABC;DTOrder=1;".
        val (bid, dtPara) = when {
            param.productId == "TXF1" -> {
                26861828L to "AssignID=TX;DTMode=0;DTRange=120;DTOrder=1;MajorTable=M092;MTPeriod=0;"
            }
            param.productId == "TXF1PM" -> {
                26861841L to "AssignID=TXPM;DTMode=0;DTRange=120;DTOrder=1;MajorTable=M758;MTPeriod=0;"
            }
            isGlobalFeature(param.productId) -> {
                val feature = mapGlobalFeatureId(param.productId)
                816511L to "AssignID=$feature;DTOrder=1;"
            }
            else -> {
                792310L to "AssignID=${param.productId};DTOrder=1;"
            }
        }
        // getOrThrow rethrows a failed call, so the exception leaves this method instead of
        // producing an empty list.
        val response = dtnoRemoteDataSource.getDtno(bid, dtPara).getOrThrow()
        // A null conversion result ends up as an empty list through orEmpty; each kept row carries
        // the requested product id.
        response.toListOfType<DtnoFuturesKDataResponse>(gson = gson)
            ?.mapNotNull { item ->
                // Rows without a date are skipped; unparsable numbers fall back to zero
                val date = item.date ?: return@mapNotNull null
                RepoHistoryFuturesKRes(
                    date,
                    param.productId,
                    item.openPrice?.toDoubleOrNull() ?: 0.0,
                    item.highestPrice?.toDoubleOrNull() ?: 0.0,
                    item.lowestPrice?.toDoubleOrNull() ?: 0.0,
                    item.closingPrice?.toDoubleOrNull() ?: 0.0,
                    item.totalVolume?.toLongOrNull() ?: 0L,
                    item.priceChange?.toDoubleOrNull() ?: 0.0,
                    item.quoteChange?.toDoubleOrNull() ?: 0.0
                )
            }
            .orEmpty()
    }

    /**
     * The period tag is part of the key, so one product fetched at two periods gets two entries;
     * productId "TXF1" with tag "D" gives the suffix "TXF1_D".
     */
    override fun getCacheKey(param: GetHistoryFuturesKRequest): String {
        return CacheKeyCollection.FUTURES_K_HISTORY.getCacheKey("${param.productId}_${param.period.tag}")
    }

    /**
     * Entries are written with a one-hour lifetime.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<RepoHistoryFuturesKRes>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepoHistoryFuturesKRes::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<RepoHistoryFuturesKRes>? {
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(RepoHistoryFuturesKRes::class.java))
    }

    /**
     * Depends on mapGlobalFeatureId returning an empty string for unlisted ids, so only ids named
     * in that map count as global.
     */
    private fun isGlobalFeature(productId: String): Boolean {
        return mapGlobalFeatureId(productId).isNotEmpty()
    }

    /**
     * Several product ids may share one symbol, as SFTF1 and SFTNF1 do here.
     */
    private fun mapGlobalFeatureId(productId: String): String = when (productId) {
        "EURF1" -> "EC.CME" // 歐元期貨
        "JPYF1" -> "JY.CME" // 日圓期貨
        "AUDF1" -> "AD.CME" // 澳幣期貨
        "CADF1" -> "CD.CME" // 加幣期貨
        "GBPF1" -> "BP.CME" // 英鎊期貨
        "SEKF1" -> "SF.CME" // 瑞典幣期貨
        "MESF1" -> "ES.CME" // 標普期貨
        "MNQF1" -> "NQ.CME" // 那指期貨
        "MYMF1" -> "YM.CBOT" // 道瓊期貨
        "SFTF1", "SFTNF1" -> "TWN.SGX" // 新加坡摩台期貨
        "SMTNF1" -> "TW.SGX" // 富台期貨
        else -> ""
    }
}
