/*
 * Builds the figures for a weighted stock portfolio from four repositories: a monthly allocation
 * and share count per stock, a compound-growth projection under three return scenarios, and a
 * historical back-test against an index series. getDefault turns the caller's stocks and weights
 * into PortfolioCalculationDataStock rows. getCalculationResult takes such rows and returns both
 * the projection and the back-test. The private helpers rethrow repository failures with
 * getOrThrow, and the runCatching in each public method turns them into a Result. Weights are used
 * as percentages and scaled by dividing by 100.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.Dtno102822556Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.data.Dtno102822556
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.Dtno103051437Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437Request
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.CumulativeInvestmentAmountData
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.HistoricalPerformanceBackTestingData
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.HistoricalPerformanceBackTestingDataInfo
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.HistoricalPerformanceBackTestingDataType
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.IndexValueDate
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.MonthlyAmounts
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.PortfolioCalculationDataResults
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.PortfolioCalculationDataStock
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.SimulatedInvestmentResultsData
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.SimulatedInvestmentResultsDataInfo
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.SimulatedInvestmentResultsDataType
import com.privovio.publicfeature.domain.usecase.portfolio.common.PortfolioUtils
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonCalculation
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock
import com.privovio.publicfeature.domain.usecase.portfolio.custom.data.CustomPortfolioDataStock
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlin.math.pow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Keeps no state besides the injected repositories, so calls can be made in any order. Only
 * getDefault uses the dispatcher provider.
 */
class GetPortfolioCalculationUseCase(
    private val dtno102718103Repository: Dtno102718103Repository,
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dtno103051437Repository: Dtno103051437Repository,
    private val dtno102822556Repository: Dtno102822556Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Runs the share calculation on the compute dispatcher inside runCatching, so a failed fetch
     * from either repository comes back as Result.failure. A stock with no closing price from
     * either source is left out, so the returned list can be shorter than the input.
     */
    suspend fun getDefault(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        monthlyFixedAmount: Int,
    ) = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            getPortfolioCalculationDataStocks(
                portfolioCommonStocks = portfolioCommonStocks,
                monthlyFixedAmount = monthlyFixedAmount
            )
        }
    }

    /**
     * The per-id records are fetched first because getStocks uses them both as a fallback price
     * and for the area and asset-type labels.
     */
    private suspend fun getPortfolioCalculationDataStocks(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        monthlyFixedAmount: Int,
    ): List<PortfolioCalculationDataStock> {
        val dtno102718103Map: Map<String, Dtno102718103> =
            getDtno102718103Map(portfolioCommonStocks = portfolioCommonStocks)
        return getStocks(
            portfolioCommonStocks = portfolioCommonStocks,
            monthlyFixedAmount = monthlyFixedAmount,
            dtno102718103Map = dtno102718103Map
        )
    }

    private suspend fun getStocks(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        monthlyFixedAmount: Int,
        dtno102718103Map: Map<String, Dtno102718103>,
    ): List<PortfolioCalculationDataStock> {
        // Keyed by commodity id. Its closePrice takes precedence over the record's
        // recentDaysClosingPrice.
        val map: Map<String, RepoCalculationRes.Calculation> =
            getStockCalculationMap(portfolioCommonStocks = portfolioCommonStocks)
        return mutableListOf<PortfolioCalculationDataStock>().also { stocks ->
            portfolioCommonStocks.forEach { portfolioCommonStock ->
                val id = portfolioCommonStock.id

                val dtno102718103 = dtno102718103Map[id]

                val weight: Int = portfolioCommonStock.weight

                // Integer arithmetic truncates: 3000 a month at weight 33 gives 3000 * 33 / 100 =
                // 990. Because of this, three weights of 33 allocate 2970 in total, not 3000.
                val monthlyAllocation: Int = monthlyFixedAmount * weight / 100

                // Uses the calculation's close price first and falls back to the record's recent
                // closing price. When both are null, return@forEach skips this stock, so it gets
                // no row in the result.
                val recentDaysClosingPrice: Double =
                    (map[id]?.closePrice ?: dtno102718103?.recentDaysClosingPrice) ?: return@forEach

                // Worked in Double and truncated by toInt below. For example, 990 / 45.5 = 21.76,
                // which gives 21 shares. A zero price gives 0 shares, because Double division by
                // 0.0 yields Infinity, and Infinity.toInt() is Int.MAX_VALUE.
                val shares: Double =
                    if (recentDaysClosingPrice == 0.0) 0.0 else monthlyAllocation / recentDaysClosingPrice

                // Only CustomPortfolioDataStock carries an edited flag; every other stock type is
                // reported as unedited.
                val edited: Boolean =
                    if (portfolioCommonStock is CustomPortfolioDataStock) portfolioCommonStock.edited
                    else false

                // When the record is missing, the area and asset type become empty strings and the
                // row is still added.
                stocks.add(
                    PortfolioCalculationDataStock(
                        countryType = dtno102718103?.investmentArea ?: "",
                        bondType = dtno102718103?.assetType ?: "",
                        id = id,
                        name = portfolioCommonStock.name,
                        monthlyInvestmentAmount = monthlyAllocation,
                        shares = shares.toInt(),
                        weight = weight,
                        closingPrice = recentDaysClosingPrice,
                        edited = edited,
                    )
                )
            }
        }
    }

    /**
     * Passes an empty processingSteps list. A failed result is rethrown here and caught by
     * getDefault's runCatching.
     */
    private suspend fun getStockCalculationMap(
        portfolioCommonStocks: List<PortfolioCommonStock>,
    ): Map<String, RepoCalculationRes.Calculation> {
        val commodityIds = portfolioCommonStocks.map { it.id }
        return stockCalculationRepository.getTargetData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).getOrThrow().calculations
    }

    /**
     * 取得計算結果
     */
    suspend fun getCalculationResult(
        stocks: List<PortfolioCalculationDataStock>,
        initialInvestment: Int,
        monthlyFixedAmount: Int,
        investmentPeriod: Int,
        simulatedInvestmentResultsDataType: SimulatedInvestmentResultsDataType,
        historicalPerformanceBackTestingDataType: HistoricalPerformanceBackTestingDataType,
    ) = kotlin.runCatching {
        // Unlike getDefault, this runs on the caller's context, not on the compute dispatcher. The
        // rows are passed where PortfolioCommonStock is expected, so records are looked up by the
        // same ids. The fetches run one after another: first the records, then the back-test's
        // index series and per-stock series.
        val dtno102718103Map =
            getDtno102718103Map(portfolioCommonStocks = stocks)
        val simulatedInvestmentResultsData = getSimulatedInvestmentResultsData(
            portfolioCommonStocks = stocks,
            dtno102718103Map = dtno102718103Map,
            simulatedInvestmentResultsDataType = simulatedInvestmentResultsDataType,
            initialInvestment = initialInvestment,
            monthlyFixedAmount = monthlyFixedAmount,
            investmentPeriod = investmentPeriod
        )
        // The back-test uses only the stocks' ids and weights. The amounts and the period have no
        // effect on it.
        val historicalPerformanceBackTestingData =
            getHistoricalPerformanceBackTestingData(
                stocks = stocks,
                historicalPerformanceBackTestingDataType = historicalPerformanceBackTestingDataType
            )
        return@runCatching PortfolioCalculationDataResults(
            simulatedInvestmentResultsData = simulatedInvestmentResultsData,
            historicalPerformanceBackTestingData = historicalPerformanceBackTestingData
        )
    }

    /**
     * Returns the repository's map as it is. Ids without a record are absent, and getStocks treats
     * a missing entry as null.
     */
    private suspend fun getDtno102718103Map(
        portfolioCommonStocks: List<PortfolioCommonStock>,
    ): Map<String, Dtno102718103> {
        val commodityIds = portfolioCommonStocks.map { it.id }
        return dtno102718103Repository.getData(
            param = Dtno102718103Request(
                commodityIds = commodityIds
            )
        ).getOrThrow()
    }

    /**
     * 獲取該項資料
     */
    private fun getSimulatedInvestmentResultsData(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        dtno102718103Map: Map<String, Dtno102718103>,
        simulatedInvestmentResultsDataType: SimulatedInvestmentResultsDataType,
        initialInvestment: Int,
        monthlyFixedAmount: Int,
        investmentPeriod: Int,
    ): SimulatedInvestmentResultsData {
        // The rate and volatility taken from this result are percentages, since getMonthlyReturn
        // divides them by 100.
        val weightSumCalculation: PortfolioCommonCalculation =
            PortfolioUtils.getWeightSumCalculation(
                portfolioCommonStocks = portfolioCommonStocks,
                dtno102718103Map = dtno102718103Map
            )
        val averageMonthlyReturn = weightSumCalculation.averageMonthlyReturn
        val annualizedRateOfReturn = weightSumCalculation.annualizedRateOfReturn
        val annualizedVolatility = weightSumCalculation.annualizedVolatility
        // The conservative and better scenarios shift the annual rate down or up by one
        // volatility, then convert it to a monthly rate geometrically. For example, rate 8 and
        // volatility 12 give -4 and 20, which become about -0.340 and 1.531 percent a month.
        val conservativeAnnualizedRateOfReturn = annualizedRateOfReturn - annualizedVolatility
        val conservativeAverageMonthlyReturn =
            getMonthlyReturn(annualizedRateOfReturn = conservativeAnnualizedRateOfReturn)
        // The stable scenario uses the weighted average monthly return directly rather than
        // converting the annual rate, so its monthly and annual figures need not agree.
        val stableAverageMonthlyReturn = averageMonthlyReturn
        val betterAnnualizedRateOfReturn = annualizedRateOfReturn + annualizedVolatility
        val betterAverageMonthlyReturn =
            getMonthlyReturn(annualizedRateOfReturn = betterAnnualizedRateOfReturn)
        val monthlyAmounts = getMonthlyAmounts(
            initialInvestment = initialInvestment,
            monthlyFixedAmount = monthlyFixedAmount,
            investmentPeriod = investmentPeriod,
            conservativeAverageMonthlyReturn = conservativeAverageMonthlyReturn,
            stableAverageMonthlyReturn = stableAverageMonthlyReturn,
            betterAverageMonthlyReturn = betterAverageMonthlyReturn
        )
        val conservativeEntries = monthlyAmounts.conservativeEntries
        val stableEntries = monthlyAmounts.stableEntries
        val betterEntries = monthlyAmounts.betterEntries
        val cumulativeEntries = monthlyAmounts.cumulativeEntries
        // getMonthlyAmounts always adds a month-0 entry, so this is never null here. Its value is
        // the total paid in over the projection.
        val cumulativeIndexValueDate: IndexValueDate? = cumulativeEntries.lastOrNull()
        val cumulativeValue: Double? = cumulativeIndexValueDate?.value?.toDouble()
        val cumulativeInvestmentAmount = getCumulativeInvestmentAmount(
            value = cumulativeValue,
            portfolioCommonStocks = portfolioCommonStocks,
            initialInvestment = initialInvestment,
            monthlyFixedAmount = monthlyFixedAmount,
            investmentPeriod = investmentPeriod,
        )
        // Only the chosen scenario supplies the final value, the annual rate and the total return;
        // all three series are returned whatever the type. The stable case reports the unshifted
        // annual rate.
        val simulatedInvestmentResultsDataInfo = when (simulatedInvestmentResultsDataType) {
            SimulatedInvestmentResultsDataType.Conservative -> {
                getSimulatedInvestmentResultsDataInfo(
                    entries = conservativeEntries,
                    cumulativeInvestmentAmountData = cumulativeInvestmentAmount,
                    annualizedRateOfReturn = conservativeAnnualizedRateOfReturn,
                )
            }

            SimulatedInvestmentResultsDataType.Stable -> {
                getSimulatedInvestmentResultsDataInfo(
                    entries = stableEntries,
                    cumulativeInvestmentAmountData = cumulativeInvestmentAmount,
                    annualizedRateOfReturn = annualizedRateOfReturn,
                )
            }

            SimulatedInvestmentResultsDataType.Better -> {
                getSimulatedInvestmentResultsDataInfo(
                    entries = betterEntries,
                    cumulativeInvestmentAmountData = cumulativeInvestmentAmount,
                    annualizedRateOfReturn = betterAnnualizedRateOfReturn,
                )
            }
        }
        // annualizedVolatility is the unshifted weighted figure in every scenario.
        return SimulatedInvestmentResultsData(
            conservativeEntries = monthlyAmounts.conservativeEntries,
            stableEntries = monthlyAmounts.stableEntries,
            betterEntries = monthlyAmounts.betterEntries,
            cumulativeEntries = cumulativeEntries,
            cumulativeInvestmentAmountData = cumulativeInvestmentAmount,
            estimatedTotalAssets = simulatedInvestmentResultsDataInfo.estimatedTotalAssets,
            annualizedRateOfReturn = simulatedInvestmentResultsDataInfo.annualizedRateOfReturn,
            annualizedVolatility = annualizedVolatility,
            totalReturn = simulatedInvestmentResultsDataInfo.totalReturn,
        )
    }

    /**
     * Projects month-end values for three scenarios plus the plain running total paid in. Month 0
     * holds the initial amount plus one monthly amount; each scenario grows it by one month, while
     * the cumulative line does not. Each later month adds monthlyFixedAmount to the previous value
     * and applies the scenario's multiplier. Example with initial 10000, monthly 1000 and 1
     * percent a month: 11000 * 1.01 = 11110, then (11110 + 1000) * 1.01 = 12231.1, while the
     * cumulative line goes 11000, 12000.
     */
    private fun getMonthlyAmounts(
        initialInvestment: Int,
        monthlyFixedAmount: Int,
        investmentPeriod: Int,
        conservativeAverageMonthlyReturn: Double,
        stableAverageMonthlyReturn: Double,
        betterAverageMonthlyReturn: Double,
    ): MonthlyAmounts {
        val conservativeEntries: MutableList<IndexValueDate> = mutableListOf()
        val stableEntries: MutableList<IndexValueDate> = mutableListOf()
        val betterEntries: MutableList<IndexValueDate> = mutableListOf()
        val cumulativeEntries: MutableList<IndexValueDate> = mutableListOf()
        val firstInvestment: Int = initialInvestment + monthlyFixedAmount
        // Monthly returns are percentages, so dividing by 100 turns 1.5 into a multiplier of
        // 1.015.
        val conservativeMultiplier = 100.0
        var conservativeMonthlyMultiplier =
            1.0 + conservativeAverageMonthlyReturn / conservativeMultiplier
        var conservativeValue =
            (firstInvestment * conservativeMonthlyMultiplier).toFloat()
        // Read once for month 0. Later months read taiwanTime again, so each date comes from its
        // own read.
        val startDate = taiwanTime
        val stableMultiplier = 100.0
        var stableMonthlyMultiplier = 1.0 + stableAverageMonthlyReturn / stableMultiplier
        var stableValue =
            (firstInvestment * stableMonthlyMultiplier).toFloat()
        val betterMultiplier = 100.0
        var betterMonthlyMultiplier = 1.0 + betterAverageMonthlyReturn / betterMultiplier
        var betterValue =
            (firstInvestment * betterMonthlyMultiplier).toFloat()
        var cumulativeValue = firstInvestment.toFloat()

        conservativeEntries.add(
            IndexValueDate(
                index = 0f,
                value = conservativeValue,
                date = startDate
            )
        )
        stableEntries.add(
            IndexValueDate(
                index = 0f,
                value = stableValue,
                date = startDate
            )
        )
        betterEntries.add(
            IndexValueDate(
                index = 0f,
                value = betterValue,
                date = startDate
            )
        )
        cumulativeEntries.add(
            IndexValueDate(
                index = 0f, value = cumulativeValue, date = startDate
            )
        )
        // The loop gives each list totalMonths entries, month 0 included; 5 years give indexes 0
        // to 59. A period of 0 or less makes the range empty, so each list then holds only the
        // month-0 entry.
        val months = 12
        val totalMonths = investmentPeriod * months
        for (index in 1..<totalMonths) {
            val xAxisIndex = index.toFloat()
            // apply adds index months to the Calendar returned by this read of taiwanTime, which
            // gives the date index months ahead.
            val date = taiwanTime.apply {
                add(Calendar.MONTH, index)
            }
            val monthlyInvestment = monthlyFixedAmount.toFloat()

            // The previous value is read back from the list as a Float, so the rounding from each
            // toFloat carries into the next month.
            val previousConservativeValue = conservativeEntries[index - 1].value
            conservativeValue = ((previousConservativeValue + monthlyInvestment) *
                    conservativeMonthlyMultiplier).toFloat()
            conservativeEntries.add(
                IndexValueDate(
                    index = xAxisIndex,
                    value = conservativeValue,
                    date = date
                )
            )

            val previousStableValue = stableEntries[index - 1].value
            stableValue = ((previousStableValue + monthlyInvestment) *
                    stableMonthlyMultiplier).toFloat()
            stableEntries.add(
                IndexValueDate(
                    index = xAxisIndex,
                    value = stableValue,
                    date = date
                )
            )

            val previousBetterValue = betterEntries[index - 1].value
            betterValue =
                ((previousBetterValue + monthlyInvestment) * betterMonthlyMultiplier).toFloat()
            betterEntries.add(
                IndexValueDate(
                    index = xAxisIndex,
                    value = betterValue,
                    date = date
                )
            )

            val previousCumulativeValue = cumulativeEntries[index - 1].value
            // The cumulative line never grows. After totalMonths entries it ends at initial +
            // totalMonths * monthly; for one year, 10000 + 12 * 1000 = 22000.
            cumulativeValue = previousCumulativeValue + monthlyInvestment
            cumulativeEntries.add(
                IndexValueDate(
                    index = xAxisIndex,
                    value = cumulativeValue,
                    date = date
                )
            )
        }
        return MonthlyAmounts(
            conservativeEntries = conservativeEntries,
            stableEntries = stableEntries,
            betterEntries = betterEntries,
            cumulativeEntries = cumulativeEntries,
        )
    }

    /**
     * (1+r)^(1/12) - 1 = 每月報酬率 (對應年化報酬率)
     */
    private fun getMonthlyReturn(annualizedRateOfReturn: Double): Double {
        val multiplier = 100.00
        // Rates are in percent: 12 becomes 1.12, whose twelfth root is about 1.009489, giving
        // 0.9489. A rate below -100 makes the base negative, and pow with a fractional exponent
        // then returns NaN.
        return ((1.0 + annualizedRateOfReturn / multiplier).pow(1 / 12.0) - 1) * multiplier
    }

    /**
     * Splits the amounts by weight with truncating integer division; initial 10000 at weight 33
     * gives 3300. The initial and monthly parts are truncated separately. value passes through
     * unchanged, and period is the year count times 12.
     */
    private fun getCumulativeInvestmentAmount(
        value: Double?,
        portfolioCommonStocks: List<PortfolioCommonStock>,
        initialInvestment: Int,
        monthlyFixedAmount: Int,
        investmentPeriod: Int,
    ): CumulativeInvestmentAmountData {
        val stocks = portfolioCommonStocks.map { portfolioCommonStock ->
            val id = portfolioCommonStock.id

            val name = portfolioCommonStock.name

            val weight = portfolioCommonStock.weight
            val weightInitialInvestment = initialInvestment * weight / 100
            val weightMonthlyInvestment = weight * monthlyFixedAmount / 100

            return@map CumulativeInvestmentAmountData.Stock(
                id = id,
                name = name,
                initial = weightInitialInvestment,
                monthly = weightMonthlyInvestment,
                years = investmentPeriod,
                period = investmentPeriod * 12,
            )
        }
        return CumulativeInvestmentAmountData(
            value = value,
            stocks = stocks,
        )
    }

    /**
     * Takes the last entry as the projected total. totalReturn is the percent gain over the amount
     * paid in, so 25000 against 22000 gives about 13.64. When nothing was paid in, Double division
     * gives NaN rather than null.
     */
    private fun getSimulatedInvestmentResultsDataInfo(
        entries: List<IndexValueDate>,
        cumulativeInvestmentAmountData: CumulativeInvestmentAmountData?,
        annualizedRateOfReturn: Double?,
    ): SimulatedInvestmentResultsDataInfo {
        val totalAssets = entries.lastOrNull()?.value?.toDouble()
        val cumulativeInvestmentAmount = cumulativeInvestmentAmountData?.value
        return SimulatedInvestmentResultsDataInfo(
            estimatedTotalAssets = totalAssets,
            annualizedRateOfReturn = annualizedRateOfReturn,
            totalReturn = if (totalAssets != null && cumulativeInvestmentAmount != null) {
                (totalAssets - cumulativeInvestmentAmount) / cumulativeInvestmentAmount * 100
            } else {
                null
            }
        )
    }

    /**
     * Back-tests the weighted portfolio against the index series over trailing windows. Stock and
     * index dates are merged into one sorted list. Each stock's net values are scaled by weight on
     * the newest FiveYears.days dates and summed per date. Returns and chart series are then cut
     * from the tail of that sum.
     */
    private suspend fun getHistoricalPerformanceBackTestingData(
        stocks: List<PortfolioCalculationDataStock>,
        historicalPerformanceBackTestingDataType: HistoricalPerformanceBackTestingDataType,
    ): HistoricalPerformanceBackTestingData {
        val dtno102822556Map: Map<Calendar, Dtno102822556> = getDtno102822556Map()
        val dtno103051437MapMap: Map<String, Map<Calendar, Dtno103051437>> =
            getDtno103051437MapMap(stocks = stocks)

        val dateList: List<Calendar> = getDateList(
            dtno102822556Map = dtno102822556Map,
            dtno103051437MapMap = dtno103051437MapMap,
        )
        val weightInfoListList: List<List<HistoricalPerformanceBackTestingDataInfo>> =
            getWeightInfoListList(
                stocks = stocks,
                dtno103051437MapMap = dtno103051437MapMap,
                dateList = dateList
            )
        val infoList: List<HistoricalPerformanceBackTestingDataInfo> =
            getInfoList(weightInfoListList = weightInfoListList)

        // Each window is a count of trailing entries in the merged date list, taken with takeLast,
        // not a span of calendar days. A shorter history gives a shorter window rather than null.
        val threeMonthReturn = getReturn(
            infoList = infoList,
            n = with(HistoricalPerformanceBackTestingDataType) { HistoricalPerformanceBackTestingDataType.ThreeMonths.days },
        )
        val sixMonthReturn = getReturn(
            infoList = infoList,
            n = with(HistoricalPerformanceBackTestingDataType) { HistoricalPerformanceBackTestingDataType.SixMonths.days },
        )
        val oneYearReturn = getReturn(
            infoList = infoList,
            n = with(HistoricalPerformanceBackTestingDataType) { HistoricalPerformanceBackTestingDataType.OneYear.days },
        )
        val threeYearReturn = getReturn(
            infoList = infoList,
            n = with(HistoricalPerformanceBackTestingDataType) { HistoricalPerformanceBackTestingDataType.ThreeYears.days },
        )
        val fiveYearReturn = getReturn(
            infoList = infoList,
            n = with(HistoricalPerformanceBackTestingDataType) { HistoricalPerformanceBackTestingDataType.FiveYears.days },
        )
        // Only the chart series depend on the chosen type; all five returns are computed every
        // time.
        val portfolioEntries = getPortfolioEntries(
            historicalPerformanceBackTestingDataType = historicalPerformanceBackTestingDataType,
            infoList = infoList
        )
        val weightedIndexEntries = getWeightedIndexEntries(
            historicalPerformanceBackTestingDataType = historicalPerformanceBackTestingDataType,
            dtno102822556Map = dtno102822556Map,
            dateList = dateList
        )

        return HistoricalPerformanceBackTestingData(
            nearly3Months = threeMonthReturn,
            nearly6Months = sixMonthReturn,
            nearly1Year = oneYearReturn,
            nearly3Years = threeYearReturn,
            nearly5Years = fiveYearReturn,
            portfolioEntries = portfolioEntries,
            weightedIndexEntries = weightedIndexEntries,
        )
    }

    /**
     * Keys the index records by date. When records share a date, associateBy keeps the last one.
     */
    private suspend fun getDtno102822556Map(): Map<Calendar, Dtno102822556> {
        return dtno102822556Repository.getData().getOrThrow().associateBy { it.date }
    }

    private suspend fun getDtno103051437MapMap(
        stocks: List<PortfolioCalculationDataStock>
    ): Map<String, Map<Calendar, Dtno103051437>> {
        // Each flow fetches one stock's series when it is collected. combine collects every flow
        // in its own coroutine, so the fetches can overlap, and emits once all of them have
        // emitted. A failed fetch throws and ends the whole call.
        val flows = stocks.map {
            flow {
                val dtno103051437Request = Dtno103051437Request(
                    commodityId = it.id
                )
                emit(dtno103051437Repository.getData(dtno103051437Request).getOrThrow())
            }
        }
        // combine over an empty list of flows completes without emitting. With no stocks,
        // firstOrNull therefore gives null, and the empty map is returned.
        return combine(flows) {
            // The key comes from the series' first record, not from the stock. A stock whose
            // series is empty gets the fallback key, so later lookups by its id find nothing and
            // all its prices are null. If two series share an id, the later one wins.
            return@combine it.associate {
                val id = it.firstOrNull()?.id ?: ""
                id to it.associateBy { dtno103051437 ->
                    dtno103051437.date
                }
            }
        }.firstOrNull() ?: mapOf()
    }

    private fun getDateList(
        dtno102822556Map: Map<Calendar, Dtno102822556>,
        dtno103051437MapMap: Map<String, Map<Calendar, Dtno103051437>>,
    ): List<Calendar> {
        // Dates merge only where Calendar.equals holds, which compares the instant and calendar
        // settings such as time zone. The later map lookups by these dates match on the same
        // terms. The merged dates are sorted oldest first.
        val dates = mutableSetOf<Calendar>()
        dates.addAll(dtno102822556Map.keys)
        dtno103051437MapMap.values.forEach {
            dates.addAll(it.keys)
        }
        return dates.toList().sortedBy { it.timeInMillis }
    }

    private fun getWeightInfoListList(
        stocks: List<PortfolioCalculationDataStock>,
        dtno103051437MapMap: Map<String, Map<Calendar, Dtno103051437>>,
        dateList: List<Calendar>,
    ): List<List<HistoricalPerformanceBackTestingDataInfo>> {
        // Keeps only the newest FiveYears.days dates. Every per-stock list is built over this same
        // list, so they all have the same length and their positions line up across stocks.
        val fiveYearDateList = dateList.takeLast(
            with(HistoricalPerformanceBackTestingDataType) { HistoricalPerformanceBackTestingDataType.FiveYears.days }
        )
        return stocks.map { stock ->
            val dtno103051437Map = dtno103051437MapMap[stock.id]
            fiveYearDateList.map {
                val date = it
                // Scales net by the weight percent, so net 10 at weight 60 gives 6. A date with no
                // record for this stock gives null.
                val price = dtno103051437Map?.get(it)?.net?.times((stock.weight / 100f))
                return@map HistoricalPerformanceBackTestingDataInfo(
                    price = price,
                    date = date,
                )
            }
        }
    }

    private fun getInfoList(
        weightInfoListList: List<List<HistoricalPerformanceBackTestingDataInfo>>,
    ): List<HistoricalPerformanceBackTestingDataInfo> {
        // Uses the first stock's list as the template for dates and length, so no stocks gives an
        // empty list. Each price is the sum across stocks and becomes null once any stock lacks
        // that date: 6 + 8 = 14, but 6 + null is null.
        return weightInfoListList.firstOrNull()?.mapIndexed { index: Int, historicalPerformanceBackTestingDataInfo: HistoricalPerformanceBackTestingDataInfo ->
            var sumPrice: Double? = 0.0
            weightInfoListList.forEach {
                val price = it.getOrNull(index)?.price
                val p = if (price != null && sumPrice != null) {
                    sumPrice?.plus(price)
                } else {
                    null
                }
                sumPrice = p
            }

            HistoricalPerformanceBackTestingDataInfo(
                price = sumPrice,
                date = historicalPerformanceBackTestingDataInfo.date,
            )
        } ?: listOf()
    }

    private fun getReturn(
        infoList: List<HistoricalPerformanceBackTestingDataInfo>,
        n: Int,
    ): Double? {
        // n counts trailing entries. Start and end are the first and last non-null sums in the
        // window, so gaps at either edge move them inward; if there are none, the return is null.
        // Start 14 and end 15.4 give 10.
        val infoPrices = infoList.takeLast(n)
        val startPrice = infoPrices.firstOrNull { it.price != null }?.price ?: return null
        val endPrice = infoPrices.lastOrNull { it.price != null }?.price ?: return null
        return (endPrice - startPrice) / startPrice * 100
    }

    private fun getPortfolioEntries(
        historicalPerformanceBackTestingDataType: HistoricalPerformanceBackTestingDataType,
        infoList: List<HistoricalPerformanceBackTestingDataInfo>,
    ): List<IndexValueDate> {
        // Uses the same window rule with the chosen type's count. The baseline is the first
        // non-null sum, and a window with none gives an empty list.
        val infoPrices = infoList.takeLast(
            with(HistoricalPerformanceBackTestingDataType) { historicalPerformanceBackTestingDataType.days }
        )
        val startPrice = infoPrices.firstOrNull { it.price != null }?.price ?: return listOf()
        // Null prices are dropped, but x values come from positions in the window, so the series
        // keeps gaps where data is missing.
        return infoPrices.mapIndexedNotNull { index, historicalPerformanceBackTestingDataInfo ->
            val xValue = index.toFloat()
            val price = historicalPerformanceBackTestingDataInfo.price ?: return@mapIndexedNotNull null
            val yValue = ((price - startPrice) / startPrice * 100).toFloat()
            IndexValueDate(
                index = xValue,
                value = yValue,
                date = historicalPerformanceBackTestingDataInfo.date,
            )
        }
    }

    /**
     * Works like the portfolio series, but over the index's closing prices on the merged dates.
     * Dates found only in stock series give no index point.
     */
    private fun getWeightedIndexEntries(
        historicalPerformanceBackTestingDataType: HistoricalPerformanceBackTestingDataType,
        dtno102822556Map: Map<Calendar, Dtno102822556>,
        dateList: List<Calendar>,
    ): List<IndexValueDate> {
        val dtno102822556s = dateList.takeLast(
            with(HistoricalPerformanceBackTestingDataType) { historicalPerformanceBackTestingDataType.days }
        )
        // Like the portfolio series, the baseline here is the first date of the window on which
        // the index has a close. If the index has none in the window, the whole series is empty.
        val multiplier = dtno102822556s.firstNotNullOfOrNull { dtno102822556Map[it]?.closingPrice }
            ?: return listOf()
        return dtno102822556s.mapIndexedNotNull { index: Int, date: Calendar ->
            val xValue = index.toFloat()
            val dtno102822556Value =
                dtno102822556Map[date]?.closingPrice ?: return@mapIndexedNotNull null
            // Percent change from the window's first close: baseline 20000 and close 21000 give 5.
            val yValue = ((dtno102822556Value - multiplier) / multiplier * 100).toFloat()
            IndexValueDate(
                index = xValue,
                value = yValue,
                date = date,
            )
        }
    }
}
