package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 最新營收
 *
 * @property commKey 股票代號
 * @property commName 股票名稱
 * @property innovativeHigh 創新高
 * @property n_MonthHigh n月新高
 * @property monthYOY 當月營收年成長率
 * @property totalYOY 當月累計年增成長率
 * @property month_12YOY 12個月年增成長率
 * @property month_3YOY 3個月年增成長率
 * @property mOMChange 月比較
 * @property monthIncome 本月營收
 * @property totalIncome 本月累計營收
 * @property month_12Income 12個月營收
 * @property month_3Income 3個月營收
 * @property incomeGrowthIndex 營收成長指標
 * @property yOYGrowthIndex 營收年增指標
 * @property totalYOYGrowthIndex 當月累計年增指標
 * @property industry 產業別
 */
data class OperatingIncomeThisMonth(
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
        /**
         * Same spelling as the class's simple name, written out as a literal, so renaming the
         * class leaves this string unchanged. Being a const, it is fixed at compile time and can
         * be used in annotation arguments.
         */
        const val TYPE_NAME = "OperatingIncomeThisMonth"
    }
}
