/*
 * Fetches table 76424040 from the remote data source and turns each positional row into a
 * Dtno76424040Response by reflection. It then converts each one into a Dtno76424040, with empty
 * strings standing in for null fields. The cache overrides store and read that list under a fixed
 * key that expires after one hour. The base repository class supplies the flow that calls these
 * overrides.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040.data.Dtno76424040
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno76424040Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * @see Dtno76424040Repository
 */
class Dtno76424040RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno76424040>>(), Dtno76424040Repository {

    override suspend fun getDataFromService(): List<Dtno76424040> {
        // The work runs on the compute dispatcher. getOrThrow rethrows a failed remote Result, so
        // no partial list is returned.
        return withContext(dispatcherProvider.compute()) {
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                76424040L,
                "SPMode=0;HideDTField=0;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()
            val titleIndexMapping = dtnoResponse.titleIndexMapping
            val responseClass = Dtno76424040Response::class
            // Reflection needs a primary constructor, and isAccessible lets it be called even if
            // it is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are keyed by name so that each constructor parameter can reach its
            // backing field and that field's @SerializedName.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with its type and its column index via @SerializedName
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                // A field without @SerializedName makes requireNotNull throw
                // IllegalArgumentException, which aborts the whole load.
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The main name is tried first, then each alternate name in order. For example, if
                // the main name is missing and the first alternate maps to 3, the index is 3. If
                // no name matches, the index is -1, and getOrNull turns that into a null argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The list keeps constructor-parameter order, so the arguments built later line up
                // with the constructor call.
                parameter.type.jvmErasure to index
            }
            // Null data yields an empty list, and a null row gives null for every argument.
            val deserializeResponse = dtnoResponse.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text. Other types are parsed by Gson
                    // into the erased class, so a cell "12.5" for a Double becomes 12.5.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Null id, name or closePrice values become "" in the domain objects.
            deserializeResponse.map {
                Dtno76424040(
                    /**
                     * ID
                     */
                    id = it.id.orEmpty(),
                    /**
                     * 股票名稱
                     */
                    name = it.name.orEmpty(),
                    /**
                     * 收盤價
                     */
                    closePrice = it.closePrice.orEmpty()
                )
            }
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_76424040.getCacheKey()

    override suspend fun getCachedData(cacheKey: String): List<Dtno76424040>? {
        // The ListOf descriptor gives the cache the element type it needs to rebuild a
        // List<Dtno76424040>.
        return cacheSource.getExpirable<List<Dtno76424040>>(
            cacheKey,
            ListOf(Dtno76424040::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno76424040>) {
        // Stored entries expire one hour after being written.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno76424040::class.java),
            1,
            TimeUnit.HOURS
        )
    }
}
