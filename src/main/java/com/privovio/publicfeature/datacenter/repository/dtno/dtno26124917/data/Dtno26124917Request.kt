/*
 * Carries the stock id and fetch count for a Dtno26124917 request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917.data

data class Dtno26124917Request(
    val stockId: String,
    val fetchCount: Int
)
