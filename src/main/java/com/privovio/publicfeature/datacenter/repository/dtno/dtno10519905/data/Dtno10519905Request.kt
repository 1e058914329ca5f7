/*
 * Carries a non-null stock id and an integer fetch count as input for a data request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data

data class Dtno10519905Request(
    val stockId: String,
    val fetchCount: Int
)
