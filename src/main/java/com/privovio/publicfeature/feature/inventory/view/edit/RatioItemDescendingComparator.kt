/*
 * Orders pairs by their Double second value from largest to smallest by swapping the arguments, so
 * 0.6 sorts before 0.25.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import kotlin.comparisons.compareValues

/**
 * 交易金額佔比，由大排到小
 */
class RatioItemDescendingComparator : Comparator<Pair<*, Double>> {
    override fun compare(
        o1: Pair<*, Double>,
        o2: Pair<*, Double>
    ): Int = compareValues(o2.second, o1.second)
}
