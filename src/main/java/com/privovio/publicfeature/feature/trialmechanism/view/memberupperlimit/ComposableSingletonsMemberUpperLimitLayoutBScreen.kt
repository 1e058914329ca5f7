/*
 * Holds one composable lambda that builds a fixed, already-loaded MemberUpperLimitUiState and
 * renders MemberUpperLimitLayoutBScreen on a 40% black backdrop. Nothing here reads live data:
 * every field is hard-coded. All four callbacks are empty, so taps on upgrade, no-thanks, reload
 * or customer service do nothing. This state also fills the image, page count, footer and link
 * fields, which the plain screen's sample leaves out.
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

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$MemberUpperLimitLayoutBScreenKt` {
    /**
     * Stored as a val in an object, so every caller gets the same lambda instance. The plans list
     * holds a single plan identical to recommendedPlan (Year, original 360, no trial days).
     * pageCount = 3 matches the three entries in imageUrls.
     */
    internal val `lambda$359759905`: @Composable () -> Unit = {
        val data = MemberUpperLimitUiState(
            workingState = WorkingState.Loaded,
            backgroundColor = "#F2F2F2",
            title = "今日試用次數已達上限",
            titleColor = "#FF7800",
            subtitle = "升級專業版，解鎖全頁面繼續找優質ETF",
            subtitleColor = "#2A2A2A",
            plans = listOf(
                MemberUpperLimitUiPlan(
                    symbol = "",
                    currency = "",
                    name = "立即升級專業版",
                    originalPriceString = "",
                    periodString = "Year",
                    promotePrice = "",
                    trialDays = 0,
                    original = 360,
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
                trialDays = 0,
                original = 360,
                isRecommended = true,
            ),
            buttonColor = "#FF7800",
            buttonTextColor = "#FFFFFF",
            imageUrls = listOf(
                "https://images.example/sample1.png",
                "https://images.example/sample2.png",
                "https://images.example/sample3.png",
            ),
            pageCount = 3,
            footerText = "到期後自動續費，可以隨時取消訂閱",
            linkText = "查看 VIP 方案詳情",
        )
        Box(
            modifier = Modifier.background(color = Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box has no size modifier, so it wraps this screen. Its translucent black
            // background therefore covers only the bounds the screen takes up, with the child
            // anchored at the top start.
            MemberUpperLimitLayoutBScreen(
                uiState = data,
                onUpgradeClick = { /* No action */ },
                onNoThanksClick = { /* No action */ },
                onReloadClick = { /* No action */ },
                onCustomerServiceClick = { /* No action */ },
            )
        }
    }
}
