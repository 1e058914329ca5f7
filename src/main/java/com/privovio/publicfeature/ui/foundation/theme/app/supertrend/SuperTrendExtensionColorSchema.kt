package com.privovio.publicfeature.ui.foundation.theme.app.supertrend

import com.privovio.publicfeature.ui.foundation.theme.*

/**
 * 大台派黑歌
 */
internal fun superTrendDarkExtensionColorScheme(): ExtensionColorScheme {
    // copy(alpha = ...) keeps the RGB and replaces only the opacity. For example, the dim color
    // 0xFF1E1E1E at 0.6f becomes about 0x991E1E1E, since 0.6 × 255 = 153 = 0x99. The dialog border
    // is black at 0.4f. tabPageSelectedColor and tabPageUnSelectedColor are both 0xFFFFB233, so
    // selected and unselected tab pages do not differ by this color. menuTextColorSix and
    // menuTextColorEight share 0xFFEA272D, so changing one alone makes those menu texts differ.
    return darkExtensionColorScheme(
        backgroundColorPrimary = ColorFF252525,
        textColorPrimary = ColorFF353535,
        lineColorPrimary = ColorFF292929,
        backgroundZeroLevelPrimary = ColorFF404040,
        backgroundFirstLevelPrimary = ColorFF545454,
        toastColor = ColorFFFFB233,
        popupViewBackgroundColor = ColorFF484848,
        appBarTextColor = ColorFFFFFFFF,
        appBarImageColor = ColorFFFFFFFF,
        tabPrimaryColor = ColorFFFFFFFF,
        bottomBarBackgroundColor = ColorFFCECECE,
        dialogBorderColor = ColorFF000000.copy(alpha = 0.4f),
        dialogDimColor = ColorFF1E1E1E.copy(alpha = 0.6f),
        menuTextColorFirst = ColorFFFFFFFF,
        menuTextColorSecond = ColorFFD9D9D9,
        menuTextColorThird = ColorFF999999,
        menuTextColorFourth = ColorFF808080,
        switchBorderColor = ColorFF333333,
        selectedTabIndicatorColor = ColorFFFFFFFF,
        tabPageSelectedColor = ColorFFFFB233,
        tabPageUnSelectedColor = ColorFFFFB233,
        tabSecondSelectedColor = ColorFFFFDB9F,
        tabSecondUnselectedColor = ColorFFFFE7C0,
        menuTextColorFive = ColorFFFFFFFF,
        menuTextColorSix = ColorFFEA272D,
        menuTextColorSeven = ColorFF39B54A,
        menuTextColorEight = ColorFFEA272D,
        menuTextColorFinished = ColorFF333333,
        menuTextColorTen = ColorFF828282,
        menuTextColorEleven = ColorFF4787FF,
        logoPrimaryColor = ColorFFFFB233,
        logoSecondarioColor = ColorFFFFB233,
        iconViewBackground = ColorFF464646,
        chipViewBackground = ColorFF000000,
        chipTextUnselectedColor = ColorFF404040,
        switchSelectedBorderColor = ColorFF442626,
        switchTextUnSelectedColor = ColorFF3C3C3C,
        switchFourthTextSelectedColor = ColorFF484848,
        menuTextColorNighth = ColorFF6B6B6B,
        readFlagDotColor = ColorFFFFB233,
        readFlagDotBorderColor = ColorFFFFFFFF,
        redColorPrimary = ColorFFF95868,
        redColorSecondary = ColorFF36A9EA,
        blueColorPrimary = ColorFFF9A516,
        orangeColorPrimary = ColorFFD73152,
        greenColorPrimary = ColorFFFFE2D4,
        orangeColorDeep = ColorFFFBE5B9,
        textColorSecondary = ColorFFFF4F4F,
        textColorSecondaryOpacity30 = ColorFFCEC2FF,
        textColorSecondaryOpacity40 = ColorFF39B54A,
        textColorSecondaryDeep = ColorFFA2F9FF,
        textColorSecondaryLight = ColorFF000000,
        textColorSecondaryDeepDeep = ColorFF000000,
        lineColorSecondary = ColorFF000000,
        lineColorSecondaryOpacity = ColorFF000000,
        switchSelectedTextColor = ColorFF000000,
        switchPrimaryColor = ColorFF000000,
        tabSecondColorPrimary = ColorFFF99358,
        tabSecondColorSecondary = ColorFF58A9FF,
        tabSecondColorSecondaryColorSelected = ColorFF2582E1,
        tabSecondColorSecondaryIndicator = ColorFFD8EA9C,
        tabSecondColorSecondaryGradientSelectedStart = ColorFFD694FF,
        tabSecondColorSecondaryGradientSelectedEnd = ColorFFFF5B37,
        technicalRsvLineColor = ColorFF32C4CD,
        technicalRmaLineColor = ColorFFFFFB8C,
        technicalRkdLineColorD = ColorFF7BF7FF,
        technicalRkdLineColorK = ColorFFFFD28C,
    )
}
