/*
 * Orders Dtno94094007 records by declaration date, earliest first; since it takes no earlier
 * comparator, it can only be the first link of a comparator chain.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007

import kotlin.comparisons.compareValues

class DeclarationDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val t1 = o1 as Dtno94094007
        val t2 = o2 as Dtno94094007
        // compareValues ranks a null date before any set date.
        return compareValues(t1.declarationDate, t2.declarationDate)
    }
}
