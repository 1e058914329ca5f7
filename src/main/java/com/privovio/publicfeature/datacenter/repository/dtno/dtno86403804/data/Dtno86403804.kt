/*
 * Holds a date, broker id, predicted year and summary, all as plain strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804.data

data class Dtno86403804(
    val date: String,
    val brokerId: String,
    val predictYear: String,
    val summary: String,
)
