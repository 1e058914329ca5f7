/*
 * Maps each of the three podium medal levels to its medal and bottom seat drawables, exposed as
 * Compose painters. Extension properties derive each level's image size and the padding of its
 * medalist information.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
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

    /**
     * This is a composable getter, so it can only be read from composable code, and the same holds
     * for bottomSeatImagePainter.
     */
    val medalImagePainter: Painter
        @Composable
        get() = painterResource(medalImageResId)

    val bottomSeatImagePainter: Painter
        @Composable
        get() = painterResource(bottomSeatImageResId)
}

/**
 * 根據獎牌等級回傳對應的尺寸
 */
internal val ArenaMedal.medalImageSize: DpSize
    get() = when (this) {
        // Only Golden gets the 48 by 58 dp image, while Silver and Bronze both fall to the else
        // size.
        ArenaMedal.Golden -> DpSize(48.dp, 58.dp)
        else -> DpSize(42.dp, 42.dp)
    }

/**
 * 取得 [ArenaMedal] 頒獎台獲獎者資訊的 Padding 值
 */
internal val ArenaMedal.medalistInformationPadding: PaddingValues
    get() = when (this) {
        // This when has no else branch, so a new medal level fails to compile until it gets a
        // padding here, whereas medalImageSize would silently give it the 42 dp size.
        ArenaMedal.Golden -> PaddingValues(horizontal = 16.dp)
        ArenaMedal.Silver -> PaddingValues(start = 13.dp)
        ArenaMedal.Bronze -> PaddingValues(end = 13.dp)
    }
