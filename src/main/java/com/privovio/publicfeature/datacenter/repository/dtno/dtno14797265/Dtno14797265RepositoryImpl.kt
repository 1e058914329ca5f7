/*
 * Fetches one remote data set for a stock, turns its rows into typed holding-rate records, and
 * caches the results per stock. getDataFromService asks the remote source for a table, then uses
 * reflection and @SerializedName to match each field of the response class to a column index. Each
 * row becomes a response object, and then a model with a parsed date and Double values. The cache
 * key depends only on stockId, so a cached list serves later requests for the same number of rows
 * or fewer.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265.data.Dtno14797265
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265.data.Dtno14797265Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno14797265Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno14797265RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno14797265Request, List<Dtno14797265>>(),
    Dtno14797265Repository {

    /**
     * Runs on the compute dispatcher. Any failure from the remote call, the reflection or the Gson
     * parsing is thrown to the caller instead of being returned as an empty list.
     */
    override suspend fun getDataFromService(param: Dtno14797265Request): List<Dtno14797265> {
        return withContext(dispatcherProvider.compute()) {
            val assignId = param.stockId
            // Only stockId and fetchCount vary between calls. The rest of the query string is
            // fixed.
            val parameter = "AssignID=$assignId" +
                    ";DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M678;MTPeriod=0;"

            // getOrThrow turns a failed result into an exception, which ends this method.
            val response = dtnoRemoteDataSource.getDtno(
                14797265L,
                parameter
            ).getOrThrow()
            // Maps column titles to column indexes, which the lookups below use to position each
            // field.
            val titleIndexMapping = response.getTitleIndexMapping()

            // 依 @SerializedName 對應欄位索引，以反射建立回應物件
            val responseClass = Dtno14797265Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets a non-public primary constructor still be called through reflection.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pairs are kept in constructor-parameter order, so the argument list built later
            // matches the constructor's positional parameters.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // If a field has no @SerializedName, this throws IllegalArgumentException naming
                // that field.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. For example, if
                // the alternates are "a" and "b" and only "b" is at column 3, the index is 3. If
                // no name matches, the index is -1, getOrNull then yields null, and that argument
                // is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result. A null row gives all-null arguments.
            val dtnoResponse = response.data?.map { row ->
                val args = typeIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text. Other types are parsed by Gson,
                    // and Gson returns null for a null cell.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // to model
            dtnoResponse.mapNotNull {
                // Rows whose date is missing or does not parse with yyyyMMdd are dropped.
                val datetime = it.date?.tryToParseToTaiwanTime(
                    pattern = "yyyyMMdd"
                ) ?: return@mapNotNull null

                // A missing or non-numeric value, such as "" or "-", becomes NaN, while "12.5"
                // becomes 12.5. The record is kept either way.
                Dtno14797265(
                    date = datetime,
                    employeeHoldingRate = it.employeeHoldingRate?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate10 = it.retailTraderHoldingRate10?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate20 = it.retailTraderHoldingRate20?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate30 = it.retailTraderHoldingRate30?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate40 = it.retailTraderHoldingRate40?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate50 = it.retailTraderHoldingRate50?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate100 = it.retailTraderHoldingRate100?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate200 = it.retailTraderHoldingRate200?.toDoubleOrNull() ?: Double.NaN,
                    retailTraderHoldingRate400 = it.retailTraderHoldingRate400?.toDoubleOrNull() ?: Double.NaN,
                    majorTraderHoldingRate100 = it.majorTraderHoldingRate100?.toDoubleOrNull() ?: Double.NaN,
                    majorTraderHoldingRate200 = it.majorTraderHoldingRate200?.toDoubleOrNull() ?: Double.NaN,
                    majorTraderHoldingRate400 = it.majorTraderHoldingRate400?.toDoubleOrNull() ?: Double.NaN,
                    majorTraderHoldingRate600 = it.majorTraderHoldingRate600?.toDoubleOrNull() ?: Double.NaN,
                    majorTraderHoldingRate800 = it.majorTraderHoldingRate800?.toDoubleOrNull() ?: Double.NaN,
                    majorTraderHoldingRate1000 = it.majorTraderHoldingRate1000?.toDoubleOrNull() ?: Double.NaN,
                    closingPrice = it.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                    stockCost = it.stockCost?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    /**
     * Cached data is served only when it holds enough rows. For example, 30 cached rows with
     * fetchCount 20 return the first 20. With fetchCount 50, this returns null, the same result as
     * having no cached entry.
     */
    override suspend fun getDataFromCache(
        param: Dtno14797265Request,
        cacheKey: String
    ): List<Dtno14797265>? {
        // The cast assumes the cached value is the list type written by setCacheData.
        @Suppress("UNCHECKED_CAST")
        return super.getDataFromCache(param, cacheKey)?.let {
            val data = it as List<Dtno14797265>
            // 如果快取的筆數大於或等於這次查詢的數量，則只取快取 List 的前面資料回傳
            if (data.size >= param.fetchCount) {
                return@let data.take(param.fetchCount)
            }

            return@let null
        }
    }

    override fun getCacheKey(param: Dtno14797265Request): String {
        // The key does not include fetchCount, which is why getDataFromCache checks the size of
        // the cached list.
        return CacheKeyCollection.DTNO_14797265.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno14797265>? {
        // ListOf gives the element type, so the stored list can be read back as Dtno14797265
        // records.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno14797265::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno14797265>) {
        // Writes under the per-stock key, so a later list for the same stock goes to the same key.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno14797265::class.java)
        )
    }
}
