package com.privovio.publicfeature.ui.foundation.theme.app.daytradek

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun dayTradeKDarkExtensionColorScheme(): ExtensionColorScheme {
    // Only some slots are passed. Kotlin lets a named parameter be left out only when it has a
    // default, so every omitted slot takes darkExtensionColorScheme's default. Listing a slot here
    // overrides that default. The Color.Transparent entries make those slots draw nothing.
    return darkExtensionColorScheme(
        lv0Container = colorFF100F14,
        lv2Container = colorFF2A2B35,
        lv3Container = Color.Transparent,
        lv4Container = colorFF100F14,
        surface = Color.Transparent,
        dimmedScreenBackground = colorFF000000.copy(alpha = 0.4f),
        lv0OnContainer = colorFFF9F9F9,
        lv3OnContainer = colorFFCECECE,
        lv4OnContainer = colorFF828186,
        onStateBackground = colorFF828186,
        lv1OnPrimary = Color.Transparent,
        statusRed = colorFFFFFFFF,
        statusOrange = colorFF5C96F9,
        priceUp50 = colorFFF7A502,
        priceUp100 = Color.Transparent,
        priceUp500 = Color.Transparent,
        dark100 = colorFF100F14,
        light500 = colorFFF7A502,
        purple = Color.Transparent,
        lightPurple = colorFF323335,
        darkBackground = colorFF323335,
        dialogBackground = Color.Transparent,
        dialogHeaderBackground = color29F7A502,
        toolbarBackground = colorFF504F52,
        toolbarSplitLineColor = colorFF504F52,
        iconColor = Color.Transparent,
        buttonBackgroundColor = Color.Transparent,
        iconColorYellow = Color.Transparent,
        cardBreakIconColorBlue = Color.Transparent,
        cardBreakIconColorOrange = Color.Transparent,
        cardBreakIconColorPink = Color.Transparent,
        cardBreakIconColorYellow = Color.Transparent
    )
}
