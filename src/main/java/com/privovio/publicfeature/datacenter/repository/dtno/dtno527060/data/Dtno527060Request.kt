/*
 * Identifies the product to fetch, with a fetch count defaulting to 500 when omitted.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527060.data

data class Dtno527060Request(val productId: String, val fetchCount: Int = 500)
