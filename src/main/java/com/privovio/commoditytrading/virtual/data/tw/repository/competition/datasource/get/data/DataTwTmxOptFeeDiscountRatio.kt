/*
 * Pairs a commKey with its fee discount ratio; both may be null.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data

data class DataTwTmxOptFeeDiscountRatio(
    val commKey: String?,
    val feeDiscountRatio: Float?
)
