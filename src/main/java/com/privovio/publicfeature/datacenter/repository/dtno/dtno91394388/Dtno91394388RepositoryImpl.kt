/*
 * Fetches one DTNO dataset from the remote source and turns each raw row into a
 * Dtno91394388Response. It does this by matching the response's constructor parameters to column
 * titles through @SerializedName and reflection. The responses then become Dtno91394388 values,
 * with price text parsed to Double. Column positions are resolved once per fetch, before any row
 * is built, so every row is read by index. The class plugs into its base repository through a
 * service fetch, a cache key and cache hooks that keep the list for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.data.Dtno91394388
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91394388Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno91394388RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno91394388>>(), Dtno91394388Repository {
    /**
     * Delegates to the inherited getData; the overrides below supply its service fetch, cache key
     * and cache read and write hooks.
     */
    override suspend fun getDtnoData(): Result<List<Dtno91394388>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<Dtno91394388> {
        // The request, the reflection and the row parsing all run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed Result, so a remote failure escapes getDataFromService
            // as an exception.
            val data = dtnoRemoteDataSource.getDtno(
                91394388L,
                "OrderFlds=9|D,6|D;SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val gson = gson
            // Used below as a lookup from a column title to that column's position in each row.
            val titleIndexMapping = data.getTitleIndexMapping()
            // Pairs each constructor parameter's type with its column index, resolved via @SerializedName
            val mapped = run {
                val constructor = Dtno91394388Response::class.primaryConstructor
                    ?: throw IllegalArgumentException("Required value was null.")
                // Lets the reflective call below work even when the constructor is not public.
                constructor.isAccessible = true
                // Properties are keyed by name so each constructor parameter can find its backing
                // field and annotation.
                val props =
                    Dtno91394388Response::class.memberProperties.associateBy { it.name }
                val mapped =
                    constructor.parameters.mapNotNull { constructorParameter ->
                        val property =
                            props[constructorParameter.name] ?: return@mapNotNull null
                        // A parameter with no matching property or Java field is left out of the
                        // pairs.
                        val field = property.javaField ?: return@mapNotNull null
                        // A backing field without @SerializedName aborts the whole fetch with an
                        // exception.
                        val serializedName =
                            field.annotations.filterIsInstance<SerializedName>()
                                .firstOrNull()
                                ?: throw IllegalArgumentException(
                                    "Field ${field.name} not set the @SerializedName."
                                )
                        // The primary name is tried first, then the alternates in order. For
                        // example, if value "A" is absent and alternate "C" sits at column 4, the
                        // index is 4. With no match the index is -1, which getOrNull below turns
                        // into null.
                        val index = titleIndexMapping[serializedName.value]
                            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                        constructorParameter.type.jvmErasure to index
                    }
                mapped to constructor
            }
            // Null data yields an empty list, and a null row gives null for every parameter.
            val responses = data.data?.map {
                val parameters = mapped.first.map { (type, index) ->
                    val targetValue = it?.getOrNull(index)
                    // String parameters take the raw cell; other types are parsed by Gson, so a
                    // cell "12.5" for a Double becomes 12.5, and a null cell gives null.
                    if (type == String::class) targetValue else gson.fromJson(
                        targetValue,
                        type.java
                    )
                }
                // Values are spread in constructor-parameter order, matching the order of the
                // pairs built above.
                mapped.second.call(*parameters.toTypedArray())
            } ?: listOf()
            responses.map { response ->
                 Dtno91394388(
                    stockId = response.stockId,
                    stockName = response.stockName,
                    closePrice = response.closePrice?.toDoubleOrNull(),
                    quoteChange = response.quoteChange?.toDoubleOrNull(),
                    priceChangeHitLimit = response.priceChangeHitLimit
                )

            }
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_91394388.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91394388>) {
        // Entries expire one hour after writing; ListOf carries the element type so the list can
        // be restored.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno91394388::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno91394388>? {
        // Reads with the same ListOf type token that setCacheData uses on write.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno91394388::class.java))
    }
}
