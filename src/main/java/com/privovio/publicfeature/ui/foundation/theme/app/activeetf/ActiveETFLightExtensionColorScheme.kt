package com.privovio.publicfeature.ui.foundation.theme.app.activeetf

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF2A2A2A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.ColorFF42AA8C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.ColorFF518FE3
import com.privovio.publicfeature.ui.foundation.theme.ColorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.ColorFF636668
import com.privovio.publicfeature.ui.foundation.theme.ColorFF828991
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF989C9F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA58C00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB99E0C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBFB373
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD1D1D1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDC0D15
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDD5351
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE0FAE0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE6EEF9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECECEC
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEFF1F2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF2F4F9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5F7F9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF7F4E1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF8F3CF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9F9F9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA7B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF1F1
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * ActiveETF light palette, with the same roles as the dark one. The accent ColorFF518FE3 is shared
 * by textAndIconTheme1, textAndIconTheme4, buttonPrimary and
 * borderTheme. Here the divider is opaque, whereas the dark scheme draws it at
 * 0.6 alpha. textAndIconInverse and textAndIconButtonActive equal the white background.
 * complementaryColor13 (ColorFFE0FAE0) is the only chart entry that differs from the
 * dark scheme, which uses ColorFF095409. Everything from complementaryPocketSecurities onward is otherwise
 * identical between the two modes, so edit both files when changing those values.
 */
fun activeETFLightExtensionColorScheme(): ExtensionColorScheme {
    // This light scheme is built with the same darkExtensionColorScheme builder as the dark one.
    // The result therefore depends only on the arguments below plus that builder's defaults for
    // anything omitted. The app bar overlays are lighter than in dark mode. Black at 0.1f gives an
    // alpha of 0.1 × 255 = 25.5, about 26 (0x1A). ColorFF1E1E1E at 0.4f gives 102 (0x66), against
    // 0x66 and 0x99 in the dark scheme.
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFFFFFFFF,
        surfaceBackground2 = ColorFFFFFFFF,
        surfacePrimary = ColorFFF9F9F9,
        surfaceSecondary = ColorFFF5F5F5,
        surfaceTertiary = ColorFFECECEC,
        surfaceTheme1 = ColorFFE6EEF9,
        surfaceTheme2 = ColorFFF5F7F9,
        surfaceTheme3 = ColorFFF8F3CF,
        surfaceTheme4 = ColorFFF7F4E1,
        surfaceTheme5 = ColorFF000000,
        surfaceInverse = ColorFF000000,
        surfaceShadow = ColorFF000000.copy(alpha = 0.1f),
        surfaceMask = ColorFF1E1E1E.copy(alpha = 0.4f),
        textAndIconPrimary = ColorFF2A2A2A,
        textAndIconSecondary = ColorFF636668,
        textAndIconTertiary = ColorFF828991,
        textAndIconDisable = ColorFFACB1B9,
        textAndIconInverse = ColorFFFFFFFF,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFF518FE3,
        textAndIconTheme2 = ColorFFA58C00,
        textAndIconTheme3 = ColorFFB99E0C,
        textAndIconTheme4 = ColorFF518FE3,
        textAndIconTheme5 = ColorFF000000,
        textAndIconRise = ColorFFDD5351,
        textAndIconFall = ColorFF42AA8C,
        textAndIconError = ColorFFDC0D15,
        textAndIconButtonActive = ColorFFFFFFFF,
        textAndIconButtonDisable = ColorFFACB1B9,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFF518FE3,
        buttonSecondary = ColorFFF2F4F9,
        buttonTertiary = ColorFFBFB373,
        buttonInverse = ColorFF333333,
        buttonDisable = ColorFFEFF1F2,
        buttonPlan = ColorFFFFF1F1,
        borderPrimary = ColorFFEFF1F2,
        borderSecondary = ColorFFD1D1D1,
        borderTertiary = ColorFF989C9F,
        borderTheme = ColorFF518FE3,
        borderInverse = ColorFF000000,
        complementaryPocketSecurities = ColorFFF95868,
        complementaryPocketSecuritiesSecondary = ColorFFFFA7B0,
        complementaryColor1 = ColorFFDA7F00,
        complementaryColor2 = ColorFF4E9DD6,
        complementaryColor3 = ColorFFB19911,
        complementaryColor4 = ColorFFEC8B9A,
        complementaryColor5 = ColorFF8B7ACF,
        complementaryColor6 = ColorFF58A268,
        complementaryColor7 = ColorFF4D99A8,
        complementaryColor8 = ColorFFFFF3F3,
        complementaryColor9 = ColorFFECAD02,
        complementaryColor10 = ColorFFD7F5F5,
        complementaryColor11 = ColorFFDE5F5D,
        complementaryColor12 = ColorFFEBE6FF,
        complementaryColor13 = ColorFFE0FAE0,
        complementaryColor14 = ColorFFFFF8CB,
        complementaryColor15 = ColorFFFFEDC3,
        chart1 = ColorFFFFA53B,
        chart2 = ColorFF00B0E9,
        chart3 = ColorFF4083CE,
        chart4 = ColorFFD694FF,
        chart5 = ColorFFEC8B9A,
        chart6 = ColorFFFF5B37,
        chart7 = ColorFF32C4CD,
        chart8 = ColorFFFFFFFF,
        chart9 = ColorFFFFFFFF,
        chart10 = ColorFFFFFFFF
    )
}
