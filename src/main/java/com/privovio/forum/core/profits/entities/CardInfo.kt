/*
 * Groups three AverageInfo values, one each for day5, day20 and day60.
 */
package com.privovio.forum.core.profits.entities

data class CardInfo(
    val day5: AverageInfo,
    val day20: AverageInfo,
    val day60: AverageInfo
)
