/*
 * Fetches closing-price rows for one stock from the dtno remote source and turns them into a list
 * of Dtno66072764 keyed by date. getDataFromService asks the remote source for the rows, then
 * passes them with their title-to-index map to convertDtnoResponses, which builds
 * Dtno66072764Response objects by reflection. It then keeps only rows that have a date. The cache
 * key, read and write methods all work on a key derived from the stock id, with one shared ListOf
 * element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764.data.Dtno66072764
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764.data.Dtno66072764Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66072764Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.backend2.base.model.response.dtno.DtnoData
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
 * 收盤價資料 dtno:66072764
 */
class Dtno66072764RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno66072764Request, List<Dtno66072764>>(), Dtno66072764Repository {

    /**
     * Runs on the IO dispatcher. getOrThrow makes a failed remote call surface as an exception,
     * not an empty list.
     */
    override suspend fun getDataFromService(param: Dtno66072764Request): List<Dtno66072764> =
        withContext(dispatcherProvider.io()) {
            val majorTable = "M255"
            // Only stockId varies between requests; every other setting is fixed, which is why the
            // cache key can depend on stockId alone.
            val conditions =
                "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=61;DTOrder=1;MajorTable=$majorTable;"
            val responses = dtnoRemoteDataSource.getDtno(
                dtno = 66072764,
                conditions
            ).getOrThrow()

            // Maps each column title to its position within every row, so the converter can find
            // each field's column.
            val titleIndexMapping = responses.getTitleIndexMapping()
            val noDtnoResponses = convertDtnoResponses<Dtno66072764Response>(
                responses = responses,
                titleIndexMapping = titleIndexMapping,
                gson = gson
            )
            // Rows without a date are dropped. A close value that is missing or not numeric
            // becomes null instead of failing, so "12.5" gives 12.5 and "" gives null.
            noDtnoResponses.mapNotNull { response ->
                val date = response.date ?: return@mapNotNull null
                Dtno66072764(
                    date = date,
                    close = response.close?.toDoubleOrNull(),
                    originalClose = response.originalClose?.toDoubleOrNull()
                )
            }
        }

    /**
     * Requests for the same stock share one cached list.
     */
    override fun getCacheKey(param: Dtno66072764Request): String {
        return CacheKeyCollection.DTNO_66072764.getCacheKey(param.stockId)
    }

    /**
     * Uses the same ListOf element type as setCacheData, so a list written there is read back with
     * that element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno66072764>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno66072764::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno66072764>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno66072764::class.java)
        )
    }
}

/**
 * 依 @SerializedName 對應的欄位位置，將 dtno 每列資料轉成 [T] 的主建構子參數
 */
private inline fun <reified T : Any> convertDtnoResponses(
    responses: DtnoData,
    titleIndexMapping: Map<String, Int>,
    gson: Gson
): List<T> {
    // The reified T lets the class be inspected at runtime.
    val kClass = T::class
    // Throws IllegalArgumentException if T has no primary constructor.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Allows a non-public constructor to be called.
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // The entries follow constructor parameter order, so the values built later line up
    // positionally with the parameters.
    val typeIndexes: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // Every matched field must carry @SerializedName, or the whole conversion throws.
        requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
        // 找不到標題時以 -1 表示，取值會得到 null
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // Lookup tries the main name first, then each alternate in order. If main is absent but
        // the first alternate is at column 3, the index is 3.
        parameter.type.jvmErasure to index
    }
    // Null data yields an empty list. A null row gives null for every parameter.
    return responses.data?.map { row ->
        val args = typeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell text. Other types are parsed from that text by
            // Gson, so a cell "3" for an Int parameter becomes 3.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Passes the values positionally in parameter order.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
