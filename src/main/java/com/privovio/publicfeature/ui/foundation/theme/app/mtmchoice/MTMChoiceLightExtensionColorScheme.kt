package com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Light scheme
 ***********************/
internal fun mtmChoiceLightExtensionColorScheme(): ExtensionColorScheme {
    // This is the light extension scheme. staticPrimaryFill, textEditableBlock, elementOnDelete,
    // elementOffDelete and evidentReference use colorFFFF563F, as the dark scheme in this package
    // does. Each builder holds its own copy, so an edit to one scheme must be repeated in the
    // other to keep them equal. textLinkPressFill is black at alpha 0.1, about 26 of 255, and
    // iconDisableBase is 0x1E1E1E at alpha 0.4. This call names evidentOnStrangeSituation, which
    // the dark builder does not.
    return lightExtensionColorScheme(
        surfaceLevelBase = colorFFFFFFFF,
        surfaceLevelL0 = colorFFFFFFFF,
        surfaceLevelL1 = colorFFFAFAFA,
        surfaceLevelL2 = colorFFF0F0F0,
        surfaceLevelDialog = colorFFF0F0F0,
        staticPrimaryFill = colorFFFF563F,
        staticPrimaryFillContent = colorFFFFF1F1,
        textPrimary = colorFFFFFFFF,
        textSecondary = colorFFFFFFFF,
        textTertiary = colorFFFFFFFF,
        textDisabled = colorFF333333,
        textLinkPressFill = colorFF000000.copy(alpha = 0.1f),
        iconDisableBase = colorFF1E1E1E.copy(alpha = 0.4f),
        iconDisable = colorFF0D0D0D,
        chartText = colorFF808080,
        dutyOverBoundLabel = colorFFB2B2B2,
        dutySeparatingLine = colorFFD9D9D9,
        progressTrackFill = colorFFFFFFFF,
        chartGridDashLine = colorFFFFFFFF,
        textEditableBlock = colorFFFF563F,
        iconEditableBlock = colorFF6C2700,
        chartTypographyLabel = colorFFFFA53B,
        stockReference = colorFFFFFFFF,
        stockFall = colorFFFFFFFF,
        nucleusOfSubcategory = colorFFFF2522,
        indicatorAxis = colorFF42AA7E,
        limitDown = colorFFFF6652,
        receivableNonStatic = colorFFFFFFFF,
        barChartValueLabel = colorFFFFFFFF,
        angleArrow = colorFF4787FF,
        elementOnDelete = colorFFFF563F,
        elementOffDelete = colorFFFF563F,
        onlySeatStatic = colorFFF0F0F0,
        tagOnLightMode = colorFF262626,
        tagOnDarkMode = colorFFFFFFFF,
        fxDew = colorFFFFF1F1,
        signalOff = colorFFF0F0F0,
        evidentFall = colorFFD9D9D9,
        evidentRise = colorFFB2B2B2,
        evidentReference = colorFFFF563F,
        evidentOutside = colorFF0D0D0D,
        evidentMatching = colorFFF95868,
        evidentOnTradingHalt = colorFF674DFF,
        evidentOnBaseOff = colorFF4E9DD6,
        evidentOnDullTest = colorFFB19911,
        evidentOnWaitForMatching = colorFFEC8B9A,
        evidentOnBusy = colorFF7C83FE,
        evidentOnEmergencyNotice = colorFF75A780,
        evidentOnFairPublicPro = colorFF3E92A3,
        evidentOnStockNotiBack = colorFFFFF3F3,
        evidentOnOther = colorFFECAD02,
        evidentPostApExDiv = colorFFD7F5F5,
        evidentAllKind = colorFFFC6765,
        evidentWarrantOfReason = colorFFFFFFFF,
        evidentCurrentlyRebuild = colorFFFFFFFF,
        evidentOnLateSession = colorFFFFFFFF,
        evidentOnStrangeSituation = colorFFFFFFFF,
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
