/*
 * Loads per-quarter figures for one stock from a numbered remote data service, builds response
 * objects from positional columns by reflection, converts them into Dtno15577866 records with
 * double fields, and caches the resulting lists. getDataFromService builds the request string,
 * calls the remote source and maps columns to constructor parameters by their @SerializedName
 * titles. The cache methods key each entry only by stock id and store it for one day.
 * getDataFromCache reports a miss when the stored list is shorter than the requested count, so one
 * entry can serve any smaller request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866.data.Dtno15577866
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866.data.Dtno15577866Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15577866Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno15577866RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15577866Request, List<Dtno15577866>>(), Dtno15577866Repository {

    override suspend fun getDataFromService(param: Dtno15577866Request): List<Dtno15577866> {
        // All parsing and reflection below run on the dispatcher returned by
        // dispatcherProvider.compute().
        return withContext(dispatcherProvider.compute()) {
            // Only stockId and fetchCount vary; for example, stockId 2330 with fetchCount 8 yields
            // "AssignID=2330;DTMode=0;DTRange=8;DTOrder=1;MajorTable=M526;MTPeriod=3;".
            val paramParameter = "AssignID=${param.stockId};" +
                    "DTMode=0;" +
                    "DTRange=${param.fetchCount};" +
                    "DTOrder=1;" +
                    "MajorTable=M526;" +
                    "MTPeriod=3;"
            // getOrThrow rethrows a failed remote result, so no partial list is returned on error.
            val result = dtnoRemoteDataSource.getDtno(
                15577866,
                paramParameter
            ).getOrThrow()
            // Column titles are mapped to their positions in each data row, so lookups by title
            // below give the index to read.
            val titleIndexMapping = result.getTitleIndexMapping()

            // Map each constructor parameter to its column index via @SerializedName (or its alternates)
            val responseClass = Dtno15577866Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Needed so that constructor.call below works even when the constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Each pair holds the parameter's erased class and its column index, in constructor
            // parameter order, so the arguments list built later lines up positionally with the
            // constructor.
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched property whose field lacks @SerializedName fails the whole load with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary title is tried first, then each alternate in order. -1 means no
                // title matched, and getOrNull then yields null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val responses = result.data?.map { dataString ->
                val arguments = typeIndexPairs.map { (type, index) ->
                    val value = dataString?.getOrNull(index)
                    // String parameters receive the raw cell. Other types are parsed by Gson from
                    // the cell text, so "12.5" for a Double parameter becomes 12.5.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            } ?: emptyList()

            // Rows whose yearQuarter cannot be converted are dropped. Each numeric field that is
            // null or not parseable, such as "abc", becomes NaN rather than failing.
            responses.mapNotNull { response ->
                val year = response.yearQuarter.toDtnoYearQuarterTime()
                    ?: return@mapNotNull null
                Dtno15577866(
                    date = year,
                    operatingIncome = response.operatingIncome?.toDoubleOrNull() ?: Double.NaN,
                    grossProfit = response.grossProfit?.toDoubleOrNull() ?: Double.NaN,
                    operatingProfit = response.operatingProfit?.toDoubleOrNull() ?: Double.NaN,
                    nonoperatingIncome = response.nonoperatingIncome?.toDoubleOrNull() ?: Double.NaN,
                    profitBeforeTax = response.profitBeforeTax?.toDoubleOrNull() ?: Double.NaN,
                    profitAfterTax = response.profitAfterTax?.toDoubleOrNull() ?: Double.NaN,
                    profitAfterTaxParent = response.profitAfterTaxParent?.toDoubleOrNull()
                        ?: Double.NaN,
                    comprehensiveIncome = response.comprehensiveIncome?.toDoubleOrNull()
                        ?: Double.NaN,
                    comprehensiveIncomeParent = response.comprehensiveIncomeParent?.toDoubleOrNull()
                        ?: Double.NaN,
                    eps = response.eps?.toDoubleOrNull() ?: Double.NaN,
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno15577866Request,
        cacheKey: String
    ): List<Dtno15577866>? {
        // A miss in the base lookup returns null immediately.
        val cacheData = super<CoroutineBaseRepository>.getDataFromCache(param, cacheKey)
            ?: return null
        // With fetchCount 8, a cached list of 5 counts as a miss, while a cached list of 12
        // returns its first 8 entries.
        return if (cacheData.size < param.fetchCount) {
            null
        } else {
            cacheData.take(param.fetchCount)
        }
    }

    override fun getCacheKey(param: Dtno15577866Request): String {
        // The key ignores fetchCount, so requests for different counts share one entry; this is
        // why getDataFromCache checks the list size.
        return CacheKeyCollection.DTNO_15577866.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15577866>? {
        // ListOf names the element class, so cacheSource can rebuild a list of Dtno15577866 rather
        // than untyped elements.
        val listFactory = ListOf(Dtno15577866::class.java)
        return cacheSource.getExpirable(cacheKey, listFactory)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15577866>) {
        val listFactory = ListOf(Dtno15577866::class.java)
        // The entry expires one day after it is written.
        cacheSource.putExpirable(
            cacheKey,
            data,
            listFactory,
            1,
            TimeUnit.DAYS
        )
    }
}
