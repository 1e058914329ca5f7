/*
 * Wraps a single stockId string as a request value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706.data

data class Dtno72783706Request(
    val stockId: String,
)
