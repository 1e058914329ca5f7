/*
 * Holds one profit value per window, each of which may be null independently.
 */
package com.privovio.forum.core.profits.entities

data class Profit(
    val day5: Double?,
    val day20: Double?,
    val day60: Double?
)
