/*
 * Fetches one stock's DTNO 10838713 table through the remote data source and turns each row into a
 * Dtno10838713Response by matching column titles to that class's @SerializedName fields through
 * reflection. It then converts each response into a per-quarter Dtno10838713 record. The class
 * also supplies the cache key and the typed read and write of expirable cache entries for
 * CoroutineBaseRepository, storing the parsed list under a key built from the stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data.Dtno10838713
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data.Dtno10838713Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10838713Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno10838713RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno10838713Repository, CoroutineBaseRepository<Dtno10838713Request, List<Dtno10838713>>() {


    /**
     * Get data from service.
     *
     * @param param The parameter of this call passed by outside.
     * @return The result of [List<Dtno10838713>]
     */
    override suspend fun getDataFromService(param: Dtno10838713Request): List<Dtno10838713> {
        // The reflection and parsing below run on the compute dispatcher rather than on the
        // caller's thread.
        return withContext(dispatcherProvider.compute()) {
            // Only the stock id comes from the request; the other query settings are fixed.
            // getOrThrow rethrows a remote failure out of this method.
            val data = dtnoRemoteDataSource.getDtno(
                10838713,
                "AssignID=${param.stockId};DTMode=0;DTRange=20;DTOrder=1;MajorTable=M527;MTPeriod=3;"
            ).getOrThrow()
            // Map each constructor parameter of the response to its column index via @SerializedName titles
            val titleIndexMapping = data.getTitleIndexMapping()
            val kClass = Dtno10838713Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Making the constructor accessible lets constructor.call run even when the
            // constructor is not public.
            constructor.isAccessible = true
            val propertyMap = kClass.memberProperties.associateBy { it.name }
            // The list keeps constructor parameter order, because constructor.call takes its
            // arguments by position.
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A backing field without @SerializedName throws IllegalArgumentException here and
                // aborts the whole fetch.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The lookup tries the primary name, then each alternate in order. With no match
                // it uses -1, so getOrNull yields null for that column in every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = data.data?.map { row ->
                val args = parameterIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw. Other types are parsed by Gson, so "12"
                    // becomes 12 for an Int, and a null value stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.map { response ->
                val quarterTime = response.yearQuarter.toDtnoYearQuarterTime() ?: return@map null
                val year = quarterTime.get(Calendar.YEAR)
                // Integer division maps a quarter-end month to its quarter: June has MONTH 5, so
                // (5 + 1) / 3 = 2, and December has MONTH 11, so 12 / 3 = 4.
                val quarter = (quarterTime.get(Calendar.MONTH) + 1) / 3

                // Missing or unparsable amounts become 0, while missing ratios and prices become
                // NaN.
                Dtno10838713(
                    year = year,
                    quarter = quarter,
                    grossProfitInThousand = response.grossProfitInThousand?.toLongOrNull() ?: 0,
                    grossMargin = response.grossMargin?.toDoubleOrNull() ?: Double.NaN,
                    netProfitInThousand = response.netProfitInThousand?.toLongOrNull() ?: 0,
                    netMargin = response.netMargin?.toDoubleOrNull() ?: Double.NaN,
                    closePrice = response.closePrice?.toDoubleOrNull() ?: Double.NaN
                )
            }.filterNotNull()
        }
    }

    override fun getCacheKey(param: Dtno10838713Request): String {
        // The key depends only on the stock id, so every request for the same stock shares one
        // cache entry.
        return CacheKeyCollection.DTNO_10838713.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno10838713>? {
        // The ListOf token keeps the element type that erasure drops from List, so cached entries
        // read back as Dtno10838713.
        return cacheSource.getExpirable<List<Dtno10838713>>(
            key = cacheKey,
            type = ListOf(Dtno10838713::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10838713>) {
        // This write uses the same type token as the read above, so stored and loaded lists agree.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno10838713::class.java)
        )
    }
}
