/*
 * Fetches a stock's indicator series from a remote data source and turns each row into a dated
 * record with numeric fields. It fills the cache key, service fetch, cache read and cache write
 * hooks of a coroutine base repository. Rows are decoded by reflection: each constructor parameter
 * of the response type is paired with the column whose title matches its @SerializedName value or
 * one of its alternates. Cached lists expire after one hour and are served only when they hold at
 * least the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno17469130Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno17469130RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno17469130Request, List<Dtno17469130>>(), Dtno17469130Repository {

    /**
     * The key depends only on stockId, so requests that differ only in fetchCount share one entry;
     * getDataFromCache handles that by checking the size.
     */
    override fun getCacheKey(param: Dtno17469130Request): String =
        CacheKeyCollection.DTNO_17469130.getCacheKey(param.stockId)

    override suspend fun getDataFromService(
        param: Dtno17469130Request,
    ): List<Dtno17469130> = withContext(dispatcherProvider.compute()) {
        // Only stockId and fetchCount vary here; every other key-value pair is fixed, and each
        // pair ends with a semicolon.
        val dtInput = "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=2;" +
                "MajorTable=M080;MTPeriod=6;MTDurationOP=2;"
        // getOrThrow rethrows a remote failure, so it leaves this method as an exception rather
        // than as an empty list.
        val response = dtnoRemoteDataSource.getDtno(
            dtno = 17469130,
            dtInput
        ).getOrThrow()

        val titleIndexMapping = response.getTitleIndexMapping()

        // map each constructor parameter to its type and the column index named by @SerializedName
        val responseClass = Dtno17469130Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // This makes the constructor callable even when it is not public.
        constructor.isAccessible = true
        val propertyMap = responseClass.memberProperties.associateBy { it.name }
        // A parameter without a backing property is skipped. Every kept parameter must carry
        // @SerializedName, or the whole fetch throws.
        val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
            val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            val titleAnnotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ?: throw IllegalArgumentException(
                    "Field ${field.name} not set the @SerializedName."
                )
            // The primary title wins, then the first alternate present in the mapping. If neither
            // is found the index is -1, so getOrNull later yields null for that argument.
            val index = titleIndexMapping[titleAnnotation.value]
                ?: titleAnnotation.alternate.firstNotNullOfOrNull { alternateTitle ->
                    titleIndexMapping[alternateTitle]
                }
                ?: -1
            parameter.type.jvmErasure to index
        }

        // A null data list gives an empty result through orEmpty, and a null row gives null for
        // every argument.
        val flattenResult = response.data?.map { row ->
            val args = typeIndexPairs.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String columns are passed through as they are; any other type is parsed from the
                // cell text by Gson, so a cell "12.5" becomes a Double for a Double parameter.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments follow constructor-parameter order because typeIndexPairs was built from
            // constructor.parameters.
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        flattenResult.mapNotNull { item ->

            val date =
                item.date?.tryToParseToTaiwanTime("yyyyMMdd")?.apply {
                    //day 補成每月 1 號
                    set(Calendar.DAY_OF_MONTH, 1)
                }
            // Rows with a missing or unparseable date are dropped, so the result can be shorter
            // than the rows received.
            if (date == null){
                return@mapNotNull null
            }
            Dtno17469130(date = date,
                dif = item.dif?.toDoubleOrNull(),
                macd = item.macd?.toDoubleOrNull(),
                difMinusMacd = item.difMinusMacd?.toDoubleOrNull(),
                originalDif = item.originalDif?.toDoubleOrNull(),
                originalMacd = item.originalMacd?.toDoubleOrNull(),
                originalDifMinusMacd = item.originalDifMinusMacd?.toDoubleOrNull(),)
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno17469130Request,
        cacheKey: String
    ): List<Dtno17469130>? {
        // An absent entry returns null, which counts as a cache miss.
        val cacheData = getCachedData(cacheKey) as List<Dtno17469130>? ?: return null
        // With 30 cached items, a fetchCount of 20 returns the first 20, while a fetchCount of 40
        // returns null and forces a fetch.
        return cacheData.takeIf { param.fetchCount <= it.size }
            ?.take(param.fetchCount)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno17469130>
    ) {
        // The entry expires one hour after it is stored. ListOf carries the element type so the
        // list can be read back typed.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno17469130::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * This uses the same ListOf type as setCacheData, so the stored list reads back as
     * Dtno17469130 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno17469130>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno17469130::class.java)
        )
    }

}
