/*
 * Adds the payment date, ascending, as the next sort key after the wrapped comparator.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import kotlin.comparisons.compareValues

class Dtno94094007ThenPaymentDateComparator<T>(
  private val baseComparator: Comparator<T>
) : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val previous = baseComparator.compare(o1, o2)
    // The cast runs only on a tie, and it needs both elements to be records of that type; a null
    // date sorts first.
    return if (previous == 0) compareValues((o1 as Dtno94094007).paymentDate, (o2 as Dtno94094007).paymentDate) else previous
  }
}
