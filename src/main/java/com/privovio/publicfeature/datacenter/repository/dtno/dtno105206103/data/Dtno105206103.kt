/*
 * A required stock id paired with two names, either of which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.data

data class Dtno105206103(
    val stockId: String,
    val stockUsName: String?,
    val stockTwName: String?
)
