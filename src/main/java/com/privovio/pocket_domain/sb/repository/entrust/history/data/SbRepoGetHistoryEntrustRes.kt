/*
 * Holds one page of entrust history as immutable values: a list of Entrust records paired with an
 * SbPageResult. It has no logic beyond what Kotlin data classes generate, so any mapping into it
 * and any reading of its text fields happen in the callers.
 */
package com.privovio.pocket_domain.sb.repository.entrust.history.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbDataSource
import com.privovio.pocket_domain.sb.model.data.SbEntrustResultStatus
import com.privovio.pocket_domain.sb.model.data.SbHandleStatus
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.data.SbPageResult
import com.privovio.pocket_domain.sb.model.data.SbPreFlag
import com.privovio.pocket_domain.sb.model.data.SbPriceCondition
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.model.data.SbSupportVolumeType
import com.privovio.pocket_domain.sb.model.data.SbTradingSession

/**
 * Equality, hashCode and copy are generated from both properties, so two results are equal only
 * when the list contents match element by element and in order, and the page results are also
 * equal.
 */
data class SbRepoGetHistoryEntrustRes(
    val entrustList: List<Entrust>,
    val pageResult: SbPageResult,
) {
    /**
     * Volumes, prices, dates and times are all kept as String, so any parsing, comparison or
     * arithmetic falls to callers. Every field typed with an Sb model class is nullable, as is
     * groupNo. The other fields are non-null and have no defaults, so each one must be supplied at
     * construction.
     */
    data class Entrust(
        val canCancel: Boolean,
        val networkSequenceNo: String,
        val entrustBookId: String,
        val commodityId: String,
        val commodityName: String,
        val marketType: SbMarketType?,
        val preFlag: SbPreFlag?,
        val dataSource: SbDataSource?,
        val orderAction: SbOrderAction?,
        val entrustVolume: String,
        val successDealVolume: String,
        val remainVolume: String,
        val deleteVolume: String,
        val afterEntrustVolume: String,
        val beforeEntrustVolume: String,
        val entrustPrice: String,
        val originalEntrustPrice: String,
        val successDealAveragePrice: String,
        val successDealTotalPrice: String,
        val tradingCurrency: String,
        val deliveryCurrency: String,
        val entrustDate: String,
        val entrustTime: String,
        val acceptReportTime: String,
        val dealDate: String,
        val entrustResultStatus: SbEntrustResultStatus?,
        val message: String,
        val earmarkExchangeRate: String,
        val originalEarmarkPrice: String,
        val earmarkPrice: String,
        val sellerNo: String,
        val exchangeCode: String,
        val conditionOrder: SbConditionOrder?,
        val buySellType: SbBuySellType?,
        val subsistingType: SbSubsistingType?,
        val priceCondition: SbPriceCondition?,
        val tradingSession: SbTradingSession?,
        val supportVolumeType: SbSupportVolumeType?,
        val handleStatus: SbHandleStatus?,
        val groupNo: String?,
        val originalDelegateSource: String,
        val delegateSourceName: String
    )
}
