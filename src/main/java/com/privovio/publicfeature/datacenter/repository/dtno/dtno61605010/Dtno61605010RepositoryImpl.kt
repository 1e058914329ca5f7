/*
 * Fetches a stock's five-day and twenty-day average prices from a remote data table and caches the
 * converted list under a key built from the stock ID. The service path runs on the compute
 * dispatcher. It requests the table, maps each row onto Dtno61605010Response by reflection, and
 * matches constructor parameters to columns through their @SerializedName titles. It then turns
 * the text prices into doubles. The cache path reuses the base-class read and rejects lists
 * shorter than the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.data.Dtno61605010Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno61605010Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno61605010RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno61605010Request, List<KeyPriceChartData.ShortAverage>>(), Dtno61605010Repository {

    /**
     * The key depends only on stockId, not fetchCount, so requests of every size share one entry
     * per stock.
     */
    override fun getCacheKey(param: Dtno61605010Request): String {
        return CacheKeyCollection.DTNO_61605010.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromCache(
        param: Dtno61605010Request,
        cacheKey: String
    ): List<KeyPriceChartData.ShortAverage>? {
        val cache = super.getDataFromCache(
            param = param,
            cacheKey = cacheKey
        )

        // With 30 cached items, a request for 60 gets null here, while a request for 20 gets the
        // first 20.
        return cache
            ?.let {
                // If cache data size < fetchCount, it should get from service.
                it.takeIf { it.size >= param.fetchCount }
            }
            ?.take(param.fetchCount)
    }

    /**
     * Both the remote fetch and the row conversion run on the compute dispatcher.
     */
    override suspend fun getDataFromService(
        param: Dtno61605010Request
    ): List<KeyPriceChartData.ShortAverage> = withContext(dispatcherProvider.compute()) {
        // fetchCount is passed as DTRange. getOrThrow rethrows a failed fetch, so the error
        // reaches the caller instead of becoming an empty list.
        val dataTable = dtnoRemoteDataSource.getDtno(
            61605010,
            "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M002;"
        ).getOrThrow()
        val titleIndexMapping = dataTable.titleIndexMapping
        // isAccessible lets call() invoke the constructor even when it is not public. Each
        // parameter is paired with its erased class and the index of its column.
        val response = requireNotNull(Dtno61605010Response::class.primaryConstructor).let { kPrimaryConstructor ->
            kPrimaryConstructor.isAccessible = true
            val kProperties =
                Dtno61605010Response::class.memberProperties.associateBy { kProperty -> kProperty.name }
            kPrimaryConstructor.parameters.mapNotNull { kParam ->
                val kPro = kProperties[kParam.name] ?: return@mapNotNull null
                val field = kPro.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>().also {
                    // A backing field without @SerializedName makes require throw
                    // IllegalArgumentException, which fails the whole fetch.
                    require(it.isNotEmpty()) { "Field ${field.name} not set the @SerializedName." }
                }.first()
                // The primary name is tried first, then each alternate in order. A column found
                // under none of them gives -1, for which getOrNull yields null.
                val index = (titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1)
                kParam.type.jvmErasure to index
            }.let { kParamPairs ->
                dataTable.data?.map { strings ->
                    kParamPairs.map { (kClass, index) ->
                        val value = strings?.getOrNull(index)
                        // String parameters take the cell text unchanged; every other parameter
                        // type is parsed from that text with Gson.
                        if (kClass == String::class) value
                        else {
                            gson.fromJson(value, kClass.java)
                        }
                    }.toTypedArray()
                }?.map { array ->
                    kPrimaryConstructor.call(*array)
                }
            }
        } ?: emptyList()
        // A null table body gives an empty response and therefore an empty list. Missing dates
        // become empty strings, and missing or non-numeric prices become NaN, e.g. "12.5" gives
        // 12.5 while "--" gives NaN.
        val data = response.map { dtnoResponse ->
            KeyPriceChartData.ShortAverage(
                date = dtnoResponse.date.orEmpty(),
                fiveDayAveragePrice = dtnoResponse.fiveDayAveragePrice?.toDoubleOrNull() ?: Double.NaN,
                twentyDayAveragePrice = dtnoResponse.twentyDayAveragePrice?.toDoubleOrNull() ?: Double.NaN
            )
        }
        data
    }

    override suspend fun getCachedData(cacheKey: String): List<KeyPriceChartData.ShortAverage>? {
        // Uses the same key and ListOf element type as setCacheData, so entries written there can
        // be read back here.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(KeyPriceChartData.ShortAverage::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<KeyPriceChartData.ShortAverage>
    ) {
        // Stores the whole fetched list; getDataFromCache later decides whether its length covers
        // a new request.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(KeyPriceChartData.ShortAverage::class.java)
        )
    }
}
