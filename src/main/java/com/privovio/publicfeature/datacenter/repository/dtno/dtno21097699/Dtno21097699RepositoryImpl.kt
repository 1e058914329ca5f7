/*
 * Fetches one dtno dataset from the remote source, maps each row to a record by column title, and
 * caches the resulting list for one hour. getDataFromService reads the response's title-to-index
 * map and pairs each Dtno21097699Response constructor parameter with the column named by its
 * @SerializedName value or alternates. It then builds one response object per row, drops rows
 * whose stockId is null or empty, and converts the remaining string fields to Double or Int values
 * with sentinels for bad input. setCacheData and getCachedData store and read that list under the
 * key from getCacheKey, describing its element type with ListOf.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097699

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097699.data.Dtno21097699
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21097699Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Repository for dataset 21097699 that takes no arguments; the base class decides when the
 * service, the cache reader and the cache writer are called.
 */
class Dtno21097699RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno21097699>>(), Dtno21097699Repository {
    override suspend fun getDataFromService(): List<Dtno21097699> {
        // The request, the reflection and all row conversion run on the compute dispatcher, not on
        // the caller's dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // The same fixed option string is sent with the dtno id on every call.
            val payload = "SPMode=0;HideDTField=0;DTMode=0;"
            // getOrThrow rethrows a failed request, so the call fails instead of yielding an empty
            // list.
            val response = dtnoRemoteDataSource.getDtno(21097699L, payload).getOrThrow()
            // Maps each column title to its column position; every field lookup below goes through
            // this map.
            val indexTitleMapping = response.getTitleIndexMapping()
            // Builds one object per row from a list of (type, column index) targets; the targets
            // must hold one entry per constructor parameter in parameter order, because the values
            // are passed positionally.
            fun <T : Any> List<List<String>?>.parseData(
                constructor: KFunction<T>,
                targets: List<Pair<KClass<*>, Int>>
            ): List<T> {
                // The output keeps the row order and has one item per row, null rows included.
                return this.map { option ->
                    targets.map {
                        // A null row, index -1 or a row shorter than the index all give a null
                        // cell; for example index 7 on a 5-cell row gives null.
                        val cell = option?.getOrNull(it.second)

                        val result = if (it.first != String::class) {
                            // Cells for non-String parameters are parsed as JSON into that type,
                            // and a null cell gives null; String cells pass through unchanged.
                            gson.fromJson(cell, it.first.java)
                        } else {
                            cell
                        }
                        result
                    }.let {
                        // Spreads the per-target values as the constructor's arguments in order.
                        constructor.call(*it.toTypedArray())
                    }
                }
            }

            // Marking the primary constructor accessible lets the reflective call work even when
            // the constructor is not public.
            val constructor = requireNotNull(Dtno21097699Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            // Properties are indexed by name so each constructor parameter can be matched to its
            // property and its backing field.
            val properties =
                Dtno21097699Response::class.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, or -1 when the title is absent
            val targets = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name]
                // A parameter with no same-named property, or a property with no backing field,
                // yields null here and is dropped by mapNotNull.
                val field = property?.javaField
                field?.let {
                    // Every backing field matched this way must carry @SerializedName; a field
                    // without it aborts the whole fetch.
                    val annotation =
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${it.name} not set the @SerializedName.")

                    // Tries the annotation value first, then each alternate in order, falling back
                    // to -1; for example, with value "A" missing and alternates ["B", "C"] where
                    // only C maps to 4, the index is 4.
                    val index = indexTitleMapping[annotation.value] ?: annotation.alternate
                        .firstNotNullOfOrNull { alternative -> indexTitleMapping[alternative] }
                        ?: -1
                    // jvmErasure turns the parameter type into its class, so String? becomes
                    // String::class and takes the raw-cell path in parseData.
                    parameter.type.jvmErasure to index
                }
            }
            // A null data list becomes an empty result; rows with a null or empty stockId are
            // removed before conversion.
            response.data
                ?.parseData(constructor, targets)
                .orEmpty()
                .mapNotNull { info -> info.stockId?.takeIf { it.isNotEmpty() }?.let { it to info } }
                .map { pair: Pair<String, Dtno21097699Response?> ->
                    val info: Dtno21097699Response? = pair.second
                    // stockId is already non-empty here; orEmpty only satisfies the nullable type.
                    val stockId = info?.stockId.orEmpty()
                    val stockName = info?.stockName.orEmpty()

                    // Decimal fields missing or unparseable become NaN, so "12.5" gives 12.5 while
                    // "" or "-" gives NaN.
                    val foreignShareholdingRatio = info?.foreignShareholdingRatio?.toDoubleOrNull() ?: Double.NaN
                    val investmentCreditHoldingRatio = info?.investmentCreditHoldingRatio?.toDoubleOrNull() ?: Double.NaN
                    val ownerSShareholdingRatio = info?.ownerSShareholdingRatio?.toDoubleOrNull() ?: Double.NaN
                    val capitalUtilizationRate = info?.capitalUtilizationRate?.toDoubleOrNull() ?: Double.NaN
                    val couponUsageRate = info?.couponUsageRate?.toDoubleOrNull() ?: Double.NaN
                    val financingMaintenanceRate = info?.financingMaintenanceRate?.toDoubleOrNull() ?: Double.NaN
                    // Whole-number fields missing or unparseable become Int.MIN_VALUE; toIntOrNull
                    // rejects decimals, so "3.0" also becomes Int.MIN_VALUE.
                    val equivalentRanking = info?.equivalentRanking?.toIntOrNull() ?: Int.MIN_VALUE
                    val foreignInvestorsBuyMoreThanNDays = info?.foreignInvestorsBuyMoreThanNDays?.toIntOrNull() ?: Int.MIN_VALUE
                    val foreignInvestmentBuysAndResellsInNDays = info?.foreignInvestmentBuysAndResellsInNDays?.toIntOrNull() ?: Int.MIN_VALUE
                    val rankingOfForeignInvestmentOverThePast1Day = info?.rankingOfForeignInvestmentOverThePast1Day?.toIntOrNull() ?: Int.MIN_VALUE
                    val rankingOfForeignInvestmentOverThePast5Days = info?.rankingOfForeignInvestmentOverThePast5Days?.toIntOrNull() ?: Int.MIN_VALUE
                    val rankingOfCreditInvestmentOverThePast1Day = info?.rankingOfCreditInvestmentOverThePast1Day?.toIntOrNull() ?: Int.MIN_VALUE
                    val rankingOfOverAmountTransactionsInThePast5Days = info?.rankingOfOverAmountTransactionsInThePast5Days?.toIntOrNull() ?: Int.MIN_VALUE
                    // These two fields are parsed as Double and use NaN, unlike the Int ranking
                    // fields around them.
                    val theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay = info?.theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay?.toDoubleOrNull() ?: Double.NaN
                    val theSelfEmployedTraderHasBoughtAndSoldInThePast5Days = info?.theSelfEmployedTraderHasBoughtAndSoldInThePast5Days?.toDoubleOrNull() ?: Double.NaN
                    // Same Int.MIN_VALUE fallback as the ranking fields above.
                    val top15MainForceWithNDayPurchase = info?.top15MainForceWithNDayPurchase?.toIntOrNull() ?: Int.MIN_VALUE
                    val top15MajorTradingSuperHitsNDayHigh = info?.top15MajorTradingSuperHitsNDayHigh?.toIntOrNull() ?: Int.MIN_VALUE
                    val inThePast1DayTheMainTradingSuperRate = info?.inThePast1DayTheMainTradingSuperRate?.toDoubleOrNull() ?: Double.NaN
                    val inThePast5DaysTheMainTradingSuperRate = info?.inThePast5DaysTheMainTradingSuperRate?.toDoubleOrNull() ?: Double.NaN
                    val moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance = info?.moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance?.toDoubleOrNull() ?: Double.NaN
                    val lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio = info?.lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio?.toDoubleOrNull() ?: Double.NaN
                    val lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio = info?.lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio?.toDoubleOrNull() ?: Double.NaN
                    val lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance = info?.lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance?.toDoubleOrNull() ?: Double.NaN
                    val shareholdingRatioOfAllAndItsRelatedParties = info?.shareholdingRatioOfAllAndItsRelatedParties?.toDoubleOrNull() ?: Double.NaN
                    val increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties = info?.increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties?.toDoubleOrNull() ?: Double.NaN
                    // Named arguments tie each converted value to its field, so reordering the
                    // constructor cannot swap values.
                    Dtno21097699(
                        stockId = stockId,
                        stockName = stockName,
                        foreignShareholdingRatio = foreignShareholdingRatio,
                        investmentCreditHoldingRatio = investmentCreditHoldingRatio,
                        ownerSShareholdingRatio = ownerSShareholdingRatio,
                        capitalUtilizationRate = capitalUtilizationRate,
                        couponUsageRate = couponUsageRate,
                        financingMaintenanceRate = financingMaintenanceRate,
                        equivalentRanking = equivalentRanking,
                        foreignInvestorsBuyMoreThanNDays = foreignInvestorsBuyMoreThanNDays,
                        foreignInvestmentBuysAndResellsInNDays = foreignInvestmentBuysAndResellsInNDays,
                        rankingOfForeignInvestmentOverThePast1Day = rankingOfForeignInvestmentOverThePast1Day,
                        rankingOfForeignInvestmentOverThePast5Days = rankingOfForeignInvestmentOverThePast5Days,
                        rankingOfCreditInvestmentOverThePast1Day = rankingOfCreditInvestmentOverThePast1Day,
                        rankingOfOverAmountTransactionsInThePast5Days = rankingOfOverAmountTransactionsInThePast5Days,
                        theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay = theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay,
                        theSelfEmployedTraderHasBoughtAndSoldInThePast5Days = theSelfEmployedTraderHasBoughtAndSoldInThePast5Days,
                        top15MainForceWithNDayPurchase = top15MainForceWithNDayPurchase,
                        top15MajorTradingSuperHitsNDayHigh = top15MajorTradingSuperHitsNDayHigh,
                        inThePast1DayTheMainTradingSuperRate = inThePast1DayTheMainTradingSuperRate,
                        inThePast5DaysTheMainTradingSuperRate = inThePast5DaysTheMainTradingSuperRate,
                        moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance = moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance,
                        lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio = lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio,
                        lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio = lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio,
                        lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance = lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance,
                        shareholdingRatioOfAllAndItsRelatedParties = shareholdingRatioOfAllAndItsRelatedParties,
                        increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties = increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties
                    )
                }
        }
    }

    /**
     * The cache key comes from the shared key collection entry for this dataset.
     */
    override fun getCacheKey() = CacheKeyCollection.DTNO_21097699.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno21097699>) {
        // Stores the list with a one-hour expiry; ListOf passes the element class so the list can
        // be serialized with its element type.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno21097699::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads the list stored under the key using the same ListOf element type that setCacheData
     * wrote with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno21097699>? {
        val data = cacheSource.getExpirable<List<Dtno21097699>>(
            cacheKey,
            ListOf(Dtno21097699::class.java)
        )
        return data
    }
}
