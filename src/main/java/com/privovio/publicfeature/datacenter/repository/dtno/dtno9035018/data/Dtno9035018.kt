/*
 * Holds one fund's identifier, display name and performance value as an immutable record.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035018.data

data class Dtno9035018(
    val fundId: String,
    val fundName: String,
    val performance: Double
)
