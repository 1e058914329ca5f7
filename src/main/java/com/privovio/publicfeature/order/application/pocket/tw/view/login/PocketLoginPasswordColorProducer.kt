package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

/**
 * password color
 */
internal object PocketLoginPasswordColorProducer : ColorProducer {
    /**
     * Fixed color, the same ColorFFF95868 that the ID number producer returns.
     */
    override fun invoke(): Color = ColorFFF95868
}
