package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

/**
 * 賽事限制
 */
data class ArenaLimit(
    // 是否啟用
    val isActive: Boolean = false,
    // 限制數值
    val limitRate: Float = Float.NaN,
    // 限制類型
    val limitType: ArenaLimitType? = null,
    // 懲罰比率
    val punishmentRate: Float = Float.NaN,
    // 該限制啟用時間
    val startUpTime: Int? = null
)
