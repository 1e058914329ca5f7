/*
 * Fetches a remote table for one commodity, turns its rows into typed records, and caches them
 * under a key built from the commodity id. getDataFromService maps each column title to a row
 * position. It then uses reflection on the response class's primary constructor to pair each
 * parameter with a column, found through its @SerializedName value or alternates. Rows become
 * response objects, and those missing a required field are dropped. The four overrides plug into
 * the inherited repository template, and cache reads and writes share the same ListOf type token.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244.data.Dtno85880244
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244.data.Dtno85880244Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85880244Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno85880244RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno85880244Request, List<Dtno85880244>>(), Dtno85880244Repository {

    /**
     * Only commodityId enters the cache key.
     */
    override fun getCacheKey(param: Dtno85880244Request): String {
        return CacheKeyCollection.DTNO_85880244.getCacheKey(param.commodityId)
    }


    override suspend fun getDataFromService(param: Dtno85880244Request): List<Dtno85880244> {
        // Parsing and reflection run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // The commodity id is embedded in the query string, and getOrThrow rethrows a failed
            // remote Result out of this method.
            val dtno85880244ApiResponse = dtnoRemoteDataSource.getDtno(
                85880244L,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M722;"
            ).getOrThrow()
            // Maps each column title to its position in a row, so columns can be found by
            // serialized name.
            val indexInfo = dtno85880244ApiResponse.getTitleIndexMapping()
            val responseClass: KClass<Dtno85880244Response> = Dtno85880244Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Allows the constructor to be called even when it is not public.
            constructor.isAccessible = true
            // Lets each constructor parameter reach its property, and through it the Java field
            // that carries the annotations.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Each constructor parameter's type paired with the column index of its @SerializedName (or -1)
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName fails here with an IllegalArgumentException
                // carrying this message.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name first, then each alternate in order. For example, if the
                // primary name is absent and the second alternate sits at column 3, the index is
                // 3. An index of -1 means no column matched.
                val index = indexInfo[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexInfo[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result through orEmpty.
            val dtno85880244Response = dtno85880244ApiResponse.data?.map { row ->
                val args = typeIndexPairs.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // An index of -1, an index past the row end, or a null row gives null through
                    // getOrNull. String parameters take the raw cell, and other types are parsed
                    // by Gson, which returns null for null input.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // Arguments follow constructor parameter order because typeIndexPairs was built in
                // that order.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            val contents = dtno85880244Response.mapNotNull {
                // Records lacking date, targetId, targetName, productType or unit are dropped. The
                // numeric fields become null when missing or not numeric, so "1.5" becomes 1.5 and
                // "n/a" becomes null.
                Dtno85880244(
                    date = it.date ?: return@mapNotNull null,
                    id = it.targetId ?: return@mapNotNull null,
                    name = it.targetName ?: return@mapNotNull null,
                    type = it.productType ?: return@mapNotNull null,
                    weight = it.weight?.toDoubleOrNull(),
                    quantity = it.quantity?.toDoubleOrNull(),
                    unit = it.unit ?: return@mapNotNull null,
                    holdingShares = it.holdingShares?.toDoubleOrNull()
                )
            }
            contents
        }
    }

    /**
     * Stores the list with a TTL from CacheTtlPolicy, read as milliseconds, and ListOf supplies
     * the list's element type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno85880244>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno85880244::class.java),
            CacheTtlPolicy.activeEtfDailyBatch(),
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads with the same ListOf token used in setCacheData so the element type matches, and
     * returns null when nothing usable is cached.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno85880244>? =
        cacheSource.getExpirable<List<Dtno85880244>>(
            cacheKey,
            ListOf(Dtno85880244::class.java),
        )
}
