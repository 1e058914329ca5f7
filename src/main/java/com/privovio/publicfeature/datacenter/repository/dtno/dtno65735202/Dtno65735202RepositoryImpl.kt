/*
 * Fetches a table for one stock id from the remote data source and maps each raw row of strings
 * onto Dtno65735202Response using reflection. It then keeps only the subId of each mapped row as a
 * Dtno65735202. The four overrides are the hooks that CoroutineBaseRepository uses. The cache key
 * is derived from the stock id alone, and the list is written and read as an expirable cache entry
 * typed as a list of Dtno65735202.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202.data.Dtno65735202
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202.data.Dtno65735202Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65735202Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno65735202RepositoryImpl(private val dtnoRemoteDataSource: DtnoRemoteDataSource,
                                 private val gson: Gson,
                                 private val cacheSource: CacheSource,
                                 private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno65735202Request, List<Dtno65735202>>(), Dtno65735202Repository {


    /**
     * Runs on the IO dispatcher. getOrThrow turns a failed remote result into an exception thrown
     * from this call.
     */
    override suspend fun getDataFromService(param: Dtno65735202Request): List<Dtno65735202> = withContext(dispatcherProvider.io()) {
        // Only AssignID changes with the request; every other query setting is fixed.
        val result = dtnoRemoteDataSource.getDtno(
            dtno = 65735202,
            "AssignID=${param.stockId};MTPeriod=4;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M107;"
        ).getOrThrow()
        // Maps each column title to its index within a row.
        val titleIndexMap = result.getTitleIndexMapping()
        val responseClass = Dtno65735202Response::class
        // Setting isAccessible lets the constructor be called even if it is not public.
        val constructor = requireNotNull(responseClass.primaryConstructor).apply { isAccessible = true }
        val properties = responseClass.memberProperties.associateBy { it.name }
        // Pair each constructor parameter with its type and the column index of its serialized title
        val columnIndexLookups = constructor.parameters.mapNotNull { key ->
            properties[key.name]?.let property@{ it ->
                val field = it.javaField ?: return@property null
                // A matched constructor property without @SerializedName aborts the whole mapping
                // with IllegalArgumentException.
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then the alternates in declared order. If none
                // is found, the index becomes -1. For example, a missing primary name with an
                // alternate found at column 3 yields index 3.
                titleIndexMap[serializedName.value]?.let {
                    key.type.jvmErasure to it
                } ?: serializedName.alternate.firstNotNullOfOrNull {
                    titleIndexMap[it]?.let { position -> key.type.jvmErasure to position }
                } ?: key.type.jvmErasure to -1
            }
        }
        // Null data gives an empty list. A null row makes every column value null.
        result.data?.map {
            val arguments = columnIndexLookups.map { (clz, position) ->
                val value = it?.getOrNull(position)
                // String columns pass through unchanged, while other types are parsed by Gson. An
                // index of -1 falls outside the row, so getOrNull gives null and Gson returns null
                // for it.
                if(clz == String::class) value else gson.fromJson(value, clz.java)
            }
            // The arguments follow the constructor's parameter order.
            constructor.call(*arguments.toTypedArray())
        }.orEmpty()
            .map {
                // Only subId is carried into the result; every other response field is dropped.
                Dtno65735202(
                    subId = it.subId
                )
            }
    }

    /**
     * Requests that share a stockId share the same cache entry.
     */
    override fun getCacheKey(param: Dtno65735202Request): String = CacheKeyCollection.DTNO_65735202.getCacheKey(
        param.stockId
    )

    /**
     * Reads with the same ListOf type that setCacheData writes with, so stored lists deserialize
     * to the same element class.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65735202>? = cacheSource.getExpirable(key = cacheKey, ListOf(Dtno65735202::class.java))


    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65735202>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno65735202::class.java)
        )
    }
}
