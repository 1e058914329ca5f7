/*
 * Carries the single stockId string that a request for this data needs.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129.data

data class Dtno27468129Request(
    val stockId: String
)
