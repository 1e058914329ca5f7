/*
 * Loads one fixed table from the remote data source, builds each row into a response object by
 * reflection, and maps the responses to the domain list. Column positions come from matching the
 * table's titles against each constructor parameter's @SerializedName value or its alternates.
 * Each cell is then converted to that parameter's erased type and passed by position to the
 * primary constructor. The cache key, the cache read and the one-hour cache write are the
 * remaining hooks of the base repository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852.data.Dtno100258852
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100258852Response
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
 * The dispatcher provider has a default value, so callers can leave it out and tests can pass
 * another provider.
 */
internal class Dtno100258852RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno100258852>>(), Dtno100258852Repository {
    override suspend fun getDataFromService(): List<Dtno100258852> {
        // The reflection and parsing below run on the compute dispatcher, not on the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            // The option string is sent exactly as written, and getOrThrow rethrows any failure
            // from the data source out of this suspend call.
            val dtnoResult = dtnoRemoteDataSource.getDtno(
                dtno = 100258852,
                "OrderFlds=57|D,45|D;SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val titleIndexMapping = dtnoResult.getTitleIndexMapping()/*title map index*/
            // isAccessible is set so that the constructor can be called even when it is not
            // public.
            val primaryConstructor =
                requireNotNull(Dtno100258852Response::class.primaryConstructor).apply {
                    this.isAccessible = true
                }
            val properties =
                Dtno100258852Response::class.memberProperties.associateBy { it.name }

            // Builds one (erased type, column index) pair per constructor parameter, in
            // constructor order, so that each row can later be passed to call() by position. A
            // field that lacks @SerializedName makes the whole load fail with an
            // IllegalArgumentException.
            val serializeNameByPropertyName =
                primaryConstructor.parameters.mapNotNull { kParameter ->
                    properties[kParameter.name]?.javaField?.let { field ->
                        val serialized =
                            field.annotations.filterIsInstance<SerializedName>()
                                .firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        (serialized to kParameter.type.jvmErasure).let { pair ->
                            val index =
                                titleIndexMapping[pair.first.value]
                            // When the primary title is absent, the first alternate title found in
                            // the mapping is used. If none of them match, the index is -1.
                            if (index == null) {
                                val alterIndex =
                                    serialized.alternate.firstNotNullOfOrNull {
                                        titleIndexMapping[it]
                                    } ?: -1
                                Pair(
                                    pair.second,
                                    alterIndex
                                )
                            } else {
                                Pair(
                                    pair.second,
                                    index
                                )
                            }
                        }
                    }
                }

            // When the data is null, the result is an empty list rather than an error.
            val array = dtnoResult.data

            val responseList =
                array?.map { row ->
                    serializeNameByPropertyName.map {
                        val getFieldSrc = it.first
                        val index = it.second
                        // An index of -1, or one past the end of the row, makes getOrNull return
                        // null. That parameter then gets null instead of throwing.
                        val jsonElement = row?.getOrNull(index)

                        // For String parameters the raw cell is passed unchanged. Any other type
                        // is parsed by Gson into the parameter's erased class.
                        return@map if (getFieldSrc == String::class) {
                            jsonElement
                        } else {
                            gson.fromJson(
                                jsonElement,
                                getFieldSrc.java
                            )
                        }
                    }.toTypedArray().let {
                        // The array spread matches the constructor's parameter order because
                        // serializeNameByPropertyName was built from that same order.
                        primaryConstructor.call(*it)
                    }
                } ?: listOf()

            responseList.map { response: Dtno100258852Response ->
                Dtno100258852(
                    stockId = response.stockId ?: "",
                    stockName = response.stockName ?: "",
                    classificationFirstLevel = response.classificationFirstLevel ?: "",
                    classificationSecondLevel = response.classificationSecondLevel ?: "",
                    dividendLabel = response.dividendLabel ?: "",
                    cashDividendYield = response.cashDividendYield?.toDoubleOrNull(),
                    returnRateInThePastMonth = response.returnRateInThePastMonth?.toDoubleOrNull(),
                    annualizedRateOfReturnInThePastYear = response.annualizedRateOfReturnInThePastYear?.toDoubleOrNull(),
                    historicalVolatilityInThePastYear = response.historicalVolatilityInThePastYear?.toDoubleOrNull(),
                    deviationInThePastYear = response.deviationInThePastYear?.toDoubleOrNull(),
                    premiumDiscount = response.premiumDiscount?.toDoubleOrNull(),
                    fundSize = response.fundSize?.toDoubleOrNull(),
                    recentDaySClosingPrice = response.recentDaySClosingPrice?.toDoubleOrNull(),
                    closingPriceInTheLastYear = response.closingPriceInTheLastYear?.toDoubleOrNull(),
                    whetherToPayDividends = response.whetherToPayDividends ?: "",
                    introduction = response.introduction ?: ""
                )
            }
        }

    }

    override fun getCacheKey(): String =
        CacheKeyCollection.DTNO_100258852.getCacheKey()

    /**
     * The ListOf type token tells the cache to deserialise the entry as a list of Dtno100258852
     * elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno100258852>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno100258852::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno100258852>) {
        // The entry is stored with a one-hour lifetime (lastPeriod 1, TimeUnit.HOURS) under the
        // same key and type token that getCachedData reads.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno100258852::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
