/*
 * Turns a color string into a Compose Color using the platform parser. It returns null, or a given
 * fallback, when the string is null, blank or rejected by the parser.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.ui.graphics.Color

internal fun String?.toColorOrNull(): Color? {
    if (isNullOrBlank()) {
        return null
    }
    return try {
        Color(android.graphics.Color.parseColor(this))
    } catch (e: Throwable) {
        null
    }
}

internal fun String?.toColorOrDefault(defaultColor: Color = Color.Unspecified): Color {
    return this.toColorOrNull() ?: defaultColor
}
