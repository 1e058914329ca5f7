package com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Dark scheme
 ***********************/
internal fun mtmChoiceDarkExtensionColorScheme(): ExtensionColorScheme {
    // The factorAmount, eventsAmount and fundFlow roles use the same constants as
    // mtmChoiceLightExtensionColorScheme in this package. Each builder lists its own values, so a
    // change here does not carry over to the light scheme. surfaceShadow is black at alpha
    // 0.4, about 102 of 255, against 0.1 in the light scheme. complementaryColor15 is not
    // named, so it keeps darkExtensionColorScheme's value.
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFF0D0D0D,
        surfaceBackground2 = ColorFF0D0D0D,
        surfacePrimary = ColorFF262626,
        surfaceSecondary = ColorFF333333,
        surfaceTertiary = ColorFF333333,
        surfaceTheme1 = ColorFFFF563F,
        surfaceTheme2 = ColorFF331F1F,
        surfaceTheme3 = ColorFFFFFFFF,
        surfaceTheme4 = ColorFFFFFFFF,
        surfaceTheme5 = ColorFFFFFFFF,
        surfaceInverse = ColorFFF0F0F0,
        surfaceShadow = ColorFF000000.copy(alpha = 0.4f),
        surfaceMask = ColorFF1E1E1E.copy(alpha = 0.4f),
        textAndIconPrimary = ColorFFFFFFFF,
        textAndIconSecondary = ColorFFB2B2B2,
        textAndIconTertiary = ColorFF808080,
        textAndIconDisable = ColorFF4D4D4D,
        textAndIconInverse = ColorFF0D0D0D,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFFFF563F,
        textAndIconTheme2 = ColorFFF1AB83,
        textAndIconTheme3 = ColorFFFFA53B,
        textAndIconTheme4 = ColorFFFFFFFF,
        textAndIconTheme5 = ColorFFFFFFFF,
        textAndIconRise = ColorFFFF4B33,
        textAndIconFall = ColorFF33CC8B,
        textAndIconError = ColorFFFF6652,
        textAndIconButtonActive = ColorFFFFFFFF,
        textAndIconButtonDisable = ColorFFFFFFFF,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFFFF563F,
        buttonSecondary = ColorFFFF563F,
        buttonTertiary = ColorFF333333,
        buttonInverse = ColorFF333333,
        buttonDisable = ColorFFFFFFFF,
        buttonPlan = ColorFF331F1F,
        borderPrimary = ColorFF333333,
        borderSecondary = ColorFF4D4D4D,
        borderTertiary = ColorFF808080,
        borderTheme = ColorFFFF563F,
        borderInverse = ColorFFFFFFFF,
        complementaryPocketSecurities = ColorFFF95868,
        complementaryColor1 = ColorFF674DFF,
        complementaryColor2 = ColorFF13ADD8,
        complementaryColor3 = ColorFFF9A516,
        complementaryColor4 = ColorFFFFE2D4,
        complementaryColor5 = ColorFFFBEEB9,
        complementaryColor6 = ColorFFFFC2C8,
        complementaryColor7 = ColorFFA2DDFF,
        complementaryColor8 = ColorFF39B54A,
        complementaryColor9 = ColorFFFFAD32,
        complementaryColor10 = ColorFFFFFFFF,
        complementaryColor11 = ColorFFFFFFFF,
        complementaryColor12 = ColorFFFFFFFF,
        complementaryColor13 = ColorFFFFFFFF,
        complementaryColor14 = ColorFFFFFFFF,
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
