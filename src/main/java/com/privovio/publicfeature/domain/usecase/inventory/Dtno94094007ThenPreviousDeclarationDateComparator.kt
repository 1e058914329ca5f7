/*
 * Adds the previous declaration date, ascending, as the next sort key after the wrapped
 * comparator, which keeps priority.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import kotlin.comparisons.compareValues

class Dtno94094007ThenPreviousDeclarationDateComparator<T>(
  private val baseComparator: Comparator<T>
) : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val previous = baseComparator.compare(o1, o2)
    // The base result is returned unless it is zero; only then are the two elements cast, and a
    // null date sorts first.
    return if (previous == 0) compareValues((o1 as Dtno94094007).previousDeclarationDate, (o2 as Dtno94094007).previousDeclarationDate) else previous
  }
}
