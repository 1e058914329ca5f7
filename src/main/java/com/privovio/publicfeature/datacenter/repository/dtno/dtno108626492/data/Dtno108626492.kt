/*
 * Holds one DTNO 108626492 record; every field is a nullable String, so a missing value stays
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108626492.data

data class Dtno108626492(
    val stockId: String?,
    val stockName: String?,
    val investmentRegion: String?,
    val dividendFrequency: String?,
    val trackingMethod: String?
)
