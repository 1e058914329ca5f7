/*
 * Holds the list of commodity ids to send, matching the field in Dtno8783412Param.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data

data class Dtno8783412Request(
    val commodityIds: List<String>
)
