/*
 * Carries the commodity ids to query, in the order they are sent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data

data class Dtno151294715Request(
    /**
     * 要查詢的股票代號
     */
    val commodityIds: List<String>
)
