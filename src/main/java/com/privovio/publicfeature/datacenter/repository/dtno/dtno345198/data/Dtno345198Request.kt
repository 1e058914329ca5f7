/*
 * Wraps a single integer, fetchCount, as the request value for Dtno345198 data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345198.data

data class Dtno345198Request(
    val fetchCount: Int,
)
