package com.privovio.publicfeature.ui.foundation.theme.app.daytradek

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun dayTradeKDarkExtensionColorScheme(): ExtensionColorScheme {
    // Only some slots are passed. Kotlin lets a named parameter be left out only when it has a
    // default, so every omitted slot takes darkExtensionColorScheme's default. Listing a slot here
    // overrides that default. The Color.Transparent entries make those slots draw nothing.
    return darkExtensionColorScheme(
        lv0Container = ColorFF100F14,
        lv2Container = ColorFF2A2B35,
        lv3Container = Color.Transparent,
        lv4Container = ColorFF100F14,
        surface = Color.Transparent,
        dimmedScreenBackground = ColorFF000000.copy(alpha = 0.4f),
        lv0OnContainer = ColorFFF9F9F9,
        lv3OnContainer = ColorFFCECECE,
        lv4OnContainer = ColorFF828186,
        onStateBackground = ColorFF828186,
        lv1OnPrimary = Color.Transparent,
        statusRed = ColorFFFFFFFF,
        statusOrange = ColorFF5C96F9,
        priceUp50 = ColorFFF7A502,
        priceUp100 = Color.Transparent,
        priceUp500 = Color.Transparent,
        dark100 = ColorFF100F14,
        light500 = ColorFFF7A502,
        purple = Color.Transparent,
        lightPurple = ColorFF323335,
        darkBackground = ColorFF323335,
        dialogBackground = Color.Transparent,
        dialogHeaderBackground = Color29F7A502,
        toolbarBackground = ColorFF504F52,
        toolbarSplitLineColor = ColorFF504F52,
        iconColor = Color.Transparent,
        buttonBackgroundColor = Color.Transparent,
        iconColorYellow = Color.Transparent,
        cardBreakIconColorBlue = Color.Transparent,
        cardBreakIconColorOrange = Color.Transparent,
        cardBreakIconColorPink = Color.Transparent,
        cardBreakIconColorYellow = Color.Transparent
    )
}
