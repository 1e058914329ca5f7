/*
 * Carries the list of commodity ids a caller asks about, shaped like Dtno8783412Request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data

data class Dtno8783412Param(
    /** 商品代號 */
    val commodityIds: List<String>,
)
