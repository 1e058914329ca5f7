/*
 * Fetches DTNO table 13316494 from the remote data source and turns each raw row into a
 * Dtno13316494. Each of its column titles is matched by reflection to a constructor parameter of
 * Dtno13316494Response, using that field's @SerializedName value or alternates. Each cell is
 * passed as is for String parameters and parsed with Gson for other types. Null text fields are
 * then replaced by empty strings. The overrides give the base repository this fetch, a fixed cache
 * key, and cache reads and writes that expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13316494

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13316494.data.Dtno13316494
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno13316494Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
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

internal class Dtno13316494RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno13316494>>(),
    Dtno13316494Repository {

    override suspend fun getDataFromService(): List<Dtno13316494> {
        return withContext(dispatcherProvider.compute()) {
            val dtnoId = 13316494L
            val dtnoParameters = "SPMode=1;HideDTField=0;DTMode=0;"
            // getOrThrow rethrows any remote failure, so the fetch fails instead of yielding an
            // empty list.
            val response = dtnoRemoteDataSource.getDtno(
                dtnoId,
                dtnoParameters
            ).getOrThrow()
            val titleMapping = response.titleIndexMapping
            val responseClass = Dtno13316494Response::class
            // Setting isAccessible lets the call below work even if the constructor is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor).also {
                it.isAccessible = true
            }
            val memberProperties = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index in the DTNO titles
            val memberTypeAndTitleIndex = mutableListOf<Pair<KClass<*>, Int>>()
            // The pairs follow constructor parameter order, which is the order the arguments are
            // passed in. Parameters with no matching property backing field are skipped.
            constructor.parameters.forEach { parameter ->
                val javaField = memberProperties[parameter.name]?.javaField
                if (javaField != null) {
                    // A field without @SerializedName throws, failing the whole fetch.
                    val serializedName = javaField.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    val title = serializedName.value
                    // The primary name is tried first, then each alternate in turn. With none
                    // found the index is -1. For example, if "value" is missing but an alternate
                    // sits at column 3, the index is 3.
                    val titleIndex = titleMapping[title]
                        ?: serializedName.alternate.firstNotNullOfOrNull {
                            titleMapping[it]
                        } ?: -1
                    val type = parameter.type.jvmErasure
                    memberTypeAndTitleIndex.add(type to titleIndex)
                }
            }
            (response.data?.map { dataList ->
                val arguments = memberTypeAndTitleIndex.map { titleMapping ->
                    val type = titleMapping.first
                    val index = titleMapping.second
                    // getOrNull returns null for -1 and for rows shorter than the index, so
                    // unmatched columns become null arguments.
                    type to dataList?.getOrNull(index)
                }.map {
                    // Text cells go through unchanged. Any other type is parsed, so "12.5" for a
                    // Double parameter becomes 12.5.
                    if (it.first == String::class) {
                        it.second
                    } else {
                        gson.fromJson(it.second, it.first.java)
                    }
                }
                constructor.call(*arguments.toTypedArray())
            } ?: emptyList()).map {
                // A null data list gives an empty result. Null fields become empty strings.
                Dtno13316494(
                    stockId = it.stockId ?: "",
                    stockName = it.stockName ?: "",
                    closePrice = it.closePrice ?: "",
                    priceChanged = it.priceChanged ?: "",
                    priceChangedPercentage = it.priceChangedPercentage ?: "",
                    date = it.date ?: ""
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_13316494.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno13316494>) {
        // Cached lists expire one hour after being stored.
        val duration = 1L
        val unit = TimeUnit.HOURS
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno13316494::class.java),
            lastPeriod = duration,
            timeUnit = unit
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno13316494>? {
        // Reads with the same ListOf element type used by setCacheData.
        return cacheSource.getExpirable<List<Dtno13316494>>(
            key = cacheKey,
            type = ListOf(Dtno13316494::class.java)
        )
    }
}
