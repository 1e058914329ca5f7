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
 * by textColorTextField, textColorMyTurtleHover, taxDeductionTouchBackground and
 * dashBoardHorizontalDividerColor. Here the divider is opaque, whereas the dark scheme draws it at
 * 0.6 alpha. textColorPlaceholder and tabBarNSelectedTextColor equal the white background.
 * barChartLongPositionTextBackground (ColorFFE0FAE0) is the only chart entry that differs from the
 * dark scheme, which uses ColorFF095409. Everything from backgroundDown onward is otherwise
 * identical between the two modes, so edit both files when changing those values.
 */
fun activeETFLightExtensionColorScheme(): ExtensionColorScheme {
    // This light scheme is built with the same darkExtensionColorScheme builder as the dark one.
    // The result therefore depends only on the arguments below plus that builder's defaults for
    // anything omitted. The app bar overlays are lighter than in dark mode. Black at 0.1f gives an
    // alpha of 0.1 × 255 = 25.5, about 26 (0x1A). ColorFF1E1E1E at 0.4f gives 102 (0x66), against
    // 0x66 and 0x99 in the dark scheme.
    return darkExtensionColorScheme(
        background = ColorFFFFFFFF,
        backgroundSecond = ColorFFFFFFFF,
        backgroundThird = ColorFFF9F9F9,
        backgroundDivider = ColorFFF5F5F5,
        backgroundToast = ColorFFECECEC,
        backgroundCardOneList = ColorFFE6EEF9,
        backgroundTabBar = ColorFFF5F7F9,
        backgroundGift = ColorFFF8F3CF,
        backgroundButton = ColorFFF7F4E1,
        backgroundAppBar = ColorFF000000,
        backgroundAppBarSecond = ColorFF000000,
        backgroundAppBarTranslucent = ColorFF000000.copy(alpha = 0.1f),
        backgroundAppBarTranslucentSecond = ColorFF1E1E1E.copy(alpha = 0.4f),
        textColorPrimary = ColorFF2A2A2A,
        textColorSecondary = ColorFF636668,
        textColorThird = ColorFF828991,
        textColorNotSelected = ColorFFACB1B9,
        textColorPlaceholder = ColorFFFFFFFF,
        textColorAppbar = ColorFFFFFFFF,
        textColorTextField = ColorFF518FE3,
        textColorRedeem = ColorFFA58C00,
        textColorRedeemTextField = ColorFFB99E0C,
        textColorMyTurtleHover = ColorFF518FE3,
        textColorSideMenuItem = ColorFF000000,
        textColorMessageColor = ColorFFDD5351,
        textColorFollowingEps = ColorFF42AA8C,
        textColorRight = ColorFFDC0D15,
        tabBarNSelectedTextColor = ColorFFFFFFFF,
        tabBarSelectedIndicatorColor = ColorFFACB1B9,
        taxDeduction = ColorFF4787FF,
        taxDeductionTouchBackground = ColorFF518FE3,
        keyboardBackground = ColorFFF2F4F9,
        keyboardKeyIcon = ColorFFBFB373,
        keyboardKeyBackgroundPressed = ColorFF333333,
        keyboardKeyNormalSymbol = ColorFFEFF1F2,
        keyboardKeyLand = ColorFFFFF1F1,
        keyboardKeyBackground = ColorFFEFF1F2,
        keyboardKeybackgroundHighLighted = ColorFFD1D1D1,
        emptyListIcon = ColorFF989C9F,
        dashBoardHorizontalDividerColor = ColorFF518FE3,
        textColorHasFavorYou = ColorFF000000,
        backgroundDown = ColorFFF95868,
        textColorDown = ColorFFFFA7B0,
        downToConfirm = ColorFFDA7F00,
        textColorDownToConfirm = ColorFF4E9DD6,
        textColorFilterText = ColorFFB19911,
        textColorInactiveText = ColorFFEC8B9A,
        tabAndEmptyList = ColorFF8B7ACF,
        buttonAndDarkTabBarIcon = ColorFF58A268,
        inAndUpAndConfirm = ColorFF4D99A8,
        upTextColor = ColorFFFFF3F3,
        greenBackground = ColorFFECAD02,
        barChartLongTipBackgroundColor = ColorFFD7F5F5,
        barChartLongTipTextColor = ColorFFDE5F5D,
        barChartLongLineHLColor = ColorFFEBE6FF,
        barChartLongPositionTextBackground = ColorFFE0FAE0,
        barChartLongInColor = ColorFFFFF8CB,
        barChartLongEPSColor = ColorFFFFEDC3,
        barChartLongRectangleRightColor = ColorFFFFA53B,
        barChartLongRectangleLeftColor = ColorFF00B0E9,
        barChartLongRectangleColor = ColorFF4083CE,
        barChartLongNumberListTextColor = ColorFFD694FF,
        barChartLongMarkLineColor = ColorFFEC8B9A,
        barChartLongLongLineColor = ColorFFFF5B37,
        barChartLongLineColor = ColorFF32C4CD,
        barChartLongMarkColor = ColorFFFFFFFF,
        barChartLongMarkEPSTextColor = ColorFFFFFFFF,
        barChartLongInTextColor = ColorFFFFFFFF
    )
}
