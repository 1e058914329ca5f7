/*
 * Renders LinkTextSimilarStockConversationView once with fixed sample inputs: the shared
 * linkTextSimilarStockResponse state and remainedTopic, a finished typing status, a loaded working
 * state, 0L, true and two empty callbacks. The guru image is picked with Random each time the
 * lambda runs, so successive compositions can show different images.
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
 * Random.nextInt(size) throws when size is zero, so StockGuruImage.General.stockGuruList must hold
 * at least one image for this lambda to render.
 */
internal object ComposableSingletonsLinkTextSimilarStockConversationViewKt {
    // Sample finished conversation using a randomly picked stock guru image.
    val `lambda-1`: @Composable () -> Unit = {
        val state = linkTextSimilarStockResponse
        val topic = remainedTopic
        val typingStatus = TypingStatus.FINISH
        val loaded = WorkingState.Loaded
        val guruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)]
        LinkTextSimilarStockConversationView(state, topic, typingStatus, guruImage, loaded, 0L, true, {}, {}, Modifier.fillMaxWidth().background(ColorFF333333).padding(horizontal = 12.dp))
    }
}
