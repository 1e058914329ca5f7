package com.privovio.publicfeature.ui.foundation.theme.app.afundbuddy

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.ColorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.ColorFF332E29
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.ColorFF42AA8C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.ColorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.ColorFF636668
import com.privovio.publicfeature.ui.foundation.theme.ColorFF828991
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B6E41
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF989C9F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.ColorFFCCB17A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD1D1D1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDC0D15
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDD5351
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE0FAE0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE57E00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.ColorFFECECEC
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEFF1F2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF3EEE0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5F5F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF7F6F5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9F9F9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF1F1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF4E5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.Color661E1E1E
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * Light palette that shares most values with activeETFLightExtensionColorScheme. It differs in
 * textColorPrimary, textColorRedeem, textColorRedeemTextField, the card, tab bar, gift and button
 * backgrounds, and the keyboard background and key icon. Its accent, ColorFFE57E00, is shared by
 * textColorTextField, taxDeductionTouchBackground and dashBoardHorizontalDividerColor.
 * textColorMyTurtleHover is black rather than the accent. keyboardKeyIcon, keyboardKeyNormalSymbol
 * and keyboardKeyBackground are all ColorFFEFF1F2. backgroundAppBarTranslucentSecond takes the
 * prebuilt constant Color661E1E1E instead of a copy(alpha = ...) call. Its alpha therefore lives
 * in that constant and does not follow edits to the ActiveETF files. All barChartLong* entries
 * match ActiveETF light, including barChartLongPositionTextBackground.
 */
fun aFundBuddyExtensionColorScheme(): ExtensionColorScheme {
    // textColorDown keeps its default value
    return darkExtensionColorScheme(
        background = ColorFFFFFFFF,
        backgroundSecond = ColorFFFFFFFF,
        backgroundThird = ColorFFF9F9F9,
        backgroundDivider = ColorFFF5F5F5,
        backgroundToast = ColorFFECECEC,
        backgroundCardOneList = ColorFFFFF4E5,
        backgroundTabBar = ColorFFF7F6F5,
        backgroundGift = ColorFFF3EEE0,
        backgroundButton = ColorFF000000,
        backgroundAppBar = ColorFF000000,
        backgroundAppBarSecond = ColorFF000000,
        backgroundAppBarTranslucent = ColorFF000000.copy(alpha = 0.1f),
        backgroundAppBarTranslucentSecond = Color661E1E1E,
        textColorPrimary = ColorFF332E29,
        textColorSecondary = ColorFF636668,
        textColorThird = ColorFF828991,
        textColorNotSelected = ColorFFACB1B9,
        textColorPlaceholder = ColorFFFFFFFF,
        textColorAppbar = ColorFFFFFFFF,
        textColorTextField = ColorFFE57E00,
        textColorRedeem = ColorFF8B6E41,
        textColorRedeemTextField = ColorFFCCB17A,
        textColorMyTurtleHover = ColorFF000000,
        textColorSideMenuItem = ColorFF000000,
        textColorMessageColor = ColorFFDD5351,
        textColorFollowingEps = ColorFF42AA8C,
        textColorRight = ColorFFDC0D15,
        tabBarNSelectedTextColor = ColorFFFFFFFF,
        tabBarSelectedIndicatorColor = ColorFFACB1B9,
        taxDeduction = ColorFF4787FF,
        taxDeductionTouchBackground = ColorFFE57E00,
        keyboardBackground = ColorFFFFFFFF,
        keyboardKeyIcon = ColorFFEFF1F2,
        keyboardKeyBackgroundPressed = ColorFF333333,
        keyboardKeyNormalSymbol = ColorFFEFF1F2,
        keyboardKeyLand = ColorFFFFF1F1,
        keyboardKeyBackground = ColorFFEFF1F2,
        keyboardKeybackgroundHighLighted = ColorFFD1D1D1,
        emptyListIcon = ColorFF989C9F,
        dashBoardHorizontalDividerColor = ColorFFE57E00,
        textColorHasFavorYou = ColorFF000000,
        backgroundDown = ColorFFF95868,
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
