/*
 * Carries the two inputs for a base-information request: market type and commodity code.
 */
package com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType

data class SbRepoGetCommodityBaseInformationReq(
    val marketType: SbMarketType,
    val commodityId: String
)
