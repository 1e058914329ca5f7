/*
 * Holds one commodity id together with its name, which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.data

data class Dtno105206954(
    val commodityId: String,
    val commodityName: String?,
)
