/*
 * Carries the stock id for which Dtno27254913 data is requested.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data

data class Dtno27254913Request(
    /**
     * 商品代碼 ex. 2330
     */
    val stockId: String
)
