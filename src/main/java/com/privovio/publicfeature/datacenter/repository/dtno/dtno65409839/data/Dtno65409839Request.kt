/*
 * Carries the commodity identifier used to request dated price rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839.data

data class Dtno65409839Request(
    val commodityId: String,
)
