/*
 * Fetches dataset 116776054 from the remote data source and turns each row into Dtno116776054
 * items. Columns are matched by header title to the parameters of Dtno116776054Response's
 * constructor, using reflection. The response objects are then converted into domain items, and
 * rows with no stockId are dropped. The cache overrides use one key from CacheKeyCollection and
 * one ListOf(Dtno116776054) type, so a list that is written can be read back.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno116776054

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno116776054.data.Dtno116776054
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno116776054Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno116776054RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno116776054>>(), Dtno116776054Repository {

    companion object {
        /**
         * Pattern handed to tryToParseToTaiwanTime for the response's date column.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(): List<Dtno116776054> {
        // Reflection and parsing run on the provider's compute dispatcher, not on the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            val dtnoId = 116776054L
            // getOrThrow turns a remote failure into an exception thrown from this method, rather
            // than an empty list. The option string is sent unchanged.
            val data = dtnoRemoteDataSource.getDtno(
                dtnoId,
                "OrderFlds=29|D,28|A;SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // Maps each column title to its position in a row, and drives every index lookup
            // below.
            val rowIndex: Map<String, Int> = data.titleIndexMapping

            // 依建構子參數的 @SerializedName 對應欄位索引與型別
            val constructor = Dtno116776054Response::class.primaryConstructor ?: throw IllegalArgumentException("Required value was null.")
            // Allows constructor.call to work even when the primary constructor is not public.
            constructor.isAccessible = true
            // Properties keyed by name, so that each constructor parameter can reach its backing
            // field and that field's annotations.
            val mapping = Dtno116776054Response::class.memberProperties.associateBy { it.name }
            val fieldIndexTypePair = mutableListOf<Pair<KClass<*>, Int>>()

            // Pairs are built in parameter order, because the values are later spread positionally
            // into the constructor.
            for (param in constructor.parameters) {
                val field = mapping[param.name]?.javaField ?: continue
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Tries the primary name first, then the first alternate found among the titles,
                // else -1. With -1, getOrNull gives null and the argument is null.
                val index = rowIndex[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { rowIndex[it] } ?: -1
                fieldIndexTypePair.add(param.type.jvmErasure to index)
            }

            val result = data.data.orEmpty().map { rowData ->
                val values = fieldIndexTypePair.map { (kClass, index) ->
                    val element = rowData?.getOrNull(index)
                    // String columns are passed through raw. Any other type is parsed from the
                    // cell text by Gson.
                    if (kClass == String::class) {
                        element
                    } else {
                        gson.fromJson(element, kClass.java)
                    }
                }
                // One response object per row, built from the values in constructor order.
                constructor.call(*values.toTypedArray())
            }
            result.mapNotNull { response ->
                val stockId = response.stockId ?: return@mapNotNull null
                Dtno116776054(
                    stockId = stockId,
                    stockName = response.stockName,
                    date = response.date?.tryToParseToTaiwanTime(DATE_PATTERN),
                    stockId1 = response.stockId1,
                    last5DaysChangePercent = response.last5DaysChangePercent?.toDoubleOrNull(),
                    etfHoldingCount = response.etfHoldingCount?.toIntOrNull(),
                    activeEtfHoldingCount = response.activeEtfHoldingCount?.toIntOrNull(),
                    holdingActiveEtfId = response.holdingActiveEtfId,
                    holdingActiveEtfName = response.holdingActiveEtfName,
                    holdingActiveEtfMarketValue = response.holdingActiveEtfMarketValue?.toDoubleOrNull(),
                    investmentStrategy = response.investmentStrategy,
                    top1EtfSort = response.top1EtfSort?.toIntOrNull(),
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_116776054.getCacheKey()
    }

    /**
     * Uses the same ListOf element type as setCacheData, so that stored entries come back as
     * Dtno116776054 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno116776054>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno116776054::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno116776054>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno116776054::class.java))
    }
}
