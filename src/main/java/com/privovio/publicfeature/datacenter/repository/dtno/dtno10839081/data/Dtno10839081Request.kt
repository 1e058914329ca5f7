/*
 * Carries the stock id that picks which stock to query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081.data

data class Dtno10839081Request(
    val stockId: String,
)
