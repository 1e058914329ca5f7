/*
 * Shows a holdings-suggestion reply that builds up in timed steps: after 400 ms the StockGuru
 * image slides in, 400 ms later the trade suggestions fade in, and 500 ms after that the trend
 * alert table and optional extended topic appear. Three remembered booleans drive this, and each
 * LaunchedEffect is keyed on the previous flag, so every step waits for the one before. User
 * clicks are first logged through analyticsAdapter, using the log type derived from
 * appAuthorization. They are then forwarded as StockGuruUiAction values to onStockGuruUiAction, so
 * whoever holds the conversation state handles them.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.success

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
 * onShowFullContent runs once the last step has revealed the table. Because the flags are held
 * with remember, leaving and re-entering composition resets them and replays the whole sequence,
 * including the success log.
 */
@Composable
fun AnimatedInventoryHoldingsSuggestionsConversationView(
    appAuthorization: AppAuthorization,
    suggestions: InventoryStockGuruUiHoldingsSuggestions,
    stockGuruImage: Int,
    identification: ConversationItemIdentification,
    focalPointExtendTopic: ExtendTopicType?,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // 底下 StockGuru 圖片
    val stockGuruImageVisible = remember { mutableStateOf(false) }

    // 第二段的回應
    val responseVisible = remember { mutableStateOf(false) }

    // 下方的表格
    val isTableVisible = remember { mutableStateOf(false) }

    // Keyed on Unit, this effect runs once per entry into composition. It starts the chain and
    // logs the success view at the same moment the image appears.
    LaunchedEffect(Unit) {
        delay(400)
        stockGuruImageVisible.value = true

        //紀錄成功顯示
        analyticsAdapter.logInventoryStockGuruHoldingsSuggestionGetSuggestionsSuccessViewed(
            type = appAuthorization.getLogType()
        )
    }

    // This effect also runs on its first composition, while the flag is still false. The guard
    // makes that first run do nothing, so the wait only starts after the image flag flips. The
    // response then shows at about 400 + 400 = 800 ms.
    LaunchedEffect(stockGuruImageVisible.value) {
        if (stockGuruImageVisible.value) {
            delay(400)
            responseVisible.value = true
        }
    }

    // The table appears at about 800 + 500 = 1300 ms. onShowFullContent is called only after the
    // flag is set, so the caller is notified when the last block is shown.
    LaunchedEffect(responseVisible.value) {
        if (responseVisible.value) {
            delay(500)
            isTableVisible.value = true
            onShowFullContent()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // When the trade suggestion list is empty, this whole row is left out, including the
        // image. The timers still run, the success view is still logged, and the table still
        // appears after the full delay.
        if (suggestions.stockTradeSuggestionGroupList.isNotEmpty()) {
            // StockGuru 圖片 與 交易建議
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Guru 圖片
                AnimatedVisibility(
                    visible = stockGuruImageVisible.value,
                    enter = slideInHorizontally(animationSpec = tween(400)),
                    exit = shrinkVertically(animationSpec = tween(400))
                ) {
                    StockGuruImageField(
                        stockGuruImage = stockGuruImage,
                        modifier = Modifier.align(Alignment.Bottom)
                    )
                }
                // 回應
                AnimatedVisibility(
                    visible = responseVisible.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Weight 1f gives the suggestions whatever width the image leaves. The
                    // show-status action carries the conversation item's identification and the
                    // group's type, so the receiver can tell which group in which item to expand
                    // or collapse.
                    TradeSuggestionField(
                        stockTradeSuggestionGroupList = suggestions.stockTradeSuggestionGroupList,
                        onChangeShowStatus = { tradeSuggestionGroup, newStatus ->
                            analyticsAdapter.logInventoryStockGuruHoldingsSuggestionExpandStockTradeSuggestionClicked(
                                type = appAuthorization.getLogType()
                            )
                            onStockGuruUiAction(
                                StockGuruUiAction.InventoryStockGuru.OnChangeStockTradeSuggestionShowStatus(
                                    identity = identification,
                                    type = tradeSuggestionGroup.type,
                                    showStatus = newStatus
                                )
                            )
                        },
                        onClickSuggestion = { stockTradeSuggestion ->
                            analyticsAdapter.logInventoryStockGuruHoldingsSuggestionStockTagClicked()
                            onStockGuruUiAction(
                                StockGuruUiAction.InventoryStockGuru.OnClickStockTradeSuggestion(stockTradeSuggestion)
                            )
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
        // 表格
        if (isTableVisible.value) {
            // The table has no animation, so it simply appears when isTableVisible becomes true.
            // The item's log source comes from getLogFrom, so each click is recorded with where it
            // came from.
            TrendAlertTableField(
                appAuthorization = appAuthorization,
                stockTrendAlertGroupList = suggestions.stockTrendAlertGroupList,
                onClickTableItem = { item ->
                    analyticsAdapter.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked(
                        type = appAuthorization.getLogType(),
                        from = item.getLogFrom()
                    )
                    onStockGuruUiAction(
                        StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlertTableItem(
                            item
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
            // The extended topic is shown only when a focal topic is passed in, and only inside
            // the table branch. It therefore never appears before the table does.
            focalPointExtendTopic?.let {
                FocalPointExtendView(
                    extendTopicType = it,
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
 * Shows the StockGuru image pinned to the top and the extended topic beside it. The identification
 * and the action callback are passed through unchanged, so actions from the topic view reach the
 * same handler as the rest of the reply.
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
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(Alignment.Top)
        )

        // Weight 1f lets the topic view fill the width left after the image.
        ExtendTopicView(
            extendTopicType = extendTopicType,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.weight(1f),
            identification = identification
        )
    }
}
