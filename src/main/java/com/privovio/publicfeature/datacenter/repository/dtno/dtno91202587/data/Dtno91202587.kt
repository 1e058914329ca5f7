/*
 * Holds one commodity entry with its ID, name and quote change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.data

data class Dtno91202587(
    val commodityId: String?,
    val commodityName: String?,
    val quoteChange: Double?,
)
