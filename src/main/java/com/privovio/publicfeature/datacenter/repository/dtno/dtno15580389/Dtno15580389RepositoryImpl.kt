/*
 * Fetches one quarterly financial-ratio table from a remote data source and caches it per stock.
 * getDataFromService requests raw rows, maps column titles to indexes, turns each row into a
 * Dtno15580389Response through fromDtno, then converts those into Dtno15580389 values. The cache
 * hooks build the key from the stock id and store lists under that key for one day.
 * getDataFromCache only serves a cached list when it holds enough rows for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389.data.Dtno15580389
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389.data.Dtno15580389Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15580389Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Plugs into CoroutineBaseRepository by overriding its service, cache-key, cache-read and
 * cache-write hooks.
 */
internal class Dtno15580389RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno15580389Repository, CoroutineBaseRepository<Dtno15580389Request, List<Dtno15580389>>() {

    override suspend fun getDataFromService(param: Dtno15580389Request): List<Dtno15580389> {
        // The remote call, the reflective parsing and the number conversion all run on the
        // dispatcher returned by compute().
        return withContext(dispatcherProvider.compute()) {
            // The query string carries the request's stockId and fetchCount; getOrThrow rethrows
            // any failure from the data source to the caller.
            val raws = dtnoRemoteDataSource.getDtno(
                15580389L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M528;MTPeriod=3;"
            ).getOrThrow()

            // This title-to-column index map is what lets fromDtno find each response field's cell
            // by its serialized name.
            val map = raws.getTitleIndexMapping()
            val responses: List<Dtno15580389Response> = gson.fromDtno(map, raws)
            responses.mapNotNull { response ->
                val time = response.yearQuarter.toDtnoYearQuarterTime() ?: return@mapNotNull null
                // A null or unparseable numeric cell becomes Double.NaN, not null; for example
                // "abc" gives NaN and "12.5" gives 12.5.
                Dtno15580389(
                    date = time,
                    revenueGrowth = response.revenueGrowth?.toDoubleOrNull() ?: Double.NaN,
                    grossMargin = response.grossMargin?.toDoubleOrNull() ?: Double.NaN,
                    operatingProfit = response.operatingProfit?.toDoubleOrNull() ?: Double.NaN,
                    profitBeforeTax = response.profitBeforeTax?.toDoubleOrNull() ?: Double.NaN,
                    profitAfterTax = response.profitAfterTax?.toDoubleOrNull() ?: Double.NaN,
                    epsGrow = response.epsGrow?.toDoubleOrNull() ?: Double.NaN,
                    roa = response.roa?.toDoubleOrNull() ?: Double.NaN,
                    roe = response.roe?.toDoubleOrNull() ?: Double.NaN,
                    liability = response.liability?.toDoubleOrNull() ?: Double.NaN,
                    current = response.current?.toDoubleOrNull() ?: Double.NaN,
                    quick = response.quick?.toDoubleOrNull() ?: Double.NaN,
                    cacheFlow = response.cacheFlow?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno15580389Request,
        cacheKey: String
    ): List<Dtno15580389>? {
        // If the cache holds too few rows, null is returned. For example, with fetchCount 8, a
        // cached list of 12 yields its first 8 and a list of 5 yields null.
        return super.getDataFromCache(param, cacheKey)?.takeIf {
            it.size >= param.fetchCount
        }?.take(param.fetchCount)

    }

    override fun getCacheKey(param: Dtno15580389Request): String {
        return CacheKeyCollection.DTNO_15580389.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15580389>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno15580389::class.java))
    }

    /**
     * Entries expire one day after they are written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15580389>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno15580389::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }
}

/**
 * Builds [T] instances from the rows of [dtnoData] through the primary constructor,
 * matching each constructor parameter to a column by its field's @SerializedName (or alternates).
 * String parameters take the raw cell, other types are parsed with Gson.
 */
private inline fun <reified T : Any> Gson.fromDtno(
    titleIndexMapping: Map<String, Int>,
    dtnoData: DtnoData
): List<T> {
    val targetClass = T::class
    val constructor = requireNotNull(targetClass.primaryConstructor)
    // Lets the reflective call below reach a primary constructor that is not public.
    constructor.isAccessible = true
    val propertiesByName = targetClass.memberProperties.associateBy { it.name }
    // Each entry pairs a parameter's erased class with its column index, in constructor parameter
    // order, and call() later relies on that order. Parameters with no matching backing field are
    // skipped.
    val typeIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // Every matched field must carry @SerializedName. Otherwise the function throws with the
        // field's name.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then each alternate in order. If none match, -1 is
        // used, so getOrNull yields null for that argument.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    return dtnoData.data?.map { row ->
        val arguments = typeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell text. Other types are parsed by Gson from that
            // cell.
            if (type == String::class) value else fromJson(value, type.java)
        }
        // Builds one instance per row. A null data list yields an empty list.
        constructor.call(*arguments.toTypedArray())
    } ?: emptyList()
}
