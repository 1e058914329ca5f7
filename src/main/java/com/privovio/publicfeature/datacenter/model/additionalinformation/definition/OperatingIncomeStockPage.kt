package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 個股營收 Data Class
 *
 * @property date 營收月份
 * @property monthClosePrice 收盤價
 * @property monthlyRevenueMOM 月增率(%)
 * @param remark 備註
 * @param commKey 個股代號
 * @param commName 商品名稱
 * @param revenueHitsNMonthHigh 幾個月新高
 * @param revenueHitsRecordHigh 幾個月創歷史新高
 * @param monthlyRevenueOf100MillionYuan 月營收(億元)
 * @param accumulatedRevenueOf100MillionYuan 累創營收(億元)
 * @param monthlyRevenueYOY 月年增率(%)
 * @param accumulatedYOY 累計年增率(%)
 */
data class OperatingIncomeStockPage(
    val date: Int,
    val monthClosePrice: Double?,
    val monthlyRevenueMOM: Double?,
    val remark: String,
    val commKey: String,
    val commName: String,
    val revenueHitsNMonthHigh: Int?,
    val revenueHitsRecordHigh: Int?,
    val monthlyRevenueOf100MillionYuan: Double?,
    val accumulatedRevenueOf100MillionYuan: Double?,
    val monthlyRevenueYOY: Double?,
    val accumulatedYOY: Double?
) : AdditionalInformation() {

    companion object {

        /**
         * Matches the class's simple name, so it has to be changed by hand if the class is
         * renamed.
         */
        const val TYPE_NAME = "OperatingIncomeStockPage"

        /**
         * Holds one entry, "CommKey", written in a different case from the Kotlin property
         * commKey, so a rename of one does not carry over to the other.
         */
        val KEY_NAME_PATH = listOf("CommKey")
    }
}
