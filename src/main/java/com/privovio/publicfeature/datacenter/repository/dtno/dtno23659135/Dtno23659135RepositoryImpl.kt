/*
 * Fetches one remote data table for a given assignId, turns each row into a typed Dtno23659135
 * record, and caches the resulting list for an hour under a key built from that assignId.
 * getDataFromService requests the table, uses reflection to match columns to the constructor
 * parameters of Dtno23659135Response by their @SerializedName titles, and builds one response
 * object per row. It then parses each text cell into a Long, Double or Int. The cache key, read
 * and write overrides serve the base repository's getData, which getDtnoData delegates to.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.data.Dtno23659135
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.data.Dtno23659135Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno23659135Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno23659135RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno23659135Param, List<Dtno23659135>>(), Dtno23659135Repository {

    /**
     * Delegates to the base class's getData, which returns a Result rather than throwing.
     */
    override suspend fun getDtnoData(params: Dtno23659135Param): Result<List<Dtno23659135>> {
        return getData(params)
    }

    override suspend fun getDataFromService(param: Dtno23659135Param): List<Dtno23659135> {
        // The remote call, the reflection and the parsing of every row all run on the compute
        // dispatcher, not the caller's.
        return withContext(dispatcherProvider.compute()) {
            // Only assignId varies between requests; every other field of this parameter string is
            // fixed.
            val parameters =
                "AssignID=${param.assignId};DTRange=720;DTMode=0;DTOrder=1;MajorTable=M002;MTPeriod=0;"
            // getOrThrow rethrows a failed fetch, so no partial list is produced when the request
            // fails.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                dtno = 23659135,
                parameters,
                "",
                "",
                0
            ).getOrThrow()
            // Maps each column title to its position in a row; the lookups below read indices from
            // it.
            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
            // Match each constructor parameter to its column via the field's @SerializedName (or alternates)
            val responseClass = Dtno23659135Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() construct the response even if its primary constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException and fails the
                // whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary title is tried first, then alternates in declared order, and the
                // first hit wins. For example, with alternates ["A","B"] and only "B" in the
                // mapping, B's index is used. A column found under no name gets -1, so getOrNull
                // later yields null for it.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Pairs are kept in constructor-parameter order, which is the positional order
                // call() expects.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row makes every argument null.
            val response = dtnoResponse.data?.map { row ->
                val args = typeIndexPairs.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through as raw text, and other types are parsed by Gson;
                    // a null cell stays null.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
            // Cells arrive as text and are parsed here. Unparsable or null text becomes null
            // instead of throwing, so "1,234" gives a null Long. The argument order must match
            // Dtno23659135's constructor exactly.
            response.map {
                Dtno23659135(
                    it.date,
                    it.volume?.toLongOrNull(),
                    it.foreignHolderAmount?.toLongOrNull(),
                    it.foreignHolderRatio?.toDoubleOrNull(),
                    it.foreignOverTrade?.toLongOrNull(),
                    it.trustInventory?.toLongOrNull(),
                    it.trustHolderRatio?.toDoubleOrNull(),
                    it.trustOverTrade?.toLongOrNull(),
                    it.dealerHolderRatio?.toDoubleOrNull(),
                    it.dealerInventory?.toLongOrNull(),
                    it.dealerOverTrade?.toLongOrNull(),
                    it.threeLegalPersonOverTradeTotalCount?.toLongOrNull(),
                    it.threeLegalPersonHolderRatio?.toDoubleOrNull(),
                    it.threeLegalPersonHolderTotalCount?.toLongOrNull(),
                    it.hedgingOfDealerOverTrade?.toLongOrNull(),
                    it.selfTradeOfDealerOverTrade?.toLongOrNull(),
                    it.mainForceOverTrade?.toLongOrNull(),
                    it.capitalRemainder?.toDoubleOrNull(),
                    it.capitalIncreaseOrDecrease?.toDoubleOrNull(),
                    it.ticketRemainder?.toDoubleOrNull(),
                    it.ticketIncreaseOrDecrease?.toDoubleOrNull(),
                    it.dayTradingVolume?.toDoubleOrNull(),
                    it.dayTradingRatio?.toDoubleOrNull(),
                    it.nineOfK?.toDoubleOrNull(),
                    it.nineOfD?.toDoubleOrNull(),
                    it.nineOfJ?.toDoubleOrNull(),
                    it.fiveOfRsi?.toDoubleOrNull(),
                    it.tenOfRsi?.toDoubleOrNull(),
                    it.dif?.toDoubleOrNull(),
                    it.mACD?.toDoubleOrNull(),
                    it.difMACD?.toDoubleOrNull(),
                    it.priceChangePercentage?.toDoubleOrNull(),
                    it.ticketCapitalRatio?.toDoubleOrNull(),
                    it.borrowTicketSellRemainder?.toIntOrNull(),
                    it.fiveDayMainForceOverTrade?.toDoubleOrNull(),
                    it.twentyDayMainForceOverTrade?.toDoubleOrNull(),
                    it.traderDifference?.toIntOrNull(),
                    it.deviationRatioOfTwentyDay?.toDoubleOrNull(),
                    it.deviationRatioOfSixtyDay?.toDoubleOrNull(),
                    it.deviationRatioOfSixDay?.toDoubleOrNull(),
                    it.deviationRatioOfTwelveDay?.toDoubleOrNull(),
                    it.deviationRatioOfTwentyFourDay?.toDoubleOrNull(),
                    it.financingMaintainRatio?.toDoubleOrNull(),
                    it.majorShareHolderStockRatio?.toDoubleOrNull(),
                    it.majorShareHolderStockRatio1000?.toDoubleOrNull(),
                    it.minorShareHolderStockRatio?.toDoubleOrNull(),
                    it.oneDayMainForceOverTrade?.toLongOrNull(),
                    it.fundedFocusBuyValue?.toDoubleOrNull(),
                    it.mainForceFocusBuyValue?.toDoubleOrNull(),
                    it.highestPrice?.toDoubleOrNull(),
                    it.lowestPrice?.toDoubleOrNull(),
                    it.closedPrice?.toDoubleOrNull(),
                )
            }
        }
    }

    /**
     * The key depends only on assignId, so any two requests with the same assignId share a cache
     * entry.
     */
    override fun getCacheKey(param: Dtno23659135Param): String {
        return CacheKeyCollection.DTNO_23659135.getCacheKey(
            param.assignId
        )
    }

    /**
     * Stored entries expire one hour after being written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno23659135>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno23659135::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * The ListOf type must match the one used in setCacheData so the cached list deserializes to
     * the same element class.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno23659135>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno23659135::class.java)
        )
    }
}
