/*
 * Holds one dated financing-change value as an immutable record.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231.data

data class Dtno26709231(
    val date: String,
    val financingChange: Double
)
