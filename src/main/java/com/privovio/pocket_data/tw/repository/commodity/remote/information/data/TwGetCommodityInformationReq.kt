/*
 * Carries the single commodity identifier needed to request commodity information.
 */
package com.privovio.pocket_data.tw.repository.commodity.remote.information.data

data class TwGetCommodityInformationReq(
    val commodityId: String,
)
