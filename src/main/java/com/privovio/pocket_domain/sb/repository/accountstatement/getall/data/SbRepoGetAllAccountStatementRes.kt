/*
 * Carries one account's statement totals together with a list of individual statement entries.
 * Amounts, dates and identifiers are all kept as strings, and only the enum-typed fields may be
 * null.
 */
package com.privovio.pocket_domain.sb.repository.accountstatement.getall.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbCommodityType
import com.privovio.pocket_domain.sb.model.data.SbMarketType

/**
 * Totals arrive as strings, so callers must parse them before doing arithmetic; commodityType can
 * be null and needs handling.
 */
data class SbRepoGetAllAccountStatementRes(
    val account: String,
    val totalTax: String,
    val totalFee: String,
    val totalAmount: String,
    val commodityType: SbCommodityType?,
    val accountStatements: List<AccountStatement>
) {
    /**
     * One entry per statement record: buySellType and marketType are nullable, while every other
     * field, including prices, volumes and dates, is a non-null string.
     */
    data class AccountStatement(
        val buySellType: SbBuySellType?,
        val handlingFee: String,
        val tradingCurrency: String,
        val totalTransactionTax: String,
        val deliveryDate: String,
        val entrustBookId: String,
        val exchangeRate: String,
        val successDealTotalPrice: String,
        val successDealVolume: String,
        val marketType: SbMarketType?,
        val totalNetPayment: String,
        val networkSequenceNo: String,
        val orderDate: String,
        val successDealPrice: String,
        val deliveryCurrency: String,
        val commodityId: String,
        val commodityName: String,
        val dealDate: String,
        val originalRealizedGainLoss: String,
        val conditionOrderTypeName: String,
        val originalDelegateSource: String,
        val delegateSourceName: String
    )
}
