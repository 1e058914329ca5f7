/*
 * Fetches rows for one stock from the remote data source using a fixed numeric query id, then
 * turns them into Dtno15575493 values, and caches the result per stock. The raw rows are read into
 * Dtno15575493Response objects by reflection: each primary-constructor parameter is matched to a
 * column through its field's @SerializedName. Each converted row is then parsed into a
 * year-quarter date and Double fields. The overrides give CoroutineBaseRepository its service
 * fetch, cache key, and cache read and write hooks.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493.data.Dtno15575493
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493.data.Dtno15575493Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15575493Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class Dtno15575493RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15575493Request, List<Dtno15575493>>(),
    Dtno15575493Repository {

    override suspend fun getDataFromService(param: Dtno15575493Request): List<Dtno15575493> {
        return withContext(dispatcherProvider.compute()) {
            val dtno = 15575493L
            val source = dtnoRemoteDataSource
            val content =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M527;MTPeriod=3;"
            // A failed remote result is rethrown here, so the exception leaves getDataFromService
            // and no list is produced.
            val data = source.getDtno(dtno = dtno, content).getOrThrow()
            // Maps each column title to its position in a row; the lookups below use it to find
            // each field's cell.
            val titleIndexMapping = data.getTitleIndexMapping()
            val constructor =
                requireNotNull(Dtno15575493Response::class.primaryConstructor).apply {
                    isAccessible = true
                }
            // Keyed by name so each constructor parameter can reach the backing field that carries
            // its @SerializedName.
            val properties = Dtno15575493Response::class.memberProperties.associateBy { it.name }
            // Map each constructor parameter to its type and the column index of its @SerializedName title
            val constructorParametersToIndex =
                constructor.parameters.mapNotNull { constructorParameter ->
                    properties[constructorParameter.name]?.javaField?.let {
                        // A matched field without @SerializedName aborts the whole fetch rather
                        // than skipping that column.
                        val serializedName =
                            it.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                ?: throw IllegalArgumentException("Field ${it.name} not set the @SerializedName.")
                        // The primary name is tried first, then each alternate in order; with no
                        // match the index is -1, and getOrNull(-1) then yields null for every row.
                        val index =
                            titleIndexMapping[serializedName.value] ?: serializedName.alternate
                                .firstNotNullOfOrNull { alternateName -> titleIndexMapping[alternateName] }
                                ?: -1
                        constructorParameter.type.jvmErasure to index
                    }
                }
            // A null data list gives an empty result through orEmpty().
            data.data?.map { rowData ->
                val arguments = constructorParametersToIndex.map { (clazz, index) ->
                    val value = rowData?.getOrNull(index)
                    // String parameters take the raw cell. Other types are parsed by Gson, which
                    // returns null for a null cell.
                    if (clazz == String::class) value else gson.fromJson(value, clazz.java)
                }.toTypedArray()
                // Arguments are passed in constructor-parameter order, as built from
                // constructor.parameters.
                constructor.call(*arguments)
            }.orEmpty()
                .mapNotNull {
                    // A row whose yearQuarter cannot be converted is dropped, not kept with a
                    // placeholder date.
                    val yearQuarter = it.yearQuarter.toDtnoYearQuarterTime() ?: return@mapNotNull null
                    // A missing or non-numeric value becomes NaN, so the row stays in the list.
                    Dtno15575493(
                        date = yearQuarter,
                        operatingIncome = it.operatingIncome?.toDoubleOrNull() ?: Double.NaN,
                        grossProfit = it.grossProfit?.toDoubleOrNull() ?: Double.NaN,
                        operatingProfit = it.operatingProfit?.toDoubleOrNull() ?: Double.NaN,
                        nonoperatingIncome = it.nonoperatingIncome?.toDoubleOrNull() ?: Double.NaN,
                        profitBeforeTax = it.profitBeforeTax?.toDoubleOrNull() ?: Double.NaN,
                        profitAfterTax = it.profitAfterTax?.toDoubleOrNull() ?: Double.NaN,
                        profitAfterTaxParent = it.profitAfterTaxParent?.toDoubleOrNull() ?: Double.NaN,
                        comprehensiveIncome = it.comprehensiveIncome?.toDoubleOrNull() ?: Double.NaN,
                        comprehensiveIncomeParent = it.comprehensiveIncomeParent?.toDoubleOrNull() ?: Double.NaN,
                        eps = it.eps?.toDoubleOrNull() ?: Double.NaN
                    )
                }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno15575493Request,
        cacheKey: String
    ): List<Dtno15575493>? {
        // The cache key ignores fetchCount, so a stored list may be shorter or longer than this
        // request needs.
        val data = super.getDataFromCache(param, cacheKey)
        // Cached data is only usable when it holds at least the requested count
        return if (data != null && data.size >= param.fetchCount) {
            data.take(param.fetchCount)
        } else {
            null
        }
    }

    override fun getCacheKey(param: Dtno15575493Request): String {
        // Keyed only by stock id, so one entry serves requests of any fetch count.
        return CacheKeyCollection.DTNO_15575493.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15575493>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno15575493::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno15575493>
    ) {
        // Stored entries expire one day after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno15575493::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.DAYS
        )
    }
}
