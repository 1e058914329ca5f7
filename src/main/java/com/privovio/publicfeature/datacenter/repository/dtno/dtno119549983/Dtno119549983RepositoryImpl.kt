/*
 * Fetches rows from a remote data source, turns them into Dtno119549983 objects and caches the
 * list for one hour. getDataFromService builds a code string from the parameter and asks the
 * remote source. It then converts each row by reflection: mapValuesByParameter reads the response
 * class's constructor and its fields' @SerializedName annotations to pick a column for each
 * parameter. Missing text becomes an empty string. Cache key, lookup and store are overrides of
 * CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.data.Dtno119549983
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno119549983Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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

class Dtno119549983RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<String, List<Dtno119549983>>(), Dtno119549983Repository {
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_119549983.getCacheKey(param)
    }

    override suspend fun getDataFromService(param: String): List<Dtno119549983> {
        // The remote call and the reflection-based mapping below all run on the dispatcher
        // returned by compute().
        return withContext(dispatcherProvider.compute()) {
            val dtnoKey = 119549983L
            // Only AssignID varies with the parameter; every other setting in the code string is
            // fixed.
            val dtnoCodes = "AssignID=$param;DTMode=0;DTRange=250;DTOrder=1;MajorTable=M720;MTPeriod=0;"

            // getOrThrow rethrows a failed Result, so a remote error leaves this method as an
            // exception instead of producing an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(dtnoKey, dtnoCodes).getOrThrow()

            // Column titles are mapped to indexes, which select each row's cell for each field of
            // the response class.
            dtnoData
                .getTitleIndexMapping()
                .mapValuesByParameter(Dtno119549983Response::class, dtnoData, gson)
                .map {
                    // orEmpty turns missing response fields into empty strings, so the domain
                    // object never holds null text.
                    Dtno119549983(
                        date = it.date.orEmpty(),
                        suspendTradeStart = it.suspendTradeStart.orEmpty(),
                        suspendTradeEnd = it.suspendTradeEnd.orEmpty(),
                        capitalIncreaseSource = it.capitalIncreaseSource.orEmpty(),
                        capitalIncreaseType = it.capitalIncreaseType.orEmpty()
                    )
                }

        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno119549983>) {
        // Entries expire one hour after they are put. ListOf gives the cache the element type of
        // the generic list.
        cacheSource.putExpirable(
            cacheKey,
            data,
            type = ListOf(Dtno119549983::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno119549983>? {
        // Reads with the same ListOf type used when storing, so the list comes back with its
        // element type.
        return cacheSource.getExpirable(
            cacheKey,
            type = ListOf(Dtno119549983::class.java)
        )
    }
}

/**
 * Builds one [T] per data row by matching each primary constructor parameter to a column
 * through the field's @SerializedName (value first, then alternates; -1 when no column matches).
 */
private inline fun <T : Any> Map<String, Int>.mapValuesByParameter(
    kClass: KClass<T>,
    dtnoData: DtnoData,
    gson: Gson
): List<T> {
    // Throws IllegalArgumentException if the class has no primary constructor.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Made accessible so constructor.call also works when the constructor is not public.
    constructor.isAccessible = true
    // Properties are keyed by name so each constructor parameter can find its backing field.
    val properties = kClass.memberProperties.associateBy { it.name }
    // Pairs are kept in constructor parameter order, so the argument list built later lines up by
    // position.
    val parameterColumns = constructor.parameters.mapNotNull { parameter ->
        properties[parameter.name]?.javaField?.let { field ->
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // If value is "a" but only the alternate "b" is a title, at index 3, the index is 3.
            // With neither, it is -1.
            val index = this[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { this[it] }
                ?: -1
            // jvmErasure drops nullability, so a String? parameter compares equal to String::class
            // below.
            parameter.type.jvmErasure to index
        }
    }
    // Null data gives an empty list, and a null row gives null for every argument.
    return dtnoData.data?.map { row ->
        val args = parameterColumns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through unchanged. Other types go through Gson, so a cell "1.5" becomes
            // 1.5 for a Double field.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are spread in constructor parameter order, the same order in which
        // parameterColumns was built.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
