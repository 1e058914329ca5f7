/*
 * Immutable holder for an entry's id, name, dividend and yield labels, nYear value and yield rate.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno73963375.data

data class Dtno73963375(
    val id: String,
    val name: String,
    val dividendLabel: String,
    val yieldLabel: String,
    val nYear: Long,
    val yieldRate: Double
)
