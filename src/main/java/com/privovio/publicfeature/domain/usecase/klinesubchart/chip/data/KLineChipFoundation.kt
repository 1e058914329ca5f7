package com.privovio.publicfeature.domain.usecase.klinesubchart.chip.data

import java.util.Calendar

/**
 * 進階籌碼指標：一格時間軸上的原始籌碼資料。
 *
 * @property date 該筆資料所屬的日期。
 * @property share 持股數；[KLineChipType.Hedging] / [KLineChipType.SelfOwn] 時為 null。
 * @property sharePercentage 持股比例；[KLineChipType.Hedging] / [KLineChipType.SelfOwn] 時為 null。
 * @property volume 該期間的成交量。
 */
data class KLineChipFoundation(
    val date: Calendar,
    val share: Long?,
    val sharePercentage: Double?,
    val volume: Long?
)
