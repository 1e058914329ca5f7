/*
 * Supplies one fixed name color through Compose's ColorProducer interface; every invoke returns
 * the same value.
 */
package com.privovio.publicfeature.order.feature.deal.detail

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

/**
 * 顏色產生器
 *
 * @property nameColor 名稱顏色
 */
internal class NameColorProducer(
    private val nameColor: Color
): ColorProducer {
    override fun invoke(): Color = nameColor
}
