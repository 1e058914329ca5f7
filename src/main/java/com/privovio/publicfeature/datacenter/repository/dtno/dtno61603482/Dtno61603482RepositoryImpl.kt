/*
 * Loads three-price chart rows (date plus high, low, top, mid and bottom prices) for one stock
 * from a remote table service and caches them as ThreePrice lists. Each response row is turned
 * into a Dtno61603482Response by reflection, matching its constructor parameters to the columns'
 * titles, and then converted into ThreePrice values. The overrides plug into
 * CoroutineBaseRepository: entries are keyed by stock id, are read and written as expirable lists
 * through cacheSource, and a cached list counts only if it holds at least the requested number of
 * rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData.ThreePrice
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.data.Dtno61603482Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno61603482Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno61603482RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno61603482Request, List<KeyPriceChartData.ThreePrice>>(),
    Dtno61603482Repository {

    override fun getCacheKey(param: Dtno61603482Request): String {
        return CacheKeyCollection.DTNO_61603482.getCacheKey(param.stockId)
    }

    /**
     * Parsing and reflection run on the compute dispatcher. A failed remote result is rethrown by
     * getOrThrow instead of yielding an empty list.
     */
    override suspend fun getDataFromService(param: Dtno61603482Request): List<ThreePrice> {
        return withContext(dispatcherProvider.compute()) {
            // The query puts the stock id into AssignID and the requested row count into DTRange.
            val result = dtnoRemoteDataSource.getDtno(
                61603482L,
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M002;"
            ).getOrThrow()

            // Map each constructor parameter to its column index via @SerializedName (value, then alternates)
            val titleIndexMapping = result.titleIndexMapping
            val responseClass = Dtno61603482Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Each pair holds the parameter's erased type and its column index, in constructor
            // order, so args can be passed positionally. A field without @SerializedName fails the
            // whole request, and a title missing from the response gives index -1.
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result. A null row, or index -1, makes getOrNull
            // return null, so that argument is null.
            val responseData = result.data?.map { row ->
                val args = parameterIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed through as they are. Other types are parsed from
                    // the cell text by Gson, which returns null for a null string.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // A missing date becomes an empty string, and a missing or non-numeric price becomes
            // NaN: for example "12.5" gives 12.5 and "-" gives NaN.
            responseData.map {
                KeyPriceChartData.ThreePrice(
                    date = it.date.orEmpty(),
                    highestPrice = it.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                    lowestPrice = it.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                    topPrice = it.topPrice?.toDoubleOrNull() ?: Double.NaN,
                    midPrice = it.midPrice?.toDoubleOrNull() ?: Double.NaN,
                    bottomPrice = it.bottomPrice?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno61603482Request,
        cacheKey: String
    ): List<ThreePrice>? {
        val data = super.getDataFromCache(param, cacheKey)
        // With fetchCount 30, a cached list of 50 returns its first 30 rows, while a list of 20
        // returns null, so the short cached list is not used.
        return if (data != null && data.size >= param.fetchCount) {
            data.take(param.fetchCount)
        } else {
            null
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<ThreePrice>? {
        // ListOf(ThreePrice) supplies the element type, so the cached JSON is read back as a typed
        // list. setCacheData uses the same type when writing.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(
                ThreePrice::class.java
            )
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<ThreePrice>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(
                ThreePrice::class.java
            )
        )
    }

}
