/*
 * Immutable value for one international index settlement price; referencePrice may be null, and
 * both fields implement RepoSettlementPriceRes.SettlePrice.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.settlementprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes

data class RepoInternationalIndexSettlementPrice(
    override val commodityId: String,
    override val referencePrice: Double?
) : RepoSettlementPriceRes.SettlePrice
