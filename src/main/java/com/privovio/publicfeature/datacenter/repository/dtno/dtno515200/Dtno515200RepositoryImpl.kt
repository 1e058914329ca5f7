/*
 * Fetches dataset 515200 for one stock from the remote DTNO source and turns each raw row into a
 * Dtno515200Response. It does this by using reflection to match the response's constructor
 * parameters to column titles from their @SerializedName annotations. Each response then becomes a
 * Dtno515200 with a parsed date and a Long volume. Rows without a usable date are dropped, and the
 * rest are sorted newest first. The cache overrides key entries by stock ID and store each list
 * with a one-hour lifetime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno515200

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data.Dtno515200
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data.Dtno515200Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno515200Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno515200RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno515200Repository, CoroutineBaseRepository<Dtno515200Request, List<Dtno515200>>() {

    /**
     * Runs on the compute dispatcher and filters the request by AssignID set to the stock ID, and
     * getOrThrow rethrows any remote failure out of this method.
     */
    override suspend fun getDataFromService(param: Dtno515200Request): List<Dtno515200> =
        withContext(dispatcherProvider.compute()) {
            val dtnoResult =
                dtnoRemoteDataSource.getDtno(
                    dtno = 515200L,
                    "AssignID=${param.stockId};",
                    "",
                    "",
                    0L
                ).getOrThrow()
            // Maps each column title to its position inside every data row.
            val titleIndexMapping = dtnoResult.titleIndexMapping
            // Made accessible so the constructor can be invoked reflectively even when it is not
            // public.
            val primaryConstructor = requireNotNull(Dtno515200Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            // Pair each constructor parameter's type with its column index, resolved through @SerializedName
            val parameterAndIndex = Dtno515200Response::class
                .memberProperties
                .associateBy {
                    it.name
                }.let { kPropertyMap ->
                    buildList {
                        // The list follows constructor parameter order, because the resulting
                        // array is later passed positionally to primaryConstructor.call.
                        primaryConstructor.parameters.forEach { kParameter ->
                            val kProperty = kPropertyMap[kParameter.name] ?: return@forEach
                            val kPropertyJavaField = kProperty.javaField ?: return@forEach
                            // A field without @SerializedName throws IllegalArgumentException
                            // naming the field, which fails the whole fetch.
                            val serializedNameAnnotation = requireNotNull(
                                kPropertyJavaField
                                    .annotations
                                    .filterIsInstance<SerializedName>()
                                    .firstOrNull()
                            ) { "Field ${kPropertyJavaField.name} not set the @SerializedName." }
                            // The primary title is tried first, then the alternates in declared
                            // order, and the first one present wins. For example, with alternates
                            // a and b where only b exists, b's index is used, and if nothing
                            // matches the index stays -1.
                            val index = titleIndexMapping[serializedNameAnnotation.value] ?: run {
                                var result = -1
                                for (alternate in serializedNameAnnotation.alternate) {
                                    val alternateIndex = titleIndexMapping[alternate]
                                    if (alternateIndex == null) {
                                        continue
                                    }
                                    result = alternateIndex
                                    break
                                }
                                result
                            }
                            // The erased class decides later whether the cell is passed through as
                            // a String or parsed by Gson.
                            val dest = kParameter.type.jvmErasure to index
                            add(dest)
                        }
                    }
                }
            // A null data payload yields an empty list through orEmpty.
            dtnoResult.data
                ?.map { list ->
                    parameterAndIndex
                        .map { (kClazz, index) ->
                            list?.getOrNull(index).let { field ->
                                if (kClazz == String::class) {
                                    field
                                } else {
                                    // Non-String cells are parsed as JSON into the parameter's
                                    // class, and a null cell gives null.
                                    gson.fromJson(field, kClazz.java)
                                }
                            }
                        }
                        .toTypedArray()
                        .let { parameterArray ->
                            primaryConstructor.call(*parameterArray)
                        }
                }.orEmpty()
                .mapNotNull { response ->
                    Dtno515200(
                        date = response.date?.tryToParseToTaiwanTime(pattern = "yyyyMMdd") ?: return@mapNotNull null,
                        retailVolume = response.retailVolume?.toLongOrNull()
                    )
                }
                .sortedByDescending { item ->
                    item.date.timeInMillis
                }
        }

    /**
     * The key depends only on stockId, so requests with the same stock share one cache entry.
     */
    override fun getCacheKey(param: Dtno515200Request): String =
        CacheKeyCollection.DTNO_515200.getCacheKey(param.stockId)

    /**
     * Reads with the same ListOf type descriptor that setCacheData writes with, so the stored list
     * is read back as Dtno515200 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno515200>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(wrapped = Dtno515200::class.java)
        )
    }

    /**
     * Each write stores the list with a lifetime of one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno515200>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(wrapped = Dtno515200::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
