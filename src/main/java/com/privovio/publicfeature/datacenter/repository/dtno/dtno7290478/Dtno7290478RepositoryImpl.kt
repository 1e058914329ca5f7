/*
 * Fetches daily price rows for one stock from a remote table service, turns them into typed
 * records, and stores them in an expiring cache. getDataFromService sends a semicolon-separated
 * query and matches the response's column titles to the constructor parameters of the response
 * class by reflection. It builds one response object per row, then keeps only rows whose date
 * parses and converts the price strings to doubles. getCacheKey, setCacheData, getCachedData and
 * getDataFromCache share one cache entry per stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data.Dtno7290478
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data.Dtno7290478Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno7290478Response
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

class Dtno7290478RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno7290478Request, List<Dtno7290478>>(), Dtno7290478Repository {

    override suspend fun getDataFromService(param: Dtno7290478Request): List<Dtno7290478> =
        withContext(dispatcherProvider.compute()) {
            // The query carries the stock id and the requested row count; getOrThrow turns a
            // failed result into a thrown exception, so nothing below runs on failure.
            val data = dtnoRemoteDataSource.getDtno(
                7290478L,
                "AssignID=${param.stockId};" +
                    "DTRange=${param.fetchCount};" +
                    "DTOrder=1;" +
                    "DTMode=0;" +
                    "MajorTable=M254;" +
                    "MTPeriod=0;"
            ).getOrThrow()

            // Map each constructor parameter of the response class to its column index via @SerializedName
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno7290478Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Parameters without a matching member property are skipped, and a property lacking
            // @SerializedName throws. When neither the annotation's value nor any alternate
            // matches a column title, the index is -1.
            val columns = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val response = data.data?.map { row ->
                val arguments = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text, while any other parameter type is
                    // parsed from the cell by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed positionally, so their order follows
                // constructor.parameters.
                constructor.call(*arguments.toTypedArray())
            } ?: emptyList()

            // A row with a missing date, or one that does not parse as yyyyMMdd, is dropped. Each
            // price that is not a number becomes null rather than failing the row; for example,
            // "12.5" gives 12.5 and "-" gives null.
            response.mapNotNull { dtnoResponse ->
                val date = dtnoResponse.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno7290478(
                    date = date,
                    openPrice = dtnoResponse.openPrice?.toDoubleOrNull(),
                    highestPrice = dtnoResponse.highestPrice?.toDoubleOrNull(),
                    lowestPrice = dtnoResponse.lowestPrice?.toDoubleOrNull(),
                    closingPrice = dtnoResponse.closingPrice?.toDoubleOrNull(),
                    priceChange = dtnoResponse.priceChange?.toDoubleOrNull(),
                    priceQuoteChange = dtnoResponse.quoteChange?.toDoubleOrNull(),
                    totalVolume = dtnoResponse.totalVolume?.toDoubleOrNull()
                )
            }
        }

    override suspend fun getDataFromCache(
        param: Dtno7290478Request,
        cacheKey: String
    ): List<Dtno7290478>? {
        val cache = getCachedData(cacheKey)

        return cache?.run {
            // With fetchCount 20, a cached list of 30 returns its first 20 items, while a cached
            // list of 10 returns null.
            val isEnough = this.size >= param.fetchCount
            if (isEnough) {
                this.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    override fun getCacheKey(param: Dtno7290478Request): String {
        // The key depends only on the stock id, so requests that differ only in fetchCount share
        // one entry; the size check in getDataFromCache covers that case.
        return CacheKeyCollection.DTNO_7290478.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno7290478>) {
        // The entry expires one hour after it is written and uses the same ListOf element type
        // that getCachedData reads with.
        cacheSource.putExpirable(
            key = cacheKey,
            type = ListOf(Dtno7290478::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS,
            data = data
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno7290478>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno7290478::class.java)
        )
    }
}
