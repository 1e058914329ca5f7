/*
 * Fetches foreign futures contract content for one commodity and settlement quarter, and caches
 * the resulting list under a key built from both values. getDataFromService queries dtno 91691391
 * on the compute dispatcher. It fills Dtno91691391Response from each table row by reflection,
 * matching @SerializedName names to column titles. It then maps each response to Dtno91691391,
 * parsing the last trading date as New York time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data.Dtno91691391
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data.Dtno91691391Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91691391Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToNewYorkTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 國外期貨 商品內容 2
 *
 * @param dispatcherProvider 需執行計算的dispatcher
 */
class Dtno91691391RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno91691391Request, List<Dtno91691391>>(), Dtno91691391Repository {

    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override fun getCacheKey(param: Dtno91691391Request): String {
        // The key joins commodityId and settlementQuarter with an underscore, so each pair maps to
        // its own entry.
        return CacheKeyCollection.DTNO_91691391.getCacheKey("${param.commodityId}_${param.settlementQuarter}")
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91691391>) {
        // Entries are written with a one-day lifetime, and ListOf gives the cache the list's
        // element type.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno91691391::class.java),
            1L,
            TimeUnit.DAYS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno91691391>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno91691391::class.java)
        )
    }

    override suspend fun getDataFromService(param: Dtno91691391Request): List<Dtno91691391> {
        return withContext(dispatcherProvider.compute()){
            // Unlike the cache key, AssignID puts settlementQuarter straight after commodityId
            // with no separator; the other options are fixed.
            val queryString = "AssignID=${param.commodityId}${param.settlementQuarter};" +
                    "MTPeriod=4;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M568;"
            // getOrThrow rethrows a failed fetch instead of building a partial list.
            val dtnoData = dtnoRemoteDataSource.getDtno(91691391L, queryString).getOrThrow()
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            // Map each constructor parameter to its column index via the field's @SerializedName (or alternates)
            val responseClass = Dtno91691391Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Each kept parameter yields its erased class and column index in constructor order,
            // so the args line up with the parameters; a parameter with no matching property is
            // dropped.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName fails the whole fetch.
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order; no match gives
                // -1, which getOrNull turns into a null argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result rather than an error.
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw, and other types are parsed by Gson, so the
                    // cell "2024" for an Int parameter becomes 2024.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.map {
                // A null lastTradingDate stays null; otherwise it is read with the yyyyMMdd
                // pattern.
                Dtno91691391(
                    it.year,
                    it.lastTradingDate?.tryToParseToNewYorkTime(DATE_PATTERN),
                    it.contractId,
                    it.contractName,
                    it.tradeSettlementMonth,
                )
            }
        }
    }
}
