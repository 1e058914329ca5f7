/*
 * Carries a stock id and a year, both as non-null strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608.data

data class Dtno27909608Request(
    val stockId: String,
    val year: String
)
