package com.privovio.publicfeature.ui.foundation.theme.app.nightmarketmonitor

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun lightMarketMonitorLightExtensionColorScheme(): ExtensionColorScheme {
    // Only the named colors are set here, and every other parameter of lightExtensionColorScheme
    // keeps its default. Many entries are Color.Transparent, so elements that use them draw
    // nothing on this scheme. The dialog border is black at alpha 0.1, which is 10% opacity over
    // whatever lies beneath.
    return lightExtensionColorScheme(
        backgroundColorPrimary = ColorFFFFFFFF,
        lineColorPrimary = ColorFFF3F3F3,
        backgroundZeroLevelPrimary = Color.Transparent,
        backgroundFirstLevelPrimary = ColorFFFFFFFF,
        bottomBarBackgroundColor = Color.Transparent,
        dialogBorderColor = ColorFF000000.copy(alpha = 0.1f),
        menuTextColorFirst = ColorFF2E2E2E,
        menuTextColorSecond = ColorFF535353,
        menuTextColorThird = ColorFF9B9B9B,
        menuTextColorFourth = ColorFFBABABA,
        switchBorderColor = Color.Transparent,
        selectedTabIndicatorColor = ColorFFFFFFFF,
        tabPageSelectedColor = ColorFFF6B817,
        menuTextColorSix = ColorFFE65C21,
        menuTextColorSeven = Color.Transparent,
        menuTextColorEight = Color.Transparent,
        menuTextColorFinished = ColorFFFFFFFF,
        logoPrimaryColor = ColorFFF6B817,
        logoSecondarioColor = Color.Transparent,
        iconViewBackground = ColorFFECECEC,
        chipViewBackground = ColorFF454545,
        chipTextUnselectedColor = Color.Transparent,
        switchSelectedBorderColor = ColorFFFFF1EB,
        switchTextUnSelectedColor = ColorFFDCDBDB,
        switchFourthTextSelectedColor = ColorFF9B9B9B,
        menuTextColorNighth = Color.Transparent,
        readFlagDotBorderColor = Color.Transparent,
        tabSecondColorPrimary = Color.Transparent,
        tabSecondColorSecondary = Color.Transparent,
        tabSecondColorSecondaryColorSelected = Color.Transparent,
        tabSecondColorSecondaryIndicator = Color.Transparent,
        tabSecondColorSecondaryGradientSelectedStart = Color.Transparent,
    )
}
