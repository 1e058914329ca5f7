/*
 * Fetches one Dtno27738223 for an AssignDate value and caches it. getDataFromService queries the
 * remote data source, builds a Dtno27738223Response from each returned row by matching constructor
 * parameters to column titles through reflection, and converts the first row's specialMarketValue
 * to a Double. The other overrides give CoroutineBaseRepository a per-parameter cache key, plus a
 * store and a lookup with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223.data.Dtno27738223
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27738223Response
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

class Dtno27738223RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, Dtno27738223>(),
    Dtno27738223Repository {

    override suspend fun getDataFromService(param: String): Dtno27738223 =
        withContext(dispatcherProvider.io()) {
            // The param becomes an AssignDate filter clause, and getOrThrow rethrows any failure
            // of the remote call.
            val response = dtnoRemoteDataSource.getDtno(
                27738223L,
                "AssignDate=$param;",
                "",
                "",
                0L
            ).getOrThrow()
            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno27738223Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Keyed by name so that each constructor parameter can find its property.
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Column index of each constructor parameter, found by its @SerializedName (or an alternate)
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName makes requireNotNull throw
                // IllegalArgumentException, which fails the whole load.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the main name first, then each alternate in order, and falls back to -1
                // when no title matches, so getOrNull below gives null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val rows = response.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the cell text as it is, while other types are parsed
                    // by Gson, so "12.5" becomes 12.5 for a Double parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }
            // Only the first row counts, and no data, no rows or non-numeric text leave
            // specialMarketValue null.
            rows.orEmpty().firstOrNull().let {
                Dtno27738223(
                    specialMarketValue = it?.specialMarketValue?.toDoubleOrNull()
                )
            }
        }

    /**
     * The param is part of the key, so each AssignDate value is cached separately.
     */
    override fun getCacheKey(param: String): String =
        CacheKeyCollection.DTNO_27738223.getCacheKey(param)

    override suspend fun setCacheData(
        cacheKey: String,
        data: Dtno27738223
    ) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            Dtno27738223::class.java,
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): Dtno27738223? {
        // Reads back with the same key and class that setCacheData writes with.
        return cacheSource.getExpirable<Dtno27738223>(
            cacheKey,
            Dtno27738223::class.java
        )
    }
}
