/*
 * Serves per-stock records for one fixed DTNO id. It answers from an expiring cache only when
 * every requested stock has an entry, and otherwise fetches all requested stocks from the remote
 * data source. Remote rows are mapped onto the response class by reflection: each
 * primary-constructor parameter is matched through its @SerializedName to a column index taken
 * from the table titles. Each cell is then converted with Gson unless the parameter type is
 * String. Every parsed record is written back to the cache for ten minutes, keyed by its stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434.data.Dtno17229434
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434.data.Dtno17229434Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno17229434Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno17229434RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno17229434Repository {

    override suspend fun getData(param: Dtno17229434Request): Result<List<Dtno17229434>> {
        // runCatching turns any thrown error into a failed Result instead of letting it propagate,
        // including a remote failure from getOrThrow, a missing annotation, or a reflection or
        // Gson error.
        return runCatching {
            val resultFromCache = getDataFromCache(param)
            resultFromCache
                .let {
                    if (it == null) {
                        getDataFromService(param)
                    } else {
                        it
                    }
                }
        }
    }

    /**
     * A partial hit counts as a miss, for example ids [B, A] with only A cached gives one item
     * against two ids, so null is returned. Hits come back in sorted id order, not request order.
     */
    private fun getDataFromCache(param: Dtno17229434Request): List<Dtno17229434>? {
        return param.stockIds
            .sorted()
            .map { stockId ->
                val cacheKey = getCacheKey(stockId)
                getCachedData(cacheKey)
            }
            .mapNotNull {
                it
            }
            .takeIf {
                it.size == param.stockIds.size
            }
    }

    private suspend fun getDataFromService(param: Dtno17229434Request): List<Dtno17229434> {
        return withContext(dispatcherProvider.compute()) {
            val dtNo = 17229434L

            // The ids are sent joined by semicolons, so ["A", "B"] becomes "A;B".
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtNo,
                "DTMode=0;SPMode=1;",
                param.stockIds.joinToString(separator = ";")
            ).getOrThrow()

            val indexMapping: Map<String, Int> = dtnoData.getTitleIndexMapping()

            // 處理 responses
            val responseClass = Dtno17229434Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor).apply { isAccessible = true }
            val responseProperties = responseClass.memberProperties.associateBy { it.name }
            // The mappings keep the constructor parameter order, because constructor.call later
            // passes the converted cells positionally in that order.
            val mappings =
                constructor.parameters.mapNotNull { parameter ->
                    val responseProperty = responseProperties[parameter.name]
                    responseProperty?.javaField?.let { field ->
                        val serializedName: SerializedName =
                            requireNotNull(
                                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ) { "Field ${field.name} not set the @SerializedName." }

                        // The primary name is tried first, then the first alternate present in the
                        // titles. When neither matches, the index is -1, getOrNull yields null for
                        // every row, and that argument is null.
                        val indexOfData = indexMapping[serializedName.value]
                            ?: serializedName.alternate.firstNotNullOfOrNull {
                                indexMapping[it]
                            } ?: -1
                        val kType = parameter.type.jvmErasure
                        Pair(kType, indexOfData)
                    }
                }

            val responseList = dtnoData.data?.map { dataInner ->
                mappings.map { pair ->
                    val element = dataInner?.getOrNull(pair.second)
                    // String parameters receive the raw cell text. Other types are parsed from
                    // that text by Gson into the parameter's erased class.
                    when (pair.first) {
                        String::class -> element
                        else -> gson.fromJson(element, pair.first.java)
                    }
                }.let {
                    constructor.call(*it.toTypedArray())
                }
            } ?: emptyList()

            val result = responseList.mapNotNull { response ->
                val stockId = response.stockId ?: return@mapNotNull null
                val ratingScore = response.stockExchangeNumber?.toIntOrNull() ?: -1
                Dtno17229434(stockId = stockId, stockExchangeNumber = ratingScore)
            }

            // 將個股資料寫入 cache
            result.forEach {
                setCacheData(stockId = it.stockId, data = it)
            }

            result
        }
    }

    private fun getCacheKey(stockId: String): String {
        // Reads and writes both build keys here, so they always agree; a dotted id such as "A.B"
        // becomes "A_B" before the collection builds the key.
        return CacheKeyCollection.DTNO_17229434.getCacheKey(stockId.replace(".", "_"))
    }

    /**
     * 設置股票資料Cache
     * @param stockId 該股代號
     * @param data 資料
     */
    private fun setCacheData(stockId: String, data: Dtno17229434) {
        // Entries expire ten minutes after they are written.
        cacheSource.putExpirable(
            key = getCacheKey(stockId),
            data = data,
            lastPeriod = 10L,
            timeUnit = TimeUnit.MINUTES
        )
    }

    /**
     * 從 cache 取出該檔股票資料
     * @param cacheKey 快取鍵
     */
    private fun getCachedData(cacheKey: String): Dtno17229434? {
        return cacheSource.getExpirable(key = cacheKey)
    }
}
