/*
 * Fetches dataset 86039267 rows for a set of commodity ids, turns them into Dtno86039267 values
 * keyed by commodity id, and keeps that map in an expiring cache. getDataFromService calls the
 * remote source, builds Dtno86039267Response objects by reflection from column titles and row
 * cells, then drops rows that lack an id or a name. getCacheKey, setCacheData and getCachedData
 * fill the cache hooks of CoroutineBaseRepository, sharing one order-independent key and one map
 * type descriptor.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.GenericOf
import com.privovio.publicfeature.datacenter.model.lrucache.MapOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267.data.Dtno86039267
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267.data.Dtno86039267Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno86039267Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno86039267RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno86039267Request, Map<String, Dtno86039267>>(), Dtno86039267Repository {

    override suspend fun getDataFromService(param: Dtno86039267Request): Map<String, Dtno86039267> = withContext(dispatcherProvider.compute()) {
        // An empty id list returns an empty map without any remote call.
        if (param.commodityIds.isEmpty()) {
            return@withContext emptyMap()
        }

        val parameter = "SPMode=1;HideDTField=0;DTMode=0;"
        // Ids ["A", "B"] become the request key "A;B".
        val key = param.commodityIds.joinToString(";")
        // getOrThrow rethrows a failed remote Result, so the failure leaves this method as an
        // exception.
        val response = dtnoRemoteDataSource.getDtno(86039267L, parameter, key).getOrThrow()

        // Map each constructor parameter of the response type to its column index via @SerializedName
        val titleIndexMapping = response.getTitleIndexMapping()
        val responseClass = Dtno86039267Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Lets call invoke the constructor even if it is not public.
        constructor.isAccessible = true
        val properties = responseClass.memberProperties.associateBy { it.name }
        val columns = constructor.parameters.mapNotNull { parameter ->
            val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
            val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            // Every mapped field must carry @SerializedName, or an IllegalArgumentException naming
            // the field is thrown.
            requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
            // The primary name is tried first, then each alternate in order, and -1 marks a
            // missing column.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // jvmErasure drops generic arguments, so a List<String> parameter is decoded as a raw
            // List.
            parameter.type.jvmErasure to index
        }
        val list = response.data
            ?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through as raw cell text, and every other type is parsed
                    // by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // A null argument for a non-null constructor parameter makes call throw.
                constructor.call(*args.toTypedArray())
            }
            ?: emptyList()

        val dtnos = list.mapNotNull { data ->
            val commodityId = data.commodityId ?: return@mapNotNull null
            val commodityName = data.commodityName ?: return@mapNotNull null
            // An empty or unparsable price becomes null, and "12.5" becomes 12.5.
            val closePrice = data.closePrice?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()
            Dtno86039267(
                commodityId = commodityId,
                commodityName = commodityName,
                closePrice = closePrice
            )
        }.associateBy { it.commodityId }

        return@withContext dtnos
    }

    override fun getCacheKey(param: Dtno86039267Request): String {
        // Sorting makes ["B", "A"] and ["A", "B"] share the key source "A_B".
        val source = param.commodityIds.sorted().joinToString("_")
        return CacheKeyCollection.DTNO_86039267.getCacheKey(source)
    }

    /**
     * The TTL comes from CacheTtlPolicy.activeEtfDailyBatch() and is read as milliseconds.
     */
    override suspend fun setCacheData(cacheKey: String, data: Map<String, Dtno86039267>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            MapOf(GenericOf(Map::class.java, String::class.java, Dtno86039267::class.java)),
            CacheTtlPolicy.activeEtfDailyBatch(),
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * Uses the same type descriptor as setCacheData so stored maps read back with the same key and
     * value types.
     */
    override suspend fun getCachedData(cacheKey: String): Map<String, Dtno86039267>? {
        return cacheSource.getExpirable(
            cacheKey,
            MapOf(GenericOf(Map::class.java, String::class.java, Dtno86039267::class.java))
        )
    }
}
