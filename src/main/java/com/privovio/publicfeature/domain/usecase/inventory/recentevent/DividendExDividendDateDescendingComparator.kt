/*
 * Breaks the ties that a wrapped comparator leaves by ordering Dividend items on ex-dividend date,
 * latest first; other chain links may wrap it in turn.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import kotlin.comparisons.compareValues

/**
 * 股息 - 除權息 遞減 Comparator
 */
class DividendExDividendDateDescendingComparator<T>(
    private val previousComparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The wrapped comparator decides first, and this date is read only when it reports equal.
        val previousCompare = previousComparator.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        }

        val t1 = o1 as GetInventoryRecentEventUseCase.Response.Dividend
        val t2 = o2 as GetInventoryRecentEventUseCase.Response.Dividend
        // Swapping t2 and t1 makes the order descending: for dates 1 and 2 the result is positive,
        // so 2 sorts first, and nulls sort last.
        return compareValues(t2.exDividendDate, t1.exDividendDate)
    }
}
