/*
 * Fetches dataset 47077769 from the remote source and matches its column titles to
 * Dtno47077769Response fields by reflection. It then turns the first row into a Dtno47077769, with
 * empty-string and zero defaults. The four overrides supply the fetch, cache key, cache read and
 * cache write for CoroutineNoArgumentBaseRepository, which provides getData. Cached results are
 * written with a ten-minute period.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47077769

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47077769.data.Dtno47077769
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno47077769Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno47077769RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<Dtno47077769>(),
    Dtno47077769Repository {

    override suspend fun getDataFromService(): Dtno47077769 = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows the data source's failure, so a service error ends this method with
        // an exception.
        val service = dtnoRemoteDataSource.getDtno(47077769).getOrThrow()
        val titleIndexMapping = service.getTitleIndexMapping()

        // Setting isAccessible lets call() below invoke the constructor even if it is not public.
        val constructor: KFunction<Dtno47077769Response> = requireNotNull(Dtno47077769Response::class.primaryConstructor)
            .apply { isAccessible = true }
        val nameMemberPropertiesMapping = Dtno47077769Response::class.memberProperties.associateBy { it.name }
        // The list keeps constructor parameter order because it is spread into constructor.call as
        // positional arguments. Each entry pairs the parameter's erased class with its column
        // index.
        val constructorArgumentTypeIndex: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull {
            val property = nameMemberPropertiesMapping[it.name] ?: return@mapNotNull null
            val javaField = property.javaField ?: return@mapNotNull null
            // A backing field without @SerializedName throws IllegalArgumentException and fails
            // the whole fetch.
            val serializedName = javaField.annotations
                .filterIsInstance<SerializedName>()
                .firstOrNull() ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
            val primaryNameIndex = titleIndexMapping[serializedName.value] ?: -1
            // The primary name wins; otherwise the first alternate found in the titles is used,
            // and -1 means no match. For example, with the value absent and alternates ["B","C"],
            // where only C is at index 4, the result is 4.
            val targetIndex = if (primaryNameIndex == -1) {
                serializedName.alternate.map { titleIndexMapping[it] ?: -1 }.find { it != -1 } ?: -1
            } else {
                primaryNameIndex
            }

            return@mapNotNull it.type.jvmErasure to targetIndex
        }

        // Every row is converted, but only the first is kept, so missing data or no rows leaves
        // target null.
        val target: Dtno47077769Response? = service.data
            ?.map { row ->
                val argument: List<Any?> = constructorArgumentTypeIndex.map {
                    // A -1 index, a short row or a null row gives null here.
                    val value = row?.getOrNull(it.second)
                    // Strings pass through raw, and other types are parsed from the cell by Gson.
                    // For example, "12" for an Int parameter becomes 12, and a null cell stays
                    // null.
                    if (it.first == String::class) {
                        return@map value
                    }
                    gson.fromJson(value, it.first.java)
                }
                constructor.call(*argument.toTypedArray())
            }
            .orEmpty()
            .firstOrNull()

        // Counts that are absent or not plain integer text become 0. For example, "1,234" fails
        // toIntOrNull because of the comma.
        Dtno47077769(
            id = target?.id.orEmpty(),
            name = target?.name.orEmpty(),
            date = target?.date.orEmpty(),
            topTenTraderChange = target?.topTenTraderChange?.toIntOrNull() ?: 0,
            topTenTraderOpenInterest = target?.topTenTraderOpenInterest?.toIntOrNull() ?: 0,
            topTenSpecificChange = target?.topTenSpecificChange?.toIntOrNull() ?: 0,
            topTenSpecificOpenInterest = target?.topTenSpecificOpenInterest?.toIntOrNull() ?: 0
        )
    }

    override fun getCacheKey(): String {
        // The key takes no request input, so one entry serves every call.
        return CacheKeyCollection.DTNO_47077769.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): Dtno47077769? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = Dtno47077769::class.java
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno47077769) {
        // Stores the result with lastPeriod 10 in TimeUnit.MINUTES, a ten-minute period.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = Dtno47077769::class.java,
            lastPeriod = 10,
            timeUnit = TimeUnit.MINUTES
        )
    }
}
