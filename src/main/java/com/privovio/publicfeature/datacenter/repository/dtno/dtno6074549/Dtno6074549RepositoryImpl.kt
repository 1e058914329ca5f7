/*
 * Requests table 6074549 rows for one stock id from the remote data source and maps each raw row
 * of column strings onto Dtno6074549Response by reflection. It then converts those rows into
 * Dtno6074549 values with parsed dates and numbers. Column positions come from matching each
 * constructor parameter's @SerializedName value, or its alternates, against the response's
 * title-to-index mapping. The cache overrides key entries by stockId only, so getDataFromCache
 * rejects an entry that is too short for the requested fetchCount.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno6074549Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno6074549RepositoryImpl(private val dtnoRemoteDataSource: DtnoRemoteDataSource,
                                private val gson: Gson,
                                private val cacheSource: CacheSource,
                                private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider): CoroutineBaseRepository<Dtno6074549Request, List<Dtno6074549>>(), Dtno6074549Repository {

    /**
     * Keyed by stockId alone, so requests that differ only in fetchCount share one entry; this is
     * why getDataFromCache checks the cached list's length.
     */
    override fun getCacheKey(param: Dtno6074549Request): String {
        return CacheKeyCollection.DTNO_6074549.getCacheKey(param.stockId)
    }

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows any remote failure out of this call.
     * The reflective mapping below is rebuilt on every call.
     */
    override suspend fun getDataFromService(param: Dtno6074549Request) = withContext(dispatcherProvider.compute()) {
        val response = dtnoRemoteDataSource.getDtno(
            6074549,
            "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M009;",
            "",
            "",
            0L
        ).getOrThrow()
        // 將 title 與 index 對應的資料取出
        val titleIndexMapping = response.getTitleIndexMapping()
        // 建構子
        val primaryConstructor: KFunction<Dtno6074549Response> =
            requireNotNull(Dtno6074549Response::class.primaryConstructor).apply {
                // Made accessible so that call() can invoke the constructor even when it is not
                // public.
                isAccessible = true
            }
        // 所有屬性
        val allClassProperties: Map<String?, KProperty1<Dtno6074549Response, Any?>> =
            Dtno6074549Response::class
                .memberProperties.associateBy { it.name }
        // Dtno回傳資料透過建構子配 request title, 產生類別
        val responseMapping: List<Pair<KClass<*>, Int>> =
            primaryConstructor.parameters.mapNotNull { kParameter ->
                allClassProperties[kParameter.name]?.javaField?.let { field ->
                    val serializedName = field.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // Lookup order is the primary serialized name, then the first alternate
                    // present in the titles, else -1. For example, if the titles map the primary
                    // name to 4, this parameter reads column 4 of each row. An unmatched name
                    // gives -1, and getOrNull(-1) later yields null for that argument.
                    val index =
                        titleIndexMapping[serializedName.value]
                            ?: serializedName.alternate
                                .firstNotNullOfOrNull { titleIndexMapping[it] }
                            ?: -1
                    // Entries keep constructor parameter order, which the spread in call() relies
                    // on. Every constructor parameter therefore needs a backing property, or the
                    // argument count no longer matches.
                    kParameter.type.jvmErasure to index
                }
            }
        // A null data list yields an empty result, and a null row gives null for every cell.
        response.data
            ?.map { data ->
                // 原始資料
                val dataProperties: List<Any?> = responseMapping.map { (kClass, index) ->
                    val rawData = data?.getOrNull(index)
                    // String columns pass through unchanged, and any other parameter type is
                    // parsed from the cell text by Gson into the erased class.
                    if (kClass == String::class) {
                        rawData
                    } else {
                        gson.fromJson(rawData, kClass.java)
                    }
                }
                primaryConstructor.call(*dataProperties.toTypedArray())
            }
            .orEmpty()
            .mapNotNull {
                // Rows whose date is missing or does not parse as yyyyMM, such as 202403, are
                // skipped instead of failing the whole list.
                val date = it.date?.tryToParseToDate("yyyyMM")?.taiwanTime ?: return@mapNotNull null
                // Text that fails to parse becomes null for the doubles, while monthlyRevenue and
                // nMonth fall back to 0. isNewHigh is true only for the exact string 1, and remark
                // defaults to empty.
                Dtno6074549(
                    date,
                    it.monthlyRevenueYoY?.toDoubleOrNull(),
                    it.monthlyRevenueMoM?.toDoubleOrNull(),
                    it.accumulateMonthlyRevenueYoY?.toDoubleOrNull(),
                    it.monthlyConsolidatedRevenue?.toDoubleOrNull(),
                    it.dayClosePrice?.toDoubleOrNull(),
                    it.monthClosePrice?.toDoubleOrNull(),
                    it.monthlyRevenue?.toLongOrNull() ?: 0,
                    it.isNewHigh == "1",
                    it.nMonth?.toIntOrNull() ?: 0,
                    it.remark ?: ""
                )
            }
    }

    override suspend fun getDataFromCache(param: Dtno6074549Request, cacheKey: String): List<Dtno6074549>? {
        val cachedData = super.getDataFromCache(param, cacheKey) ?: return null
        // With fetchCount 20, a cached list of 15 returns null, the same as a missing entry, while
        // a list of 30 returns its first 20.
        return if (cachedData.size < param.fetchCount) {
            null
        } else {
            cachedData.take(param.fetchCount)
        }
    }

    /**
     * Reads and writes use the same ListOf(Dtno6074549) type token, so stored lists come back as
     * Dtno6074549 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno6074549>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno6074549::class.java))
    }

    /**
     * Stores the full list under the stock key, so a later call with a smaller fetchCount can be
     * served from it.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno6074549>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno6074549::class.java))
    }
}
