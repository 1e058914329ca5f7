/*
 * Renders a similar-stock answer as a vertical column: a 12dp top gap, one SimilarStockItem per
 * stock in the response list, then an extend-topic panel. The stock items and the panel all send
 * their events through the same onStockGuruUiAction callback. The panel is shown only once the
 * loop has reached the last stock and set a remembered flag, so an empty list shows no panel.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock

@Composable
fun SimilarStockResponseField(
    response: ResponseType.SimilarStockResponse,
    extendTopic: ExtendTopicType,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 顯示延伸主題
    val haveExtendTopic = remember { mutableStateOf(value = false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(12.dp))
        // Each item fills the width and gets 4dp of vertical padding, so two neighbouring items
        // sit 8dp apart.
        response.similarStockList.forEachIndexed { index: Int, stock: SimilarStock ->
            SimilarStockItem(
                similarStock = stock,
                onStockGuruUiAction = onStockGuruUiAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 4.dp)
            )
            // For a list of three stocks, lastIndex is 2, so the flag is set on the third pass; an
            // empty list has lastIndex -1 and the loop never runs.
            if (index == response.similarStockList.lastIndex) {
                // 是最後一筆，扣上延伸主題
                haveExtendTopic.value = true
            }
        }
        // The flag is read after the loop, which places the panel below the last stock item.
        if (haveExtendTopic.value) {
            Spacer(modifier = Modifier.height(12.dp))
            ExtendTopicView(
                extendTopic = extendTopic,
                onStockGuruUiAction = onStockGuruUiAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
                    .background(color = ColorFF414141)
            )
        }
    }
}

@Preview
@Composable
private fun SimilarStockResponseFieldPreview() {
    PublicFeatureTheme {

    }
}
