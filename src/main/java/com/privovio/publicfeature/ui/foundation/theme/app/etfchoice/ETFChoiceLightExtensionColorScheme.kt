package com.privovio.publicfeature.ui.foundation.theme.app.etfchoice

import com.privovio.publicfeature.ui.foundation.theme.*

internal fun etfChoiceLightExtensionColorScheme(): ExtensionColorScheme {
    // Each local has the same name as the parameter it is passed to below, so editing a local
    // changes only its matching slot. A new local has no effect until it is also added to the
    // call.
    val lv0Container = colorFFFFFFFF
    val lv1Container = colorFFFFFFFF
    val lv2Container = colorFFF9F9F9
    val lv3Container = colorFFF5F5F5
    val lv4Container = colorFFECECEC
    val primary = colorFFDAEAFF
    val lv1Primary = colorFFF2F4F9
    val onPrimary = colorFFF3EEE0
    val error = colorFF000000
    val onError = colorFF000000
    val surface = colorFF000000
    // copy keeps black's RGB and sets alpha to 0.1, so the overlay is a tenth opaque. That is
    // lighter than the 0.4 used by the other schemes shown.
    val dimmedScreenBackground = colorFF000000.copy(alpha = 0.1f)
    // Unlike the screen overlay, this translucent colour comes from a ready-made constant rather
    // than from copy(alpha = ...).
    val dimmedItemBackground = color661E1E1E
    val lv0OnContainer = colorFF00244B
    val lv3OnContainer = colorFF636668
    val lv4OnContainer = colorFF828991
    val onStateBackground = colorFFACB1B9
    val lv1OnPrimary = colorFFFFFFFF
    val statusRed = colorFFFFFFFF
    val statusOrange = colorFF0055B3
    val statusYellow = colorFF8B6E41
    val statusGreen = colorFFB79867
    val statusBlue = colorFF0055B3
    val priceUp = colorFF000000
    val priceUp50 = colorFFDD5351
    val priceUp100 = colorFF42AA8C
    val priceUp500 = colorFFDC0D15
    val dark100 = colorFFFFFFFF
    val dark500 = colorFFACB1B9
    val light100 = colorFF4787FF
    val light500 = colorFF0055B3
    val purple = colorFFF2F4F9
    val lightPurple = colorFFB79867
    val darkBackground = colorFF333333
    val dialogBackground = colorFFEFF1F2
    val dialogHeaderBackground = colorFFFFF1F1
    val toolbarBackground = colorFFEFF1F2
    val toolbarSplitLineColor = colorFFD1D1D1
    val iconColor = colorFF989C9F
    val tabActiveColor = colorFF0055B3
    val buttonBackgroundColor = colorFF00244B
    val buttonBorderColor = colorFFF95868
    val buttonTextColor = colorFFFF8490
    val successIconColor = colorFFDA7F00
    val successIconColor2 = colorFF4E9DD6
    val rightMarginColor = colorFFB19911
    val rightMarginColor2 = colorFFEC8B9A
    val leftCardColor = colorFF8B7ACF
    val marginTextColorSelected = colorFF58A268
    val marginTextColorWhenNoSelected = colorFF4D99A8
    val alertMessageTextColor = colorFFFFF3F3
    val assistantTextColor = colorFFECAD02
    val stateColorDefault = colorFFD7F5F5
    val stateColorSelected = colorFFDE5F5D
    val stateColorHighlight = colorFFEBE6FF
    val stateColorPressed = colorFFE0FAE0
    val stateColorEnable = colorFFFFF8CB
    val stateColorDisable = colorFFFFEDC3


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
        iconColorYellow = colorFFFFA53B,
        cardBreakIconColorBlue = colorFF00B0E9,
        cardBreakIconColorOrange = colorFF4083CE,
        cardBreakIconColorPink = colorFFD694FF,
        cardBreakIconColorYellow = colorFFEC8B9A,
        sectionTitleColor = colorFFFF5B37,
        avgLineColor = colorFF32C4CD,
        ellipseColor = colorFFFFFFFF,
        headerBackground = colorFFFFFFFF,
        hintColor = colorFFFFFFFF,
    );
}
