/*
 * Fetches one DTNO dataset from the remote source, converts its rows into `Dtno150846177` entries,
 * and supplies cache hooks to `CoroutineNoArgumentBaseRepository`. `getDataFromService` finds
 * where each `Dtno150846177Response` constructor parameter sits in the response columns by
 * matching its `@SerializedName` against the title mapping. It then builds one response object per
 * row through reflection and keeps only rows that have both a stock ID and a stock name. Cache
 * reads and writes share the key from `getCacheKey` and a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150846177

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150846177.data.Dtno150846177
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno150846177Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * DTNO 150846177 實作.
 *
 */
class Dtno150846177RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno150846177>>(), Dtno150846177Repository {
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_150846177.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno150846177>) {
        // Entries written here expire `CACHE_HOURS` hours after writing, so a `getCachedData` call
        // with the same key returns null after that.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno150846177::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno150846177>? {
        return cacheSource.getExpirable<List<Dtno150846177>>(
            key = cacheKey,
            type = ListOf(Dtno150846177::class.java)
        )
    }

    override suspend fun getDataFromService(): List<Dtno150846177> {
        // Row parsing and reflection run on the compute dispatcher; a failed remote result is
        // rethrown by `getOrThrow`.
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                dtno = DTNO,
                paramStr = PARAM_STR
            ).getOrThrow()

            val titleIndexMap = response.getTitleIndexMapping()
            // 依 @SerializedName 對應每個建構子參數的型別與欄位索引
            val primaryConstructor = requireNotNull(Dtno150846177Response::class.primaryConstructor)
            // This lets `call` invoke the constructor even when it is not public.
            primaryConstructor.isAccessible = true
            val dataResponseProperties =
                Dtno150846177Response::class.memberProperties.associateBy { it.name }
            // Produces one (class, column index) pair per constructor parameter in declaration
            // order, because `call` later passes the values positionally.
            val parameterIndexMapping = primaryConstructor.parameters.mapNotNull { parameter ->
                val dataResponseProperty = dataResponseProperties[parameter.name] ?: return@mapNotNull null
                val javaField = dataResponseProperty.javaField ?: return@mapNotNull null
                // A backing field without `@SerializedName` throws `IllegalArgumentException`,
                // which fails the whole fetch.
                val serializedName =
                    requireNotNull(javaField.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()) {
                        "Field ${javaField.name} not set the @SerializedName."
                    }
                // The primary name is tried first, then each alternate in order. For example, with
                // titles {"B": 3} and alternates ["A", "B"], the index is 3.
                val titleIndex: Int = titleIndexMap[serializedName.value] ?: run {
                    val firstNotNullOf = serializedName.alternate.firstNotNullOfOrNull { alternate ->
                        titleIndexMap[alternate]
                    }
                    // When no title matches, the index is -1, so `getOrNull` yields null for that
                    // field in every row.
                    firstNotNullOf ?: -1
                }
                parameter.type.jvmErasure to titleIndex
            }

            // 將原始資料轉換為[Dtno150846177Response]，再轉為[Dtno150846177]並略過無股票代號或名稱的資料
            response.data?.map { rowData ->
                parameterIndexMapping.map { (type, index) ->
                    val rawValueForIndex = rowData?.getOrNull(index)
                    // String columns are passed through raw; other types are parsed from the cell
                    // text by Gson.
                    if (type == String::class) {
                        rawValueForIndex
                    } else {
                        gson.fromJson(rawValueForIndex, type.java)
                    }
                }
            }?.map {
                // Each value list is spread into the constructor, so its length and order must
                // match the parameters.
                primaryConstructor.call(*it.toTypedArray())
            }.orEmpty().mapNotNull {
                // Rows with a null or blank stock ID or stock name are dropped rather than
                // failing.
                if (it.stockId.isNullOrBlank() || it.stockName.isNullOrBlank()) {
                    return@mapNotNull null
                }

                // Unparsable numbers become null through the `OrNull` conversions, and a blank
                // year-month becomes null.
                Dtno150846177(
                    rank = it.rank?.toIntOrNull(),
                    yearMonth = it.yearMonth?.ifBlank { null },
                    stockId = it.stockId,
                    stockName = it.stockName,
                    shareholderCount = it.shareholderCount?.toLongOrNull(),
                    annualizedReturnRateSinceInception = it.annualizedReturnRateSinceInception?.toDoubleOrNull()
                )
            }
        }
    }

    companion object {
        private const val DTNO = 150846177L
        private const val PARAM_STR = "SQLMode=99;BCMID=B001;"
        /**
         * Cache lifetime, interpreted in hours by `setCacheData`.
         */
        private const val CACHE_HOURS = 1L
    }
}
