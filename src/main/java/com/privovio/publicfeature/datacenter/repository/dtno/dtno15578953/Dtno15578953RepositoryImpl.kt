/*
 * Fetches a stock's quarterly cash-flow rows from a remote data source, converts them into typed
 * records, and caches them for a day. getDataFromService sends a request string built from the
 * request, then maps the response's columns onto Dtno15578953Response by matching each constructor
 * field's @SerializedName to a column title. It then turns each row into a Dtno15578953 with a
 * parsed quarter date and numbers. The cache overrides share one key per stock id, and a cached
 * list is returned only when it holds at least the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953.data.Dtno15578953
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953.data.Dtno15578953Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15578953Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno15578953RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15578953Request, List<Dtno15578953>>(), Dtno15578953Repository {

    override suspend fun getDataFromService(param: Dtno15578953Request): List<Dtno15578953> =
        withContext(dispatcherProvider.compute()) {
            // Only stockId and fetchCount vary between requests; every other setting in the string
            // is fixed.
            val aRawValue =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M539;MTPeriod=3;"
            // getOrThrow rethrows any failure from the data source, so this call fails instead of
            // returning an empty list.
            val dtno = dtnoRemoteDataSource.getDtno(DTNO_CODE, aRawValue).getOrThrow()
            val titleMapping = dtno.getTitleIndexMapping()
            // Maps each constructor parameter to its column index through the field's @SerializedName
            val dtnoResponse =
                Dtno15578953Response::class.let { clazz ->
                    requireNotNull(clazz.primaryConstructor)
                    // Made accessible so the call further down also works when the constructor is
                    // not public.
                    clazz.primaryConstructor!!.isAccessible = true
                    val constructorMapping = clazz.primaryConstructor!!
                        .parameters
                        .toList()
                    val properties = clazz.memberProperties.associateBy { property ->
                        property.name
                    }
                    // Builds a pair of erased Kotlin class and column index for each parameter, in
                    // constructor order, so each row can be turned into positional arguments.
                    val type = constructorMapping.mapNotNull { parameter ->
                        val foundProperties = properties[parameter.name] ?: return@mapNotNull null
                        val field = foundProperties.javaField ?: return@mapNotNull null
                        val foundSerializedName =
                            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // Tries the primary serialized name, then the first alternate name that
                        // matches a title. If none matches it uses -1, and getOrNull(-1) later
                        // yields null for that argument.
                        val indexInDtnoData = titleMapping[foundSerializedName.value]
                            ?: foundSerializedName.alternate.firstNotNullOfOrNull { titleMapping[it] }
                            ?: -1
                        parameter.type.jvmErasure to indexInDtnoData
                    }
                    (dtno.data ?: emptyList()).map { rowData: List<String?>? ->
                        val allValues = type.map { (type, index) ->
                            val foundValue = rowData?.getOrNull(index)
                            // String parameters get the raw cell text. Other types are parsed by
                            // Gson, which returns null for a null cell.
                            when (type) {
                                String::class -> foundValue
                                else -> gson.fromJson(foundValue, type.java)
                            }
                        }.toTypedArray()
                        // Arguments are passed by position, so their order must follow the
                        // constructor's parameter order.
                        clazz.primaryConstructor!!.call(*allValues)
                    }
                }
            val result = dtnoResponse.mapNotNull {
                // Rows whose yearQuarter cannot be converted to a quarter date are left out of the
                // result.
                val quarterDate = it.yearQuarter.toDtnoYearQuarterTime() ?: return@mapNotNull null
                // Missing or non-numeric values become 0.0, so "abc" and null both give 0.0.
                val profitBeforeTax = it.profitBeforeTax?.toDoubleOrNull() ?: 0.0
                val operating = it.operating?.toDoubleOrNull() ?: 0.0
                val investment = it.investment?.toDoubleOrNull() ?: 0.0
                val fundraising = it.fundraising?.toDoubleOrNull() ?: 0.0
                val changed = it.exchangeRateChanged?.toDoubleOrNull() ?: 0.0
                val cashChange = it.cashChange?.toDoubleOrNull() ?: 0.0
                val cashStart = it.cashStart?.toDoubleOrNull() ?: 0.0
                val cashEnd = it.cashEnd?.toDoubleOrNull() ?: 0.0
                val freeCashFlow = it.freeCashFlow?.toDoubleOrNull() ?: 0.0
                Dtno15578953(
                    date = quarterDate,
                    profitBeforeTax = profitBeforeTax,
                    operating = operating,
                    investment = investment,
                    fundraising = fundraising,
                    exchangeRateChanged = changed,
                    cashChange = cashChange,
                    cashStart = cashStart,
                    cashEnd = cashEnd,
                    freeCashFlow = freeCashFlow
                )
            }
            result
        }

    override suspend fun getDataFromCache(
        param: Dtno15578953Request,
        cacheKey: String
    ): List<Dtno15578953>? {
        // With 12 cached rows, a fetchCount of 8 returns the first 8, while a fetchCount of 20
        // returns null.
        return super.getDataFromCache(param, cacheKey)?.let { data ->
            if (data.size >= param.fetchCount) data.take(param.fetchCount)
            else null
        }
    }

    override fun getCacheKey(param: Dtno15578953Request): String {
        // The key depends only on stockId, so requests with different fetchCount values share one
        // entry, which is why getDataFromCache checks the list size.
        return CacheKeyCollection.DTNO_15578953.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15578953>? {
        // ListOf supplies the element class so the cached list can be read back as Dtno15578953
        // items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno15578953::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15578953>) {
        // Each entry expires one day after it is written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno15578953::class.java), 1L, TimeUnit.DAYS)
    }

    companion object {

        /**
         * Code passed to getDtno to select this dataset.
         */
        private const val DTNO_CODE = 15578953L
    }
}
