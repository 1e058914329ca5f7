/*
 * Request for one commodity lookup, identified only by a string id.
 */
package com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data

data class TwRepoGetCommodityInformationReq(
    val commodityId: String
)
