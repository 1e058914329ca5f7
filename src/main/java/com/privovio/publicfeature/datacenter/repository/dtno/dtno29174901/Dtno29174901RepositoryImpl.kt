/*
 * Loads a Dtno29174901 list from the remote data source and keeps it in CacheSource for ten
 * minutes. The class fills in the hooks of CoroutineNoArgumentBaseRepository: getDtnoData hands
 * off to the base getData, while getDataFromService, getCacheKey, getCachedData and setCacheData
 * supply the fetch, the key and the cache reads and writes. Fetching turns a tabular response into
 * ResponseDtno29174901 objects by matching the @SerializedName of each constructor parameter to a
 * column title, then keeps only id and name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.ResponseDtno29174901
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno29174901RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson
) : CoroutineNoArgumentBaseRepository<List<Dtno29174901>>(), Dtno29174901Repository {
    /**
     * Stores the list under the key with a ten-minute expiry; the same ListOf element type is
     * passed to getCachedData when reading it back.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno29174901>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno29174901::class.java),
            lastPeriod = 10L,
            timeUnit = TimeUnit.MINUTES
        )
    }

    /**
     * Delegates to the base repository's getData, which works from the hooks defined in this
     * class.
     */
    override suspend fun getDtnoData(): Result<List<Dtno29174901>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<Dtno29174901> {
        // getOrThrow turns a failed Result into a thrown exception, so a failed fetch ends this
        // method with that exception instead of an empty list.
        val response = dtnoRemoteDataSource.getDtno(
            29174901L,
            "",
            "",
            "",
            0L
        ).getOrThrow()

        // Maps each column title to its position in a row; the lookups below use it to find where
        // each field sits.
        val titleIndexMapping = response.getTitleIndexMapping()

        // 依欄位的 @SerializedName 找出標題索引，再將每列資料轉成回應物件
        return (requireNotNull(ResponseDtno29174901::class.primaryConstructor)
            .run {
                // Lets call invoke the constructor even when it is not public.
                isAccessible = true
                val propertyByName: Map<String, KProperty1<ResponseDtno29174901, *>> =
                    ResponseDtno29174901::class.memberProperties.associateBy { it.name }
                // Built once, before any row is read. It holds the erased class and column index
                // of each constructor parameter in declaration order, so each argument array below
                // lines up by position with the constructor. Parameters that have no matching
                // property or no backing field are left out.
                val columns: List<Pair<KClass<*>, Int>> = parameters.mapNotNull { param ->
                    val property =
                        propertyByName[param.name] ?: return@mapNotNull null
                    val field = property.javaField ?: return@mapNotNull null
                    // A field without @SerializedName stops the whole fetch with an
                    // IllegalArgumentException that names the field.
                    val serializeName = requireNotNull(field.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()) {
                        "Field ${field.name} not set the @SerializedName."
                    }
                    // Tries the primary name first, then each alternate in order. If none is a
                    // known title the index is -1, which makes getOrNull below yield null for that
                    // column in every row.
                    val index =
                        titleIndexMapping[serializeName.value]
                            ?: serializeName.alternate.firstNotNullOfOrNull { alternate ->
                                titleIndexMapping[alternate]
                            }
                            ?: -1
                    param.type.jvmErasure to index
                }
                // A null data list makes run return null, which the elvis below turns into an
                // empty result.
                response.data
                    ?.map { row ->
                        val args = columns
                            .map { classIndex ->
                                val value: String? =
                                    row?.getOrNull(classIndex.second)
                                // Non-String columns are parsed by Gson, so a cell "42" for an Int
                                // parameter becomes 42, and a null cell gives null from fromJson.
                                val targetValue: Any? =
                                    if (classIndex.first != String::class) {
                                        gson.fromJson(value, classIndex.first.java)
                                    } else {
                                        value
                                    }
                                targetValue
                            }
                            .toTypedArray()
                        // Builds one ResponseDtno29174901 per row from the positional arguments.
                        this.call(*args)
                    }
            }
            ?: emptyList())
            .map { dto ->
                Dtno29174901(
                    id = dto.id,
                    name = dto.name
                )
            }
    }

    /**
     * Reads and writes both use this CacheKeyCollection entry, so they hit the same cache slot.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_29174901.getCacheKey()
    }

    /**
     * Returns whatever the cache source holds for the key, read as a Dtno29174901 list; expiry is
     * handled inside getExpirable.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno29174901>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno29174901::class.java)
        )
    }
}
