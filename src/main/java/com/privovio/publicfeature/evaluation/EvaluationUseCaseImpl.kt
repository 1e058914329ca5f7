/*
 * Computes cheap and expensive price bands for every stock with four methods (ROE, EPS, cash
 * dividend, net value), then picks a combined band from either the ROE/EPS pair or the
 * dividend/net-value pair. `refresh` reads the factors from the caller's map and fetches three
 * data sets at the same time. It works out each stock's prices and stability scores, snaps them to
 * exchange ticks and publishes the whole list to a state flow. `getEvaluations` exposes that flow,
 * so a caller must call `refresh` before it shows any data. The NaN value stands for "no
 * valuation" in every step: each formula checks for it, passes it on, or filters it out.
 */
package com.privovio.publicfeature.evaluation

import com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692.Dtno13200692Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724.Dtno23263724Repository
import com.privovio.publicfeature.stockproperty.usecase.StockCategory
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * 股票評價用例實作
 * 負責計算股票 ROE、EPS、股利、淨值法等評價價格
 */
internal class EvaluationUseCaseImpl(
    private val dtno13200692Repository: Dtno13200692Repository,
    private val dtno23263724Repository: Dtno23263724Repository,
    private val stockPropertyUseCase: StockPropertyUseCase,
) : EvaluationUseCase {

    /**
     * Holds the most recent evaluation list. It starts empty and is only replaced as a whole at
     * the end of a `refresh` run. It is never edited item by item, so collectors always see either
     * the old list or the complete new one.
     */
    private val _stockEvaluations = MutableStateFlow<List<StockEvaluation>>(emptyList())
    /**
     * Read-only view handed out by `getEvaluations`, so only this class can write the list.
     */
    private val stockEvaluations = _stockEvaluations.asStateFlow()

    /**
     * 執行股票評價計算
     * 1. 取得各種評價所需資料
     * 2. 計算 ROE、EPS、股利、淨值等各種評價
     * 3. 決定綜合評價來源
     */
    override suspend fun refresh(evaluationMap: Map<EvaluationMethod, EvaluationUseCase.RefreshParam>): Result<Unit> =
        supervisorScope {
            // All arithmetic runs on the Default dispatcher, and only the three data fetches are
            // moved to IO below.
            return@supervisorScope withContext(Dispatchers.Default) {
                // Anything thrown by the body, such as a mapping error or `getOrThrow` on a failed
                // repository result, is caught here instead of escaping `refresh`. Because the
                // state assignment is the last step, a failure part way through leaves the
                // previous list in place.
                runCatching {
                    // 取得各方法的評價參數
                    val roeParam = evaluationMap[EvaluationMethod.ROE]
                        ?: EvaluationUseCase.RefreshParam()
                    // Each method's factor comes from the entry whose key equals the caller's
                    // chosen key. A missing method in the map uses a default `RefreshParam`, and a
                    // key that matches no entry falls back to the method's default parameter. So
                    // this lookup never fails; it only changes which factor is used.
                    val roeCheapFactor =
                        (EvaluationParam.ROE.cheapParams.find { it.key == roeParam.cheapParamKey }
                            ?: EvaluationParam.ROE.defaultCheapParam)
                            .factor.toDouble()
                    val roeExpensiveFactor =
                        (EvaluationParam.ROE.expensiveParams.find { it.key == roeParam.expensiveParamKey }
                            ?: EvaluationParam.ROE.defaultExpensiveParam)
                            .factor.toDouble()
                    val epsParam = evaluationMap[EvaluationMethod.EPS]
                        ?: EvaluationUseCase.RefreshParam()
                    val epsCheapFactor =
                        (EvaluationParam.EPS.cheapParams.find { it.key == epsParam.cheapParamKey }
                            ?: EvaluationParam.EPS.defaultCheapParam)
                            .factor.toDouble()
                    val epsExpensiveFactor =
                        (EvaluationParam.EPS.expensiveParams.find { it.key == epsParam.expensiveParamKey }
                            ?: EvaluationParam.EPS.defaultExpensiveParam)
                            .factor.toDouble()
                    // For the dividend method the factors are used as divisors of the cash
                    // dividend further down, so a smaller factor gives a higher price.
                    val dividendParam = evaluationMap[EvaluationMethod.DIVIDEND]
                        ?: EvaluationUseCase.RefreshParam()
                    val dividendCheapFactor =
                        (EvaluationParam.DIVIDEND.cheapParams.find { it.key == dividendParam.cheapParamKey }
                            ?: EvaluationParam.DIVIDEND.defaultCheapParam)
                            .factor.toDouble()
                    val dividendExpensiveFactor =
                        (EvaluationParam.DIVIDEND.expensiveParams.find { it.key == dividendParam.expensiveParamKey }
                            ?: EvaluationParam.DIVIDEND.defaultExpensiveParam)
                            .factor.toDouble()
                    // For the net-value method the factors work as caps on the historical
                    // price-to-net-value ratios further down, not as multipliers on their own.
                    val netValueParam = evaluationMap[EvaluationMethod.NET_VALUE]
                        ?: EvaluationUseCase.RefreshParam()
                    val netValueCheapFactor =
                        (EvaluationParam.NET_VALUE.cheapParams.find { it.key == netValueParam.cheapParamKey }
                            ?: EvaluationParam.NET_VALUE.defaultCheapParam)
                            .factor.toDouble()
                    val netValueExpensiveFactor =
                        (EvaluationParam.NET_VALUE.expensiveParams.find { it.key == netValueParam.expensiveParamKey }
                            ?: EvaluationParam.NET_VALUE.defaultExpensiveParam)
                            .factor.toDouble()

                    // The three fetches do not depend on each other, so they start together on IO.
                    // A failed repository `Result` is returned as it is and only turned into a
                    // thrown exception by `getOrThrow` after the matching `await`.
                    val evaluationsDeferred = async(Dispatchers.IO) {
                        dtno13200692Repository.getData()
                    }
                    val specialStocksDeferred = async(Dispatchers.IO) {
                        dtno23263724Repository.getData()
                    }
                    val stockPropertiesDeferred = async(Dispatchers.IO) {
                        stockPropertyUseCase.getAllStocks()
                    }

                    // The awaits only collect the results. All three requests are already running,
                    // so the order of the awaits does not change the total wait.
                    val dtno13200692 = evaluationsDeferred.await().getOrThrow()
                    val dtno23263724 = specialStocksDeferred.await().getOrThrow()
                    val stockProperties = stockPropertiesDeferred.await().getOrThrow()

                    // One `StockEvaluation` is built per data row. A row becomes null, and is
                    // dropped from the output, when its stock id has no matching entry in the
                    // stock properties. Dropping happens only at the lookup near the end; every
                    // price is still computed first.
                    val stockEvaluations = dtno13200692.mapNotNull { item ->
                        val eps = item.run {
                            // Prefers next year's after-tax EPS and uses the current after-tax EPS
                            // when next year's is NaN, zero or negative. For example, a next-year
                            // value of -0.5 with a current value of 3.2 gives 3.2. The fallback is
                            // taken as it is, so it can itself be NaN or negative.
                            val eps = epsAfterTaxNextYear
                            if (eps.isNaN() || eps <= 0.0) {
                                epsAfterTax
                            } else {
                                eps
                            }
                        }
                        val roe = item.run {
                            // Next year's profit is used only when it is present and positive;
                            // otherwise the current profit is used, which may be null.
                            val profit =
                                netProfitAfterTaxNextYear.takeIf { profit -> profit != null && profit > 0 }
                                    ?: netProfitAfterTax
                            val theEquity = parentCompanyEquity
                            // 公司若有本期累積虧損，ROE 為負數，模型直接忽略不評估
                            val roe = if (profit != null && profit >= 0 && theEquity != null && theEquity >= 0) {
                                // Equity is divided by 1000 before the profit is divided by it.
                                // For example, a profit of 50 and an equity of 500000 give 50 /
                                // 500 = 0.1. An equity of exactly 0 passes the check and gives
                                // Infinity, or NaN when the profit is also 0. Both of these are
                                // caught by the check below.
                                profit / (theEquity / 1000.0)
                            } else {
                                Double.NaN
                            }
                            return@run roe
                        }
                        val netValue = item.netValuePerShare
                        // ROE 法
                        val roeCheapPrice: Double
                        val roeExpensivePrice: Double
                        // A ROE above 1 (more than 100%), an infinite ROE from zero equity, or a
                        // missing net value gives no ROE band at all.
                        if (roe.isNaN() || roe > 1 || netValue.isNaN()) {
                            roeCheapPrice = Double.NaN
                            roeExpensivePrice = Double.NaN
                        } else {
                            val r = (1 + roe)
                            // Net value is compounded by (1 + ROE) raised to the factor. For
                            // example, a net value of 20, a ROE of 0.1 and a factor of 5 give 20 ×
                            // 1.1^5 ≈ 32.21. Any result of 10 or below becomes NaN, and so does
                            // every price further down.
                            roeCheapPrice =
                                (netValue * r.pow(roeCheapFactor)).takeIfOrNaN { !it.isNaN() && it > 10 }
                            roeExpensivePrice =
                                (r.pow(roeExpensiveFactor) * netValue).takeIfOrNaN { !it.isNaN() && it > 10 }
                        }
                        // roe 穩定度
                        val roeStability = if (roeCheapPrice.isNaN()
                            || roeCheapPrice == 0.0
                            || roeExpensivePrice.isNaN()
                            || roeExpensivePrice == 0.0
                            || item.equityAfterTaxSd.isNaN()
                            || item.equityAfterTaxAvg.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            val years = item.existence
                            // Fewer than three years of existence, or an unknown age, gives a
                            // stability of 0. Here the band exists but has too little history to
                            // rate, which is different from NaN, where there is no band at all.
                            if (years == null || years < 3) {
                                0.0
                            } else {
                                // Stability is 1 minus the coefficient of variation, kept only
                                // inside 0..1. For example, sd 2 and avg 10 give 0.8, while sd 12
                                // and avg 10 give -0.2, which is replaced by 0. A zero average
                                // gives a non-finite value and also ends up as 0. The same formula
                                // is repeated for the other three methods.
                                val roeSd = item.equityAfterTaxSd
                                val roeAvg = item.equityAfterTaxAvg
                                (1 - (roeSd / roeAvg)).toDouble()
                                    .takeIf { it.isFinite() && it in 0.0..1.0 }
                                    ?: 0.0
                            }
                        }
                        // EPS 法
                        val epsCheapPrice: Double = if (eps.isNaN()) {
                            Double.NaN
                        } else {
                            (eps * epsCheapFactor).takeIfOrNaN { !it.isNaN() && it > 10 }
                        }
                        // The expensive EPS price is only computed when the cheap one survived, so
                        // an EPS band is either complete or fully NaN. For example, an EPS of 2
                        // with a cheap factor of 4 gives 8, which is at most 10, so both prices
                        // become NaN.
                        val epsExpensivePrice: Double = if (eps.isNaN() || epsCheapPrice.isNaN()) {
                            Double.NaN
                        } else {
                            (eps * epsExpensiveFactor).takeIfOrNaN { !it.isNaN() && it > 10 }
                        }
                        // eps 穩定度
                        val epsStability = if (epsCheapPrice.isNaN()
                            || epsCheapPrice == 0.0
                            || epsExpensivePrice.isNaN()
                            || epsExpensivePrice == 0.0
                            || item.epsAfterTaxSd.isNaN()
                            || item.epsAfterTaxAvg.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            val years = item.existence
                            if (years == null || years < 3) {
                                0.0
                            } else {
                                val roeSd = item.epsAfterTaxSd
                                val roeAvg = item.epsAfterTaxAvg
                                (1 - (roeSd / roeAvg)).toDouble()
                                    .takeIf { it.isFinite() && it in 0.0..1.0 }
                                    ?: 0.0
                            }
                        }
                        // 股利法
                        val dividendCheapPrice: Double
                        val dividendExpensivePrice: Double
                        // A zero or missing total cash dividend gives no dividend band, which also
                        // keeps the divisions below away from a zero numerator.
                        if (item.totalCashDividends.isNaN() || item.totalCashDividends == 0.0) {
                            dividendCheapPrice = Double.NaN
                            dividendExpensivePrice = Double.NaN
                        } else {
                            // The dividend is divided by a factor that acts like a yield. For
                            // example, a dividend of 3 with a factor of 0.05 gives 60, while a
                            // factor of 0.03 gives 100. Each price is checked against the floor of
                            // 10 on its own, so one side can be NaN while the other is kept.
                            dividendCheapPrice =
                                (item.totalCashDividends / dividendCheapFactor).takeIfOrNaN { !it.isNaN() && it > 10 }
                            dividendExpensivePrice =
                                (item.totalCashDividends / dividendExpensiveFactor).takeIfOrNaN { !it.isNaN() && it > 10 }
                        }
                        // dividend 穩定度
                        val dividendStability = if (dividendCheapPrice.isNaN()
                            || dividendCheapPrice == 0.0
                            || dividendExpensivePrice.isNaN()
                            || dividendExpensivePrice == 0.0
                            || item.totalCashDividendsSd.isNaN()
                            || item.totalCashDividendsAvg.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            val years = item.existence
                            if (years == null || years < 3) {
                                0.0
                            } else {
                                val dividendSd = item.totalCashDividendsSd
                                val dividendAvg = item.totalCashDividendsAvg
                                (1 - (dividendSd / dividendAvg)).toDouble()
                                    .takeIf { it.isFinite() && it in 0.0..1.0 }
                                    ?: 0.0
                            }
                        }
                        // 淨值法
                        val netValueCheapPrice: Double
                        val netValueExpensivePrice: Double
                        // A zero or missing net value per share gives no net-value band.
                        if (netValue.isNaN() || netValue == 0.0) {
                            netValueCheapPrice = Double.NaN
                            netValueExpensivePrice = Double.NaN
                        } else {
                            // The historical low price-to-net-value ratio is capped at the cheap
                            // factor before it is multiplied by the net value. For example, a net
                            // value of 40, a ratio of 0.8 and a factor of 1.0 give 32. A ratio of
                            // 1.3 is capped to 1.0 and gives 40. A NaN ratio gives a NaN price.
                            netValueCheapPrice = (
                                item.lowestPriceNetRatio.takeIf { !it.isNaN() }
                                    ?.run {
                                        if (this >= netValueCheapFactor) {
                                            netValue * netValueCheapFactor
                                        } else {
                                            this * netValue
                                        }
                                    } ?: Double.NaN
                                ).takeIfOrNaN { !it.isNaN() && it > 10 }
                            // Same capping as the cheap side, using the historical high ratio and
                            // the expensive factor.
                            netValueExpensivePrice =
                                (item.highestPriceNetRatio.takeIf { !it.isNaN() }?.run {
                                    if (this >= netValueExpensiveFactor) {
                                        netValue * netValueExpensiveFactor
                                    } else {
                                        this * netValue
                                    }
                                } ?: Double.NaN).takeIfOrNaN { !it.isNaN() && it > 10 }
                        }
                        // 淨值法 穩定度
                        val netValueStability = if (netValueCheapPrice.isNaN()
                            || netValueCheapPrice == 0.0
                            || netValueExpensivePrice.isNaN()
                            || netValueExpensivePrice == 0.0
                            || item.netValuePerShareSd.isNaN()
                            || item.netValuePerShareAvg.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            val years = item.existence
                            if (years == null || years < 3) {
                                0.0
                            } else {
                                val dividendSd = item.netValuePerShareSd
                                val dividendAvg = item.netValuePerShareAvg
                                (1 - (dividendSd / dividendAvg)).toDouble()
                                    .takeIf { it.isFinite() && it in 0.0..1.0 }
                                    ?: 0.0
                            }
                        }
                        // 綜合評價來源
                        val comprehensiveSource: ComprehensiveSource
                        // 綜合評價
                        val prices: List<Double>
                        // ROE/EPS is the combined source only when the stock is absent from the
                        // second data set and at least one cheap and one expensive price exist
                        // across ROE and EPS. Otherwise the dividend/net-value pair is used, even
                        // if it has no prices either.
                        if (!dtno23263724.contains(item.stockId) &&
                            (!roeCheapPrice.isNaN() || !epsCheapPrice.isNaN()) &&
                            (!roeExpensivePrice.isNaN() || !epsExpensivePrice.isNaN())
                        ) {
                            comprehensiveSource = ComprehensiveSource.ROE_EPS
                            prices = listOf(
                                roeCheapPrice,
                                roeExpensivePrice,
                                epsCheapPrice,
                                epsExpensivePrice
                            )
                        } else {
                            comprehensiveSource = ComprehensiveSource.DIVIDEND_NET_VALUE
                            // If either the cheap side or the expensive side has no price in both
                            // dividend and net value, the list is empty. The combined band then
                            // becomes NaN, instead of being built from only one side.
                            prices = if ((dividendCheapPrice.isNaN() && netValueCheapPrice.isNaN()) ||
                                (dividendExpensivePrice.isNaN() && netValueExpensivePrice.isNaN())
                            ) {
                                emptyList()
                            } else {
                                listOf(
                                    dividendCheapPrice,
                                    dividendExpensivePrice,
                                    netValueCheapPrice,
                                    netValueExpensivePrice
                                )
                            }
                        }
                        // The combined band is the lowest and highest of the surviving prices, and
                        // the two ends may come from different methods. For example, [30, 45, NaN,
                        // 50] gives a min of 30 and a max of 50. An empty or all-NaN list gives
                        // NaN for both.
                        val minPrice = prices.filter { !it.isNaN() }.minOrNull() ?: Double.NaN
                        val maxPrice = prices.filter { !it.isNaN() }.maxOrNull() ?: Double.NaN
                        // A band that collapses to one point (min equal to max) or is missing has
                        // no combined stability. Otherwise the same rule of three years or more
                        // applies as for each method.
                        val comprehensiveStability = if (minPrice.isNaN()
                            || minPrice == 0.0
                            || maxPrice.isNaN()
                            || maxPrice == 0.0
                            || minPrice == maxPrice
                        ) {
                            Double.NaN
                        } else {
                            val years = item.existence
                            if (years == null || years < 3) {
                                0.0
                            } else {
                                // The combined stability is the lower of the two stabilities of
                                // the chosen pair, ignoring NaN. For example, 0.7 and NaN give
                                // 0.7, and NaN for both gives NaN.
                                when (comprehensiveSource) {
                                    ComprehensiveSource.ROE_EPS ->
                                        listOf(roeStability, epsStability)

                                    ComprehensiveSource.DIVIDEND_NET_VALUE ->
                                        listOf(dividendStability, netValueStability)
                                }.filter { !it.isNaN() }.minOrNull() ?: Double.NaN
                            }
                        }

                        // `binarySearchBy` only works when `stockProperties` is sorted in
                        // ascending order by id. With any other order the lookup can miss, and a
                        // valid stock would then be dropped. A negative index means the id was not
                        // found, and the row is skipped.
                        stockProperties.binarySearchBy(item.stockId) { it.id }
                            .takeIf { it >= 0 }
                            ?.run { stockProperties.getOrNull(this) }
                            ?.let { property ->
                                val superCheapPrice = getSuperCheapPrice(minPrice, maxPrice)
                                val middlePrice = getMiddlePrice(minPrice, maxPrice)
                                val superExpensivePrice = getSuperExpensivePrice(minPrice, maxPrice)
                                val roeSuperCheapPrice = getSuperCheapPrice(
                                    cheap = roeCheapPrice,
                                    expensive = roeExpensivePrice
                                )
                                val roeMiddlePrice = getMiddlePrice(
                                    cheap = roeCheapPrice,
                                    expensive = roeExpensivePrice
                                )
                                val roeSuperExpensivePrice = getSuperExpensivePrice(
                                    cheap = roeCheapPrice,
                                    expensive = roeExpensivePrice
                                )
                                val epsSuperCheapPrice = getSuperCheapPrice(
                                    cheap = epsCheapPrice,
                                    expensive = epsExpensivePrice
                                )
                                val epsMiddlePrice = getMiddlePrice(
                                    cheap = epsCheapPrice,
                                    expensive = epsExpensivePrice
                                )
                                val epsSuperExpensivePrice = getSuperExpensivePrice(
                                    cheap = epsCheapPrice,
                                    expensive = epsExpensivePrice
                                )
                                val dividendSuperCheapPrice = getSuperCheapPrice(
                                    cheap = dividendCheapPrice,
                                    expensive = dividendExpensivePrice
                                )
                                val dividendMiddlePrice = getMiddlePrice(
                                    cheap = dividendCheapPrice,
                                    expensive = dividendExpensivePrice
                                )
                                val dividendSuperExpensivePrice = getSuperExpensivePrice(
                                    cheap = dividendCheapPrice,
                                    expensive = dividendExpensivePrice
                                )
                                val netValueSuperCheapPrice = getSuperCheapPrice(
                                    cheap = netValueCheapPrice,
                                    expensive = netValueExpensivePrice
                                )
                                val netValueMiddlePrice = getMiddlePrice(
                                    cheap = netValueCheapPrice,
                                    expensive = netValueExpensivePrice
                                )
                                val netValueSuperExpensivePrice = getSuperExpensivePrice(
                                    cheap = netValueCheapPrice,
                                    expensive = netValueExpensivePrice
                                )

                                // Every method's prices are stored next to their tick-rounded
                                // copies, and all use the tick rules of the stock's own category.
                                // NaN prices stay NaN because `roundToTick` returns NaN for them.
                                StockEvaluation(
                                    stockId = item.stockId,
                                    evaluationInfoMap = mapOf(
                                        EvaluationMethod.COMPREHENSIVE to EvaluationInfo.Comprehensive(
                                            superCheapPriceOriginal = superCheapPrice,
                                            cheapPriceOriginal = minPrice,
                                            middlePriceOriginal = middlePrice,
                                            expensivePriceOriginal = maxPrice,
                                            superExpensivePriceOriginal = superExpensivePrice,
                                            superCheapPrice = property.category.roundToTick(
                                                price = superCheapPrice
                                            ),
                                            cheapPrice = property.category.roundToTick(
                                                price = minPrice
                                            ),
                                            middlePrice = property.category.roundToTick(
                                                price = middlePrice
                                            ),
                                            expensivePrice = property.category.roundToTick(
                                                price = maxPrice
                                            ),
                                            superExpensivePrice = property.category.roundToTick(
                                                price = superExpensivePrice
                                            ),
                                            trustRate = comprehensiveStability,
                                            comprehensiveSource = comprehensiveSource
                                        ),
                                        EvaluationMethod.ROE to EvaluationInfo.Roe(
                                            superCheapPriceOriginal = roeSuperCheapPrice,
                                            cheapPriceOriginal = roeCheapPrice,
                                            middlePriceOriginal = roeMiddlePrice,
                                            expensivePriceOriginal = roeExpensivePrice,
                                            superExpensivePriceOriginal = roeSuperExpensivePrice,
                                            superCheapPrice = property.category.roundToTick(
                                                price = roeSuperCheapPrice
                                            ),
                                            cheapPrice = property.category.roundToTick(
                                                price = roeCheapPrice
                                            ),
                                            middlePrice = property.category.roundToTick(
                                                price = roeMiddlePrice
                                            ),
                                            expensivePrice = property.category.roundToTick(
                                                price = roeExpensivePrice
                                            ),
                                            superExpensivePrice = property.category.roundToTick(
                                                price = roeSuperExpensivePrice
                                            ),
                                            trustRate = roeStability,
                                            roe = roe
                                        ),
                                        EvaluationMethod.EPS to EvaluationInfo.Eps(
                                            superCheapPriceOriginal = epsSuperCheapPrice,
                                            cheapPriceOriginal = epsCheapPrice,
                                            middlePriceOriginal = epsMiddlePrice,
                                            expensivePriceOriginal = epsExpensivePrice,
                                            superExpensivePriceOriginal = epsSuperExpensivePrice,
                                            superCheapPrice = property.category.roundToTick(
                                                price = epsSuperCheapPrice
                                            ),
                                            cheapPrice = property.category.roundToTick(
                                                price = epsCheapPrice
                                            ),
                                            middlePrice = property.category.roundToTick(
                                                price = epsMiddlePrice
                                            ),
                                            expensivePrice = property.category.roundToTick(
                                                price = epsExpensivePrice
                                            ),
                                            superExpensivePrice = property.category.roundToTick(
                                                price = epsSuperExpensivePrice
                                            ),
                                            trustRate = epsStability,
                                            eps = eps
                                        ),
                                        EvaluationMethod.DIVIDEND to EvaluationInfo.Dividend(
                                            superCheapPriceOriginal = dividendSuperCheapPrice,
                                            cheapPriceOriginal = dividendCheapPrice,
                                            middlePriceOriginal = dividendMiddlePrice,
                                            expensivePriceOriginal = dividendExpensivePrice,
                                            superExpensivePriceOriginal = dividendSuperExpensivePrice,
                                            superCheapPrice = property.category.roundToTick(
                                                price = dividendSuperCheapPrice
                                            ),
                                            cheapPrice = property.category.roundToTick(
                                                price = dividendCheapPrice
                                            ),
                                            middlePrice = property.category.roundToTick(
                                                price = dividendMiddlePrice
                                            ),
                                            expensivePrice = property.category.roundToTick(
                                                price = dividendExpensivePrice
                                            ),
                                            superExpensivePrice = property.category.roundToTick(
                                                price = dividendSuperExpensivePrice
                                            ),
                                            trustRate = dividendStability,
                                            dividend = item.totalCashDividends
                                        ),
                                        EvaluationMethod.NET_VALUE to EvaluationInfo.NetValue(
                                            superCheapPriceOriginal = netValueSuperCheapPrice,
                                            cheapPriceOriginal = netValueCheapPrice,
                                            middlePriceOriginal = netValueMiddlePrice,
                                            expensivePriceOriginal = netValueExpensivePrice,
                                            superExpensivePriceOriginal = netValueSuperExpensivePrice,
                                            superCheapPrice = property.category.roundToTick(
                                                price = netValueSuperCheapPrice
                                            ),
                                            cheapPrice = property.category.roundToTick(
                                                price = netValueCheapPrice
                                            ),
                                            middlePrice = property.category.roundToTick(
                                                price = netValueMiddlePrice
                                            ),
                                            expensivePrice = property.category.roundToTick(
                                                price = netValueExpensivePrice
                                            ),
                                            superExpensivePrice = property.category.roundToTick(
                                                price = netValueSuperExpensivePrice
                                            ),
                                            trustRate = netValueStability,
                                            netValue = netValue
                                        )
                                    )
                                )
                            }
                    }
                    // The list is published in one assignment, only after every row has been
                    // mapped. Collectors never see a partly built list.
                    _stockEvaluations.value = stockEvaluations
                }
            }
        }

    /**
     * Emits an empty list until the first `refresh` completes the final assignment, and then the
     * latest complete list.
     */
    override fun getEvaluations(): Flow<List<StockEvaluation>> {
        return stockEvaluations
    }

    /**
     * 條件不成立時回傳 NaN
     */
    fun Double.takeIfOrNaN(predicate: (Double) -> Boolean): Double {
        // Turns a failed check into NaN instead of null, so results stay a plain Double. For
        // example, 8.0 checked against "greater than 10" gives NaN.
        return takeIf(predicate) ?: Double.NaN
    }

    /**
     * 根據股票類別選擇 Tick 最小單位。
     * 一般交易股票
     *     01  10 元以下 0.01 元
     *     02  10~50 元 0.05 元
     *     03  50~100 元 0.1 元
     *     04  100~500 元 0.5 元
     *     05  500~1000 元 1 元
     *     06  1000 元以上 5 元
     */
    fun StockCategory.roundToTick(price: Double): Double {
        // NaN is returned before any `BigDecimal` conversion, which would otherwise reject it.
        if (price.isNaN()) return Double.NaN
        return when (this) {
            StockCategory.STOCK,
            StockCategory.STOCK_OTC -> {
                // The price is first rounded half-up to a precision based on its size: 2 decimals
                // below 50, 1 decimal below 500, whole numbers from 500 upward. For example,
                // 123.44 becomes 123.4.
                val scale = when {
                    price < 50 -> 2
                    price < 500 -> 1
                    else -> 0
                }
                val inputPrice = BigDecimal.valueOf(price).setScale(scale, RoundingMode.HALF_UP)
                // The tick size is chosen from the already rounded value, not the raw price. For
                // example, 9.999 rounds to 10.00 and then gets the 0.05 tick.
                val unit = when {
                    inputPrice < BigDecimal.valueOf(10) -> BigDecimal.valueOf(0.01)
                    inputPrice < BigDecimal.valueOf(50) -> BigDecimal.valueOf(0.05)
                    inputPrice < BigDecimal.valueOf(100) -> BigDecimal.valueOf(0.1)
                    inputPrice < BigDecimal.valueOf(500) -> BigDecimal.valueOf(0.5)
                    inputPrice < BigDecimal.valueOf(1000) -> BigDecimal.ONE
                    else -> BigDecimal.valueOf(5.0)
                }
                val mod = inputPrice.remainder(unit)
                // Below 500 the price is raised to the next tick when it is not already on one.
                // For example, 23.47 with a tick of 0.05 has a remainder of 0.02, so it gets a
                // margin of 0.03 and becomes 23.50. Likewise, 123.4 with a tick of 0.5 becomes
                // 123.5.
                val margin = when {
                    price < 500 -> {
                        when {
                            mod.compareTo(unit) == 0 || mod.signum() == 0 -> BigDecimal.ZERO
                            else -> unit - mod
                        }
                    }

                    else -> {
                        // From 500 upward the value is already a whole number, so with a tick of 1
                        // the remainder is always 0 and the value stays as it is. With a tick of 5
                        // the direction depends on the last digit.
                        when {
                            mod.signum() == 0 -> BigDecimal.ZERO
                            else -> {
                                // The last digit decides the direction. For example, 1234 has a
                                // remainder of 4 against 10, which is below the tick, so it moves
                                // down by 1234 rem 5 = 4 to 1230. 1237 has a remainder of 7, so it
                                // moves up by 5 - 2 = 3 to 1240.
                                val mod1 = inputPrice.remainder(BigDecimal.valueOf(10))
                                val input5 = mod1.compareTo(unit) < 0
                                when {
                                    input5 -> mod.negate()
                                    else -> unit - mod
                                }
                            }
                        }
                    }
                }
                // The result stays a multiple of the tick used, returned as a Double.
                return inputPrice.add(margin).toDouble()
            }

            // The `when` is the returned value, so every category needs a branch here.
            StockCategory.ETF,
            StockCategory.ETN -> {
                // ETF and ETN prices are always rounded to 2 decimals, with a tick of 0.01 below
                // 50 and 0.05 from 50 upward. Below 50 the remainder is therefore always 0, and
                // only the half-up rounding applies.
                val eventInputPrice = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP)
                val unit = when {
                    eventInputPrice < BigDecimal.valueOf(50) -> BigDecimal.valueOf(0.01)
                    else -> BigDecimal.valueOf(0.05)
                }
                val mod = eventInputPrice.remainder(unit)
                val margin = when {
                    mod.compareTo(unit) == 0 || mod.signum() == 0 -> BigDecimal.ZERO
                    else -> unit - mod
                }
                // From 50 upward the price is raised to the next 0.05 tick. For example, 51.23 has
                // a remainder of 0.03 and becomes 51.25.
                eventInputPrice.add(margin).toDouble()
            }
        }
    }

    /**
     * The midpoint of the band. For example, cheap 30 and expensive 50 give 40. A NaN end gives
     * NaN.
     */
    fun getMiddlePrice(cheap: Double, expensive: Double): Double {
        return (cheap + expensive) / 2
    }

    /**
     * Extends the band below the cheap end by half its width. For example, 30 and 50 give 30 - 10
     * = 20. The result can be zero or negative when the band is wide compared with the cheap
     * price.
     */
    fun getSuperCheapPrice(cheap: Double, expensive: Double): Double {
        return cheap - (expensive - cheap) / 2
    }

    /**
     * Extends the band above the expensive end by half its width. For example, 30 and 50 give 50 +
     * 10 = 60.
     */
    fun getSuperExpensivePrice(cheap: Double, expensive: Double): Double {
        return expensive + (expensive - cheap) / 2
    }
}
