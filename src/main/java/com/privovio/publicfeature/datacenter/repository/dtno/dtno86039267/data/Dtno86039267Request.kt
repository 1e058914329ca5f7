/*
 * Carries the list of commodity ids that one request for this data covers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267.data

data class Dtno86039267Request(
    val commodityIds: List<String>,
)
