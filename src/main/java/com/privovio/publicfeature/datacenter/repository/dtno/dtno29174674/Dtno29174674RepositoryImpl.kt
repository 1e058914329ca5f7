/*
 * Loads price and volume rows for one stock from the remote DTNO data source, turns them into
 * Dtno29174674 items and caches them per stock id, filling in the hooks the
 * IncrementalBackfillRepository base declares. fetchDataFromService runs on the compute
 * dispatcher. It reads the response's column titles, then uses reflection on
 * Dtno29174674Response's primary constructor and its @SerializedName annotations to build one
 * response object per row. The string fields of those objects are then converted to doubles.
 * Cached lists live under a key built from the stock id and expire one hour after they are
 * written.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ExpirableCacheWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirableWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data.Dtno29174674
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data.Dtno29174674Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno29174674Response
import com.privovio.publicfeature.datacenter.repository.template.IncrementalBackfillRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * DTNO 29174674 Repository 實作
 *
 * 使用遞增式資料回補策略，快取最多保留 1200 筆
 */
internal class Dtno29174674RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : IncrementalBackfillRepository<Dtno29174674Request, Dtno29174674>(), Dtno29174674Repository {


    // ==================== IncrementalBackfillRepository 實作 ====================

    override val maxCacheSize: Int = 1200

    /**
     * The request's fetchCount is passed through unchanged as the row count.
     */
    override fun getRequestCount(param: Dtno29174674Request): Int = param.fetchCount

    override fun getDataTimeInMillis(data: Dtno29174674): Long? {
        // A row without a date yields null instead of throwing.
        val date = data.date ?: return null
        // The date is parsed with pattern yyyyMMdd as Taiwan time; a string that does not parse
        // also yields null through the safe call.
        return date.tryToParseToTaiwanTime("yyyyMMdd")?.timeInMillis
    }

    override suspend fun fetchDataFromService(param: Dtno29174674Request, fetchCount: Int): List<Dtno29174674> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed result, so a remote failure leaves this method as an
        // exception rather than as an empty list.
        val response = dtnoRemoteDataSource.getDtno(
            29174674,
            "AssignID=${param.stockId};DTRange=$fetchCount;DTRange=1200;DTOrder=1;DTMode=0;MTPeriod=0;",
            "",
            "",
            0
        ).getOrThrow()
        // Maps each column title to its position within a data row.
        val mapping = response.getTitleIndexMapping()

        // 依各欄位的 @SerializedName 找出建構子參數在資料列中的位置，找不到時為 -1
        val responseClass = Dtno29174674Response::class
        // A class without a primary constructor fails here with IllegalArgumentException.
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Lets the constructor be called even when it is not public.
        constructor.isAccessible = true
        // Constructor parameters are matched to their properties by name, so the property's
        // backing field and its annotation can be read.
        val propertiesByName: Map<String, KProperty1<Dtno29174674Response, *>> =
            responseClass.memberProperties.associateBy { it.name }
        // The list follows constructor parameter order, and the positional call below relies on
        // that order.
        val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A matched field without @SerializedName throws, and the message names the field.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name is tried first, then each alternate in order; for example, if only
            // the second alternate appears as column 3, the index is 3.
            val index = mapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                ?: -1
            // jvmErasure reduces a type such as String? to the raw String class that the check
            // below compares against.
            parameter.type.jvmErasure to index
        }

        // Null data gives null here, which becomes an empty list below; a null row or an index of
        // -1 makes every value null through getOrNull.
        val responses = response.data?.map { row ->
            val args = columns.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String values pass through raw, while other types are parsed by Gson from the
                // cell text.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments are spread positionally into the constructor.
            constructor.call(*args.toTypedArray())
        }

        responses.orEmpty().map {
            Dtno29174674(
                date = it.date,
                openPrice = it.openPrice?.toDoubleOrNull(),
                highestPrice = it.highestPrice?.toDoubleOrNull(),
                lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                closingPrice = it.closingPrice?.toDoubleOrNull(),
                priceChange = it.priceChange?.toDoubleOrNull(),
                priceQuoteChange = it.quoteChange?.toDoubleOrNull(),
                totalVolume = it.totalVolume?.toDoubleOrNull(),
            )
        }
    }

    /**
     * The key depends only on stockId, so requests with different fetchCount share one entry.
     */
    override fun getCacheKey(param: Dtno29174674Request): String {
        return CacheKeyCollection.DTNO_29174674.getCacheKey(param.stockId)
    }

    /**
     * ListOf gives the element type needed to deserialize the cached list.
     */
    override suspend fun getCachedDataWrapper(cacheKey: String): ExpirableCacheWrapper<List<Dtno29174674>>? {
        return cacheSource.getExpirableWrapper(
            cacheKey,
            ListOf(Dtno29174674::class.java)
        )
    }

    /**
     * Each write keeps the list for one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno29174674>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno29174674::class.java),
            1,
            TimeUnit.HOURS
        )
    }
}
