/*
 * Breaks the ties of a wrapped comparator by ordering Dtno94094007 records on payment date,
 * earliest first; chain position decides how much weight this key gets.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007

import kotlin.comparisons.compareValues

class PaymentDateComparator<T>(
    private val previousComparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The wrapped comparator's verdict stands unless it is zero.
        val previousCompare = previousComparator.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        }

        // Casting fails for a null or foreign element, and only on tied pairs.
        val t1 = o1 as Dtno94094007
        val t2 = o2 as Dtno94094007
        // Ascending order, with a null payment date ahead of set ones.
        return compareValues(t1.paymentDate, t2.paymentDate)
    }
}
