/*
 * Turns a list of holdings with percent weights into one set of portfolio figures, looking up each
 * holding by its id in the supplied map. getCalculationWeightList builds one weighted
 * PortfolioCommonCalculation per holding, and getWeightSumCalculation adds them up. Until the
 * final sum is square-rooted and scaled back to percent, the volatility field holds a squared
 * weighted term for each holding. The object keeps no state between calls.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.common

import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonCalculation
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock
import kotlin.math.pow
import kotlin.math.sqrt

internal object PortfolioUtils {

    /**
     * 取得權重後的計算結果
     */
    fun getWeightSumCalculation(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        dtno102718103Map: Map<String, Dtno102718103>
    ): PortfolioCommonCalculation {
        var summaryAnnualizedRateOfReturnWithWeight = 0.0
        var summaryAnnualizedRateOfReturnWithMonthWeight = 0.0
        var summaryAnnualizedVolatilityMonthDown = 0.0
        // An empty holding list leaves all three sums at 0.0, so every field of the result is
        // zero.
        getCalculationWeightList(portfolioCommonStocks, dtno102718103Map).forEach { calc ->
            summaryAnnualizedRateOfReturnWithWeight += calc.annualizedRateOfReturn
            summaryAnnualizedVolatilityMonthDown += calc.annualizedVolatility
            summaryAnnualizedRateOfReturnWithMonthWeight += calc.averageMonthlyReturn
        }
        // 投資組合標準差、波動率 = 每個股票的平方加總，再開根號
        val summaryAnnualizedVolatility =
            sqrt(summaryAnnualizedVolatilityMonthDown) * 100
        // Example: two holdings, each with weight 50 and volatility 20, give 0.01 + 0.01 = 0.02,
        // and sqrt(0.02) * 100 ≈ 14.14.
        return PortfolioCommonCalculation(
            summaryAnnualizedRateOfReturnWithWeight,
            summaryAnnualizedVolatility,
            summaryAnnualizedRateOfReturnWithMonthWeight
        )
    }

    /**
     * 取得權重結果
     */
    private fun getCalculationWeightList(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        dtno102718103Map: Map<String, Dtno102718103>
    ): List<PortfolioCommonCalculation> {
        return portfolioCommonStocks.map { portfolioCommonStock ->
            val etfStocks = dtno102718103Map[portfolioCommonStock.id]
            // Weights are whole percents, so each figure below is scaled by weight / 100.
            val weight = portfolioCommonStock.weight.toDouble()
            // The three-year figure is used first, then the historical one. An id missing from the
            // map, or both figures null, gives 0.0.
            val annualizedRateOfReturn =
                etfStocks?.annualizedRateOfReturnInThePastThreeYears
                    ?: etfStocks?.historicalAnnualizedRateOfReturn
                    ?: 0.0
            val annualizedVolatilityWithWeight =
                etfStocks?.volatilityInThePastThreeYears
                    ?: etfStocks?.historicalVolatility
                    ?: 0.0
            // The monthly rate comes from the unweighted annual rate and is only weighted
            // afterwards, when the result is built.
            val averageMonthlyReturn = getAverageMonthlyReturn(annualizedRateOfReturn)
            PortfolioCommonCalculation(
                annualizedRateOfReturn = annualizedRateOfReturn * weight / 100,
                annualizedVolatility = (weight / 100).pow(2) * (annualizedVolatilityWithWeight / 100).pow(2),
                averageMonthlyReturn = averageMonthlyReturn * weight / 100
            )
        }
    }

    /**
     * 取得月平均投報率
     */
    private fun getAverageMonthlyReturn(annualizedRateOfReturn: Double): Double {
        // Compounds the annual percent down to a monthly one: 12.68 gives (1.1268)^(1/12) - 1 ≈
        // 0.01, so about 1.0. An input below -100 makes the base negative, and the result is NaN.
        return ((1 + annualizedRateOfReturn / 100).pow(1.0 / 12.0) - 1) * 100
    }
}
