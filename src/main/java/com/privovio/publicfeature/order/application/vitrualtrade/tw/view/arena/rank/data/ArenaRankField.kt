/*
 * Describes the ranking table's columns, each with a header text resource, a width and the
 * horizontal arrangement of its content. The widths are bare Ints, so whoever lays them out picks
 * the unit. Rank and Punishment are centred, Nickname is start-aligned and the four return-rate
 * columns share width 78 and are end-aligned.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

/**
 * 虛擬交易比賽挑戰賽排行 排行榜欄位
 */
internal enum class ArenaRankField(
    @StringRes private val textResId: Int,
    val width: Int,
    val horizontalArrangement: Arrangement.Horizontal,
) {

    /**
     * 排名
     */
    Rank(
        textResId = R.string.order_rank,
        width = 36,
        horizontalArrangement = Arrangement.Center
    ),

    /**
     * 暱稱
     */
    Nickname(
        textResId = R.string.order_nickname,
        width = 104,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 總報酬率
     */
    TotalRoi(
        textResId = R.string.order_total_income_rate,
        width = 78,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 日報酬率
     */
    DailyRoi(
        textResId = R.string.order_daily_roi,
        width = 78,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 周報酬率
     */
    WeeklyRoi(
        textResId = R.string.order_weekly_roi,
        width = 78,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 月報酬率
     */
    MonthlyRoi(
        textResId = R.string.order_monthly_roi,
        width = 78,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 處罰
     */
    Punishment(
        textResId = R.string.order_punishment,
        width = 57,
        horizontalArrangement = Arrangement.Center
    );

    /**
     * The header is resolved through stringResource, so it follows the current resource
     * configuration and can only be read inside composition.
     */
    val text: String
        @Composable
        get() = stringResource(textResId)
}
