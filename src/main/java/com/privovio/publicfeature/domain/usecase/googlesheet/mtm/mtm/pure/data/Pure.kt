/*
 * Holds one row of values for a single code and name; only sixDayRise is numeric and nullable, the
 * rest stay as text.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.mtm.pure.data

data class Pure(
    val code: String,
    val name: String,
    val sixDayRise: Double?,
    val disposal: String,
    val volume: String,
    val mainForce: String,
    val mainForceRate: String,
    val nDayHigh: String
)
