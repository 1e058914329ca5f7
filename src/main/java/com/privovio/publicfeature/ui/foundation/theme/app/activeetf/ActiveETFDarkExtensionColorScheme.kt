package com.privovio.publicfeature.ui.foundation.theme.app.activeetf

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.colorFF000000
import com.privovio.publicfeature.ui.foundation.theme.colorFF095409
import com.privovio.publicfeature.ui.foundation.theme.colorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.colorFF2D4F7C
import com.privovio.publicfeature.ui.foundation.theme.colorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.colorFF333333
import com.privovio.publicfeature.ui.foundation.theme.colorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.colorFF3FBF7F
import com.privovio.publicfeature.ui.foundation.theme.colorFF404040
import com.privovio.publicfeature.ui.foundation.theme.colorFF424242
import com.privovio.publicfeature.ui.foundation.theme.colorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.colorFF484848
import com.privovio.publicfeature.ui.foundation.theme.colorFF48432A
import com.privovio.publicfeature.ui.foundation.theme.colorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.colorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.colorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.colorFF505050
import com.privovio.publicfeature.ui.foundation.theme.colorFF525252
import com.privovio.publicfeature.ui.foundation.theme.colorFF565656
import com.privovio.publicfeature.ui.foundation.theme.colorFF565C65
import com.privovio.publicfeature.ui.foundation.theme.colorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.colorFF595439
import com.privovio.publicfeature.ui.foundation.theme.colorFF5A3F3F
import com.privovio.publicfeature.ui.foundation.theme.colorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.colorFF656565
import com.privovio.publicfeature.ui.foundation.theme.colorFF6CA5F1
import com.privovio.publicfeature.ui.foundation.theme.colorFF808080
import com.privovio.publicfeature.ui.foundation.theme.colorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.colorFF999999
import com.privovio.publicfeature.ui.foundation.theme.colorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.colorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.colorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.colorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.colorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.colorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.colorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.colorFFE71B22
import com.privovio.publicfeature.ui.foundation.theme.colorFFE8C91B
import com.privovio.publicfeature.ui.foundation.theme.colorFFEA5B59
import com.privovio.publicfeature.ui.foundation.theme.colorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.colorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.colorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.colorFFF2D94F
import com.privovio.publicfeature.ui.foundation.theme.colorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.colorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFA7B0
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.colorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * ActiveETF dark palette. background and backgroundSecond are both colorFF333333, and
 * tabBarNSelectedTextColor uses the same value, so unselected tab text is the page background
 * color. The light scheme keeps that pairing with colorFFFFFFFF. The entries from backgroundDown
 * through greenBackground match the light scheme exactly. So does every barChartLong* entry except
 * barChartLongPositionTextBackground. Editing one of these in only one file leaves dark and light
 * mode showing different chart and status colors. textColorSideMenuItem and textColorHasFavorYou
 * stay colorFF000000 even in this dark scheme.
 */
fun activeETFDarkExtensionColorScheme(): ExtensionColorScheme {
    // copy(alpha = ...) replaces only the alpha and keeps the RGB. Black at 0.4f gives an alpha
    // byte of 0.4 × 255 = 102 (0x66). colorFF1E1E1E at 0.6f and the dashboard divider
    // colorFF6CA5F1 at 0.6f both give 0.6 × 255 = 153 (0x99). colorFF6CA5F1 is also used opaque
    // for textColorTextField, textColorMyTurtleHover and taxDeductionTouchBackground. Change all
    // four together to keep one accent across fields, hover and divider. Any parameter not listed
    // falls back to darkExtensionColorScheme's default.
    return darkExtensionColorScheme(
        background = colorFF333333,
        backgroundSecond = colorFF333333,
        backgroundThird = colorFF1E1E1E,
        backgroundDivider = colorFF404040,
        backgroundToast = colorFF505050,
        backgroundCardOneList = colorFF2D4F7C,
        backgroundTabBar = colorFF565C65,
        backgroundGift = colorFF595439,
        backgroundButton = colorFF48432A,
        backgroundAppBar = colorFF000000,
        backgroundAppBarSecond = colorFF000000,
        backgroundAppBarTranslucent = colorFF000000.copy(alpha = 0.4f),
        backgroundAppBarTranslucentSecond = colorFF1E1E1E.copy(alpha = 0.6f),
        textColorPrimary = colorFFFFFFFF,
        textColorSecondary = colorFFD9D9D9,
        textColorThird = colorFF999999,
        textColorNotSelected = colorFF808080,
        textColorPlaceholder = colorFF3D3D3D,
        textColorAppbar = colorFFFFFFFF,
        textColorTextField = colorFF6CA5F1,
        textColorRedeem = colorFFE8C91B,
        textColorRedeemTextField = colorFFF2D94F,
        textColorMyTurtleHover = colorFF6CA5F1,
        textColorSideMenuItem = colorFF000000,
        textColorMessageColor = colorFFEA5B59,
        textColorFollowingEps = colorFF3FBF7F,
        textColorRight = colorFFE71B22,
        tabBarNSelectedTextColor = colorFF333333,
        tabBarSelectedIndicatorColor = colorFFACB1B9,
        taxDeduction = colorFF4787FF,
        taxDeductionTouchBackground = colorFF6CA5F1,
        keyboardBackground = colorFF424242,
        keyboardKeyIcon = colorFF656565,
        keyboardKeyBackgroundPressed = colorFF5A5A5A,
        keyboardKeyNormalSymbol = colorFF525252,
        keyboardKeyLand = colorFF5A3F3F,
        keyboardKeyBackground = colorFF484848,
        keyboardKeybackgroundHighLighted = colorFF565656,
        emptyListIcon = colorFF999999,
        dashBoardHorizontalDividerColor = colorFF6CA5F1.copy(alpha = 0.6f),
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
        barChartLongPositionTextBackground = colorFF095409,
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
