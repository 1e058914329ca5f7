/*
 * Orders records by declaration date, oldest first, as the first key of a comparator chain.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import kotlin.comparisons.compareValues

class Dtno94094007DeclarationDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A null date sorts before any non-null one, and an element of another type throws
        // ClassCastException.
        return compareValues((o1 as Dtno94094007).declarationDate, (o2 as Dtno94094007).declarationDate)
    }
}
