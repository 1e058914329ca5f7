/*
 * Fetches daily price rows for one stock from a remote DTNO source and supplies the hooks that
 * IncrementalBackfillRepository calls: request count, per-row timestamp, cache key, remote fetch
 * and cache read/write. The fetch decodes a column-indexed response by reflection. Each
 * Dtno10519905Response constructor parameter is matched to a column through its @SerializedName,
 * each row is built by calling that constructor, and the price text fields are then converted to
 * doubles. Cached lists expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirableWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10519905Response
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

@Suppress("BlockingMethodInNonBlockingContext")
class Dtno10519905RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): IncrementalBackfillRepository<Dtno10519905Request, Dtno10519905>(), Dtno10519905Repository {

    override val maxCacheSize: Int = 1200

    override fun getRequestCount(param: Dtno10519905Request): Int {
        return param.fetchCount
    }

    /**
     * A null date, or a parse that returns null, gives a null timestamp because every step is
     * null-safe.
     */
    override fun getDataTimeInMillis(data: Dtno10519905): Long? {
        return data.date
            ?.tryToParseToTaiwanTime("yyyyMMdd")
            ?.timeInMillis
    }

    override fun getCacheKey(param: Dtno10519905Request): String {
        return CacheKeyCollection.DTNO_10519905.getCacheKey(param.stockId)
    }

    override suspend fun fetchDataFromService(
        param: Dtno10519905Request,
        fetchCount: Int
    ): List<Dtno10519905> = withContext(dispatcherProvider.compute()) {
        // Requests fetchCount rows for the stock. For example, stockId 2330 with fetchCount 5
        // sends AssignID=2330;DTRange=5;... in the query. getOrThrow rethrows a failed result, so
        // the failure leaves this suspend call.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            10519905L,
            "AssignID=${param.stockId};DTRange=${fetchCount};DTOrder=1;DTMode=0;MajorTable=M061;MTPeriod=0;",
            "",
            "",
            0L
        ).getOrThrow()
        // Maps each column title to its position within the data rows, so the fields can be
        // located below.
        val titleIndexMapping = dtnoData.getTitleIndexMapping()
        // Map each constructor parameter of the response to its column index via @SerializedName
        val responseClass = Dtno10519905Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Lets call succeed even when the constructor is not public.
        constructor.isAccessible = true
        val propertyMap = responseClass.memberProperties.associateBy { it.name }
        // Built once per fetch, in constructor parameter order, so that each row's argument list
        // lines up by position.
        val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
            val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            // Throws IllegalArgumentException naming the field when a backing field has no
            // @SerializedName.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // Tries the primary name first, then each alternate in order. For example, if title
            // "Close" is missing but alternate "ClosePrice" is at column 4, the index is 4. When
            // nothing matches, -1 makes getOrNull return null below.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // Pairs the erased parameter class with its column, so each row only needs a lookup.
            parameter.type.jvmErasure to index
        }
        // A null data list gives an empty result. After decoding, any price text that is not a
        // number becomes null instead of throwing.
        dtnoData
            .data
            ?.map { rawData ->
                val arguments = parameterIndexes.map { (type, index) ->
                    val value = rawData?.getOrNull(index)
                    // Strings pass through unchanged. Other types are decoded from the cell text
                    // by Gson, which returns null for a null input.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Passes the arguments to the response constructor by position.
                constructor.call(*arguments.toTypedArray())
            }
            .orEmpty()
            .map { response ->
                Dtno10519905(
                    date = response.date,
                    openPrice = response.openPrice?.toDoubleOrNull(),
                    highestPrice = response.highestPrice?.toDoubleOrNull(),
                    lowestPrice = response.lowestPrice?.toDoubleOrNull(),
                    closingPrice = response.closingPrice?.toDoubleOrNull(),
                    priceChange = response.priceChange?.toDoubleOrNull(),
                    priceQuoteChange = response.quoteChange?.toDoubleOrNull(),
                    totalVolume = response.totalVolume?.toDoubleOrNull()
                )
            }
    }

    /**
     * Reads the cached list together with its expiry wrapper. ListOf supplies the element type so
     * the generic list can be read back.
     */
    override suspend fun getCachedDataWrapper(cacheKey: String) = cacheSource.getExpirableWrapper<List<Dtno10519905>>(
        key = cacheKey,
        type = ListOf(Dtno10519905::class.java)
    )

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10519905>) {
        // Stores the list under the key with a one-hour lifetime.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno10519905::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
