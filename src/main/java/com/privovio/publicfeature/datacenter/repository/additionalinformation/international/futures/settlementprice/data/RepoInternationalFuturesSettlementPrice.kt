/*
 * Holds one international futures settlement price as a response value that fits the shared
 * SettlePrice shape. referencePrice is nullable.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.settlementprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes

internal data class RepoInternationalFuturesSettlementPrice(
    override val commodityId: String,
    override val referencePrice: Double?
) : RepoSettlementPriceRes.SettlePrice
