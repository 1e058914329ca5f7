/*
 * Breaks the ties that a wrapped comparator leaves by ordering Dividend items on payment date,
 * latest first; it can itself be wrapped by later links.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import kotlin.comparisons.compareValues

/**
 * 股息 - 撥發日 遞減 Comparator
 */
class DividendPaymentDateDescendingComparator<T>(
    private val previousComparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Any non-zero answer from the wrapped comparator wins, so payment date only splits its
        // ties.
        val previousCompare = previousComparator.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        }

        val t1 = o1 as GetInventoryRecentEventUseCase.Response.Dividend
        val t2 = o2 as GetInventoryRecentEventUseCase.Response.Dividend
        // Reversed arguments give descending order, and a null payment date sorts after set dates.
        return compareValues(t2.paymentDate, t1.paymentDate)
    }
}
