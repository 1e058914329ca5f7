/*
 * Wraps the stock identifier that a request is made with.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442.data

data class Dtno27017442Request(
    val stockId: String,
)
