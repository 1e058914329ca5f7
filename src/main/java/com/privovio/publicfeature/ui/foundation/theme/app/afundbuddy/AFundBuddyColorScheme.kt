package com.privovio.publicfeature.ui.foundation.theme.app.afundbuddy

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.ColorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.ColorFF332E29
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.ColorFF42AA8C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.ColorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.ColorFF636668
import com.privovio.publicfeature.ui.foundation.theme.ColorFF828991
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B6E41
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF989C9F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.ColorFFCCB17A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD1D1D1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDC0D15
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDD5351
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE0FAE0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE57E00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECECEC
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEFF1F2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF3EEE0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF7F6F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9F9F9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF1F1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF4E5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.Color661E1E1E
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * Light palette that shares most values with activeETFLightExtensionColorScheme. It differs in
 * textAndIconPrimary, textAndIconTheme2, textAndIconTheme3, the card, tab bar, gift and button
 * backgrounds, and the keyboard background and key icon. Its accent, ColorFFE57E00, is shared by
 * textAndIconTheme1, buttonPrimary and borderTheme.
 * textAndIconTheme4 is black rather than the accent. buttonTertiary, buttonDisable
 * and borderPrimary are all ColorFFEFF1F2. surfaceMask takes the
 * prebuilt constant Color661E1E1E instead of a copy(alpha = ...) call. Its alpha therefore lives
 * in that constant and does not follow edits to the ActiveETF files. All barChartLong* entries
 * match ActiveETF light, including complementaryColor13.
 */
fun aFundBuddyExtensionColorScheme(): ExtensionColorScheme {
    // complementaryPocketSecuritiesSecondary keeps its default value
    return darkExtensionColorScheme(
        surfaceBackground1 = ColorFFFFFFFF,
        surfaceBackground2 = ColorFFFFFFFF,
        surfacePrimary = ColorFFF9F9F9,
        surfaceSecondary = ColorFFF5F5F5,
        surfaceTertiary = ColorFFECECEC,
        surfaceTheme1 = ColorFFFFF4E5,
        surfaceTheme2 = ColorFFF7F6F5,
        surfaceTheme3 = ColorFFF3EEE0,
        surfaceTheme4 = ColorFF000000,
        surfaceTheme5 = ColorFF000000,
        surfaceInverse = ColorFF000000,
        surfaceShadow = ColorFF000000.copy(alpha = 0.1f),
        surfaceMask = Color661E1E1E,
        textAndIconPrimary = ColorFF332E29,
        textAndIconSecondary = ColorFF636668,
        textAndIconTertiary = ColorFF828991,
        textAndIconDisable = ColorFFACB1B9,
        textAndIconInverse = ColorFFFFFFFF,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFFE57E00,
        textAndIconTheme2 = ColorFF8B6E41,
        textAndIconTheme3 = ColorFFCCB17A,
        textAndIconTheme4 = ColorFF000000,
        textAndIconTheme5 = ColorFF000000,
        textAndIconRise = ColorFFDD5351,
        textAndIconFall = ColorFF42AA8C,
        textAndIconError = ColorFFDC0D15,
        textAndIconButtonActive = ColorFFFFFFFF,
        textAndIconButtonDisable = ColorFFACB1B9,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFFE57E00,
        buttonSecondary = ColorFFFFFFFF,
        buttonTertiary = ColorFFEFF1F2,
        buttonInverse = ColorFF333333,
        buttonDisable = ColorFFEFF1F2,
        buttonPlan = ColorFFFFF1F1,
        borderPrimary = ColorFFEFF1F2,
        borderSecondary = ColorFFD1D1D1,
        borderTertiary = ColorFF989C9F,
        borderTheme = ColorFFE57E00,
        borderInverse = ColorFF000000,
        complementaryPocketSecurities = ColorFFF95868,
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
