/*
 * Fetches a fixed table from the remote data source and turns each row into a Dtno81713476Response
 * by reflection. Each constructor parameter is matched to a column through the response's
 * title-to-index map, and the rows are then mapped to Dtno81713476 with null fields turned into
 * empty strings. The cache hooks read and write the list under a key built from the parameter, and
 * written entries expire after one day. The base repository calls these hooks and the service
 * fetch, and the fetch runs on the compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno81713476

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno81713476.data.Dtno81713476
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno81713476Response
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

class Dtno81713476RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno81713476>>(), Dtno81713476Repository {

    /**
     * The same param always yields the same key, so the read and write hooks address one entry.
     */
    override fun getCacheKey(param: String): String =
            CacheKeyCollection.DTNO_81713476.getCacheKey(param)

    override suspend fun getCachedData(cacheKey: String): List<Dtno81713476>? =
            cacheSource.getExpirable(
                key = cacheKey,
                type = ListOf(Dtno81713476::class.java)
            )

    /**
     * Entries are stored with a one-day lifetime.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno81713476>) =
            cacheSource.putExpirable(
                key = cacheKey,
                data = data,
                type = ListOf(Dtno81713476::class.java),
                lastPeriod = 1L,
                timeUnit = TimeUnit.DAYS
            )

    override suspend fun getDataFromService(param: String): List<Dtno81713476> =
            withContext(dispatcherProvider.compute()) {
                // getOrThrow rethrows a remote failure, so no partial list is produced or cached.
                val response = dtnoRemoteDataSource.getDtno(
                    81713476,
                    "SPMode=2;HideDTField=0;DTMode=0;",
                    param
                ).getOrThrow()
                val titleIndexMapping = response.titleIndexMapping
                val responseClass = Dtno81713476Response::class
                // Reflection needs the primary constructor, so a class without one fails here.
                val constructor = requireNotNull(responseClass.primaryConstructor)
                constructor.isAccessible = true
                // Properties are indexed by name so that each constructor parameter can reach its
                // backing field and the field's annotations.
                val propertiesByName = responseClass.memberProperties.associateBy { it.name }
                // Each constructor parameter is matched to a column through its @SerializedName (or alternates)
                val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                    val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                    // Every mapped field must carry @SerializedName, otherwise the whole fetch
                    // fails with this message.
                    val serializedName = requireNotNull(
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${field.name} not set the @SerializedName."
                    }
                    // The primary name is tried first, then the alternates in order. For example,
                    // if only the second alternate is a title at column 3, the index is 3. If
                    // nothing matches, the index is -1.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    // Only the erased class is kept, because that is all the value conversion
                    // below needs.
                    parameter.type.jvmErasure to index
                }
                // A null data list yields an empty result rather than an error.
                val responses = response.data?.map { row ->
                    val arguments = typeIndexes.map { (kClass, index) ->
                        val value = row?.getOrNull(index)
                        // With index -1 or a short row, getOrNull gives null, and Gson returns
                        // null for null input. String columns are passed through raw, and other
                        // types are parsed from the cell text.
                        if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                    }
                    // The arguments follow the order of the constructor parameters that were kept.
                    constructor.call(*arguments.toTypedArray())
                }.orEmpty()
                responses
                        .map {
                            Dtno81713476(
                                id = it.id.orEmpty(),
                                name = it.name.orEmpty(),
                                category = it.category.orEmpty(),
                                subCategory = it.subCategory.orEmpty(),
                                fundId = it.fundId.orEmpty()
                            )
                        }
            }
}
