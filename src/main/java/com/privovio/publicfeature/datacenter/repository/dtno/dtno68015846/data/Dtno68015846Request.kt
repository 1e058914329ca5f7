/*
 * A request holder carrying a single stockId string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846.data

data class Dtno68015846Request(
    val stockId: String
)
