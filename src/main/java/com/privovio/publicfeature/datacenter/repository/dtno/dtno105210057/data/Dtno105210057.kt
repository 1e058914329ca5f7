/*
 * Holds a commodity id and its nullable name, along with its after-hours and in-market ids.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.data

data class Dtno105210057(
    val commodityId: String,
    val commodityName: String?,
    val afterHoursCommodityId: String,
    val inMarketCommodityId: String,
)
