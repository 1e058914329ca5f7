package com.privovio.publicfeature.ui.foundation.theme.app.futuredaytradek

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun futureDayTradeDarkExtensionColorScheme(): ExtensionColorScheme {
    // Only some roles are named here, and the rest keep darkExtensionColorScheme's values. Roles
    // set to Color.Transparent have alpha 0, so anything drawn with them, such as limitDown or
    // progressTrackFill, stays invisible until it gets a real color. textLinkPressFill is black at
    // alpha 0.4.
    return darkExtensionColorScheme(
        surfaceLevelBase = ColorFF161722,
        surfaceLevelL1 = ColorFF2A2B35,
        surfaceLevelL2 = Color.Transparent,
        surfaceLevelDialog = ColorFF161722,
        textDisabled = Color.Transparent,
        textLinkPressFill = ColorFF000000.copy(alpha = 0.4f),
        iconDisable = ColorFFFFFFFF,
        chartText = ColorFFE3E3E3,
        dutyOverBoundLabel = ColorFF9D9D9D,
        dutySeparatingLine = ColorFF868D9A,
        progressTrackFill = Color.Transparent,
        chartGridDashLine = ColorFFFFFFFF,
        textEditableBlock = ColorFFFFFFFF,
        nucleusOfSubcategory = ColorFF82D9FE,
        indicatorAxis = Color.Transparent,
        limitDown = Color.Transparent,
        receivableNonStatic = ColorFF161722,
        elementOnDelete = ColorFF04B2FD,
        elementOffDelete = Color.Transparent,
        onlySeatStatic = ColorFF42424E,
        tagOnLightMode = ColorFF484848,
        tagOnDarkMode = Color.Transparent,
        fxDew = Color2904B2FD,
        signalOff = ColorFF353535,
        evidentFall = ColorFF484848,
        evidentRise = Color.Transparent,
        evidentOutside = Color.Transparent,
        factorAmountShade = Color.Transparent,
        factorAmountLight = Color.Transparent,
        eventsAmountShade = Color.Transparent,
        eventsAmountLight = Color.Transparent,
        fundFlowWashCapitalTurnOver = Color.Transparent,
    )
}
