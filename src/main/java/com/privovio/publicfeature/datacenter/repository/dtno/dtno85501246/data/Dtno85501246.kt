/*
 * Pairs a year-and-month label and a cycle label with two nullable numeric values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246.data

data class Dtno85501246(
    val yearAndMonth: String,
    val cycle: String,
    val latest: Double?,
    val fiveYears: Double?
)
