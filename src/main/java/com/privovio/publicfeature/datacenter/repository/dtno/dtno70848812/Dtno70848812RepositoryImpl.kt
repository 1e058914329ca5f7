/*
 * Loads Dtno70848812 rows from the remote dtno source and caches them for one hour.
 * getDataFromService fetches a table for the request's commodity ID and maps each column title to
 * its index. It then builds Dtno70848812Response objects by reflection, matching each constructor
 * parameter to a column through its @SerializedName name or alternates, and copies their fields
 * into Dtno70848812. The base repository class uses getCacheKey, which keys by commodity ID,
 * together with setCacheData and getCachedData, which store and read the list with a one-hour
 * expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data.Dtno70848812
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data.Dtno70848812Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno70848812Response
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

/**
 * Dtno70848812 repository
 */
class Dtno70848812RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno70848812Request, List<Dtno70848812>>(), Dtno70848812Repository {


    override suspend fun getDataFromService(param: Dtno70848812Request): List<Dtno70848812> {
        // The fetch and the reflective parsing below run on the compute dispatcher from the
        // injected provider.
        return withContext(dispatcherProvider.compute()) {
            // Only AssignID changes with the request; the other query settings are fixed.
            // getOrThrow rethrows a failed fetch out of this method.
            val data = dtnoRemoteDataSource.getDtno(
                70848812L,
                "AssignID=${param.commodityId};" +
                    "MTPeriod=0;" +
                    "DTMode=0;" +
                    "DTRange=1;" +
                    "DTOrder=1;" +
                    "MajorTable=M765;"
            ).getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno70848812Response::class
            // Throws IllegalArgumentException if the response class has no primary constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Made accessible so that constructor.call still works when the constructor is not
            // public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Column type and index of each constructor parameter, matched by @SerializedName
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val property = propertyMap[parameter.name] ?: return@mapNotNull null
                // A parameter without a matching property or backing Java field is skipped.
                val javaField = property.javaField ?: return@mapNotNull null
                // Every mapped field must carry @SerializedName, or an IllegalArgumentException
                // naming the field is thrown.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is looked up first, then each alternate in order, and -1 is
                // used if none is a column title. For example, if the value "a" is not a title and
                // the alternate "b" is column 3, the index is 3.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Pairs the erased class of the parameter with its column index, in constructor
                // order.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row, or an index that is -1 or past
            // the end of the row, gives a null cell.
            val responses = data.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text, and other types are parsed from it
                    // with Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed by position, so their order must match the constructor's
                // parameters.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Only the stock ID, the name and the three year-return fields reach the domain model.
            responses.map {
                Dtno70848812(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    yearReturnRateFromStart = it.yearReturnRateFromStart,
                    yearReturnRateLongTermAverage = it.yearReturnRateLongTermAverage,
                    yearReturnRateWorse = it.yearReturnRateWorse,
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno70848812Request): String {
        // Requests with the same commodity ID share one cache entry.
        return CacheKeyCollection.DTNO_70848812.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno70848812>) {
        // Stored entries expire one hour after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            ListOf(Dtno70848812::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf type that setCacheData writes, so the two must stay in step.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno70848812>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno70848812::class.java)
        )
    }
}
