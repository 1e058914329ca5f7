/*
 * Fills the IncrementalBackfillRepository hooks for Dtno8730148 records. fetchDataFromService asks
 * dtnoRemoteDataSource for dtno 8730148 and uses reflection to build one Dtno8730148Response per
 * row, matching each field's @SerializedName to a column title. It then parses the text fields to
 * Double. Cache reads and writes go through cacheSource under a key built from the stock id, and
 * getDataTimeInMillis reads each record's date as yyyyMMdd in Taiwan time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ExpirableCacheWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirableWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8730148Response
import com.privovio.publicfeature.datacenter.repository.template.IncrementalBackfillRepository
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

class Dtno8730148RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : IncrementalBackfillRepository<Dtno8730148Request, Dtno8730148>(), Dtno8730148Repository {

    override val maxCacheSize = 1200

    /**
     * fetchDataFromService gets its own fetchCount argument and puts that one, not
     * param.fetchCount, into its query.
     */
    override fun getRequestCount(param: Dtno8730148Request): Int {
        return param.fetchCount
    }

    /**
     * Gives null when date is null or tryToParseToTaiwanTime cannot read it with the yyyyMMdd
     * pattern.
     */
    override fun getDataTimeInMillis(data: Dtno8730148): Long? {
        return data.date
            ?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
            ?.timeInMillis
    }

    override suspend fun fetchDataFromService(param: Dtno8730148Request, fetchCount: Int): List<Dtno8730148> {
        return withContext(dispatcherProvider.compute()) {
            // DTRange takes the fetchCount argument. All other conditions are fixed, so only the
            // stock and the row count vary between calls.
            val queryConditions = "AssignID=${param.stockId};DTRange=$fetchCount" +
                    ";DTOrder=1;DTMode=0;MajorTable=M061;MTPeriod=0;"

            // getOrThrow turns a failed Result into an exception thrown out of this suspend
            // function.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                8730148,
                queryConditions,
                "",
                "",
                0
            ).getOrThrow()

            val titleIndexMapping = dtnoData.titleIndexMapping
            val responseClass = Dtno8730148Response::class
            // Throws if Dtno8730148Response has no primary constructor. isAccessible lets call
            // reach it even when it is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are keyed by name so each constructor parameter can find its backing Java
            // field and that field's annotations.
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // 依 @SerializedName 對應欄位標題，取得每個建構子參數的型別與資料列中的索引
            val parameterTypeIndices = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // Each matched field must carry @SerializedName; otherwise this throws an error
                // that names the field.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The main name wins, then the first alternate found among the titles. -1 marks a
                // missing column, so getOrNull below yields null for it.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Pairs keep constructor parameter order, so each row's argument list lines up
                // with the parameters positionally.
                parameter.type.jvmErasure to index
            }

            val responses = dtnoData.data
                ?.map { row ->
                    val arguments = parameterTypeIndices.map { (type, index) ->
                        val value = row?.getOrNull(index)
                        // String parameters take the raw cell. Other types are parsed by Gson from
                        // the cell text, and a null cell gives null.
                        if (type == String::class) {
                            value
                        } else {
                            gson.fromJson(value, type.java)
                        }
                    }
                    constructor.call(*arguments.toTypedArray())
                }
                .orEmpty()

            responses.map { dtnoResponse ->
                Dtno8730148(
                    date = dtnoResponse.date,
                    openPrice = dtnoResponse.openPrice?.toDoubleOrNull(),
                    highestPrice = dtnoResponse.highestPrice?.toDoubleOrNull(),
                    lowestPrice = dtnoResponse.lowestPrice?.toDoubleOrNull(),
                    closingPrice = dtnoResponse.closingPrice?.toDoubleOrNull(),
                    priceChange = dtnoResponse.priceChange?.toDoubleOrNull(),
                    priceQuoteChange = dtnoResponse.quoteChange?.toDoubleOrNull(),
                    totalVolume = dtnoResponse.totalVolume?.toDoubleOrNull(),
                )
            }
        }
    }

    /**
     * One cache entry per stock id; fetchCount is not part of the key.
     */
    override fun getCacheKey(param: Dtno8730148Request): String {
        return CacheKeyCollection.DTNO_8730148.getCacheKey(param.stockId)
    }

    override suspend fun getCachedDataWrapper(cacheKey: String): ExpirableCacheWrapper<List<Dtno8730148>>? {
        return cacheSource.getExpirableWrapper(
            key = cacheKey,
            type = ListOf(Dtno8730148::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno8730148>
    ) {
        // Written as expirable with a one-hour period, using the same ListOf(Dtno8730148) type
        // that getCachedDataWrapper reads with.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno8730148::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS,
        )
    }
}
