/*
 * Carries the stock id that selects which Dtno150431125 rows to load.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125.data

data class Dtno150431125Request(
    val stockId: String
)
