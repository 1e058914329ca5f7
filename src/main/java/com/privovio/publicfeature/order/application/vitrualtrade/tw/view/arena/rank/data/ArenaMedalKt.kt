@file:JvmName("ArenaMedalKt")

package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * 根據獎牌等級回傳對應的尺寸
 */
internal val ArenaMedal.medalImageSize: DpSize
    get() = when (this) {
        // Only gold gets the larger, non-square 48x58 size; silver and bronze share 42x42.
        ArenaMedal.Golden -> DpSize(48.dp, 58.dp)
        else -> DpSize(42.dp, 42.dp)
    }

/**
 * 取得 [ArenaMedal] 頒獎台獲獎者資訊的 Padding 值
 */
internal val ArenaMedal.medalistInformationPadding: PaddingValues
    get() = when (this) {
        // Gold pads both sides by 16dp, while silver pads only its start and bronze only its end,
        // by 13dp.
        ArenaMedal.Golden -> PaddingValues(horizontal = 16.dp)
        ArenaMedal.Silver -> PaddingValues(start = 13.dp)
        ArenaMedal.Bronze -> PaddingValues(end = 13.dp)
    }
