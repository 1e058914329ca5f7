/*
 * Pairs the counts of new-high breaks and new-low breaks.
 */
package com.privovio.publicfeature.additionalinformation.monthlypricenewrecordcount

data class MonthlyPriceNewRecordCombine(
    val newHighBreakCount: Int,
    val newLowBreakCount: Int
)
