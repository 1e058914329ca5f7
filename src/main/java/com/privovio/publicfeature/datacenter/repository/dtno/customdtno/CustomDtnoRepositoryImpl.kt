/*
 * Fetches a custom stock-screening table from the remote data source on the compute dispatcher and
 * turns each row into a CustomDtno. Column positions come from the response titles, and reflection
 * matches each CustomDtnoResponse constructor parameter to a column through its @SerializedName.
 * Rows are then built by calling that constructor with converted cells. Results go into and come
 * back from cacheSource through the cache-hook overrides, keyed by the request's hash.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.customdtno

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data.CustomDtno
import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data.CustomDtnoRequest
import com.privovio.publicfeature.datacenter.repository.dtno.response.CustomDtnoResponse
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class CustomDtnoRepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<CustomDtnoRequest, List<CustomDtno>>(), CustomDtnoRepository {

    override suspend fun getDataFromService(param: CustomDtnoRequest): List<CustomDtno> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure, so it propagates out of getDataFromService
            // instead of yielding an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(param.id, param.parameter, "", "", 0L)
                .getOrThrow()
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = CustomDtnoResponse::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() invoke the constructor even when it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index, found by @SerializedName (value first, then alternates)
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A parameter backed by a field without @SerializedName throws
                // IllegalArgumentException here, failing the whole request rather than skipping
                // the column.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name wins over alternates, and the first alternate present is used.
                // For example, with titles ["a","b"] and a name of "c" with alternates ["b"], the
                // index is 1. With no match the index is -1, so getOrNull yields null for that
                // argument in every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String cells are passed through untouched, and other types are parsed from
                    // the cell text by Gson. A missing cell gives null either way.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments follow the order of constructor.parameters, because typeIndexPairs was
                // built in that order.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Rows without a stockId are dropped, since CustomDtno requires one.
            responses.mapNotNull {
                CustomDtno(
                    stockId = it.stockId ?: return@mapNotNull null,
                    stockName = it.stockName,
                    column1 = it.column1,
                    column2 = it.column2,
                    column3 = it.column3,
                    column4 = it.column4,
                    column5 = it.column5,
                    column6 = it.column6,
                    column7 = it.column7,
                    column8 = it.column8,
                    column9 = it.column9,
                    column10 = it.column10
                )
            }
        }

    override fun getCacheKey(param: CustomDtnoRequest): String {
        // Requests with equal hash codes share one cache entry.
        return CacheKeyCollection.CUSTOM_DTNO.getCacheKey(param.hashCode().toString())
    }

    override suspend fun setCacheData(cacheKey: String, data: List<CustomDtno>) {
        // ListOf carries the element type so the list can be stored and read back as CustomDtno
        // objects despite generic erasure.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(CustomDtno::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<CustomDtno>? {
        // Reads with the same ListOf element type as setCacheData, so both sides agree on how the
        // list is encoded.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(CustomDtno::class.java)
        )
    }
}
