/*
 * Fetches the data table with id 100240722 from the remote data source and turns each row into a
 * Dtno100240722, keeping the list in an expiring cache. Rows are first mapped onto
 * Dtno100240722Response by reflection: the @SerializedName of each constructor parameter's field
 * is matched against the table's column titles to find which cell feeds it. The response objects
 * are then converted into the domain model, with text fields defaulting to empty strings and
 * numeric fields parsed to Double. getCacheKey, getCachedData and setCacheData supply the key and
 * the typed cache read and write for a one-hour entry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722.data.Dtno100240722
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100240722Response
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
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers only supply it when
 * they need other dispatchers.
 */
class Dtno100240722RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno100240722>>(), Dtno100240722Repository {

    override suspend fun getDataFromService(): List<Dtno100240722> {
        // The fetch, the reflection and all parsing run inside the dispatcher returned by
        // compute().
        return withContext(dispatcherProvider.compute()) {
            // The table id and option string are sent as they stand; getOrThrow turns a failed
            // result into an exception thrown out of this method.
            val dto = dtnoRemoteDataSource.getDtno(
                100240722L,
                "OrderFlds=37|D,45|D;SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // dataTable maps a column title to its column index within each row.
            val dataTable = dto.getTitleIndexMapping()
            val responseClass = Dtno100240722Response::class
            // Without a primary constructor nothing can be built, so this throws; isAccessible
            // lets a non-public constructor be called.
            val constructor = responseClass.primaryConstructor?.apply {
                isAccessible = true
            } ?: throw IllegalArgumentException("Required value was null.")
            val propertyNameMapping = responseClass
                .memberProperties
                .associateBy { it.name }

            // The pairs keep constructor parameter order, because the values are later passed by
            // position. A parameter with no matching property or backing field is dropped here.
            val propertyParameterPairs = constructor
                .parameters
                .mapNotNull { parameter ->
                    val property = propertyNameMapping[parameter.name]
                    val field = property?.javaField
                    field?.let {
                        // Every mapped field must carry @SerializedName, otherwise the whole fetch
                        // fails with this exception.
                        val serializedName = field.annotations
                            .filterIsInstance<SerializedName>()
                            .firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // The primary name is tried first, then the alternates in declared order,
                        // and the first one present wins. For example, if value "A" is absent and
                        // alternates are ["B", "C"] with both present, the index of "B" is used.
                        var index = dataTable[serializedName.value]
                        if (index == null) {
                            serializedName.alternate.find { alternateName ->
                                val hasData = dataTable[alternateName] != null
                                if (hasData) {
                                    index = dataTable[alternateName]
                                }
                                hasData
                            }
                        }
                        // -1 marks a column that was not found; getOrNull(-1) returns null, so
                        // that parameter receives null.
                        Pair(parameter.type.jvmErasure, index ?: -1)
                    }
                }

            // A null data list gives an empty result, and a null row yields null for every
            // parameter.
            val data = dto.data
                ?.map { unit ->
                    val parameters = propertyParameterPairs
                        .map { (kClass, index) ->
                            val clearData = unit?.getOrNull(index)
                            // String parameters take the raw cell text; any other type is parsed
                            // from the cell with Gson, and a null cell stays null.
                            when (kClass) {
                                String::class -> {
                                    clearData
                                }

                                else -> {
                                    gson.fromJson(clearData, kClass.java)
                                }
                            }
                        }
                        .toTypedArray()
                    // Arguments are passed positionally in the same order as the constructor
                    // parameters.
                    val reflectResult = constructor.call(*parameters)
                    reflectResult
                } ?: emptyList()

            // Missing text becomes "", while numbers that are missing or unparsable stay null. For
            // example, "3.5" becomes 3.5, but "N/A" becomes null.
            data.map { response ->
                // stockId
                val stockId = response.stockId ?: ""
                // stockName
                val stockName = response.stockName ?: ""
                // 商品_標籤_一級
                val classificationFirstLevel = response.classificationFirstLevel ?: ""
                // 商品_標籤_二級
                val classificationSecondLevel = response.classificationSecondLevel ?: ""
                // 配息標籤
                val dividendLabel = response.dividendLabel ?: ""
                // 現金股息殖利率
                val cashDividendYield = response.cashDividendYield?.toDoubleOrNull()
                // 前一個月的回報率
                val returnRateInThePastMonth = response.returnRateInThePastMonth?.toDoubleOrNull()
                // 過去一年內之年化報酬率
                val annualizedRateOfReturnInThePastYear =
                    response.annualizedRateOfReturnInThePastYear?.toDoubleOrNull()
                // 過去一年內的歷史波動率
                val historicalVolatilityInThePastYear =
                    response.historicalVolatilityInThePastYear?.toDoubleOrNull()
                // 一年内的偏差
                val deviationInThePastYear =
                    response.deviationInThePastYear?.toDoubleOrNull()
                // 溢折價
                val premiumDiscount = response.premiumDiscount?.toDoubleOrNull()
                // 基金規模
                val fundSize = response.fundSize?.toDoubleOrNull()
                // 近日收盤價
                val recentDaySClosingPrice = response.recentDaySClosingPrice?.toDoubleOrNull()
                // 近一年內收盤價
                val closingPriceInTheLastYear =
                    response.closingPriceInTheLastYear?.toDoubleOrNull()
                // 是否配息
                val whetherToPayDividends = response.whetherToPayDividends ?: ""
                // 簡介
                val introduction = response.introduction ?: ""

                Dtno100240722(
                    stockId = stockId,
                    stockName = stockName,
                    classificationFirstLevel = classificationFirstLevel,
                    classificationSecondLevel = classificationSecondLevel,
                    dividendLabel = dividendLabel,
                    cashDividendYield = cashDividendYield,
                    returnRateInThePastMonth = returnRateInThePastMonth,
                    annualizedRateOfReturnInThePastYear = annualizedRateOfReturnInThePastYear,
                    historicalVolatilityInThePastYear = historicalVolatilityInThePastYear,
                    deviationInThePastYear = deviationInThePastYear,
                    premiumDiscount = premiumDiscount,
                    fundSize = fundSize,
                    recentDaySClosingPrice = recentDaySClosingPrice,
                    closingPriceInTheLastYear = closingPriceInTheLastYear,
                    whetherToPayDividends = whetherToPayDividends,
                    introduction = introduction
                )
            }
        }
    }

    /**
     * The key comes from the shared CacheKeyCollection entry for this table.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_100240722.getCacheKey()
    }

    /**
     * The ListOf type must match the one used in setCacheData so the stored list reads back as
     * Dtno100240722 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno100240722>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(wrapped = Dtno100240722::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno100240722>
    ) {
        // The entry is written with a lifetime of one hour.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(wrapped = Dtno100240722::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
