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
        surfaceLevelBase = colorFFFFFFFF,
        surfaceLevelL0 = colorFFFAFAFA,
        surfaceLevelL1 = colorFFF5F5F5,
        surfaceLevelL2 = colorFFF0F0F0,
        surfaceLevelDialog = colorFFE5E5E5,
        staticPrimaryFill = colorFF333333,
        staticPrimaryFillContent = colorFFFFFFFF,
        textPrimary = colorFFFFFFFF,
        textSecondary = colorFFFFFFFF,
        textTertiary = colorFFFFFFFF,
        textDisabled = colorFF333333,
        textLinkPressFill = colorFF000000.copy(alpha = 0.1f),
        iconDisableBase = colorFF1E1E1E.copy(alpha = 0.4f),
        iconDisable = colorFF3D3D3D,
        chartText = colorFF7E7E7E,
        dutyOverBoundLabel = colorFFABABAB,
        dutySeparatingLine = colorFFE5E5E5,
        progressTrackFill = colorFFFFFFFF,
        chartGridDashLine = colorFFFFFFFF,
        textEditableBlock = colorFF333333,
        iconEditableBlock = colorFFFFFFFF,
        chartTypographyLabel = colorFFFFFFFF,
        stockReference = colorFFFFFFFF,
        stockFall = colorFFFFFFFF,
        nucleusOfSubcategory = colorFFF84444,
        indicatorAxis = colorFF47AB75,
        limitDown = colorFFFFFFFF,
        receivableNonStatic = colorFFFFFFFF,
        barChartValueLabel = colorFFFFFFFF,
        angleArrow = colorFF4787FF,
        elementOnDelete = colorFF333333,
        elementOffDelete = colorFF333333,
        onlySeatStatic = colorFFE5E5E5,
        tagOnLightMode = colorFF333333,
        tagOnDarkMode = colorFFE5E5E5,
        fxDew = colorFFFFF1F1,
        signalOff = colorFFE5E5E5,
        evidentFall = colorFFDFDFDF,
        evidentRise = colorFFABABAB,
        evidentReference = colorFF333333,
        evidentOutside = colorFF3D3D3D,
        evidentMatching = colorFFF95868,
        evidentOnTradingHalt = colorFF2C3DD8,
        evidentOnBaseOff = colorFFEAECFB,
        evidentOnDullTest = colorFF0075FF,
        evidentOnWaitForMatching = colorFFE5F1FF,
        evidentOnBusy = colorFF00A2D6,
        evidentOnEmergencyNotice = colorFFE5F6FB,
        evidentOnFairPublicPro = colorFFFF7A00,
        evidentOnStockNotiBack = colorFFFFF2E5,
        evidentOnOther = colorFFFF9A00,
        evidentPostApExDiv = colorFFFFF5E5,
        evidentAllKind = colorFFE63DC1,
        evidentWarrantOfReason = colorFFFCECF9,
        evidentCurrentlyRebuild = colorFFB100DE,
        evidentOnLateSession = colorFFF7E5FC,
        evidentOnStrangeSituation = colorFFFFFFFF,
        factorAmountShade = colorFFFFA53B,
        factorAmountLight = colorFF00B0E9,
        eventsAmountShade = colorFF7B61FF,
        eventsAmountLight = colorFFB425E5,
        fundFlowWashCapitalTurnOver = colorFFFF84B0,
        fundFlowWashCapitalNumber = colorFFFF5B37,
        fundFlowNetWineOverturn = colorFF32C4CD,
        labelTheOperator = colorFFF88C8C,
        iconTheOperator = colorFF8DC9A9,
        labelEffectiveWhiteIcon = colorFFE5E5E5,
    )
}
