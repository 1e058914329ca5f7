package com.privovio.publicfeature.ui.foundation.theme.app.supertrend

import com.privovio.publicfeature.ui.foundation.theme.*

/**
 * 大台派黑歌
 */
internal fun superTrendDarkExtensionColorScheme(): ExtensionColorScheme {
    // copy(alpha = ...) keeps the RGB and replaces only the opacity. For example, the dim color
    // 0xFF1E1E1E at 0.6f becomes about 0x991E1E1E, since 0.6 × 255 = 153 = 0x99. The dialog border
    // is black at 0.4f. textAndIconTheme1 and textAndIconTheme2 are both 0xFFFFB233, so
    // selected and unselected tab pages do not differ by this color. textAndIconRise and
    // textAndIconError share 0xFFEA272D, so changing one alone makes those menu texts differ.
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFF252525,
        surfaceBackground2 = ColorFF353535,
        surfacePrimary = ColorFF292929,
        surfaceSecondary = ColorFF404040,
        surfaceTertiary = ColorFF545454,
        surfaceTheme1 = ColorFFFFB233,
        surfaceTheme2 = ColorFF484848,
        surfaceTheme3 = ColorFFFFFFFF,
        surfaceTheme4 = ColorFFFFFFFF,
        surfaceTheme5 = ColorFFFFFFFF,
        surfaceInverse = ColorFFCECECE,
        surfaceShadow = ColorFF000000.copy(alpha = 0.4f),
        surfaceMask = ColorFF1E1E1E.copy(alpha = 0.6f),
        textAndIconPrimary = ColorFFFFFFFF,
        textAndIconSecondary = ColorFFD9D9D9,
        textAndIconTertiary = ColorFF999999,
        textAndIconDisable = ColorFF808080,
        textAndIconInverse = ColorFF333333,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFFFFB233,
        textAndIconTheme2 = ColorFFFFB233,
        textAndIconTheme3 = ColorFFFFDB9F,
        textAndIconTheme4 = ColorFFFFE7C0,
        textAndIconTheme5 = ColorFFFFFFFF,
        textAndIconRise = ColorFFEA272D,
        textAndIconFall = ColorFF39B54A,
        textAndIconError = ColorFFEA272D,
        textAndIconButtonActive = ColorFF333333,
        textAndIconButtonDisable = ColorFF828282,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFFFFB233,
        buttonSecondary = ColorFFFFB233,
        buttonTertiary = ColorFF464646,
        buttonInverse = ColorFF000000,
        buttonDisable = ColorFF404040,
        buttonPlan = ColorFF442626,
        borderPrimary = ColorFF3C3C3C,
        borderSecondary = ColorFF484848,
        borderTertiary = ColorFF6B6B6B,
        borderTheme = ColorFFFFB233,
        borderInverse = ColorFFFFFFFF,
        complementaryPocketSecurities = ColorFFF95868,
        complementaryColor1 = ColorFF36A9EA,
        complementaryColor2 = ColorFFF9A516,
        complementaryColor3 = ColorFFD73152,
        complementaryColor4 = ColorFFFFE2D4,
        complementaryColor5 = ColorFFFBE5B9,
        complementaryColor6 = ColorFFFF4F4F,
        complementaryColor7 = ColorFFCEC2FF,
        complementaryColor8 = ColorFF39B54A,
        complementaryColor9 = ColorFFA2F9FF,
        complementaryColor10 = ColorFF000000,
        complementaryColor11 = ColorFF000000,
        complementaryColor12 = ColorFF000000,
        complementaryColor13 = ColorFF000000,
        complementaryColor14 = ColorFF000000,
        complementaryColor15 = ColorFF000000,
        chart1 = ColorFFF99358,
        chart2 = ColorFF58A9FF,
        chart3 = ColorFF2582E1,
        chart4 = ColorFFD8EA9C,
        chart5 = ColorFFD694FF,
        chart6 = ColorFFFF5B37,
        chart7 = ColorFF32C4CD,
        chart8 = ColorFFFFFB8C,
        chart9 = ColorFF7BF7FF,
        chart10 = ColorFFFFD28C,
    )
}
