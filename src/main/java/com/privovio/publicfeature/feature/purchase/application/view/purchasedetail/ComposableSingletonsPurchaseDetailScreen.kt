package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// Label shown inside the copyright policy text button.
@JvmField
val lambda_6: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.public_feature_feature_purchase_copyright_policy),
        color = LocalExtensionColorScheme.current.textAndIconTertiary,
        fontSize = 14.sp,
        fontWeight = FontWeight.W500
    )
}

// Preview content of the purchase detail screen with sample plans.
@JvmField
val lambda_7: @Composable () -> Unit = {
    var currentPlan by remember { mutableStateOf(Plan.EMPTY) }
    PurchaseDetailScreen(
        uiState = PurchaseDetailUiState(
            brandPrimer = listOf(
                "https://i.imgur.com/CcgzLSJ.png",
                "https://i.imgur.com/C2qYKgC.png"
            ),
            marketingPlanImageUrl = "https://i.imgur.com/oEYI4O5.png",
            awardPlanImageUrl = "https://i.imgur.com/yeo3BvA.png",
            plans = listOf(
                Plan(
                    type = Plan.Type.Year,
                    icon = "https://i.imgur.com/4pKA0s4.png",
                    background = "https://i.imgur.com/O0CCqk3.png",
                    productId = "com.privovio.valuek.oneyear_android_3290_20210616",
                    intendPurchasePoint = 274,
                    price = "3,290.00",
                    priceCodeIso = "TWD"
                ),
                Plan(
                    type = Plan.Type.HalfYear,
                    icon = "https://i.imgur.com/qqCSoPd.png",
                    background = "https://i.imgur.com/UPLraui.png",
                    productId = "com.privovio.valuek_sixmonths_android_1890_20210616",
                    intendPurchasePoint = 315,
                    price = "1,890.00",
                    priceCodeIso = "TWD"
                ),
                Plan(
                    type = Plan.Type.OneMonth,
                    icon = "https://i.imgur.com/qqCSoPd.png",
                    background = "https://i.imgur.com/UPLraui.png",
                    productId = "com.privovio.valuek.onemonth_android_390",
                    intendPurchasePoint = null,
                    price = "100",
                    priceCodeIso = "TWD"
                )
            ),
            currentPlan = currentPlan
        ),
        onLoginClick = {},
        onPlanClick = { plan -> currentPlan = plan },
        onBindToMemberClick = {},
        onBindToOtherAccountClick = {},
        onRestoreRecordClick = {},
        onItunesAgreementClick = {},
        onPrivacyPolicyAgreementClick = {},
        onTermOfServiceClick = {},
        onSubscriptionInstructionsClick = {},
        onPurchaseClick = {}
    )
}
