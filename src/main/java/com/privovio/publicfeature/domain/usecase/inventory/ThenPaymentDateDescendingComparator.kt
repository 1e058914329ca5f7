/*
 * Breaks ties by payment date with the newest first. For example, wrapping
 * ThenExDividendDateDescendingComparator around DividendDeclarationDateDescendingComparator makes
 * payment the third key.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import kotlin.comparisons.compareValues

class ThenPaymentDateDescendingComparator<T>(
    private val baseComparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val previous = baseComparator.compare(o1, o2)
        // The arguments are swapped for descending order, so a null date sorts last.
        return if (previous == 0) compareValues((o2 as GetInventoryRecentEventUseCase.Response.Dividend).paymentDate, (o1 as GetInventoryRecentEventUseCase.Response.Dividend).paymentDate) else previous
    }
}
