/*
 * Renders the bottom action area for inventory holdings suggestions by choosing one of seven
 * button variants from the user's authorization and the suggestions fetch status. Each variant
 * sends its clicks back to the caller as a StockGuruUiAction. Most variants send the same
 * get-suggestion action. The civilian received variant logs an upgrade click and asks for a
 * purchase flow instead. The VIP received variant has no click handler and shows a countdown built
 * from remainingTimeInSecond, and three variants log a shown event when they enter composition.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionGetSuggestionsButtonReadyShowed
import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus.FetchStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction.InventoryStockGuru
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction.StockGuruBottomBarAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.model.time.CountDownTimeType

/**
 * 庫存建議 - AI 選股王的異動按鈕區塊
 *
 * @param appAuthorization 用於確認使用者的授權狀態
 * @param holdingsSuggestionsFetchStatus 內容狀態
 * @param remainingTimeInSecond 剩餘時間
 * @param onStockGuruUiAction onAction
 */
@Composable
fun InventoryStockGuruBottomBarView(
    appAuthorization: AppAuthorization,
    holdingsSuggestionsFetchStatus: FetchStatus,
    remainingTimeInSecond: Long,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when appAuthorization changes by equality, so recompositions caused by the
    // countdown do not repeat the type check.
    val isVip = remember(appAuthorization) {
        appAuthorization.isVip()
    }
    // Keyed on the fetch status so it is recomputed only when the status changes. The Generating
    // and Retry branches below still compare the raw status directly.
    val isComplete = remember(holdingsSuggestionsFetchStatus) {
        holdingsSuggestionsFetchStatus.isComplete()
    }

    // The caller's modifier goes to this padded container, and each button gets a fresh
    // fillMaxWidth modifier, so buttons fill the width inside the 16dp padding.
    Box(
        modifier = modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Branch order matters because the first match wins. Generating and Retry are checked
        // before the Complete-based branches. For example, a VIP with Retry status gets the retry
        // button, even though the isVip && !isComplete branch would also match.
        when {
            // While generating, the VIP button stays clickable and sends the same get-suggestion
            // action as the not-received button.
            isVip && (holdingsSuggestionsFetchStatus == FetchStatus.Generating) -> {
                VipGeneratingButtonView(
                    onClick = {
                        onStockGuruUiAction(StockGuruBottomBarAction.GetInventoryHoldingsSuggestionButtonClicked)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            !isVip && (holdingsSuggestionsFetchStatus == FetchStatus.Generating) -> {
                CivilianGeneratingButtonView(
                    onClick = {
                        onStockGuruUiAction(StockGuruBottomBarAction.GetInventoryHoldingsSuggestionButtonClicked)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Retry is shown to both VIP and civilian users, because no authorization check is
            // made here.
            holdingsSuggestionsFetchStatus == FetchStatus.Retry -> {
                RetryButtonView(
                    onClick = {
                        onStockGuruUiAction(StockGuruBottomBarAction.GetInventoryHoldingsSuggestionButtonClicked)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Complete for a VIP shows only the countdown. No click handler is passed, so no
            // action can be sent from this state.
            isVip && isComplete -> {
                VipHasReceivedButtonView(
                    remainingTimeInSecond = remainingTimeInSecond,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Reached by a VIP with any status other than Generating, Retry or Complete.
            isVip && !isComplete -> {
                VipHasNotReceivedButtonView(
                    onClick = {
                        onStockGuruUiAction(StockGuruBottomBarAction.GetInventoryHoldingsSuggestionButtonClicked)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The upgrade-click analytics event is logged before the purchase action is
            // dispatched, both inside the same click lambda.
            !isVip && isComplete -> {
                CivilianHasReceivedButtonView(
                    onClick = {
                        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked()
                        onStockGuruUiAction(InventoryStockGuru.LaunchCivilianPurchase)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            else -> {
                // Covers a civilian with any status other than Generating, Retry or Complete.
                CivilianHasNotReceivedButtonView(
                    onClick = {
                        onStockGuruUiAction(StockGuruBottomBarAction.GetInventoryHoldingsSuggestionButtonClicked)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * VIP 按鈕 - #狀態：建議生成中
 * @param onClick onClick
 */
@Composable
private fun VipGeneratingButtonView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The text is the dark color at 70% alpha, a dimmed look that sets the in-progress state apart
    // from the not-received gold button.
    SolidGoldGradientButtonView(
        text = "建議生成中",
        modifier = modifier,
        onClick = onClick,
        textColor = ColorFF1E1E1E.copy(alpha = 0.7f)
    )
}

/**
 * 一般會員按鈕 - #狀態：建議生成中
 * @param onClick onClick
 */
@Composable
private fun CivilianGeneratingButtonView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same shared civilian layout and tag text as the not-received variant, and differs
    // only in content text and its 70% alpha.
    CivilianCommonButtonView(
        tagText = "免費體驗",
        contentText = "建議生成中",
        contentTextColor = ColorFFFFFFFF.copy(alpha = 0.7f),
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * 重試按鈕
 * @param onClick onClick
 */
@Composable
private fun RetryButtonView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before background and clickable so the drawing and the click ripple stay
    // inside the rounded shape. Padding comes after clickable so the padded area also responds to
    // taps.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = ColorFFFF7800,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps the button at a single text line whatever the font scale.
        Text(
            text = "重試",
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * VIP 按鈕 - #狀態：已領取
 * @param remainingTimeInSecond 剩餘時間
 */
@Composable
private fun VipHasReceivedButtonView(
    remainingTimeInSecond: Long,
    modifier: Modifier = Modifier,
) {
    // This container has no clickable modifier, so the VIP received state is display only.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = ColorFF414141,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Recomputed on each recomposition, so the text only changes when the caller passes a new
        // remainingTimeInSecond.
        val remainingTimeText = getRemainingTimeText(remainingTimeInSecond)
        Text(
            text = remainingTimeText,
            color = ColorFFD9D9D9,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * VIP 按鈕 - #狀態：未領取
 * @param onClick onClick
 */
@Composable
private fun VipHasNotReceivedButtonView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the shown event fires once each time this variant enters composition.
    // Switching to another branch and back logs it again.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionGetSuggestionsButtonReadyShowed(
            type = "VIP"
        )
    }
    SolidGoldGradientButtonView(
        text = "領取每日專屬建議",
        imagePainter = painterResource(id = R.drawable.public_feature_feature_stock_guru_vip_crown),
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * 一般會員按鈕 - #狀態：未領取
 * @param onClick onClick
 */
@Composable
private fun CivilianHasNotReceivedButtonView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same once-per-entry logging as the VIP variant, tagged "Free" so the two tiers can be told
    // apart.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionGetSuggestionsButtonReadyShowed(
            type = "Free"
        )
    }
    CivilianCommonButtonView(
        tagText = "免費體驗",
        contentText = "領取本週建議",
        contentTextColor = ColorFFFFFFFF,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * 一般會員按鈕 - #狀態：已領取
 * @param onClick onClick
 */
@Composable
private fun CivilianHasReceivedButtonView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(id = R.drawable.public_feature_feature_stock_guru_civilian_unlock)
) {
    // Logs the upgrade-button viewed event once per entry into composition, paired with the click
    // event logged by the caller's onClick.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed()
    }
    // This is the only variant that sets isNeedGlowOverlay to true.
    SolidGoldGradientButtonView(
        text = "解鎖每日建議",
        imagePainter = painter,
        onClick = onClick,
        modifier = modifier,
        isNeedGlowOverlay = true
    )
}

/**
 * 確認授權是否 VIP 會員
 * @receiver AppAuthorization
 */
private fun AppAuthorization.isVip(): Boolean {
    // Only the Vip1 subtype counts. Any other AppAuthorization value takes the civilian branches.
    return this is AppAuthorization.Vip1
}

/**
 * 內容更新抓取是否完成
 * @receiver FetchStatus
 */
private fun FetchStatus.isComplete(): Boolean {
    // Only Complete returns true. Generating, Retry and any other status count as not complete.
    return this == FetchStatus.Complete
}

/**
 * 取得剩餘時間文案
 *
 * @param remainingTimeInSecond 剩餘秒數
 * @return 剩餘時間文案
 */
private fun getRemainingTimeText(remainingTimeInSecond: Long): String {
    // 將秒數轉換成 HH:mm:ss 時間格式
    val hourFormat = CountDownTimeType.Hour.getRemainingTime(remainingTimeInSecond).toString().padStart(length = 2, padChar = '0')
    // Each part is padded to at least two digits, and longer values are left unchanged. For
    // example, parts 1, 23 and 20 become 01, 23 and 20, while an hour part of 100 stays 100.
    val minuteFormat = CountDownTimeType.Minute.getRemainingTime(remainingTimeInSecond).toString().padStart(length = 2, padChar = '0')
    val secondFormat = CountDownTimeType.Second.getRemainingTime(remainingTimeInSecond).toString().padStart(length = 2, padChar = '0')
    // The three padded parts are joined with colons inside the fixed sentence. For example, 01, 23
    // and 20 produce the time text 01:23:20.
    return "新的建議將在 $hourFormat:$minuteFormat:$secondFormat 後準備完成"
}

// region Preview
@Preview
@Composable
private fun VipGeneratingButtonViewPreview() {
    // Each preview wraps a single variant in PublicFeatureTheme so colors and text sizes resolve
    // as they do in the app.
    PublicFeatureTheme {
        VipGeneratingButtonView(
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun CivilianGeneratingButtonViewPreview() {
    PublicFeatureTheme {
        CivilianGeneratingButtonView(
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun RetryButtonViewPreview() {
    PublicFeatureTheme {
        RetryButtonView(
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun CivilianHasNotReceivedButtonViewPreview() {
    PublicFeatureTheme {
        CivilianHasNotReceivedButtonView(
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun CivilianHasReceivedButtonViewPreview() {
    // No painter is passed, so the preview uses the default unlock drawable declared in the
    // parameter list.
    PublicFeatureTheme {
        CivilianHasReceivedButtonView(
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun VipHasNotReceivedButtonViewPreview() {
    PublicFeatureTheme {
        VipHasNotReceivedButtonView(
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun VipHasReceivedButtonViewPreview() {
    // A fixed 5,000 seconds is passed, so the preview shows a static countdown text rather than a
    // ticking one.
    PublicFeatureTheme {
        VipHasReceivedButtonView(
            remainingTimeInSecond = 5_000L
        )
    }
}
// endregion Preview
