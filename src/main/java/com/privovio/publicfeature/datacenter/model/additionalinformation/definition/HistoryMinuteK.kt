package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 走勢的每一根分K
 * @param commKey 商品key
 * @param index 用來排序的index
 * @param timeFrame 幾分鐘分K
 * @param open 開盤價
 * @param high 最高價
 * @param low 最低價
 * @param close 收盤價
 * @param accVolume 累積成交量
 * @param tickVolume 成交量
 * @param accPrice 累積成交金額
 * @param tickPrice 成交金額
 * @param timeMillis 開盤時間，格式為 Unix time
 */
data class HistoryMinuteK(
    val commKey: String,
    val index: Int,
    val timeFrame: Int,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val accVolume: Long,
    val tickVolume: Long,
    val accPrice: Double,
    val tickPrice: Double,
    val timeMillis: Long
): AdditionalInformation()
