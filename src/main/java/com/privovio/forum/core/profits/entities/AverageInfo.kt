/*
 * Holds one window's profit and pr value; either may be null.
 */
package com.privovio.forum.core.profits.entities

data class AverageInfo(
    val profit: Double?,
    val pr: Double?
)
