/*
 * Loads monthly K-line rows for one industry from the remote dtno service, maps each row into
 * response objects by matching column titles to the response's @SerializedName names via
 * reflection, then converts the price and volume strings to doubles. It fills the base
 * repository's hooks for cache key, remote fetch, and cache read and write, and stores results for
 * one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data.Dtno91545898
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data.MonthKDataParam
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91545898Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno91545898RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<MonthKDataParam, List<Dtno91545898>>(),
    Dtno91545898Repository {

    /**
     * Both industryId and dataCount go into the key, so requests differing in dataCount use
     * separate cache entries.
     */
    override fun getCacheKey(param: MonthKDataParam): String {
        return "${CacheKeyCollection.DTNO_91545898.getCacheKey(param.industryId)}_${param.dataCount}"
    }


    /**
     * Runs on the compute dispatcher. getOrThrow rethrows a failed remote result, so errors reach
     * the caller as exceptions.
     */
    override suspend fun getDataFromService(param: MonthKDataParam): List<Dtno91545898> {
        return withContext(dispatcherProvider.compute()) {
            val queryString =
                "AssignID=${param.industryId};MTPeriod=6;DTMode=0;DTRange=${param.dataCount};DTOrder=1;MajorTable=B021;MTDurationOP=2;"
            val data = dtnoRemoteDataSource.getDtno(
                91545898L,
                queryString
            ).getOrThrow()
            val headMapping = data.getTitleIndexMapping()
            // isAccessible lets the constructor be called even when it is not public.
            val dtnoResponse = requireNotNull(Dtno91545898Response::class.primaryConstructor)
                .apply { isAccessible = true }
            val propertyToAnno =
                Dtno91545898Response::class.memberProperties
                    .associateBy { it.name }
            // Pairs each constructor parameter, in declaration order, with its value type and the
            // column index holding its data, so every row can be turned into constructor
            // arguments.
            val kClassToIndex = dtnoResponse.parameters.mapNotNull { kParameter ->
                val prop =
                    propertyToAnno[kParameter.name] ?: return@mapNotNull null
                val javaField = prop.javaField ?: return@mapNotNull null
                // A property with no @SerializedName throws IllegalArgumentException and aborts
                // the whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }

                // The main serialized name is tried first, then each alternate in order. If no
                // header matches, the index is -1, getOrNull returns null, and that field stays
                // null.
                val index = headMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { headMapping[it] }
                    ?: -1
                kParameter.type.jvmErasure to index
            }
            // A response with no data block yields an empty list instead of failing.
            val dtnoResponseList = data.data?.map {
                val rowValues = kClassToIndex.map { (kClass, index) ->
                    val result = it?.getOrNull(index)
                    // Non-String parameters are parsed from the cell text with Gson, while String
                    // cells pass through unchanged.
                    if (kClass != String::class) {
                        gson.fromJson(result, kClass.java)
                    } else {
                        result
                    }
                }
                // The arguments are spread in the same order as the constructor parameters, so
                // that order must stay aligned with kClassToIndex.
                dtnoResponse.call(*rowValues.toTypedArray())
            } ?: emptyList()

            dtnoResponseList.map {
                Dtno91545898(
                    month = it.month,
                    openPrice = it.openPrice?.toDoubleOrNull(),
                    highestPrice = it.highestPrice?.toDoubleOrNull(),
                    lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    priceChange = it.priceChange?.toDoubleOrNull(),
                    quoteChange = it.quoteChange?.toDoubleOrNull(),
                    totalVolume = it.totalVolume?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * Entries expire one hour after they are written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91545898>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno91545898::class.java), 1L, TimeUnit.HOURS)
    }

    /**
     * ListOf supplies the element type needed to rebuild the list. A null result means there is no
     * usable cached entry.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno91545898>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno91545898::class.java))
    }
}
