/*
 * Shows one conversation reply as a row: an image on the left and, beside it, a column holding
 * either the fluctuation summary response plus its extend topics, or a loading screen. Which one
 * appears depends only on conversationWorkingState being Loaded. onShowFullContent is called once
 * when the view enters composition, and every UI action from the response field and topic views
 * goes out through onStockGuruUiAction.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.twstockfluctuation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView

@Composable
fun TwStockFluctuationSummaryConversationView(
    response: ResponseType.TwStockFluctuationSummaryResponse,
    extendTopicList: List<ExtendTopicType>,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Unit key never changes, so this runs once per entry into composition, not on
    // recomposition. It fires in every working state, including while loading.
    LaunchedEffect(Unit) {
        onShowFullContent()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image is pinned to the top, so it stays beside the first line as the column grows.
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(Alignment.Top)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the column all the width left after the image and the 8dp spacer.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // Every state other than Loaded falls to the loading screen, since there is no
            // separate branch for any other state.
            when (conversationWorkingState) {
                WorkingState.Loaded -> {
                    TwStockFluctuationSummaryResponseField(
                        response = response,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // This gap stays even when extendTopicList is empty.
                    Spacer(modifier = Modifier.height(16.dp))

                    extendTopicList.forEachIndexed { index, extendTopic ->
                        ExtendTopicView(
                            extendTopicType = extendTopic,
                            modifier = Modifier.fillMaxWidth(),
                            onStockGuruUiAction = onStockGuruUiAction
                        )

                        // Gaps go only between topics, so three topics get two 16dp spacers and
                        // none trail the last one.
                        if (index != extendTopicList.lastIndex) {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }

                else -> {
                    ConversationLoadingScreen()
                }
            }
        }
    }
}
