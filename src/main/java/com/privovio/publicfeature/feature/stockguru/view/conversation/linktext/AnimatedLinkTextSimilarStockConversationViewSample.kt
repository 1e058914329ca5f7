/*
 * Previews the animated similar-stock conversation view in a finished-typing, loaded state, filled
 * from the shared sample values linkTextSimilarStockResponse and remainedTopic. The callbacks are
 * no-ops, and questionId is fixed at 10L.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Preview(showBackground = true)
@Composable
fun AnimatedLinkTextSimilarStockConversationViewSample() {
    // The image comes from stockGuruList.random(), so each render of the preview can show a
    // different avatar. The dark background and horizontal padding only frame the preview.
    AnimatedLinkTextSimilarStockConversationView(
        response = linkTextSimilarStockResponse,
        responses = remainedTopic,
        currentTypingStatus = TypingStatus.FINISH,
        imageRes = StockGuruImage.General.stockGuruList.random(),
        workingState = WorkingState.Loaded,
        questionId = 10L,
        onTypingAnimationFinish = { },
        onAction = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
            .padding(horizontal = 12.dp)
    )
}
