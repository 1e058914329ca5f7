/*
 * Builds a PurchaseDetailUiState from fixed literals and renders PurchaseDetailScreen with it,
 * with plan selection as the only action backed by state. The selected plan lives in a remembered
 * MutableState. PurchaseDetailScreen reports a choice through onSelectPlan, which writes that
 * state, and the resulting recomposition rebuilds the ui state with the new selectedPlan. Every
 * other callback is an empty lambda, so those actions do nothing here.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState

private object PurchaseDetailScreenContent {
    @Composable
    operator fun invoke(
    ) {
        // remember keeps one state holder across recompositions; without it, every recomposition
        // would reset the selection to Plan.EMPTY, which is also the starting value.
        val selectedPlan = remember {
            mutableStateOf(Plan.EMPTY)
        }

        val introductionUrls = listOf(
            "https://i.imgur.com/CcgzLSJ.png",
            "https://i.imgur.com/C2qYKgC.png"
        )

        // Three plans (year, half year and one month) are all bought through the Play Store. The
        // one-month plan has a null discount, and each price is a preformatted string paired with
        // a currency code.
        val plans = listOf(
            Plan(
                type = Plan.Type.Year,
                tickUrl = "https://i.imgur.com/4pKA0s4.png",
                recommendationUrl = "https://i.imgur.com/O0CCqk3.png",
                productId = "com.privovio.valuek.oneyear_android_3290_20210616",
                discount = 274,
                price = "3,290.00",
                currencyCode = "TWD",
                purchaseDestination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
            ),
            Plan(
                type = Plan.Type.HalfYear,
                tickUrl = "https://i.imgur.com/qqCSoPd.png",
                recommendationUrl = "https://i.imgur.com/UPLraui.png",
                productId = "com.privovio.valuek_sixmonths_android_1890_20210616",
                discount = 315,
                price = "1,890.00",
                currencyCode = "TWD",
                purchaseDestination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
            ),
            Plan(
                type = Plan.Type.OneMonth,
                tickUrl = "https://i.imgur.com/qqCSoPd.png",
                recommendationUrl = "https://i.imgur.com/UPLraui.png",
                productId = "com.privovio.valuek.onemonth_android_390",
                discount = null,
                price = "100",
                currencyCode = "TWD",
                purchaseDestination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
            )
        )


        // Reading selectedPlan.value here subscribes this composable to the state. After
        // onSelectPlan writes a plan, say the half-year one, the next recomposition builds a
        // uiState whose selectedPlan is that plan.
        val uiState = PurchaseDetailUiState(
            introductionImageUrls = introductionUrls,
            purchaseImageUrl = "https://i.imgur.com/oEYI4O5.png",
            authorizationVideoUrl = "https://i.imgur.com/yeo3BvA.png",
            plans = plans,
            selectedPlan = selectedPlan.value
        )

        PurchaseDetailScreen(
            uiState = uiState,
            onNavigationClick = {},
            onSelectPlan = {
                selectedPlan.value = it
            },
            onPurchase = {},
            onPrivacyPolicyClick = {},
            onHelpingClick = {},
            onAgreementClick = {},
            onLogin = {},
            onLogout = {},
            onDeleteAccount = {},
            onSendRedeemCode = {}
        )
    }
}
