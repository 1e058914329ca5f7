/*
 * Wraps one stockId string in a data class with value-based equality.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764.data

data class Dtno66072764Request(
    val stockId: String
)
