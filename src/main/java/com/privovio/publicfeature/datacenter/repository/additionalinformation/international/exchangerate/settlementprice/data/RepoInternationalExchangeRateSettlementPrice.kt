package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.settlementprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes

/**
 * 國際匯率交易標的，結算價
 *
 * @property commodityId String
 * @property referencePrice Double?
 * @constructor
 */
data class RepoInternationalExchangeRateSettlementPrice(
    override val commodityId: String,
    override val referencePrice: Double?
) : RepoSettlementPriceRes.SettlePrice
