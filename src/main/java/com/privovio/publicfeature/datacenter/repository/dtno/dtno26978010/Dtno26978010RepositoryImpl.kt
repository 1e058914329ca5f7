/*
 * Loads price and volume rows for one stock from the remote dtno service and caches them per stock
 * for one hour. The class plugs into IncrementalBackfillRepository by supplying a cache key, a
 * requested count, a remote fetch, a timestamp for each record, and cache read and write hooks. A
 * fetch queries dtno table 26978010. translateToTargetList turns each response row into a
 * Dtno26978010Response, and each of those becomes a Dtno26978010 with a parsed date and parsed
 * numbers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ExpirableCacheWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirableWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010.data.Dtno26978010
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010.data.Dtno26978010Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26978010Response
import com.privovio.publicfeature.datacenter.repository.template.IncrementalBackfillRepository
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

internal class Dtno26978010RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IncrementalBackfillRepository<Dtno26978010Request, Dtno26978010>(),
    Dtno26978010Repository {

    /**
     * There is one cache entry per stock id, so requests for the same stock with different
     * fetchCount values share an entry.
     */
    override fun getCacheKey(param: Dtno26978010Request): String {
        return CacheKeyCollection.DTNO_26978010.getCacheKey(param.stockId)
    }

    override fun getRequestCount(param: Dtno26978010Request): Int {
        return param.fetchCount
    }

    override suspend fun fetchDataFromService(
        param: Dtno26978010Request,
        fetchCount: Int
    ): List<Dtno26978010> {
        // Request building and reflection-based parsing run on the compute dispatcher, and
        // getOrThrow turns a failed remote result into an exception thrown from this suspend call.
        return withContext(dispatcherProvider.compute()) {
            // DTRange takes the fetchCount argument, not param.fetchCount, so the caller decides
            // how many records are requested.
            val parameter = "AssignID=${param.stockId};DTMode=0;DTRange=$fetchCount;DTOrder=1;MajorTable=M061;MTPeriod=0;"
            val response = dtnoRemoteDataSource.getDtno(
                26978010,
                parameter,
                "",
                "",
                0
            ).getOrThrow()

            response.translateToTargetList<Dtno26978010Response>(gson)?.mapNotNull {
                // Rows with a missing or unparsable date are dropped. Other fields become null
                // when they are not numeric: "12.5" gives 12.5 and "" gives null, and a volume of
                // "3000000000" exceeds Int and gives null.
                Dtno26978010(
                    it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null,
                    it.openPrice?.toDoubleOrNull(),
                    it.highestPrice?.toDoubleOrNull(),
                    it.lowestPrice?.toDoubleOrNull(),
                    it.closePrice?.toDoubleOrNull(),
                    it.dealVolume?.toIntOrNull()
                )
            } ?: emptyList()
        }
    }

    override fun getDataTimeInMillis(data: Dtno26978010): Long? {
        return data.date.timeInMillis
    }

    override val maxCacheSize: Int = 101

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCachedDataWrapper(cacheKey: String): ExpirableCacheWrapper<List<Dtno26978010>>? {
        return cacheSource.getExpirableWrapper(cacheKey, ListOf(Dtno26978010::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26978010>) {
        // Stored entries expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26978010::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}

/**
 * 依據 @SerializedName 對應欄位標題，將每一列資料轉成 [T]
 */
private inline fun <reified T : Any> DtnoData.translateToTargetList(gson: Gson): List<T>? {
    val titleIndexMapping = titleIndexMapping
    val targetClass = T::class
    val constructor = requireNotNull(targetClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = targetClass.memberProperties.associateBy { it.name }
    // Each constructor parameter is paired with a column index by matching its property's
    // @SerializedName value, then its alternates, against the response titles; a missing
    // annotation throws IllegalArgumentException.
    val parameterTypeAndIndex = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data list returns null, which the caller replaces with an empty list.
    return data?.map { row ->
        val args = parameterTypeAndIndex.map { (kClass, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell, and other types are decoded by Gson, so a cell
            // of "3" for an Int parameter becomes 3.
            if (kClass == String::class) value else gson.fromJson(value, kClass.java)
        }
        // Arguments are passed by position, in constructor parameter order.
        constructor.call(*args.toTypedArray())
    }
}
