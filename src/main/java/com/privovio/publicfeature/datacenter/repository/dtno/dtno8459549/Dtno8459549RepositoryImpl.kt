/*
 * Loads per-stock broker forecast rows from the remote DTNO source and turns them into Dtno8459549
 * items. Cells in each positional row are bound to Dtno8459549Response constructor parameters by
 * reflection. Each parameter's @SerializedName value is matched against the response column
 * titles. Each built response then gets its date parsed and its numeric fields converted. The
 * cache-key, put and get overrides supply the caching side expected by CoroutineBaseRepository,
 * storing each list under a param-derived key for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.data.Dtno8459549
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8459549Response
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

/**
 * dispatcherProvider has a default, so only the data source, Gson and cache source must be
 * supplied.
 */
class Dtno8459549RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno8459549>>(),
    Dtno8459549Repository {


    override suspend fun getDataFromService(param: String): List<Dtno8459549> {
        // The work runs on the compute dispatcher. getOrThrow rethrows a failed remote Result, so
        // service errors leave this method as exceptions.
        return withContext(dispatcherProvider.compute()) {
            // Only the AssignID value comes from param. Every other option in the query string is
            // fixed.
            val response = dtnoRemoteDataSource.getDtno(
                8459549L,
                "",
                "",
                "AssignID=" + param + ";MTPeriod=0;DTMode=0;DTRange=500;DTOrder=1;MajorTable=M605;",
                0
            ).getOrThrow()
            // The title map gives a column index for a title; the SerializedName lookups below
            // depend on it.
            val titlePositionMap = response.getTitleIndexMapping()
            val memberFilter = Dtno8459549Response::class
            // Making the constructor accessible lets it be called by reflection regardless of its
            // visibility.
            val constructor = requireNotNull(memberFilter.primaryConstructor).also { it.isAccessible = true }
            // Properties are keyed by name, so each constructor parameter can reach its backing
            // Java field, which carries the SerializedName annotation.
            val propertyFilter = memberFilter.memberProperties.associateBy { it.name }
            // 依建構子參數欄位的 SerializedName 找出對應的 DTNO 標題索引，找不到則為 -1
            val mappings = constructor.parameters.mapNotNull { constructorParameter ->
                propertyFilter[constructorParameter.name]?.javaField?.let { javaField ->
                    val serializedName =
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // The primary name is tried first. If it is absent, the first alternate found
                    // in the titles wins. If none match, the index stays -1.
                    val titleIndex = titlePositionMap[serializedName.value]
                    if (titleIndex == null) {
                        var alternateIndex = -1
                        for (alternate in serializedName.alternate) {
                            val alternateNameIndex = titlePositionMap[alternate]
                            if (alternateNameIndex != null) {
                                alternateIndex = alternateNameIndex
                                break
                            }
                        }
                        // An index of -1 makes the row lookup below yield null for this parameter.
                        constructorParameter.type.jvmErasure to alternateIndex
                    } else {
                        constructorParameter.type.jvmErasure to titleIndex
                    }
                }
            }
            // Rows are built in constructor-parameter order because mappings keeps that order. A
            // null data list becomes an empty result through orEmpty.
            response.data?.map { d ->
                val parameters = mappings.map {
                    val inputType = it.first
                    // getOrNull returns null for index -1, for a row shorter than the index, or
                    // for a null row.
                    val tmpValue = d?.getOrNull(it.second)
                    when (inputType) {
                        // Non-string types are parsed from the cell text by Gson, so a cell "12"
                        // bound to Int gives 12. String cells pass through unchanged.
                        Boolean::class -> gson.fromJson(tmpValue, Boolean::class.java)
                        Char::class -> gson.fromJson(tmpValue, Char::class.java)
                        String::class -> tmpValue
                        Byte::class -> gson.fromJson(tmpValue, Byte::class.java)
                        Short::class -> gson.fromJson(tmpValue, Short::class.java)
                        Int::class -> gson.fromJson(tmpValue, Int::class.java)
                        Long::class -> gson.fromJson(tmpValue, Long::class.java)
                        Float::class -> gson.fromJson(tmpValue, Float::class.java)
                        Double::class -> gson.fromJson(tmpValue, Double::class.java)
                        else -> gson.fromJson(tmpValue, inputType.java)
                    }
                }
                constructor.call(*parameters.toTypedArray())
            }.orEmpty().mapNotNull {
                val tmp = it.date?.tryToParseToTaiwanTime(DATE_PATTERN)
                tmp?.let { nonNullDate ->
                    Dtno8459549(
                        date = nonNullDate,
                        brokerId = it.brokerId,
                        brokerName = it.brokerName,
                        commentType = it.commentType,
                        targetPrice = it.targetPrice?.toDoubleOrNull(),
                        closePrice = it.closePrice?.toDoubleOrNull(),
                        estimatedEps = it.estimatedEps?.toDoubleOrNull(),
                        descriptiveAbstract = it.descriptiveAbstract,
                        bullBearCommentType = it.bullBearCommentType,
                        dataStatus = Dtno8459549.DataStatus.toDataStatus(it.isLast)
                    )
                }
            }
        }
    }

    /**
     * One cache entry exists per param value.
     */
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_8459549.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno8459549>) {
        // Stored lists expire one hour after being written. ListOf passes the element class so the
        // cache knows the list's item type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno8459549::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * The result is nullable, so callers must handle a missing entry.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno8459549>? {
        return cacheSource.getExpirable(
            key = cacheKey, type = ListOf(Dtno8459549::class.java)
        )
    }

    companion object {
        /**
         * Expected format of the response date cell: four-digit year, two-digit month and
         * two-digit day, with no separators.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}
