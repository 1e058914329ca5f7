/*
 * Request parameters: a product id, plus fetchCount, which defaults to 500 when omitted.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527003.data

data class Dtno527003Request(
        val productId: String,
        val fetchCount: Int = 500
)
