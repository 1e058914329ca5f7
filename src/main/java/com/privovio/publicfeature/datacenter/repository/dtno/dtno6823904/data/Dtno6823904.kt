package com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904.data

/**
 * 持股狀態(人與張)
 *
 * @property yearMonth yyyy/MM
 * @property name 狀態
 * @property holdingShare 張數
 * @property holdingSharePercentage 持股比例
 * @property identity 身份
 */
data class Dtno6823904(
    val yearMonth: String,
    val identity: String,
    val name: String,
    val holdingShare: Long,
    val holdingSharePercentage: Double,
)
