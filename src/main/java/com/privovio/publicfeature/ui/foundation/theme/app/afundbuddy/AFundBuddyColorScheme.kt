package com.privovio.publicfeature.ui.foundation.theme.app.afundbuddy

import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.colorFF000000
import com.privovio.publicfeature.ui.foundation.theme.colorFF00B0E9
import com.privovio.publicfeature.ui.foundation.theme.colorFF32C4CD
import com.privovio.publicfeature.ui.foundation.theme.colorFF332E29
import com.privovio.publicfeature.ui.foundation.theme.colorFF333333
import com.privovio.publicfeature.ui.foundation.theme.colorFF4083CE
import com.privovio.publicfeature.ui.foundation.theme.colorFF42AA8C
import com.privovio.publicfeature.ui.foundation.theme.colorFF4787FF
import com.privovio.publicfeature.ui.foundation.theme.colorFF4D99A8
import com.privovio.publicfeature.ui.foundation.theme.colorFF4E9DD6
import com.privovio.publicfeature.ui.foundation.theme.colorFF58A268
import com.privovio.publicfeature.ui.foundation.theme.colorFF636668
import com.privovio.publicfeature.ui.foundation.theme.colorFF828991
import com.privovio.publicfeature.ui.foundation.theme.colorFF8B6E41
import com.privovio.publicfeature.ui.foundation.theme.colorFF8B7ACF
import com.privovio.publicfeature.ui.foundation.theme.colorFF989C9F
import com.privovio.publicfeature.ui.foundation.theme.colorFFACB1B9
import com.privovio.publicfeature.ui.foundation.theme.colorFFB19911
import com.privovio.publicfeature.ui.foundation.theme.colorFFCCB17A
import com.privovio.publicfeature.ui.foundation.theme.colorFFD1D1D1
import com.privovio.publicfeature.ui.foundation.theme.colorFFD694FF
import com.privovio.publicfeature.ui.foundation.theme.colorFFD7F5F5
import com.privovio.publicfeature.ui.foundation.theme.colorFFDA7F00
import com.privovio.publicfeature.ui.foundation.theme.colorFFDC0D15
import com.privovio.publicfeature.ui.foundation.theme.colorFFDD5351
import com.privovio.publicfeature.ui.foundation.theme.colorFFDE5F5D
import com.privovio.publicfeature.ui.foundation.theme.colorFFE0FAE0
import com.privovio.publicfeature.ui.foundation.theme.colorFFE57E00
import com.privovio.publicfeature.ui.foundation.theme.colorFFEBE6FF
import com.privovio.publicfeature.ui.foundation.theme.colorFFEC8B9A
import com.privovio.publicfeature.ui.foundation.theme.colorFFECAD02
import com.privovio.publicfeature.ui.foundation.theme.colorFFECECEC
import com.privovio.publicfeature.ui.foundation.theme.colorFFEFF1F2
import com.privovio.publicfeature.ui.foundation.theme.colorFFF3EEE0
import com.privovio.publicfeature.ui.foundation.theme.colorFFF5F5F5
import com.privovio.publicfeature.ui.foundation.theme.colorFFF7F6F5
import com.privovio.publicfeature.ui.foundation.theme.colorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.colorFFF9F9F9
import com.privovio.publicfeature.ui.foundation.theme.colorFFFF5B37
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFA53B
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFEDC3
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF1F1
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF3F3
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF4E5
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFF8CB
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.color661E1E1E
import com.privovio.publicfeature.ui.foundation.theme.darkExtensionColorScheme

/**
 * Light palette that shares most values with activeETFLightExtensionColorScheme. It differs in
 * textColorPrimary, textColorRedeem, textColorRedeemTextField, the card, tab bar, gift and button
 * backgrounds, and the keyboard background and key icon. Its accent, colorFFE57E00, is shared by
 * textColorTextField, taxDeductionTouchBackground and dashBoardHorizontalDividerColor.
 * textColorMyTurtleHover is black rather than the accent. keyboardKeyIcon, keyboardKeyNormalSymbol
 * and keyboardKeyBackground are all colorFFEFF1F2. backgroundAppBarTranslucentSecond takes the
 * prebuilt constant color661E1E1E instead of a copy(alpha = ...) call. Its alpha therefore lives
 * in that constant and does not follow edits to the ActiveETF files. All barChartLong* entries
 * match ActiveETF light, including barChartLongPositionTextBackground.
 */
fun aFundBuddyExtensionColorScheme(): ExtensionColorScheme {
    // textColorDown keeps its default value
    return darkExtensionColorScheme(
        background = colorFFFFFFFF,
        backgroundSecond = colorFFFFFFFF,
        backgroundThird = colorFFF9F9F9,
        backgroundDivider = colorFFF5F5F5,
        backgroundToast = colorFFECECEC,
        backgroundCardOneList = colorFFFFF4E5,
        backgroundTabBar = colorFFF7F6F5,
        backgroundGift = colorFFF3EEE0,
        backgroundButton = colorFF000000,
        backgroundAppBar = colorFF000000,
        backgroundAppBarSecond = colorFF000000,
        backgroundAppBarTranslucent = colorFF000000.copy(alpha = 0.1f),
        backgroundAppBarTranslucentSecond = color661E1E1E,
        textColorPrimary = colorFF332E29,
        textColorSecondary = colorFF636668,
        textColorThird = colorFF828991,
        textColorNotSelected = colorFFACB1B9,
        textColorPlaceholder = colorFFFFFFFF,
        textColorAppbar = colorFFFFFFFF,
        textColorTextField = colorFFE57E00,
        textColorRedeem = colorFF8B6E41,
        textColorRedeemTextField = colorFFCCB17A,
        textColorMyTurtleHover = colorFF000000,
        textColorSideMenuItem = colorFF000000,
        textColorMessageColor = colorFFDD5351,
        textColorFollowingEps = colorFF42AA8C,
        textColorRight = colorFFDC0D15,
        tabBarNSelectedTextColor = colorFFFFFFFF,
        tabBarSelectedIndicatorColor = colorFFACB1B9,
        taxDeduction = colorFF4787FF,
        taxDeductionTouchBackground = colorFFE57E00,
        keyboardBackground = colorFFFFFFFF,
        keyboardKeyIcon = colorFFEFF1F2,
        keyboardKeyBackgroundPressed = colorFF333333,
        keyboardKeyNormalSymbol = colorFFEFF1F2,
        keyboardKeyLand = colorFFFFF1F1,
        keyboardKeyBackground = colorFFEFF1F2,
        keyboardKeybackgroundHighLighted = colorFFD1D1D1,
        emptyListIcon = colorFF989C9F,
        dashBoardHorizontalDividerColor = colorFFE57E00,
        textColorHasFavorYou = colorFF000000,
        backgroundDown = colorFFF95868,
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
