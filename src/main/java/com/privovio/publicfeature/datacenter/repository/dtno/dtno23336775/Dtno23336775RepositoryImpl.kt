/*
 * Loads a stock's industry rows from the remote dtno source and plugs them into
 * CoroutineBaseRepository's fetch and cache hooks. getDataFromService builds a query filter from
 * the stock id and fetches a titled table. It binds each row to Dtno23336775Response by
 * reflection, matching @SerializedName titles to columns, then maps each result to Dtno23336775.
 * The cache hooks key entries by stock id and store lists in the expirable cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775.data.Dtno23336775
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775.data.Dtno23336775Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno23336775Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno23336775RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno23336775Request, List<Dtno23336775>>(), Dtno23336775Repository {


    override suspend fun getDataFromService(param: Dtno23336775Request): List<Dtno23336775> =
        withContext(dispatcherProvider.io()) {
            val queryFilter = buildString {
                // Only the stock id varies; the other filter settings are fixed for this dtno.
                append("AssignID=${param.stockId};")
                append("DTMode=0;DTRange=1;DTOrder=1;")
                append("MajorTable=M013;MTPeriod=4;")
            }
            val response = dtnoRemoteDataSource.getDtno(
                23336775L,
                queryFilter
            ).getOrThrow()
            // Map each constructor parameter to its column index through the field's @SerializedName
            val titleIndexMapping = response.titleIndexMapping
            val responseClass = Dtno23336775Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Makes the call work even when the response constructor isn't public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter with its erased type and column index, in parameter
            // order, so that constructor.call below gets its arguments in the right positions.
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A mapped field without @SerializedName throws IllegalArgumentException here, and
                // the whole fetch fails.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary title first, then each alternate in order. With no match the
                // index is -1, so getOrNull yields null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result instead of an error.
            val responses = response.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String cells pass through unchanged; cells of any other type are parsed by
                    // Gson from the cell text.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses
                .map {
                    // Null id or name fields become empty strings in the domain model.
                    Dtno23336775(
                        industryId = it.industryId.orEmpty(),
                        industryName = it.industryName.orEmpty()
                    )
                }
        }

    override fun getCacheKey(param: Dtno23336775Request): String {
        // The key depends only on stockId, so every request for the same stock shares one cache
        // entry.
        return CacheKeyCollection.DTNO_23336775.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno23336775>) {
        // The same ListOf token is used on read, so the stored list comes back typed as
        // Dtno23336775 elements.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno23336775::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno23336775>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno23336775::class.java))
    }
}
