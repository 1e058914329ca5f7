/*
 * Loads margin and day-trading rows for one stock from the remote data source and keeps them in an
 * expiring cache keyed by stock id. The private convertTo helper reads the response row by row. It
 * builds Dtno50702859Response objects by matching each field's @SerializedName title to a column
 * position. Each response object is then turned into Dtno50702859 by parsing its strings into
 * numbers. The cache hooks override CoroutineBaseRepository, and because the key ignores
 * fetchCount, a cached list is reused only when it holds at least as many rows as requested.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50702859Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno50702859RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno50702859Request, List<Dtno50702859>>(), Dtno50702859Repository {


    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed remote result, so errors
     * leave this method as exceptions rather than as an empty list.
     */
    override suspend fun getDataFromService(param: Dtno50702859Request): List<Dtno50702859> =
        withContext(dispatcherProvider.compute()) {
            // The query string carries the stock id and fetchCount as the row count; every other
            // setting in it is fixed.
            val dtno50702859 = dtnoRemoteDataSource.getDtno(
                50702859L,
                "AssignID=${param.stockId};MTPeriod=6;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M004;MTDurationOP=2;"
            ).getOrThrow()
            dtno50702859.data.convertTo(
                dataCenterResponse = dtno50702859,
                clazz = Dtno50702859Response::class,
                gson = gson
            )
                .map { dto ->
                    Dtno50702859(
                        yyyyMMddDate = dto.date.orEmpty(),
                        financingDiff = dto.financingDiff?.toLongOrNull(),
                        shortSaleDiff = dto.shortSaleDiff?.toLongOrNull(),
                        financingBalance = dto.financingBalance?.toLongOrNull(),
                        shortSaleBalance = dto.shortSaleBalance?.toLongOrNull(),
                        dayTradingVolume = dto.dayTradingVolume?.toLongOrNull(),
                        dayTradingRatio = dto.dayTradingRatio?.toDoubleOrNull(),
                        creditDayTrade = dto.creditDayTrade?.toLongOrNull(),
                        creditDayTradeRatio = dto.creditDayTradeRatio?.toDoubleOrNull()
                    )
                }
        }

    override suspend fun getDataFromCache(
        param: Dtno50702859Request,
        cacheKey: String
    ): List<Dtno50702859>? {
        // Example: with 20 cached rows, a request for 10 returns the first 10, while a request for
        // 30 yields null because the cached list is too short.
        return super.getDataFromCache(param, cacheKey)
            ?.takeIf { it.size >= param.fetchCount }
            ?.take(param.fetchCount)
    }

    /**
     * ListOf passes the element class Dtno50702859 to the cache together with the key, so the
     * stored list is read back with that element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno50702859>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno50702859::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno50702859>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno50702859::class.java))
    }

    /**
     * Only the stock id forms the key, so requests that differ only in fetchCount share one entry,
     * which getDataFromCache then trims or rejects by size.
     */
    override fun getCacheKey(param: Dtno50702859Request): String {
        return CacheKeyCollection.DTNO_50702859.getCacheKey(param.stockId)
    }
}

/**
 * 依 @SerializedName 對應的欄位標題, 將每列資料轉成 [clazz] 的主建構子參數並建立物件
 */
private inline fun <T : Any> List<List<String>?>?.convertTo(
    dataCenterResponse: DtnoData,
    clazz: KClass<T>,
    gson: Gson
): List<T> {
    // Column titles of the response are looked up here to find where each field sits in a row.
    val titleIndexMapping = dataCenterResponse.getTitleIndexMapping()
    val constructor = requireNotNull(clazz.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = clazz.memberProperties.associateBy { it.name }
    // Pairs each primary-constructor parameter, in order, with its erased class and column index;
    // a parameter without a same-named property or backing field is left out.
    val typeIndexes = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        // A field lacking @SerializedName makes this throw IllegalArgumentException with the
        // message below.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${javaField.name} not set the @SerializedName."
        }
        // The main title wins, then the first alternate that matches; if none matches, -1 makes
        // getOrNull return null, so that argument is null.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null list gives an empty list, and a null row gives null for every argument.
    return this?.map { row ->
        val args = typeIndexes.map { (kClass, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell, while any other type is parsed by Gson from the
            // cell text.
            if (kClass == String::class) value else gson.fromJson(value, kClass.java)
        }
        // Arguments are spread in parameter order, matching the constructor's positional
        // signature.
        constructor.call(*args.toTypedArray())
    } ?: emptyList()
}
