/*
 * Loads a commodity's price history from a remote table, turns each row into a dated close price,
 * and caches the result for one hour per commodity. Remote rows are matched to a response class by
 * reflection: each constructor parameter gets its column through its @SerializedName title. The
 * parsed rows are then reduced to date and close price. The overrides provide the service fetch,
 * cache read, cache key and cache write steps that the base repository declares.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data.Dtno104279681
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data.Dtno104279681Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno104279681Response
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

class Dtno104279681RepositoryImpl(
        private val dtnoRemoteDataSource: DtnoRemoteDataSource,
        private val gson: Gson,
        private val cacheSource: CacheSource,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno104279681Request, List<Dtno104279681>>(), Dtno104279681Repository {
    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }


    override suspend fun getDataFromService(param: Dtno104279681Request): List<Dtno104279681> {
        // Parsing runs on the compute dispatcher. getOrThrow rethrows a remote failure out of this
        // suspend call.
        return withContext(dispatcherProvider.compute()) {
            val data = dtnoRemoteDataSource.getDtno(
                    104279681,
                    paramStr = "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M910;",
                    filterNo = 0L
            ).getOrThrow()
            // This maps column titles to their index within each row.
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno104279681Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets the primary constructor be called even when it is not public.
            constructor.isAccessible = true
            // The backing field is looked up by parameter name because the @SerializedName
            // annotation sits on that field.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Each constructor parameter's type with the column index of its serialized name, -1 when the column is absent
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without the annotation throws IllegalArgumentException, which fails the
                // whole fetch.
                val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. For example, if
                // the primary title is absent and an alternate sits at column 3, the index is 3.
                // If no name matches, the index is -1.
                val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                // The erased class decides below whether the cell is passed as text or parsed by
                // Gson.
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result. A null row makes every argument null.
            val response = data.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters receive the raw cell. Other types are parsed from the cell
                    // text by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed in constructor parameter order.
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
            response.mapNotNull {
                // Rows with a missing date, or one that does not parse as yyyyMMdd, are dropped.
                val date = it.date?.tryToParseToTaiwanTime(DATE_PATTERN) ?: return@mapNotNull null
                Dtno104279681(
                        date = date,
                        closePrice = it.closePrice?.toDoubleOrNull()
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno104279681Request,
                                          cacheKey: String): List<Dtno104279681>? {
        val cachedData = getCachedData(cacheKey) ?: return null
        // The cache key ignores fetchCount, so a cached list may be too short. For example, 20
        // cached rows with a request for 30 is treated as a miss, while a request for 10 returns
        // the first 10.
        if (cachedData.size < param.fetchCount) {
            return null
        }
        return cachedData.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno104279681Request): String {
        // The key depends only on the commodity ID.
        return CacheKeyCollection.DTNO_104279681.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String,
                                      data: List<Dtno104279681>) {
        // Entries expire after one hour. ListOf supplies the element type of the generic list.
        cacheSource.putExpirable(
                key = cacheKey,
                data = data,
                type = ListOf(Dtno104279681::class.java),
                lastPeriod = 1,
                timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno104279681>? {
        // A null result is treated as a cache miss by getDataFromCache.
        return cacheSource.getExpirable(
                key = cacheKey,
                type = ListOf(Dtno104279681::class.java)
        )
    }
}
