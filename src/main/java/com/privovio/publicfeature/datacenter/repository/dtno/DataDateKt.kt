@file:JvmName("DataDateKt")

package com.privovio.publicfeature.datacenter.repository.dtno

/**
 * Raw millisecond shift, not calendar arithmetic: subtracting 86_400_000 moves back exactly 24
 * hours.
 */
operator fun DataDate.minus(timeInMillis: Long): DataDate = DataDate(this.timeInMillis - timeInMillis)

operator fun DataDate.plus(timeInMillis: Long): DataDate = DataDate(this.timeInMillis + timeInMillis)
