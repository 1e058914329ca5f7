/*
 * Builds the DayTradeK dark extension color scheme as a single call to darkExtensionColorScheme
 * with fixed named colors. The function reads no state and needs no particular call order.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.daytradek

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun dayTradeKDarkExtensionColorScheme(): ExtensionColorScheme {
    // Only some slots are named here, so Kotlin requires every omitted parameter, such as
    // surfaceBackground2 or the complementary colors, to have a default in
    // darkExtensionColorScheme. Slots given Color.Transparent paint nothing visible. surfaceShadow
    // is ColorFF000000 copied with only its alpha replaced by 0.4f.
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFF100F14,
        surfacePrimary = ColorFF2A2B35,
        surfaceSecondary = Color.Transparent,
        surfaceTertiary = ColorFF100F14,
        surfaceInverse = Color.Transparent,
        surfaceShadow = ColorFF000000.copy(alpha = 0.4f),
        textAndIconPrimary = ColorFFF9F9F9,
        textAndIconSecondary = ColorFFCECECE,
        textAndIconTertiary = ColorFF828186,
        textAndIconDisable = ColorFF828186,
        textAndIconInverse = Color.Transparent,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFF5C96F9,
        textAndIconRise = ColorFFF7A502,
        textAndIconFall = Color.Transparent,
        textAndIconError = Color.Transparent,
        textAndIconButtonActive = ColorFF100F14,
        buttonPrimary = ColorFFF7A502,
        buttonSecondary = Color.Transparent,
        buttonTertiary = ColorFF323335,
        buttonInverse = ColorFF323335,
        buttonDisable = Color.Transparent,
        buttonPlan = Color29F7A502,
        borderPrimary = ColorFF504F52,
        borderSecondary = ColorFF504F52,
        borderTertiary = Color.Transparent,
        borderInverse = Color.Transparent,
        chart1 = Color.Transparent,
        chart2 = Color.Transparent,
        chart3 = Color.Transparent,
        chart4 = Color.Transparent,
        chart5 = Color.Transparent
    )
}
