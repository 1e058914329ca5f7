/*
 * Shows a stock-trend alert detail reply as a staged animation. After 400 ms the guru image slides
 * in, and 400 ms after that the detail view fades in beside it and the alert table appears below.
 * Two remembered flags drive these stages. The second effect is keyed on the first flag, so it
 * only acts once the image is shown. Each click in the detail view or table logs an analytics
 * event, then forwards a StockGuruUiAction to the caller.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.trendalertdetail

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionStockTagClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailViewed
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.utils.getLogFrom
import com.privovio.publicfeature.feature.stockguru.utils.getLogType
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail.TrendAlertDetailView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.TrendAlertTableField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.delay

/**
 * 庫存 StockGuru 股市快報詳細回覆動畫版
 *
 * @param response 股市快報詳細回覆
 * @param stockGuruImage 股市瑪麗圖片
 * @param onShowFullContent 可以顯示完整內容回呼
 * @param onStockGuruUiAction stock guru ui 事件觸發
 */
@Composable
fun AnimatedInventoryStockTrendAlertDetailConversationView(
    response: ResponseType.InventoryHoldsSuggestionsMessage.TrendAlertGroupDetail,
    @DrawableRes
    stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stays false until the first effect's 400 ms delay ends; it both shows the image and restarts
    // the second effect.
    var stockGuruImageVisible: Boolean by remember {
        mutableStateOf(false)
    }
    // Set only by the second effect, so the detail view and table appear about 800 ms after first
    // composition.
    var responseVisible: Boolean by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once each time this view enters composition and never reruns on
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        delay(400L)
        stockGuruImageVisible = true
    })

    // On first composition the flag is false and this does nothing; it reruns when the flag turns
    // true. A change of the flag during the delay would cancel this coroutine before
    // responseVisible is set.
    LaunchedEffect(key1 = stockGuruImageVisible, block = {
        if (stockGuruImageVisible) {
            delay(400L)
            responseVisible = true
            // The caller is notified only after both delays, right after the reveal flag is set.
            onShowFullContent()
        }
    })

    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The 400 ms slide matches the second effect's delay, so the response starts fading in
            // as the slide finishes.
            AnimatedVisibility(
                visible = stockGuruImageVisible,
                enter = slideInHorizontally(animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing)),
                exit = shrinkVertically(animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing))
            ) {
                // Modifier.align comes from the Row scope and pins the image to the row's bottom,
                // although the row aligns children to the top.
                StockGuruImageField(stockGuruImage, modifier = Modifier.align(Alignment.Bottom))
            }
            AnimatedVisibility(
                visible = responseVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                TrendAlertDetailView(
                    appAuthorization = response.appAuthorization,
                    trendAlertGroup = response.targetGroup,
                    onClickTrendAlert = remember(onStockGuruUiAction) {
                        {
                            analyticsAdapter.logInventoryStockGuruHoldingsSuggestionStockTagClicked()
                            onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlert(it))
                        }
                    },
                    onClickUpgradeAuthorization = remember(onStockGuruUiAction) {
                        {
                            analyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailClicked()
                            onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.LaunchCivilianPurchase)
                        }
                    },
                    onShowFreeMemberContent = remember {
                        {
                            analyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailViewed()
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }
        // A plain if rather than AnimatedVisibility, so the table appears at once with no fade
        // when the flag turns true.
        if (responseVisible) {
            TrendAlertTableField(
                appAuthorization = response.appAuthorization,
                stockTrendAlertGroupList = response.stockTrendAlertGroupList,
                onClickTableItem = remember(response, onStockGuruUiAction) {
                    {
                        // The log type comes from the reply's authorization and the source from
                        // the clicked item, so each table click is logged per item.
                        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked(
                            type = response.appAuthorization.getLogType(),
                            from = it.getLogFrom()
                        )
                        onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlertTableItem(it))
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
