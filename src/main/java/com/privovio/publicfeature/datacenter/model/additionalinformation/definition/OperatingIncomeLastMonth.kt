/*
 * Carries one commodity's last-month operating income figures as immutable values, typed as
 * AdditionalInformation and labelled by a constant type name.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class OperatingIncomeLastMonth(
    val commKey: String,
    val commName: String,
    val innovativeHigh: Int?,
    val n_MonthHigh: Int?,
    val monthYOY: String?,
    val totalYOY: String?,
    val month_12YOY: String?,
    val month_3YOY: String?,
    val mOMChange: String?,
    val monthIncome: String?,
    val totalIncome: String?,
    val month_12Income: String?,
    val month_3Income: String?,
    val incomeGrowthIndex: Int?,
    val yOYGrowthIndex: Int?,
    val totalYOYGrowthIndex: Int?,
    val industry: String,
    val lastYearMonthMergeIncome: Double,
    val lastYearTotalMergeIncome: Double
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "OperatingIncomeLastMonth"
    }
}
