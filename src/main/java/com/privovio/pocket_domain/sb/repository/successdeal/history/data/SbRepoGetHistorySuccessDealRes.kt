/*
 * Holds a deal-history result as a list of deal records; the outer class only wraps the list, and
 * each nested record carries one deal's fields with no logic of its own.
 */
package com.privovio.pocket_domain.sb.repository.successdeal.history.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * Being a data class, equality compares the lists element by element, so two results match only
 * when every record matches in the same order.
 */
data class SbRepoGetHistorySuccessDealRes(
    val successDealList: List<SuccessDeal>
) {
    /**
     * Prices, volumes, dates and times are kept as String and never parsed or checked here; only
     * the five enum-typed fields may be null, so readers must handle null there.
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
