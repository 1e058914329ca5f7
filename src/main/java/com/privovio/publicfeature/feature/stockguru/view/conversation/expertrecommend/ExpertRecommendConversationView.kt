/*
 * Renders one expert-recommendation reply in the chat as an avatar with a content column beside
 * it. The column shows a loading placeholder until the conversation's working state is Loaded.
 * After that it stacks the expert description as plain text, an optional recommended-stock bubble,
 * and one view per extension topic. The composable holds no state of its own: every value comes
 * from its parameters, and actions from the stock bubble and topic views go back to the caller
 * through onStockGuruUiAction and onShowFullContent. Two previews cover the loaded and loading
 * branches.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.puretext.PureTextResponseField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller's modifier applies only to the outer Row. typingStatus and the same Long.MIN_VALUE
 * typewriter delay are shared by both text fields.
 */
@Composable
fun ExpertRecommendConversationView(
    response: ResponseType.ExpertRecommendResponse,
    extendTopicList: List<ExtendTopicType>,
    typingStatus: TypingStatus,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        StockGuruImageField(
            stockGuruImage,
            modifier = Modifier.align(Alignment.Top)
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives this column all the width left after the avatar and the 8dp gap, so
        // long text wraps instead of widening the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {

            Spacer(Modifier.height(8.dp))
            // Any state other than Loaded, such as Loading, shows the placeholder. The response is
            // not read in that branch, which is why the loading preview can pass a
            // default-constructed response.
            if (conversationWorkingState != WorkingState.Loaded) {
                ConversationLoadingScreen()
            } else {
                Column(modifier = Modifier) {
                    // onShowFullContent is an empty lambda here, so only the stock bubble forwards
                    // that request. The corner radii run top-start, top-end, bottom-end,
                    // bottom-start, which leaves a square corner at the top next to the avatar.
                    // Clipping comes before background so the fill follows that shape, and padding
                    // comes after so the text sits inside the fill.
                    PureTextResponseField(
                        responseText = response.expertDescription,
                        typewriterDelayInMillis = Long.MIN_VALUE,
                        typingStatus = typingStatus,
                        onShowFullContent = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(0.dp, 12.dp, 12.dp, 12.dp))
                            .background(ColorFF333333)
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // An empty recommendStockDescription skips the stock bubble together with its 12dp
                // spacer. The topics then follow the description's 16dp gap directly.
                if (response.recommendStockDescription.isNotEmpty()) {
                    RecommendStockResponseField(
                        description = response.recommendStockDescription,
                        stockPictureUrl = response.stockRealTimePictureUrl,
                        typewriterDelayInMillis = Long.MIN_VALUE,
                        typingStatus = typingStatus,
                        onShowFullContent = { onShowFullContent() },
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(0.dp, 12.dp, 12.dp, 12.dp))
                            .background(ColorFF333333)
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    )
                    Spacer(Modifier.height(12.dp))
                }
                // Gaps go only between topics. With three topics, indices 0 and 1 get a 16dp
                // spacer after them, and index 2, the lastIndex, gets none. An empty list draws
                // nothing here.
                extendTopicList.forEachIndexed { index, extendTopic ->
                    ExtendTopicView(
                        extendTopicType = extendTopic,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                    if (index != extendTopicList.lastIndex) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * Loaded branch in the Traditional Chinese locale. The non-empty recommendStockDescription makes
 * the stock bubble appear, and the fields not given here keep the constructor's defaults.
 */
@Preview(locale = "zh-rTW")
@Composable
private fun ExpertRecommendConversationLoadedViewPreview() {
    PublicFeatureTheme {
        ExpertRecommendConversationView(
            response = ResponseType.ExpertRecommendResponse(
                expertDescription = "專家說明專家說明專家說明",
                recommendStockDescription = "推薦個股說明"
            ),
            extendTopicList = emptyList(),
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loaded,
            typingStatus = TypingStatus.entries.first(),
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Loading branch, so only the avatar and ConversationLoadingScreen are drawn.
 */
@Preview(locale = "zh-rTW")
@Composable
private fun ExpertRecommendConversationLoadingViewPreview() {
    PublicFeatureTheme {
        ExpertRecommendConversationView(
            response = ResponseType.ExpertRecommendResponse(),
            extendTopicList = emptyList(),
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loading,
            typingStatus = TypingStatus.entries.first(),
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}
