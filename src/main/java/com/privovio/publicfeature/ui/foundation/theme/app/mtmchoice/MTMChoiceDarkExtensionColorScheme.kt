package com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Dark scheme
 ***********************/
internal fun mtmChoiceDarkExtensionColorScheme(): ExtensionColorScheme {
    // The factorAmount, eventsAmount and fundFlow roles use the same constants as
    // mtmChoiceLightExtensionColorScheme in this package. Each builder lists its own values, so a
    // change here does not carry over to the light scheme. textLinkPressFill is black at alpha
    // 0.4, about 102 of 255, against 0.1 in the light scheme. evidentOnStrangeSituation is not
    // named, so it keeps darkExtensionColorScheme's value.
    return darkExtensionColorScheme(
        surfaceLevelBase = ColorFF0D0D0D,
        surfaceLevelL0 = ColorFF0D0D0D,
        surfaceLevelL1 = ColorFF262626,
        surfaceLevelL2 = ColorFF333333,
        surfaceLevelDialog = ColorFF333333,
        staticPrimaryFill = ColorFFFF563F,
        staticPrimaryFillContent = ColorFF331F1F,
        textPrimary = ColorFFFFFFFF,
        textSecondary = ColorFFFFFFFF,
        textTertiary = ColorFFFFFFFF,
        textDisabled = ColorFFF0F0F0,
        textLinkPressFill = ColorFF000000.copy(alpha = 0.4f),
        iconDisableBase = ColorFF1E1E1E.copy(alpha = 0.4f),
        iconDisable = ColorFFFFFFFF,
        chartText = ColorFFB2B2B2,
        dutyOverBoundLabel = ColorFF808080,
        dutySeparatingLine = ColorFF4D4D4D,
        progressTrackFill = ColorFF0D0D0D,
        chartGridDashLine = ColorFFFFFFFF,
        textEditableBlock = ColorFFFF563F,
        iconEditableBlock = ColorFFF1AB83,
        chartTypographyLabel = ColorFFFFA53B,
        stockReference = ColorFFFFFFFF,
        stockFall = ColorFFFFFFFF,
        nucleusOfSubcategory = ColorFFFF4B33,
        indicatorAxis = ColorFF33CC8B,
        limitDown = ColorFFFF6652,
        receivableNonStatic = ColorFFFFFFFF,
        barChartValueLabel = ColorFFFFFFFF,
        angleArrow = ColorFF4787FF,
        elementOnDelete = ColorFFFF563F,
        elementOffDelete = ColorFFFF563F,
        onlySeatStatic = ColorFF333333,
        tagOnLightMode = ColorFF333333,
        tagOnDarkMode = ColorFFFFFFFF,
        fxDew = ColorFF331F1F,
        signalOff = ColorFF333333,
        evidentFall = ColorFF4D4D4D,
        evidentRise = ColorFF808080,
        evidentReference = ColorFFFF563F,
        evidentOutside = ColorFFFFFFFF,
        evidentMatching = ColorFFF95868,
        evidentOnTradingHalt = ColorFF674DFF,
        evidentOnBaseOff = ColorFF13ADD8,
        evidentOnDullTest = ColorFFF9A516,
        evidentOnWaitForMatching = ColorFFFFE2D4,
        evidentOnBusy = ColorFFFBEEB9,
        evidentOnEmergencyNotice = ColorFFFFC2C8,
        evidentOnFairPublicPro = ColorFFA2DDFF,
        evidentOnStockNotiBack = ColorFF39B54A,
        evidentOnOther = ColorFFFFAD32,
        evidentPostApExDiv = ColorFFFFFFFF,
        evidentAllKind = ColorFFFFFFFF,
        evidentWarrantOfReason = ColorFFFFFFFF,
        evidentCurrentlyRebuild = ColorFFFFFFFF,
        evidentOnLateSession = ColorFFFFFFFF,
        factorAmountShade = ColorFFFFA53B,
        factorAmountLight = ColorFF00B0E9,
        eventsAmountShade = ColorFF7B61FF,
        eventsAmountLight = ColorFFB425E5,
        fundFlowWashCapitalTurnOver = ColorFFFF84B0,
        fundFlowWashCapitalNumber = ColorFFFF5B37,
        fundFlowNetWineOverturn = ColorFF32C4CD,
        labelTheOperator = ColorFFFFFFFF,
        iconTheOperator = ColorFFFFFFFF,
        labelEffectiveWhiteIcon = ColorFFFFFFFF,
    )
}
