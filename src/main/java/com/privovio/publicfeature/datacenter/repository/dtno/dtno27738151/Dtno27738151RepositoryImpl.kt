/*
 * Fetches a table from the remote data source, turns each row into a Dtno27738151, and writes or
 * reads that list through an expiring cache. getDataFromService requests table 27738151 filtered
 * by AssignDate. It then uses reflection on Dtno27738151Response to match each constructor
 * parameter to the column whose title equals its field's @SerializedName value or one of its
 * alternates. Each row is built by calling that constructor with the cells at those indexes. The
 * result is then copied into Dtno27738151, with numeric text parsed to Double. Cache keys come
 * from CacheKeyCollection, and entries written by setCacheData expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.data.Dtno27738151
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27738151Response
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

class Dtno27738151RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno27738151Repository, CoroutineBaseRepository<String, List<Dtno27738151>>() {

    /**
     * The key is derived from param through the DTNO_27738151 entry of CacheKeyCollection.
     */
    override fun getCacheKey(param: String) = CacheKeyCollection.DTNO_27738151.getCacheKey(param)


    override suspend fun getDataFromService(param: String): List<Dtno27738151> {
        // The network call and the reflection work both run on the I/O dispatcher taken from
        // dispatcherProvider, not on the caller's context.
        return withContext(dispatcherProvider.io()) {
            // param is embedded in the filter text "AssignDate=...;", and the remaining arguments
            // are passed as empty strings or zero. getOrThrow rethrows a failed Result, so a
            // remote error leaves this method as an exception.
            val data = dtnoRemoteDataSource.getDtno(
                27738151,
                "AssignDate=$param;",
                "",
                "",
                0
            ).getOrThrow()
            // Looked up by serialized name to give a column's position within each row's values.
            val titleIndexMapping = data.titleIndexMapping
            val constructor =
                requireNotNull(Dtno27738151Response::class.primaryConstructor).apply {
                    // Lets call invoke the primary constructor even when it is not public.
                    isAccessible = true
                }
            val propertyMapping = Dtno27738151Response::class.memberProperties.associateBy { it.name }
            // Produces, in constructor order, each parameter's erased class paired with its column
            // index. Parameters that lack a same-named property or a backing field are dropped.
            val constructorArgParams = constructor.parameters.mapNotNull { constructorParam ->
                val prop = propertyMapping[constructorParam.name] ?: return@mapNotNull null
                val backingField = prop.javaField ?: return@mapNotNull null
                // A backing field without @SerializedName aborts the whole conversion with
                // IllegalArgumentException.
                val serializedName = backingField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${backingField.name} not set the @SerializedName.")
                // -1 when neither the name nor any alternate matches a title
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Example: with titles mapped as Id→0 and Name→1, a String field serialized as
                // "Name" gives the pair String::class to 1.
                constructorParam.type.jvmErasure to index
            }

            // A null data list gives an empty result. A null row gives null for every argument,
            // and an index of -1 also gives null through getOrNull.
            val responses = data.data?.map { values ->
                constructor.call(
                    *constructorArgParams.map { (kc, index) ->
                        val value = values?.getOrNull(index)
                        // String parameters receive the raw cell text. Any other type is parsed
                        // from the cell by Gson, which returns null for a null cell.
                        if (kc == String::class) value else gson.fromJson(value, kc.java)
                    }.toTypedArray()
                )
            } ?: run {
                emptyList()
            }
            responses.map {
                // Null id and name become empty strings. The third and fourth values become null
                // when absent or not numeric; for example, "12.5" gives 12.5 and "N/A" gives null.
                Dtno27738151(
                    it.id.orEmpty(),
                    it.name.orEmpty(),
                    it.closedPrice?.toDoubleOrNull(),
                    it.totalMarketValue?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * Stores the list under the key with a one-hour expiry. ListOf gives the cache the element
     * class of the list.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27738151>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno27738151::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads back a list stored under the same key and element type. The result is nullable, so a
     * missing entry must be handled by the caller.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno27738151>? = cacheSource.getExpirable(
        cacheKey,
        ListOf(Dtno27738151::class.java)
    )
}
