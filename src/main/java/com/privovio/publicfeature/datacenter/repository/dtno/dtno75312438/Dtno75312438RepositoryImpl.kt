/*
 * Fetches one commodity's table from DtnoRemoteDataSource and fills Dtno75312438Response objects
 * by reflection, matching each constructor parameter to a column through its @SerializedName
 * title. It then keeps only rows that have a date, listing date and dividend value, and turns them
 * into Dtno75312438. Text fields become doubles and "0" flags become booleans. The other three
 * overrides are the cache hooks for CoroutineBaseRepository. They key the cache by commodityId and
 * keep entries in CacheSource for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438.data.Dtno75312438
import com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438.data.Dtno75312438Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno75312438Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno75312438RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno75312438Request, List<Dtno75312438>>(), Dtno75312438Repository {

    /**
     * Mapping runs on the compute dispatcher, and any exception thrown here leaves this function
     * and is not caught.
     */
    override suspend fun getDataFromService(param: Dtno75312438Request): List<Dtno75312438> = withContext(dispatcherProvider.compute()) {
        // The parameters are semicolon-separated key=value pairs, and only AssignID changes
        // between requests.
        val urlParams = "AssignID=${param.commodityId};" +
                "MTPeriod=0;" +
                "DTMode=0;" +
                "DTRange=1;" +
                "DTOrder=1;" +
                "MajorTable=M765;"
        // getOrThrow rethrows the data source's failure, so a failed fetch never reaches the
        // mapping below.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            75312438L,
            urlParams
        ).getOrThrow()
        // Maps each column title to its index in a row.
        val titleMapping = dtnoData.getTitleIndexMapping()
        // Made accessible so the constructor can be called through reflection even when it is not
        // public.
        val constructor = requireNotNull(Dtno75312438Response::class.primaryConstructor).apply { isAccessible = true }
        // Properties are keyed by name so each constructor parameter can find the backing field
        // that holds its annotation.
        val members = Dtno75312438Response::class.memberProperties.associateBy { it.name }

        // Pair each constructor parameter's type with its column index, resolved via @SerializedName
        val constructorParams = constructor.parameters.mapNotNull { kParam ->
            val member = members[kParam.name]
            // A parameter whose name matches no property with a Java field adds no entry, and a
            // field without @SerializedName throws IllegalArgumentException.
            member?.javaField
                ?.let { field ->
                    val data = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                        "Field ${field.name} not set the @SerializedName."
                    }
                    // The primary title is tried first, then the alternates in order. For
                    // alternates ["a","b"], if "a" is absent and "b" is column 3, the index is 3.
                    // When no title matches, the index is -1.
                    val index = titleMapping[data.value] ?: data.alternate.firstNotNullOfOrNull { titleMapping[it] } ?: -1
                    // Erasure gives a plain class, so the String comparison below can match.
                    kParam.type.jvmErasure to index
                }
        }

        // Null table data yields an empty list, and each row builds one response.
        val responses = dtnoData.data?.map { row ->
            constructor.call(
                *constructorParams.map { (jsonType, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass the raw cell through, while other types are parsed by
                    // Gson from the cell text.
                    when (jsonType) {
                        String::class -> value
                        else -> gson.fromJson(value, jsonType.java)
                    }
                }.toTypedArray()
            )
        } ?: emptyList()

        // Rows missing date, listingDate or isDividend are dropped, and a number that fails to
        // parse becomes null without failing the row.
        responses.mapNotNull { response ->
            if (response.date != null &&
                response.listingDate != null &&
                response.isDividend != null) {
                // Each flag is true only when its cell is exactly "0", so "1" or null gives false.
                Dtno75312438(
                    date = response.date,
                    returnRate = response.returnRate?.toDoubleOrNull(),
                    threeYearYield = response.threeYearYield?.toDoubleOrNull(),
                    isDividend = response.isDividend,
                    listingDate = response.listingDate,
                    totalReturnRate = response.totalReturnRate?.toDoubleOrNull(),
                    yearEstablished = response.yearEstablished?.toDoubleOrNull(),
                    is1Year = response.is1Year == "0",
                    isDividend2 = response.isDividend2 == "0",
                    is1To3Years = response.is1To3Years == "0",
                    isReturnMoreThanDividend = response.isReturnMoreThanDividend == "0"
                )
            } else {
                null
            }
        }
    }

    /**
     * The key depends only on commodityId.
     */
    override fun getCacheKey(param: Dtno75312438Request): String {
        return CacheKeyCollection.DTNO_75312438.getCacheKey(param.commodityId)
    }

    /**
     * The entry expires after one hour, and ListOf supplies the element type so the generic list
     * can be serialized.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno75312438>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno75312438::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads back with the same ListOf element type used by setCacheData, so the two must stay in
     * step.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno75312438>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno75312438::class.java)
        )
    }
}
