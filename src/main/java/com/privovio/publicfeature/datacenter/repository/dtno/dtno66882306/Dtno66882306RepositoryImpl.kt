/*
 * Loads one stock's series from the remote data source and matches each returned column to a
 * Dtno66882306Response constructor parameter through its @SerializedName title, using reflection.
 * It builds one response per row and keeps only rows with a date, as Dtno66882306 values. The
 * other overrides give the base repository a per-stock cache key and read and write the list in
 * the expirable cache with an explicit list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306.data.Dtno66882306
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306.data.Dtno66882306Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66882306Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno66882306RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno66882306Request, List<Dtno66882306>>(),
    Dtno66882306Repository {

    override suspend fun getDataFromService(param: Dtno66882306Request): List<Dtno66882306> =
        withContext(dispatcherProvider.io()) {
            // The stock id goes into the assign string; the settings here and on the next line are
            // fixed, so every stock is queried the same way.
            val assignId = "AssignID=${param.stockId};MTPeriod=0;DTMode=0;"
            val dtno = "DTRange=22;DTOrder=1;MajorTable=M002;"
            // getOrThrow rethrows a failed fetch, so the error leaves this method instead of
            // yielding an empty list.
            val data = dtnoRemoteDataSource.getDtno(66882306L, assignId + dtno).getOrThrow()
            // Maps each column title to its index within a row, as the lookups below use it.
            val map = data.titleIndexMapping
            val dtnoDataConstructor =
                requireNotNull(Dtno66882306Response::class.primaryConstructor).apply {
                    isAccessible = true
                }
            val propertyMap =
                Dtno66882306Response::class.memberProperties.associateBy { it.name }
            // Pairs of (parameter type, column index) in constructor order, resolved via @SerializedName
            val propertiesOrdered =
                dtnoDataConstructor.parameters.mapNotNull { p ->
                    val prop = propertyMap[p.name] ?: return@mapNotNull null
                    // Only the first @SerializedName on the backing field counts; its value is
                    // tried first, then each alternate in order, and a title found nowhere gives
                    // index -1.
                    prop.javaField?.annotations?.filterIsInstance<SerializedName>()
                        ?.firstOrNull()?.let {
                            p.type.jvmErasure to (map[it.value] ?: it.alternate.firstNotNullOfOrNull { alternate -> map[alternate] } ?: -1)
                        } ?: let {
                        // A property with a backing field but no annotation fails the whole call;
                        // a property without a backing field is left out.
                        prop.javaField?.name?.let { error("Field $it not set the @SerializedName.") }
                        return@mapNotNull null
                    }
                }
            (data.data?.map { list ->
                val prop = propertiesOrdered.map {
                    // getOrNull turns a -1 index or a short row into null instead of an exception.
                    list?.getOrNull(it.second)
                }.mapIndexed { index, input ->
                    when (propertiesOrdered[index].first) {
                        // String parameters take the cell text as is; any other type is parsed
                        // from the cell by Gson.
                        String::class -> { input }
                        else -> { gson.fromJson(input, propertiesOrdered[index].first.java) }
                    }
                }
                dtnoDataConstructor.call(*prop.toTypedArray())
            } ?: listOf()).mapNotNull {
                // Rows without a date are dropped; prices that do not parse, such as "--", become
                // null, while "12.5" becomes 12.5.
                Dtno66882306(
                    date = it.date ?: return@mapNotNull null,
                    close = it.close?.toDoubleOrNull(),
                    originalClose = it.originalClose?.toDoubleOrNull()
                )
            }
        }

    override fun getCacheKey(param: Dtno66882306Request): String =
        CacheKeyCollection.DTNO_66882306.getCacheKey(param.stockId)

    /**
     * ListOf lets the cache restore a typed list of Dtno66882306; the same type is passed when
     * storing.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno66882306>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno66882306::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno66882306>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno66882306::class.java))
    }
}
