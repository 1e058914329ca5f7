package com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase

import java.math.BigDecimal

/**
 * 查詢 [GetRealizedProfitUseCase] 回應
 *
 * @property incomeStatement 損益試算
 * @property cost 成本
 * @property amountPaid 已損益
 * @property ror 投報率
 * @property realizedProfitList 包含商品已實現損益資訊列表
 *
 * @see [GetRealizedProfitUseCase]
 */
data class GetRealizedProfitResponse(
    val incomeStatement: Long,
    val cost: Long,
    val amountPaid: Long,
    val ror: BigDecimal,
    val realizedProfitList: List<RealizedProfit>
)
