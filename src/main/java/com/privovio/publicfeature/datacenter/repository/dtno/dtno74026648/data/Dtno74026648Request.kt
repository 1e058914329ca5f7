/*
 * Carries the single stockId string that selects which stock's rows a request asks for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648.data

data class Dtno74026648Request(
    val stockId: String

)
