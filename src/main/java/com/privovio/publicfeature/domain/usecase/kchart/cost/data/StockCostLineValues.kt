/*
 * Supplies the nullable numbers read by the StockCostLineType selectors: one property per single
 * line, plus three for the Bollinger band.
 */
package com.privovio.publicfeature.domain.usecase.kchart.cost.data

/**
 * 描述一組成本線可取用的數值來源。
 */
interface StockCostLineValues {
    val mainForce: Double?
    val foreignInvestors: Double?
    val investmentTrust: Double?
    val financing: Double?

    /** 布林軌道上軌 */
    val bollingerBandTop: Double?

    /** 布林軌道中軌（或平均值） */
    val bollingerBandAverage: Double?

    /** 布林軌道下軌 */
    val bollingerBandBottom: Double?
}
