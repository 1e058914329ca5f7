/*
 * Holds one stock's industry id and an industry name that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055.data

data class Dtno43584055(
    val stockId: String,
    val industryId: String,
    val industryName: String?
)
