package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The values screens read as `PublicFeatureTheme.typography.<style>` and
 * `PublicFeatureTheme.colorScheme.<role>` (beside the [PublicFeatureTheme] composable, as Material's
 * `MaterialTheme` object stands beside its function). Written from its callers: each text
 * style is the size and weight its name gives; the colour roles read the current Material colours.
 */
object PublicFeatureTheme {

    val typography: Typography = Typography

    val colorScheme: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = ColorScheme(
            primary = MaterialTheme.colors.primary,
            onSurfaceVariant = MaterialTheme.colors.onSurface
        )

    object Typography {
        val foundationDefault = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val baseR = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val alertDialogTitle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
        val title18B = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
        val semiboldTitle01 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        val semiboldBody01 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }

    class ColorScheme(val primary: Color, val onSurfaceVariant: Color)
}
