/*
 * Fetches dated split price and volume rows for one stock from the remote dtno service and caches
 * them by stock id. The service reply is a table of title-indexed columns. Reflection maps those
 * columns onto the primary constructor of Dtno8786343Response through each field's
 * @SerializedName, and the result is reduced to Dtno8786343 items. The cache reader reuses a
 * stored list only when it covers enough distinct dates for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data.Dtno8786343
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data.Dtno8786343Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8786343Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno8786343RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno8786343Request, List<Dtno8786343>>(), Dtno8786343Repository {

    override suspend fun getDataFromService(param: Dtno8786343Request): List<Dtno8786343> {
        // Parsing and reflective construction run on the compute dispatcher, and getOrThrow
        // rethrows any remote failure to the caller.
        return withContext(dispatcherProvider.compute()) {
            val data = dtnoRemoteDataSource
                .getDtno(
                    8786343L,
                    "AssignID=" + param.stockId + ";DTRange=" + param.fetchCount +
                        ";DTOrder=1;DTMode=0;MajorTable=M001;MTPeriod=0;"
                )
                .getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno8786343Response::class
            // The constructor is resolved once per call and reused for every row.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index in the response (-1 if absent)
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary serialized name is tried first, then each alternate in order. An
                // index of -1 makes row.getOrNull return null, so a missing column yields a null
                // argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data table produces an empty list, and a null row gives all-null arguments.
            val responses = data.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String cells are parsed by Gson into the parameter's erased class, so a
                    // cell "12.5" for a Double parameter becomes 12.5. String cells pass through
                    // unchanged.
                    if (type != String::class) gson.fromJson(value, type.java) else value
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.mapNotNull { response ->
                val date = response.date ?: return@mapNotNull null
                Dtno8786343(date, response.splitPrice ?: "", response.splitVolume ?: "")
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno8786343Request, cacheKey: String): List<Dtno8786343>? {
        val cacheData = getCachedData(cacheKey) ?: return null
        // Suppose the cache holds dates d1 to d5 and fetchCount is 3. Then d3 to d5 are kept,
        // along with every entry on those dates. With fewer distinct dates than fetchCount, null
        // is returned as a cache miss.
        val dates = cacheData.map { it.date }.distinct().sorted()
        return if (dates.size >= param.fetchCount) {
            val requiredDates = dates.takeLast(param.fetchCount).toSet()
            cacheData.filter { it.date in requiredDates }
        } else null
    }

    override fun getCacheKey(param: Dtno8786343Request): String {
        // The key depends only on stockId. A different fetchCount reuses the same entry and is
        // resolved in getDataFromCache.
        return CacheKeyCollection.DTNO_8786343.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno8786343>) {
        // ListOf supplies the element class so the generic list can be stored and read back with
        // its type.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno8786343::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno8786343>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno8786343::class.java))
    }
}
