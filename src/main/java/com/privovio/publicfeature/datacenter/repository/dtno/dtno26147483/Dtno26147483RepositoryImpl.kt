/*
 * Fetches one stock's dated price rows from a remote data source, turns them into Dtno26147483
 * records and keeps them in an expirable cache. getDataFromService builds a query from the stock
 * id and fetch count, maps each column title to its index, fills Dtno26147483Response objects by
 * reflection through their primary constructor, then converts those into records. The cache hooks
 * share one key per stock id, so a cached list may hold more rows than a later request asks for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483.data.Dtno26147483
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483.data.Dtno26147483Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26147483Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno26147483RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26147483Request, List<Dtno26147483>>(), Dtno26147483Repository {

    override suspend fun getDataFromService(param: Dtno26147483Request): List<Dtno26147483> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the coroutine fails instead of returning an
            // empty list.
            val data = dtnoRemoteDataSource.getDtno(
                26147483L,
                "AssignID=" + param.stockId + ";DTMode=0;DTRange=" + param.fetchCount +
                    ";DTOrder=1;MTPeriod=2;MajorTable=M805;"
            ).getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno26147483Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with its type and the column index given by @SerializedName
            val columns = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                // Parameters with no matching property or no backing Java field are left out of
                // the column list.
                val javaField = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException with this
                // message, so every mapped field must carry the annotation.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. If no name
                // matches, the index is -1, getOrNull returns null, and that argument becomes
                // null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null table gives an empty list. A null row gives null for every column.
            val responses = data.data?.map { row ->
                val args = columns.map { (columnClass, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass the raw cell through. Other types are parsed from the
                    // cell text by Gson, which returns null for a null cell.
                    if (columnClass == String::class) value else gson.fromJson(value, columnClass.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Rows whose date is null or does not parse as yyyyMM are dropped. Unparsable numbers
            // do not drop the row and become NaN instead; for example "abc" becomes NaN.
            responses.mapNotNull { dtnoResponse ->
                dtnoResponse.date?.tryToParseToTaiwanTime("yyyyMM")?.let { time ->
                    Dtno26147483(
                        time,
                        dtnoResponse.openPrice?.toDoubleOrNull() ?: Double.NaN,
                        dtnoResponse.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                        dtnoResponse.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                        dtnoResponse.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                        dtnoResponse.priceChange?.toDoubleOrNull() ?: Double.NaN,
                        dtnoResponse.quoteChange?.toDoubleOrNull() ?: Double.NaN,
                        dtnoResponse.totalVolume?.toDoubleOrNull() ?: Double.NaN,
                    )
                }
            }
        }

    override suspend fun getDataFromCache(param: Dtno26147483Request, cacheKey: String): List<Dtno26147483>? {
        val list = super.getDataFromCache(param, cacheKey)
        // A hit counts only if the cache holds at least fetchCount rows. With 10 cached rows,
        // fetchCount 6 returns the first 6, while fetchCount 12 returns null.
        if (list != null && list.size >= param.fetchCount) {
            return list.take(param.fetchCount)
        }
        return null
    }

    override fun getCacheKey(param: Dtno26147483Request): String {
        // The key depends only on stockId, so requests with different fetch counts share one
        // entry.
        return CacheKeyCollection.DTNO_26147483.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26147483>? {
        // ListOf passes the element type for deserialization and matches the type used in
        // setCacheData.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno26147483::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26147483>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno26147483::class.java)
        )
    }
}
