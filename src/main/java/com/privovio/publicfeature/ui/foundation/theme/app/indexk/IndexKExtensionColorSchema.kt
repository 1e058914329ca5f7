package com.privovio.publicfeature.ui.foundation.theme.app.indexk

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Light scheme
 ***********************/
internal fun indexKLightExtensionColorScheme(): ExtensionColorScheme {
    // This is the light extension scheme. textLinkPressFill is black at alpha 0.1, about 26 of 255
    // (0.1 × 255 ≈ 26). That overlay is fainter than the 0.4 used by the dark schemes.
    // iconDisableBase is 0x1E1E1E with alpha replaced by 0.4, about 102 of 255. Unlike the dark
    // builders, this call names evidentOnStrangeSituation. Roles are matched by name, so each can
    // be edited or moved on its own. Roles not named keep lightExtensionColorScheme's values.
    return lightExtensionColorScheme(
        surfaceLevelBase = ColorFFFFFFFF,
        surfaceLevelL0 = ColorFFFAFAFA,
        surfaceLevelL1 = ColorFFF5F5F5,
        surfaceLevelL2 = ColorFFF0F0F0,
        surfaceLevelDialog = ColorFFE5E5E5,
        staticPrimaryFill = ColorFF333333,
        staticPrimaryFillContent = ColorFFFFFFFF,
        textPrimary = ColorFFFFFFFF,
        textSecondary = ColorFFFFFFFF,
        textTertiary = ColorFFFFFFFF,
        textDisabled = ColorFF333333,
        textLinkPressFill = ColorFF000000.copy(alpha = 0.1f),
        iconDisableBase = ColorFF1E1E1E.copy(alpha = 0.4f),
        iconDisable = ColorFF3D3D3D,
        chartText = ColorFF7E7E7E,
        dutyOverBoundLabel = ColorFFABABAB,
        dutySeparatingLine = ColorFFE5E5E5,
        progressTrackFill = ColorFFFFFFFF,
        chartGridDashLine = ColorFFFFFFFF,
        textEditableBlock = ColorFF333333,
        iconEditableBlock = ColorFFFFFFFF,
        chartTypographyLabel = ColorFFFFFFFF,
        stockReference = ColorFFFFFFFF,
        stockFall = ColorFFFFFFFF,
        nucleusOfSubcategory = ColorFFF84444,
        indicatorAxis = ColorFF47AB75,
        limitDown = ColorFFFFFFFF,
        receivableNonStatic = ColorFFFFFFFF,
        barChartValueLabel = ColorFFFFFFFF,
        angleArrow = ColorFF4787FF,
        elementOnDelete = ColorFF333333,
        elementOffDelete = ColorFF333333,
        onlySeatStatic = ColorFFE5E5E5,
        tagOnLightMode = ColorFF333333,
        tagOnDarkMode = ColorFFE5E5E5,
        fxDew = ColorFFFFF1F1,
        signalOff = ColorFFE5E5E5,
        evidentFall = ColorFFDFDFDF,
        evidentRise = ColorFFABABAB,
        evidentReference = ColorFF333333,
        evidentOutside = ColorFF3D3D3D,
        evidentMatching = ColorFFF95868,
        evidentOnTradingHalt = ColorFF2C3DD8,
        evidentOnBaseOff = ColorFFEAECFB,
        evidentOnDullTest = ColorFF0075FF,
        evidentOnWaitForMatching = ColorFFE5F1FF,
        evidentOnBusy = ColorFF00A2D6,
        evidentOnEmergencyNotice = ColorFFE5F6FB,
        evidentOnFairPublicPro = ColorFFFF7A00,
        evidentOnStockNotiBack = ColorFFFFF2E5,
        evidentOnOther = ColorFFFF9A00,
        evidentPostApExDiv = ColorFFFFF5E5,
        evidentAllKind = ColorFFE63DC1,
        evidentWarrantOfReason = ColorFFFCECF9,
        evidentCurrentlyRebuild = ColorFFB100DE,
        evidentOnLateSession = ColorFFF7E5FC,
        evidentOnStrangeSituation = ColorFFFFFFFF,
        factorAmountShade = ColorFFFFA53B,
        factorAmountLight = ColorFF00B0E9,
        eventsAmountShade = ColorFF7B61FF,
        eventsAmountLight = ColorFFB425E5,
        fundFlowWashCapitalTurnOver = ColorFFFF84B0,
        fundFlowWashCapitalNumber = ColorFFFF5B37,
        fundFlowNetWineOverturn = ColorFF32C4CD,
        labelTheOperator = ColorFFF88C8C,
        iconTheOperator = ColorFF8DC9A9,
        labelEffectiveWhiteIcon = ColorFFE5E5E5,
    )
}
