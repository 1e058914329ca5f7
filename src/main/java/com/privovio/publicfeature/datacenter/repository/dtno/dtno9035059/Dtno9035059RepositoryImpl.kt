/*
 * Loads per-stock Dtno9035059 records from the remote DTNO source, turns the column-titled table
 * into typed rows and caches them for an hour. toDataCenterResponse maps each raw row onto
 * Dtno9035059Response by its @SerializedName columns. getDataFromService then converts those into
 * domain rows, dropping any without a usable fund id or date. Reading and writing the cache use
 * the key built from the stock id and the same list type descriptor.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059.data.Dtno9035059
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059.data.Dtno9035059Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno9035059Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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

class Dtno9035059RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno9035059Request, List<Dtno9035059>>(), Dtno9035059Repository {

    /**
     * The key depends only on stockId.
     */
    override fun getCacheKey(param: Dtno9035059Request): String {
        return CacheKeyCollection.DTNO_9035059.getCacheKey(param.stockId)
    }

    /**
     * Rows are dropped when fundId is null or empty, or when the date is missing or its yyyyMM
     * parse gives null; unparsable holdings become NaN instead, so a shareHolding of "abc" keeps
     * the row with NaN.
     */
    override suspend fun getDataFromService(param: Dtno9035059Request): List<Dtno9035059> {
        // The remote call and the reflective mapping both run on the compute dispatcher, and
        // getOrThrow turns a failed fetch into an exception.
        return withContext(dispatcherProvider.compute()) {
            gson.toDataCenterResponse<Dtno9035059Response>(
                dtnoRemoteDataSource.getDtno(
                    9035059,
                    "AssignID=${param.stockId};" +
                            "DTMode=0;" +
                            "DTRange=7;" +
                            "DTOrder=1;" +
                            "MajorTable=M089;" +
                            "MTPeriod=7;" +
                            "MTDurationOP=2;"
                ).getOrThrow()
            ).map { response ->
                Dtno9035059(
                    date = response.date
                        ?.takeIf { response.fundId.isNullOrEmpty().not() }
                        ?.tryToParseToTaiwanTime("yyyyMM")
                        ?: return@map null,
                    fundId = response.fundId ?: return@map null,
                    shareHolding = response.shareHolding?.toDoubleOrNull() ?: Double.NaN,
                    shareHoldingPercentage = response.shareHoldingPercentage?.toDoubleOrNull() ?: Double.NaN
                )
            }.filterNotNull()
        }
    }

    /**
     * Uses the same ListOf(Dtno9035059) descriptor as setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno9035059>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno9035059::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno9035059>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno9035059::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

}

/**
 * Maps each DTNO row to [T] through its primary constructor, locating every column by the
 * @SerializedName value (or its alternates) of the matching property; non-String values go through Gson.
 */
private inline fun <reified T : Any> Gson.toDataCenterResponse(data: DtnoData): List<T> {
    val titleIndexMapping = data.getTitleIndexMapping()
    val kClass = T::class
    // Throws if T has no primary constructor; isAccessible lets a non-public constructor be
    // called.
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    // Lets each constructor parameter reach the backing field that carries its annotation.
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    val typeIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A property without @SerializedName fails the whole mapping with
        // IllegalArgumentException.
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name wins, then the first alternate present among the titles, and -1 marks a
        // missing column; for example, with the primary name absent and alternates a and b where
        // only b is titled at column 3, the index is 3.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // The erased class drives cell conversion, so generic type arguments are not seen.
        parameter.type.jvmErasure to index
    }
    // A null data list yields an empty result, and a null row or index -1 gives a null cell
    // through getOrNull.
    return data.data?.map { row ->
        val args = typeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Other types are parsed from the cell text by Gson, so "12.5" for a Double parameter
            // becomes 12.5.
            if (type == String::class) value else fromJson(value, type.java)
        }
        // Arguments are passed by position in the same order as the constructor parameters that
        // built typeIndexes.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
