package com.privovio.publicfeature.ui.foundation.theme.app.futuredaytradek

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun futureDayTradeDarkExtensionColorScheme(): ExtensionColorScheme {
    // Only some roles are named here, and the rest keep darkExtensionColorScheme's values. Roles
    // set to Color.Transparent have alpha 0, so anything drawn with them, such as limitDown or
    // progressTrackFill, stays invisible until it gets a real color. textLinkPressFill is black at
    // alpha 0.4.
    return darkExtensionColorScheme(
        surfaceLevelBase = colorFF161722,
        surfaceLevelL1 = colorFF2A2B35,
        surfaceLevelL2 = Color.Transparent,
        surfaceLevelDialog = colorFF161722,
        textDisabled = Color.Transparent,
        textLinkPressFill = colorFF000000.copy(alpha = 0.4f),
        iconDisable = colorFFFFFFFF,
        chartText = colorFFE3E3E3,
        dutyOverBoundLabel = colorFF9D9D9D,
        dutySeparatingLine = colorFF868D9A,
        progressTrackFill = Color.Transparent,
        chartGridDashLine = colorFFFFFFFF,
        textEditableBlock = colorFFFFFFFF,
        nucleusOfSubcategory = colorFF82D9FE,
        indicatorAxis = Color.Transparent,
        limitDown = Color.Transparent,
        receivableNonStatic = colorFF161722,
        elementOnDelete = colorFF04B2FD,
        elementOffDelete = Color.Transparent,
        onlySeatStatic = colorFF42424E,
        tagOnLightMode = colorFF484848,
        tagOnDarkMode = Color.Transparent,
        fxDew = color2904B2FD,
        signalOff = colorFF353535,
        evidentFall = colorFF484848,
        evidentRise = Color.Transparent,
        evidentOutside = Color.Transparent,
        factorAmountShade = Color.Transparent,
        factorAmountLight = Color.Transparent,
        eventsAmountShade = Color.Transparent,
        eventsAmountLight = Color.Transparent,
        fundFlowWashCapitalTurnOver = Color.Transparent,
    )
}
