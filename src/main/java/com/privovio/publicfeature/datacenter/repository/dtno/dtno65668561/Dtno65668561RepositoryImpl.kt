/*
 * Fetches one fixed remote dataset, maps its table rows onto Dtno65668561Response by reflection,
 * and converts those into Dtno65668561 items. getDataFromService runs on the IO dispatcher: it
 * reads the column titles, pairs each response constructor parameter with a column through its
 * @SerializedName, builds one response object per row, then filters and converts them. The cache
 * overrides use one key for every request and store the list as an expirable entry in cacheSource.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data.Dtno65668561
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data.Dtno65668561Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65668561Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno65668561RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno65668561Request, List<Dtno65668561>>(), Dtno65668561Repository {

    /**
     * The param is ignored, so all requests share one cache entry.
     */
    override fun getCacheKey(param: Dtno65668561Request): String {
        return CacheKeyCollection.DTNO_65668561.getCacheKey()
    }

    override suspend fun getDataFromService(param: Dtno65668561Request): List<Dtno65668561> {
        return withContext(dispatcherProvider.io()) {
            // The id and option string are passed as they are; getOrThrow rethrows a failed
            // Result, so errors leave this method as exceptions.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                65668561L,
                "OrderFlds=3|D;SPMode=2;HideDTField=0;DTMode=0;",
            ).getOrThrow()
            // Used below to look up a column title and get its index in each row.
            val indexMap = dtnoResponse.getTitleIndexMapping()
            val responseClass = Dtno65668561Response::class
            // Throws if the response class has no primary constructor; isAccessible lets call work
            // even when that constructor is not public.
            val primaryConstructor = requireNotNull(responseClass.primaryConstructor)
            primaryConstructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with the column index named by its @SerializedName
            val typeIndexPairs = primaryConstructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // Each matched field must carry @SerializedName, or this throws with the field
                // name.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }
                // The main name is tried first, then each alternate in order; -1 marks a column
                // the response lacks.
                val index = indexMap[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexMap[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A missing data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = dtnoResponse.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings pass through unparsed, and other types are parsed by Gson, so a cell
                    // of 12 becomes 12 for an Int parameter; index -1 makes getOrNull return null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // The arguments follow constructor parameter order because typeIndexPairs was
                // built from that order.
                primaryConstructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.mapNotNull { response ->
                val stockId = response.stockId ?: return@mapNotNull null
                val closePrice = response.closePrice?.toDoubleOrNull()
                val closePrice1yAgo = response.closePrice1yAgo?.toDoubleOrNull()
                // In percent, as returnRate is: close 110 and a year ago 100 give
                // (110 / 100 - 1) * 100 = 10. The rate is null if either price is missing or the
                // old price is 0.
                val priceChangeRate1Year =
                    if (closePrice != null && closePrice1yAgo != null && closePrice1yAgo != 0.0) {
                        (closePrice / closePrice1yAgo - 1.0) * 100
                    } else {
                        null
                    }
                // Built by position; the name falls back to the stock id, and dividendPeriod is
                // passed unconverted.
                Dtno65668561(
                    stockId,
                    response.stockName ?: stockId,
                    response.yieldRate?.toDoubleOrNull(),
                    response.yieldRate5Year?.toDoubleOrNull(),
                    response.cashDividend?.toDoubleOrNull(),
                    response.dividendPeriod,
                    priceChangeRate1Year,
                    response.marketValue100Million?.toDoubleOrNull(),
                )
            }
        }
    }

    /**
     * Reads with the same ListOf element type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65668561>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno65668561::class.java))
    }

    /**
     * Stores the converted list, not the raw response, as an expirable entry.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65668561>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65668561::class.java))
    }
}
