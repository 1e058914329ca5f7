/*
 * Fetches table 115686544 rows for one stock from the remote data source, maps each row onto
 * Dtno115686544Response by reflection, then converts those into Dtno115686544 records, dropping
 * rows without an ETF id. Column positions come at run time from the table titles via each field's
 * @SerializedName, so reordered columns still reach the right constructor argument. The remaining
 * overrides key, store and read the list in the expirable cache by stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544.data.Dtno115686544
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544.data.Dtno115686544Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno115686544Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * Row parsing runs on the provider's compute dispatcher; the default provider can be swapped, for
 * example in a test.
 */
class Dtno115686544RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno115686544Request, List<Dtno115686544>>(),
    Dtno115686544Repository {

    companion object {
        /**
         * Format of the raw date strings handed to tryToParseToTaiwanTime.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }


    override suspend fun getDataFromService(
        param: Dtno115686544Request
    ): List<Dtno115686544> {
        return withContext(dispatcherProvider.compute()) {
            // The request's stock id fills AssignID while the other query options are fixed; a
            // failed call rethrows through getOrThrow.
            val dtnoData: DtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 115686544,
                "OrderFlds=8|D;" +
                        "AssignID=${param.stockId};" +
                        "MTPeriod=0;" +
                        "DTMode=0;" +
                        "DTRange=1;" +
                        "DTOrder=1;" +
                        "MajorTable=M9BI;"
            ).getOrThrow()

            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            // Response objects are built through the primary constructor, and isAccessible lets it
            // be called even when not public.
            val constructor = requireNotNull(Dtno115686544Response::class.primaryConstructor)
            constructor.isAccessible = true
            // Member properties by name, so each constructor parameter can reach its backing Java
            // field and its annotation.
            val fields: Map<String, KProperty1<Dtno115686544Response, Any?>> =
                Dtno115686544Response::class.memberProperties
                    .associateByTo(destination = mutableMapOf(), keySelector = { it.name })
            // 每個建構子參數對應的型別與欄位索引，找不到欄位時索引為 -1
            val parsers = constructor
                .parameters
                .mapNotNull { parameter ->
                    val javaField = fields[parameter.name]?.javaField ?: return@mapNotNull null
                    // A matched field without @SerializedName stops parsing with an
                    // IllegalArgumentException naming that field.
                    val serializedName = requireNotNull(
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) { "Field ${javaField.name} not set the @SerializedName." }
                    // The primary name wins, then the first alternate found among the titles; if
                    // only an alternate title sits at column 4 the index is 4, and if nothing
                    // matches it is -1.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    // Pairs keep constructor parameter order, which constructor.call needs because
                    // arguments are passed by position.
                    parameter.type.jvmErasure to index
                }
            // Each row becomes one response; an index of -1 or a short row makes getOrNull give
            // null for that argument, and a null data list yields an empty result.
            dtnoData
                .data
                ?.map { data ->
                    parsers
                        .map { (type, index) ->
                            val value = data?.getOrNull(index)
                            // String parameters take the cell text unchanged; any other type is
                            // parsed from it as JSON by Gson.
                            if (type == String::class) {
                                value
                            } else {
                                gson.fromJson(value, type.java)
                            }
                        }
                        .toTypedArray()
                        .let { it ->
                            constructor.call(*it)
                        }
                }
                .orEmpty()
                .mapNotNull { response ->
                    val etfId = response.etfId
                    if (etfId == null) {
                        // 沒有 ETF 代號的資料則視為不存在此資料
                        null
                    } else {
                        Dtno115686544(
                            date = response.date?.tryToParseToTaiwanTime(pattern = DATE_PATTERN),
                            etfId = etfId,
                            etfName = response.etfName,
                            investmentStrategy = response.investmentStrategy,
                            etfHoldingShares = response.etfHoldingShares?.toLongOrNull(),
                            etfHoldingMarketValue = response.etfHoldingMarketValue?.toDoubleOrNull(),
                            etfMarketValuePercentOfStock = response.etfMarketValuePercentOfStock?.toDoubleOrNull(),
                        )
                    }
                }
        }
    }

    /**
     * One cache entry per stock id, built from the DTNO_115686544 key template.
     */
    override fun getCacheKey(param: Dtno115686544Request): String {
        return CacheKeyCollection.DTNO_115686544.getCacheKey(
            param.stockId
        )
    }

    /**
     * ListOf carries the element class so the generic list can be written and later read back with
     * its type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno115686544>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno115686544::class.java)
        )
    }

    /**
     * A null result means no list came back from the cache for this key.
     */
    override suspend fun getCachedData(
        cacheKey: String,
    ): List<Dtno115686544>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno115686544::class.java)
        )
    }
}
