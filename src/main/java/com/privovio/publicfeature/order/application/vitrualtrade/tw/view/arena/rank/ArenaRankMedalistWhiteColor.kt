package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

/**
 * A stable white [ColorProducer] for the medalist information
 */
// 使用 internal 修饰符
internal object ArenaRankMedalistWhiteColor : ColorProducer {
    /**
     * A single shared instance, so the producer is the same object across recompositions.
     */
    override fun invoke(): Color = Color.White
}
