/*
 * Loads quarterly dtno 26220768 rows for one stock and caches them. getDataFromService queries the
 * remote data source on the IO dispatcher and maps column titles to indices. parseDtnoResponse
 * then builds Dtno26220768Response objects by reflection, and their text fields are converted into
 * the numeric fields of Dtno26220768. The cache overrides use one key format built from stock id
 * and data count, and read and write expirable list entries through cacheSource for
 * CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768.data.Dtno26220768
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768.data.Dtno26220768Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26220768Response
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

/**
 * Fetches dtno 26220768 rows and stores them in the cache under a key built from the stock id and data count.
 */
internal class Dtno26220768RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno26220768Repository,
    CoroutineBaseRepository<Dtno26220768Request, List<Dtno26220768>>() {


    override suspend fun getDataFromService(param: Dtno26220768Request): List<Dtno26220768> {
        return withContext(dispatcherProvider.io()) {
            // The query carries the stock id and the requested data count; getOrThrow rethrows any
            // remote failure out of this method.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 26220768,
                "AssignID=${param.stockId};" +
                        "DTMode=0;" +
                        "DTRange=${param.dataCount};" +
                        "DTOrder=1;" +
                        "MajorTable=M527;" +
                        "MTPeriod=3;"
            ).getOrThrow()
            // Columns are located by title rather than by fixed position, so a reordered response
            // still parses.
            val titleOfIndex = response.getTitleIndexMapping()
            // A null data list in the response becomes an empty result instead of an error.
            val data = parseDtnoResponse<Dtno26220768Response>(
                titleIndexMapping = titleOfIndex,
                gson = gson,
                dataList = response.data
            ) ?: emptyList()
            data.mapNotNull {
                // Rows whose date text does not convert to a year-quarter time are dropped from
                // the result.
                val date = it.date.toDtnoYearQuarterTime() ?: return@mapNotNull null
                // Text that does not parse as a number becomes null for that field instead of
                // failing the whole row.
                Dtno26220768(
                    date = date,
                    eps = it.eps?.toDoubleOrNull(),
                    accumulatedEps = it.accumulatedEps?.toDoubleOrNull(),
                    nonoperatingProfitRatio = it.nonoperatingProfitRatio?.toDoubleOrNull(),
                    nonoperatingIncome = it.nonoperatingIncome?.toLongOrNull(),
                    netProfitBeforeTax = it.netProfitBeforeTax?.toLongOrNull(),
                    closedPrice = it.closedPrice?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The stock id and the data count form the key, so requests with different data counts use
     * separate cache entries.
     */
    override fun getCacheKey(param: Dtno26220768Request): String {
        // For a data count of 8 the key is the stock's base key followed by "_8".
        return CacheKeyCollection.DTNO_26220768.getCacheKey(param.stockId) + "_${param.dataCount}"
    }

    /**
     * ListOf supplies the list element type so the cache can rebuild Dtno26220768 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26220768>? {
        return cacheSource.getExpirable<List<Dtno26220768>>(
            key = cacheKey,
            type = ListOf(Dtno26220768::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26220768>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26220768::class.java)
        )
    }
}

/**
 * 依據主建構子參數欄位上的 @SerializedName 對應 Dtno 標題索引，將每列資料轉成 [T]
 * 非字串型別的欄位以 Gson 解析，找不到標題時該欄位為 null
 */
private inline fun <reified T : Any> parseDtnoResponse(
    titleIndexMapping: Map<String, Int>,
    gson: Gson,
    dataList: List<List<String>?>?
): List<T>? {
    val kClass = T::class
    // Throws IllegalArgumentException when T has no primary constructor.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Allows the call below to succeed even when the constructor is not public.
    constructor.isAccessible = true
    val propertyByName = kClass.memberProperties.associateBy { it.name }
    // Built in constructor parameter order, so the argument list can be passed positionally to the
    // constructor.
    val typeOfIndex: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val field = propertyByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A property without @SerializedName throws IllegalArgumentException naming the field.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then each alternate in order; -1 means no title
        // matched, and getOrNull turns it into a null value.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure reduces a type such as String? to its class String for the comparison below.
        parameter.type.jvmErasure to index
    }
    // A null data list returns null, and a null row yields null for every argument.
    return dataList?.map { row ->
        val args = typeOfIndex.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String values pass through unchanged; any other type is parsed from the cell text
            // with Gson.
            if (type != String::class) gson.fromJson(value, type.java) else value
        }
        constructor.call(*args.toTypedArray())
    }
}
