/*
 * Fetches a stock's yearly dividend and price figures from the DTNO remote source and keeps them
 * in a cache that expires. It plugs into CoroutineBaseRepository by supplying a cache key built
 * from the stock id and fetch count, a service fetch, and typed cache reads and writes. The
 * service fetch runs on the compute dispatcher and turns the raw table into response objects with
 * parseToList. It then keeps only rows with a parseable year and converts numeric text to doubles.
 * parseToList finds each column by the @SerializedName of the response field, so those names must
 * match the table titles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.data.Dtno26536515
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.data.Dtno26536515Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26536515Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno26536515RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26536515Request, List<Dtno26536515>>(), Dtno26536515Repository {
    /**
     * Both the stock id and the fetch count go into the key, so a request for 5 rows of stock A
     * and a request for 10 rows of stock A are cached separately.
     */
    override fun getCacheKey(param: Dtno26536515Request): String {
        return CacheKeyCollection.DTNO_26536515.getCacheKey("${param.stockId}_${param.fetchCount}")
    }


    override suspend fun getDataFromService(param: Dtno26536515Request): List<Dtno26536515> {
        return withContext(dispatcherProvider.compute()) {
            // The query string embeds stockId and fetchCount. A failed Result is rethrown by
            // getOrThrow, so errors leave this method as exceptions.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 26536515,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M014;MTPeriod=4;",
                "",
                "",
                0
            ).getOrThrow()

            // A null table from parseToList becomes an empty list rather than an error.
            response.parseToList<Dtno26536515Response>(gson)?.mapNotNull {
                val year = it.year ?: return@mapNotNull null
                // Rows whose year is missing or does not parse with YEAR_PATTERN are dropped
                // instead of being kept with a null date.
                val yearDate = year.tryToParseToTaiwanTime(YEAR_PATTERN) ?: return@mapNotNull null
                Dtno26536515(
                    year = yearDate,
                    cashDividend = it.cashDividend?.toDoubleOrNull(),
                    shareDividend = it.shareDividend?.toDoubleOrNull(),
                    totalDividend = it.totalDividend?.toDoubleOrNull(),
                    yield = it.yield?.toDoubleOrNull(),
                    earningsDistributionRatio = it.earningsDistributionRatio?.toDoubleOrNull(),
                    closePrice = it.closePrice?.toDoubleOrNull()
                )
            } ?: emptyList()
        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26536515>) {
        // Entries expire one day after they are written. ListOf carries the element type so the
        // list can be read back as the same type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26536515::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.DAYS
        )
    }

    /**
     * Reads with the same ListOf type used when writing. A null result means there is no usable
     * entry for the key.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26536515>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno26536515::class.java)
        )
    }

    companion object {
        internal const val YEAR_PATTERN = "yyyy"
    }
}

/**
 * Maps each DTNO row onto [T] through its primary constructor, matching constructor parameters
 * to columns by the @SerializedName value (or its alternates) of the backing field.
 * Non-String parameters are converted with [gson]; columns that cannot be found yield null.
 */
private inline fun <reified T : Any> DtnoData.parseToList(gson: Gson): List<T>? {
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    // Throws if T has no primary constructor. The constructor is made accessible so that
    // non-public ones can still be called.
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Builds one pair of type and column index per constructor parameter, in parameter order. It
    // skips parameters that have no same-named property or no backing field.
    val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val field = property.javaField ?: return@mapNotNull null
        // A field without @SerializedName fails at once with IllegalArgumentException instead of
        // silently mapping to no column.
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then the alternates in declared order. If none of them
        // is a title, -1 is used, and getOrNull(-1) then yields a null cell.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops nullability and generics, so a String? parameter compares equal to
        // String::class below.
        parameter.type.jvmErasure to index
    }
    // A null data list returns null, and a null row gives null for every cell.
    return data?.map { row ->
        val args = typeIndexPairs.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell and all others are parsed by Gson. A cell "12"
            // for an Int parameter becomes 12, and a null cell gives null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are passed by position, which relies on typeIndexPairs keeping the
        // constructor's parameter order.
        constructor.call(*args.toTypedArray())
    }
}
