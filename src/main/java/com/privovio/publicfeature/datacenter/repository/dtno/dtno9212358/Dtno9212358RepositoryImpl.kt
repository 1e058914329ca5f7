/*
 * Fetches per-stock rows from a remote DTNO query and keeps them in an expiring cache. Each row's
 * columns are matched to Dtno9212358Response constructor parameters by reflection. The resulting
 * rows are then converted into Dtno9212358 records, and rows without a usable date are dropped.
 * The cache key depends only on the stock id. Cached lists are served only when they hold at least
 * the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9212358

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358
import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno9212358Response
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

internal class Dtno9212358RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno9212358Request, List<Dtno9212358>>(), Dtno9212358Repository {

    /**
     * fetchCount is not part of the key, so requests of different sizes share one cache entry, and
     * getDataFromCache decides whether that entry is large enough.
     */
    override fun getCacheKey(param: Dtno9212358Request): String {
        return CacheKeyCollection.DTNO_9212358.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno9212358Request): List<Dtno9212358> {
        return withContext(dispatcherProvider.compute()) {
            val stockId = param.stockId
            val requestRange = param.fetchCount
            /**
             * [查詢條件]
             * 1.股票代碼；2.搜索資料範圍
             */
            val queryString = "AssignID=$stockId;DTRange=$requestRange;DTOrder=1;MajorTable=M004;MTPeriod=0;DTMode=0;"
            // A failed remote result is rethrown here and propagates out of getDataFromService.
            val dtnoData = dtnoRemoteDataSource.getDtno(9212358L, queryString).getOrThrow()
            val titleMapping = dtnoData.titleIndexMapping
            // isAccessible lets the constructor be called even when it is not public.
            val constructor = Dtno9212358Response::class.primaryConstructor!!.apply { isAccessible = true }
            val props = Dtno9212358Response::class.memberProperties.associateBy { it.name }

            // Each constructor parameter that has a backing field is paired with its erased type
            // and a column index, so the pairs follow constructor parameter order. A field without
            // @SerializedName throws IllegalArgumentException.
            val argIndexes = constructor.parameters
                .mapNotNull { p ->
                    val javaField = props[p.name]?.javaField ?: return@mapNotNull null
                    val fieldName = javaField.getAnnotation(SerializedName::class.java)?.value
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    val classifier = p.type.jvmErasure
                    // The lookup tries the annotation's value first, then each alternate in turn.
                    // For example, if the value is missing but the second alternate maps to column
                    // 3, the index is 3; if nothing matches, -1 makes getOrNull yield null.
                    classifier to (titleMapping[fieldName]
                        ?: javaField.getAnnotation(SerializedName::class.java).alternate.firstNotNullOfOrNull { altFieldName ->
                            titleMapping[altFieldName]
                        } ?: -1)
                }

            dtnoData.data?.map { rowData ->
                val args = argIndexes.map { (classifier, index) ->
                    return@map if (classifier == String::class) {
                        rowData?.getOrNull(index)
                    } else {
                        // Non-String parameters are parsed from the cell text with Gson, so a
                        // numeric column given "12" becomes 12.
                        gson.fromJson(rowData?.getOrNull(index), classifier.java)
                    }
                }.toTypedArray()

                // The spread array lines up with the constructor's parameters because argIndexes
                // was built from constructor.parameters.
                constructor.call(*args)
            }.orEmpty().mapNotNull {
                val date = it.date ?: return@mapNotNull null
                // The value named avgPrice is the parsed yyyyMMdd date. Rows whose date is null or
                // fails to parse are skipped, while numeric text that is not a valid Long becomes
                // null.
                val avgPrice = date.tryToParseToTaiwanTime("yyyyMMdd")
                    ?: return@mapNotNull null
                Dtno9212358(
                    avgPrice,
                    it.financingBalance?.toLongOrNull(),
                    it.financingDiff?.toLongOrNull(),
                    it.shortSaleBalance?.toLongOrNull(),
                    it.shortSaleDiff?.toLongOrNull()
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno9212358Request,
        cacheKey: String
    ): List<Dtno9212358>? {
        val data = getCachedData(cacheKey) as List<Dtno9212358>?

        if (data == null) return null

        val size = data.size

        // With 20 cached entries and fetchCount 30 this returns null, so the caller fetches again;
        // with fetchCount 10 the first 10 are returned.
        if (size < param.fetchCount) return null

        return data.take(param.fetchCount)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno9212358>) {
        // The same ListOf element type is passed when reading in getCachedData, so the list is
        // written and read back with one element type.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno9212358::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno9212358>? {
        val data =
            cacheSource.getExpirable<List<Dtno9212358>>(cacheKey, ListOf(Dtno9212358::class.java))

        return data
    }
}
