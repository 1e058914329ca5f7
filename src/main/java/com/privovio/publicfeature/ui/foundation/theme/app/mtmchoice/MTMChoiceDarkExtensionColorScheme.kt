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
        surfaceLevelBase = colorFF0D0D0D,
        surfaceLevelL0 = colorFF0D0D0D,
        surfaceLevelL1 = colorFF262626,
        surfaceLevelL2 = colorFF333333,
        surfaceLevelDialog = colorFF333333,
        staticPrimaryFill = colorFFFF563F,
        staticPrimaryFillContent = colorFF331F1F,
        textPrimary = colorFFFFFFFF,
        textSecondary = colorFFFFFFFF,
        textTertiary = colorFFFFFFFF,
        textDisabled = colorFFF0F0F0,
        textLinkPressFill = colorFF000000.copy(alpha = 0.4f),
        iconDisableBase = colorFF1E1E1E.copy(alpha = 0.4f),
        iconDisable = colorFFFFFFFF,
        chartText = colorFFB2B2B2,
        dutyOverBoundLabel = colorFF808080,
        dutySeparatingLine = colorFF4D4D4D,
        progressTrackFill = colorFF0D0D0D,
        chartGridDashLine = colorFFFFFFFF,
        textEditableBlock = colorFFFF563F,
        iconEditableBlock = colorFFF1AB83,
        chartTypographyLabel = colorFFFFA53B,
        stockReference = colorFFFFFFFF,
        stockFall = colorFFFFFFFF,
        nucleusOfSubcategory = colorFFFF4B33,
        indicatorAxis = colorFF33CC8B,
        limitDown = colorFFFF6652,
        receivableNonStatic = colorFFFFFFFF,
        barChartValueLabel = colorFFFFFFFF,
        angleArrow = colorFF4787FF,
        elementOnDelete = colorFFFF563F,
        elementOffDelete = colorFFFF563F,
        onlySeatStatic = colorFF333333,
        tagOnLightMode = colorFF333333,
        tagOnDarkMode = colorFFFFFFFF,
        fxDew = colorFF331F1F,
        signalOff = colorFF333333,
        evidentFall = colorFF4D4D4D,
        evidentRise = colorFF808080,
        evidentReference = colorFFFF563F,
        evidentOutside = colorFFFFFFFF,
        evidentMatching = colorFFF95868,
        evidentOnTradingHalt = colorFF674DFF,
        evidentOnBaseOff = colorFF13ADD8,
        evidentOnDullTest = colorFFF9A516,
        evidentOnWaitForMatching = colorFFFFE2D4,
        evidentOnBusy = colorFFFBEEB9,
        evidentOnEmergencyNotice = colorFFFFC2C8,
        evidentOnFairPublicPro = colorFFA2DDFF,
        evidentOnStockNotiBack = colorFF39B54A,
        evidentOnOther = colorFFFFAD32,
        evidentPostApExDiv = colorFFFFFFFF,
        evidentAllKind = colorFFFFFFFF,
        evidentWarrantOfReason = colorFFFFFFFF,
        evidentCurrentlyRebuild = colorFFFFFFFF,
        evidentOnLateSession = colorFFFFFFFF,
        factorAmountShade = colorFFFFA53B,
        factorAmountLight = colorFF00B0E9,
        eventsAmountShade = colorFF7B61FF,
        eventsAmountLight = colorFFB425E5,
        fundFlowWashCapitalTurnOver = colorFFFF84B0,
        fundFlowWashCapitalNumber = colorFFFF5B37,
        fundFlowNetWineOverturn = colorFF32C4CD,
        labelTheOperator = colorFFFFFFFF,
        iconTheOperator = colorFFFFFFFF,
        labelEffectiveWhiteIcon = colorFFFFFFFF,
    )
}
