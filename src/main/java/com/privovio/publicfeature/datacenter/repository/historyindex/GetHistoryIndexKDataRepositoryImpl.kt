/*
 * Loads history K rows for a product and period: it fetches a table through DtnoRemoteDataSource
 * and caches the mapped list for one hour through CacheSource. getDataFromService picks a bundle
 * id for the period and requests the table. It then uses reflection on the primary constructor of
 * DtnoIndexKDataResponse and on its @SerializedName fields to turn each row's positional cells
 * into a typed object. Each object becomes a RepoHistoryIndexKRes, and rows without a date are
 * dropped. The cache overrides of CoroutineBaseRepository store and read this list under a key
 * built from the product id and the period tag.
 */
package com.privovio.publicfeature.datacenter.repository.historyindex

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.historyindex.data.DtnoIndexKDataResponse
import com.privovio.publicfeature.datacenter.repository.historyindex.data.GetHistoryIndexKRequest
import com.privovio.publicfeature.datacenter.repository.historyindex.data.RepoHistoryIndexKRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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
 * The implementation of the [GetHistoryIndexKDataRepository]
 * @property dtnoRemoteDataSource [DtnoRemoteDataSource]
 * @property gson [Gson]
 * @property cacheSource [CacheSource]
 * @property dispatcherProvider [DispatcherProvider]
 */
internal class GetHistoryIndexKDataRepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : GetHistoryIndexKDataRepository, CoroutineBaseRepository<GetHistoryIndexKRequest, List<RepoHistoryIndexKRes>>() {
    /**
     * Get cache key
     *
     * @param param:[GetHistoryIndexKRequest]
     * @return [String]
     */
    override fun getCacheKey(param: GetHistoryIndexKRequest): String {
        // The product id and the period tag are joined with an underscore, so each product and
        // period pair gets its own cache entry.
        return CacheKeyCollection.INDEX_K_HISTORY.getCacheKey(param.productId + "_${param.period.tag}")
    }

    /**
     * Get data from service.
     *
     * @param param
     * @return [List<RepoHistoryIndexKRes>]
     */
    override suspend fun getDataFromService(param: GetHistoryIndexKRequest): List<RepoHistoryIndexKRes> = withContext(dispatcherProvider.compute()) {
        // The when covers every Period value, so each period selects its own bundle id for
        // getDtno.
        val bundleId = when (param.period) {
            GetHistoryIndexKRequest.Period.Day -> 5335L
            GetHistoryIndexKRequest.Period.Week -> 5336L
            GetHistoryIndexKRequest.Period.Month -> 5337L
        }

        // Only the product id varies here; the other settings in the request string are fixed.
        val assignId = "AssignID=${param.productId};CaptionMode=0;DTRange=1500;"

        // getOrThrow turns a failed Result into an exception thrown out of getDataFromService.
        val response = dtnoRemoteDataSource.getDtno(bundleId, assignId).getOrThrow()

        // columnMap is used below to look up a column index by column title.
        val columnMap = response.getTitleIndexMapping()

        // isAccessible is set so that the later call also works when the constructor is not
        // public.
        val constructor = requireNotNull(DtnoIndexKDataResponse::class.primaryConstructor).apply {
            isAccessible = true
        }
        // This builds one pair of erased parameter class and column index per constructor
        // parameter, in constructor order, which constructor.call relies on later.
        val parameterMapping = DtnoIndexKDataResponse::class.memberProperties.let {
            it.associateBy { it.name }
        }.let {
            constructor.parameters.mapNotNull { parameter ->
                it[parameter.name]?.let { kProperty ->
                    val serializedName = kProperty.javaField?.run {
                        // A backing field without @SerializedName throws IllegalArgumentException
                        // here. The primary name is looked up first, then each alternate in order.
                        requireNotNull(getAnnotation(SerializedName::class.java)) { "Field $name not set the @SerializedName." }
                    } ?: return@let null
                    // -1 marks a column missing from the response
                    columnMap[serializedName.value]?.let { index ->
                        parameter.type.jvmErasure to index
                    } ?: (parameter.type.jvmErasure to (serializedName.alternate.firstNotNullOfOrNull { columnMap[it] } ?: -1))
                }
            }
        }

        // A String cell is kept as is, and any other cell is parsed by Gson into the parameter's
        // class. An index of -1, a short row or a null row gives null through getOrNull. If data
        // is null, the result is an empty list.
        val array = response.data?.map { list ->
            parameterMapping.map { pair ->
                if (pair.first == String::class) list?.getOrNull(pair.second) else gson.fromJson(list?.getOrNull(pair.second), pair.first.java)
            }.let {
                // The values are spread into the constructor in parameter order.
                constructor.call(*it.toTypedArray())
            }
        } ?: listOf()

        // A missing numeric field becomes 0. priceChange and quoteChange are strings, so "-1.25"
        // becomes -1.25 and a non-numeric value becomes 0.0.
        return@withContext array.mapNotNull {
            RepoHistoryIndexKRes(
                it.date ?: return@mapNotNull null,
                param.productId,
                it.openPrice ?: 0.0,
                it.highestPrice ?: 0.0,
                it.lowestPrice ?: 0.0,
                it.closingPrice ?: 0.0,
                it.totalVolume ?: 0,
                it.totalPriceInThousand ?: 0,
                it.priceChange?.toDoubleOrNull() ?: 0.0,
                it.quoteChange?.toDoubleOrNull() ?: 0.0
            )
        }
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<RepoHistoryIndexKRes>
    ) {
        // The list is stored with its element type and expires one hour after it is written.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(RepoHistoryIndexKRes::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * Get cache data.
     *
     * @param cacheKey
     * @return [List<RepoHistoryIndexKRes>?]
     */
    override suspend fun getCachedData(cacheKey: String): List<RepoHistoryIndexKRes>? = cacheSource.getExpirable(cacheKey, ListOf(RepoHistoryIndexKRes::class.java))

}
