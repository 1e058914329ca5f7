/*
 * Renders the member upper-limit screen with fixed sample data for design-time viewing. A Box with
 * a half-transparent black background hosts MemberUpperLimitScreen. The screen gets a hand-built
 * MemberUpperLimitUiState in the Loaded state and an empty lambda for every callback, so selecting
 * a plan, buying, closing or retrying changes nothing.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState

/**
 * It takes no parameters, so all sample values live inside the body.
 */
@Composable
fun MemberUpperLimitScreenPreview() {
    // Black at alpha 0.5 lays a dimmed backdrop behind the screen, and TopStart pins the content
    // to the upper-left corner instead of centring it.
    Box(
        Modifier.background(
            color = Color.Black.copy(alpha = 0.5f)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // The two plans, Year and Month groups, use different padding and corner-radius values.
        // selectedPlan is passed on its own and repeats the Year entry's values. Colours are given
        // as hex strings. Because the state is built inline and onPlanSelect is empty, the
        // selection never moves.
        MemberUpperLimitScreen(
            MemberUpperLimitUiState(
                loadingState = WorkingState.Loaded,
                mainTitleColor = "#F2F2F2",
                mainTitle = "立刻升級享尊榮服務",
                highlightTitleColor = "#7D31F6",
                highlightTitle = "不再被使用上限限制，盡情瀏覽股票資訊",
                descriptionColor = "#333333",
                plans = listOf(
                    MemberUpperLimitUiPlan(
                        backgroundUrl = "",
                        backgroundSelectedUrl = "",
                        description = "立即升級專業版",
                        remark = "",
                        skuGroupCode = "Year",
                        sku = "",
                        horizontalPaddingDp = 7,
                        cornerRadiusDp = 365,
                        isSelected = true
                    ),
                    MemberUpperLimitUiPlan(
                        backgroundUrl = "",
                        backgroundSelectedUrl = "",
                        description = "立即升級專業版",
                        remark = "",
                        skuGroupCode = "Month",
                        sku = "",
                        horizontalPaddingDp = 0,
                        cornerRadiusDp = 30,
                        isSelected = true
                    )
                ),
                selectedPlan = MemberUpperLimitUiPlan(
                    backgroundUrl = "",
                    backgroundSelectedUrl = "",
                    description = "立即升級專業版",
                    remark = "",
                    skuGroupCode = "Year",
                    sku = "",
                    horizontalPaddingDp = 7,
                    cornerRadiusDp = 365,
                    isSelected = true
                ),
                selectedPlanRemarkColor = "#7D31F6",
                selectedPlanDetailColor = "#FFFFFF"
            ),
            onPlanSelect = {},
            onBuySelectedPlanClick = {},
            onClose = {},
            onRetry = {},
        )
    }

}
