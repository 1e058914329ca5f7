/*
 * Fetches a dated price-and-volume series for one stock from the remote DTNO service and caches it
 * per stock. getDataFromService sends a request body, maps the returned table's column titles to
 * indexes, and fills Dtno22022347Response objects by reflection, matching each constructor
 * parameter's @SerializedName to a column. It then converts them into Dtno22022347 records. The
 * cache methods read and write expirable entries in cacheSource, and getDataFromCache returns a
 * cached list only when it holds at least the requested number of rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347.data.Dtno22022347
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347.data.Dtno22022347Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno22022347Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno22022347RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno22022347Request, List<Dtno22022347>>(),
    Dtno22022347Repository {

    override suspend fun getDataFromService(param: Dtno22022347Request): List<Dtno22022347> =
        withContext(dispatcherProvider.compute()) {
            // Only stockId and fetchCount vary per request; every other field of the body is
            // fixed.
            val body = "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=2;MTPeriod=0;MajorTable=M784;"
            // getOrThrow rethrows a failed remote result, so the caller sees the service error
            // instead of an empty list.
            val dtno = dtnoRemoteDataSource.getDtno(22022347L, body).getOrThrow()
            val titleIndexMapping = dtno.getTitleIndexMapping()
            val responseClass = Dtno22022347Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Map each constructor parameter to its type and the column index named by @SerializedName
            val typeAndIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // Every property that backs a constructor parameter must carry @SerializedName, or
                // this throws IllegalArgumentException.
                requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
                // Tries the primary name, then each alternate in order; -1 marks a missing column,
                // so getOrNull below yields null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            dtno.data
                ?.map { row ->
                    val args = typeAndIndexes.map { (type, index) ->
                        val value = row?.getOrNull(index)
                        // String columns are passed through raw, and other types are parsed from
                        // the cell text by Gson.
                        if (type == String::class) value else gson.fromJson(value, type.java)
                    }
                    // Arguments follow the constructor parameter order, because typeAndIndexes was
                    // built from constructor.parameters.
                    constructor.call(*args.toTypedArray())
                }
                .orEmpty()
                .mapNotNull { response ->
                    val dateTime = response.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                    // Rows whose date is missing or not parseable as yyyyMMdd are dropped.
                    // Unparseable prices become NaN and volume becomes 0; for example, "12.5"
                    // gives 12.5 and "-" gives NaN.
                    Dtno22022347(
                        dateTime,
                        openPrice = response.openPrice?.toDoubleOrNull() ?: Double.NaN,
                        highestPrice = response.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                        lowestPrice = response.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                        closingPrice = response.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                        priceChange = response.priceChange?.toDoubleOrNull() ?: Double.NaN,
                        quoteChange = response.quoteChange?.toDoubleOrNull() ?: Double.NaN,
                        totalVolume = response.totalVolume?.toLongOrNull() ?: 0
                    )
                }
        }

    override suspend fun getDataFromCache(param: Dtno22022347Request, cacheKey: String): List<Dtno22022347>? {
        // With 30 cached rows and fetchCount 20 this returns the first 20; with 10 cached rows it
        // returns null.
        return super.getDataFromCache(param, cacheKey)
            ?.takeIf { it.size >= param.fetchCount }
            ?.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno22022347Request): String {
        // The key depends only on stockId, so requests with different fetchCount values share one
        // entry; this is why getDataFromCache checks the size and trims the list.
        return CacheKeyCollection.DTNO_22022347.getCacheKey(param.stockId)
    }

    /**
     * ListOf supplies the element type so the generic list can be rebuilt; setCacheData must use
     * the same type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno22022347>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno22022347::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno22022347>) {
        cacheSource.putExpirable<List<Dtno22022347>>(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno22022347::class.java)
        )
    }
}
