/*
 * Fetches remote dataset 27211262 for a date and turns its table rows into Dtno27211262Response
 * objects by reflection. Each constructor parameter is matched to a column by its @SerializedName
 * title. Only rows with a stock id and a flag of "0", "1" or "-1" are kept. The overrides give the
 * base repository the service call, the date-based cache key, and cache reads and one-hour writes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262.data.Dtno27211262
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262.data.Dtno27211262Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27211262Response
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

internal class Dtno27211262RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27211262Request, List<Dtno27211262>>(), Dtno27211262Repository {


    /**
     * Runs on the compute dispatcher. getOrThrow rethrows a remote failure, so it leaves this call
     * as an exception.
     */
    override suspend fun getDataFromService(param: Dtno27211262Request): List<Dtno27211262> =
        withContext(dispatcherProvider.compute()) {
            // The date goes into the query in its string form, and that text becomes the
            // AssignDate value.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                27211262L,
                "SPMode=0;DTMode=1;AssignDate=${param.date};"
            ).getOrThrow()
            // Map each constructor parameter of the response class to its column index via @SerializedName
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno27211262Response::class
            // Throws if the response class has no primary constructor. isAccessible lets a
            // non-public constructor be called below.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertyByName = responseClass.memberProperties.associateBy { it.name }
            // Each pair is the parameter's erased class and its column index, kept in
            // constructor-parameter order so the argument list lines up with constructor.call.
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = propertyByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Looks up the primary title first, then each alternate in order, and falls back
                // to -1. With -1, getOrNull returns null, so that argument is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row gives null for every column.
            val responses = dtnoData.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw. Other columns are parsed by Gson into the
                    // parameter's class, for example "12.5" into a Double.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
            responses.mapNotNull { response ->
                val stockId = response.stockId ?: return@mapNotNull null
                val flag = response.flag ?: return@mapNotNull null
                // Only these exact strings pass. For example, "+1" would parse to 1 but is
                // rejected here.
                if (flag == "0" || flag == "1" || flag == "-1") {
                    flag.toIntOrNull()?.let { Dtno27211262(stockId, it) }
                } else {
                    null
                }
            }
        }

    override fun getCacheKey(param: Dtno27211262Request): String {
        // The key depends only on the date, so requests with the same date share one cache entry.
        return CacheKeyCollection.DTNO_27211262.getCacheKey(param.date)
    }

    /**
     * Reads with the same ListOf element descriptor that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno27211262>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno27211262::class.java)
        )
    }

    /**
     * The entry is stored with a lifetime of 1 hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27211262>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno27211262::class.java),
            1,
            TimeUnit.HOURS
        )
    }
}
