/*
 * Carries the totals and rows returned by a history statement query.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement.usecase

import java.math.BigDecimal

/**
 * Money amounts are whole Long values; only totalRor, a rate, uses BigDecimal to keep its fraction
 * exact.
 */
class GetHistoryStatementResponse(
    val totalGainLoss: Long, //總收益
    val totalRor: BigDecimal,//總收益率
    val totalNetAmount: Long,//淨交收金額總計
    val totalPrice: Long,
    val totalFee: Long,//總手續費
    val totalTax: Long,//總交易稅
    val historyStatementList: List<HistoryStatement>//歷史交易對帳單資料
)
