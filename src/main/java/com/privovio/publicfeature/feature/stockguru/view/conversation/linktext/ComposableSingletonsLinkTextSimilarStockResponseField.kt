/*
 * Renders a sample LinkTextSimilarStockResponseField. The response's full text and its LinkText
 * list describe the same four stocks, one LinkSimilarStock per stock. Both callbacks are empty,
 * and the typing status is finished.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.LinkText
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

internal object ComposableSingletonsLinkTextSimilarStockResponseFieldKt {
    /**
     * Each first argument ends with "/" except the last, so joining them in order gives exactly
     * the response text below; edit both together. Clip comes before background so the fill
     * follows the shape, and only the top-start corner stays square.
     */
    val `lambda-1`: @Composable () -> Unit = {
        val linkText = listOf(LinkText.LinkSimilarStock("高鐵(2633)/", "2633", "高鐵", true), LinkText.LinkSimilarStock("輝達(NVDA)/", "NVDA", "輝達", false), LinkText.LinkSimilarStock("禮來(LLY)/", "LLY", "禮來", false), LinkText.LinkSimilarStock("鑫科(6592)", "6592", "鑫科", true))
        LinkTextSimilarStockResponseField(ResponseType.LinkTextSimilarStockResponse("高鐵(2633)/輝達(NVDA)/禮來(LLY)/鑫科(6592)", linkText), 0L, TypingStatus.FINISH, {}, {}, Modifier.fillMaxWidth().clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp)).background(ColorFF414141).padding(horizontal = 12.dp))
    }
}
