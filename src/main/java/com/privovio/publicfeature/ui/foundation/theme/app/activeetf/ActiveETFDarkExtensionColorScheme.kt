package com.privovio.publicfeature.ui.foundation.theme.app.activeetf

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF095409
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF2D4F7C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3FBF7F
import com.privovio.publicfeature.ui.foundation.theme.ColorFF404040
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF484848
import com.privovio.publicfeature.ui.foundation.theme.ColorFF48432A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.ColorFF505050
import com.privovio.publicfeature.ui.foundation.theme.ColorFF525252
import com.privovio.publicfeature.ui.foundation.theme.ColorFF565656
import com.privovio.publicfeature.ui.foundation.theme.ColorFF565C65
import com.privovio.publicfeature.ui.foundation.theme.ColorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.ColorFF595439
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A3F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF656565
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6CA5F1
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE71B22
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE8C91B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA5B59
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF2D94F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA7B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * ActiveETF dark palette. background and backgroundSecond are both ColorFF333333, and
 * tabBarNSelectedTextColor uses the same value, so unselected tab text is the page background
 * color. The light scheme keeps that pairing with ColorFFFFFFFF. The entries from backgroundDown
 * through greenBackground match the light scheme exactly. So does every barChartLong* entry except
 * barChartLongPositionTextBackground. Editing one of these in only one file leaves dark and light
 * mode showing different chart and status colors. textColorSideMenuItem and textColorHasFavorYou
 * stay ColorFF000000 even in this dark scheme.
 */
fun activeETFDarkExtensionColorScheme(): ExtensionColorScheme {
    // copy(alpha = ...) replaces only the alpha and keeps the RGB. Black at 0.4f gives an alpha
    // byte of 0.4 × 255 = 102 (0x66). ColorFF1E1E1E at 0.6f and the dashboard divider
    // ColorFF6CA5F1 at 0.6f both give 0.6 × 255 = 153 (0x99). ColorFF6CA5F1 is also used opaque
    // for textColorTextField, textColorMyTurtleHover and taxDeductionTouchBackground. Change all
    // four together to keep one accent across fields, hover and divider. Any parameter not listed
    // falls back to darkExtensionColorScheme's default.
    return darkExtensionColorScheme(
        background = ColorFF333333,
        backgroundSecond = ColorFF333333,
        backgroundThird = ColorFF1E1E1E,
        backgroundDivider = ColorFF404040,
        backgroundToast = ColorFF505050,
        backgroundCardOneList = ColorFF2D4F7C,
        backgroundTabBar = ColorFF565C65,
        backgroundGift = ColorFF595439,
        backgroundButton = ColorFF48432A,
        backgroundAppBar = ColorFF000000,
        backgroundAppBarSecond = ColorFF000000,
        backgroundAppBarTranslucent = ColorFF000000.copy(alpha = 0.4f),
        backgroundAppBarTranslucentSecond = ColorFF1E1E1E.copy(alpha = 0.6f),
        textColorPrimary = ColorFFFFFFFF,
        textColorSecondary = ColorFFD9D9D9,
        textColorThird = ColorFF999999,
        textColorNotSelected = ColorFF808080,
        textColorPlaceholder = ColorFF3D3D3D,
        textColorAppbar = ColorFFFFFFFF,
        textColorTextField = ColorFF6CA5F1,
        textColorRedeem = ColorFFE8C91B,
        textColorRedeemTextField = ColorFFF2D94F,
        textColorMyTurtleHover = ColorFF6CA5F1,
        textColorSideMenuItem = ColorFF000000,
        textColorMessageColor = ColorFFEA5B59,
        textColorFollowingEps = ColorFF3FBF7F,
        textColorRight = ColorFFE71B22,
        tabBarNSelectedTextColor = ColorFF333333,
        tabBarSelectedIndicatorColor = ColorFFACB1B9,
        taxDeduction = ColorFF4787FF,
        taxDeductionTouchBackground = ColorFF6CA5F1,
        keyboardBackground = ColorFF424242,
        keyboardKeyIcon = ColorFF656565,
        keyboardKeyBackgroundPressed = ColorFF5A5A5A,
        keyboardKeyNormalSymbol = ColorFF525252,
        keyboardKeyLand = ColorFF5A3F3F,
        keyboardKeyBackground = ColorFF484848,
        keyboardKeybackgroundHighLighted = ColorFF565656,
        emptyListIcon = ColorFF999999,
        dashBoardHorizontalDividerColor = ColorFF6CA5F1.copy(alpha = 0.6f),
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
        barChartLongPositionTextBackground = ColorFF095409,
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
