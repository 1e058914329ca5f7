/*
 * Loads data set 47078304 from the remote source, turns its tabular reply into a Dtno47078304, and
 * supplies hooks to read and write that result in an expiring cache. Column titles in the reply
 * are matched by reflection against the @SerializedName names on Dtno47078304Response, so each
 * constructor argument is taken from the matching cell whatever the column order. Only the first
 * row becomes the result, and missing text or numbers fall back to empty strings and zero. Both
 * cache hooks use one key, and a stored entry lasts ten minutes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47078304

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47078304.data.Dtno47078304
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno47078304Response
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
 * [Dtno47078304Repository] implement
 *
 * @param dtnoRemoteDataSource [DtnoRemoteDataSource]
 * @param gson Gson instance
 * @param cacheSource [CacheSource]
 * @param dispatcherProvider [DispatcherProvider]
 */
class Dtno47078304RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno47078304Repository, CoroutineNoArgumentBaseRepository<Dtno47078304>() {

    /**
     * Runs on the compute dispatcher, since the reflection and cell parsing below are CPU work. A
     * failed remote call is rethrown by getOrThrow, so this method throws instead of returning
     * partial data.
     */
    override suspend fun getDataFromService(): Dtno47078304 = withContext(dispatcherProvider.compute()) {
        val response = dtnoRemoteDataSource.getDtno(47078304).getOrThrow()

        // titleToIndex maps a column title to its position in each row, and is looked up by a
        // field's serialized name or its alternates.
        response
            .getTitleIndexMapping()
            .let { titleToIndex ->
                // 主建構子
                val constructor = requireNotNull(
                    Dtno47078304Response::class.primaryConstructor
                ).apply {
                    // Lets the constructor be called even when it is not public.
                    isAccessible = true
                }

                // 每次都轉會有額外成本, 先將名稱轉換 成 欄位
                val parameterIndexList = Dtno47078304Response::class.memberProperties
                    .associateBy { it.name }
                    .let { nameToKCallable ->
                        constructor.parameters.mapNotNull { parameter ->
                            nameToKCallable[parameter.name]?.let { fieldKCallable ->
                                fieldKCallable
                                    .javaField
                                    ?.let { field ->
                                        requireNotNull(
                                            field
                                                .annotations
                                                .filterIsInstance<SerializedName>()
                                                .firstOrNull()
                                        ) { "Field ${field.name} not set the @SerializedName." }
                                    }
                                    ?.let { serializedName ->
                                        val index = titleToIndex[serializedName.value]
                                            ?: serializedName.alternate.firstNotNullOfOrNull { alternate ->
                                                titleToIndex[alternate]
                                            } ?: -1
                                        // Pairs the parameter's erased class with its column. An
                                        // index of -1 means no title matched, so getOrNull later
                                        // yields null for that argument; a missing column gives a
                                        // null property, not an exception.
                                        parameter.type.jvmErasure to index
                                    }
                            }
                        }
                    }
                // Each row is built into a response object, but only the first is kept. A null or
                // empty data list leaves the response null.
                response.data?.map { rows ->
                    constructor.call(
                        *parameterIndexList
                            .map { (kClass, index) ->
                                rows?.getOrNull(index).let { value ->
                                    if(kClass == String::class) {
                                        // Text parameters take the raw cell unchanged.
                                        value
                                    } else {
                                        // Cells for other types are parsed from their text with
                                        // Gson; for example, a cell "12" becomes 12 for an Int
                                        // parameter.
                                        gson.fromJson(value, kClass.java)
                                    }
                                }
                            }
                            .toTypedArray()
                    )
                }?.firstOrNull()
            }
            .let { response ->
                val id: String = response?.id.orEmpty()
                val name: String = response?.name.orEmpty()
                val date: String = response?.date.orEmpty()
                // Counts parse with toIntOrNull, so "1234" gives 1234, while "1,234", "12.5" or a
                // missing value gives 0.
                val foreignChange: Int = response?.foreignChange?.toIntOrNull() ?: 0
                val foreignOpenInterest: Int = response?.foreignOpenInterest?.toIntOrNull() ?: 0

                Dtno47078304(
                    id = id,
                    name = name,
                    date = date,
                    foreignChange = foreignChange,
                    foreignOpenInterest = foreignOpenInterest
                )
            }
    }

    /**
     * The same key is passed to both cache methods below, so reads look where writes stored.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_47078304.getCacheKey()

    /**
     * Reads the entry stored under the key back as a Dtno47078304, or null when getExpirable finds
     * none.
     */
    override suspend fun getCachedData(cacheKey: String): Dtno47078304? {
        return cacheSource
            .getExpirable(
                key = cacheKey,
                type = Dtno47078304::class.java
            )
    }

    /**
     * Keeps the result for 10 minutes, so reads within that window can come from the cache instead
     * of a new remote call.
     */
    override suspend fun setCacheData(cacheKey: String, data: Dtno47078304) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = Dtno47078304::class.java,
            lastPeriod = 10L,
            timeUnit = TimeUnit.MINUTES
        )
    }
}
