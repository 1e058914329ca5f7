/*
 * Renders one similar-stock turn of a conversation as a vertical stack with 16dp gaps. The
 * response field always sits on top. Below it, a row pairs the guru image with a content column
 * that shows a loading screen until the working state is Loaded. Once loaded, the column shows a
 * fixed default reply with the response's remaining topics, then one extend-topic view per list
 * entry. Both callbacks are handed unchanged to the children, so every user action reaches the
 * caller.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.puretext.PureTextWithRemainedTopicView
import com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.item.SimilarStockResponseField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller's modifier styles only the outer column. Each child builds its own fresh Modifier
 * instead.
 */
@Composable
fun SimilarStockConversationView(
    response: ResponseType.SimilarStockResponse,
    extendTopicList: List<ExtendTopicType>,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // This field is drawn in every working state, so the response part stays visible while the
        // reply below is still loading.
        SimilarStockResponseField(
            response = response,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The image is pinned to the top of the row, so it lines up with the first line of the
            // reply however tall the column grows.
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                modifier = Modifier.align(Alignment.Top)
            )
            // A weight of 1f gives this column all the row width the image does not use.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Any state other than Loaded, not only a loading state, shows the loading screen
                // and hides the reply and extend topics.
                if(conversationWorkingState != WorkingState.Loaded) {
                    ConversationLoadingScreen()
                } else {
                    // The reply text comes from a string resource, not from the response. The
                    // delay and typing status are fixed constants here, not taken from parameters.
                    PureTextWithRemainedTopicView(
                        responseText = stringResource(R.string.public_feature_feature_stock_guru_similar_stock_topic_default_response),
                        typewriterDelayInMillis = 0L,
                        typingStatus = TypingStatus.FINISH,
                        remainedTopicItemList = response.remainedTopicItemList,
                        onShowFullContent = onShowFullContent,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // An empty list adds nothing after the reply. Each entry becomes its own
                    // full-width view, in list order.
                    extendTopicList.forEach {
                        ExtendTopicView(
                            extendTopicType = it,
                            onStockGuruUiAction = onStockGuruUiAction,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }

    }
}

@Preview(showBackground = true, backgroundColor = 0xFF17181D)
@Composable
private fun SimilarStockConversationViewPreview() {
    PublicFeatureTheme {
        // The preview passes Loaded, so it draws the reply branch with a default response and a
        // single None extend topic.
        SimilarStockConversationView(
            response = ResponseType.SimilarStockResponse(),
            stockGuruImage = R.drawable.public_feature_feature_stockguru_robot_wink,
            extendTopicList = listOf(
                ExtendTopicType.None
            ),
            onShowFullContent = {},
            onStockGuruUiAction = {},
            conversationWorkingState = WorkingState.Loaded
        )
    }

}
