/*
 * Fetches DTNO table 38536868 for one stock, keeps only its first row, and turns it into a
 * Dtno38536868. The remote row is mapped by reflection in getMappedResult, which matches
 * constructor parameters to column titles through @SerializedName. The overridden hooks give
 * CoroutineBaseRepository the service call, a cache key built from the stock id, and one-hour
 * expirable cache reads and writes. A missing row or unreadable date yields a default built from
 * the current Taiwan time, false and 0.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data.Dtno38536868
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data.Dtno38536868Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno38536868Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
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

class Dtno38536868RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno38536868Request, Dtno38536868>(),
    Dtno38536868Repository {


    /**
     * Runs on the compute dispatcher; getOrThrow rethrows a failed remote call, so errors
     * propagate instead of producing the default.
     */
    override suspend fun getDataFromService(param: Dtno38536868Request): Dtno38536868 =
        withContext(dispatcherProvider.compute()) {
            // The stock id is passed in the query string as AssignID followed by a semicolon.
            val response = dtnoRemoteDataSource.getDtno(
                38536868L,
                "AssignID=${param.stockId};"
            ).getOrThrow()
            // Only the first mapped row is used; an empty table takes the default branch below.
            val result = response.getMappedResult<Dtno38536868Response>(gson)
                .firstOrNull()
                ?:
                    /**
                     * 無資料-> Default值
                     * [date] = 現在時間,
                     * [hitRecordHighVolume] = false,
                     * [periodHighVolume] = 0,
                     */
                    return@withContext Dtno38536868(
                        date = getTaiwanTime(),
                        hitRecordHighVolume = false,
                        periodHighVolume = 0,
                    )
            // The date column is parsed with the yyyyMMdd pattern, and a null or unparseable value
            // falls back to the same default as an empty table.
            val dateTimeStamp = result.date?.tryToParseToTaiwanTime("yyyyMMdd")?.timeInMillis ?: run {
                return@withContext Dtno38536868(
                    date = getTaiwanTime(),
                    hitRecordHighVolume = false,
                    periodHighVolume = 0,
                )
            }
            val dateTaiwanTime = dateTimeStamp.taiwanTime
            // Only the exact string "1" counts as true; "0", "true" or null all give false.
            val hitRecordHighVolume = result.hitRecordHighVolume == "1"
            // A null or non-numeric value becomes 0, so "12" gives 12 but "abc" gives 0.
            val periodHighVolume = result.periodHighVolume?.toIntOrNull() ?: 0

            Dtno38536868(
                date = dateTaiwanTime,
                hitRecordHighVolume = hitRecordHighVolume,
                periodHighVolume = periodHighVolume,
            )
        }

    override fun getCacheKey(param: Dtno38536868Request): String {
        return CacheKeyCollection.DTNO_38536868.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: Dtno38536868
    ) {
        // Entries are written with a one-hour lifetime, after which getExpirable no longer returns
        // them.
        cacheSource.putExpirable(
            cacheKey,
            data,
            Dtno38536868::class.java,
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): Dtno38536868? {
        return cacheSource.getExpirable(
            cacheKey,
            Dtno38536868::class.java
        )
    }
}

/**
 * Maps each DTNO row onto [T]'s primary constructor, matching constructor parameters to
 * columns by the @SerializedName value (or its alternates) of the backing field.
 * Non-String values are converted with [gson]; an unmatched column gets index -1.
 */
private inline fun <reified T : Any> DtnoData.getMappedResult(gson: Gson): List<T> {
    // Maps each column title to its position within a row.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Made accessible so the constructor can be called even when it is not public.
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Each remaining parameter becomes a pair of its erased class and its column index, kept in
    // constructor parameter order.
    val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A backing field without @SerializedName fails here with IllegalArgumentException and
        // this message.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then the alternates in order; -1 makes getOrNull return
        // null for that cell.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // Null data yields an empty list, and a null row gives null for every argument.
    return data?.map { row ->
        val arguments = parameterTypeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell, while others are parsed by Gson, so a cell "5"
            // for an Int parameter becomes 5.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are passed positionally, matching the order of parameterTypeIndexes.
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
