/*
 * Loads daily futures price rows for one commodity, maps them into Dtno65409839 and reads or
 * writes them in an expirable cache keyed by commodity id. The four overrides are hooks of
 * CoroutineBaseRepository. The remote fetch runs on the compute dispatcher and throws when the
 * remote call fails. Rows are decoded by reflection that finds each column through the header
 * title in a field's @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839.data.Dtno65409839
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839.data.Dtno65409839Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65409839Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure
import kotlin.reflect.jvm.javaField

internal class Dtno65409839RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno65409839Repository, CoroutineBaseRepository<Dtno65409839Request, List<Dtno65409839>>() {

    /**
     * The key depends only on commodityId, so every request for the same commodity shares one
     * cache entry.
     */
    override fun getCacheKey(param: Dtno65409839Request): String {
        return CacheKeyCollection.DTNO_65409839.getCacheKey(param.commodityId)
    }

    override suspend fun getDataFromService(param: Dtno65409839Request): List<Dtno65409839> {
        // getOrThrow turns a failed remote Result into an exception that propagates out of this
        // call.
        return withContext(dispatcherProvider.compute()) {
            dtnoRemoteDataSource.getDtno(
                65409839L,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=60;DTOrder=1;MajorTable=M029;"
            ).getOrThrow()
                .getData(gson, Dtno65409839Response::class)
                .map {
                    // A price string that is missing or not numeric becomes null rather than
                    // failing the row, and a missing date becomes an empty string.
                    Dtno65409839(
                        date = it.date.orEmpty(),
                        openPrice = it.open?.toDoubleOrNull(),
                        highestPrice = it.high?.toDoubleOrNull(),
                        lowestPrice = it.low?.toDoubleOrNull(),
                        closePrice = it.close?.toDoubleOrNull(),
                        priceChanged = it.change?.toDoubleOrNull(),
                        priceQuoteChanged = it.changePercentage?.toDoubleOrNull(),
                    )
                }
        }
    }

    /**
     * Reads and writes use the same ListOf type token, so a cached list comes back with
     * Dtno65409839 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65409839>? =
        cacheSource.getExpirable(key = cacheKey, ListOf(Dtno65409839::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65409839>) {
        cacheSource.putExpirable(key = cacheKey, data = data, ListOf(Dtno65409839::class.java))
    }

    /**
     * Maps each DTNO row onto [clazz] through its primary constructor, locating every column
     * by the @SerializedName value (or its alternates) of the matching field.
     */
    private fun <T : Any> DtnoData.getData(gson: Gson, clazz: KClass<T>): List<T> {
        val titleIndexMapping = getTitleIndexMapping()
        val constructor = requireNotNull(clazz.primaryConstructor)
        // Makes the call below work even when the primary constructor is not public.
        constructor.isAccessible = true
        val propertiesByName = clazz.memberProperties.associateBy { it.name }
        // Yields one (erased type, column index) pair per constructor parameter, in parameter
        // order, so the arguments later line up with the constructor by position.
        val parameterTypes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A field without @SerializedName throws IllegalArgumentException with this message.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name wins, then the first alternate that is present, else -1. Example:
            // if the value is absent and the alternates are A and B with only B at index 3, the
            // index is 3.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // Erasure reduces the parameter type to its class, so String? becomes String::class.
            parameter.type.jvmErasure to index
        }
        // Null data gives an empty list; a null row or an index of -1 gives null for every
        // argument.
        return data?.map { row ->
            val args = parameterTypes.map { (kClass, index) ->
                val value = row?.getOrNull(index)
                // Strings pass through unchanged, and other types are parsed by Gson, so "12.5"
                // becomes 12.5 for a Double parameter.
                if (kClass == String::class) value else gson.fromJson(value, kClass.java)
            }
            // A null argument for a non-nullable parameter makes this call throw.
            constructor.call(*args.toTypedArray())
        }.orEmpty()
    }
}
