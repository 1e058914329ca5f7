/*
 * Breaks the ties of a wrapped comparator by ordering Dtno94094007 records on previous payment
 * date, earliest first, so it can sit anywhere after the first chain link.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007

import kotlin.comparisons.compareValues

class PreviousPaymentDateComparator<T>(
    private val previousComparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Any non-zero answer from the wrapped comparator is returned unchanged.
        val previousCompare = previousComparator.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        }

        // A null or foreign element throws here, but only on tied pairs.
        val t1 = o1 as Dtno94094007
        val t2 = o2 as Dtno94094007
        // Ascending, with a null previous payment date sorting first.
        return compareValues(t1.previousPaymentDate, t2.previousPaymentDate)
    }
}
