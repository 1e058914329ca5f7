/*
 * Converts a color string to a Compose Color using the Android color parser.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.extension

import androidx.compose.ui.graphics.Color

/**
 * String 換算成 compose Color
 *
 * @receiver String
 * @param defaultColor
 * @return Color
 */
fun String.toComposeColor(defaultColor: Color = Color.Unspecified): Color {
    return try {
        if (isNotBlank()) {
            Color(android.graphics.Color.parseColor(this))
        } else {
            defaultColor
        }
    } catch (e: Exception) {
        defaultColor
    }
}
