/*
 * Sorts Response.Dividend items so the latest declaration date comes first; it consults no earlier
 * comparator.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import kotlin.comparisons.compareValues

/**
 * 股息 - 宣告公告日 遞減 Comparator
 */
class DividendDeclarationDateDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A null or non-Dividend element throws on these casts.
        val t1 = o1 as GetInventoryRecentEventUseCase.Response.Dividend
        val t2 = o2 as GetInventoryRecentEventUseCase.Response.Dividend
        // Arguments are swapped to reverse the order, so a null date lands after every set date.
        return compareValues(t2.declarationDate, t1.declarationDate)
    }
}
