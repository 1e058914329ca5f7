/*
 * Supplies one composable lambda that renders LinkTextSimilarStockConversationView with the same
 * fixed inputs as the animated variant. These are the shared response and remainedTopic values,
 * FINISH typing, a Loaded state and no-op callbacks, laid out full width on ColorFF333333 with
 * 12dp horizontal padding.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlin.random.Random

/**
 * Unlike the animated lambda, this one passes no typingInterval. The avatar is drawn again by
 * Random.nextInt on every run of the body, which needs stockGuruList to be non-empty. For a list
 * of size n, the index lies in 0..n-1.
 */
object `ComposableSingletons$LinkTextSimilarStockConversationViewKt` {

    /**
     * Compose call lambda.
     *
     */
    @Suppress("FunctionName")
    internal val `lambda$1041237802`: @Composable () -> Unit = {
        val similarStockResponse = linkTextSimilarStockResponse
        LinkTextSimilarStockConversationView(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
                .padding(horizontal = 12.dp),
            similarStockResponse = similarStockResponse,
            onTyping = {},
            typingStatus = TypingStatus.FINISH,
            stockGuruAvatar = StockGuruImage.General.stockGuruList[Random.nextInt(
                StockGuruImage.General.stockGuruList.size
            )],
            workingState = WorkingState.Loaded,
            onSkipButtonClick = {},
            remainedTopics = remainedTopic
        )
    }
}
