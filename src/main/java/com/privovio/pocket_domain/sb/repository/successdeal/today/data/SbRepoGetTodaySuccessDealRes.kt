/*
 * Immutable result holder that wraps a list of per-deal records and carries no logic of its own.
 * Callers read the fields directly, and this code does no parsing of the text-valued amounts,
 * dates and times.
 */
package com.privovio.pocket_domain.sb.repository.successdeal.today.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * Equality, hashing and copy come from the data class, comparing the list element by element;
 * nothing here rejects an empty list.
 */
data class SbRepoGetTodaySuccessDealRes(
    val successDealList: List<SuccessDeal>
) {
    /**
     * Prices, volumes, rates, dates and times stay as raw strings. The five typed fields are
     * nullable, so a record can lack a market, subsisting, action, buy-sell or condition-order
     * value, and readers must handle null.
     */
    data class SuccessDeal(
        val account: String,
        val tradingCurrency: String,
        val entrustBookId: String,
        val entrustValidDate: String,
        val entrustOrderDate: String,
        val entrustOrderTime: String,
        val successDealTotalPrice: String,
        val successDealVolume: String,
        val successDealTime: String,
        val marketType: SbMarketType?,
        val networkSequenceNo: String,
        val subsistingType: SbSubsistingType?,
        val orderAction: SbOrderAction?,
        val entrustPrice: String,
        val buySellType: SbBuySellType?,
        val deliveryCurrency: String,
        val commodityId: String,
        val commodityName: String,
        val dealDate: String,
        val originalRealizedGainLoss: String,
        val originalRealizedGainLossRate: String,
        val successDealPrice: String,
        val realDealDate: String,
        val conditionOrderTypeName: String,
        val conditionOrder: SbConditionOrder?,
        val originalDelegateSource: String,
        val delegateSourceName: String
    )
}
