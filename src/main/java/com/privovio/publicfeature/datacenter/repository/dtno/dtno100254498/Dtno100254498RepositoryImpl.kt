/*
 * Loads the Dtno100254498 list from the remote DTNO source and keeps it in an expiring cache by
 * filling in the hooks of CoroutineNoArgumentBaseRepository. The service fetch turns each raw
 * response into a Dtno100254498. Missing text becomes an empty string, and numeric text is parsed
 * into nullable doubles. The cache read and write share the CacheKeyCollection key and the same
 * ListOf element type, and each write lasts one hour. The base class decides how these hooks
 * combine into getData.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498.data.Dtno100254498
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100254498Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class Dtno100254498RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineNoArgumentBaseRepository<List<Dtno100254498>>(), Dtno100254498Repository {
    //來自服務的資料
    override suspend fun getDataFromService(): List<Dtno100254498> {
        // The whole fetch runs on the dispatcher from compute(), including JSON conversion and
        // mapping. A different provider can be passed through the constructor in place of the
        // default.
        return withContext(dispatcherProvider.compute()) {
            dtnoRemoteDataSource.getDtno(
                dtno = 100254498L,
                """OrderFlds=49|D,45|D;SPMode=1;HideDTField=0;DTMode=0;""",
            )
                .getOrThrow()
                .toListOfType<Dtno100254498Response>(gson).orEmpty()
                .map { response ->
                    Dtno100254498(
                        stockId = response.stockId ?: "",
                        stockName = response.stockName ?: "",
                        classificationFirstLevel = response.classificationFirstLevel ?: "",
                        classificationSecondLevel = response.classificationSecondLevel ?: "",
                        dividendLabel = response.dividendLabel ?: "",
                        cashDividendYield = response.cashDividendYield?.toDoubleOrNull(),
                        returnRateInThePastMonth = response.returnRateInThePastMonth?.toDoubleOrNull(),
                        annualizedRateOfReturnInThePastYear = response.annualizedRateOfReturnInThePastYear?.toDoubleOrNull(),
                        historicalVolatilityInThePastYear = response.historicalVolatilityInThePastYear?.toDoubleOrNull(),
                        deviationInThePastYear = response.deviationInThePastYear?.toDoubleOrNull(),
                        premiumDiscount = response.premiumDiscount?.toDoubleOrNull(),
                        fundSize = response.fundSize?.toDoubleOrNull(),
                        recentDaySClosingPrice = response.recentDaySClosingPrice?.toDoubleOrNull(),
                        closingPriceInTheLastYear = response.closingPriceInTheLastYear?.toDoubleOrNull(),
                        whetherToPayDividends = response.whetherToPayDividends ?: "",
                        introduction = response.introduction ?: ""
                    )
                }
        }
    }

    /**
     * Reads and writes both use this key, so changing it leaves any list cached under the old key
     * unread.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_100254498.getCacheKey()
    }

    /**
     * The ListOf type must match the one in setCacheData so the stored list reads back as
     * Dtno100254498 items; a null result is passed straight through.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno100254498>? {
        return cacheSource.getExpirable<List<Dtno100254498>>(
            key = cacheKey,
            type = ListOf(Dtno100254498::class.java)
        )
    }

    /**
     * Setting lastPeriod to 1 with TimeUnit.HOURS gives each written list a one hour lifetime.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno100254498>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno100254498::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }
}
