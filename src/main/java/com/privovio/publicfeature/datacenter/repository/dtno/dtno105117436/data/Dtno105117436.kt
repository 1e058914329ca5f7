/*
 * Holds a commodity ID paired with its name, which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.data

data class Dtno105117436(
    val commodityId: String,
    val commodityName: String?
)
