/*
 * Tests the portfolio use cases with in-memory sources instead of a server: EtfRepository serves
 * fixed ETF rows, anonymous objects serve daily net values and index closes, and unreachable()
 * builds proxies that fail the test if called. Each test works out the expected figures by hand,
 * such as weighted return, volatility as the root of summed squared weighted volatilities, monthly
 * compounding and the percentage change of a weighted net value, and compares them with the use
 * case's results. The last test drives the custom-portfolio editing of weights and the
 * minimum-weight correction.
 */
package com.privovio.publicfeature.domain.usecase

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.page_publicfeature.usecase.etf.portfolio.recommend.data.PortfolioRecommendDataTag
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.StockCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.Dtno102822556Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.data.Dtno102822556
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.Dtno103051437Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437Request
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.GetPortfolioCalculationUseCase
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.HistoricalPerformanceBackTestingDataType
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.PortfolioCalculationDataStock
import com.privovio.publicfeature.domain.usecase.portfolio.calculation.data.SimulatedInvestmentResultsDataType
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonType
import com.privovio.publicfeature.domain.usecase.portfolio.custom.GetCustomPortfolioUseCase
import com.privovio.publicfeature.domain.usecase.portfolio.custom.data.CustomPortfolioDataStock
import com.privovio.publicfeature.domain.usecase.portfolio.recommend.GetPortfolioRecommendUseCase
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The portfolio rules: weighted return and volatility of the preset portfolios, the simulated
 * investment and the back test of a portfolio, and the weights a user edits in a custom one.
 */
@RunWith(RobolectricTestRunner::class)
class PortfolioRulesTest {

    /**
     * Only the figures a test sets are filled; the name equals the id and every other figure is
     * null, empty or false. assetType is what the preset test reads back as bondType.
     */
    private fun etf(
        id: String,
        closing: Double? = null,
        threeYearReturn: Double? = null,
        threeYearVolatility: Double? = null,
        historicalReturn: Double? = null,
        historicalVolatility: Double? = null,
        assetType: String = "股票型",
    ) = Dtno102718103(
        id = id, name = id, assetType = assetType, investmentArea = "台灣", recentDaysClosingPrice = closing,
        annualizedRateOfReturnInThePastThreeYears = threeYearReturn, volatilityInThePastThreeYears = threeYearVolatility,
        historicalAnnualizedRateOfReturn = historicalReturn, historicalVolatility = historicalVolatility,
        datesInTheLastThreeYears = null, netAssetReturnRateInThePastThreeYears = null,
        standardDeviationInTheLastThreeYears = null, fundListingDate = null, historicalEquityReturnRate = null,
        historicalStandardDeviation = null, etfTypeCode = "", establishedLessThanOneYearAgo = false,
        establishedLessThanThreeYearsAgo = false
    )

    /**
     * Returns only the requested ids it holds, so an id missing from the list is also missing from
     * the map; the preset test uses this for 00697B.
     */
    private class EtfRepository(private val etfs: List<Dtno102718103>) : Dtno102718103Repository {
        // The id list of every request, in call order.
        val asked = mutableListOf<List<String>>()
        override suspend fun getData(param: Dtno102718103Request): Result<Map<String, Dtno102718103>> {
            asked += param.commodityIds
            return Result.success(etfs.filter { it.id in param.commodityIds }.associateBy { it.id })
        }
    }

    /** The stock calculation source the custom and calculation use cases hold; these rules never reach it. */
    private val unusedCalculations = StockCalculationRepositoryImpl(unreachable(), unreachable())

    /**
     * A JDK dynamic proxy, so T must be an interface; any call on it throws an AssertionError
     * naming the method, which fails the test that reached it.
     */
    private inline fun <reified T> unreachable(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("reached ${method.name}")
        } as T

    /**
     * clear() zeroes the time fields; a day past the month's end rolls over because Calendar is
     * lenient by default, so day(40) is the ninth of the following month, which the hundred-day
     * test relies on.
     */
    private fun day(dayOfMonth: Int): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).apply {
        clear()
        set(2024, Calendar.MARCH, dayOfMonth)
    }

    @Test
    fun presetPortfolioWeighsThreeYearFiguresFirstAndAddsVolatilityAsSquares() = runBlocking {
        // 穩健資產: 0050 35%, 00713 35%, 00697B 30%. 00713 has only historical figures, 00697B none.
        val repository = EtfRepository(
            listOf(
                etf("0050", threeYearReturn = 10.0, threeYearVolatility = 20.0, historicalReturn = 99.0, historicalVolatility = 99.0),
                etf("00713", historicalReturn = 6.0, historicalVolatility = 10.0, assetType = "高股息"),
            )
        )
        // The use case is invoked directly, with no argument.
        val recommends = GetPortfolioRecommendUseCase(repository)().getOrThrow()

        // One portfolio for each type, in entries() order.
        assertEquals(PortfolioCommonType.entries(), recommends.map { it.type })
        val balance = recommends.first { it.type == PortfolioCommonType.StockAndBondBalance }
        // 00697B is held though the table has no row for it, so the holdings come from the preset,
        // not from the table.
        assertEquals(listOf("0050", "00713", "00697B"), balance.stocks.map { it.id })
        assertEquals(listOf(35, 35, 30), balance.stocks.map { it.weight })
        // A holding with no table row gets an empty bondType.
        assertEquals(listOf("股票型", "高股息", ""), balance.stocks.map { it.bondType })

        // 10% * 0.35 + 6% * 0.35; a holding missing from the table adds nothing.
        assertEquals(5.6, balance.info.annualizedRateOfReturn, 1e-9)
        // sqrt(0.35² * 0.20² + 0.35² * 0.10²) * 100, not a weighted sum of volatilities.
        assertEquals(sqrt(0.35.pow(2) * 0.2.pow(2) + 0.35.pow(2) * 0.1.pow(2)) * 100, balance.info.annualizedVolatility, 1e-9)
        // Ten years of 1,000 a month on 10,000, compounding at the weighted monthly rate.
        val monthly = (1.1.pow(1 / 12.0) - 1) * 0.35 + (1.06.pow(1 / 12.0) - 1) * 0.35
        // Ten years, one payment a month.
        val months = 120
        // The lump sum compounds for all 120 months; each payment grows from the month it is paid
        // in, which adds the extra (1 + monthly) factor.
        val expected = 10_000 * (1 + monthly).pow(months) + 1_000 * (1 + monthly) * (((1 + monthly).pow(months) - 1) / monthly)
        // The tolerance is relative, 0.01% of the expected amount.
        assertEquals(expected, balance.info.estimatedAssetsAfterTenYears, expected * 1e-4)

        assertEquals(
            listOf(PortfolioRecommendDataTag.Offensive, PortfolioRecommendDataTag.AssetGrowth),
            with(PortfolioCommonType) { PortfolioCommonType.TechnologyValueAdded.getTags() }
        )
    }

    @Test
    fun simulationCompoundsMonthlyAndTheBackTestWeighsNetValuesOnSharedDates() = runBlocking {
        // Both ETFs return 12.68% a year; only A has volatility.
        val etfs = EtfRepository(
            listOf(
                etf("A", threeYearReturn = 12.68, threeYearVolatility = 10.0),
                etf("B", threeYearReturn = 12.68, threeYearVolatility = 0.0),
            )
        )
        // Net values: B has no value on the 2nd, so that date has no portfolio value.
        val nets = mapOf(
            "A" to listOf(1 to 10.0, 2 to 11.0, 3 to 12.0, 4 to 12.0),
            "B" to listOf(1 to 20.0, 3 to 22.0, 4 to 24.0),
        )
        // Answers the net values of whichever commodity is asked, through nets.
        val netRepository = object : Dtno103051437Repository {
            override suspend fun getData(param: Dtno103051437Request) = Result.success(
                nets.getValue(param.commodityId).map { (d, net) -> Dtno103051437(day(d), param.commodityId, param.commodityId, net, null) }
            )
        }
        // The weighted index: no close on the 3rd.
        val indexRepository = object : Dtno102822556Repository {
            override suspend fun getData() = Result.success(
                listOf(1 to 100.0, 2 to 110.0, 4 to 90.0).map { (d, close) -> Dtno102822556(day(d), close, null) }
            )
        }
        // The calculation source is the failing proxy, so these results must come from the ETF,
        // net value and index sources alone.
        val useCase = GetPortfolioCalculationUseCase(etfs, unusedCalculations, netRepository, indexRepository)
        fun stock(id: String, weight: Int) = PortfolioCalculationDataStock(
            bondType = "", countryType = "", id = id, name = id, monthlyInvestmentAmount = 0, shares = 0,
            weight = weight, closingPrice = 1.0, edited = false
        )
        val stocks = listOf(stock("A", 60), stock("B", 40))

        // investmentPeriod is in years: one year gives twelve monthly points.
        val stable = useCase.getCalculationResult(
            stocks, initialInvestment = 10_000, monthlyFixedAmount = 1_000, investmentPeriod = 1,
            simulatedInvestmentResultsDataType = SimulatedInvestmentResultsDataType.Stable,
            historicalPerformanceBackTestingDataType = HistoricalPerformanceBackTestingDataType.ThreeMonths
        ).getOrThrow()
        val simulated = stable.simulatedInvestmentResultsData

        // One point a month; principal: 10,000 + 12 * 1,000.
        assertEquals(12, simulated.cumulativeEntries.size)
        // Principal: 10,000 + 12 × 1,000 = 22,000.
        assertEquals(22_000f, simulated.cumulativeEntries.last().value)
        assertEquals(22_000.0, simulated.cumulativeInvestmentAmountData?.value)
        // 60/40 of 10,000 and 1,000 for each stock, twelve payments.
        assertEquals(
            listOf(Triple(6_000, 600, 12), Triple(4_000, 400, 12)),
            simulated.cumulativeInvestmentAmountData?.stocks?.map { Triple(it.initial, it.monthly, it.period) }
        )
        // 12.68% a year is about 1% a month; the first point already holds one month of growth.
        val stableRate = 1.1268.pow(1 / 12.0)
        // 1.1268 to the power 1/12 is about 1.01; the first point grows the 10,000 and the first
        // 1,000 by one month.
        var value = 11_000 * stableRate
        assertEquals(value, simulated.stableEntries.first().value.toDouble(), 0.01)
        // Each following month adds 1,000 and then grows by one month.
        repeat(11) { value = (value + 1_000) * stableRate }
        // The entries hold floats, hence the wider tolerance on the larger value.
        assertEquals(value, simulated.stableEntries.last().value.toDouble(), 0.5)
        assertEquals(simulated.stableEntries.last().value.toDouble(), simulated.estimatedTotalAssets!!, 1e-9)
        // Total return is the gain over the 22,000 principal, in percent.
        assertEquals((value - 22_000) / 22_000 * 100, simulated.totalReturn!!, 1e-3)
        assertEquals(12.68, simulated.annualizedRateOfReturn!!, 1e-9)
        // Only A is volatile: sqrt(0.6² * 0.1²) * 100 = 6, so the scenarios are 12.68 ∓ 6.
        assertEquals(6.0, simulated.annualizedVolatility!!, 1e-9)
        // The conservative series ends below the stable one and the better series above it.
        assertTrue(simulated.conservativeEntries.last().value < simulated.stableEntries.last().value)
        assertTrue(simulated.betterEntries.last().value > simulated.stableEntries.last().value)

        val conservative = useCase.getCalculationResult(
            stocks, 10_000, 1_000, 1, SimulatedInvestmentResultsDataType.Conservative,
            HistoricalPerformanceBackTestingDataType.ThreeMonths
        ).getOrThrow().simulatedInvestmentResultsData
        // 12.68 − 6 = 6.68, the rate lowered by the volatility.
        assertEquals(6.68, conservative.annualizedRateOfReturn!!, 1e-9)
        // Estimated total assets follow the series of the chosen scenario, here the conservative
        // one.
        assertEquals(conservative.conservativeEntries.last().value.toDouble(), conservative.estimatedTotalAssets!!, 1e-9)

        // Portfolio value: 0.6 A + 0.4 B on each date: 14, (none), 16, 16.8.
        val backTest = stable.historicalPerformanceBackTestingData
        // (16.8 − 14) / 14 × 100 = 20, from the first to the last portfolio value.
        assertEquals(20.0, backTest.nearly3Months!!, 1e-4)
        // Positions follow the dates: the 2nd has no value, so position 1 is skipped.
        assertEquals(listOf(0f, 2f, 3f), backTest.portfolioEntries.map { it.index })
        // Each value is the change from the first portfolio value, 14, in percent: 0, (16 − 14) /
        // 14 × 100 and 20.
        listOf(0.0, 200 / 14.0, 20.0).zip(backTest.portfolioEntries).forEach { (expected, entry) ->
            assertEquals(expected, entry.value.toDouble(), 1e-4)
        }
        // The index series starts at its first date's close; the 3rd keeps its place but has no point.
        assertEquals(listOf(0f to 0f, 1f to 10f, 3f to -10f), backTest.weightedIndexEntries.map { it.index to it.value })
    }

    @Test
    fun theThreeMonthBackTestLooksBackSixtyTradingDays() = runBlocking {
        // A single ETF holding the whole weight, so the portfolio value equals its net value.
        val etfs = EtfRepository(listOf(etf("A", threeYearReturn = 10.0, threeYearVolatility = 0.0)))
        val netRepository = object : Dtno103051437Repository {
            // A hundred days of net values, 101 to 200.
            override suspend fun getData(param: Dtno103051437Request) = Result.success(
                (1..100).map { d -> Dtno103051437(day(d), "A", "A", 100.0 + d, null) }
            )
        }
        val indexRepository = object : Dtno102822556Repository {
            override suspend fun getData() = Result.success((1..100).map { d -> Dtno102822556(day(d), 1_000.0, null) })
        }
        val useCase = GetPortfolioCalculationUseCase(etfs, unusedCalculations, netRepository, indexRepository)
        val stock = PortfolioCalculationDataStock(
            bondType = "", countryType = "", id = "A", name = "A", monthlyInvestmentAmount = 0, shares = 0,
            weight = 100, closingPrice = 1.0, edited = false
        )

        val backTest = useCase.getCalculationResult(
            listOf(stock), 10_000, 1_000, 1, SimulatedInvestmentResultsDataType.Stable,
            HistoricalPerformanceBackTestingDataType.ThreeMonths
        ).getOrThrow().historicalPerformanceBackTestingData

        // A year is 240 trading days, so three months are the last 60: net values 141 to 200.
        assertEquals(60, backTest.portfolioEntries.size)
        // (200 − 141) / 141 × 100, about 41.84.
        assertEquals((200.0 - 141) / 141 * 100, backTest.nearly3Months!!, 1e-4)
    }

    @Test
    fun customWeightsFollowTheUserInputAndTheMinimumOfTheirSize() = runBlocking {
        // No ETF rows are needed; only the editing of weights is tested.
        val useCase = GetCustomPortfolioUseCase(EtfRepository(emptyList()), unusedCalculations)
        fun stock(id: String, weight: Int, price: Double?) =
            CustomPortfolioDataStock(id = id, name = id, amount = 0, shares = null, weight = weight, closingPrice = price, edited = false)
        // C has no closing price.
        val stocks = listOf(stock("A", 50, 100.0), stock("B", 0, 50.0), stock("C", 50, null))

        // "30" typed over a 0% weight loses its trailing zero: the 0 was already in the field.
        val typed = useCase.updateCustomPortfolioDataStock(stocks, "30", inputIndex = 1, monthlyFixedAmount = 10_000)
        // Only B changes; A and C keep 50.
        assertEquals(listOf(50, 3, 50), typed.map { it.weight })
        // Only the stock at inputIndex is marked edited.
        assertEquals(listOf(false, true, false), typed.map { it.edited })
        // Amounts and shares are recomputed for every stock; no closing price gives no shares.
        assertEquals(listOf(5_000, 300, 5_000), typed.map { it.amount })
        // Shares are amount divided by closing price: 5,000 / 100 = 50 and 300 / 50 = 6; C, with
        // no price, gets null.
        assertEquals(listOf(50, 6, null), typed.map { it.shares })

        // Input above 100 gives 100.
        assertEquals(100, useCase.updateCustomPortfolioDataStock(stocks, "150", 0, 10_000)[0].weight)
        // A negative input leaves the weight at 50.
        assertEquals(50, useCase.updateCustomPortfolioDataStock(stocks, "-5", 0, 10_000)[0].weight)
        val cleared = useCase.updateCustomPortfolioDataStock(stocks, "", 2, 10_000)[2]
        // An empty input gives zeros, and C's shares are 0 here, not null as with a weight and no
        // price.
        assertEquals(Triple(0, 0, 0), Triple(cleared.weight, cleared.amount, cleared.shares))

        // Fewer than four stocks need 10% each, four or more need 5%.
        val three = useCase.getAutomaticCorrectionStocks(listOf(stock("A", 5, 10.0), stock("B", 50, 10.0), stock("C", 45, 10.0)), 1_000)
        // A's 5 is raised to 10 and the others are kept, so the weights add up to 105 and are not
        // scaled back.
        assertEquals(listOf(10, 50, 45), three.map { it.weight })
        // Amounts follow the corrected weights: 10%, 50% and 45% of 1,000.
        assertEquals(listOf(100, 500, 450), three.map { it.amount })
        val four = useCase.getAutomaticCorrectionStocks(
            listOf(stock("A", 3, 10.0), stock("B", 30, 10.0), stock("C", 30, 10.0), stock("D", 37, 10.0)), 1_000
        )
        // With four stocks, A's 3 is raised to 5, giving a total of 102.
        assertEquals(listOf(5, 30, 30, 37), four.map { it.weight })
    }
}
