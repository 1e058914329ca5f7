/*
 * Fetches a date/value series for one assignId from a remote table service, maps each raw row onto
 * the response class by reflection, and converts the rows into entities. Rows with a missing date,
 * or a value that does not parse as a double, are dropped. The cache overrides share a key built
 * from assignId alone. Because of that, getDataFromCache checks that the cached list is long
 * enough for the requested fetchCount.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896.data.Dtno9164896
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896.data.Dtno9164896Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno9164896Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno9164896RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno9164896Request, List<Dtno9164896>>(), Dtno9164896Repository {


    override suspend fun getDataFromService(param: Dtno9164896Request): List<Dtno9164896> {
        // Reflection and per-cell JSON parsing run on the compute dispatcher rather than on the
        // caller's context.
        return withContext(dispatcherProvider.compute()) {
            // The query asks for fetchCount rows. getOrThrow rethrows a failed result, so a
            // failure never yields a partial list.
            val dtnoData =
                    // call api server
                    dtnoRemoteDataSource.getDtno(
                9164896L,
                "AssignID=${param.assignId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
            ).getOrThrow()

            // build response list
            val responseList = run {
                // Column titles are looked up here to find each field's position within a row.
                val titleIndexMapping = dtnoData.titleIndexMapping

                val constructor = requireNotNull(Dtno9164896Response::class.primaryConstructor)
                // This lets call() work even when the primary constructor is not public.
                constructor.isAccessible = true
                val memberPropertyMap = Dtno9164896Response::class.memberProperties.associateBy { it.name }
                // Each constructor parameter is paired with its erased class and the index of the
                // column whose title equals the @SerializedName value, or else the first matching
                // alternate. The index is -1 if no title matches. For example, if "date" is the
                // title at position 0, that parameter reads row[0].
                val kClassWithPropertyIndex = constructor.parameters.mapNotNull map@{ parameter ->
                    val property = memberPropertyMap[parameter.name] ?: return@map null
                    val field = property.javaField ?: return@map null
                    val serializedName = field.getAnnotations().filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    parameter.type.jvmErasure to index
                }

                // A null data list gives an empty result instead of failing.
                val data = dtnoData.data ?: listOf()
                data.map { row ->
                    val properties = kClassWithPropertyIndex.map { (kClass, index) ->
                        val value =
                                row?.getOrNull(index)
                        // String columns are passed through raw, while other types are parsed from
                        // the cell text by Gson. An index of -1 or a short row makes getOrNull
                        // return null.
                        if (kClass == String::class) value else gson.fromJson(
                            value,
                            kClass.java
                        )
                    }
                    // Arguments arrive in constructor parameter order, the same order in which the
                    // pairs were built.
                    constructor.call(*properties.toTypedArray())
                }
            }

            // convert to entity
            responseList.mapNotNull { response ->
                Dtno9164896(
                    date = response.date ?: return@mapNotNull null,
                    value = response.value?.toDoubleOrNull() ?: return@mapNotNull null
                )
            }
        }
    }

    /**
     * This is a hit only if at least fetchCount items are cached. For example, with 30 cached,
     * fetchCount 20 returns the first 20, while fetchCount 50 returns null.
     */
    override suspend fun getDataFromCache(param: Dtno9164896Request, cacheKey: String): List<Dtno9164896>? {
        return getCachedData(cacheKey)
            ?.takeIf { it.size >= param.fetchCount }
            ?.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno9164896Request): String {
        return CacheKeyCollection.DTNO_9164896.getCacheKey(param.assignId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno9164896>) {
        // Writes use the same ListOf element descriptor as getCachedData, so stored and restored
        // lists agree on their element type.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno9164896::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno9164896>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno9164896::class.java))
    }
}
