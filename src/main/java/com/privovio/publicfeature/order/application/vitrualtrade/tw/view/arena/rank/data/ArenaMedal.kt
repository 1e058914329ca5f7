package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.order.R

/**
 * 虛擬交易比賽挑戰賽排行 獎牌等級
 */
internal enum class ArenaMedal(
    @DrawableRes private val medalImageResId: Int,
    @DrawableRes private val bottomSeatImageResId: Int,
) {

    /**
     * 金牌
     */
    Golden(
        medalImageResId = R.drawable.order_arena_rank_medal_golden,
        bottomSeatImageResId = R.drawable.order_arena_rank_bottom_seat_golden
    ),

    /**
     * 銀牌
     */
    Silver(
        medalImageResId = R.drawable.order_arena_rank_medal_silver,
        bottomSeatImageResId = R.drawable.order_arena_rank_bottom_seat_silver
    ),

    /**
     * 銅牌
     */
    Bronze(
        medalImageResId = R.drawable.order_arena_rank_medal_bronze,
        bottomSeatImageResId = R.drawable.order_arena_rank_bottom_seat_bronze
    );

    val medalImagePainter: Painter
        @Composable
        get() = painterResource(medalImageResId)

    /**
     * Same composition-only rule as the medal painter; each medal pairs its own medal image with
     * its own seat image.
     */
    val bottomSeatImagePainter: Painter
        @Composable
        get() = painterResource(bottomSeatImageResId)
}
