package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

import java.math.BigDecimal

/**
 * 虛擬交易比賽挑戰賽排行 排行資訊
 */
internal data class ArenaRankInformation(
    val rank: Int,
    val nickname: String,
    val avatar: String,
    val totalRoi: BigDecimal?,
    val dailyRoi: BigDecimal?,
    val weeklyRoi: BigDecimal?,
    val monthlyRoi: BigDecimal?,
    val punishmentRate: Float,
    val isUser: Boolean,
)
