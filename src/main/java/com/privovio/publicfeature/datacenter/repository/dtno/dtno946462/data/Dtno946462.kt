/*
 * Holds one dated financing keep rate value as an immutable record.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno946462.data

data class Dtno946462(
    val date: String,
    val financingKeepRate: Double
)
