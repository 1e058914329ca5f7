package com.privovio.publicfeature.ui.foundation.theme.app.activeetf

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.colorFF000000
import com.privovio.publicfeature.ui.foundation.theme.colorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.colorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.colorFF2A2A2A
import com.privovio.publicfeature.ui.foundation.theme.colorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.colorFF333333
import com.privovio.publicfeature.ui.foundation.theme.colorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.colorFF42AA8C
import com.privovio.publicfeature.ui.foundation.theme.colorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.colorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.colorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.colorFF518FE3
import com.privovio.publicfeature.ui.foundation.theme.colorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.colorFF636668
import com.privovio.publicfeature.ui.foundation.theme.colorFF828991
import com.privovio.publicfeature.ui.foundation.theme.colorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.colorFF989C9F
import com.privovio.publicfeature.ui.foundation.theme.colorFFA58C00
import com.privovio.publicfeature.ui.foundation.theme.colorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.colorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.colorFFB99E0C
import com.privovio.publicfeature.ui.foundation.theme.colorFFBFB373
import com.privovio.publicfeature.ui.foundation.theme.colorFFD1D1D1
import com.privovio.publicfeature.ui.foundation.theme.colorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.colorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.colorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.colorFFDC0D15
import com.privovio.publicfeature.ui.foundation.theme.colorFFDD5351
import com.privovio.publicfeature.ui.foundation.theme.colorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.colorFFE0FAE0
import com.privovio.publicfeature.ui.foundation.theme.colorFFE6EEF9
import com.privovio.publicfeature.ui.foundation.theme.colorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.colorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.colorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.colorFFECECEC
import com.privovio.publicfeature.ui.foundation.theme.colorFFEFF1F2
import com.privovio.publicfeature.ui.foundation.theme.colorFFF2F4F9
import com.privovio.publicfeature.ui.foundation.theme.colorFFF5F5F5
import com.privovio.publicfeature.ui.foundation.theme.colorFFF5F7F9
import com.privovio.publicfeature.ui.foundation.theme.colorFFF7F4E1
import com.privovio.publicfeature.ui.foundation.theme.colorFFF8F3CF
import com.privovio.publicfeature.ui.foundation.theme.colorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.colorFFF9F9F9
import com.privovio.publicfeature.ui.foundation.theme.colorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFA7B0
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF1F1
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * ActiveETF light palette, with the same roles as the dark one. The accent colorFF518FE3 is shared
 * by textColorTextField, textColorMyTurtleHover, taxDeductionTouchBackground and
 * dashBoardHorizontalDividerColor. Here the divider is opaque, whereas the dark scheme draws it at
 * 0.6 alpha. textColorPlaceholder and tabBarNSelectedTextColor equal the white background.
 * barChartLongPositionTextBackground (colorFFE0FAE0) is the only chart entry that differs from the
 * dark scheme, which uses colorFF095409. Everything from backgroundDown onward is otherwise
 * identical between the two modes, so edit both files when changing those values.
 */
fun activeETFLightExtensionColorScheme(): ExtensionColorScheme {
    // This light scheme is built with the same darkExtensionColorScheme builder as the dark one.
    // The result therefore depends only on the arguments below plus that builder's defaults for
    // anything omitted. The app bar overlays are lighter than in dark mode. Black at 0.1f gives an
    // alpha of 0.1 × 255 = 25.5, about 26 (0x1A). colorFF1E1E1E at 0.4f gives 102 (0x66), against
    // 0x66 and 0x99 in the dark scheme.
    return darkExtensionColorScheme(
        background = colorFFFFFFFF,
        backgroundSecond = colorFFFFFFFF,
        backgroundThird = colorFFF9F9F9,
        backgroundDivider = colorFFF5F5F5,
        backgroundToast = colorFFECECEC,
        backgroundCardOneList = colorFFE6EEF9,
        backgroundTabBar = colorFFF5F7F9,
        backgroundGift = colorFFF8F3CF,
        backgroundButton = colorFFF7F4E1,
        backgroundAppBar = colorFF000000,
        backgroundAppBarSecond = colorFF000000,
        backgroundAppBarTranslucent = colorFF000000.copy(alpha = 0.1f),
        backgroundAppBarTranslucentSecond = colorFF1E1E1E.copy(alpha = 0.4f),
        textColorPrimary = colorFF2A2A2A,
        textColorSecondary = colorFF636668,
        textColorThird = colorFF828991,
        textColorNotSelected = colorFFACB1B9,
        textColorPlaceholder = colorFFFFFFFF,
        textColorAppbar = colorFFFFFFFF,
        textColorTextField = colorFF518FE3,
        textColorRedeem = colorFFA58C00,
        textColorRedeemTextField = colorFFB99E0C,
        textColorMyTurtleHover = colorFF518FE3,
        textColorSideMenuItem = colorFF000000,
        textColorMessageColor = colorFFDD5351,
        textColorFollowingEps = colorFF42AA8C,
        textColorRight = colorFFDC0D15,
        tabBarNSelectedTextColor = colorFFFFFFFF,
        tabBarSelectedIndicatorColor = colorFFACB1B9,
        taxDeduction = colorFF4787FF,
        taxDeductionTouchBackground = colorFF518FE3,
        keyboardBackground = colorFFF2F4F9,
        keyboardKeyIcon = colorFFBFB373,
        keyboardKeyBackgroundPressed = colorFF333333,
        keyboardKeyNormalSymbol = colorFFEFF1F2,
        keyboardKeyLand = colorFFFFF1F1,
        keyboardKeyBackground = colorFFEFF1F2,
        keyboardKeybackgroundHighLighted = colorFFD1D1D1,
        emptyListIcon = colorFF989C9F,
        dashBoardHorizontalDividerColor = colorFF518FE3,
        textColorHasFavorYou = colorFF000000,
        backgroundDown = colorFFF95868,
        textColorDown = colorFFFFA7B0,
        downToConfirm = colorFFDA7F00,
        textColorDownToConfirm = colorFF4E9DD6,
        textColorFilterText = colorFFB19911,
        textColorInactiveText = colorFFEC8B9A,
        tabAndEmptyList = colorFF8B7ACF,
        buttonAndDarkTabBarIcon = colorFF58A268,
        inAndUpAndConfirm = colorFF4D99A8,
        upTextColor = colorFFFFF3F3,
        greenBackground = colorFFECAD02,
        barChartLongTipBackgroundColor = colorFFD7F5F5,
        barChartLongTipTextColor = colorFFDE5F5D,
        barChartLongLineHLColor = colorFFEBE6FF,
        barChartLongPositionTextBackground = colorFFE0FAE0,
        barChartLongInColor = colorFFFFF8CB,
        barChartLongEPSColor = colorFFFFEDC3,
        barChartLongRectangleRightColor = colorFFFFA53B,
        barChartLongRectangleLeftColor = colorFF00B0E9,
        barChartLongRectangleColor = colorFF4083CE,
        barChartLongNumberListTextColor = colorFFD694FF,
        barChartLongMarkLineColor = colorFFEC8B9A,
        barChartLongLongLineColor = colorFFFF5B37,
        barChartLongLineColor = colorFF32C4CD,
        barChartLongMarkColor = colorFFFFFFFF,
        barChartLongMarkEPSTextColor = colorFFFFFFFF,
        barChartLongInTextColor = colorFFFFFFFF
    )
}
