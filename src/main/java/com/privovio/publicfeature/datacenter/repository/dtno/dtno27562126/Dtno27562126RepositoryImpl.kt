/*
 * Loads dataset 27562126 from the remote source, turns its tabular rows into Dtno27562126 items,
 * and caches them for an hour. getDataFromService reads the column titles, then reflects over
 * Dtno27562126Response: each primary-constructor parameter is paired with the column whose title
 * equals its field's @SerializedName value or an alternate. Each row is parsed into constructor
 * arguments in that order, and the built objects are reduced to domain items. The other overrides
 * give the base repository its cache key and an expiring cache read and write.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27562126

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27562126.data.Dtno27562126
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27562126Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno27562126RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno27562126>>(),
    Dtno27562126Repository {

    override suspend fun getDataFromService(): List<Dtno27562126> {
        // The network call and the reflection work both run on the IO dispatcher.
        return withContext(dispatcherProvider.io()) {
            // getOrThrow rethrows the failure held by the Result, so a failed request ends this
            // method with that exception.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 27562126L,
                "SPMode=0;DTMode=0;"
            ).getOrThrow()

            val titleMapping: Map<String, Int> = response.getTitleIndexMapping()

            val reflectionEntities = Dtno27562126Response::class
                .primaryConstructor!!
                .apply {
                    // Lets call invoke the constructor even when it is not public.
                    isAccessible = true
                }

            // Properties are looked up by name so that each constructor parameter can reach its
            // backing field and its annotation.
            val actualProperties: Map<String, KProperty1<Dtno27562126Response, *>> =
                Dtno27562126Response::class.memberProperties.associateBy { it.name }

            // Each constructor parameter's type and column index, resolved via @SerializedName (-1 if no column matches)
            val indexMapping: List<Pair<KClass<out Any>, Int>> =
                reflectionEntities.parameters.mapNotNull {
                    // A parameter with no property of the same name is dropped by mapNotNull.
                    val matchedProperty = actualProperties[it.name] ?: return@mapNotNull null

                    // A property with no Java field also yields null here and is dropped.
                    matchedProperty.javaField?.let { field ->
                        val serializedName = field.annotations.filterIsInstance<SerializedName>()
                            .firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // If neither the main name nor any alternate matches a title, the index is
                        // -1, and every row then gives null for it.
                        val index = titleMapping[serializedName.value]
                            ?: return@let it.type.jvmErasure to (serializedName.alternate.firstNotNullOfOrNull { alternative -> titleMapping[alternative] } ?: -1)
                        it.type.jvmErasure to index
                    }
                }

            // A response with null data becomes an empty list.
            return@withContext (response.data
                ?.map { result ->
                    indexMapping.map { (klass: KClass<out Any>, index: Int) ->
                        val item = result?.getOrNull(index)
                        // For example, a cell holding 12 for an Int parameter is parsed by Gson,
                        // while String cells are passed through as they are.
                        if(klass != String::class) {
                            gson.fromJson(item, klass.java)
                        } else item
                    }
                }
                ?.map {
                    // The values are spread in constructor-parameter order, which indexMapping
                    // keeps.
                    reflectionEntities
                        .call(*it.toTypedArray())
                } ?: listOf())
                .map {
                    // Percentage texts become doubles, and text that is not a number, such as N/A,
                    // becomes null.
                    Dtno27562126(
                        stockId = it.stockId,
                        stockName = it.stockName,
                        priceChangePercentage20Days = it.priceChangePercentage20Days?.toDoubleOrNull(),
                        priceChangePercentage60Days = it.priceChangePercentage60Days?.toDoubleOrNull()
                    )
                }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_27562126.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27562126>) {
        // Stored entries expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno27562126::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27562126>? {
        // Reads back the list written by setCacheData under the same key, using the same element
        // type.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno27562126::class.java),
        )
    }
}
