/*
 * Loads a quarterly series of per-stock figures for dataset 15579369 from the remote data source,
 * turns the response table into typed rows, and caches the list for one day. getDataFromService
 * builds the query, matches response columns to Dtno15579369Response constructor parameters by
 * reflection, then converts each row to Dtno15579369 with its text values parsed as numbers. The
 * cache overrides plug into CoroutineBaseRepository: entries are keyed by stock id, and a cached
 * list is served only when it is long enough for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369.data.Dtno15579369
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369.data.Dtno15579369Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15579369Response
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

class Dtno15579369RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15579369Request, List<Dtno15579369>>(), Dtno15579369Repository {
    override suspend fun getDataFromService(param: Dtno15579369Request): List<Dtno15579369> {
        // The query, reflection and parsing all run on the compute dispatcher, not on the
        // caller's.
        return withContext(dispatcherProvider.compute()) {
            // Only the stock id and DTRange (set to fetchCount) vary per request; the other query
            // parameters are fixed.
            val data = dtnoRemoteDataSource.getDtno(
                15579369,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M528;MTPeriod=3;"
            ).getOrThrow()

            // Map each constructor parameter to its column index via the field's @SerializedName
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno15579369Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() invoke the constructor even if it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // The pairs keep constructor-parameter order, which is why the per-row args can later
            // be spread straight into constructor.call.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // Throws IllegalArgumentException naming the field when the annotation is absent.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate found among the titles. For
                // example, with value "A" absent and alternate ["B"] at column 3, the index is 3.
                // With no match it is -1, which getOrNull later turns into a null cell.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null table yields an empty list, and a null row gives null for every argument.
            val response = data.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell; other types are parsed by Gson from the
                    // cell text.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
            response.mapNotNull {
                // Rows whose yearQuarter cannot be converted to a quarter time are dropped.
                val quarterTime = it.yearQuarter.toDtnoYearQuarterTime() ?: return@mapNotNull null
                // Each missing or unparsable value becomes NaN, e.g. "12.5" gives 12.5 and ""
                // gives NaN.
                Dtno15579369(
                    date = quarterTime,
                    revenueGrowth = it.revenueGrowth?.toDoubleOrNull() ?: Double.NaN,
                    grossMargin = it.grossMargin?.toDoubleOrNull() ?: Double.NaN,
                    operatingProfit = it.operatingProfit?.toDoubleOrNull() ?: Double.NaN,
                    profitBeforeTax = it.profitBeforeTax?.toDoubleOrNull()
                        ?: Double.NaN,
                    profitAfterTax = it.profitAfterTax?.toDoubleOrNull() ?: Double.NaN,
                    epsGrow = it.epsGrow?.toDoubleOrNull() ?: Double.NaN,
                    roa = it.roa?.toDoubleOrNull() ?: Double.NaN,
                    roe = it.roe?.toDoubleOrNull() ?: Double.NaN,
                    liability = it.liability?.toDoubleOrNull() ?: Double.NaN,
                    current = it.current?.toDoubleOrNull() ?: Double.NaN,
                    quick = it.quick?.toDoubleOrNull() ?: Double.NaN,
                    cacheFlow = it.cacheFlow?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno15579369Request,
        cacheKey: String,
    ): List<Dtno15579369>? {
        val data = super.getDataFromCache(param, cacheKey)
        // With fetchCount 8, a cached list of 10 returns its first 8; a list of 5 returns null,
        // which counts as a cache miss.
        return if (data != null && data.size >= param.fetchCount) {
            data.take(param.fetchCount)
        } else null
    }

    override fun getCacheKey(param: Dtno15579369Request): String {
        // The key ignores fetchCount, so requests of different lengths share one entry; this is
        // why getDataFromCache checks the size.
        return CacheKeyCollection.DTNO_15579369.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15579369>? {
        // The ListOf token supplies the element type, so entries are read back as Dtno15579369
        // items.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno15579369::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15579369>) {
        // Stored entries expire one day after they are written.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno15579369::class.java),
            1L,
            TimeUnit.DAYS
        )
    }
}
