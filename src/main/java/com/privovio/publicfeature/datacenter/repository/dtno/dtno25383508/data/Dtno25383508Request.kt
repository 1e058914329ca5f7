/*
 * Wraps the single stock ID sent to request this data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508.data

data class Dtno25383508Request(
    val stockId: String
)
