package com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Light scheme
 ***********************/
internal fun mtmChoiceLightExtensionColorScheme(): ExtensionColorScheme {
    // This is the light extension scheme. staticPrimaryFill, textEditableBlock, elementOnDelete,
    // elementOffDelete and evidentReference use ColorFFFF563F, as the dark scheme in this package
    // does. Each builder holds its own copy, so an edit to one scheme must be repeated in the
    // other to keep them equal. textLinkPressFill is black at alpha 0.1, about 26 of 255, and
    // iconDisableBase is 0x1E1E1E at alpha 0.4. This call names evidentOnStrangeSituation, which
    // the dark builder does not.
    return lightExtensionColorScheme(
        surfaceLevelBase = ColorFFFFFFFF,
        surfaceLevelL0 = ColorFFFFFFFF,
        surfaceLevelL1 = ColorFFFAFAFA,
        surfaceLevelL2 = ColorFFF0F0F0,
        surfaceLevelDialog = ColorFFF0F0F0,
        staticPrimaryFill = ColorFFFF563F,
        staticPrimaryFillContent = ColorFFFFF1F1,
        textPrimary = ColorFFFFFFFF,
        textSecondary = ColorFFFFFFFF,
        textTertiary = ColorFFFFFFFF,
        textDisabled = ColorFF333333,
        textLinkPressFill = ColorFF000000.copy(alpha = 0.1f),
        iconDisableBase = ColorFF1E1E1E.copy(alpha = 0.4f),
        iconDisable = ColorFF0D0D0D,
        chartText = ColorFF808080,
        dutyOverBoundLabel = ColorFFB2B2B2,
        dutySeparatingLine = ColorFFD9D9D9,
        progressTrackFill = ColorFFFFFFFF,
        chartGridDashLine = ColorFFFFFFFF,
        textEditableBlock = ColorFFFF563F,
        iconEditableBlock = ColorFF6C2700,
        chartTypographyLabel = ColorFFFFA53B,
        stockReference = ColorFFFFFFFF,
        stockFall = ColorFFFFFFFF,
        nucleusOfSubcategory = ColorFFFF2522,
        indicatorAxis = ColorFF42AA7E,
        limitDown = ColorFFFF6652,
        receivableNonStatic = ColorFFFFFFFF,
        barChartValueLabel = ColorFFFFFFFF,
        angleArrow = ColorFF4787FF,
        elementOnDelete = ColorFFFF563F,
        elementOffDelete = ColorFFFF563F,
        onlySeatStatic = ColorFFF0F0F0,
        tagOnLightMode = ColorFF262626,
        tagOnDarkMode = ColorFFFFFFFF,
        fxDew = ColorFFFFF1F1,
        signalOff = ColorFFF0F0F0,
        evidentFall = ColorFFD9D9D9,
        evidentRise = ColorFFB2B2B2,
        evidentReference = ColorFFFF563F,
        evidentOutside = ColorFF0D0D0D,
        evidentMatching = ColorFFF95868,
        evidentOnTradingHalt = ColorFF674DFF,
        evidentOnBaseOff = ColorFF4E9DD6,
        evidentOnDullTest = ColorFFB19911,
        evidentOnWaitForMatching = ColorFFEC8B9A,
        evidentOnBusy = ColorFF7C83FE,
        evidentOnEmergencyNotice = ColorFF75A780,
        evidentOnFairPublicPro = ColorFF3E92A3,
        evidentOnStockNotiBack = ColorFFFFF3F3,
        evidentOnOther = ColorFFECAD02,
        evidentPostApExDiv = ColorFFD7F5F5,
        evidentAllKind = ColorFFFC6765,
        evidentWarrantOfReason = ColorFFFFFFFF,
        evidentCurrentlyRebuild = ColorFFFFFFFF,
        evidentOnLateSession = ColorFFFFFFFF,
        evidentOnStrangeSituation = ColorFFFFFFFF,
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
