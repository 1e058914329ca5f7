package com.privovio.publicfeature.ui.foundation.theme.app.futuredaytradek

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun futureDayTradeDarkExtensionColorScheme(): ExtensionColorScheme {
    // Only some roles are named here, and the rest keep darkExtensionColorScheme's values. Roles
    // set to Color.Transparent have alpha 0, so anything drawn with them, such as textAndIconError or
    // textAndIconInverse, stays invisible until it gets a real color. surfaceShadow is black at
    // alpha 0.4.
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFF161722,
        surfacePrimary = ColorFF2A2B35,
        surfaceSecondary = Color.Transparent,
        surfaceTertiary = ColorFF161722,
        surfaceInverse = Color.Transparent,
        surfaceShadow = ColorFF000000.copy(alpha = 0.4f),
        textAndIconPrimary = ColorFFFFFFFF,
        textAndIconSecondary = ColorFFE3E3E3,
        textAndIconTertiary = ColorFF9D9D9D,
        textAndIconDisable = ColorFF868D9A,
        textAndIconInverse = Color.Transparent,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFFFFFFFF,
        textAndIconRise = ColorFF82D9FE,
        textAndIconFall = Color.Transparent,
        textAndIconError = Color.Transparent,
        textAndIconButtonActive = ColorFF161722,
        buttonPrimary = ColorFF04B2FD,
        buttonSecondary = Color.Transparent,
        buttonTertiary = ColorFF42424E,
        buttonInverse = ColorFF484848,
        buttonDisable = Color.Transparent,
        buttonPlan = Color2904B2FD,
        borderPrimary = ColorFF353535,
        borderSecondary = ColorFF484848,
        borderTertiary = Color.Transparent,
        borderInverse = Color.Transparent,
        chart1 = Color.Transparent,
        chart2 = Color.Transparent,
        chart3 = Color.Transparent,
        chart4 = Color.Transparent,
        chart5 = Color.Transparent,
    )
}
