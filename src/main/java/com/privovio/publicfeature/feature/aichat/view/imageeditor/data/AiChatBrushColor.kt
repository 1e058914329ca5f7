/*
 * Defines the brush colours as a sealed set of six fixed palette entries plus a Custom case that
 * holds a packed ARGB int. A companion extension maps each case to a Compose Color: fixed entries
 * map to theme constants, and Custom maps through Color(argb).
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor.data

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.ColorFF2F88FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8E7CF8
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF4D4F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

sealed class AiChatBrushColor {
    data object White : AiChatBrushColor()
    data object Blue : AiChatBrushColor()
    data object Red : AiChatBrushColor()
    data object Orange : AiChatBrushColor()
    data object Purple : AiChatBrushColor()
    data object Gray : AiChatBrushColor()
    /**
     * argb is a packed 32-bit int with alpha in the top byte, which is the layout Compose
     * Color(Int) reads.
     */
    data class Custom(val argb: Int) : AiChatBrushColor()

    companion object {
        /**
         * The when is exhaustive over the sealed class, so a new subclass breaks compilation until
         * it gets a branch here.
         */
        internal fun AiChatBrushColor.toComposeColor(): Color = when (this) {
            White -> ColorFFFFFFFF
            Blue -> ColorFF2F88FF
            Red -> ColorFFFF4D4F
            Orange -> ColorFFFF7800
            Purple -> ColorFF8E7CF8
            Gray -> ColorFF999999
            is Custom -> Color(argb)
        }
    }
}
