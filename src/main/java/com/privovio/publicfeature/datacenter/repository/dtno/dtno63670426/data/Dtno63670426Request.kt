/*
 * Carries the single stock id used to request Dtno63670426 data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426.data

data class Dtno63670426Request(
    val stockId: String
)
