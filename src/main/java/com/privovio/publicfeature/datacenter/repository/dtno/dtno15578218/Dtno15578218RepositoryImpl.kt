/*
 * Fetches rows of financial figures for one stock from the remote data source under id 15578218
 * and turns each row into a response object by reflection. Each response becomes a dated domain
 * record with numbers parsed as doubles. It overrides hooks of CoroutineBaseRepository: the
 * service fetch, a cache read with a size check, the cache key, and expirable cache reads and
 * writes. The cache key depends only on the stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218.data.Dtno15578218
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218.data.Dtno15578218Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15578218Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno15578218RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15578218Request, List<Dtno15578218>>(), Dtno15578218Repository {

    override suspend fun getDataFromService(param: Dtno15578218Request): List<Dtno15578218> {
        // Parsing and reflection run on the compute dispatcher rather than on the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            // The query embeds the stock id and fetchCount; getOrThrow rethrows any failure from
            // the data source.
            dtnoRemoteDataSource.getDtno(
                15578218L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M535;MTPeriod=4;"
            ).getOrThrow().let { serviceData ->
                val titleIndexMapping = serviceData.getTitleIndexMapping()
                // Map each constructor parameter to its column index via the field's @SerializedName (or alternates)
                val responseClass = Dtno15578218Response::class
                // Throws if the response class has no primary constructor; isAccessible lets a
                // non-public constructor be called.
                val constructor = requireNotNull(responseClass.primaryConstructor)
                constructor.isAccessible = true
                val propertiesByName = responseClass.memberProperties.associateBy { it.name }
                // Produces (erased parameter type, column index) pairs in constructor parameter
                // order, so row values line up positionally for constructor.call; parameters
                // without a matching property are dropped.
                val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                    val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                    // A backing field without @SerializedName fails the whole fetch with this
                    // message.
                    val serializedName = requireNotNull(
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${field.name} not set the @SerializedName."
                    }
                    // Looks up the primary name first, then the first alternate present. If
                    // neither column exists it uses -1, and getOrNull then yields null for that
                    // argument in every row.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    parameter.type.jvmErasure to index
                }
                // A null data list gives an empty result; a null row gives null for every
                // argument.
                serviceData.data?.map { row ->
                    val arguments = typeIndexes.map { (type, index) ->
                        val jsonString = row?.getOrNull(index)
                        // String parameters take the raw cell; any other type is parsed by Gson,
                        // and a null cell stays null.
                        if (type == String::class) {
                            jsonString
                        } else {
                            gson.fromJson(jsonString, type.java)
                        }
                    }
                    constructor.call(*arguments.toTypedArray())
                }.orEmpty()
            }.mapNotNull { response ->
                val yearCalender = response.yearPeriod?.tryToParseToTaiwanTime("yyyy") ?: return@mapNotNull null
                // Only rows whose yearPeriod parses are kept. Missing or non-numeric values become
                // 0.0, so "abc" maps to 0.0.
                Dtno15578218(
                    date = yearCalender,
                    operatingIncome = response.operatingIncome?.toDoubleOrNull() ?: 0.0,
                    grossProfit = response.grossProfit?.toDoubleOrNull() ?: 0.0,
                    operatingProfit = response.operatingProfit?.toDoubleOrNull() ?: 0.0,
                    nonoperatingIncome = response.nonoperatingIncome?.toDoubleOrNull() ?: 0.0,
                    profitBeforeTax = response.profitBeforeTax?.toDoubleOrNull() ?: 0.0,
                    profitAfterTax = response.profitAfterTax?.toDoubleOrNull() ?: 0.0,
                    profitAfterTaxParent = response.profitAfterTaxParent?.toDoubleOrNull() ?: 0.0,
                    comprehensiveIncome = response.comprehensiveIncome?.toDoubleOrNull() ?: 0.0,
                    comprehensiveIncomeParent = response.comprehensiveIncomeParent?.toDoubleOrNull() ?: 0.0,
                    eps = response.eps?.toDoubleOrNull() ?: 0.0
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno15578218Request, cacheKey: String): List<Dtno15578218>? {
        return super.getDataFromCache(param, cacheKey)?.let {
            // Returns a hit only when the cache holds at least fetchCount items. With 10 cached, a
            // request for 5 returns the first 5, but a request for 12 returns null and counts as a
            // miss.
            if (it.size >= param.fetchCount) {
                it.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    override fun getCacheKey(param: Dtno15578218Request): String {
        // The key ignores fetchCount, so requests of different sizes share one entry; the size
        // check above handles that.
        return CacheKeyCollection.DTNO_15578218.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15578218>? {
        // ListOf supplies the element type needed to rebuild the list from the cache.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno15578218::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15578218>) {
        // The entry expires one day after it is written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno15578218::class.java), 1, TimeUnit.DAYS)
    }
}
