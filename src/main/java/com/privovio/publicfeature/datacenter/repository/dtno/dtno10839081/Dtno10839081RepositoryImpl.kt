/*
 * Loads a stock's quarterly net profit, assets, equity, return on equity and closing price from a
 * remote table service, and supplies the fetch and cache hooks that the base repository uses.
 * getDataFromService sends the stock id in a fixed query string. processDtno then maps the
 * returned table rows by column title into response objects, and each row with a readable period
 * becomes a typed record. Cached lists are stored and read under a key built from the stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081.data.Dtno10839081
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081.data.Dtno10839081Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10839081Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno10839081RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno10839081Request, List<Dtno10839081>>(),
    Dtno10839081Repository {

    override suspend fun getDataFromService(param: Dtno10839081Request): List<Dtno10839081> {
        // The remote call, the reflection and the parsing all run on the compute dispatcher, and
        // getOrThrow turns a failed fetch into an exception for the caller.
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                10839081,
                "AssignID=${param.stockId};DTMode=0;DTRange=20;DTOrder=1;MajorTable=M527;MTPeriod=3;"
            ).getOrThrow().processDtno(Dtno10839081Response::class, gson = gson)

            response.mapNotNull {
                // A row whose period cannot be parsed is dropped instead of failing the whole
                // list.
                val calendar = it.yearQuarter.toDtnoYearQuarterTime() ?: return@mapNotNull null
                Dtno10839081(
                    year = calendar[Calendar.YEAR],
                    quarter = ((calendar[Calendar.MONTH] + 1) / 3),
                    netProfitInThousand = it.netProfitInThousand?.toLongOrNull() ?: 0L,
                    assetInThousand = it.assetInThousand?.toLongOrNull() ?: 0L,
                    equityInThousand = it.equityInThousand?.toLongOrNull() ?: 0L,
                    returnOnEquity = it.returnOnEquity?.toDoubleOrNull() ?: Double.NaN,
                    closePrice = it.closePrice?.toDoubleOrNull() ?: Double.NaN,
                )
            }
        }
    }

    /**
     * The key is built from the stock id alone, so requests for the same stock share one cache
     * entry.
     */
    override fun getCacheKey(param: Dtno10839081Request): String = CacheKeyCollection.DTNO_10839081.getCacheKey(param.stockId)

    /**
     * The same ListOf descriptor is used for reading and writing, so both sides agree on the
     * element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno10839081>? = cacheSource.getExpirable(cacheKey, ListOf(Dtno10839081::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10839081>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno10839081::class.java))
    }
}

/**
 * 依建構子參數欄位上的 [SerializedName] 找出對應的標題欄位，將每列資料轉成 [kClass] 的實例
 */
private fun <T : Any> DtnoData.processDtno(kClass: KClass<T>, gson: Gson): List<T> {
    val indexByTitle = this.titleIndexMapping
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Pairs each constructor parameter's erased class with its column index. A parameter without a
    // backing property field is skipped.
    val parameterTypeIndices = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // Every mapped field must carry @SerializedName, otherwise an IllegalArgumentException
        // names the field.
        requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
        // The primary title is tried first, then each alternate in order; -1 marks a missing
        // column, so getOrNull below yields null.
        val index = indexByTitle[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { indexByTitle[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data body gives an empty list, and a null row gives null for every argument.
    return data?.map { row ->
        val arguments = parameterTypeIndices.map { (type, index) ->
            val value = row?.getOrNull(index)
            // A String parameter gets the raw cell, and any other type goes through Gson; for
            // example, the cell "12.5" becomes 12.5 for a Double parameter.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
