/*
 * Fetches one dataset from DtnoRemoteDataSource, maps each row of cells onto Dtno100451276Response
 * by column title, and turns those into Dtno100451276 values with empty strings or nulls for
 * missing data. Column positions are resolved at runtime with reflection: each primary-constructor
 * parameter of the response class is matched, through its property's @SerializedName value or
 * alternates, to an index in the response's title-to-index map. The class also supplies the cache
 * key and the cache read and write hooks that CoroutineNoArgumentBaseRepository works with, and it
 * keeps results in CacheSource for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276.data.Dtno100451276
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100451276Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno100451276RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno100451276>>(), Dtno100451276Repository {

    /**
     * Runs on the compute dispatcher so that the reflection and row parsing stay off the caller's
     * thread. getOrThrow rethrows a failed fetch as an exception.
     */
    override suspend fun getDataFromService(): List<Dtno100451276> {
        return withContext(dispatcherProvider.compute()) {
            val response =
                dtnoRemoteDataSource.getDtno(
                    100451276L,
                    "OrderFlds=57|D,45|D;SPMode=1;HideDTField=0;DTMode=0;"
                ).getOrThrow()

            val titleIndexMapping = response.titleIndexMapping
            val responseClass = Dtno100451276Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the call below invoke the constructor even when it is not public. It must be
            // set before the first call.
            constructor.isAccessible = true
            // Pairs each constructor parameter's type with its column index, resolved through @SerializedName
            val ordinalList = responseClass
                .memberProperties
                .associateBy { it.name }
                .let { map ->
                    constructor.parameters.mapNotNull { parameter ->
                        map[parameter.name]?.javaField?.let { field ->
                            (field.annotations
                                .filterIsInstance<SerializedName>()
                                .firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")).run {
                                // A title found in neither the SerializedName value nor any
                                // alternate maps to -1. getOrNull(-1) then yields null, so that
                                // parameter receives null. A property with no @SerializedName
                                // throws IllegalArgumentException instead.
                                parameter.type.jvmErasure to (titleIndexMapping[value] ?: alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                                ?: -1)
                            }
                        }
                    }
                }

            // A null data list, or a null row, yields an empty result or null cells rather than an
            // exception.
            response.data?.map {
                constructor.call(
                    *ordinalList.map { (kClass, ordinal) ->
                        it?.getOrNull(ordinal).let {
                            // String parameters take the raw cell as it is. Other types are parsed
                            // as JSON by Gson, and Gson returns null for a null cell.
                            if (kClass == String::class) it
                            else gson.fromJson(it, kClass.java)
                        }
                    }.toTypedArray()
                )
            }.orEmpty().map {
                Dtno100451276(stockId = it.stockId.orEmpty(),
                stockName = it.stockName.orEmpty(),
                classificationFirstLevel = it.classificationFirstLevel.orEmpty(),
                classificationSecondLevel = it.classificationSecondLevel.orEmpty(),
                dividendLabel = it.dividendLabel.orEmpty(),
                cashDividendYield = it.cashDividendYield.orEmpty().toDoubleOrNull(),
                returnRateInThePastMonth = it.returnRateInThePastMonth.orEmpty().toDoubleOrNull(),
                annualizedRateOfReturnInThePastYear = it.annualizedRateOfReturnInThePastYear.orEmpty().toDoubleOrNull(),
                historicalVolatilityInThePastYear = it.historicalVolatilityInThePastYear.orEmpty().toDoubleOrNull(),
                deviationInThePastYear = it.deviationInThePastYear.orEmpty().toDoubleOrNull(),
                premiumDiscount = it.premiumDiscount.orEmpty().toDoubleOrNull(),
                fundSize = it.fundSize.orEmpty().toDoubleOrNull(),
                recentDaySClosingPrice = it.recentDaySClosingPrice.orEmpty().toDoubleOrNull(),
                closingPriceInTheLastYear = it.closingPriceInTheLastYear.orEmpty().toDoubleOrNull(),
                whetherToPayDividends = it.whetherToPayDividends.orEmpty(),
                introduction = it.introduction.orEmpty()
                )
            }
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_100451276.getCacheKey()

    /**
     * Reads the list with the same ListOf type token that setCacheData writes with, so the element
     * type survives deserialization.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno100451276>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno100451276::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno100451276>) {
        // Each stored list expires one hour after it is written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno100451276::class.java), 1L, TimeUnit.HOURS)
    }
}
