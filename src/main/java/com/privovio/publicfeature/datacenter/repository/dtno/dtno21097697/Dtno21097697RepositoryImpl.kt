/*
 * Loads dtno 21097697 from the remote data source on the compute dispatcher and maps each row to a
 * Dtno21097697. Each row first becomes a Dtno21097697Response by reflection, which matches its
 * @SerializedName names to the column titles. Each numeric text is then parsed, with NaN or
 * Int.MIN_VALUE wherever the text is absent or unparsable. Rows without a stock id are dropped.
 * The cache overrides store and read the finished list under a caller-supplied key, expiring it
 * after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097697

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097697.data.Dtno21097697
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21097697Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider is injectable and defaults to DefaultDispatcherProvider; only
 * getDataFromService switches context with it.
 */
class Dtno21097697RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno21097697>>(),
    Dtno21097697Repository {
    /**
     * Everything runs inside withContext, so reflection, Gson parsing and the per-row conversions
     * stay off the caller's dispatcher.
     */
    override suspend fun getDataFromService(): List<Dtno21097697> =
        withContext(dispatcherProvider.compute()) {
            val dtno = 21097697L
            val selector = "SPMode=0;HideDTField=0;DTMode=0;"
            // getOrThrow turns a failed fetch into an exception from this method, so no partial
            // list is built or returned.
            val result = dtnoRemoteDataSource.getDtno(dtno, selector).getOrThrow()
            // Missing or unparsable fields get NaN for doubles and Int.MIN_VALUE for ints, so a
            // blank cell never throws. For example, a volumeHitsNDayHigh of "abc" or null becomes
            // Int.MIN_VALUE. A null or empty stockId returns null from the lambda, and mapNotNull
            // below removes that row.
            mappingPropertyFromSerializedName<Dtno21097697Response>(
                data = result.data,
                titleIndexMapping = result.getTitleIndexMapping(),
                gson = gson
            ).map { response ->
                Dtno21097697(
                    stockId = response.stockId?.takeIf { it.isNotEmpty() } ?: return@map null,
                    stockName = response.stockName.orEmpty(),
                    stockPriceHitARecordHigh = response.stockPriceHitARecordHigh?.toDoubleOrNull()
                        ?: Double.NaN,
                    sharePriceHitsNDayHigh = response.sharePriceHitsNDayHigh?.toIntOrNull() ?: Int.MIN_VALUE,
                    sharePriceEvenNDayLimit = response.sharePriceEvenNDayLimit?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    theStockPriceHasRisenForNDays = response.theStockPriceHasRisenForNDays?.toIntOrNull() ?: Int.MIN_VALUE,
                    weeklyKSticksReceiveRedForNConsecutiveWeeks = response.weeklyKSticksReceiveRedForNConsecutiveWeeks?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    monthlyKSticksReceiveRedForNConsecutiveWeeks = response.monthlyKSticksReceiveRedForNConsecutiveWeeks?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    weeklyCloseWithNWeeklyGains = response.weeklyCloseWithNWeeklyGains?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    monthlyClosingWithNMonthRise = response.monthlyClosingWithNMonthRise?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    sharePriceLastWeekWithNDayStation = response.sharePriceLastWeekWithNDayStation?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    stockPriceEvenNDayStationOnTheMonthlyLine = response.stockPriceEvenNDayStationOnTheMonthlyLine?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    sharePriceEvenNDayStationOnTheQuarterLine = response.sharePriceEvenNDayStationOnTheQuarterLine?.toIntOrNull()
                        ?: Int.MIN_VALUE,
                    stockPriceDeviatesFromTheWeeklyLineRate = response.stockPriceDeviatesFromTheWeeklyLineRate?.toDoubleOrNull()
                        ?: Double.NaN,
                    stockPriceDeviatesFromTheMonthlyLineRate = response.stockPriceDeviatesFromTheMonthlyLineRate?.toDoubleOrNull()
                        ?: Double.NaN,
                    /**
                     * 股價與季線乖離率
                     */
                    theStockPriceDeviatesFromTheQuarterlyLineRate = response.theStockPriceDeviatesFromTheQuarterlyLineRate?.toDoubleOrNull()
                        ?: Double.NaN,
                    volumeHitsARecordHigh = response.volumeHitsARecordHigh?.toDoubleOrNull() ?: Double.NaN,
                    volumeHitsNDayHigh = response.volumeHitsNDayHigh?.toIntOrNull() ?: Int.MIN_VALUE,
                    scalingNComparedToThe5DayAverageRate = response.scalingNComparedToThe5DayAverageRate?.toDoubleOrNull()
                        ?: Double.NaN,
                    scalingNComparedToThe20DayAverageRate = response.scalingNComparedToThe20DayAverageRate?.toDoubleOrNull()
                        ?: Double.NaN,
                    recent1DayIncreaseRanking = response.recent1DayIncreaseRanking?.toIntOrNull() ?: Int.MIN_VALUE,
                    rankingOfRecent5DayGains = response.rankingOfRecent5DayGains?.toIntOrNull() ?: Int.MIN_VALUE,
                    rankingOfDeclinesInThePast1Day = response.rankingOfDeclinesInThePast1Day?.toIntOrNull() ?: Int.MIN_VALUE,
                    rankingOfDeclinesInTheLast5Days = response.rankingOfDeclinesInTheLast5Days?.toIntOrNull()
                        ?: Int.MIN_VALUE
                )
            }.mapNotNull { it }
        }

    /**
     * The key comes from the shared CacheKeyCollection entry for this dtno, not from any request
     * data, because this repository takes no arguments.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_21097697.getCacheKey()

    /**
     * The ListOf element type lets the cache rebuild a typed List<Dtno21097697> rather than raw
     * elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno21097697>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno21097697::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno21097697>
    ) {
        // Entries are written with a one-hour lifetime, so the same ListOf type must be used when
        // reading them back.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno21097697::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}

/**
 * Builds [T] for every row by matching the primary constructor parameters to the dtno columns
 * named in each property's @SerializedName (value first, then alternates; -1 when none match).
 */
private inline fun <reified T : Any> mappingPropertyFromSerializedName(
    data: List<List<String>?>?,
    titleIndexMapping: Map<String, Int>,
    gson: Gson
): List<T> {
    val kClass = T::class
    // A class without a primary constructor fails here with an exception before any row is read.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Accessibility is forced so that call below also works when the constructor is not public.
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    val typeAndIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A backed property without @SerializedName stops the whole mapping, and the message names
        // that field.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // Example: if the title map lacks the value but holds the second alternate at 3, the index
        // is 3. If nothing matches, -1 makes getOrNull yield null for every row.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // Only the erased class is kept, so generic arguments of a parameter type play no part in
        // parsing.
        parameter.type.jvmErasure to index
    }
    // Null data gives an empty list. A null row gives null for every argument.
    return data?.map { row ->
        val arguments = typeAndIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the cell text as is. Any other type is parsed from that text
            // by Gson into the parameter's class.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments go in positionally, in constructor parameter order, which is the order
        // typeAndIndexes was built in.
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
