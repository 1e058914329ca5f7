package com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data

/**
 * dtno 39233580
 *
 * @property stockId 股票代號
 * @property retailVolumeSum 散戶買賣超
 * @property majorVolumeSum 主力買賣超
 */
data class Dtno39233580(
    val stockId: String,
    val retailVolumeSum: Long,
    val majorVolumeSum: Long,
)
