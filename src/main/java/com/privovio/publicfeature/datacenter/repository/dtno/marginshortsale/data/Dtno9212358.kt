/*
 * Pairs a required Calendar date with four nullable Long figures, so any figure may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data

import java.util.Calendar

data class Dtno9212358(
    val date: Calendar,
    val financingBalance: Long?,
    val financingDiff: Long?,
    val shortSaleBalance: Long?,
    val shortSaleDiff: Long?
)
