/*
 * Carries a period label, a profit label, a profit amount and a difference.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553.data

data class Dtno26358553(
    val yearSeason: String,
    val profitLabel: String,
    val profit: Double,
    val difference: Double
)
