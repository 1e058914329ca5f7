/*
 * Builds the light extension color scheme for the night market monitor theme by passing fixed
 * color constants to lightExtensionColorScheme, with no inputs or state. Several slots, including
 * the fall and error text and all five chart colors, are Color.Transparent.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.nightmarketmonitor

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun lightMarketMonitorLightExtensionColorScheme(): ExtensionColorScheme {
    // Arguments not named here take lightExtensionColorScheme's default values. surfaceShadow is
    // black at 0.1f alpha, about 0x1A000000, since 0.1 × 255 = 25.5 rounds to 26.
    // textAndIconTheme1 and buttonPrimary share 0xFFF6B817, so changing one alone makes themed
    // text and primary buttons differ.
    return lightExtensionColorScheme(
        surfaceBackground1 = ColorFFFFFFFF,
        surfacePrimary = ColorFFF3F3F3,
        surfaceSecondary = Color.Transparent,
        surfaceTertiary = ColorFFFFFFFF,
        surfaceInverse = Color.Transparent,
        surfaceShadow = ColorFF000000.copy(alpha = 0.1f),
        textAndIconPrimary = ColorFF2E2E2E,
        textAndIconSecondary = ColorFF535353,
        textAndIconTertiary = ColorFF9B9B9B,
        textAndIconDisable = ColorFFBABABA,
        textAndIconInverse = Color.Transparent,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFFF6B817,
        textAndIconRise = ColorFFE65C21,
        textAndIconFall = Color.Transparent,
        textAndIconError = Color.Transparent,
        textAndIconButtonActive = ColorFFFFFFFF,
        buttonPrimary = ColorFFF6B817,
        buttonSecondary = Color.Transparent,
        buttonTertiary = ColorFFECECEC,
        buttonInverse = ColorFF454545,
        buttonDisable = Color.Transparent,
        buttonPlan = ColorFFFFF1EB,
        borderPrimary = ColorFFDCDBDB,
        borderSecondary = ColorFF9B9B9B,
        borderTertiary = Color.Transparent,
        borderInverse = Color.Transparent,
        chart1 = Color.Transparent,
        chart2 = Color.Transparent,
        chart3 = Color.Transparent,
        chart4 = Color.Transparent,
        chart5 = Color.Transparent,
    )
}
