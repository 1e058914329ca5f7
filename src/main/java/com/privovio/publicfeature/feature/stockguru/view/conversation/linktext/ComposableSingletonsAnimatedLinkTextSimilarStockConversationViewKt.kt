/*
 * Supplies one composable lambda that renders AnimatedLinkTextSimilarStockConversationView with
 * fixed inputs. It uses the shared linkTextSimilarStockResponse and remainedTopic values, FINISH
 * typing, a Loaded working state and no-op callbacks, and lays the view out full width on
 * ColorFF333333 with 12dp horizontal padding.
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
 * The avatar index comes from Random.nextInt(size). For a list of five it lies in 0..4, so it is
 * always in range, but the list must not be empty or nextInt throws. The pick is not remembered,
 * so each run of the body may show a different avatar. typingInterval is 10 here.
 */
object `ComposableSingletons$AnimatedLinkTextSimilarStockConversationViewKt` {

    /**
     * Compose call lambda.
     *
     */
    @Suppress("FunctionName")
    internal val `lambda$-746507318`: @Composable () -> Unit = {
        val similarStockResponse = linkTextSimilarStockResponse
        AnimatedLinkTextSimilarStockConversationView(
            remainedTopics = remainedTopic,
            typingStatus = TypingStatus.FINISH,
            stockGuruAvatar = StockGuruImage.General.stockGuruList[Random.nextInt(
                StockGuruImage.General.stockGuruList.size
            )],
            workingState = WorkingState.Loaded,
            typingInterval = 10,
            similarStockResponse = similarStockResponse,
            onTyping = {},
            onSkipButtonClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
                .padding(horizontal = 12.dp)
        )
    }
}
