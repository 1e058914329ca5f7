/*
 * Pairs a Float index and a Float value with a Calendar date.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

import java.util.Calendar

data class IndexValueDate(
    val index: Float,
    val value: Float,
    val date: Calendar,
)
