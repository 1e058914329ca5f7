package com.privovio.publicfeature.order.feature.accounting.realizedprofit

import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.RealizedProfit
import com.privovio.publicfeature.order.model.WorkingState
import java.math.BigDecimal

/**
 * 對應已實現損益畫面的資料
 *
 * @property workingState 工作狀態
 * @property period 時間區間
 * @property periodStart 區間開始時間
 * @property periodEnd 區間結束時間
 * @property income 損益試算
 * @property incomeRate 投報率
 * @property content 包含商品已實現損益資訊列表
 *
 * @see [RealizedProfit]
 */
data class RealizedProfitViewState(
    val workingState: WorkingState = WorkingState.Finished,
    val period: Period = Period.OneWeek,
    val periodStart: String = "",
    val periodEnd: String = "",
    val income: Long = 0,
    val incomeRate: BigDecimal = BigDecimal.ZERO,
    val content: List<RealizedProfit> = emptyList()
)
