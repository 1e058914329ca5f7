/*
 * Wraps a commodity identifier as the only parameter of a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438.data

data class Dtno75312438Request(
    val commodityId: String,
)
