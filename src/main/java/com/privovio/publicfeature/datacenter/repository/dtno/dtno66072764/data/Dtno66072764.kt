package com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764.data

/**
 * @property date 日期
 * @property close 還原收盤
 * @property originalClose 原始收盤
 */
data class Dtno66072764(
    val date: String,
    val close: Double?,
    val originalClose: Double?
)
