/*
 * Breaks the ties of a wrapped comparator by ordering Dtno94094007 records on ex-dividend date,
 * earliest first, so it can be chained after another comparator.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007

import kotlin.comparisons.compareValues

class ExDividendDateComparator<T>(
    private val previousComparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The earlier key takes precedence; only equal pairs fall through.
        val previousCompare = previousComparator.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        }

        // A null or foreign element fails here, but only once the earlier comparator ties.
        val t1 = o1 as Dtno94094007
        val t2 = o2 as Dtno94094007
        // A null ex-dividend date sorts first.
        return compareValues(t1.exDividendDate, t2.exDividendDate)
    }
}
