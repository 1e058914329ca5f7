/*
 * Wraps a single stock identifier string as a value-compared request object.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data

data class Dtno38536868Request(
    val stockId: String,
)
