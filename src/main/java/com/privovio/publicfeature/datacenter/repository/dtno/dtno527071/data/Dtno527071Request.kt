/*
 * Carries a product id and a fetch count that defaults to 500.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527071.data

data class Dtno527071Request(

    val productId: String,

    val fetchCount: Int = 500
)
