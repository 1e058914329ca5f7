/*
 * Carries the single input of this request, the stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070.data

data class Dtno122664070Request(
    val stockId: String,
)
