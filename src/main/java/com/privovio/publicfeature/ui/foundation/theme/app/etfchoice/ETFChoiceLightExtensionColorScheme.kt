/*
 * Builds the ETFChoice extension color scheme in two steps. It first binds fixed colors to local
 * names, then passes each local to exactly one named slot of darkExtensionColorScheme, in the
 * order the locals are declared. The chart slots take inline literals instead. The function reads
 * no state and needs no particular call order.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.etfchoice

import com.privovio.publicfeature.ui.foundation.theme.*

internal fun etfChoiceLightExtensionColorScheme(): ExtensionColorScheme {
    // Each local feeds the slot at its position in the call below, not a slot with a similar name.
    // lv0Container goes to surfaceBackground1 and lv1Container goes to surfaceBackground2, so both
    // backgrounds share one constant.
    val lv0Container = ColorFFFFFFFF
    val lv1Container = ColorFFFFFFFF
    val lv2Container = ColorFFF9F9F9
    val lv3Container = ColorFFF5F5F5
    val lv4Container = ColorFFECECEC
    val primary = ColorFFDAEAFF
    val lv1Primary = ColorFFF2F4F9
    val onPrimary = ColorFFF3EEE0
    // error, onError and surface hold the same constant, so surfaceTheme4, surfaceTheme5 and
    // surfaceInverse match until one of these locals is changed.
    val error = ColorFF000000
    val onError = ColorFF000000
    val surface = ColorFF000000
    // copy(alpha = 0.1f) keeps the color channels of ColorFF000000 and replaces only the alpha
    // with 0.1. The result is passed as surfaceShadow.
    val dimmedScreenBackground = ColorFF000000.copy(alpha = 0.1f)
    val dimmedItemBackground = Color661E1E1E
    // These fill textAndIconPrimary, textAndIconSecondary and textAndIconTertiary.
    // onStateBackground fills textAndIconDisable, and lv1OnPrimary fills textAndIconInverse.
    val lv0OnContainer = ColorFF00244B
    val lv3OnContainer = ColorFF636668
    val lv4OnContainer = ColorFF828991
    val onStateBackground = ColorFFACB1B9
    val lv1OnPrimary = ColorFFFFFFFF
    // statusRed feeds textAndIconOnStatus, and statusOrange through statusBlue feed
    // textAndIconTheme1 to textAndIconTheme4. statusOrange and statusBlue share one constant.
    val statusRed = ColorFFFFFFFF
    val statusOrange = ColorFF0055B3
    val statusYellow = ColorFF8B6E41
    val statusGreen = ColorFFB79867
    val statusBlue = ColorFF0055B3
    // priceUp feeds textAndIconTheme5. priceUp50, priceUp100 and priceUp500 feed textAndIconRise,
    // textAndIconFall and textAndIconError.
    val priceUp = ColorFF000000
    val priceUp50 = ColorFFDD5351
    val priceUp100 = ColorFF42AA8C
    val priceUp500 = ColorFFDC0D15
    val dark100 = ColorFFFFFFFF
    val dark500 = ColorFFACB1B9
    val light100 = ColorFF4787FF
    // light500 is buttonPrimary, and purple through dialogHeaderBackground fill buttonSecondary
    // through buttonPlan.
    val light500 = ColorFF0055B3
    val purple = ColorFFF2F4F9
    val lightPurple = ColorFFB79867
    val darkBackground = ColorFF333333
    val dialogBackground = ColorFFEFF1F2
    val dialogHeaderBackground = ColorFFFFF1F1
    // toolbarBackground through buttonBackgroundColor fill the five border slots, from
    // borderPrimary to borderInverse.
    val toolbarBackground = ColorFFEFF1F2
    val toolbarSplitLineColor = ColorFFD1D1D1
    val iconColor = ColorFF989C9F
    val tabActiveColor = ColorFF0055B3
    val buttonBackgroundColor = ColorFF00244B
    // buttonBorderColor and buttonTextColor fill the two complementaryPocketSecurities slots. The
    // fifteen locals after them fill complementaryColor1 through complementaryColor15 in order.
    val buttonBorderColor = ColorFFF95868
    val buttonTextColor = ColorFFFF8490
    val successIconColor = ColorFFDA7F00
    val successIconColor2 = ColorFF4E9DD6
    val rightMarginColor = ColorFFB19911
    val rightMarginColor2 = ColorFFEC8B9A
    val leftCardColor = ColorFF8B7ACF
    val marginTextColorSelected = ColorFF58A268
    val marginTextColorWhenNoSelected = ColorFF4D99A8
    val alertMessageTextColor = ColorFFFFF3F3
    val assistantTextColor = ColorFFECAD02
    val stateColorDefault = ColorFFD7F5F5
    val stateColorSelected = ColorFFDE5F5D
    val stateColorHighlight = ColorFFEBE6FF
    val stateColorPressed = ColorFFE0FAE0
    val stateColorEnable = ColorFFFFF8CB
    // A local added after this one must also get its own named argument, since nothing maps locals
    // to slots automatically.
    val stateColorDisable = ColorFFFFEDC3


    // Named arguments, so their order is free. The last ten slots, from chart1 to
    // chart10, are inline literals with no local above. chart6 through chart10
    // repeat the ChipK values as separate literals, so changing them here does not change ChipK.
    return darkExtensionColorScheme(
        surfaceBackground1 = lv0Container,
        surfaceBackground2 = lv1Container,
        surfacePrimary = lv2Container,
        surfaceSecondary = lv3Container,
        surfaceTertiary = lv4Container,
        surfaceTheme1 = primary,
        surfaceTheme2 = lv1Primary,
        surfaceTheme3 = onPrimary,
        surfaceTheme4 = error,
        surfaceTheme5 = onError,
        surfaceInverse = surface,
        surfaceShadow = dimmedScreenBackground,
        surfaceMask = dimmedItemBackground,
        textAndIconPrimary = lv0OnContainer,
        textAndIconSecondary = lv3OnContainer,
        textAndIconTertiary = lv4OnContainer,
        textAndIconDisable = onStateBackground,
        textAndIconInverse = lv1OnPrimary,
        textAndIconOnStatus = statusRed,
        textAndIconTheme1 = statusOrange,
        textAndIconTheme2 = statusYellow,
        textAndIconTheme3 = statusGreen,
        textAndIconTheme4 = statusBlue,
        textAndIconTheme5 = priceUp,
        textAndIconRise = priceUp50,
        textAndIconFall = priceUp100,
        textAndIconError = priceUp500,
        textAndIconButtonActive = dark100,
        textAndIconButtonDisable = dark500,
        textAndIconBadge = light100,
        buttonPrimary = light500,
        buttonSecondary = purple,
        buttonTertiary = lightPurple,
        buttonInverse =
        darkBackground,
        buttonDisable = dialogBackground,
        buttonPlan = dialogHeaderBackground,
        borderPrimary = toolbarBackground,
        borderSecondary = toolbarSplitLineColor,
        borderTertiary = iconColor,
        borderTheme = tabActiveColor,
        borderInverse = buttonBackgroundColor,
        complementaryPocketSecurities = buttonBorderColor,
        complementaryPocketSecuritiesSecondary = buttonTextColor,
        complementaryColor1 = successIconColor,
        complementaryColor2 = successIconColor2,
        complementaryColor3 = rightMarginColor,
        complementaryColor4 = rightMarginColor2,
        complementaryColor5 = leftCardColor,
        complementaryColor6 = marginTextColorSelected,
        complementaryColor7 = marginTextColorWhenNoSelected,
        complementaryColor8 = alertMessageTextColor,
        complementaryColor9 = assistantTextColor,
        complementaryColor10 = stateColorDefault,
        complementaryColor11 = stateColorSelected,
        complementaryColor12 = stateColorHighlight,
        complementaryColor13 = stateColorPressed,
        complementaryColor14 = stateColorEnable,
        complementaryColor15 = stateColorDisable,
        chart1 = ColorFFFFA53B,
        chart2 = ColorFF00B0E9,
        chart3 = ColorFF4083CE,
        chart4 = ColorFFD694FF,
        chart5 = ColorFFEC8B9A,
        chart6 = ColorFFFF5B37,
        chart7 = ColorFF32C4CD,
        chart8 = ColorFFFFFFFF,
        chart9 = ColorFFFFFFFF,
        chart10 = ColorFFFFFFFF,
    );
}
