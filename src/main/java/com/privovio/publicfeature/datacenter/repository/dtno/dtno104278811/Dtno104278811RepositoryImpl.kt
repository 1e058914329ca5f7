/*
 * Fetches a commodity's daily close-price rows from the remote data source, turns each row into a
 * Dtno104278811 and keeps the list in a cache that expires, keyed by commodity id. The overridden
 * hooks give CoroutineBaseRepository its cache key, cache read, remote fetch and cache write. The
 * fetch builds an assignment string from the request, maps column titles to indexes, and fills
 * Dtno104278811Response objects by reflection before converting dates and prices.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data.Dtno104278811
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data.Dtno104278811Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno104278811Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno104278811RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno104278811Request, List<Dtno104278811>>(), Dtno104278811Repository {

    override fun getCacheKey(param: Dtno104278811Request): String {
        return CacheKeyCollection.DTNO_104278811.getCacheKey(param.commodityId)
    }

    override suspend fun getDataFromCache(param: Dtno104278811Request, cacheKey: String): List<Dtno104278811>? {
        // A cached list is used only when it holds at least fetchCount rows, and is then cut to
        // that count; for example, 30 cached rows with fetchCount 20 give the first 20, while 10
        // cached rows give null.
        return getCachedData(cacheKey)?.takeIf { it.size >= param.fetchCount }?.take(param.fetchCount)
    }

    override suspend fun getDataFromService(param: Dtno104278811Request): List<Dtno104278811> {
        // Parsing runs on the compute dispatcher, and getOrThrow rethrows any failure from the
        // remote call as an exception.
        return withContext(dispatcherProvider.compute()) {
            // The commodityId goes into AssignID and fetchCount into DTRange, so the server is
            // asked for exactly the requested number of rows.
            val response = dtnoRemoteDataSource.getDtno(
                104278811,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M254;",
                filterNo = 0L
            ).getOrThrow()
            // The column-title-to-index map lets each response field be found by its serialized
            // name, whatever the column order.
            val mapper = response.getTitleIndexMapping()
            // When the response has no data list, the parser returns null and the result becomes
            // an empty list.
            response.parseWithTitleIndexMapping(
                Dtno104278811Response::class,
                gson,
                mapper
            )?.mapNotNull {
                // A row whose date is missing or does not parse with DATE_PATTERN is dropped
                // completely.
                val dateCalendar = it.date?.tryToParseToTaiwanTime(DATE_PATTERN)
                if (dateCalendar == null) {
                    null
                } else {
                    // A close price that is not numeric becomes null, and the row is still kept.
                    Dtno104278811(date = dateCalendar, closePrice = it.closePrice?.toDoubleOrNull())
                }
            } ?: emptyList()
        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno104278811>) {
        // Entries expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno104278811::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno104278811>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno104278811::class.java)
        )
    }


    /**
     * Builds one [T] per data row, matching each primary constructor parameter to its column
     * through the field's @SerializedName value or alternates; unmatched columns read index -1.
     */
    private fun <T : Any> DtnoData.parseWithTitleIndexMapping(
        kClass: KClass<T>,
        gson: Gson,
        titleIndexMapping: Map<String, Int>
    ): List<T>? {
        // A class without a primary constructor fails here with an IllegalArgumentException.
        val constructor = requireNotNull(kClass.primaryConstructor)
        constructor.isAccessible = true
        val properties = kClass.memberProperties.associateBy { it.name }
        // The pairs keep the order of the constructor parameters, so the argument list built below
        // lines up with constructor.call.
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
            // A matched field without @SerializedName fails with this message.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name is tried first, then the first alternate that is present, and
            // otherwise -1.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // A null data list gives a null result rather than an empty one.
        return data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // A String parameter takes the raw cell, and any other type is decoded by Gson
                // from that cell's text.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }
    }

    companion object {
        /**
         * Dates are read as a four-digit year, a two-digit month and a two-digit day with no
         * separators.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}
