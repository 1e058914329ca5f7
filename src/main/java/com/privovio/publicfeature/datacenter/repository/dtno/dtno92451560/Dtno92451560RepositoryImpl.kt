/*
 * Fetches rows of table 92451560 from the remote data source and matches its columns to
 * Dtno92451560Response fields by reflection. It then copies each response into a Dtno92451560. It
 * supplies CoroutineBaseRepository with the service call, the cache key and the cache read and
 * write. Cached lists are stored with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno92451560Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno92451560RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno92451560>>(), Dtno92451560Repository {
    override suspend fun getDataFromService(param: String): List<Dtno92451560> {
        // Runs on the compute dispatcher; getOrThrow turns a failed remote Result into an
        // exception thrown from this method.
        return withContext(dispatcherProvider.compute()) {
            // Only AssignID varies with param; the period, mode, range, order and major table are
            // fixed for every call.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 92451560,
                "AssignID=${param};MTPeriod=3;DTMode=0;DTRange=10;DTOrder=1;MajorTable=M810;"
            ).getOrThrow()
            // Maps each column title to its position in a row, so fields are found by name rather
            // than column order.
            val mapping = data.getTitleIndexMapping()
            // Made accessible so call() works even when the constructor is not public.
            val primaryConstructor = requireNotNull(Dtno92451560Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            // Indexed by name so each constructor parameter can reach its property's Java field
            // and its annotation.
            val properties = Dtno92451560Response::class.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, looked up via @SerializedName
            val valueArranges = primaryConstructor.parameters.mapNotNull { param ->
                val targetProperty = properties[param.name]
                // Parameters with no backing Java field are left out of valueArranges.
                val field = targetProperty?.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Tries the primary name first, then each alternate in order. For example, if only
                // an alternate title is at column 3, index is 3. With no match, index -1 makes
                // getOrNull yield null, so that field is null.
                val index = mapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] } ?: -1
                param.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row makes every argument null.
            val result = data.data?.map { values ->
                primaryConstructor.call(
                    *valueArranges.map { (kClass, index) ->
                        val jsonValue = values?.getOrNull(index)
                        // String parameters take the cell text unchanged; other types are parsed
                        // by Gson, which returns null for a null cell.
                        when (kClass) {
                            String::class -> jsonValue
                            else -> gson.fromJson(jsonValue, kClass.java)
                        }
                    }.toTypedArray()
                )
            }.orEmpty().map { response ->
                Dtno92451560(
                    response.quarter,
                    response.shareDividendDate,
                    response.shareDividendLastPatchDate,
                    response.cashDividendDate,
                    response.cashDividendLastPatchDate
                )
            }
            result
        }
    }

    /**
     * One cache entry per param value.
     */
    override fun getCacheKey(param: String): String = CacheKeyCollection.DTNO_92451560.getCacheKey(param)

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno92451560>
    ) {
        // Entries are stored with a one-hour expiry.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno92451560::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno92451560>? = cacheSource.getExpirable(cacheKey, ListOf(Dtno92451560::class.java))
}
