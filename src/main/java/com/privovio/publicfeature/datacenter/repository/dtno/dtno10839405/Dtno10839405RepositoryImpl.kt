/*
 * Fetches quarterly rows for one stock from the remote data source, turns them into Dtno10839405
 * values, and supplies the cache hooks the base repository calls. getDataFromService sends a fixed
 * query for the stock id. It matches each response column to a constructor parameter of
 * Dtno10839405Response by its @SerializedName name or alternates, builds one response object per
 * row by reflection, and then converts the text fields to numbers. getCacheKey, getCachedData and
 * setCacheData share one key per stock id and one list element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data.Dtno10839405
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data.Dtno10839405Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10839405Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno10839405RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno10839405Request, List<Dtno10839405>>(), Dtno10839405Repository {

    /**
     * Runs on the compute dispatcher, so the remote call, the reflection and the parsing all
     * happen there. A failed fetch is rethrown by getOrThrow.
     */
    override suspend fun getDataFromService(param: Dtno10839405Request): List<Dtno10839405> =
        withContext(dispatcherProvider.compute()) {
            val groupId: Long = 10839405
            // Only AssignID depends on the request and every other key is fixed, so a given stock
            // id always produces the same query.
            val dtQuery = "AssignID=${param.stockId};" +
                    "DTMode=0;" +
                    "DTRange=20;" +
                    "DTOrder=1;" +
                    "MajorTable=M527;" +
                    "MTPeriod=3;"
            val resp = dtnoRemoteDataSource.getDtno(groupId, dtQuery).getOrThrow()
            // Maps column titles to the Int positions used below to read cells out of each data
            // row.
            val titleIndexMapping = resp.getTitleIndexMapping()
            val primaryConstructor = requireNotNull(Dtno10839405Response::class.primaryConstructor)
            // Lets call() invoke the constructor even when it is not public.
            primaryConstructor.isAccessible = true
            // Annotations are read from each property's backing Java field, so constructor
            // parameters are matched to properties by name.
            val propertyMap = Dtno10839405Response::class
                .memberProperties
                .associateBy { it.name }
            // 依欄位的 @SerializedName（含 alternate）找出資料欄位索引，找不到時為 -1
            val addedParameterList = primaryConstructor
                .parameters
                .mapNotNull { parameter ->
                    val property = propertyMap[parameter.name]

                    // Each kept parameter becomes a pair of its erased class and its column index.
                    @Suppress("RedundantNullableReturnType")
                    val value:
                            Pair<KClass<*>, Int>? = property?.run {
                        // Any backing field without @SerializedName throws
                        // IllegalArgumentException, so every mapped response field must carry one.
                        this.javaField?.let { field ->
                            val serializedName = field
                                .annotations
                                .filterIsInstance<SerializedName>()
                                .firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                            // The primary name wins. Otherwise the fold keeps the first alternate
                            // found: with alternates [a, b] and only b present, b's index is used,
                            // and with neither present the index is -1.
                            val index = titleIndexMapping[serializedName.value]
                                ?: serializedName
                                    .alternate
                                    .fold(-1) { initial: Int, item: String ->
                                        when (initial) {
                                            -1 -> titleIndexMapping[item] ?: -1
                                            else -> return@fold initial
                                        }
                                    }
                            // The erased class decides below whether a cell is passed as text or
                            // parsed by Gson.
                            parameter.type.jvmErasure to index
                        }
                    }
                    value
                }
            // A null data list ends up as an empty result through orEmpty.
            resp.data
                ?.map { line ->
                    val addedParameterValues = addedParameterList.map { (clazz, index) ->
                        when (val stringValue = line?.getOrNull(index)) {
                            // A null row, an index of -1, or an index past the row's end all give
                            // a null argument, because getOrNull returns null outside the row.
                            null -> null
                            else -> when (true) {
                                (clazz == String::class) -> stringValue
                                else -> gson.fromJson(stringValue, clazz.java)
                            }
                        }
                    }
                    // Arguments are passed by position, so they must follow the constructor's
                    // parameter order.
                    primaryConstructor
                        .call(*addedParameterValues.toTypedArray())
                }
                ?.mapNotNull { item ->
                    val time = item.yearQuarter
                        .toDtnoYearQuarterTime()
                        ?: return@mapNotNull null
                    // Rows whose yearQuarter does not convert were dropped above. Calendar.MONTH
                    // is zero-based, so a quarter-end month maps to its quarter: March (2) gives
                    // 3/3 = 1, and December (11) gives 12/3 = 4. Unparsable decimals become NaN,
                    // and unparsable amounts become 0.
                    Dtno10839405(
                        year = time.get(Calendar.YEAR),
                        quarter = time.get(Calendar.MONTH).plus(1).div(3),
                        earningPerShare = item.earningPerShare
                            ?.toDoubleOrNull()
                            ?: Double.NaN,
                        nonOperatingRevenueInThousand = item.nonOperatingRevenueInThousand
                            ?.toLongOrNull()
                            ?: 0L,
                        profitBeforeTaxInThousand = item.profitBeforeTaxInThousand
                            ?.toLongOrNull()
                            ?: 0L,
                        nonOperatingMargin = item.nonOperatingMargin
                            ?.toDoubleOrNull()
                            ?: Double.NaN,
                        closePrice = item.closePrice
                            ?.toDoubleOrNull()
                            ?: Double.NaN
                    )
                }
                .orEmpty()
        }

    /**
     * There is one cache entry per stock id.
     */
    override fun getCacheKey(param: Dtno10839405Request): String =
        CacheKeyCollection.DTNO_10839405.getCacheKey(param.stockId)

    /**
     * Uses the same ListOf element type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno10839405>? {
        val itemType = ListOf(Dtno10839405::class.java)
        return cacheSource.getExpirable(cacheKey, itemType)
    }

    /**
     * Stores the list under the per-stock key through putExpirable.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10839405>) {
        val itemType = ListOf(Dtno10839405::class.java)
        cacheSource.putExpirable(cacheKey, data, itemType)
    }
}
