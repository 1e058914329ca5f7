/*
 * Fetches dataset 47078707 from the remote data source, turns each row into a Dtno47078707Response
 * by reflection, and maps those into Dtno47078707 objects. Column positions come from the
 * title-to-index mapping, matched against each constructor parameter's @SerializedName value or
 * alternates. In the final mapping, missing text becomes empty, and a number that does not parse
 * becomes 0; for example, "12a" gives 0. The work runs on the compute dispatcher. The overridden
 * cache hooks read and write the list under one fixed key, with the same ListOf element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47078707

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47078707.data.Dtno47078707
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno47078707Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * 外資期貨未平倉概況	47078707
 * */
class Dtno47078707RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno47078707>>(), Dtno47078707Repository {

    /**
     * A failed remote call throws from getOrThrow, so no partial list is returned.
     */
    override suspend fun getDataFromService(): List<Dtno47078707> =
        withContext(dispatcherProvider.compute()){
            dtnoRemoteDataSource.getDtno(47078707)
                .getOrThrow()
                .let { rawData ->
                    val titleIndexMapping = rawData.titleIndexMapping
                    val constructor = requireNotNull(Dtno47078707Response::class.primaryConstructor)
                    // Lets constructor.call work even if the primary constructor is not public.
                    constructor.isAccessible = true
                    val clazz = Dtno47078707Response::class
                    // Properties are looked up by name so each constructor parameter can reach its
                    // backing field and annotation.
                    val propertyMap = clazz.memberProperties.associateBy { it.name }
                    // 參數沒有對應屬性或欄位時略過
                    val constructorParameterTypes = constructor.parameters.mapNotNull {
                        val property = propertyMap[it.name] ?: return@mapNotNull null
                        val field = property.javaField ?: return@mapNotNull null
                        // A matched field without @SerializedName fails here with an
                        // IllegalArgumentException naming the field.
                        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                            "Field ${field.name} not set the @SerializedName."
                        }
                        // The primary name wins; otherwise the first alternate present in the
                        // titles is used. For example, alternates ["A","B"] with only B present
                        // takes B's index.
                        val index = titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { alternateName ->
                            titleIndexMapping[alternateName]
                        } ?: -1 // -1 用來當作檢查項目, 正常來說應該要大於等於 0
                        // Pairs keep constructor parameter order, which is the order the argument
                        // array is built in below.
                        Pair(it.type.jvmErasure, index)
                    }
                    // A null data list yields an empty result.
                    rawData.data?.map { jsonObject ->
                        val entity = constructorParameterTypes.map {
                            val type = it.first
                            val index = it.second
                            val value = jsonObject?.getOrNull(index)
                            // Non-string columns are converted by Gson into the parameter's erased
                            // class; strings pass through unchanged.
                            return@map if (type != String::class) {
                                gson.fromJson(value, type.java)
                            } else value
                        }
                        // Arguments are passed by position, so their order must match the
                        // constructor's parameters.
                        constructor.call(*entity.toTypedArray())
                    }
                        ?: emptyList()
                } .map { rawData ->
                    Dtno47078707(
                        id = rawData.id.orEmpty(),
                        name = rawData.name.orEmpty(),
                        date = rawData.date.orEmpty(),
                        change = rawData.change?.toIntOrNull() ?: 0,
                        openInterest = rawData.openInterest?.toIntOrNull() ?: 0
                    )
                }
        }

    /**
     * The key is fixed, so every call shares one cache entry for this dataset.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_47078707.getCacheKey()
    }

    /**
     * ListOf carries the element class so the cached list reads back as Dtno47078707 items; it
     * must match the one used in setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno47078707>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno47078707::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno47078707>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno47078707::class.java))
    }
}
