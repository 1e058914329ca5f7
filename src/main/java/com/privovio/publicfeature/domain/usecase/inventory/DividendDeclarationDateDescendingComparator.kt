/*
 * Orders dividend responses by declaration date with the newest first.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import kotlin.comparisons.compareValues

class DividendDeclarationDateDescendingComparator<T> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        // Swapping the arguments makes the order descending, so a null date sorts last; an element
        // that is not a Dividend throws ClassCastException.
        return compareValues(
            (o2 as GetInventoryRecentEventUseCase.Response.Dividend).declarationDate,
            (o1 as GetInventoryRecentEventUseCase.Response.Dividend).declarationDate
        )
    }
}
