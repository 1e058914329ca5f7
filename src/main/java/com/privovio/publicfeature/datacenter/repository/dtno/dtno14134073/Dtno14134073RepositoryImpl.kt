/*
 * Loads operations and industry overview rows for DTNO 14134073 from the remote data source and
 * turns them into Dtno14134073 objects. The response holds column titles plus rows of cells.
 * Reflection over Dtno14134073Response matches each constructor parameter to a column through its
 * @SerializedName and builds one response object per row. Five of its fields are then copied into
 * the domain type. The cache hooks read and write that list under a fixed key, passing a ListOf
 * token so the cache knows the element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073.data.Dtno14134073
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno14134073Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno14134073RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno14134073Repository,
    CoroutineNoArgumentBaseRepository<List<Dtno14134073>>() {

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed fetch instead of returning
     * an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno14134073> =
        withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                14134073L,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val mapping = response.getTitleIndexMapping()
            val targetClass = Dtno14134073Response::class

            // Setting isAccessible lets the reflective call succeed even when the primary
            // constructor is not public.
            val constructor = checkNotNull(targetClass.primaryConstructor).apply {
                isAccessible = true
            }
            val memberPropertyMaps = targetClass.memberProperties.associateBy { it.name }
            // Pairs each parameter's erased class with its column index, in constructor parameter
            // order. A parameter with no matching backing field is skipped, and a field without
            // @SerializedName fails the whole fetch.
            val propertyIndexMapping = constructor.parameters.mapNotNull { parameter ->
                val field = memberPropertyMaps[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                // The primary name wins; otherwise the first alternate found in the mapping is
                // used, and -1 marks a missing column. For example, alternates [a, b] with only b
                // mapped give b's index.
                val index = mapping[serializedName.value]
                    ?: (serializedName.alternate.firstNotNullOfOrNull { mapping[it] } ?: -1)
                parameter.type.jvmErasure to index
            }

            // A null data list yields an empty result rather than an error.
            val result = response.data?.map { rawData ->
                val values = propertyIndexMapping.map {
                    // getOrNull turns -1 or a too-short row into a null cell, so a missing column
                    // becomes a null argument.
                    val data = rawData?.getOrNull(it.second)
                    // A String parameter takes the raw cell, and any other type is parsed by Gson
                    // into the parameter's class.
                    if (it.first == String::class) {
                        data
                    } else {
                        gson.fromJson(data, it.first.java)
                    }
                }
                // Values are spread by position, so they must stay in constructor parameter order.
                constructor.call(*values.toTypedArray())
            } ?: listOf()

            result.map {
                Dtno14134073(
                    it.stockId,
                    it.stockName,
                    it.businessFocus,
                    it.industryStatus,
                    it.industryLeader
                )
            }
        }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_14134073.getCacheKey()
    }

    /**
     * A null return means there is no cached list to use for this key.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno14134073>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno14134073::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno14134073>
    ) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno14134073::class.java)
        )
    }
}
