package com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Light scheme
 ***********************/
internal fun mtmChoiceLightExtensionColorScheme(): ExtensionColorScheme {
    // This is the light extension scheme. surfaceTheme1, textAndIconTheme1, buttonPrimary,
    // buttonSecondary and borderTheme use ColorFFFF563F, as the dark scheme in this package
    // does. Each builder holds its own copy, so an edit to one scheme must be repeated in the
    // other to keep them equal. surfaceShadow is black at alpha 0.1, about 26 of 255, and
    // surfaceMask is 0x1E1E1E at alpha 0.4. This call names complementaryColor15, which
    // the dark builder does not.
    return lightExtensionColorScheme(
        surfaceBackground1 = ColorFFFFFFFF,
        surfaceBackground2 = ColorFFFFFFFF,
        surfacePrimary = ColorFFFAFAFA,
        surfaceSecondary = ColorFFF0F0F0,
        surfaceTertiary = ColorFFF0F0F0,
        surfaceTheme1 = ColorFFFF563F,
        surfaceTheme2 = ColorFFFFF1F1,
        surfaceTheme3 = ColorFFFFFFFF,
        surfaceTheme4 = ColorFFFFFFFF,
        surfaceTheme5 = ColorFFFFFFFF,
        surfaceInverse = ColorFF333333,
        surfaceShadow = ColorFF000000.copy(alpha = 0.1f),
        surfaceMask = ColorFF1E1E1E.copy(alpha = 0.4f),
        textAndIconPrimary = ColorFF0D0D0D,
        textAndIconSecondary = ColorFF808080,
        textAndIconTertiary = ColorFFB2B2B2,
        textAndIconDisable = ColorFFD9D9D9,
        textAndIconInverse = ColorFFFFFFFF,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFFFF563F,
        textAndIconTheme2 = ColorFF6C2700,
        textAndIconTheme3 = ColorFFFFA53B,
        textAndIconTheme4 = ColorFFFFFFFF,
        textAndIconTheme5 = ColorFFFFFFFF,
        textAndIconRise = ColorFFFF2522,
        textAndIconFall = ColorFF42AA7E,
        textAndIconError = ColorFFFF6652,
        textAndIconButtonActive = ColorFFFFFFFF,
        textAndIconButtonDisable = ColorFFFFFFFF,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFFFF563F,
        buttonSecondary = ColorFFFF563F,
        buttonTertiary = ColorFFF0F0F0,
        buttonInverse = ColorFF262626,
        buttonDisable = ColorFFFFFFFF,
        buttonPlan = ColorFFFFF1F1,
        borderPrimary = ColorFFF0F0F0,
        borderSecondary = ColorFFD9D9D9,
        borderTertiary = ColorFFB2B2B2,
        borderTheme = ColorFFFF563F,
        borderInverse = ColorFF0D0D0D,
        complementaryPocketSecurities = ColorFFF95868,
        complementaryColor1 = ColorFF674DFF,
        complementaryColor2 = ColorFF4E9DD6,
        complementaryColor3 = ColorFFB19911,
        complementaryColor4 = ColorFFEC8B9A,
        complementaryColor5 = ColorFF7C83FE,
        complementaryColor6 = ColorFF75A780,
        complementaryColor7 = ColorFF3E92A3,
        complementaryColor8 = ColorFFFFF3F3,
        complementaryColor9 = ColorFFECAD02,
        complementaryColor10 = ColorFFD7F5F5,
        complementaryColor11 = ColorFFFC6765,
        complementaryColor12 = ColorFFFFFFFF,
        complementaryColor13 = ColorFFFFFFFF,
        complementaryColor14 = ColorFFFFFFFF,
        complementaryColor15 = ColorFFFFFFFF,
        chart1 = ColorFFFFA53B,
        chart2 = ColorFF00B0E9,
        chart3 = ColorFF7B61FF,
        chart4 = ColorFFB425E5,
        chart5 = ColorFFFF84B0,
        chart6 = ColorFFFF5B37,
        chart7 = ColorFF32C4CD,
        chart8 = ColorFFFFFFFF,
        chart9 = ColorFFFFFFFF,
        chart10 = ColorFFFFFFFF,
    )
}
