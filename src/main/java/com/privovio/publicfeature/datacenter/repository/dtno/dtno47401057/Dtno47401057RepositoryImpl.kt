/*
 * Loads the rows for one stock from a remote table service and keeps them in an expirable cache
 * keyed by stock id. getDataFromService builds a query string and fetches a table whose columns
 * have titles. It then uses reflection on Dtno47401057Response to match each constructor parameter
 * to a column through its @SerializedName name or alternates. Each row becomes a response object,
 * then a Dtno47401057 with numbers parsed from text; rows whose date cannot be parsed are dropped.
 * Cached lists are served only when they hold at least the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno47401057Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno47401057RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno47401057Request, List<Dtno47401057>>(),
    Dtno47401057Repository {


    /**
     * Both cache hooks pass the same ListOf element type, so a stored list reads back as
     * Dtno47401057 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno47401057>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno47401057::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno47401057>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno47401057::class.java))
    }

    /**
     * There is one key per stock id, so requests that differ only in fetchCount share one entry;
     * getDataFromCache below trims that entry or rejects it by count.
     */
    override fun getCacheKey(param: Dtno47401057Request): String =
        CacheKeyCollection.DTNO_47401057.getCacheKey(param.stockId)

    override suspend fun getDataFromService(param: Dtno47401057Request): List<Dtno47401057> =
        withContext(dispatcherProvider.compute()) {
            // Dtno info
            val id = 47401057L
            // This val shadows the method parameter. Its own initializer still reads the request's
            // stockId and fetchCount, but below this line param means the query string.
            val param =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M004;MTPeriod=5;MTDurationOP=2;"
            // getOrThrow turns a failed fetch into an exception thrown out of this method.
            val dtnoData = dtnoRemoteDataSource.getDtno(id, param).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping

            val kClass = Dtno47401057Response::class
            // The constructor is made accessible so it can be called by reflection even if it is
            // not public.
            val primaryConstructor =
                requireNotNull(kClass.primaryConstructor).apply {
                    isAccessible = true
                }
            // Indexing properties by name lets each constructor parameter find its backing Java
            // field, where the @SerializedName annotation is read.
            val fieldByMember = kClass.memberProperties.associateBy { it.name }
            // Each seed pairs an erased parameter type with a column index, kept in constructor
            // parameter order so the seeds line up with the call arguments later.
            val seeds = mutableListOf<Pair<KClass<*>, Int>>()
            // A parameter whose field lacks @SerializedName aborts the whole load with
            // IllegalArgumentException.
            for (parameter in primaryConstructor.parameters) {
                // Get java filed from member property
                val javaField = parameter.name?.let { fieldByMember[it] }?.javaField ?: continue
                // Get annotation @SerializeName
                val serializedName =
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException(
                            "Field ${javaField.name} not set the @SerializedName."
                        )

                // The primary name wins; otherwise the first alternate found among the titles is
                // used.
                val indexByName = titleIndexMapping[serializedName.value]
                val indexByAlert =
                    serializedName.alternate.firstNotNullOfOrNull {
                        titleIndexMapping[it]
                    }
                // -1 marks a column missing from the response; getOrNull(-1) then gives null for
                // that argument in every row.
                val index = indexByName ?: indexByAlert ?: -1

                seeds += parameter.type.jvmErasure to index
            }

            // A null data list yields an empty result, and a null row gives null for every
            // argument.
            dtnoData.data?.map { inner ->
                // Order type arguments by seeds
                val typeArgs =
                    seeds.map { (kc, index) ->
                        val arg: String? =
                            inner?.getOrNull(index)
                        //  adapt raw string format to different format of model by type
                        when (kc) {
                            // Text columns keep the raw cell; other types are parsed as JSON into
                            // that class, so a cell of 5 becomes 5 for an Int parameter.
                            String::class -> {
                                arg
                            }

                            else -> {
                                gson.fromJson(arg, kc.java)
                            }
                        }
                    }

                // Arguments are spread in seed order, which matches the constructor's parameter
                // order.
                primaryConstructor.call(*typeArgs.toTypedArray())
            }.orEmpty().mapNotNull {
                inner ->
                val dateTimeInMillis =
                    inner.date?.let {
                        // The date must be eight digits in year, month, day order; a null or
                        // unparseable date drops the row.
                        it.tryToParseToTaiwanTime("yyyyMMdd")?.timeInMillis?.taiwanTime
                    } ?: return@mapNotNull null
                // Numeric fields use the OrNull parsers, so a blank or non-numeric cell becomes
                // null instead of failing the row.
                Dtno47401057(
                    date = dateTimeInMillis,
                    financingDiff = inner.financingDiff?.toLongOrNull(),
                    shortSaleDiff = inner.shortSaleDiff?.toLongOrNull(),
                    financingBalance = inner.financingBalance?.toLongOrNull(),
                    shortSaleBalance = inner.shortSaleBalance?.toLongOrNull(),
                    dayTradingVolume = inner.dayTradingVolume?.toLongOrNull(),
                    dayTradingRatio = inner.dayTradingRatio?.toDoubleOrNull(),
                    creditDayTrade = inner.creditDayTrade?.toLongOrNull(),
                    creditDayTradeRatio = inner.creditDayTradeRatio?.toDoubleOrNull()
                )
            }
        }

    /**
     * A cached list shorter than fetchCount counts as a miss and returns null; a longer one is cut
     * down, so 30 cached rows with fetchCount 20 return the first 20.
     */
    override suspend fun getDataFromCache(param: Dtno47401057Request, cacheKey: String): List<Dtno47401057>? {
        return super.getDataFromCache(param, cacheKey)?.let {
            return if (it.size < param.fetchCount) {
                null
            } else {
                // Only the first fetchCount entries are returned
                it.take(param.fetchCount)
            }
        }
    }
}
