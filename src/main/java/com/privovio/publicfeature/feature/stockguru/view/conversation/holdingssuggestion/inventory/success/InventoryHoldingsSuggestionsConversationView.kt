/*
 * Renders the success state of an inventory holdings-suggestion conversation item as a Compose
 * column. It shows an optional row with the guru image and trade suggestions, then, after a short
 * delay, the trend alert table and an optional focal-point extend topic row. Each user interaction
 * first logs an analytics event, then forwards a StockGuruUiAction to the caller, which owns every
 * state change to the suggestions. A one-time effect logs the view, waits 500 ms, reveals the
 * table and then calls onShowFullContent.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.success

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
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionExpandStockTradeSuggestionClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionGetSuggestionsSuccessViewed
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionStockTagClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.InventoryStockGuruUiHoldingsSuggestions
import com.privovio.publicfeature.feature.stockguru.utils.getLogFrom
import com.privovio.publicfeature.feature.stockguru.utils.getLogType
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tradesuggestion.TradeSuggestionField
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.TrendAlertTableField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import kotlinx.coroutines.delay

/**
 * [InventoryStockGuruUiHoldingsSuggestions] 庫存股持股建議的對話
 *
 * @param focalPointExtendTopic 焦點擴充話題
 * @param onShowFullContent 內容完整顯示時的回呼
 */
@Composable
fun InventoryHoldingsSuggestionsConversationView(
    appAuthorization: AppAuthorization,
    suggestions: InventoryStockGuruUiHoldingsSuggestions,
    stockGuruImage: Int,
    identification: ConversationItemIdentification,
    focalPointExtendTopic: ExtendTopicType?,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Local remembered flag that starts false, so the table and extend view are hidden on first
    // composition; plain remember does not keep it across activity recreation, so it resets to
    // false there.
    var isTableVisible by remember { mutableStateOf(false) }
    // With the constant Unit key the effect runs once each time this composable enters
    // composition; leaving and re-entering runs it again, re-logging the view and repeating the
    // delay. Leaving during the delay cancels the coroutine, so the flag is not set and
    // onShowFullContent is not called.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionGetSuggestionsSuccessViewed(
            type = appAuthorization.getLogType()
        )
        // The flag is set before the callback in the same coroutine, so the callback runs after
        // the table is requested but before the next recomposition has drawn it.
        delay(500)
        isTableVisible = true
        onShowFullContent()
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // An empty trade suggestion list drops the whole row, image included, but the trend table
        // still appears after the delay.
        if (suggestions.stockTradeSuggestionGroupList.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                StockGuruImageField(
                    stockGuruImage = stockGuruImage,
                    modifier = Modifier.align(alignment = Alignment.Top)
                )
                // The status-change handler logs the expand click for any newStatus, collapsing
                // included, and sends the item identification plus the group type so the handler
                // can locate the group. The suggestion click logs without the authorization type.
                // The weight gives this field all width left after the image.
                TradeSuggestionField(
                    stockTradeSuggestionGroupList = suggestions.stockTradeSuggestionGroupList,
                    onChangeShowStatus = { group, newStatus ->
                        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionExpandStockTradeSuggestionClicked(
                            type = appAuthorization.getLogType()
                        )
                        onStockGuruUiAction.invoke(
                            StockGuruUiAction.InventoryStockGuru.OnChangeStockTradeSuggestionShowStatus(
                                identity = identification,
                                type = group.type,
                                showStatus = newStatus
                            )
                        )
                    },
                    onClickSuggestion = { suggestion ->
                        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionStockTagClicked()
                        onStockGuruUiAction.invoke(
                            StockGuruUiAction.InventoryStockGuru.OnClickStockTradeSuggestion(
                                stockTradeSuggestion = suggestion
                            )
                        )
                    },
                    modifier = Modifier.weight(weight = 1f)
                )
            }
        }
        // The table and the extend view share this flag, so the extend view never appears before
        // the table.
        if (isTableVisible) {
            // A table item click logs the authorization type and a source derived from the clicked
            // type via getLogFrom, then forwards that same type in the action.
            TrendAlertTableField(
                appAuthorization = appAuthorization,
                stockTrendAlertGroupList = suggestions.stockTrendAlertGroupList,
                onClickTableItem = { type ->
                    analyticsAdapter.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked(
                        type = appAuthorization.getLogType(),
                        from = type.getLogFrom()
                    )
                    onStockGuruUiAction.invoke(
                        StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlertTableItem(
                            type = type
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
            // The extend row is shown only when a focal topic is passed; a null value leaves just
            // the table.
            if (focalPointExtendTopic != null) {
                FocalPointExtendView(
                    extendTopicType = focalPointExtendTopic,
                    stockGuruImage = stockGuruImage,
                    identification = identification,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Lays out the guru image beside an ExtendTopicView, using the same top-aligned, 8 dp spaced,
 * weighted layout as the trade suggestion row. The identification and action callback pass through
 * unchanged, so extend-topic actions reach the same handler as the rest of the conversation item.
 */
@Composable
private fun FocalPointExtendView(
    extendTopicType: ExtendTopicType,
    stockGuruImage: Int,
    identification: ConversationItemIdentification,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(alignment = Alignment.Top)
        )
        ExtendTopicView(
            extendTopicType = extendTopicType,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.weight(weight = 1f),
            identification = identification
        )
    }
}
