/*
 * Holds one record with an id, a name and three nullable numbers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860.data

data class Dtno2676860(
    val id: String,
    val name: String,
    val totalCosts: Double?,
    val fundSize: Double?,
    val expenseRate: Double?,
)
