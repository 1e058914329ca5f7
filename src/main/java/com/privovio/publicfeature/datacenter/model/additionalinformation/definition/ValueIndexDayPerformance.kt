package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 價值指標每日表現
 * @param latestIndex 最新指數
 * @param priceChange 股價變動
 * @param quoteChange 報價變動
 * @param returnRate 報酬率
 * @param updateDate 更新日期
 * @param holdingDay 持有天數
 * @param yearReturnRateSince2018 2018以來年化報酬率
 * @param returnRateSince2018 2018以來報酬率
 */
data class ValueIndexDayPerformance(
    val latestIndex: Double,
    val priceChange: Double,
    val quoteChange: Double,
    val returnRate: Double,
    val updateDate: Int,
    val holdingDay: Int,
    val yearReturnRateSince2018: Double,
    val returnRateSince2018: Double,
) : AdditionalInformation()
