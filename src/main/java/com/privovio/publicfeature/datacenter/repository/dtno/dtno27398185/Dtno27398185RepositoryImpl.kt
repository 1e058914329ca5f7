/*
 * Loads per-share net value rows for one stock from a remote data source and caches them as
 * expirable entries. getDataFromService fetches raw rows on the IO dispatcher. It turns them into
 * Dtno27398185Response objects through a reflection helper that matches constructor parameters to
 * columns, then keeps only rows whose date converts. Cache reads and writes share one key scheme
 * and one list element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185.data.Dtno27398185
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185.data.Dtno27398185Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27398185Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno27398185RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27398185Request, List<Dtno27398185>>(), Dtno27398185Repository {
    override fun getCacheKey(param: Dtno27398185Request): String {
        // The key depends only on the stock id, so requests for the same stock share one cache
        // entry.
        return CacheKeyCollection.DTNO_27398185.getCacheKey(param.stockId)
    }


    override suspend fun getDataFromService(param: Dtno27398185Request): List<Dtno27398185> {
        return withContext(dispatcherProvider.io()) {
            // getOrThrow turns a failed fetch into an exception thrown from this method.
            val dtno = dtnoRemoteDataSource.getDtno(
                27398185L,
                "AssignID=${param.stockId};DTMode=0;DTRange=40;DTOrder=1;MajorTable=M527;MTPeriod=3;"
            ).getOrThrow()
            dtno.transformToResponse<Dtno27398185Response>(gson)
                .mapNotNull {
                    // Rows whose date toDtnoYearQuarterTime cannot convert are dropped rather than
                    // kept with a null date.
                    val date = it.date.toDtnoYearQuarterTime() ?: return@mapNotNull null
                    // Missing or non-numeric netValuePerShare text becomes null instead of failing
                    // the whole list.
                    Dtno27398185(
                        date = date,
                        netValuePerShare = it.netValuePerShare?.toDoubleOrNull()
                    )
                }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27398185>? {
        // Uses the same ListOf element type as setCacheData, so a stored list reads back as a
        // Dtno27398185 list, and null means getExpirable found nothing.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27398185::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27398185>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27398185::class.java))
    }
}

/**
 * Builds one [T] per data row, matching each primary constructor parameter to a column
 * through the @SerializedName value or its alternates.
 */
private inline fun <reified T : Any> DtnoData.transformToResponse(gson: Gson): List<T> {
    val titleIndexMapping = getTitleIndexMapping()
    val responseClass = T::class
    // Throws if T has no primary constructor, and accessibility is forced so a non-public
    // constructor can still be called.
    val constructor = requireNotNull(responseClass.primaryConstructor)
    constructor.isAccessible = true
    // Parameters are matched to properties by name to reach the backing Java field, where the
    // @SerializedName annotation is read.
    val propertiesByName = responseClass.memberProperties.associateBy { it.name }
    val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // A matched field without @SerializedName fails the whole conversion with
        // IllegalArgumentException.
        requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
        // Tries the main name, then each alternate in order. With no match the index is -1, so
        // getOrNull yields null and that parameter receives null.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops nullability and generics, so a String? parameter still equals
        // String::class below.
        parameter.type.jvmErasure to index
    }
    // A null data list gives an empty result, and a null row gives null for every argument.
    return data?.map { row ->
        val args = parameterTypeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String columns pass through raw, while other types are parsed by Gson, so "12.5" for
            // a Double parameter becomes 12.5.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
