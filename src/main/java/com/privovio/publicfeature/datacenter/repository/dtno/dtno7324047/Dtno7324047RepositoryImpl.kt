/*
 * Fetches DTNO 7324047 rows for one product from the remote data source and turns each row into a
 * Dtno7324047Response by reflection, matching its primary-constructor parameters to response
 * columns through @SerializedName names. Those responses then become Dtno7324047 records keyed by
 * a date parsed in Taiwan time. The IncrementalBackfillRepository base calls the overridden hooks
 * for row count, record timestamp, fetching, cache key and cache read/write. Cached lists are
 * stored per product key with a one-hour lifetime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirableWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data.Dtno7324047
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data.Dtno7324047Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno7324047Response
import com.privovio.publicfeature.datacenter.repository.template.IncrementalBackfillRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * DTNO 7324047 repository implementation (main force, institutional investors,
 * financing and Bollinger band values per product).
 *
 * Caches 800 rows per product.
 */
internal class Dtno7324047RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IncrementalBackfillRepository<Dtno7324047Request, Dtno7324047>(),
    Dtno7324047Repository {

    override val maxCacheSize = 800

    /**
     * The request's fetchCount is returned unchanged as the number of rows to request.
     */
    override fun getRequestCount(param: Dtno7324047Request): Int {
        return param.fetchCount
    }

    /**
     * Each record's timestamp is its parsed date in epoch milliseconds.
     */
    override fun getDataTimeInMillis(data: Dtno7324047): Long {
        return data.date.timeInMillis
    }

    override suspend fun fetchDataFromService(
        param: Dtno7324047Request,
        fetchCount: Int
    ): List<Dtno7324047> {
        // Reflection and parsing run on the compute dispatcher, not the caller's.
        return withContext(dispatcherProvider.compute()) {
            // Only AssignID and DTRange vary: productId 2330 with fetchCount 50 gives
            // "AssignID=2330;DTRange=50;" followed by the fixed fields.
            val tableContent =
                "AssignID=${param.productId};DTRange=$fetchCount;DTOrder=1;MajorTable=M006;MTPeriod=0;DTMode=0;"
            // getOrThrow rethrows a failed fetch to the caller, so no partial list is produced.
            val response = dtnoRemoteDataSource.getDtno(
                7324047L,
                tableContent
            ).getOrThrow()
            // Maps each column title in the response to its index within a row.
            val titleToIndexMapping = response.getTitleIndexMapping()
            val responseProperties = requireNotNull(Dtno7324047Response::class.primaryConstructor)
            // Makes the constructor callable through reflection even if it is not public.
            responseProperties.isAccessible = true
            // Pairs of (constructor parameter type, column index in the response rows)
            val constructs =
                responseProperties.parameters.mapNotNull { it to it.name }.mapNotNull { states ->
                    val field = Dtno7324047Response::class.memberProperties.find {
                        it.name == states.second
                    }?.javaField ?: return@mapNotNull null
                    // Any matched property lacking @SerializedName throws
                    // IllegalArgumentException, which aborts the whole fetch.
                    val serializedAnno = field.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull() ?: throw IllegalArgumentException(
                        "Field ${field.name} not set the @SerializedName."
                    )

                    serializedAnno.value.let { jsonName ->
                        val index = titleToIndexMapping[jsonName] ?: kotlin.run {
                            titleToIndexMapping[
                                serializedAnno.alternate.find { alternate ->
                                    titleToIndexMapping.containsKey(
                                        alternate
                                    )
                                }
                            ] ?: -1
                        }
                        // The erased class decides below whether the cell is passed as text or
                        // decoded by Gson.
                        states.first.type.jvmErasure to index
                    }
                }
            // A null data list yields an empty result instead of an error.
            val rawRows = response.data ?: emptyList()

            rawRows.map { row ->
                responseProperties.call(
                    *constructs.map { (clazz, index) ->
                        val annotationValue = row?.getOrNull(index)
                        // String parameters take the raw cell text; other types are decoded from
                        // it by Gson.
                        if (clazz == String::class) {
                            annotationValue
                        } else {
                            gson.fromJson(annotationValue, clazz.java)
                        }
                    }.toTypedArray()
                )
            }.mapNotNull { response ->
                val dateStr = response.date ?: return@mapNotNull null
                val date = dateStr.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                    ?: return@mapNotNull null
                Dtno7324047(
                    date = date,
                    mainForce = response.mainForce?.toDoubleOrNull(),
                    foreignInvestors = response.foreignInvestors?.toDoubleOrNull(),
                    investmentTrust = response.investmentTrust?.toDoubleOrNull(),
                    financing = response.financing?.toDoubleOrNull(),
                    bollingerBandTop = response.bollingerBandTop?.toDoubleOrNull(),
                    bollingerBandAverage = response.bollingerBandAverage?.toDoubleOrNull(),
                    bollingerBandBottom = response.bollingerBandBottom?.toDoubleOrNull()
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno7324047Request): String {
        // The key is built from productId, so each product has its own cache entry.
        return CacheKeyCollection.DTNO_7324047.getCacheKey(param.productId)
    }

    /**
     * Reads the cached list together with its expiry wrapper, using ListOf so the element type is
     * known when deserializing.
     */
    override suspend fun getCachedDataWrapper(cacheKey: String) =
        cacheSource.getExpirableWrapper<List<Dtno7324047>>(
            key = cacheKey,
            type = ListOf(Dtno7324047::class.java)
        )

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno7324047>) {
        // Stores the list under the same key and type, expiring one hour after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno7324047::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
