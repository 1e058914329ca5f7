/*
 * Fetches a stock's recent daily chip data (institutional net buying and selling, close price and
 * official-bank figures) from the remote DTNO source and turns it into domain rows.
 * getDataFromService builds a fixed query for one stock ID, calls the data source, converts the
 * raw response with Gson, and drops any row without a parseable yyyyMMdd date. The other three
 * overrides are the cache hooks from CoroutineBaseRepository; results are keyed only by stock ID.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204.data.Dtno27248204
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204.data.Dtno27248204Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27248204Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * 【DTNO=27248204】 | 個股歷史籌碼
 * */
internal class Dtno27248204RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno27248204Repository, CoroutineBaseRepository<Dtno27248204Request, List<Dtno27248204>>() {

    /**
     * 查詢指定股票個股歷史籌碼
     * */
    override suspend fun getDataFromService(param: Dtno27248204Request): List<Dtno27248204> {
        // The remote call, the Gson conversion and the per-row parsing all run on the compute
        // dispatcher.
        return withContext(context = dispatcherProvider.compute()) {
            // The stock ID is the only value taken from the request; every other parameter is
            // fixed, which is why the cache key needs nothing else.
            val body = "AssignID=${param.stockId};DTMode=0;DTRange=60;DTOrder=1;MajorTable=M059;MTPeriod=0;"
            // getOrThrow turns a failed remote result into an exception thrown out of this method,
            // so no rows are returned and nothing partial is mapped.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                27248204,
                body
            ).getOrThrow()
            // 將原本未 mapping 成功的 data，透過 reflection 將其 mapping
            dtnoResponse.toListOfType<Dtno27248204Response>(
                gson = gson
            ).orEmpty().mapNotNull {
                // 若沒有日期就反回 null
                val date = it.date ?: return@mapNotNull null
                // 日期無法解析就回傳 null
                val parseDate = date.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                // 外資買賣超
                val foreignBoughtSold = it.foreignBoughtSold?.toIntOrNull() ?: 0
                // 投信買賣超
                val entrustBoughtSold = it.entrustBoughtSold?.toIntOrNull() ?: 0
                // 自營商買賣超
                val dealerBoughtSold = it.dealerBoughtSold?.toIntOrNull() ?: 0
                // 三大法人買賣超
                val institutionalInvestorsBoughtSold =
                    it.institutionalInvestorsBoughtSold?.toIntOrNull() ?: 0
                // 股價
                val closePrice = it.closePrice?.toDoubleOrNull() ?: Double.NaN
                // A missing or non-integer net figure becomes 0, the same as the other net fields
                // (for example "12.5" or "abc" gives 0). Inventory and holding rate are left null
                // instead, so only those two can show that data is absent.
                val officialBanksBoughtSold = it.officialBanksBoughtSold?.toIntOrNull() ?: 0
                val officialBanksInventory = it.officialBanksInventory?.toIntOrNull()
                val officialBanksHoldingRate = it.officialBanksHoldingRate?.toDoubleOrNull()
                // Each row reaching here has a valid date; close price is NaN when it was missing
                // or not numeric.
                Dtno27248204(
                    date = parseDate,
                    foreignBoughtSold = foreignBoughtSold,
                    entrustBoughtSold = entrustBoughtSold,
                    dealerBoughtSold = dealerBoughtSold,
                    institutionalInvestorsBoughtSold = institutionalInvestorsBoughtSold,
                    closePrice = closePrice,
                    officialBanksBoughtSold = officialBanksBoughtSold,
                    officialBanksInventory = officialBanksInventory,
                    officialBanksHoldingRate = officialBanksHoldingRate
                )
            }
        }
    }

    /**
     * The key uses only the stock ID, matching the query body, so two requests for the same stock
     * share one cache entry.
     */
    override fun getCacheKey(param: Dtno27248204Request): String {
        return CacheKeyCollection.DTNO_27248204.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27248204>? {
        // ListOf gives the cache the element class so it can read back a typed list; setCacheData
        // passes the same descriptor so writes and reads agree.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno27248204::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27248204>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno27248204::class.java)
        )
    }
}
