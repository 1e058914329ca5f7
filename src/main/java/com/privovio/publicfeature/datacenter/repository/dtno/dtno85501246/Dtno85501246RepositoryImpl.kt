/*
 * Loads yield rows for one commodity from the remote DTNO source and maps the table's columns onto
 * Dtno85501246Response by reflection. It then keeps only rows that have a year-month and a
 * dividend cycle, and converts them to Dtno85501246. The fetch, the mapping and the conversion all
 * run in one withContext block on the dispatcher given by dispatcherProvider.compute(). The cache
 * overrides key lists by commodity id and store them with a one-hour expiry, using the same list
 * type to write and to read.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246.data.Dtno85501246
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246.data.Dtno85501246Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85501246Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno85501246RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno85501246Request, List<Dtno85501246>>(), Dtno85501246Repository {


    /**
     * The key depends only on commodityId, so other request fields do not change which cached list
     * is used.
     */
    override fun getCacheKey(param: Dtno85501246Request): String {
        return CacheKeyCollection.DTNO_85501246.getCacheKey(param.commodityId)
    }

    override suspend fun getDataFromService(
        param: Dtno85501246Request
    ): List<Dtno85501246> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed fetch into a thrown exception, so none of the mapping
            // below runs on failure.
            val response = dtnoRemoteDataSource.getDtno(
                85501246L,
                "AssignID=${param.commodityId};MTPeriod=2;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M973;"
            ).getOrThrow()
            // This maps each column title to its position within a row, and the lookups below use
            // it.
            val titleIndexMapping = response.titleIndexMapping
            val responseClass = Dtno85501246Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets the constructor be called even if it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter type with its column index, found through @SerializedName
            val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A property without @SerializedName fails the whole load with an
                // IllegalArgumentException that names the field.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. For example, if
                // the primary name is absent but the second alternate is at column 3, the result
                // is 3; if nothing matches, the result is -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class is kept so each cell can be converted to the parameter's own
                // type.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row turns every argument into
            // null.
            val responses: List<Dtno85501246Response> = response.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String cells pass through unchanged, and other types are parsed by Gson; a
                    // null cell, such as one read at index -1, yields null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed by position, in the order of the constructor's parameters.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Rows that lack yearMonth or dividendCycle are dropped. Yields that are not numeric,
            // for example a blank string, become null instead of failing.
            responses.mapNotNull {
                val yearMonth = it.yearMonth ?: return@mapNotNull null
                val dividendCycle = it.dividendCycle ?: return@mapNotNull null
                Dtno85501246(
                    yearAndMonth = yearMonth,
                    cycle = dividendCycle,
                    latest = it.latestYield?.toDoubleOrNull(),
                    fiveYears = it.fiveYearYield?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * A stored list expires one hour after it is put.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno85501246>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno85501246::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * The type must match the one used in setCacheData, so that the stored list reads back as
     * Dtno85501246 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno85501246>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno85501246::class.java)
        )
    }
}
