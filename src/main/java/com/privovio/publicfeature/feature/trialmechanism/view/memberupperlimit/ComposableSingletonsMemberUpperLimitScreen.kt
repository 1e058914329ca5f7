/*
 * Holds one composable lambda that builds a fixed, already-loaded MemberUpperLimitUiState and
 * renders MemberUpperLimitScreen inside a Box. Every value is hard-coded and each of the four
 * callbacks is an empty lambda, so no upgrade, dismiss, reload or support action can start from
 * here. It offers two plans: a yearly one with a 7-day trial and original 365, and a monthly one
 * with original 30. Both carry isRecommended = true, and recommendedPlan repeats the yearly entry.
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
 * 會員升級畫面的範例內容，以半透明黑色背景包住畫面。
 */
@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$MemberUpperLimitScreenKt` {
    /**
     * This state does not pass imageUrls, pageCount, footerText or linkText, so the default values
     * declared by MemberUpperLimitUiState apply to those fields.
     */
    internal val `lambda$_1214612119`: @Composable () -> Unit = {
        val data = MemberUpperLimitUiState(
            workingState = WorkingState.Loaded,
            backgroundColor = "#F2F2F2",
            title = "立刻升級享尊榮服務",
            titleColor = "#7D31F6",
            subtitle = "不再被使用上限限制，盡情瀏覽股票資訊",
            subtitleColor = "#333333",
            plans = listOf(
                MemberUpperLimitUiPlan(
                    symbol = "",
                    currency = "",
                    name = "立即升級專業版",
                    originalPriceString = "",
                    periodString = "Year",
                    promotePrice = "",
                    trialDays = 7,
                    original = 365,
                    isRecommended = true,
                ),
                MemberUpperLimitUiPlan(
                    symbol = "",
                    currency = "",
                    name = "立即升級專業版",
                    originalPriceString = "",
                    periodString = "Month",
                    promotePrice = "",
                    trialDays = 0,
                    original = 30,
                    isRecommended = true,
                ),
            ),
            recommendedPlan = MemberUpperLimitUiPlan(
                symbol = "",
                currency = "",
                name = "立即升級專業版",
                originalPriceString = "",
                periodString = "Year",
                promotePrice = "",
                trialDays = 7,
                original = 365,
                isRecommended = true,
            ),
            buttonColor = "#7D31F6",
            buttonTextColor = "#FFFFFF",
        )
        Box(
            modifier = Modifier.background(color = Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box sets no size, so its black background at 0.5 alpha covers only the area this
            // screen occupies, starting from the top start corner.
            MemberUpperLimitScreen(
                uiState = data,
                onUpgradeClick = { /* No action */ },
                onNoThanksClick = { /* No action */ },
                onReloadClick = { /* No action */ },
                onCustomerServiceClick = { /* No action */ },
            )
        }
    }
}
