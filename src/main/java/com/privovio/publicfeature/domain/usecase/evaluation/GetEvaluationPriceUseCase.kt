/*
 * Computes valuation price bands for stocks from fundamental data and publishes them through a
 * state flow that the query methods read. refresh first resolves the tolerance factors for each
 * method from the caller's keys. It then fetches the two repositories concurrently and looks up
 * commodity specs. For every stock it derives an ROE, EPS, dividend and net-value band, plus a
 * comprehensive band with a trust rate, and rounds each price with that stock's commodity. The
 * getEvaluation methods only filter the latest list, so they emit empty results until a refresh
 * has succeeded.
 */
package com.privovio.publicfeature.domain.usecase.evaluation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692.Dtno13200692Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724.Dtno23263724Repository
import com.privovio.publicfeature.domain.extension.hasTwPriceTick
import com.privovio.publicfeature.domain.extension.roundToTwTick
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.evaluation.ComprehensiveSource
import com.privovio.publicfeature.evaluation.EvaluationInfo
import com.privovio.publicfeature.evaluation.EvaluationMethod
import com.privovio.publicfeature.evaluation.EvaluationParam
import com.privovio.publicfeature.evaluation.StockEvaluation
import kotlin.math.pow
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * 使用案例：取得股票估價資料
 *
 * 負責從資料中心取得基本面數據、特殊股票清單與商品規格，
 * 並透過內建的估價演算法計算出平價、便宜價與昂貴價。
 *
 * 此 UseCase 允許呼叫方指定 ROE、EPS、股利與淨值法的寬容度參數，
 * 並額外提供依台股報價單位進位後的價格。
 */
class GetEvaluationPriceUseCase(
    private val dtno13200692Repository: Dtno13200692Repository,
    private val dtno23263724Repository: Dtno23263724Repository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 重新整理參數欄位
     *
     * @param cheapParamKey 便宜價的計算寬容度索引鍵
     * @param expensiveParamKey 昂貴價的計算寬容度索引鍵
     */
    class RefreshParam(
        val cheapParamKey: String = EvaluationParam.defaultKey,
        val expensiveParamKey: String = EvaluationParam.defaultKey
    )

    /**
     * 目前的評價資料狀態流。
     */
    private val _stockEvaluations = MutableStateFlow<List<StockEvaluation>>(emptyList())
    /**
     * Read-only view handed out by getEvaluations; only refresh writes the mutable backing field,
     * and it replaces the whole list at once.
     */
    private val stockEvaluations: StateFlow<List<StockEvaluation>> = _stockEvaluations.asStateFlow()

    /**
     * 重新整理資料並重新計算評價公式。
     * 會同時向資料中心請求估價數據與特殊股票清單，再取得商品規格，
     * 對每一檔有商品規格的股票執行評價公式，計算出平價、各方法便宜價與昂貴價。
     */
    suspend fun refresh(
        evaluationMap: Map<EvaluationMethod, RefreshParam> = EvaluationParam.entries.associate {
            /**
             * By default every EvaluationParam entry maps its method to the default cheap and
             * expensive keys. A caller-supplied map may omit methods, which then fall back to
             * RefreshParam() inside refresh.
             */
            it.method to RefreshParam(EvaluationParam.defaultKey, EvaluationParam.defaultKey)
        }
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Any thrown exception, including getOrThrow on a failed repository or commodity result,
        // becomes Result.failure. Because the flow is assigned only as the last step, a failed
        // refresh leaves the previous evaluations in place.
        runCatching {
            // A method missing from evaluationMap gets a RefreshParam with both keys at
            // EvaluationParam.defaultKey.
            val getRefreshParam: (EvaluationMethod) -> RefreshParam = { method ->
                (evaluationMap[method] ?: RefreshParam())
            }
            // 依索引鍵找出寬容度參數，找不到時使用預設參數
            val getCheapFactor: (EvaluationParam, String) -> Double = { param, key ->
                (param.cheapParams.firstOrNull { it.key == key } ?: param.defaultCheapParam)
                    .factor.toDouble()
            }
            // Same lookup as getCheapFactor but over expensiveParams; an unknown key selects the
            // default parameter instead of failing.
            val getExpensiveFactor: (EvaluationParam, String) -> Double = { param, key ->
                (param.expensiveParams.firstOrNull { it.key == key } ?: param.defaultExpensiveParam)
                    .factor.toDouble()
            }
            // The eight factors are resolved once per refresh and shared by every stock in the
            // loop below.
            val roeParam = getRefreshParam(EvaluationMethod.ROE)
            val roeCheapFactor = getCheapFactor(EvaluationParam.ROE, roeParam.cheapParamKey)
            val roeExpensiveFactor =
                getExpensiveFactor(EvaluationParam.ROE, roeParam.expensiveParamKey)
            val epsParam = getRefreshParam(EvaluationMethod.EPS)
            val epsCheapFactor = getCheapFactor(EvaluationParam.EPS, epsParam.cheapParamKey)
            val epsExpensiveFactor =
                getExpensiveFactor(EvaluationParam.EPS, epsParam.expensiveParamKey)
            val dividendParam = getRefreshParam(EvaluationMethod.DIVIDEND)
            val dividendCheapFactor =
                getCheapFactor(EvaluationParam.DIVIDEND, dividendParam.cheapParamKey)
            val dividendExpensiveFactor =
                getExpensiveFactor(EvaluationParam.DIVIDEND, dividendParam.expensiveParamKey)
            val netValueParam = getRefreshParam(EvaluationMethod.NET_VALUE)
            val netValueCheapFactor =
                getCheapFactor(EvaluationParam.NET_VALUE, netValueParam.cheapParamKey)
            val netValueExpensiveFactor =
                getExpensiveFactor(EvaluationParam.NET_VALUE, netValueParam.expensiveParamKey)

            // Both repository requests start before either is awaited, so they run concurrently on
            // the IO dispatcher while the arithmetic stays on the compute dispatcher.
            val evaluationsDeferred = async(dispatcherProvider.io()) { dtno13200692Repository.getData() }
            val specialStocksDeferred = async(dispatcherProvider.io()) { dtno23263724Repository.getData() }

            // getOrThrow turns a failed Result into an exception that runCatching catches. The
            // special-stock ids go into a set for the membership test in the method choice.
            val evaluationDcList = evaluationsDeferred.await().getOrThrow()
            val specialStocks = specialStocksDeferred.await().getOrThrow().toSet()

            // Ids are de-duplicated before the commodity query, and the returned map holds only
            // commodities that pass hasTwPriceTick.
            val commodities =
                getCommodityMap(evaluationDcList.map { it.stockId }.distinct())

            // Every price below is a Double in which NaN means not available. NaN propagates
            // through the arithmetic and is filtered out only when the comprehensive min and max
            // are taken.
            val evaluations =
                evaluationDcList.mapNotNull { evaluationDc ->
                    val stockId = evaluationDc.stockId

                    // The next-year profit is used only when it is present and positive; otherwise
                    // netProfitAfterTax is used, which may itself be null.
                    val netProfitAfterTaxThisYearOrLast =
                        evaluationDc.netProfitAfterTaxNextYear
                            ?.takeIf {
                                it > 0
                            }
                            ?: evaluationDc.netProfitAfterTax
                    val parentCompanyEquity =
                        evaluationDc.parentCompanyEquity
                    // ROE needs both inputs non-null and non-negative. Example: profit 120 and
                    // parentCompanyEquity 1,000,000 give 120 / (1,000,000 / 1000) = 0.12. Zero
                    // equity passes this check: a positive profit then gives Infinity, which the
                    // roe > 1.0 test below rejects, and a zero profit gives NaN.
                    val roe =
                        if (netProfitAfterTaxThisYearOrLast != null
                            && netProfitAfterTaxThisYearOrLast >= 0
                            && parentCompanyEquity != null
                            && parentCompanyEquity >= 0
                        ) {
                            netProfitAfterTaxThisYearOrLast / (parentCompanyEquity / 1000.0)
                        } else {
                            Double.NaN
                        }
                    val netValuePerShare =
                        evaluationDc.netValuePerShare
                    // A NaN ROE, an ROE above 1.0 or a NaN net value per share gives no ROE price.
                    // Otherwise net value per share is scaled by (1 + roe) raised to the factor;
                    // e.g. roe 0.12, factor 2 and net value 50 give 1.2544 × 50 = 62.72.
                    // takeIfOrNaN then turns any result of 10 or less into NaN, as it does for
                    // every method's prices.
                    val roeCheapPrice =
                        if (roe.isNaN()
                            || roe > 1.0
                            || netValuePerShare.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            ((1 + roe).pow(roeCheapFactor) * netValuePerShare)
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    // Same formula with the expensive factor. The cheap and expensive ROE prices
                    // are filtered independently, so one can be NaN while the other is kept.
                    val roeExpensivePrice =
                        if (roe.isNaN()
                            || roe > 1.0
                            || netValuePerShare.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            ((1 + roe).pow(roeExpensiveFactor) * netValuePerShare)
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    val equityAfterTaxSd =
                        evaluationDc.equityAfterTaxSd
                    val equityAfterTaxAvg =
                        evaluationDc.equityAfterTaxAvg
                    val existence =
                        evaluationDc.existence
                    // The trust rate is 1 minus sd / avg, and anything outside 0..1 becomes 0.
                    // Example: sd 2 and avg 10 give 0.8, while sd 12 and avg 10 give -0.2, stored
                    // as 0.0. It is NaN when either price is missing or zero or the statistics are
                    // NaN, and 0.0 when existence is null or below 3. The other three methods
                    // repeat this rule with their own statistics.
                    val roeStability =
                        if (roeCheapPrice.isNaN()
                            || roeCheapPrice == 0.0
                            || roeExpensivePrice.isNaN()
                            || roeExpensivePrice == 0.0
                            || equityAfterTaxSd.isNaN()
                            || equityAfterTaxAvg.isNaN()
                        ) {
                            Double.NaN
                        } else if (existence == null || existence < 3) {
                            0.0
                        } else {
                            (1 - equityAfterTaxSd / equityAfterTaxAvg).takeIf {
                                it in 0.0..1.0
                            } ?: 0.0
                        }

                    // A NaN or non-positive next-year EPS falls back to epsAfterTax without
                    // further checks. A NaN fallback leaves both EPS prices NaN, and a negative
                    // one yields negative prices that the greater-than-10 filter removes.
                    val epsAfterTaxNextYear =
                        evaluationDc.epsAfterTaxNextYear
                            .run {
                                if (this.isNaN() || this <= 0) {
                                    evaluationDc.epsAfterTax
                                } else {
                                    this
                                }
                            }
                    // The EPS price is EPS times the factor; e.g. EPS 3 and factor 15 give 45.
                    val epsCheapPrice =
                        if (epsAfterTaxNextYear.isNaN()) {
                            Double.NaN
                        } else {
                            (epsAfterTaxNextYear * epsCheapFactor)
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    // Unlike the other methods, the expensive EPS price is also forced to NaN when
                    // the cheap one is NaN, so it can only be present alongside a cheap EPS price.
                    val epsExpensivePrice =
                        if (epsAfterTaxNextYear.isNaN()
                            || epsCheapPrice.isNaN()
                        ) {
                            Double.NaN
                        } else {
                            (epsAfterTaxNextYear * epsExpensiveFactor)
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    val epsAfterTaxSd =
                        evaluationDc.epsAfterTaxSd
                    val epsAfterTaxAvg =
                        evaluationDc.epsAfterTaxAvg
                    val epsStability =
                        if (epsCheapPrice.isNaN()
                            || epsCheapPrice == 0.0
                            || epsExpensivePrice.isNaN()
                            || epsExpensivePrice == 0.0
                            || epsAfterTaxSd.isNaN()
                            || epsAfterTaxAvg.isNaN()
                        ) {
                            Double.NaN
                        } else if (existence == null || existence < 3) {
                            0.0
                        } else {
                            (1 - epsAfterTaxSd / epsAfterTaxAvg).takeIf {
                                it in 0.0..1.0
                            } ?: 0.0
                        }
                    val totalCashDividends =
                        evaluationDc.totalCashDividends
                    // A NaN or zero dividend gives no dividend price. Otherwise the dividend is
                    // divided by the factor, so a larger factor gives a lower price; e.g. dividend
                    // 2.5 with factor 0.05 gives 50.
                    val dividendCheapPrice =
                        if (totalCashDividends.isNaN()
                            || totalCashDividends == 0.0
                        ) {
                            Double.NaN
                        } else {
                            (totalCashDividends / dividendCheapFactor)
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    val dividendExpensivePrice =
                        if (totalCashDividends.isNaN()
                            || totalCashDividends == 0.0
                        ) {
                            Double.NaN
                        } else {
                            (totalCashDividends / dividendExpensiveFactor)
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    val totalCashDividendsSd =
                        evaluationDc.totalCashDividendsSd
                    val totalCashDividendsAvg =
                        evaluationDc.totalCashDividendsAvg
                    val dividendStability =
                        if (dividendCheapPrice.isNaN()
                            || dividendCheapPrice == 0.0
                            || dividendExpensivePrice.isNaN()
                            || dividendExpensivePrice == 0.0
                            || totalCashDividendsSd.isNaN()
                            || totalCashDividendsAvg.isNaN()
                        ) {
                            Double.NaN
                        } else if (existence == null || existence < 3) {
                            0.0
                        } else {
                            (1 - totalCashDividendsSd / totalCashDividendsAvg).takeIf {
                                it in 0.0..1.0
                            } ?: 0.0
                        }
                    // The net-value multiplier is the smaller of the historical price-to-net ratio
                    // and the factor. With net value 20 and factor 1.0, ratio 1.2 gives 20 and
                    // ratio 0.8 gives 16. A NaN ratio yields NaN.
                    val netValueCheapPrice =
                        if (netValuePerShare.isNaN()
                            || netValuePerShare == 0.0
                        ) {
                            Double.NaN
                        } else {
                            evaluationDc.lowestPriceNetRatio
                                .run {
                                    when {
                                        isNaN() -> {
                                            Double.NaN
                                        }

                                        this >= netValueCheapFactor -> {
                                            netValuePerShare * netValueCheapFactor
                                        }

                                        else -> {
                                            this * netValuePerShare
                                        }
                                    }
                                }
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    // The expensive side caps highestPriceNetRatio by the expensive factor in the
                    // same way, so its price never exceeds netValuePerShare times that factor.
                    val netValueExpensivePrice =
                        if (netValuePerShare.isNaN()
                            || netValuePerShare == 0.0
                        ) {
                            Double.NaN
                        } else {
                            evaluationDc.highestPriceNetRatio
                                .run {
                                    when {
                                        isNaN() -> {
                                            Double.NaN
                                        }

                                        this >= netValueExpensiveFactor -> {
                                            netValuePerShare * netValueExpensiveFactor
                                        }

                                        else -> {
                                            this * netValuePerShare
                                        }
                                    }
                                }
                                .takeIfOrNaN { !it.isNaN() && it > 10.0 }
                        }
                    val netValuePerShareSd =
                        evaluationDc.netValuePerShareSd
                    val netValuePerShareAvg =
                        evaluationDc.netValuePerShareAvg
                    val netValueStability =
                        if (netValueCheapPrice.isNaN()
                            || netValueCheapPrice == 0.0
                            || netValueExpensivePrice.isNaN()
                            || netValueExpensivePrice == 0.0
                            || netValuePerShareSd.isNaN()
                            || netValuePerShareAvg.isNaN()
                        ) {
                            Double.NaN
                        } else if (existence == null || existence < 3) {
                            0.0
                        } else {
                            (1 - netValuePerShareSd / netValuePerShareAvg).takeIf {
                                it in 0.0..1.0
                            } ?: 0.0
                        }

                    // Both values are declared without initialisers and assigned exactly once in
                    // the when branches below.
                    val comprehensiveSource: ComprehensiveSource
                    val prices: List<Double>
                    when {
                        // ROE and EPS are used only when the stock is outside the special set, has
                        // at least one cheap price among them and has at least one expensive
                        // price. Otherwise dividend and net value are used even if they have
                        // nothing to offer.
                        stockId !in specialStocks
                            && ((!roeCheapPrice.isNaN() || !epsCheapPrice.isNaN())
                            && (!roeExpensivePrice.isNaN() || !epsExpensivePrice.isNaN())) -> {
                            comprehensiveSource = ComprehensiveSource.ROE_EPS

                            prices =
                                listOf(
                                    roeCheapPrice,
                                    roeExpensivePrice,
                                    epsCheapPrice,
                                    epsExpensivePrice
                                )
                        }

                        else -> {
                            comprehensiveSource = ComprehensiveSource.DIVIDEND_NET_VALUE

                            // An empty list is chosen when neither dividend nor net value has a
                            // cheap price, or neither has an expensive one, which leaves the whole
                            // comprehensive band NaN.
                            prices =
                                if ((dividendCheapPrice.isNaN() && netValueCheapPrice.isNaN())
                                    || (dividendExpensivePrice.isNaN() && netValueExpensivePrice.isNaN())) {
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
                    }
                    // The band spans the lowest and highest non-NaN price in the chosen list,
                    // regardless of whether each was a cheap or an expensive price. Example: ROE
                    // 40 and 60 with EPS 45 and 70 give cheap 40 and expensive 70.
                    val comprehensiveCheapPrice =
                        prices.filter { !it.isNaN() }.minOrNull() ?: Double.NaN
                    val comprehensiveExpensivePrice =
                        prices.filter { !it.isNaN() }.maxOrNull() ?: Double.NaN
                    // getMiddlePrice averages the pair, getSuperCheapPrice subtracts half the gap
                    // from the cheap price, and getSuperExpensivePrice adds half the gap to the
                    // expensive one. For 40 and 70 this gives 55, 25 and 85. A NaN input makes all
                    // three results NaN.
                    val comprehensiveMiddlePrice =
                        getMiddlePrice(comprehensiveCheapPrice, comprehensiveExpensivePrice)
                    val comprehensiveSuperCheapPrice =
                        getSuperCheapPrice(comprehensiveCheapPrice, comprehensiveExpensivePrice)
                    val comprehensiveSuperExpensivePrice =
                        getSuperExpensivePrice(comprehensiveCheapPrice, comprehensiveExpensivePrice)
                    // The comprehensive trust rate is NaN when the band is missing, zero or
                    // collapsed to a single price, as when only one price survived. It is 0.0 for
                    // short existence. Otherwise it is the lowest non-NaN trust rate of the chosen
                    // source's two methods, or NaN if both are NaN.
                    val comprehensiveStability =
                        if (comprehensiveCheapPrice.isNaN()
                            || comprehensiveCheapPrice == 0.0
                            || comprehensiveExpensivePrice.isNaN()
                            || comprehensiveExpensivePrice == 0.0
                            || comprehensiveCheapPrice == comprehensiveExpensivePrice
                        ) {
                            Double.NaN
                        } else if (existence == null || existence < 3) {
                            0.0
                        } else {
                            (
                                if (comprehensiveSource == ComprehensiveSource.ROE_EPS) {
                                    listOf(roeStability, epsStability)
                                } else {
                                    listOf(
                                        dividendStability,
                                        netValueStability
                                    )
                                }
                            ).filter { !it.isNaN() }
                                .minOrNull() ?: Double.NaN
                        }

                    // Stocks without a commodity that passed hasTwPriceTick are dropped here,
                    // after all the prices above have been computed for them.
                    val commodity = commodities[stockId]
                        ?: return@mapNotNull null

                    // Each EvaluationInfo keeps the unrounded prices in the Original fields and
                    // the same five prices passed through commodity.roundToTwTick in the others.
                    val comprehensive =
                        EvaluationInfo.Comprehensive(
                            superCheapPriceOriginal = comprehensiveSuperCheapPrice,
                            cheapPriceOriginal = comprehensiveCheapPrice,
                            middlePriceOriginal = comprehensiveMiddlePrice,
                            expensivePriceOriginal = comprehensiveExpensivePrice,
                            superExpensivePriceOriginal = comprehensiveSuperExpensivePrice,
                            superCheapPrice =
                                commodity.roundToTwTick(comprehensiveSuperCheapPrice),
                            cheapPrice =
                                commodity.roundToTwTick(comprehensiveCheapPrice),
                            middlePrice =
                                commodity.roundToTwTick(comprehensiveMiddlePrice),
                            expensivePrice =
                                commodity.roundToTwTick(comprehensiveExpensivePrice),
                            superExpensivePrice =
                                commodity.roundToTwTick(comprehensiveSuperExpensivePrice),
                            trustRate = comprehensiveStability,
                            comprehensiveSource = comprehensiveSource
                        )
                    // Per-method bands use the method's own cheap and expensive prices, with
                    // middle and super prices from the same helpers as the comprehensive band; roe
                    // carries the ratio computed above.
                    val roePrice =
                        EvaluationInfo.Roe(
                            superCheapPriceOriginal = getSuperCheapPrice(roeCheapPrice, roeExpensivePrice),
                            cheapPriceOriginal = roeCheapPrice,
                            middlePriceOriginal = getMiddlePrice(roeCheapPrice, roeExpensivePrice),
                            expensivePriceOriginal = roeExpensivePrice,
                            superExpensivePriceOriginal = getSuperExpensivePrice(roeCheapPrice, roeExpensivePrice),
                            superCheapPrice =
                                commodity.roundToTwTick(
                                    getSuperCheapPrice(
                                        roeCheapPrice,
                                        roeExpensivePrice
                                    )
                                ),
                            cheapPrice =
                                commodity.roundToTwTick(roeCheapPrice),
                            middlePrice =
                                commodity.roundToTwTick(
                                    getMiddlePrice(
                                        roeCheapPrice,
                                        roeExpensivePrice
                                    )
                                ),
                            expensivePrice =
                                commodity.roundToTwTick(roeExpensivePrice),
                            superExpensivePrice =
                                commodity.roundToTwTick(
                                    getSuperExpensivePrice(
                                        roeCheapPrice,
                                        roeExpensivePrice
                                    )
                                ),
                            trustRate = roeStability,
                            roe = roe
                        )
                    // eps holds the EPS actually used, which is the epsAfterTax fallback when the
                    // next-year figure was rejected.
                    val epsPrice =
                        EvaluationInfo.Eps(
                            superCheapPriceOriginal = getSuperCheapPrice(epsCheapPrice, epsExpensivePrice),
                            cheapPriceOriginal = epsCheapPrice,
                            middlePriceOriginal = getMiddlePrice(epsCheapPrice, epsExpensivePrice),
                            expensivePriceOriginal = epsExpensivePrice,
                            superExpensivePriceOriginal = getSuperExpensivePrice(epsCheapPrice, epsExpensivePrice),
                            superCheapPrice =
                                commodity.roundToTwTick(
                                    getSuperCheapPrice(
                                        epsCheapPrice,
                                        epsExpensivePrice
                                    )
                                ),
                            cheapPrice =
                                commodity.roundToTwTick(epsCheapPrice),
                            middlePrice =
                                commodity.roundToTwTick(
                                    getMiddlePrice(
                                        epsCheapPrice,
                                        epsExpensivePrice
                                    )
                                ),
                            expensivePrice =
                                commodity.roundToTwTick(epsExpensivePrice),
                            superExpensivePrice =
                                commodity.roundToTwTick(
                                    getSuperExpensivePrice(
                                        epsCheapPrice,
                                        epsExpensivePrice
                                    )
                                ),
                            trustRate = epsStability,
                            eps = epsAfterTaxNextYear
                        )
                    // dividend holds totalCashDividends as read, even when it was zero and
                    // produced no prices.
                    val dividendPrice =
                        EvaluationInfo.Dividend(
                            superCheapPriceOriginal = getSuperCheapPrice(dividendCheapPrice, dividendExpensivePrice),
                            cheapPriceOriginal = dividendCheapPrice,
                            middlePriceOriginal = getMiddlePrice(dividendCheapPrice, dividendExpensivePrice),
                            expensivePriceOriginal = dividendExpensivePrice,
                            superExpensivePriceOriginal = getSuperExpensivePrice(dividendCheapPrice, dividendExpensivePrice),
                            superCheapPrice =
                                commodity.roundToTwTick(
                                    getSuperCheapPrice(
                                        dividendCheapPrice,
                                        dividendExpensivePrice
                                    )
                                ),
                            cheapPrice =
                                commodity.roundToTwTick(dividendCheapPrice),
                            middlePrice =
                                commodity.roundToTwTick(
                                    getMiddlePrice(
                                        dividendCheapPrice,
                                        dividendExpensivePrice
                                    )
                                ),
                            expensivePrice =
                                commodity.roundToTwTick(dividendExpensivePrice),
                            superExpensivePrice =
                                commodity.roundToTwTick(
                                    getSuperExpensivePrice(
                                        dividendCheapPrice,
                                        dividendExpensivePrice
                                    )
                                ),
                            trustRate = dividendStability,
                            dividend = totalCashDividends
                        )
                    // netValue holds netValuePerShare, the base that both the net-value and ROE
                    // prices multiply.
                    val netValuePrice =
                        EvaluationInfo.NetValue(
                            superCheapPriceOriginal = getSuperCheapPrice(netValueCheapPrice, netValueExpensivePrice),
                            cheapPriceOriginal = netValueCheapPrice,
                            middlePriceOriginal = getMiddlePrice(netValueCheapPrice, netValueExpensivePrice),
                            expensivePriceOriginal = netValueExpensivePrice,
                            superExpensivePriceOriginal = getSuperExpensivePrice(netValueCheapPrice, netValueExpensivePrice),
                            superCheapPrice =
                                commodity.roundToTwTick(
                                    getSuperCheapPrice(
                                        netValueCheapPrice,
                                        netValueExpensivePrice
                                    )
                                ),
                            cheapPrice =
                                commodity.roundToTwTick(netValueCheapPrice),
                            middlePrice =
                                commodity.roundToTwTick(
                                    getMiddlePrice(
                                        netValueCheapPrice,
                                        netValueExpensivePrice
                                    )
                                ),
                            expensivePrice =
                                commodity.roundToTwTick(netValueExpensivePrice),
                            superExpensivePrice =
                                commodity.roundToTwTick(
                                    getSuperExpensivePrice(
                                        netValueCheapPrice,
                                        netValueExpensivePrice
                                    )
                                ),
                            trustRate = netValueStability,
                            netValue = netValuePerShare
                        )
                    // Every kept stock gets all five methods, including those whose prices are all
                    // NaN, so consumers must check the values rather than the presence of a key.
                    val map =
                        mapOf(
                            EvaluationMethod.COMPREHENSIVE to comprehensive,
                            EvaluationMethod.ROE to roePrice,
                            EvaluationMethod.EPS to epsPrice,
                            EvaluationMethod.DIVIDEND to dividendPrice,
                            EvaluationMethod.NET_VALUE to netValuePrice
                        )
                    StockEvaluation(stockId, map)
                }
            // The whole list is replaced in one assignment, so collectors see either the old or
            // the new evaluations and never a partly built list.
            _stockEvaluations.value = evaluations
        }
    }

    /**
     * 取得目前的所有評價資料流。
     */
    fun getEvaluations(): Flow<List<StockEvaluation>> = stockEvaluations

    /**
     * 取得指定股票清單的評價資料流。
     *
     * @param stockIds 欲查詢的股票代碼清單。
     * @return 符合條件的評價資料流。
     */
    fun getEvaluations(stockIds: List<String>): Flow<List<StockEvaluation>> {
        // The ids become a set once per call, so each emitted list is filtered with constant-time
        // lookups. Duplicate ids have no effect, and an empty argument yields an empty list on
        // every emission.
        val stockIdSet = stockIds.toSet()
        return getEvaluations().map { list ->
            list.filter { stockEvaluation ->
                stockEvaluation.stockId in stockIdSet
            }
        }
    }

    /**
     * 根據股票代碼取得特定的評價資料流。
     *
     * @param stockId 欲查詢的股票代碼。
     * @return 符合條件的評價資料流。
     */
    fun getEvaluation(stockId: String): Flow<StockEvaluation?> =
        getEvaluations().map { list ->
            list.firstOrNull { stockEvaluation ->
                stockEvaluation.stockId == stockId
            }
        }

    /**
     * Emits a StockEvaluation with an empty method map when the stock is absent, such as before
     * the first successful refresh or after it was dropped for lacking a commodity.
     */
    fun getEvaluationOrEmpty(stockId: String): Flow<StockEvaluation> =
        getEvaluation(stockId).map { stockEvaluation ->
            stockEvaluation ?: StockEvaluation(stockId, emptyMap())
        }

    /**
     * 若 predicate 為 true 則取自身，否則回傳 NaN。
     */
    private fun Double.takeIfOrNaN(predicate: (Double) -> Boolean) = if (predicate(this)) this else Double.NaN

    /**
     * 根據股票代碼清單，取得商品規格對照表。
     *
     * 呼叫 [GetAppCommoditiesUseCase] 查詢台股 (TwStock) 商品資料，
     * 並過濾出具有有效報價單位規則（[hasTwPriceTick]）的商品。
     *
     * @param stockIds 欲查詢規格的股票代碼清單；若為空則直接回傳空 Map。
     * @return 以股票代碼為 key、對應的 [AppCommodity] 為 value 的 Map。
     */
    private suspend fun getCommodityMap(stockIds: List<String>): Map<String, AppCommodity> =
        if (stockIds.isNotEmpty()) {
            // Only TwStock commodities are queried, and a failed result is rethrown so the
            // enclosing refresh fails as a whole.
            val response = getAppCommoditiesUseCase(
                request = GetAppCommoditiesUseCase.Request(
                    commodityIds = stockIds,
                    queryTypes = listOf(
                        AppCommodityQueryType.TwStock
                    )
                )
            ).getOrThrow()
            buildMap {
                for ((key, value) in response.commodityMap) {
                    // Commodities failing hasTwPriceTick are left out, so refresh drops their
                    // stocks before roundToTwTick is ever called on them.
                    if (value.hasTwPriceTick()) {
                        put(key, value)
                    }
                }
            }
        } else {
            // The query is skipped when the repository returned no stocks, so the evaluation list
            // then becomes empty.
            emptyMap()
        }

    /**
     * 取得便宜價與昂貴價的中間值作為平價。
     *
     * @param cheapPrice 該法的便宜價。
     * @param expensivePrice 該法的昂貴價。
     * @return 中間計算出的平價。
     */
    private fun getMiddlePrice(cheapPrice: Double, expensivePrice: Double) =
        cheapPrice.plus(expensivePrice).div(2)

    /**
     * 計算超便宜價（極度看好價）。
     * 根據便宜價與昂貴價的差距，向下延伸半個差距。
     *
     * @param cheapPrice 該法的便宜價。
     * @param expensivePrice 該法的昂貴價。
     * @return 超便宜估算價格。
     */
    private fun getSuperCheapPrice(cheapPrice: Double, expensivePrice: Double) =
        cheapPrice.minus(expensivePrice.minus(cheapPrice).div(2))

    /**
     * 計算超昂貴價（過熱預警價）。
     * 根據便宜價與昂貴價的差距，向上延伸半個差距。
     *
     * @param cheapPrice 該法的便宜價。
     * @param expensivePrice 該法的昂貴價。
     * @return 超昂貴估算價格。
     */
    private fun getSuperExpensivePrice(cheapPrice: Double, expensivePrice: Double) =
        expensivePrice.plus(expensivePrice.minus(cheapPrice).div(2))
}
