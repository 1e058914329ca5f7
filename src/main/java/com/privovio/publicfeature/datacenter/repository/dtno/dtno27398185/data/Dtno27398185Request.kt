/*
 * Request parameter carrying only the stock code for this data query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185.data

data class Dtno27398185Request(
    /**股票代號 */
    val stockId: String,
)
