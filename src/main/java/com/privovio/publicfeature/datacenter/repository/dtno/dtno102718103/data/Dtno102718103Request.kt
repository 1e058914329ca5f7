/*
 * Carries the list of product codes to look up in one request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data

data class Dtno102718103Request(
    /**
     * 商品代號
     */
    val commodityIds: List<String>
)
