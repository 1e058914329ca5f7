package com.privovio.publicfeature.ui.foundation.theme.app.activeetf

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF095409
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF2D4F7C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3FBF7F
import com.privovio.publicfeature.ui.foundation.theme.ColorFF404040
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF484848
import com.privovio.publicfeature.ui.foundation.theme.ColorFF48432A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.ColorFF505050
import com.privovio.publicfeature.ui.foundation.theme.ColorFF525252
import com.privovio.publicfeature.ui.foundation.theme.ColorFF565656
import com.privovio.publicfeature.ui.foundation.theme.ColorFF565C65
import com.privovio.publicfeature.ui.foundation.theme.ColorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.ColorFF595439
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A3F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF656565
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6CA5F1
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE71B22
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE8C91B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA5B59
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF2D94F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA7B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * ActiveETF dark palette. background and surfaceBackground2 are both ColorFF333333, and
 * textAndIconButtonActive uses the same value, so unselected tab text is the page background
 * color. The light scheme keeps that pairing with ColorFFFFFFFF. The entries from complementaryPocketSecurities
 * through complementaryColor9 match the light scheme exactly. So does every barChartLong* entry except
 * complementaryColor13. Editing one of these in only one file leaves dark and light
 * mode showing different chart and status colors. textAndIconTheme5 and borderInverse
 * stay ColorFF000000 even in this dark scheme.
 */
fun activeETFDarkExtensionColorScheme(): ExtensionColorScheme {
    // copy(alpha = ...) replaces only the alpha and keeps the RGB. Black at 0.4f gives an alpha
    // byte of 0.4 × 255 = 102 (0x66). ColorFF1E1E1E at 0.6f and the dashboard divider
    // ColorFF6CA5F1 at 0.6f both give 0.6 × 255 = 153 (0x99). ColorFF6CA5F1 is also used opaque
    // for textAndIconTheme1, textAndIconTheme4 and buttonPrimary. Change all
    // four together to keep one accent across fields, hover and divider. Any parameter not listed
    // falls back to darkExtensionColorScheme's default.
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFF333333,
        surfaceBackground2 = ColorFF333333,
        surfacePrimary = ColorFF1E1E1E,
        surfaceSecondary = ColorFF404040,
        surfaceTertiary = ColorFF505050,
        surfaceTheme1 = ColorFF2D4F7C,
        surfaceTheme2 = ColorFF565C65,
        surfaceTheme3 = ColorFF595439,
        surfaceTheme4 = ColorFF48432A,
        surfaceTheme5 = ColorFF000000,
        surfaceInverse = ColorFF000000,
        surfaceShadow = ColorFF000000.copy(alpha = 0.4f),
        surfaceMask = ColorFF1E1E1E.copy(alpha = 0.6f),
        textAndIconPrimary = ColorFFFFFFFF,
        textAndIconSecondary = ColorFFD9D9D9,
        textAndIconTertiary = ColorFF999999,
        textAndIconDisable = ColorFF808080,
        textAndIconInverse = ColorFF3D3D3D,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFF6CA5F1,
        textAndIconTheme2 = ColorFFE8C91B,
        textAndIconTheme3 = ColorFFF2D94F,
        textAndIconTheme4 = ColorFF6CA5F1,
        textAndIconTheme5 = ColorFF000000,
        textAndIconRise = ColorFFEA5B59,
        textAndIconFall = ColorFF3FBF7F,
        textAndIconError = ColorFFE71B22,
        textAndIconButtonActive = ColorFF333333,
        textAndIconButtonDisable = ColorFFACB1B9,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFF6CA5F1,
        buttonSecondary = ColorFF424242,
        buttonTertiary = ColorFF656565,
        buttonInverse = ColorFF5A5A5A,
        buttonDisable = ColorFF525252,
        buttonPlan = ColorFF5A3F3F,
        borderPrimary = ColorFF484848,
        borderSecondary = ColorFF565656,
        borderTertiary = ColorFF999999,
        borderTheme = ColorFF6CA5F1.copy(alpha = 0.6f),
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
        complementaryColor13 = ColorFF095409,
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
