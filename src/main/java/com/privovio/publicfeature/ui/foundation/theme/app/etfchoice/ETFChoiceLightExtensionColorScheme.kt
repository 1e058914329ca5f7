package com.privovio.publicfeature.ui.foundation.theme.app.etfchoice

import com.privovio.publicfeature.ui.foundation.theme.*

internal fun etfChoiceLightExtensionColorScheme(): ExtensionColorScheme {
    // Each local has the same name as the parameter it is passed to below, so editing a local
    // changes only its matching slot. A new local has no effect until it is also added to the
    // call.
    val lv0Container = ColorFFFFFFFF
    val lv1Container = ColorFFFFFFFF
    val lv2Container = ColorFFF9F9F9
    val lv3Container = ColorFFF5F5F5
    val lv4Container = ColorFFECECEC
    val primary = ColorFFDAEAFF
    val lv1Primary = ColorFFF2F4F9
    val onPrimary = ColorFFF3EEE0
    val error = ColorFF000000
    val onError = ColorFF000000
    val surface = ColorFF000000
    // copy keeps black's RGB and sets alpha to 0.1, so the overlay is a tenth opaque. That is
    // lighter than the 0.4 used by the other schemes shown.
    val dimmedScreenBackground = ColorFF000000.copy(alpha = 0.1f)
    // Unlike the screen overlay, this translucent colour comes from a ready-made constant rather
    // than from copy(alpha = ...).
    val dimmedItemBackground = Color661E1E1E
    val lv0OnContainer = ColorFF00244B
    val lv3OnContainer = ColorFF636668
    val lv4OnContainer = ColorFF828991
    val onStateBackground = ColorFFACB1B9
    val lv1OnPrimary = ColorFFFFFFFF
    val statusRed = ColorFFFFFFFF
    val statusOrange = ColorFF0055B3
    val statusYellow = ColorFF8B6E41
    val statusGreen = ColorFFB79867
    val statusBlue = ColorFF0055B3
    val priceUp = ColorFF000000
    val priceUp50 = ColorFFDD5351
    val priceUp100 = ColorFF42AA8C
    val priceUp500 = ColorFFDC0D15
    val dark100 = ColorFFFFFFFF
    val dark500 = ColorFFACB1B9
    val light100 = ColorFF4787FF
    val light500 = ColorFF0055B3
    val purple = ColorFFF2F4F9
    val lightPurple = ColorFFB79867
    val darkBackground = ColorFF333333
    val dialogBackground = ColorFFEFF1F2
    val dialogHeaderBackground = ColorFFFFF1F1
    val toolbarBackground = ColorFFEFF1F2
    val toolbarSplitLineColor = ColorFFD1D1D1
    val iconColor = ColorFF989C9F
    val tabActiveColor = ColorFF0055B3
    val buttonBackgroundColor = ColorFF00244B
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
    val stateColorDisable = ColorFFFFEDC3


    // Named arguments, so their order is free. The last ten slots, from iconColorYellow to
    // hintColor, are inline literals with no local above. sectionTitleColor through hintColor
    // repeat the ChipK values as separate literals, so changing them here does not change ChipK.
    return darkExtensionColorScheme(
        lv0Container = lv0Container,
        lv1Container = lv1Container,
        lv2Container = lv2Container,
        lv3Container = lv3Container,
        lv4Container = lv4Container,
        primary = primary,
        lv1Primary = lv1Primary,
        onPrimary = onPrimary,
        error = error,
        onError = onError,
        surface = surface,
        dimmedScreenBackground = dimmedScreenBackground,
        dimmedItemBackground = dimmedItemBackground,
        lv0OnContainer = lv0OnContainer,
        lv3OnContainer = lv3OnContainer,
        lv4OnContainer = lv4OnContainer,
        onStateBackground = onStateBackground,
        lv1OnPrimary = lv1OnPrimary,
        statusRed = statusRed,
        statusOrange = statusOrange,
        statusYellow = statusYellow,
        statusGreen = statusGreen,
        statusBlue = statusBlue,
        priceUp = priceUp,
        priceUp50 = priceUp50,
        priceUp100 = priceUp100,
        priceUp500 = priceUp500,
        dark100 = dark100,
        dark500 = dark500,
        light100 = light100,
        light500 = light500,
        purple = purple,
        lightPurple = lightPurple,
        darkBackground =
        darkBackground,
        dialogBackground = dialogBackground,
        dialogHeaderBackground = dialogHeaderBackground,
        toolbarBackground = toolbarBackground,
        toolbarSplitLineColor = toolbarSplitLineColor,
        iconColor = iconColor,
        tabActiveColor = tabActiveColor,
        buttonBackgroundColor = buttonBackgroundColor,
        buttonBorderColor = buttonBorderColor,
        buttonTextColor = buttonTextColor,
        successIconColor = successIconColor,
        successIconColor2 = successIconColor2,
        rightMarginColor = rightMarginColor,
        rightMarginColor2 = rightMarginColor2,
        leftCardColor = leftCardColor,
        marginTextColorSelected = marginTextColorSelected,
        marginTextColorWhenNoSelected = marginTextColorWhenNoSelected,
        alertMessageTextColor = alertMessageTextColor,
        assistantTextColor = assistantTextColor,
        stateColorDefault = stateColorDefault,
        stateColorSelected = stateColorSelected,
        stateColorHighlight = stateColorHighlight,
        stateColorPressed = stateColorPressed,
        stateColorEnable = stateColorEnable,
        stateColorDisable = stateColorDisable,
        iconColorYellow = ColorFFFFA53B,
        cardBreakIconColorBlue = ColorFF00B0E9,
        cardBreakIconColorOrange = ColorFF4083CE,
        cardBreakIconColorPink = ColorFFD694FF,
        cardBreakIconColorYellow = ColorFFEC8B9A,
        sectionTitleColor = ColorFFFF5B37,
        avgLineColor = ColorFF32C4CD,
        ellipseColor = ColorFFFFFFFF,
        headerBackground = ColorFFFFFFFF,
        hintColor = ColorFFFFFFFF,
    );
}
