package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 價值指標每日報酬率
 * @param date 日期
 * @param returnRate 報酬率
 */
data class ValueIndexDayReturn(
    val date: Int,
    val returnRate: Double,
) : AdditionalInformation()
