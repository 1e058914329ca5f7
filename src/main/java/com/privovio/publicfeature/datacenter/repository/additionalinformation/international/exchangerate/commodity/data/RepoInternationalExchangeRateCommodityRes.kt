/*
 * Carries one international exchange-rate commodity inside RepoCommodityRes by implementing its
 * Commodity interface. Only commodityId is required; every other field is nullable and is passed
 * through unchanged from the definition.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

data class RepoInternationalExchangeRateCommodityRes(
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val marketType: Int?,
    override val tradeUnit: Int?,
    override val advancedCategory: Int?,
    override val tradeDate: Int?
) : RepoCommodityRes.Commodity
