/*
 * Fetches a fixed DTNO table for one stock from the remote source. Each raw row is turned into a
 * Dtno9034942Response by matching its constructor parameters to column titles through their
 * @SerializedName values. Rows that pass the checks become Dtno9034942 entries. The mapping runs
 * on the compute dispatcher. As overrides of CoroutineBaseRepository, the class also supplies a
 * per-stock cache key and stores or reads the converted list in the cache source with a one-hour
 * expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942.data.Dtno9034942
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942.data.Dtno9034942Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno9034942Response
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

class Dtno9034942RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno9034942Request, List<Dtno9034942>>(), Dtno9034942Repository {

    override suspend fun getDataFromService(param: Dtno9034942Request): List<Dtno9034942> =
        withContext(dispatcherProvider.compute()) {
            val dtnoNo: Long = 9034942
            val dtRanges = 7
            val majorTable = "M089"
            // The query string combines the request's stockId with fixed table settings, so only
            // AssignID varies between calls.
            val queryParams =
                "AssignID=${param.stockId};DTMode=0;DTRange=$dtRanges;DTOrder=1;MajorTable=$majorTable;MTPeriod=2;"
            // getOrThrow rethrows the remote failure, so it reaches whoever called
            // getDataFromService.
            val dtnoResult: DtnoData = dtnoRemoteDataSource.getDtno(dtnoNo, queryParams).getOrThrow()
            val indexer = dtnoResult.getTitleIndexMapping()

            // Map each constructor parameter of the response to its column index via @SerializedName
            val responseClass = Dtno9034942Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Setting this lets call() work even when the response constructor is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's erased class with its column index, in
            // constructor parameter order, which the args arrays below follow; a parameter with no
            // matching property or Java backing field is skipped.
            val fieldToIndexClass = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary serialized name is tried first, then each alternate in order; if no
                // title matches, -1 is stored, and getOrNull(-1) later yields null for that
                // argument.
                val index = indexer[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexer[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row passes null for every
            // argument.
            val response = dtnoResult.data?.map { row ->
                val args = fieldToIndexClass.map { (fieldClass, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through unchanged; any other type is parsed by Gson from
                    // the cell text, so a cell "12" for an Int parameter gives 12.
                    if (fieldClass == String::class) value else gson.fromJson(value, fieldClass.java)
                }.toTypedArray()
                constructor.call(*args)
            }.orEmpty()

            response.map {
                val fundId: String = it.fundId.orEmpty()
                // A row is dropped when its fundId is null or empty, when its date is null, or
                // when the date fails the yyyyMM parse.
                if (fundId.isEmpty()) return@map null
                it.date?.run {
                    val date = tryToParseToTaiwanTime("yyyyMM") ?: return@map null
                    // A missing or unparseable number becomes NaN instead of dropping the row:
                    // "1234.5" gives 1234.5, but "1,234" gives NaN.
                    val shareHolding: Double = it.shareHolding?.toDoubleOrNull() ?: Double.NaN
                    val percentage: Double = it.shareHoldingPercentage?.toDoubleOrNull() ?: Double.NaN
                    Dtno9034942(
                        date = date,
                        fundId = fundId,
                        shareHolding = shareHolding,
                        shareHoldingPercentage = percentage
                    )
                }
            }.filterNotNull()
        }

    /**
     * The key depends only on stockId, so requests with the same stockId share one cache entry.
     */
    override fun getCacheKey(param: Dtno9034942Request): String =
        CacheKeyCollection.DTNO_9034942.getCacheKey(param.stockId)

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno9034942>) {
        // Entries expire one hour after they are stored, and ListOf carries the element class so
        // the list can be read back with its item type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(wrapped = Dtno9034942::class.java),
            lastPeriod = 1.toLong(),
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf descriptor that setCacheData writes with, so stored lists decode
     * as Dtno9034942 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno9034942>? {
        return cacheSource.getExpirable(
            key = cacheKey, type = ListOf(wrapped = Dtno9034942::class.java)
        )
    }
}
