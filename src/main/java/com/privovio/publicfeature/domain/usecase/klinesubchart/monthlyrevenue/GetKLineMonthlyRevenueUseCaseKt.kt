package com.privovio.publicfeature.domain.usecase.klinesubchart.monthlyrevenue

import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549
import com.privovio.publicfeature.domain.usecase.klinesubchart.monthlyrevenue.data.KLineMonthlyRevenue

/**
 * Copies each field one-to-one with no conversion, so values and nulls from the repository record
 * carry straight into the domain model.
 */
internal fun Dtno6074549.toDomain(): KLineMonthlyRevenue = KLineMonthlyRevenue(
    date = date,
    monthlyRevenue = monthlyRevenue,
    monthlyRevenueMoM = monthlyRevenueMoM,
    monthlyRevenueYoY = monthlyRevenueYoY,
    accumulateMonthlyRevenueYoY = accumulateMonthlyRevenueYoY,
    monthlyConsolidatedRevenue = monthlyConsolidatedRevenue,
    isNewHigh = isNewHigh
)
