/*
 * Loads data table 65673029 from the remote data source and turns it into a list of Dtno65673029.
 * getDataFromService runs on the IO dispatcher: it fetches the raw table, maps each row onto
 * Dtno65673029Response by reflection, and then parses that response into the domain type. The
 * three cache methods share one key and the same ListOf element type, so a list written by
 * setCacheData can be read back by getCachedData.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029.data.Dtno65673029
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029.data.Dtno65673029Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65673029Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal typealias DTNO_65673029USE = DtnoData
internal typealias DTNO_65673029USESS = List<Dtno65673029Response>
internal typealias DTNO_65673029RTN = List<Dtno65673029>


internal class Dtno65673029RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno65673029Request, List<Dtno65673029>>(), Dtno65673029Repository {

    /**
     * Call api and parsing data from service.
     *
     */
    override suspend fun getDataFromService(param: Dtno65673029Request): List<Dtno65673029> {
        return withContext(dispatcherProvider.io()) {
            // getOrThrow rethrows a failed fetch, so the error leaves getDataFromService instead
            // of yielding an empty list.
            val data: DTNO_65673029USE = dtnoRemoteDataSource.getDtno(
                dtno = 65673029L,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // Throws if any mapped response field lacks @SerializedName, or if the response class
            // has no primary constructor.
            val data65673029: DTNO_65673029USESS = data.asType65673029(gson = gson)
            val dtno65673029: DTNO_65673029RTN = data65673029.mapNotNull {
                // Rows without a stock ID are dropped. A missing name falls back to the ID, and
                // numbers that fail to parse become null, e.g. "5.2" gives 5.2 and "-" gives null.
                val stockId = it.stockId ?: return@mapNotNull null
                Dtno65673029(
                    stockId = stockId,
                    stockName = it.stockName ?: stockId,
                    yieldRate = it.yieldRate?.toDoubleOrNull(),
                    yieldRate5Year = it.yieldRate5Year?.toDoubleOrNull(),
                    cashDividend = it.cashDividend?.toDoubleOrNull(),
                    stockDividend = it.stockDividend?.toDoubleOrNull(),
                    marketValue100Million = it.marketValue100Million?.toDoubleOrNull(),
                )
            }

            dtno65673029
        }
    }

    /**
     * Get the cache key of Dtno65673029 data.
     *
     * @param param used to determine the cache key.
     * @return cache key.
     */
    override fun getCacheKey(param: Dtno65673029Request): String {
        // The key ignores param, so every request shares one cache entry.
        return CacheKeyCollection.DTNO_65673029.getCacheKey()
    }

    /**
     * Get cached data.
     * cacheWrapper is [ListOf]
     *
     * @param cacheKey cache key.
     * @return cached list of [Dtno65673029].
     * @see getExpirable
     * @see putExpirable
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65673029>? {
        // The ListOf element type must match the one used in setCacheData for the stored list to
        // come back as Dtno65673029.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno65673029::class.java)
        )
    }

    /**
     * Store data into cache.
     * cacheWrapper is [ListOf]
     *
     * @param cacheKey cache key.
     * @param data target store data.
     * @see getExpirable
     * @see putExpirable
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65673029>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno65673029::class.java)
        )
    }
}

/**
 * Map each row onto [Dtno65673029Response], matching constructor parameters to columns
 * by the @SerializedName of their fields.
 */
private fun DtnoData.asType65673029(gson: Gson): DTNO_65673029USESS {
    val titleIndexMapping = getTitleIndexMapping()
    val responseClass = Dtno65673029Response::class
    val constructor = requireNotNull(responseClass.primaryConstructor)
    // Lets call invoke the constructor even when it is not public.
    constructor.isAccessible = true
    val properties = responseClass.memberProperties.associateBy { it.name }
    // Builds one (erased type, column index) pair per constructor parameter, in parameter order,
    // so that each row's values line up positionally in constructor.call.
    val columns = constructor.parameters.mapNotNull { parameter ->
        val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) { "Field ${javaField.name} not set the @SerializedName." }
        // A missing column gets index -1, which reads as null.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    val rows = data?.map { row ->
        val arguments = columns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell text. Other types are parsed by Gson from that
            // text, e.g. "1.5" for a Double gives 1.5, and a null cell stays null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*arguments.toTypedArray())
    }
    // A table with no data array maps to an empty list.
    return rows ?: emptyList()
}
