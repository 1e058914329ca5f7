/*
 * Holds one validated table row. Every field is non-blank text except sixDayRise, which is null
 * when its cell isn't numeric.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure.data

data class PureResponse(
    val id: String,
    val name: String,
    val sixDayRise: Double?,
    val disposal: String,
    val volume: String,
    val mainForce: String,
    val mainForceRate: String,
    val nDayHigh: String
)
