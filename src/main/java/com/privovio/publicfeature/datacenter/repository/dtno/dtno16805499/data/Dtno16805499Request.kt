/*
 * Names the stock and how many records one fetch should return.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data

data class Dtno16805499Request(
    val stockId: String,
    val fetchCount: Int
)
